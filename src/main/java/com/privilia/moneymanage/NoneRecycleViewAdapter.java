/*
 * Shows one placeholder row, inflated from the none_compoment layout, for each element of the
 * given list. Binding leaves the row as inflated, so the list serves only as a count.
 */
package com.privilia.moneymanage;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class NoneRecycleViewAdapter extends RecyclerView.Adapter<NoneRecycleViewAdapter.MyHolder> {

    /**
     * Only size() is read from this list, so its elements can be of any type and are never
     * inspected.
     */
    private List mList;

    public NoneRecycleViewAdapter(List list) {
        this.mList = list;
    }


    @Override
    public MyHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.none_compoment,viewGroup, false);
        MyHolder holder = new MyHolder(v);
        return holder;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {

    }

    class MyHolder extends RecyclerView.ViewHolder{


        public MyHolder(@NonNull View itemView) {
            super(itemView);
        }
    }


}
