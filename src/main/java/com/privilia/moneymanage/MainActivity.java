/*
 * Login screen and entry point. onCreate records the screen size, reads the saved account and
 * password, and logs in automatically when an account is stored. Login posts the credentials; on
 * code "01" it saves them and opens IndexActivity, otherwise it shows the mapped error message.
 * bigbig and small change the display density in steps of 0.1 from a base of 440 and reload this
 * layout.
 */
package com.privilia.moneymanage;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.RelativeLayout;

public class MainActivity extends Activity {
    public static EditText account_edit,password_edit;
    /**
     * Screen size in pixels, captured once in onCreate and shared statically.
     */
    public static int global_width = 0, global_height = 0;
    /**
     * Base dpi that scale multiplies in bigbig and small.
     */
    public static  int densitydp = 440;
    public static double scale = 1;
    public static String global_account = "";
    public static String global_password = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // global_activity must be set before setlanguage and the other helpers that read it.
        Common_Function.global_activity = this;
        Common_Function.setlanguage();

        Log.d("xxxxx","global_language = " + Common_Function.global_language);

        requestWindowFeature(Window.FEATURE_NO_TITLE);   //去掉Activity上面的标题栏
        setContentView(R.layout.activity_main);
        Common_Function.set_status_color(MainActivity.this,Color.BLACK);

        account_edit  = findViewById(R.id.account_edit);
        password_edit = findViewById(R.id.password_edit);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        global_height = dm.heightPixels;   //高度
        global_width  = dm.widthPixels;    //宽度

        global_account  = Common_Function.getvaluebykey("global_account");
        global_password = Common_Function.getvaluebykey("global_password");

        // An empty saved account means no earlier successful login, so the form is left for the
        // user. Otherwise Login runs with a null view and uses the stored values.
        if (!global_account.equals("")){
            Login(null);
        }

        Common_Function.init_ad();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            // Back is swallowed on this screen.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }


    public void Register(View v) {
        // The same AccountActivity serves both register and forgot-password, chosen by this flag.
        AccountActivity.isRegister = true;
        Common_Function.present_View(MainActivity.this,AccountActivity.class,0,false);
    }
    public void Forget(View v) {
        AccountActivity.isRegister = false;
        Common_Function.present_View(MainActivity.this,AccountActivity.class,0,false);
    }
    public static void Login(View v) {
        // A null view marks the automatic login, which keeps the stored credentials instead of
        // reading the fields.
        if(v != null){
            global_account   = account_edit.getText().toString();
            global_password  = password_edit.getText().toString();
        }
        Http_post.post_Login(new String[]{global_account,global_password}, new Handler() {
            @Override
            public void handleMessage(Message msg2) {
                String code  = ((String[])msg2.obj)[0];
                if (code.equals("01")){
                    // Credentials are saved only after success, so a failed attempt leaves the
                    // previously stored pair unchanged.
                    Common_Function.setvaluebykey("global_account",global_account);
                    Common_Function.setvaluebykey("global_password",global_password);
                    Common_Function.present_View(Common_Function.global_activity,IndexActivity.class,0,true);
                }else{
                    Common_Function.showtoast(Common_Function.global_activity.getString(Common_Function.coderet(code)));
                }
            }
        });
    }


    public void bigbig(View v){
        // Steps accumulate across taps: one tap gives scale 1.1, so densityDpi = (int)(440 * 1.1)
        // = 484; two taps of small from 1 give about 0.8, which is 352.
        scale = scale + 0.1;
        Resources resources = super.getResources();
        Configuration newConfig = resources.getConfiguration();
        // 设置新的dpi密度;
        newConfig.densityDpi = (int) ( densitydp * scale );
        Log.d("aassdd","Login = "+newConfig.densityDpi);
        // 重新配置屏幕 ，先获取Resources对象,再获取Configuration对象实例;
        resources.updateConfiguration(newConfig, resources.getDisplayMetrics());  //重新配置dpi信息,设置当前dpi;
        // The layout is re-inflated so the new density takes effect. The edit fields must be
        // looked up again because the old references belong to the replaced views, and any typed
        // text is lost.
        setContentView(R.layout.activity_main);
        account_edit  = findViewById(R.id.account_edit);
        password_edit = findViewById(R.id.password_edit);
    }

    public void small(View v){
        scale = scale - 0.1;
        Resources resources = super.getResources();
        Configuration newConfig = resources.getConfiguration();
        // 设置新的dpi密度;
        newConfig.densityDpi = (int) ( densitydp * scale );
        Log.d("aassdd","Login = "+newConfig.densityDpi);
        // 重新配置屏幕 ，先获取Resources对象,再获取Configuration对象实例;
        resources.updateConfiguration(newConfig, resources.getDisplayMetrics());  //重新配置dpi信息,设置当前dpi;
        setContentView(R.layout.activity_main);
        account_edit  = findViewById(R.id.account_edit);
        password_edit = findViewById(R.id.password_edit);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Common_Function.global_activity = this;

    }

    //设置语言
    public void set_language(View v){
        // The language picker is added over the whole window, and read_language fills it
        // afterwards.
        compoment.pop_select_compoment pop_select_compoment = new compoment.pop_select_compoment(Common_Function.global_activity);
        Common_Function.global_activity.addContentView(pop_select_compoment, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        pop_select_compoment.read_language();
    }

}
