package com.privilia.moneymanage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;

import compoment.book_compoment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Jobs 15 to 17: settings, the back key, the loading layer. */
public class SettingsTest extends AppTestBase {

    static void back(android.app.Activity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        answered();
    }

    @Test
    public void languageNamePasswordMailShareAndLogOut() {
        IndexActivity index = user();
        click(index, R.string.text_index_set);
        click(index, R.string.text_set_language);
        click(index, "简体中文");
        assertEquals("设置", text(index.getWindow().getDecorView(), R.id.set_text));
        assertEquals("cn", Common_Function.getvaluebykey("global_language_tag"));

        click(index, R.string.label_user);
        assertEquals("名称：" + id, text(index.getWindow().getDecorView(), R.id.money_edit2));
        type(R.id.textView5a, "Ann");
        click(index, R.string.label_save);
        assertEquals("名称：Ann", text(index.getWindow().getDecorView(), R.id.money_edit2));
        click(view(R.id.textView51));
        type(R.id.textView5a, PASSWORD);
        type(R.id.textView5ac, "second2");
        type(R.id.textView5aca, "second2");
        click(index, R.string.label_save);
        assertEquals(string(R.string.code_01), toast());
        assertEquals("second2", Common_Function.getvaluebykey("global_password"));

        IndexActivity.SetClick(null);
        click(index, R.string.label_bind_mail);
        assertEquals(string(R.string.text_mail_not_bind_title), text(index.getWindow().getDecorView(), R.id.money_edit));
        type(R.id.account_edit, "ann@mail.test");
        click(index, R.string.label_send_code);
        type(R.id.password_edit, Http_post.mailcode_mailcode);
        click(view(R.id.verify_button3));
        assertEquals(string(R.string.text_mail_bind_title) + "ann@mail.test", text(index.getWindow().getDecorView(), R.id.money_edit));

        IndexActivity.SetClick(null);
        click(index, R.string.label_share_app);
        Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, share.getAction());
        click(index, R.string.label_logout);
        assertEquals("", Common_Function.getvaluebykey("global_account"));
        MainActivity main = next(MainActivity.class);
        signIn(main, id, "second2");
        assertEquals("Ann", Http_post.name);
        assertEquals("ann@mail.test", Http_post.mail);
    }

    @Test
    public void settingsRefuseBadInput() {
        IndexActivity index = user();
        click(index, R.string.text_index_set);
        click(index, R.string.label_user);
        type(R.id.textView5a, "  ");
        click(index, R.string.label_save);
        assertEquals(string(R.string.error_03), toast());
        click(view(R.id.textView51));
        type(R.id.textView5a, "wrong");
        click(index, R.string.label_save);
        assertEquals(string(R.string.error_04), toast());
        type(R.id.textView5a, PASSWORD);
        type(R.id.textView5ac, "abcde");
        type(R.id.textView5aca, "abcdf");
        click(index, R.string.label_save);
        assertEquals(string(R.string.error_05), toast());
        type(R.id.textView5ac, "abc");
        type(R.id.textView5aca, "abc");
        click(index, R.string.label_save);
        assertEquals(string(R.string.error_07), toast());

        IndexActivity.SetClick(null);
        click(index, R.string.label_bind_mail);
        type(R.id.password_edit, "abcd");
        click(view(R.id.verify_button3));
        assertEquals(string(R.string.error_02), toast());
        type(R.id.account_edit, "nomail");
        click(index, R.string.label_send_code);
        assertEquals(string(R.string.error_01), toast());
        type(R.id.account_edit, "ann@mail.test");
        click(index, R.string.label_send_code);
        String code = Http_post.mailcode_mailcode;
        type(R.id.password_edit, code + "9");
        click(view(R.id.verify_button3));
        assertEquals(string(R.string.error_02), toast());
        type(R.id.account_edit, "bob@mail.test");
        type(R.id.password_edit, code);
        click(view(R.id.verify_button3));
        assertEquals(string(R.string.error_02), toast());
        assertEquals(string(R.string.text_mail_not_bind_title), text(index.getWindow().getDecorView(), R.id.money_edit));
    }

    @Test
    public void backKeyClosesTheOpenLayerOrPage() {
        MainActivity main = launch();
        back(main);
        assertFalse(main.isFinishing());
        IndexActivity index = signIn(main, account(), PASSWORD);
        click(index.findViewById(R.id.textView31));
        back(index);
        assertFalse(book_compoment.is_book_compoment);
        assertNull(index.findViewById(R.id.button7));
        click(view(R.id.textView41));
        back(index);
        assertEquals("input_list_compoment", Common_Function.global_page);
        click(index, R.string.text_index_set);
        click(index, R.string.label_bind_mail);
        back(index);
        assertEquals("set_compoment", Common_Function.global_page);
        assertFalse(index.isFinishing());

        click(index, R.string.text_index_out);
        click(view(R.id.textView41));
        click(view(R.id.edit_cl));
        click(index, R.string.text_pop_out_edit);
        EditTypeActivity edit = next(EditTypeActivity.class);
        click(edit, R.string.text_pop_add_edit);
        back(edit);
        assertEquals(0, EditTypeActivity.edit_main_pager.getCurrentItem());
        back(edit);
        assertTrue(edit.isFinishing());
    }

    @Test
    public void aRequestShowsThenRemovesTheLoadingLayer() {
        MainActivity main = launch();
        String id = account();
        ((EditText) main.findViewById(R.id.account_edit)).setText(id);
        ((EditText) main.findViewById(R.id.password_edit)).setText(PASSWORD);
        find(main.getWindow().getDecorView(), string(R.string.label_login)).performClick();
        assertTrue(Common_Function.is_reading_view);
        assertNotNull(Common_Function.load_subview.getParent());
        answered();
        assertNull(Common_Function.load_subview.getParent());
        next(IndexActivity.class);
    }
}
