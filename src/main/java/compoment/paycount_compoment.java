/*
 * Shows a totals report for the selected book over a date range and an income or expense type. The
 * range, type and view references are static, so they outlive any one panel and are shared with
 * the date picker and pop_select_compoment. refresh_count_table swaps a reversed range, posts
 * book, dates and type to Http_post.post_CountPay, shows the total, and fills the list with one
 * row per result or a single placeholder row.
 */
package compoment;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.privilia.moneymanage.Http_post;
import com.privilia.moneymanage.NoneRecycleViewAdapter;
import com.privilia.moneymanage.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static com.privilia.moneymanage.Common_Function.coderet;
import static com.privilia.moneymanage.Common_Function.global_activity;
import static com.privilia.moneymanage.Common_Function.global_page;
import static com.privilia.moneymanage.Common_Function.select_bookid;
import static com.privilia.moneymanage.Common_Function.select_day;
import static com.privilia.moneymanage.Common_Function.showtoast;
import static compoment.count_compoment.global_select_type;
import static compoment.count_compoment.global_select_year;

public class paycount_compoment extends RelativeLayout {
    View view;
    /**
     * Dates are kept as "yyyy/MM/dd" text; an empty start_time means no range is set yet, so init
     * fills the default only once.
     */
    public static String start_time = "";
    public static String end_time = "";
    public static String select_classno ="";
    /**
     * Holds only the indices 0..n-1 into Http_post.CountPay_moneyall_array, not the amounts
     * themselves.
     */
    private static List payList = new ArrayList<>();
    /**
     * These static view references are reassigned by each init, so refresh_count_table always
     * writes to the most recently built panel.
     */
    private static RecyclerView mRecycleView;
    static  TextView totalmoney_text,start_text,end_text;
    public static String start_end_time = "";
    ConstraintLayout count_cl, start_cl,end_cl;
    TextView type_text;
    /**
     * Set to "in" for global_select_type 1 and "out" for 2; any other value leaves the previous
     * static value, which starts as "".
     */
    static String inout_type = "";
    public paycount_compoment(Context context) {
        super(context);
        init();
    }

    public void init() {
        global_page  = "paycount_compoment";
        view = inflate(getContext(), R.layout.paycount_compoment, this);
        totalmoney_text = view.findViewById(R.id.textView46);
        mRecycleView = view.findViewById(R.id.constraintLayout8);
        count_cl = view.findViewById(R.id.constraintLayout9a);
        start_cl = view.findViewById(R.id.start_cl);
        end_cl= view.findViewById(R.id.end_cl);

        start_text = view.findViewById(R.id.textView19);
        end_text = view.findViewById(R.id.textView22);


        // 預設區間:本月1日至當日


        if(start_time.equals("")){

            Calendar c = Calendar.getInstance();
            // Calendar.MONTH is zero-based, so month<9 covers January to September; index 8
            // becomes "09" and index 9 becomes "10".
            int month = c.get(Calendar.MONTH);
            int day =  c.get(Calendar.DATE);
            String month_str= "";
            String day_str ="";

           if(month<9){
               month_str = "0"+(month+1);
           }else{
               month_str = ""+(month+1);
           }

            // Calendar.DATE is the day of the month, 1 to 31; day 7 becomes "07".
            if(day<10){
                day_str = "0"+day;
            }else{
                day_str = ""+day;
            }

            // The year comes from global_select_year while month and day come from today. With
            // month index 2 and day 5 this gives year/03/01 to year/03/05.
            start_time = global_select_year+"/"+month_str+"/01";
            end_time = global_select_year+"/"+month_str+"/"+day_str;
        }



        start_text.setText(start_time);
        end_text.setText(end_time);




        start_cl.setOnClickListener(new OnClickListener() { @Override public void onClick(View view) {
            // Records which end of the range is being picked before select_day opens on that
            // label.
            start_end_time = "start";
            select_day(start_text,global_activity.getString(R.string.text_common_selectday),true);
        }
        });

        end_cl.setOnClickListener(new OnClickListener() { @Override public void onClick(View view) {
            start_end_time = "end";
            select_day(end_text,global_activity.getString(R.string.text_common_selectday),true);
        }
        });


        type_text = view.findViewById(R.id.textView33);

        if(global_select_type == 1){
            type_text.setText(global_activity.getString(R.string.text_index_in));
            inout_type = "in";
        }

        if(global_select_type == 2){
            type_text.setText(global_activity.getString(R.string.text_index_out));
            inout_type = "out";
        }

        count_cl.setOnClickListener(new OnClickListener() { @Override public void onClick(View view) {


            // The picker is added over the whole activity content, and read_type is called once it
            // is attached.
            pop_select_compoment pop_select = new pop_select_compoment(global_activity);
            global_activity.addContentView(pop_select,new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT));
            pop_select.read_type();


        }
        });


