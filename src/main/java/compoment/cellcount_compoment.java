/*
 * Shows the cell-list total and its entries for a date range. When paycount_compoment's shared
 * start_time is empty, init fills start_time and end_time with the current month of
 * count_compoment's selected year, then shows them and lets the user pick new dates through
 * select_day. refresh_cellcount_table posts select_classno and the range through post_CellList and
 * fills the total and the RecyclerView from fields in Http_post. The view fields are static so
 * refresh_cellcount_table can be called from outside after a date is picked, but only after init
 * has bound them.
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
import com.privilia.moneymanage.IndexActivity;
import com.privilia.moneymanage.NoneRecycleViewAdapter;
import com.privilia.moneymanage.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static com.privilia.moneymanage.Common_Function.coderet;
import static com.privilia.moneymanage.Common_Function.global_activity;
import static com.privilia.moneymanage.Common_Function.global_page;
import static com.privilia.moneymanage.Common_Function.select_day;
import static com.privilia.moneymanage.Common_Function.showtoast;
import static com.privilia.moneymanage.Http_post.money_cell_all;
import static com.privilia.moneymanage.Http_post.post_CellList;
import static compoment.paycount_compoment.end_time;
import static compoment.paycount_compoment.select_classno;
import static compoment.paycount_compoment.start_end_time;
import static compoment.paycount_compoment.start_time;

public class cellcount_compoment extends RelativeLayout{

    /**
     * Static so the static refresh can write the total; it points at the view of the most recently
     * built instance.
     */
    public static TextView totalmoney_text;
    TextView back_text;
    View view;
    static TextView start_text;
    static TextView end_text;
    ConstraintLayout start_cl;
    ConstraintLayout end_cl;
    static String inout_type = "";

    private static RecyclerView mRecycleView;
    private static List payList = new ArrayList<>();

    public cellcount_compoment(Context context) {
        super(context);
        init();
    }

    /**
     * Closes the screen by handing null to IndexActivity.DrawClick.
     */
    public static void cellcount_compoment_close() {
        IndexActivity.DrawClick(null);
    }

    public void init() {
        // Records this screen's name in the shared global_page.
        global_page = "cellcount_compoment";

        view = inflate(getContext(), R.layout.cellcount_compoment, this);
        back_text = view.findViewById(R.id.textView47);
        totalmoney_text = view.findViewById(R.id.textView46);
        mRecycleView = view.findViewById(R.id.constraintLayout8);
        start_cl = view.findViewById(R.id.start_cl);
        end_cl = view.findViewById(R.id.end_cl);
        start_text = view.findViewById(R.id.textView19);
        end_text = view.findViewById(R.id.textView22);

        // Seeds the range only when none exists yet, so a range chosen earlier on this or the
        // export screen is kept; the year comes from count_compoment.global_select_year, so that
        // must already be set.
        if(start_time.equals("")){
            Calendar c = Calendar.getInstance();
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            String sel_month_text = "";
            String sel_day_text = "";
            // Calendar.MONTH is zero-based, so month values 0 to 8 are displayed months 1 to 9 and
            // get a leading zero; e.g. month 3 with day 7 gives Y/04/01 to Y/04/07, where Y is the
            // selected year.
            if(month < 9){
                sel_month_text = "0" + (month + 1);
            } else {
                sel_month_text = "" + (month + 1);
            }
            if(day < 10){
                sel_day_text = "0" + day;
            } else {
                sel_day_text = "" + day;
            }
            start_time = count_compoment.global_select_year + "/" + sel_month_text + "/01";
            end_time = count_compoment.global_select_year + "/" + sel_month_text + "/" + sel_day_text;
        }

        start_text.setText(start_time);
        end_text.setText(end_time);

        // 指定起始日期
        start_cl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks the pick as this screen's start date in the shared start_end_time before
                // select_day opens the picker; the end listener uses "end_cell".
                start_end_time = "start_cell";
                Log.d("xxx", "start_end_time = " + start_end_time);
                select_day(start_text, "選擇日期", true);
            }
        });

        // 指定結束日期
        end_cl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                start_end_time = "end_cell";
                select_day(end_text, "選擇日期", true);
            }
        });

        back_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cellcount_compoment_close();
            }
        });

        refresh_cellcount_table();
    }

    /**
     * Swaps the range if it is reversed, posts it, and on code "01" shows the total with the
     * currency sign and rebuilds the list adapter; any other code shows that code's toast.
     */
    public static void refresh_cellcount_table() {
        Log.d("xxx", "refresh_cellcount_table");

        // 確認日期大小
        int end = Integer.parseInt(end_time.replace("/", ""));
        // Removing the slashes from a zero-padded date gives a yyyyMMdd number, so integer order
        // matches date order; an end of Y/03/01 and a start of Y/03/15 give end < start and the
        // two values swap.
        int start = Integer.parseInt(start_time.replace("/", ""));
        if(end < start){
            String old_start_time = start_time;
            start_time = end_time;
            end_time = old_start_time;
            start_text.setText(start_time);
            end_text.setText(end_time);
        }

        post_CellList(new String[]{select_classno, start_time, end_time}, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // The reply's msg.obj is a String[] whose first element is the result code; "01"
                // means success.
                String code = ((String[]) msg.obj)[0];

                if(code.equals("01")){

                    global_activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Shows money_cell_all followed by the text_common_dolor_sign string,
                            // set through runOnUiThread.
                            totalmoney_text.setText(money_cell_all + global_activity.getString(R.string.text_common_dolor_sign));
                        }
                    });

                    // A new layout manager and adapter are set on each refresh; an empty result
                    // gets a one-item list holding an empty string, so NoneRecycleViewAdapter
                    // receives exactly one row.
                    if (Http_post.input_no_array.size() > 0) {
                        LinearLayoutManager mLayoutManager = new LinearLayoutManager(global_activity, LinearLayoutManager.VERTICAL, false);
                        InputRecycleViewAdapter mAdapter = new InputRecycleViewAdapter(Http_post.input_no_array);
                        mRecycleView.setLayoutManager(mLayoutManager);
                        mRecycleView.setAdapter(mAdapter);
                    }
                    else {
                        List nullList = new ArrayList<>();
                        nullList.add("");
                        LinearLayoutManager mLayoutManager = new LinearLayoutManager(global_activity, LinearLayoutManager.VERTICAL, false);
                        NoneRecycleViewAdapter mAdapter = new NoneRecycleViewAdapter(nullList);
                        mRecycleView.setLayoutManager(mLayoutManager);
                        mRecycleView.setAdapter(mAdapter);
                    }

                } else {
                    // coderet turns the code into a string resource id, which getString resolves
                    // for the toast.
                    showtoast(global_activity.getString(coderet(code)));
                }
            }
        });
    }


}
