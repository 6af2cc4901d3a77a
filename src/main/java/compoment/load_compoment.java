/*
 * Full-screen overlay; setting even a null click listener marks the root clickable, so taps stop
 * here instead of reaching the views beneath it.
 */
package compoment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.privilia.moneymanage.R;

public class load_compoment extends RelativeLayout {
    View view;
    public static Button stop_measure_textview;


    public load_compoment(Context context) {
        super(context);
        init();
    }

    public void init() {
        view=LayoutInflater.from(getContext()).inflate(R.layout.load_compoment, this);
        view.setOnClickListener(null);
    }


}
