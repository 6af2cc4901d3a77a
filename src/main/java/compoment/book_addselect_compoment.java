/*
 * Inflates a two-choice panel and exposes its two containers, add_cl and new_cl, as
 * package-private fields; it attaches no listeners, so click handling is left to the code that
 * creates it.
 */
package compoment;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.privilia.moneymanage.R;

public class book_addselect_compoment extends RelativeLayout {
    View view;
    ConstraintLayout new_cl,add_cl;
    public book_addselect_compoment(Context context) {
        super(context);
        init();
    }

    public void init(){
        view = this.inflate(getContext(), R.layout.book_addselect_compoment,this);
        add_cl = view.findViewById(R.id.add_cl);
        new_cl = view.findViewById(R.id.new_cl);
    }
}
