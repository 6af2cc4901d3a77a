/*
 * Shows income-minus-pay statistics for a selected year. The selected year and mode live in static
 * fields that other screens read, and init shows their labels. The year, mode and type areas each
 * open a pop_select_compoment over the activity content. Picking a year or a mode updates the
 * shared field, removes the picker and calls refresh_count_table. refresh_count_table posts
 * select_bookid, the year, global_language and the mode through post_SearchPay and shows one
 * income-minus-pay value per result row.
 */
package compoment;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.privilia.moneymanage.Http_post;
import com.privilia.moneymanage.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static com.privilia.moneymanage.Common_Function.coderet;
import static com.privilia.moneymanage.Common_Function.global_activity;
import static com.privilia.moneymanage.Common_Function.global_language;
import static com.privilia.moneymanage.Common_Function.global_page;
import static com.privilia.moneymanage.Common_Function.select_bookid;
import static com.privilia.moneymanage.Common_Function.showtoast;
import static com.privilia.moneymanage.Http_post.post_SearchPay;

public class count_compoment extends RelativeLayout{

    View view;

    /**
     * Holds one Double per result row: that row's income minus its pay.
     */
    private List mList;

    TextView year_text;
    TextView mode_text;
    TextView mode2_text;
    ConstraintLayout year_cl;
    ConstraintLayout mode_cl;
    ConstraintLayout count_cl;

    private RecyclerView mRecycleView;
    /**
     * 0 means unset; init replaces it with the current calendar year. cellcount_compoment and
     * export_compoment build their default ranges from it.
     */
    public static int global_select_year = 0;
    /**
     * Mode codes 1 to 4 pick the year, month, week and date labels; 2 (month) is the default.
     */
    public static int global_select_mode = 2;
    public static int global_select_type = 0;

    public count_compoment(Context context) {
        super(context);
        init();
    }

    public void init() {
        global_page = "count_compoment";

        view = inflate(getContext(), R.layout.count_compoment, this);
        year_cl = view.findViewById(R.id.start_cl);
        mode_cl = view.findViewById(R.id.end_cl);
        count_cl = view.findViewById(R.id.constraintLayout9a);
        year_text = view.findViewById(R.id.textView19);
        mode_text = view.findViewById(R.id.textView22);
        mode2_text =  view.findViewById(R.id.textView25);
        Calendar c = Calendar.getInstance();
        if(global_select_year == 0) {
            global_select_year = c.get(Calendar.YEAR);
        }
        year_text.setText(global_select_year + global_activity.getString(R.string.text_common_year));
        // A mode outside 1 to 4 leaves both labels as inflated.
        if(global_select_mode == 1){
            mode_text.setText(global_activity.getString(R.string.text_count_year));
            mode2_text.setText(global_activity.getString(R.string.text_count_year));
        }
        if(global_select_mode == 2) {
            mode_text.setText(global_activity.getString(R.string.text_count_month));
            mode2_text.setText(global_activity.getString(R.string.text_count_month));
        }
        if(global_select_mode == 3) {
            mode_text.setText(global_activity.getString(R.string.text_count_week));
            mode2_text.setText(global_activity.getString(R.string.text_count_week));
        }
        if(global_select_mode == 4){
            mode_text.setText(global_activity.getString(R.string.text_count_date));
            mode2_text.setText(global_activity.getString(R.string.text_count_date));
        }

        year_cl.setOnClickListener(new OnClickListener(){
            // 選擇年度
            @Override
            public void onClick(View v){
                pop_select_compoment psc = new pop_select_compoment(global_activity);
                global_activity.addContentView(psc, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

                psc.ok_text.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The year is parsed from the chosen row's text, so that text must be a
                        // plain integer or parseInt throws.
                        global_select_year = Integer.parseInt(psc.select_tv[psc.select_index].getText().toString());
                        year_text.setText(psc.select_tv[psc.select_index].getText().toString() + global_activity.getString(R.string.text_common_year));
                        ((ViewGroup) psc.getParent()).removeView(psc);
                        refresh_count_table();
                    }
                });

                // The OK listener is attached before read_year fills the picker.
                psc.read_year();

            }
        });

        count_cl.setOnClickListener(new OnClickListener(){
            // 選擇類別
            @Override
            public void onClick(View v){
                pop_select_compoment pop_select_compoment = new pop_select_compoment(global_activity);
                global_activity.addContentView(pop_select_compoment, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

                // Opens a picker filled by read_type.
                pop_select_compoment.read_type();

            }
        });

        mode_cl.setOnClickListener(new OnClickListener(){
            // 選擇統計模式
            @Override
            public void onClick(View v){
                pop_select_compoment psc = new pop_select_compoment(global_activity);
                global_activity.addContentView(psc, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

                psc.ok_text.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Picker row index 0 to 3 maps to mode index + 1; row 2 sets week mode 3.
                        // An index outside 0 to 3 keeps the old mode but still closes the picker
                        // and refreshes.
                        if(psc.select_index == 0){
                            mode_text.setText(global_activity.getString(R.string.text_count_year));
                            mode2_text.setText(global_activity.getString(R.string.text_count_year));
                            global_select_mode = 1;
                        }
                        if(psc.select_index == 1) {
                            mode_text.setText(global_activity.getString(R.string.text_count_month));
                            mode2_text.setText(global_activity.getString(R.string.text_count_month));
                            global_select_mode = 2;
                        }
                        if(psc.select_index == 2) {
                            mode_text.setText(global_activity.getString(R.string.text_count_week));
                            mode2_text.setText(global_activity.getString(R.string.text_count_week));
                            global_select_mode = 3;
                        }
                        if(psc.select_index == 3) {
                            mode_text.setText(global_activity.getString(R.string.text_count_date));
                            mode2_text.setText(global_activity.getString(R.string.text_count_date));
                            global_select_mode = 4;
                        }
                        ((ViewGroup) psc.getParent()).removeView(psc);
                        refresh_count_table();
                    }
                });

                psc.read_mode();

            }
        });
        mRecycleView = view.findViewById(R.id.mRecycleView);
        mList = new ArrayList<>();
        refresh_count_table();
    }

    public void refresh_count_table() {
        // Parameters go as strings in the order book id, year, language, mode; year Y in month
        // mode sends "Y" and "2".
        post_SearchPay(new String[]{select_bookid, global_select_year + "", global_language, global_select_mode + ""}, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                String code = ((String[]) msg.obj)[0];
                // Cleared on every reply, whether or not the code is "01".
                mList.clear();

                if(code.equals("01")){
                    // income_array and pay_array are read at each index of title_array, so they
                    // must be at least as long. Values are parsed as doubles; income "120.5" and
                    // pay "20" give 100.5.
                    for(int i = 0; i < Http_post.title_array.size(); i++){
                        mList.add(
                            Double.parseDouble(Http_post.income_array.get(i)) - Double.parseDouble(Http_post.pay_array.get(i))
                        );
                    }

                    // A new layout manager and adapter are set on every refresh instead of reusing
                    // the old ones.
                    LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
                    MyRecycleViewAdapter mAdapter = new MyRecycleViewAdapter(mList);
                    mRecycleView.setLayoutManager(mLayoutManager);
                    mRecycleView.setAdapter(mAdapter);
                } else {
                    showtoast(global_activity.getString(coderet(code)));
                }
            }
        });
    }
}
