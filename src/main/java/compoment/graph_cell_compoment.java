/*
 * Shows a vertical RecyclerView, filled by refresh_count_table with the integers 0 to 999 through
 * GraphCellRecycleViewAdapter; init calls it once after inflating the layout.
 */
package compoment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.privilia.moneymanage.R;

import java.util.ArrayList;
import java.util.List;

public class graph_cell_compoment extends RelativeLayout {
    View view;

    private RecyclerView mRecycleView;
    private List mList;

    public graph_cell_compoment(Context context) {
        super(context);
        init();
    }

    public void init() {
        view=LayoutInflater.from(getContext()).inflate(R.layout.graph_cell_compoment, this);
        mRecycleView = view.findViewById(R.id.mRecycleView);
        mList = new ArrayList();
        refresh_count_table();
    }

    /**
     * mList is never cleared, so each call appends another 1000 values and builds a new adapter
     * and layout manager; after two calls the adapter sees 2000 entries.
     */
    public  void refresh_count_table(){
        for(int i = 0; i < 1000; i++){
            mList.add(i);
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        GraphCellRecycleViewAdapter adapter = new GraphCellRecycleViewAdapter(mList);
        mRecycleView.setLayoutManager(layoutManager);
        mRecycleView.setAdapter(adapter);
    }




}
