package com.privilia.moneymanage;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class AccountTest extends AppTestBase {

    @Test
    public void registerSignsInAndLoginUsesTheNewAccount() {
        MainActivity main = launch();
        click(main, R.string.text_login_register);
        AccountActivity account = next(AccountActivity.class);
        String id = "reg" + System.nanoTime();
        AccountActivity.fc.account_edit.setText(id);
        AccountActivity.fc.password1_edit.setText("secret1");
        AccountActivity.fc.password2_edit.setText("secret1");
        AccountActivity.fc.ok_text.performClick();
        answered();
        assertEquals("My book", next(IndexActivity.class).global_bookname_text.getText().toString());

        ((EditText) main.findViewById(R.id.account_edit)).setText(id);
        ((EditText) main.findViewById(R.id.password_edit)).setText("wrong1");
        click(main, R.string.label_login);
        assertEquals(main.getString(R.string.code_02), ShadowToast.getTextOfLatestToast());

        ((EditText) main.findViewById(R.id.password_edit)).setText("secret1");
        click(main, R.string.label_login);
        assertEquals("My book", ((TextView) next(IndexActivity.class).findViewById(R.id.textView31)).getText().toString());
    }
}
