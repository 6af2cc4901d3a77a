/*
 * Builds the form for adding or editing one income or expense record in the selected book. init
 * notes in Common_Function.global_page where the form was opened from, fills the date and time
 * with the current moment, and wires the pickers, the type chooser, cancel and save. Save posts
 * post_EditPay when the static edit_no is non-empty, otherwise post_Pay, and on status "01" calls
 * input_compoment_close to swap IndexActivity.page1 back to the screen noted in global_page.
 * Static fields share the form's state with other screens, and a Timer flashes the money and type
 * hints while the form stays attached.
 */
package compoment;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.privilia.moneymanage.Common_Function;
import com.privilia.moneymanage.Http_post;
import com.privilia.moneymanage.IndexActivity;
import com.privilia.moneymanage.R;

import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

public class input_compoment extends RelativeLayout {
    View view;

    EditText money_edit;
    /**
     * Class number sent with a save: fourth item for post_Pay, first item for post_EditPay. init
     * resets it to "".
     */
    public static  String global_classno="";
    /**
     * A non-empty value switches save to the edit request for that record. init clears it, so a
     * new form adds a record unless the value is set after construction.
     */
    public static  String edit_no="";


    TextView input_type_text;
    TextView cancel_text;
    /**
     * Static so other screens can write into this form; each init rebinds them to the widgets of
     * the newest instance.
     */
    public static TextView global_TypeText_text;
    public static TextView global_DateText_text;
    public  static TextView global_TimeText_text;
    public  static ImageView global_TypeIcon_img;
    EditText tip_edit;
    ConstraintLayout TypeSelect;
    ConstraintLayout DateSelect;
    ConstraintLayout TimeSelect;
    TextView ok_text;

    /**
     * Current phase of the hint flash, flipped on each timer tick.
     */
    Boolean isRed=false;



    public input_compoment(Context context) {
        super(context);
        init();
    }

