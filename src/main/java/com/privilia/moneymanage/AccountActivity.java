/*
 * Shows a two-page pager: page 0 holds an account_compoment and page 1 the forget_compoment kept
 * in the static fc. The static isRegister flag, set before the activity starts, picks the title
 * string and whether the pager opens on page 1.
 */
package com.privilia.moneymanage;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import compoment.account_compoment;
import compoment.forget_compoment;

public class AccountActivity extends Activity{

    TextView title_label;
    public static Boolean isRegister = false;
    public static CustomViewPager main_pager;
    public static forget_compoment fc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE); //hide title bar at top of the screen

        setContentView(R.layout.activity_account);

        // Must run before the pages are built: it also stores this activity as
        // Common_Function.global_activity, which both components and the getString calls below
        // read.
        Common_Function.set_status_color(this,Color.BLACK);
        title_label =  findViewById(R.id.title_label);
        fc = new forget_compoment(Common_Function.global_activity);

        //要放入viewpage中的component
        View[] component = new View[]{
                new account_compoment(Common_Function.global_activity),
                fc};

        //建立一個viewpage物件並指定他的adapter是剛剛我們自定義的MyViewPagerAdapter
        main_pager = findViewById(R.id.main_pager);
        main_pager.setAdapter(new MyViewPagerAdapter(component));
        if(isRegister){
            title_label.setText(Common_Function.global_activity.getString(R.string.text_login_register));
            main_pager.setCurrentItem(1);
        }else{
            title_label.setText(Common_Function.global_activity.getString(R.string.text_login_forget));
        }
    }

    public void close(View v) {
        finish();
    }
}