        refresh_count_table();
    }


    /**
     * Static so other views can call it, but it needs a panel to have been built first, so that
     * the dates are set and the static views exist.
     */
    public  static void refresh_count_table(){

        Log.d("xxx","refresh_count_table");


        // Every part is zero-padded, so removing the slashes gives a yyyyMMdd integer that sorts
        // like the date. Within one year, end 0301 is below start 0315, so the two are swapped and
        // both labels are rewritten.
        int check_end_int = Integer.parseInt(paycount_compoment.end_time.replace("/","")) ;
        int check_start_int = Integer.parseInt(paycount_compoment.start_time.replace("/","")) ;
        if(check_end_int<check_start_int){
            String old_start_time = paycount_compoment.start_time;
            paycount_compoment.start_time = paycount_compoment.end_time;
            paycount_compoment.end_time = old_start_time;

            start_text.setText(paycount_compoment.start_time);
            end_text.setText(paycount_compoment.end_time);
        }



        // Argument order is book id, start, end, then type.
        Http_post.post_CountPay(new String[]{
                        select_bookid,paycount_compoment.start_time,
                        paycount_compoment.end_time,inout_type},
                new Handler() { public void handleMessage(Message msg) {

                    String code = ((String[])msg.obj)[0];

                    // The list is cleared before the code is checked. On failure it stays empty,
                    // but the old adapter is left in place.
                    payList.clear();

                    if (code.equals("01")) {


                        // The total is shown with the currency sign from resources appended.
                        totalmoney_text.setText(Http_post.CountPay_allmoney+global_activity.getString(R.string.text_common_dolor_sign));

                        for (int i = 0 ;i<Http_post.CountPay_moneyall_array.size();i++){
                            payList.add(i);
                        }



                        // The layout manager and adapter are rebuilt on every refresh rather than
                        // notified of changes.
                        if(payList.size()>0){
                            LinearLayoutManager mLayoutManager = new LinearLayoutManager(global_activity,LinearLayoutManager.VERTICAL,false);
                            PayRecycleViewAdapter mPayRecycleViewAdapter = new PayRecycleViewAdapter(payList);
                            mRecycleView.setLayoutManager(mLayoutManager);
                            mRecycleView.setAdapter(mPayRecycleViewAdapter);
                        }
                        else{
                            // An empty result still shows one row, using a single "" item for
                            // NoneRecycleViewAdapter.
                            ArrayList nullList = new ArrayList<>();
                            nullList.add("");


                            LinearLayoutManager mLayoutManager = new LinearLayoutManager(global_activity,LinearLayoutManager.VERTICAL,false);
                            NoneRecycleViewAdapter mNoneRecycleViewAdapter = new NoneRecycleViewAdapter(nullList);
                            mRecycleView.setLayoutManager(mLayoutManager);
                            mRecycleView.setAdapter(mNoneRecycleViewAdapter);
                        }




                    } else {


                        showtoast(global_activity.getString(coderet(code)));
                    }




                }
                });

    }
}
