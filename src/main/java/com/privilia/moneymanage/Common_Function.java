/*
 * Shared static helpers for the app's screens: a stored language tag and locale switch, string
 * storage in one private preferences file, an interstitial ad, date and time pickers, fade and
 * hint-colour animations, a full-screen loading overlay, and lookups from string ids to drawable
 * or string resources. Nearly every method reads global_activity, which set_status_color assigns,
 * so the current screen must call that first. select_day shares state with paycount_compoment,
 * whose start_end_time mode decides which date field is written and which table is refreshed.
 */
package com.privilia.moneymanage;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import compoment.cellcount_compoment;
import compoment.export_compoment;
import compoment.load_compoment;
import compoment.paycount_compoment;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class  Common_Function {

    /**
     * The current activity, assigned in set_status_color; used as context, for UI-thread posting
     * and for resources.
     */
    public static Activity global_activity;
    /**
     * True once reading_view has added the loading overlay; remove_reading_view sets it back to
     * false.
     */
    public static boolean is_reading_view = false;
    public static load_compoment load_subview;

    /**
     * One of tw, cn or en after setlanguage has run; setlanguage replaces it with the stored or
     * detected tag.
     */
    public static String global_language = "tw";
    public static String global_page = "";
    public static String global_export_format = "CSV";

    public static String select_bookid = "";

    /**
     * Created and first loaded by init_ad; show_ad dereferences it, so init_ad must run first.
     */
    public static InterstitialAd mInterstitialAd;

    /**
     * Reads the stored tag; when none is stored (an empty string) it derives one from the default
     * locale and saves it, so detection happens only on the first run. A default locale containing
     * zh_TW gives tw, zh_CN gives cn, anything else en. The tag then sets the configuration
     * locale; a stored value outside these three leaves the locale unchanged.
     */
    public static void setlanguage(){
        global_language = getvaluebykey("global_language_tag");
        if(global_language.equals("")){
            String lang = "" + Locale.getDefault();
            if(lang.contains("zh_TW")){
                global_language = "tw";
            }else if(lang.contains("zh_CN")){
                global_language = "cn";
            }else{
                global_language = "en";
            }
            setvaluebykey("global_language_tag",global_language);
        }
        Resources resources = global_activity.getResources();
        Configuration configuration = resources.getConfiguration();
        if(global_language.equals("tw")){
            configuration.locale = Locale.TRADITIONAL_CHINESE;
        }
        if(global_language.equals("cn")){
            configuration.locale = Locale.SIMPLIFIED_CHINESE;
        }
        if(global_language.equals("en")){
            configuration.locale = Locale.ENGLISH;
        }
        resources.updateConfiguration(configuration,resources.getDisplayMetrics());
    }

    /**
     * Shows the interstitial only when a load has finished; otherwise this call shows nothing and
     * starts a new load so a later call can show it.
     */
    public static void show_ad(){
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            Log.d("ADS", "The interstitial wasn't loaded yet.");
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }

    /**
     * Initializes the ads SDK, creates the interstitial on global_activity with a fixed ad unit id
     * and starts the first load; the listener requests a new ad after every close, ready for the
     * next show_ad.
     */
    public static void init_ad(){
        MobileAds.initialize(global_activity, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        mInterstitialAd = new InterstitialAd(global_activity);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Load the next interstitial.
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
    }


    /**
     * Writes into the same private preferences file that getvaluebykey reads; commit writes
     * synchronously, so the value is stored when the method returns.
     */
    public static void setvaluebykey(String key,String value){
        SharedPreferences preferences = global_activity.getSharedPreferences("cmatedb", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key,value);
        editor.commit();//提交
    }
    //取值
    public static String getvaluebykey(String key){
        // A missing key returns an empty string rather than null, which setlanguage treats as no
        // language chosen yet.
        SharedPreferences preferences = global_activity.getSharedPreferences("cmatedb", Context.MODE_PRIVATE);
        return preferences.getString(key,"");
    }

    //set status bar color
    public static void set_status_color(Activity activity,int color){
        // The activity passed in becomes global_activity for every later helper call in this
        // class.
        global_activity = activity;
        Window localWindow = activity.getWindow();
        try{
            // The system-bar flag and setStatusBarColor exist only from API 21, so older versions
            // keep their default status bar.
            if (Build.VERSION.SDK_INT >= 21)
            {
                localWindow.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                // Always paints black; the color argument is ignored.
                localWindow.setStatusBarColor(Color.BLACK);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Opens a 24-hour time picker starting at the current time and writes the choice into
     * time_text as zero-padded HH:mm, so hour 9 and minute 5 become 09:05; action_name is the
     * dialog title.
     */
    public static void select_time(TextView time_text,String action_name){
        Calendar calendar = Calendar.getInstance();
        TimePickerDialog dialog = new TimePickerDialog(global_activity,
                TimePickerDialog.THEME_HOLO_LIGHT, new TimePickerDialog.OnTimeSetListener() {
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                String t_hour = "";
                String t_minute = "";
                if(hourOfDay<10){
                    t_hour = "0" + hourOfDay;
                }else{
                    t_hour = "" + hourOfDay;
                }
                if(minute<10){
                    t_minute = "0" + minute;
                }else{
                    t_minute = "" + minute;
                }
                time_text.setText(t_hour + ":" + t_minute);

            }
        }, calendar.get(Calendar.HOUR_OF_DAY),calendar.get(Calendar.MINUTE), true);
        dialog.setTitle(action_name);
        dialog.show();
    }

    /**
     * Presets the picker from date_text, which must hold three numeric parts separated by slashes,
     * or parseInt throws. The text month is 1-based and the dialog's is 0-based, hence the minus
     * one. With is_limit_today, dates after the current time cannot be picked.
     */
    public static void select_day(TextView date_text,String action_name,boolean is_limit_today){
        String [] date_parts = date_text.getText().toString().split("/");

        DatePickerDialog dialog = new DatePickerDialog(global_activity,
                AlertDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                String t_year = "" + year;
                String t_mon = "";
                String t_day = "";
                // monthOfYear is 0-based, so values below 9 become 01 to 09 after adding one: 8
                // gives 09 and 9 gives 10.
                if(monthOfYear<9){
                    t_mon = "0" + (monthOfYear + 1);
                }else{
                    t_mon = "" + (monthOfYear + 1);
                }
                if(dayOfMonth<10){
                    t_day = "0" + dayOfMonth;
                }else{
                    t_day = "" + dayOfMonth;
                }
                //紀錄開始和結束時間
                Log.d("xxx","start_end_time = " + paycount_compoment.start_end_time);
                date_text.setText(t_year + "/" + t_mon + "/" + t_day);
                // start_end_time, set by the caller before opening the dialog, routes the date:
                // start and end refresh the pay table, the _cell variants the cell table, the
                // _export variants the export view; all write paycount_compoment's start_time or
                // end_time.
                if(paycount_compoment.start_end_time.equals("start")){
                    paycount_compoment.start_time = t_year + "/" + t_mon + "/" + t_day;
                    paycount_compoment.refresh_count_table();
                }
                if(paycount_compoment.start_end_time.equals("end")){
                    paycount_compoment.end_time = t_year + "/" + t_mon + "/" + t_day;
                    paycount_compoment.refresh_count_table();
                }
                if(paycount_compoment.start_end_time.equals("start_cell")){
                    paycount_compoment.start_time = t_year + "/" + t_mon + "/" + t_day;
                    cellcount_compoment.refresh_cellcount_table();
                }
                if(paycount_compoment.start_end_time.equals("end_cell")){
                    paycount_compoment.end_time = t_year + "/" + t_mon + "/" + t_day;
                    cellcount_compoment.refresh_cellcount_table();
                }
                if(paycount_compoment.start_end_time.equals("start_export")){
                    paycount_compoment.start_time = t_year + "/" + t_mon + "/" + t_day;
                    export_compoment.refresh_export();
                }
                if(paycount_compoment.start_end_time.equals("end_export")){
                    paycount_compoment.end_time = t_year + "/" + t_mon + "/" + t_day;
                    export_compoment.refresh_export();
                }
                // Clearing the mode means a later picker opened without setting one only updates
                // date_text.
                paycount_compoment.start_end_time = "";
            }
        },Integer.parseInt(date_parts[0]),Integer.parseInt(date_parts[1])-1, Integer.parseInt(date_parts[2]));
        dialog.setTitle(action_name);
        if(is_limit_today){
            dialog.getDatePicker().setMaxDate(new Date().getTime());
        }
        dialog.show();
    }

    //輸入框顏色動畫
    public static void animate_hint_action(TextView text_view,int color_s,int color_e,int duration){
        // color_s and color_e are colour resource ids, resolved here to ARGB values; the hint
        // colour is then interpolated between them over duration milliseconds.
        int sourceColor = global_activity.getColor(color_s);
        int destColor = global_activity.getColor(color_e);

        ValueAnimator colorAnimation = ValueAnimator.ofObject(
                new ArgbEvaluator(), sourceColor, destColor);
        colorAnimation.setDuration(duration);
        colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                text_view.setHintTextColor((int) animator.getAnimatedValue());
            }
        });
        colorAnimation.start();

    }
    //淡出動畫
    public static void animate_alpha_exit_action(final View view) {
        // Hides the keyboard, then fades the view out over 500 ms and removes it from its parent
        // after the same delay.
        Common_Function.keyboard_down();
        global_activity.runOnUiThread(new Runnable() {
            public void run() {
                //動畫時間
                int interval = 500;
                Animation animation = new AlphaAnimation(1, 0);//AlphaAnimation (float fromAlpha,float toAlpha)
                animation.setDuration(interval);
                animation.setRepeatCount(0);
                view.startAnimation(animation);
                // Created inside the UI-thread runnable, so the delayed removal goes to the main
                // looper and lines up with the end of the fade.
                Handler mHandler = new Handler();
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        global_activity.runOnUiThread(new Runnable() {
                            public void run() {
                                //動畫結束後把View清除
                                ViewGroup parent = (ViewGroup) view.getParent();
                                parent.removeView(view);
                            }
                        });
                    }
                }, interval);
            }
        });
    }


    //收鍵盤
    public static void keyboard_down(){
        // With no focused view there is no window token to pass, so nothing is hidden.
        View v = global_activity.getCurrentFocus();
        if(v != null) {
            InputMethodManager inputManager = (InputMethodManager)global_activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    //dp 換 px
    public static int DpToPx(Context context, double dpValue) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 5 dp at density 1.5 gives 7.5
        // + 0.5 = 8.0, so 8.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Starts the given activity class after del milliseconds; with isclose the caller is finished
     * right after, so context must then be an Activity. The Handler binds to the calling thread's
     * looper, so call this from a thread that has one, such as the UI thread.
     */
    public static void present_View(final Context context,final Class view,int del,Boolean isclose){
        Handler mHandler = new Handler();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent();
                intent.setClass(context, view);
                context.startActivity(intent);
                if(isclose){
                    ((Activity)context).finish();
                }
            }
        }, del);
    }

    //淡入動畫
    public static void animate_alpha_action(final View view) {
        //動畫時間
        int interval = 500;
        // Fades from transparent to opaque over 500 ms; unlike the exit variant it removes nothing
        // and posts nothing.
        Animation animation = new AlphaAnimation(0, 1);
        animation.setDuration(interval);
        animation.setRepeatCount(0);
        view.startAnimation(animation);
    }
    //戳吐司
    public static void showtoast(final String message){
        // Posted to the UI thread so background code can call it.
        global_activity.runOnUiThread(new Runnable() {
            public void run() {
                Toast.makeText(global_activity, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    //loading畫面
    public static void reading_view(){
        // Removes any earlier overlay first, then adds a full-screen load_compoment over the
        // activity content; addContentView changes views directly, so this must run on the UI
        // thread.
        remove_reading_view();
        load_subview = new load_compoment(global_activity);
        global_activity.addContentView(load_subview,new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));
        is_reading_view = true;
    }

    //取得日期字串 格式YYYYMMDD
    public static String getYYYYMMdd(){
        // Returns today's date as eight digits with zero-padded month and day: Calendar month
        // index 0 and day 5 give 01 and 05 after the year.
        Calendar c = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR);
        int mMonth = c.get(Calendar.MONTH);
        int mDay = c.get(Calendar.DAY_OF_MONTH);
        String t_year = "" + mYear;
        String t_mon = "";
        String t_day = "";
        if(mMonth<9){
            t_mon = "0" + (mMonth + 1);
        }else{
            t_mon = "" + (mMonth + 1);
        }
        if(mDay<10){
            t_day = "0" + mDay;
        }else{
            t_day = "" + mDay;
        }

        return t_year + t_mon + t_day;

    }

    //移除loading畫面
    public static void remove_reading_view(){
        // The null and parent checks let this run with no overlay or one already removed; then
        // only the flag is cleared.
        global_activity.runOnUiThread(new Runnable() {
            public void run() {
                if(load_subview!=null){
                    if(load_subview.getParent()!=null){
                        ((ViewGroup)load_subview.getParent()).removeView(load_subview);
                    }
                }
                is_reading_view = false;
            }
        });
    }

    //支出圖
    public static int outpic(String id){
        // Maps an expense category id string from 1 to 44 to its drawable; any other value, such
        // as 0 or an empty string, falls back to out1.
        if(id.equals("1")){
            return R.drawable.out1;
        }else if(id.equals("2")){
            return R.drawable.out2;
        }else if(id.equals("3")){
            return R.drawable.out3;
        }else if(id.equals("4")){
            return R.drawable.out4;
        }else if(id.equals("5")){
            return R.drawable.out5;
        }else if(id.equals("6")){
            return R.drawable.out6;
        }else if(id.equals("7")){
            return R.drawable.out7;
        }else if(id.equals("8")){
            return R.drawable.out8;
        }else if(id.equals("9")){
            return R.drawable.out9;
        }else if(id.equals("10")){
            return R.drawable.out10;
        }else if(id.equals("11")){
            return R.drawable.out11;
        }else if(id.equals("12")){
            return R.drawable.out12;
        }else if(id.equals("13")){
            return R.drawable.out13;
        }else if(id.equals("14")){
            return R.drawable.out14;
        }else if(id.equals("15")){
            return R.drawable.out15;
        }else if(id.equals("16")){
            return R.drawable.out16;
        }else if(id.equals("17")){
            return R.drawable.out17;
        }else if(id.equals("18")){
            return R.drawable.out18;
        }else if(id.equals("19")){
            return R.drawable.out19;
        }else if(id.equals("20")){
            return R.drawable.out20;
        }else if(id.equals("21")){
            return R.drawable.out21;
        }else if(id.equals("22")){
            return R.drawable.out22;
        }else if(id.equals("23")){
            return R.drawable.out23;
        }else if(id.equals("24")){
            return R.drawable.out24;
        }else if(id.equals("25")){
            return R.drawable.out25;
        }else if(id.equals("26")){
            return R.drawable.out26;
        }else if(id.equals("27")){
            return R.drawable.out27;
        }else if(id.equals("28")){
            return R.drawable.out28;
        }else if(id.equals("29")){
            return R.drawable.out29;
        }else if(id.equals("30")){
            return R.drawable.out30;
        }else if(id.equals("31")){
            return R.drawable.out31;
        }else if(id.equals("32")){
            return R.drawable.out32;
        }else if(id.equals("33")){
            return R.drawable.out33;
        }else if(id.equals("34")){
            return R.drawable.out34;
        }else if(id.equals("35")){
            return R.drawable.out35;
        }else if(id.equals("36")){
            return R.drawable.out36;
        }else if(id.equals("37")){
            return R.drawable.out37;
        }else if(id.equals("38")){
            return R.drawable.out38;
        }else if(id.equals("39")){
            return R.drawable.out39;
        }else if(id.equals("40")){
            return R.drawable.out40;
        }else if(id.equals("41")){
            return R.drawable.out41;
        }else if(id.equals("42")){
            return R.drawable.out42;
        }else if(id.equals("43")){
            return R.drawable.out43;
        }else if(id.equals("44")) {
            return R.drawable.out44;
        }else{
            return R.drawable.out1;
        }
    }
    //收入圖
    public static int inpic(String id){
        // Same mapping for income categories, ids 1 to 30, with in1 as the fallback.
        if(id.equals("1")){
            return R.drawable.in1;
        }else if(id.equals("2")){
            return R.drawable.in2;
        }else if(id.equals("3")){
            return R.drawable.in3;
        }else if(id.equals("4")){
            return R.drawable.in4;
        }else if(id.equals("5")){
            return R.drawable.in5;
        }else if(id.equals("6")){
            return R.drawable.in6;
        }else if(id.equals("7")){
            return R.drawable.in7;
        }else if(id.equals("8")){
            return R.drawable.in8;
        }else if(id.equals("9")){
            return R.drawable.in9;
        }else if(id.equals("10")){
            return R.drawable.in10;
        }else if(id.equals("11")){
            return R.drawable.in11;
        }else if(id.equals("12")){
            return R.drawable.in12;
        }else if(id.equals("13")){
            return R.drawable.in13;
        }else if(id.equals("14")){
            return R.drawable.in14;
        }else if(id.equals("15")){
            return R.drawable.in15;
        }else if(id.equals("16")){
            return R.drawable.in16;
        }else if(id.equals("17")){
            return R.drawable.in17;
        }else if(id.equals("18")){
            return R.drawable.in18;
        }else if(id.equals("19")){
            return R.drawable.in19;
        }else if(id.equals("20")){
            return R.drawable.in20;
        }else if(id.equals("21")){
            return R.drawable.in21;
        }else if(id.equals("22")){
            return R.drawable.in22;
        }else if(id.equals("23")){
            return R.drawable.in23;
        }else if(id.equals("24")){
            return R.drawable.in24;
        }else if(id.equals("25")){
            return R.drawable.in25;
        }else if(id.equals("26")) {
            return R.drawable.in26;
        }else if(id.equals("27")) {
            return R.drawable.in27;
        }else if(id.equals("28")) {
            return R.drawable.in28;
        }else if(id.equals("29")) {
            return R.drawable.in29;
        }else if(id.equals("30")) {
            return R.drawable.in30;
        }else{
            return R.drawable.in1;
        }
    }

    //訊息回傳翻譯
    public static int coderet(String code){
        // Maps message codes 01 to 08 to their strings; the match is exact, so 1 without the
        // leading zero, or any other code, gets code_100.
        if(code.equals("01")){
            return R.string.code_01;
        }else if(code.equals("02")){
            return R.string.code_02;
        }else if(code.equals("03")){
            return R.string.code_03;
        }else if(code.equals("04")){
            return R.string.code_04;
        }else if(code.equals("05")){
            return R.string.code_05;
        }else if(code.equals("06")){
            return R.string.code_06;
        }else if(code.equals("07")){
            return R.string.code_07;
        }else if(code.equals("08")){
            return R.string.code_08;
        }else{
            return R.string.code_100;
        }
    }
}
