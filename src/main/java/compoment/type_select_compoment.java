/*
 * Builds a pop-up list of spending or income categories for the selected book and writes the
 * tapped category into input_compoment's shared static fields. Construction calls init, which
 * fills data_ll from the parallel Http_post lists, adds an edit row that opens EditTypeActivity,
 * and may pad the list with a blank tap-to-close area. The static view and
 * is_type_select_compoment flag record the currently open pop-up, so type_select_compoment_close
 * works on whichever instance was built last.
 */
package compoment;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.privilia.moneymanage.Common_Function;
import com.privilia.moneymanage.EditTypeActivity;
import com.privilia.moneymanage.Http_post;
import com.privilia.moneymanage.MainActivity;
import com.privilia.moneymanage.R;

import static com.privilia.moneymanage.Common_Function.global_activity;

public class type_select_compoment extends RelativeLayout {
    public type_select_compoment(Context context) {
        super(context);
        init();
    }
    /**
     * Set true in init and false on close, so other code can tell whether the pop-up is showing.
     */
    public static boolean is_type_select_compoment = false;
    /**
     * Static, so building a second pop-up replaces this reference and close then removes only the
     * newer one.
     */
    static View view;
    /**
     * Number of category rows added by the latest init, used for the padding height below.
     */
    private static int ll_count;

    /**
     * The view must still be attached when this runs, because its parent is read to remove it.
     */
    public static void type_select_compoment_close() {
        is_type_select_compoment = false;
        ((ViewGroup)view.getParent()).removeView(view);
    }

    public void init() {

        is_type_select_compoment = true;
        // With this layout as root, inflate returns the root itself, so a tap anywhere that no row
        // consumes closes the pop-up.
        view = inflate(getContext(), R.layout.type_select_compoment, this);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                type_select_compoment_close();
            }
        });

        data_ll = view.findViewById(R.id.data_ll);
        scl = view.findViewById(R.id.scl);

        // Reset because the static count would otherwise carry over from the previous pop-up.
        ll_count = 0;

        //使用於cellcount或input
        boolean is_out = true;

        // From the cell-count page the direction comes from count_compoment, where type 2 means
        // spending; elsewhere add_compoment.isOut decides.
        if(Common_Function.global_page.equals("input_compoment-cellcount_compoment") == true)
        {
            is_out = count_compoment.global_select_type == 2;
        }
        else
        {
            is_out = add_compoment.isOut;
        }

        //支出
        if(is_out)
        {
            // Http_post.bookid, inout, show, picid, classtitle and classno are read at the same
            // index, so they must stay aligned and at least as long as bookid.
            for(int i = 0 ; i < Http_post.bookid.size() ; i++)
            {
                // Only categories of the selected book, in the spending direction, whose show flag
                // is the string "True" get a row.
                if (Http_post.bookid.get(i).equals(Common_Function.select_bookid) && Http_post.inout.get(i).equals("out") && Http_post.show.get(i).equals("True"))
                {

                    ll_count = ll_count + 1;

                    select_cell_compoment select_cell = new select_cell_compoment(global_activity);
                    select_cell.icon_image.setImageResource(Common_Function.outpic(Http_post.picid.get(i)));
                    select_cell.type_text.setText(Http_post.classtitle.get(i));
                    // Copied into a final local so the click listener can use the row's index.
                    final int finalI = i;
                    select_cell.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Closing first and then filling input_compoment's icon, title and
                            // class number applies the choice.
                            type_select_compoment_close();
                            input_compoment.global_TypeIcon_img.setImageResource(Common_Function.outpic(Http_post.picid.get(finalI)));
                            input_compoment.global_TypeText_text.setText(Http_post.classtitle.get(finalI));
                            input_compoment.global_classno = Http_post.classno.get(finalI);
                        }
                    });
                    data_ll.addView(select_cell, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Common_Function.DpToPx(global_activity, 54)));
                }
            }
        }
        else
        {
            //收入
            for(int i = 0 ; i < Http_post.bookid.size() ; i++)
            {
                if (Http_post.bookid.get(i).equals(Common_Function.select_bookid) && Http_post.inout.get(i).equals("in") && Http_post.show.get(i).equals("True"))
                {
                    ll_count = ll_count + 1;

                    select_cell_compoment select_cell = new select_cell_compoment(global_activity);
                    select_cell.icon_image.setImageResource(Common_Function.inpic(Http_post.picid.get(i)));
                    select_cell.type_text.setText(Http_post.classtitle.get(i));
                    data_ll.addView(select_cell, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Common_Function.DpToPx(global_activity, 54)));
                    final int finalI = i;
                    select_cell.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            type_select_compoment_close();
                            input_compoment.global_TypeIcon_img.setImageResource(Common_Function.inpic(Http_post.picid.get(finalI)));
                            input_compoment.global_TypeText_text.setText(Http_post.classtitle.get(finalI));
                            input_compoment.global_classno = Http_post.classno.get(finalI);
                        }
                    });
                }
            }
        }

        // Edit row, always added last, in grey with a pencil icon.
        select_cell_compoment select_cell = new select_cell_compoment(global_activity);
        select_cell.bg_cl.setBackgroundColor(Color.LTGRAY);
        select_cell.icon_image.setImageResource(R.drawable.pencil);
        // The label follows add_compoment.isOut alone, whichever page opened the pop-up.
        if(add_compoment.isOut)
        {
            select_cell.type_text.setText(global_activity.getString(R.string.text_pop_out_edit));
        }
        else
        {
            select_cell.type_text.setText(global_activity.getString(R.string.text_pop_in_edit));
        }

        select_cell.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                type_select_compoment_close();
                Common_Function.present_View(global_activity, EditTypeActivity.class, 0, false);
            }
        });

        data_ll.addView(select_cell, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Common_Function.DpToPx(global_activity, 54)));

        // Padding equals the screen height minus one 54dp row per category plus the edit row,
        // minus 331dp. For example, with 5 categories and DpToPx giving 3 px per dp, 2000 - 972 -
        // 993 leaves 35 px.
        int space = MainActivity.global_height - Common_Function.DpToPx(global_activity, (ll_count + 1)*54) - Common_Function.DpToPx(global_activity, 331);
        // No padding is added when the rows already fill the space.
        if(space > 0)
        {
            RelativeLayout rl = new RelativeLayout(global_activity);
            data_ll.addView(rl, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, space));
            rl.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    type_select_compoment_close();
                }
            });
        }
    }


    ScrollView scl;
    LinearLayout data_ll;


}
