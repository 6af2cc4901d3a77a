/*
 * Container screen that inflates its layout and puts one graph_cell_compoment into the datall
 * LinearLayout, full width and as tall as its content.
 */
package compoment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.privilia.moneymanage.Common_Function;
import com.privilia.moneymanage.R;

public class graph_compoment extends RelativeLayout {
    View view;
    LinearLayout datall;


    public graph_compoment(Context context) {
        super(context);
        init();
    }

    public void init() {
        view=LayoutInflater.from(getContext()).inflate(R.layout.graph_compoment, this);
        datall=view.findViewById(R.id.datall);

        // The cell is built with Common_Function.global_activity as its context, not with this
        // component's getContext().
        graph_cell_compoment graph_cell_compoment = new  graph_cell_compoment(Common_Function.global_activity);
        datall.addView(graph_cell_compoment,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));


    }
}
