/*
 * Builds one row from the count_cell_compoment layout for each element of the given list. The
 * holder finds the title, range, income, pay and sum text views when it is created. Binding writes
 * nothing into them, so each row shows whatever the layout itself holds.
 */
package compoment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.privilia.moneymanage.R;

import java.util.List;

class GraphCellRecycleViewAdapter extends RecyclerView.Adapter<GraphCellRecycleViewAdapter.MyHolder> {

    private List mList;

    GraphCellRecycleViewAdapter(List list) {
        this.mList = list;
    }


    @Override
    public MyHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.count_cell_compoment,viewGroup, false);
        MyHolder holder = new MyHolder(v);
        return holder;
    }

    @Override
    public int getItemCount() {
        // The row count follows the list passed to the constructor, and a null list throws
        // NullPointerException here.
        return mList.size();
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {

    }

    class MyHolder extends RecyclerView.ViewHolder{

       /**
        * The constructor below fills these once per holder, and no method in this adapter writes
        * to them.
        */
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
