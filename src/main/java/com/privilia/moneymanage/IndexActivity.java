/*
 * Main screen after login: a content area, page1, above a bottom bar of five tabs. Each tab method
 * replaces page1's children with a freshly built component, fades it in and calls BottomClick with
 * the tab number from 1 to 5 to highlight it. The fields are static so that other components can
 * switch tabs or relabel the bar without a reference to this activity. The book list is an overlay
 * added over the whole window by bookAction. onKeyDown closes overlays and sub-pages based on the
 * string held in Common_Function.global_page.
 */
package com.privilia.moneymanage;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import compoment.add_compoment;
import compoment.book_compoment;
import compoment.cellcount_compoment;
import compoment.count_compoment;
import compoment.export_compoment;
import compoment.input_compoment;
import compoment.input_list_compoment;
import compoment.paycount_compoment;
import compoment.pop_addbook_compoment;
import compoment.set_compoment;

import java.util.Calendar;

public class IndexActivity extends Activity {

    static ImageView  out_image,in_image,draw_image,export_image,set_image;
    public static TextView global_bookname_text;
    static TextView   out_text,in_text,draw_text,export_text,set_text;
    public static RelativeLayout page1;
    public static book_compoment book_subview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Common_Function.setlanguage();                   //设置语言
        requestWindowFeature(Window.FEATURE_NO_TITLE);   //去掉Activity上面的标题栏
        // Makes the window pan, rather than resize, when the soft keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_index);
        Common_Function.set_status_color(IndexActivity.this,Color.BLACK);

        // A value of 0 means no year has been chosen yet. The current year is filled in only then,
        // so a year chosen earlier in the process survives when this screen is recreated.
        if (count_compoment.global_select_year == 0){
            Calendar c  = Calendar.getInstance();
            count_compoment.global_select_year = c.get(Calendar.YEAR);
        }

        page1                = findViewById(R.id.main_rl);
        global_bookname_text = findViewById(R.id.textView31);
        out_image            = findViewById(R.id.out_image);
        in_image             = findViewById(R.id.in_image);
        draw_image           = findViewById(R.id.draw_image);
        export_image         = findViewById(R.id.report_image);
        set_image            = findViewById(R.id.set_image);
        out_text             = findViewById(R.id.out_text);
        in_text              = findViewById(R.id.in_text);
        draw_text            = findViewById(R.id.draw_text);
        export_text          = findViewById(R.id.report_text);
        set_text             = findViewById(R.id.set_text);

        book_subview         = new book_compoment(Common_Function.global_activity);
        book_compoment.book_compoment_close();

        // The first content shown is the entry list, built with whatever add_compoment.isOut
        // currently holds.
        input_list_compoment input_list = new input_list_compoment(Common_Function.global_activity);
        page1.addView(input_list, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        // Shows an ad 1.5 s after creation. onResume also shows one, so a first launch requests
        // both.
        new Handler().postDelayed(new Runnable(){
            public void run() {
                Common_Function.show_ad();
            }
        }, 1500);
    }

    @Override
    public void onResume() {  //当Activity重现在前台时
        super.onResume();
        // Many static helpers use global_activity for context and strings, so it is pointed back
        // here whenever this screen returns.
        Common_Function.global_activity = this;
        Common_Function.show_ad();
    }

