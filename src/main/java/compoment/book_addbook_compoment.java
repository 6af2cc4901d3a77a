/*
 * Inflates a panel with a name input, a title text and an OK icon, and attaches no listeners,
 * leaving its package-private fields for the creating code to fill and wire.
 */
package compoment;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privilia.moneymanage.R;

public class book_addbook_compoment extends RelativeLayout {
    View view;
    ImageView ok_img;
    EditText input_edit;
    TextView title_text;
    public book_addbook_compoment(Context context) {
        super(context);
        init();
    }

    public void init(){
        view = this.inflate(getContext(), R.layout.book_addbook_compoment,this);
        ok_img = view.findViewById(R.id.imageView7);
        input_edit = view.findViewById(R.id.textView5);
        title_text = view.findViewById(R.id.textView11);
    }
}
