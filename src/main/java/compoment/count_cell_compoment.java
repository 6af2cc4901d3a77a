/*
 * Inflates a count row layout and binds its title, range, income, pay and sum text views, without
 * setting any text or listeners.
 */
package compoment;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privilia.moneymanage.R;

public class count_cell_compoment extends RelativeLayout{

    View view;
    TextView title_text;
    TextView range_text;
    TextView income_text;
    TextView pay_text;
    TextView sum_text;

    public count_cell_compoment(Context context) {
        super(context);
        init();
    }

    public void init() {
        view = inflate(getContext(), R.layout.count_cell_compoment, this);
        title_text = view.findViewById(R.id.textView20a);
        range_text = view.findViewById(R.id.textView20a2);
        income_text = view.findViewById(R.id.textView26);
        pay_text = view.findViewById(R.id.textView27);
        sum_text = view.findViewById(R.id.textView28);
    }

}