    /**
     * Reapplies the five tab captions from resources, for example after a language change. It
     * needs onCreate to have run first, or the static views are null.
     */
    public static void SetIndexLanguage(){
        out_text.setText(Common_Function.global_activity.getString(R.string.text_index_out));
        in_text.setText(Common_Function.global_activity.getString(R.string.text_index_in));
        draw_text.setText(Common_Function.global_activity.getString(R.string.text_index_count));
        export_text.setText(Common_Function.global_activity.getString(R.string.text_index_report));
        set_text.setText(Common_Function.global_activity.getString(R.string.text_index_set));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled in this priority: add-book popup, book list, entry page, stats-cell
        // page, then the language, user and mail sub-pages, which go back to settings. Every
        // branch returns false without calling super, so back never leaves this activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (pop_addbook_compoment.is_pop_addbook_compoment) {
                pop_addbook_compoment.pop_addbook_compoment_close();
            }else if (book_compoment.is_book_compoment){
                book_compoment.book_compoment_close();
            } else if (Common_Function.global_page.equals("input_compoment") || Common_Function.global_page.equals("input_compoment-cellcount_compoment")) {
                input_compoment.input_compoment_close();
            } else if (Common_Function.global_page.equals("cellcount_compoment")) {
                cellcount_compoment.cellcount_compoment_close();
            } else if (Common_Function.global_page.equals("language_compoment") || Common_Function.global_page.equals("user_compoment") || Common_Function.global_page.equals("mail_compoment")){
                SetClick(null);
            } else {
                return false;
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    public static void MoneyOutClick(View v){

        // isOut is set before the list is built so that the new list reads the expense mode.
        add_compoment.isOut = true;

        page1.removeAllViews();
        input_list_compoment input_list = new input_list_compoment(Common_Function.global_activity);
        page1.addView(input_list, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        Common_Function.animate_alpha_action(page1);
        BottomClick(1);
    }

    public static void MoneyInClick(View v){

        add_compoment.isOut = false;

        page1.removeAllViews();
        input_list_compoment input_list = new input_list_compoment(Common_Function.global_activity);
        page1.addView(input_list, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        Common_Function.animate_alpha_action(page1);
        BottomClick(2);
    }

    public static void DrawClick(View v){
        page1.removeAllViews();
        // A select type of 0 shows count_compoment; any other value shows paycount_compoment.
        if (count_compoment.global_select_type == 0){
            count_compoment read_compoment = new count_compoment(Common_Function.global_activity);
            page1.addView(read_compoment, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        }else{
            paycount_compoment read_compoment = new paycount_compoment(Common_Function.global_activity);
            page1.addView(read_compoment, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        }

        Common_Function.animate_alpha_action(page1);
        BottomClick(3);

        // An ad is shown only for a real tap; calls with a null view skip it.
        if (v != null){
            Common_Function.show_ad();
        }
    }

    public void ReportClick(View v){
        page1.removeAllViews();
        export_compoment read_compoment = new export_compoment(Common_Function.global_activity);
        page1.addView(read_compoment, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        Common_Function.animate_alpha_action(page1);
        BottomClick(4);
    }

    public static void SetClick(View v){
        page1.removeAllViews();
        set_compoment read_compoment = new set_compoment(Common_Function.global_activity);
        page1.addView(read_compoment, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        Common_Function.animate_alpha_action(page1);
        BottomClick(5);
    }

    //点击进入账本列表
    public void bookAction(View v){


        // Switching books is refused, with a toast, in the stats-cell view, while an existing
        // record is being edited (edit_no is non-empty) and on any settings page.
        if (Common_Function.global_page.equals("cellcount_compoment")){
            Common_Function.showtoast(Common_Function.global_activity.getString(R.string.text_book_view_not_change));
        }else if (Common_Function.global_page.equals("input_compoment-cellcount_compoment")){
            Common_Function.showtoast(Common_Function.global_activity.getString(R.string.text_book_edit_not_change));
        } else if (!input_compoment.edit_no.equals("") && Common_Function.global_page.equals("input_compoment")){
            Common_Function.showtoast(Common_Function.global_activity.getString(R.string.text_book_edit_not_change));
        }else if (Common_Function.global_page.equals("language_compoment") || Common_Function.global_page.equals("user_compoment") || Common_Function.global_page.equals("mail_compoment") || Common_Function.global_page.equals("set_compoment")){
            Common_Function.showtoast(Common_Function.global_activity.getString(R.string.text_book_edit_not_change));
        }else{
            // Each open builds a new book_compoment and adds it over the whole activity with
            // addContentView, not inside page1.
            book_subview = new book_compoment(Common_Function.global_activity);
            addContentView(book_subview, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * All five tabs are first reset to grey and unselected icons, and then only the tab matching x
     * is highlighted. Any x outside 1 to 5 leaves every tab unselected.
     */
    public static void BottomClick(int x){
        out_image.setImageResource(R.drawable.small_moneyout_unselect);
        in_image.setImageResource(R.drawable.small_moneyin_unselect);
        draw_image.setImageResource(R.drawable.small_draw_unselect);
        export_image.setImageResource(R.drawable.small_export_unselect);
        set_image.setImageResource(R.drawable.small_set_unselect);
        out_text.setTextColor(Color.LTGRAY);
        in_text.setTextColor(Color.LTGRAY);
        draw_text.setTextColor(Color.LTGRAY);
        export_text.setTextColor(Color.LTGRAY);
        set_text.setTextColor(Color.LTGRAY);

        if (x == 1){
            out_image.setImageResource(R.drawable.small_moneyout_select);
            out_text.setTextColor(Color.BLACK);
        }
        if (x == 2){
            in_image.setImageResource(R.drawable.small_moneyin_select);
            in_text.setTextColor(Color.BLACK);
        }
        if (x == 3){
            draw_image.setImageResource(R.drawable.small_draw_select);
            draw_text.setTextColor(Color.BLACK);
        }
        if (x == 4){
            export_image.setImageResource(R.drawable.small_export_select);
            export_text.setTextColor(Color.BLACK);
        }
        if (x == 5){
            set_image.setImageResource(R.drawable.small_set_select);
            set_text.setTextColor(Color.BLACK);
        }
    }
}
