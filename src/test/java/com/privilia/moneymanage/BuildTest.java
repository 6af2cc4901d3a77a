package com.privilia.moneymanage;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.Test;

public class BuildTest extends AppTestBase {

    @Test
    public void registerOpensTheRegisterPage() {
        MainActivity main = launch();
        click(main, R.string.text_login_register);
        AccountActivity account = next(AccountActivity.class);
        assertEquals(main.getString(R.string.text_login_register), ((TextView) account.findViewById(R.id.title_label)).getText().toString());
        assertEquals(1, AccountActivity.main_pager.getCurrentItem());
    }
}
