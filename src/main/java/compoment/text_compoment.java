/*
 * Inflates a one-text row layout and exposes its TextView as content_text, which
 * pop_select_compoment fills, colours and makes clickable.
 */
package compoment;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privilia.moneymanage.R;

public class text_compoment extends RelativeLayout {
    View view ;
    TextView content_text;

    public text_compoment(Context context) {
        super(context);
        init();
    }

    public void init(){
        view = inflate(getContext(),R.layout.text_compoment,this);
        content_text = view.findViewById(R.id.textView24);

    }

}
