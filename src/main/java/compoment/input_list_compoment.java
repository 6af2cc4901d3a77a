/*
 * Lists the records of the selected book for the current in/out direction, sorted by the static
 * sortby_no_time. init tags global_page, sets the sort label, wires the add button (which replaces
 * page1 with a new input_compoment) and the sort toggle, then loads the table. refresh_input_table
 * posts the query and, on status "01", fills the static recycle_list from
 * Http_post.input_no_array. When that array is empty it shows one row through
 * NoneRecycleViewAdapter instead.
 */
package compoment;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.privilia.moneymanage.Common_Function;
import com.privilia.moneymanage.Http_post;
import com.privilia.moneymanage.IndexActivity;
import com.privilia.moneymanage.NoneRecycleViewAdapter;
import com.privilia.moneymanage.R;

import java.util.ArrayList;
import java.util.List;

public class input_list_compoment extends RelativeLayout {
    View view;

    /**
     * Static so the static refresh_input_table can reach it; it always points at the list of the
     * most recently built instance.
     */
    static RecyclerView recycle_list;
    private List mList;
    TextView add_text;
    TextView sort_text;
    ConstraintLayout sort_cl;
    /**
     * Either "no" or "time". Because it is static, the chosen order survives when the screen is
     * rebuilt, and the label set in init reflects it.
     */
    public static String sortby_no_time="no";



    public input_list_compoment(Context context) {
        super(context);
        init();
    }

    public void init() {
        Common_Function.global_page="input_list_compoment";
        view=LayoutInflater.from(getContext()).inflate(R.layout.input_list_compoment, this);
        recycle_list=view.findViewById(R.id.recycle_list);
        add_text=view.findViewById(R.id.textView41);
        sort_text=view.findViewById(R.id.textView38);
        sort_cl=view.findViewById(R.id.sort_cl);

        add_text.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                IndexActivity.page1.removeAllViews();
                input_compoment input_compoment = new input_compoment(Common_Function.global_activity);
                IndexActivity.page1.addView(input_compoment, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                Common_Function.animate_alpha_action(IndexActivity.page1);
            }
        });

        if (sortby_no_time.equals("no"))
        {
            sort_text.setText(Common_Function.global_activity.getString(R.string.text_input_list_sortorder));
        }
        else
        {
            sort_text.setText(Common_Function.global_activity.getString(R.string.text_input_list_sorttime));
        }
        sort_cl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips between the two orders, updates the label, and reloads at once so the list
                // matches the label.
                if (sortby_no_time.equals("no"))
                {
                    sortby_no_time="time";
                    sort_text.setText(Common_Function.global_activity.getString(R.string.text_input_list_sorttime));
                }
                else
                {
                    sortby_no_time="no";
                    sort_text.setText(Common_Function.global_activity.getString(R.string.text_input_list_sortorder));
                }
                refresh_input_table();
            }
        });

        refresh_input_table();

    }

    /**
     * Static, so other screens can reload the list without holding an instance. It uses
     * add_compoment.isOut to choose "out" or "in".
     */
    public static void refresh_input_table()
    {
        String inout="";
        if (add_compoment.isOut)
        {
            inout="out";
        }
        else
        {
            inout="in";
        }
        // Query payload order is book id, direction, sort key.
        Http_post.post_InputList(new String[]{
                Common_Function.select_bookid,
               inout,
               sortby_no_time

        },new Handler(){
            @Override
            public void handleMessage(Message msg) {
                String code=((String[]) msg.obj)[0];
                if (code.equals("01"))
                {
                    // The handler reads Http_post.input_no_array on success; a new layout manager
                    // and adapter replace the old ones on every reload.
                    if (Http_post.input_no_array.size()>0) {

                        LinearLayoutManager layoutManager = new LinearLayoutManager(Common_Function.global_activity, RecyclerView.VERTICAL, false);
                        InputRecycleViewAdapter adapter = new InputRecycleViewAdapter(Http_post.input_no_array);
                        recycle_list.setLayoutManager(layoutManager);
                        recycle_list.setAdapter(adapter);
                    }
                    else
                    {
                        // A one-item list holding "" gives NoneRecycleViewAdapter exactly one row
                        // to draw when there are no records.
                        ArrayList mList = new ArrayList();
                        mList.add("");
                        LinearLayoutManager layoutManager = new LinearLayoutManager(Common_Function.global_activity, RecyclerView.VERTICAL, false);
                        NoneRecycleViewAdapter adapter = new NoneRecycleViewAdapter(mList);
                        recycle_list.setLayoutManager(layoutManager);
                        recycle_list.setAdapter(adapter);
                    }

                }
                else
                {
                    Common_Function.showtoast(Common_Function.global_activity.getString(Common_Function.coderet(code)));
                }
            }
        });
    }
}
