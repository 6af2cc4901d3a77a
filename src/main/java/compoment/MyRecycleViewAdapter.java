/*
 * Fills summary rows from the count_cell_compoment layout. Title, range, income and pay come from
 * the static lists in Http_post. The sum comes from the constructor's list, whose size also sets
 * the row count. The sum is coloured by its sign.
 */
package compoment;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.privilia.moneymanage.Http_post;
import com.privilia.moneymanage.R;

import java.util.List;

class MyRecycleViewAdapter extends RecyclerView.Adapter<MyRecycleViewAdapter.MyHolder> {

    private List mList;

    MyRecycleViewAdapter(List list) {
        this.mList = list;
    }


    // 初始化控制項，並將版面載入
    @Override
    public MyHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.count_cell_compoment,viewGroup, false);
        MyHolder holder = new MyHolder(v);
        return holder;
    }


    // 綁定屬性
    @Override
    public void onBindViewHolder(MyHolder holder, int position) {

        holder.title_text.setText(Http_post.title_array.get(position));
        holder.range_text.setText(Http_post.range_array.get(position));
        holder.income_text.setText(Http_post.income_array.get(position));
        holder.pay_text.setText(Http_post.pay_array.get(position));
        // Each element is shown through toString and must also parse as a double below, otherwise
        // parseDouble throws NumberFormatException.
        holder.sum_text.setText(mList.get(position).toString());



        // Red marks a negative sum and black everything else. For example, "-12.5" parses below
        // zero and turns red, while "30.0" and "0.0" stay black. Black is set explicitly because a
        // recycled holder may still carry red from an earlier row.
        if(Double.parseDouble(mList.get(position).toString())<0&&!mList.get(position).toString().equals("0.0"))
        {


            holder.sum_text.setTextColor(Color.RED);

        }
        else
        {


            holder.sum_text.setTextColor(Color.BLACK);

        }

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class MyHolder extends RecyclerView.ViewHolder{

        TextView title_text,range_text,income_text,pay_text,sum_text;

        public MyHolder(@NonNull View itemView) {
            super(itemView);


            title_text = itemView.findViewById(R.id.textView20a);
            range_text = itemView.findViewById(R.id.textView20a2);
            income_text = itemView.findViewById(R.id.textView26);
            pay_text = itemView.findViewById(R.id.textView27);
            sum_text = itemView.findViewById(R.id.textView28);
        }
    }

}
