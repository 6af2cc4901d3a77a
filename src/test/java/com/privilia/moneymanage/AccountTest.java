package com.privilia.moneymanage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.os.Handler;
import android.widget.EditText;

import org.junit.Test;

/** Jobs 1 to 5: log in, register, forgot password, language and zoom of the login screen. */
public class AccountTest extends AppTestBase {

    @Test
    public void registerSignsInAndLoginUsesTheNewAccount() {
        MainActivity main = launch();
        click(main, R.string.text_login_register);
        AccountActivity account = next(AccountActivity.class);
        assertEquals(string(R.string.text_login_register), text(account.getWindow().getDecorView(), R.id.title_label));
        // Register opens the pager on page 1, the account and password page.
        assertEquals(1, AccountActivity.main_pager.getCurrentItem());
        // The password holds a double quote and a backslash, so the signIn at the end only
        // succeeds if register and login both carry these characters through unchanged.
        String id = "reg" + System.nanoTime(), password = "my \"pass\\1";
        AccountActivity.fc.account_edit.setText(id);
        AccountActivity.fc.password1_edit.setText(password);
        AccountActivity.fc.password2_edit.setText(password);
        click(AccountActivity.fc.ok_text);
        // A successful register signs in at once, and IndexActivity shows the new account's
        // default book "My book".
        assertEquals("My book", text(next(IndexActivity.class).getWindow().getDecorView(), R.id.textView31));

        ((EditText) main.findViewById(R.id.password_edit)).setText("wrong1");
        click(main, R.string.label_login);
        assertEquals(main.getString(R.string.code_02), toast());
        signIn(main, id, password);
        assertEquals("My book", IndexActivity.global_bookname_text.getText().toString());
    }

    @Test
    public void savedCredentialsSignInAgainAtStart() {
        // user() signs in once and so stores the credentials; the second launch signs in from them
        // with nothing typed, which is why next() finds IndexActivity.
        user();
        launch();
        assertEquals("My book", text(next(IndexActivity.class).getWindow().getDecorView(), R.id.textView31));
    }

    @Test
    public void forgotPasswordSetsANewOneAndSignsIn() {
        MainActivity main = launch();
        String id = account();
        // Logs in through Http_post and binds a mail to the fresh account, so the forgot-password
        // flow has a mail to look up.
        Http_post.post_Login(new String[]{id, PASSWORD}, new Handler());
        answered();
        Http_post.post_BindMail(new String[]{id + "@mail.test"}, new Handler());
        answered();
        click(main, R.string.text_login_forget);
        AccountActivity account = next(AccountActivity.class);
        assertEquals(0, AccountActivity.main_pager.getCurrentItem());
        type(R.id.account_edit, id + "@mail.test");
        click(account, R.string.label_send_code);
        assertEquals(string(R.string.code_01), toast());
        ((android.widget.EditText) AccountActivity.main_pager.getChildAt(0).findViewById(R.id.password_edit)).setText(Http_post.mailcode_mailcode);
        click(AccountActivity.main_pager.getChildAt(0).findViewById(R.id.verify_button));
        assertEquals(1, AccountActivity.main_pager.getCurrentItem());
        assertEquals(id, AccountActivity.fc.account_edit.getText().toString());
        assertFalse(AccountActivity.fc.account_edit.isEnabled());
        AccountActivity.fc.password1_edit.setText("newpass");
        AccountActivity.fc.password2_edit.setText("newpass");
        click(AccountActivity.fc.ok_text);
        next(IndexActivity.class);
        // The new password is the one saved under global_password, which later starts read.
        assertEquals("newpass", Common_Function.getvaluebykey("global_password"));
    }

    /** On the login screen's language layer, picks a language and confirms; the screen is recreated in it. */
    static void chooseLanguage(String language) {
        // Layer items are found by their visible text, so the language name must match the shown
        // label exactly.
        click(Common_Function.global_activity, R.string.text_set_language);
        click(Common_Function.global_activity, language);
        click(Common_Function.global_activity, R.string.label_ok);
    }

