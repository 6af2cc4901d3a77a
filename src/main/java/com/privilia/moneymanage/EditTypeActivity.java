/*
 * Shows a two-page pager for managing categories: page 0 is the type editor and page 1 is the add
 * form. The pager, tab labels, underline views and pages are stored in static fields, so EditClick
 * and AddClick work without an instance and can be called by the layout, by onKeyDown or from
 * other classes. add_compoment.isOut, set elsewhere, decides whether the wording and default icons
 * are for expense or income. Each onCreate reassigns the static fields, so they always refer to
 * the latest instance.
 */
package com.privilia.moneymanage;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import compoment.add_compoment;
import compoment.type_edit_compoment;

public class EditTypeActivity extends Activity {

    public static CustomViewPager  edit_main_pager;
    static TextView        title1_label;
    public static TextView title2_label;
    static ConstraintLayout      title1_view,title2_view;
    TextView        title_text;
    public static type_edit_compoment edit_page1;
    public static add_compoment edit_page2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Common_Function.setlanguage();                   //设置语言
        requestWindowFeature(Window.FEATURE_NO_TITLE);   //去掉Activity上面的标题栏
        setContentView(R.layout.activity_edit_type);
        Common_Function.set_status_color(EditTypeActivity.this,Color.BLACK);

        edit_main_pager     = findViewById(R.id.mypager);
        title_text          = findViewById(R.id.title_label2);
        title1_label        = findViewById(R.id.title1_label2);
        title2_label        = findViewById(R.id.title2_label2);
        title1_view         = findViewById(R.id.title1_view);
        title2_view         = findViewById(R.id.title2_view);

        edit_page1          = new type_edit_compoment(Common_Function.global_activity);
        edit_page2          = new add_compoment(Common_Function.global_activity);

        // The order of this array defines pages 0 and 1, which EditClick, AddClick and onKeyDown
        // rely on.
        MyViewPagerAdapter pagerAdapter = new MyViewPagerAdapter(new View[]{ edit_page1,edit_page2});
        edit_main_pager.setAdapter(pagerAdapter);

        if (add_compoment.isOut){
            title_text.setText(Common_Function.global_activity.getString(R.string.text_pop_out_edit));
        }else{
            title_text.setText(Common_Function.global_activity.getString(R.string.text_pop_in_edit));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back on the add page returns to the edit page; back on the edit page closes the screen.
        // Returning false without calling super stops the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (edit_main_pager.getCurrentItem() == 1){
                EditClick(null);
            }else{
                this.finish();
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    //点击关闭按钮
    public void close(View v){
        this.finish();
    }

    /**
     * Does nothing if page 0 is already showing. Otherwise it highlights the first tab, moves the
     * underline to it, resets the second tab's caption and switches the pager.
     */
    public static void EditClick(View v){
        if (edit_main_pager.getCurrentItem() == 0){
            return;
        }
        title1_label.setTextColor(Color.BLACK);    title2_label.setTextColor(Color.LTGRAY);
        title1_view.setVisibility(View.VISIBLE);  title2_view.setVisibility(View.INVISIBLE);
        title2_label.setText(Common_Function.global_activity.getString(R.string.text_pop_add_edit));
        edit_main_pager.setCurrentItem(0);
    }

    /**
     * Does nothing if page 1 is already showing. Otherwise it resets the add form to a blank title
     * with the default icon "1" for the current mode. The toast appears only for a real tap, when
     * v is non-null.
     */
    public static void AddClick(View v){
        if (edit_main_pager.getCurrentItem() == 1){
            return;
        }
        title2_label.setTextColor(Color.BLACK);    title1_label.setTextColor(Color.LTGRAY);
        title2_view.setVisibility(View.VISIBLE);  title1_view.setVisibility(View.INVISIBLE);

        if (add_compoment.isOut){
            edit_page2.title_text.setText("");
            edit_page2.tip_text.setText(Common_Function.global_activity.getString(R.string.text_pop_out_add));
            edit_page2.select_img.setImageResource(Common_Function.outpic("1"));
            if (v != null){
                Common_Function.showtoast(Common_Function.global_activity.getString(R.string.text_pop_out_add));
            }
        }else{
            edit_page2.title_text.setText("");
            edit_page2.tip_text.setText(Common_Function.global_activity.getString(R.string.text_pop_in_add));
            edit_page2.select_img.setImageResource(Common_Function.inpic("1"));
            if (v != null){
                Common_Function.showtoast(Common_Function.global_activity.getString(R.string.text_pop_in_add));
            }
        }
        // Clearing the chosen class and picture ensures that a selection from an earlier visit
        // does not carry into a new add.
        add_compoment.select_class_no = "";
        add_compoment.select_picid = "";
        edit_main_pager.setCurrentItem(1);
    }
}