    /**
     * Depends on the tag that init wrote into global_page. "input_compoment-cellcount_compoment"
     * returns to a new cellcount_compoment, and any other value returns to a new
     * input_list_compoment. Both paths empty page1 before adding the fresh screen and fading it
     * in.
     */
    public static void input_compoment_close()
    {
        if (Common_Function.global_page.equals("input_compoment-cellcount_compoment")) {
            IndexActivity.page1.removeAllViews();
            cellcount_compoment cellcount_compoment = new cellcount_compoment(Common_Function.global_activity);
            IndexActivity.page1.addView(cellcount_compoment, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            Common_Function.animate_alpha_action(IndexActivity.page1);
        } else {
            IndexActivity.page1.removeAllViews();
            input_list_compoment input_list_compoment = new input_list_compoment(Common_Function.global_activity);
            IndexActivity.page1.addView(input_list_compoment, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            Common_Function.animate_alpha_action(IndexActivity.page1);
        }
    }

    public void init() {
        // global_page must be read before it is overwritten. Opening from cellcount_compoment
        // stores a combined tag so close can return there.
        if (Common_Function.global_page.equals("cellcount_compoment"))
        {
            Common_Function.global_page="input_compoment-cellcount_compoment";
        }
        else
        {
            Common_Function.global_page="input_compoment";
        }

        view=LayoutInflater.from(getContext()).inflate(R.layout.input_compoment, this);
        global_classno="";
        edit_no="";

        money_edit=view.findViewById(R.id.money_edit);
        input_type_text=view.findViewById(R.id.textView40);
        cancel_text=view.findViewById(R.id.verify_button2);
        tip_edit=view.findViewById(R.id.tip_deit);
        TypeSelect=view.findViewById(R.id.edit_cl);
        DateSelect=view.findViewById(R.id.constraintLayout7);
        TimeSelect=view.findViewById(R.id.constraintLayout7d);

        ok_text=view.findViewById(R.id.verify_button);
        global_TypeIcon_img=view.findViewById(R.id.imageView4);
        global_TypeText_text=view.findViewById(R.id.textView5);
        global_DateText_text=view.findViewById(R.id.textView5a);
        global_TimeText_text=view.findViewById(R.id.textView5ad);

        Calendar calendar = Calendar.getInstance();

        int hour = calendar.get(Calendar.HOUR_OF_DAY);

        int minute = calendar.get(Calendar.MINUTE);

        String hourString="";
        String minuteString="";
        // Hour and minute are zero-padded to two digits, so 9:05 shows as "09:05".
        if (hour<10)
        {
            hourString="0"+hour;
        }
        else
        {
            hourString=""+hour;
        }
        if (minute<10)
        {
            minuteString="0"+minute;
        }
        else
        {
            minuteString=""+minute;
        }

        global_TimeText_text.setText(hourString+":"+minuteString);

        int year = calendar.get(Calendar.YEAR);

        int month = calendar.get(Calendar.MONTH);

        int day = calendar.get(Calendar.DAY_OF_MONTH);

        String yearString="";
        String monthString="";
        String dayString="";

        yearString=""+year;
        // Calendar.MONTH counts from 0, so month<9 means the shown month (month+1) is a single
        // digit: MONTH 8 gives "09" and MONTH 9 gives "10". The result has the form yyyy/MM/dd.
        if (month<9)
        {
            monthString="0"+(month+1);
        }
        else
        {
            monthString=""+(month+1);
        }
        if (day<10)
        {
            dayString="0"+day;
        }
        else
        {
            dayString=""+day;
        }
        global_DateText_text.setText(yearString+"/"+monthString+"/"+dayString);


        // add_compoment.isOut picks the heading here, and the save handler uses the same flag to
        // choose "out" or "in".
        if (add_compoment.isOut) {
            input_type_text.setText(Common_Function.global_activity.getString(R.string.text_input_out));
        }else
        {
            input_type_text.setText(Common_Function.global_activity.getString(R.string.text_input_in));
        }

        cancel_text.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                input_compoment_close();
            }
        });
        DateSelect.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Common_Function.select_day(global_DateText_text,Common_Function.global_activity.getString(R.string.text_common_selectday),true);
            }
        });
        TimeSelect.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Common_Function.select_time(global_TimeText_text,Common_Function.global_activity.getString(R.string.text_common_selecttime));
            }
        });
        TypeSelect.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the soft keyboard before the type picker covers the screen; when nothing
                // has focus, getCurrentFocus is null and this step is skipped.
                View currentFocus = Common_Function.global_activity.getCurrentFocus();
                if (currentFocus != null) {
                    InputMethodManager imm = (InputMethodManager) Common_Function.global_activity
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
                }
                // addContentView puts the picker over the whole activity content, not inside
                // page1.
                Common_Function.global_activity.addContentView(new type_select_compoment(Common_Function.global_activity), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
        });

        ok_text.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                final   String inout;
                if (add_compoment.isOut) {
                    inout="out";
                }else
                {
                    inout="in";
                }
                // Rebinds the shared date and time statics to this form's widgets, so the values
                // saved are the ones shown here even if another instance's init reassigned them.
                global_DateText_text=input_compoment.this.view.findViewById(R.id.textView5a);
                global_TimeText_text=input_compoment.this.view.findViewById(R.id.textView5ad);
                // Only emptiness is tested here: a blank amount or a blank type label stops the
                // save with a toast.
                if (money_edit.getText().toString().equals(""))
                {
                    Common_Function.showtoast(Common_Function.global_activity.getString(R.string.text_input_money_toast));
                    return;
                }
                if (global_TypeText_text.getText().toString().equals(""))
                {
                    Common_Function.showtoast(Common_Function.global_activity.getString(R.string.text_input_class_toast));
                    return;
                }

                if (!edit_no.equals(""))
                {



                    // Edit payload order is class, record number, amount, note, timestamp. The
                    // timestamp is the date with "/" removed followed by the time with ":" removed
                    // (yyyyMMddHHmm), so a time of "09:05" adds "0905".
                    Http_post.post_EditPay(new String[]{global_classno,
                            edit_no,
                          money_edit.getText().toString(),
                            tip_edit.getText().toString(),
                            global_DateText_text.getText().toString().replace("/","")+global_TimeText_text.getText().toString().replace(":","")
                    },new Handler(){
                        @Override
                        public void handleMessage(Message msg) {
                            String code=((String[]) msg.obj)[0];
                            if (code.equals("01"))
                            {
                                Common_Function.showtoast(Common_Function.global_activity.getString(R.string.code_01));

                                // Passes the saved class on to paycount_compoment.select_classno
                                // before the form closes.
                                paycount_compoment.select_classno=global_classno;
                                input_compoment_close();
                            }
                            else
                            {
                                Common_Function.showtoast(Common_Function.global_activity.getString(Common_Function.coderet(code)));
                            }
                        }
                    });
                }
                else
                {

                // Add payload order is book id, amount, note, class, timestamp in the same
                // yyyyMMddHHmm form, "in" or "out", and Http_post.userno.
                Http_post.post_Pay(new String[]{Common_Function.select_bookid,
                        money_edit.getText().toString(),
                        tip_edit.getText().toString(),
                        global_classno,
                        global_DateText_text.getText().toString().replace("/","")+global_TimeText_text.getText().toString().replace(":",""),
                        inout,
                        Http_post.userno
                },new Handler(){
                    @Override
                    public void handleMessage(Message msg) {
                        String code=((String[]) msg.obj)[0];
                        if (code.equals("01"))
                        {
                            Common_Function.showtoast(Common_Function.global_activity.getString(R.string.code_01));
                            input_compoment_close();
                        }
                        else
                        {
                            Common_Function.showtoast(Common_Function.global_activity.getString(Common_Function.coderet(code)));
                        }
                    }
                });
                }
            }
        });

        // The Timer fires on its own thread. The Handler is created here on the thread running
        // init, and each tick is posted through it so the view animation runs on that thread.
        Timer mTimer = new Timer();
        final Handler mHandler = new Handler();
        mTimer.schedule(new TimerTask() {  //計時器
            @Override
            public void run() {
                mHandler.post(new Runnable() {
                    public void run()
                    {
                        // view is this component, because inflate with attach returns the root.
                        // Its parent becomes null once page1 removes it, and cancel stops any
                        // later ticks.
                        if (view.getParent()==null)
                        {
                            mTimer.cancel();
                        }
                        // A tick every 500 ms flips the phase and starts a 450 ms fade, so each
                        // fade ends before the next tick; two ticks make one full gray-red-gray
                        // cycle.
                        isRed=!isRed;
                        if (isRed)
                        {
                            Common_Function.animate_hint_action(money_edit,R.color.LTGRAY,R.color.RED,450);
                            Common_Function.animate_hint_action(global_TypeText_text,R.color.LTGRAY,R.color.RED,450);
                        }
                        else
                        {
                            Common_Function.animate_hint_action(money_edit,R.color.RED,R.color.LTGRAY,450);
                            Common_Function.animate_hint_action(global_TypeText_text,R.color.RED,R.color.LTGRAY,450);
                        }
                    }
                });
            }
        }, 0, 500);//每500毫秒執行一次

    }




}