    @Test
    public void languageChoiceRecreatesTheLoginScreenInIt() {
        launch();
        chooseLanguage("简体中文");
        // The screen is recreated in Simplified Chinese, stored as "cn", so the register control
        // is now found by its Chinese text.
        assertEquals("cn", Common_Function.getvaluebykey("global_language_tag"));
        click(Common_Function.global_activity, "注册");
        assertEquals("注册", text(next(AccountActivity.class).getWindow().getDecorView(), R.id.title_label));
    }

    @Test
    public void traditionalChineseShowsTheDefaultStringsOnAnEnglishDevice() {
        launch();
        chooseLanguage("繁體中文");
        assertEquals("tw", Common_Function.getvaluebykey("global_language_tag"));
        // Traditional Chinese is stored as "tw", and the recreated screen must still show its
        // traditional register label.
        assertNotNull(find(Common_Function.global_activity.getWindow().getDecorView(), "註冊"));
    }

    @Test
    public void zoomInAndOutThenLogIn() {
        MainActivity main = launch();
        String id = account();
        click(main, "A+");
        // A+ scales the stored densitydp by 1.1 and truncates: with densitydp 160 the density
        // becomes 176. A-, A+ follow, and login must still work at the zoomed size.
        assertEquals((int) (MainActivity.densitydp * 1.1), main.getResources().getConfiguration().densityDpi);
        click(main, "A-");
        click(main, "A+");
        assertEquals("My book", signIn(main, id, PASSWORD).global_bookname_text.getText().toString());
    }

    @Test
    public void registerRefusesShortOrUnequalInputAndATakenAccount() {
        MainActivity main = launch();
        String taken = account();
        click(main, R.string.text_login_register);
        next(AccountActivity.class);
        // Each case fails exactly one check, and texts[i] is the toast for cases[i]: a four-letter
        // account gives error_06, unequal passwords give error_08, equal four-letter passwords
        // give error_07, and valid input with an existing account gives code_03.
        String[][] cases = {{"abcd", PASSWORD, PASSWORD}, {"abcde", "abcd", "abce"}, {"abcde", "abcd", "abcd"}, {taken, PASSWORD, PASSWORD}};
        int[] texts = {R.string.error_06, R.string.error_08, R.string.error_07, R.string.code_03};
        for (int i = 0; i < cases.length; i++) {
            AccountActivity.fc.account_edit.setText(cases[i][0]);
            AccountActivity.fc.password1_edit.setText(cases[i][1]);
            AccountActivity.fc.password2_edit.setText(cases[i][2]);
            click(AccountActivity.fc.ok_text);
            assertEquals(string(texts[i]), toast());
        }
    }

    @Test
    public void forgotPasswordChecksTheMailAndTheCode() {
        click(launch(), R.string.text_login_forget);
        AccountActivity account = next(AccountActivity.class);
        // A value that is not a mail gives error_01; a well-formed mail bound to no account gives
        // code_04.
        type(R.id.account_edit, "nomail");
        click(account, R.string.label_send_code);
        assertEquals(string(R.string.error_01), toast());
        type(R.id.account_edit, "nobody" + System.nanoTime() + "@mail.test");
        click(account, R.string.label_send_code);
        assertEquals(string(R.string.code_04), toast());
        // A wrong code gives error_02, and the pager stays on page 0.
        type(R.id.password_edit, "0000x");
        click(AccountActivity.main_pager.getChildAt(0).findViewById(R.id.verify_button));
        assertEquals(string(R.string.error_02), toast());
        assertEquals(0, AccountActivity.main_pager.getCurrentItem());
    }

    @Test
    public void noAnswerFromTheServerShowsCode100() {
        MainActivity main = launch();
        System.setProperty("ledger.api", "http://127.0.0.1:9");
        try {
            ((EditText) main.findViewById(R.id.account_edit)).setText("someone");
            ((EditText) main.findViewById(R.id.password_edit)).setText(PASSWORD);
            click(main, R.string.label_login);
        } finally {
            System.setProperty("ledger.api", "http://127.0.0.1:" + System.getProperty("ledger.port"));
        }
        // The failed request's toast must be code_100.
        assertEquals(string(R.string.code_100), toast());
    }
}
