/*
 * Lists spending or income categories with a count, share and total, reading each row from the
 * static CountPay_* lists in Http_post by position. Each row also gets a bar whose width is the
 * category's share of the usable screen width. Tapping a row stores its class number in
 * paycount_compoment.select_classno and replaces IndexActivity.page1 with a new
 * cellcount_compoment.
 */
package compoment;

import static com.privilia.moneymanage.Common_Function.global_activity;
import static com.privilia.moneymanage.MainActivity.global_width;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.privilia.moneymanage.Common_Function;
import com.privilia.moneymanage.Http_post;
import com.privilia.moneymanage.IndexActivity;
import com.privilia.moneymanage.R;

import java.util.List;

class PayRecycleViewAdapter extends RecyclerView.Adapter<PayRecycleViewAdapter.MyHolder> {

    private List mList;


    PayRecycleViewAdapter(List list) {
        this.mList = list;
    }


   // 初始化控制項，並將版面載入
    @Override
    public MyHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.pay_cell_compoment,viewGroup, false);
        MyHolder holder = new MyHolder(v);
        return holder;
    }



    // 綁定屬性
    @Override
    public void onBindViewHolder(MyHolder holder, final int positionall) {



        // A global_select_type of 2 picks the outpic icon set and any other value picks the inpic
        // set, both keyed by the category's picid.
        if(count_compoment.global_select_type==2)
            holder.pic_img.setImageResource(Common_Function.outpic(Http_post.CountPay_picid_array.get(positionall)));
        else
            holder.pic_img.setImageResource(Common_Function.inpic(Http_post.CountPay_picid_array.get(positionall)));

        holder.title_text.setText(Http_post.CountPay_title_array.get(positionall));
        // The count and the total get the localized count suffix and currency-sign suffix
        // appended.
        holder.count_text.setText(Http_post.CountPay_count_array.get(positionall)+global_activity.getString(R.string.text_common_count));
        holder.percent_text.setText(Http_post.CountPay_percent_array.get(positionall));
        holder.moneyall_text.setText(Http_post.CountPay_moneyall_array.get(positionall)+global_activity.getString(R.string.text_common_dolor_sign));

        // A fresh bar view is made on every bind and styled with percent_color_button.
        final RelativeLayout view = new RelativeLayout(global_activity);
        view.setBackgroundResource(R.drawable.percent_color_button);

        // The usable width is the screen width minus 74 dp (33 dp twice plus 8), converted to
        // pixels.
        int all_width = global_width- Common_Function.DpToPx(global_activity,33*2+8);


        // A recycled holder still holds the bar of the row it showed before.
        holder.percent_rl.removeAllViews();
        // Width = 0.01 × usable width × percent with the "%" removed, cast to int so the fraction
        // is dropped. For example, with a usable width of 858 px and "25%", 0.01 × 858 × 25 =
        // 214.5 gives a 214 px bar. The percent text must parse as a number once the "%" is
        // stripped.
        holder.percent_rl.addView(view, new RelativeLayout.LayoutParams((int) (0.01 * all_width * Double.parseDouble(Http_post.CountPay_percent_array.get(positionall).replace("%",""))), RelativeLayout.LayoutParams.MATCH_PARENT));


        holder.bg_cl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {




                  // The class number is stored before the detail page is created and shown with
                  // the fade animation.
                  paycount_compoment.select_classno = Http_post.CountPay_classno_array.get(positionall);

                  IndexActivity.page1.removeAllViews();
                  cellcount_compoment cellcount_page = new cellcount_compoment(global_activity);
                  IndexActivity.page1.addView(cellcount_page, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

                  Common_Function.animate_alpha_action(IndexActivity.page1);

            }
        });


    }

    // 數量
    @Override
    public int getItemCount() {
        return mList.size();
    }


    // 設置控制項
    class MyHolder extends RecyclerView.ViewHolder{

        ImageView pic_img;
        TextView title_text,percent_text,moneyall_text,count_text;
        RelativeLayout percent_rl;

        ConstraintLayout bg_cl;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            pic_img = itemView.findViewById(R.id.imageView4);
            title_text = itemView.findViewById(R.id.textView36);
            percent_text = itemView.findViewById(R.id.textView37);
            moneyall_text = itemView.findViewById(R.id.textView43);

            percent_rl = itemView.findViewById(R.id.percent_rl);
            count_text = itemView.findViewById(R.id.textView44);

            bg_cl = itemView.findViewById(R.id.bg_cl);
        }
    }

}
