/*
 * Inflates a list cell with an icon, a type label and a background container, and keeps references
 * to them for code in the same package to fill; it sets no content or listeners itself.
 */
package compoment;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.privilia.moneymanage.R;

public class select_cell_compoment extends RelativeLayout {
    View view ;
    ImageView icon_image ;
    TextView type_text;
    ConstraintLayout bg_cl;

    public select_cell_compoment(Context context) {
        super(context);
        init();
    }

    public void init(){
        view = inflate(getContext(),R.layout.select_cell_compoment,this);
        icon_image = view.findViewById(R.id.imageView4);
        type_text = view.findViewById(R.id.textView5);
        bg_cl = view.findViewById(R.id.edit_cl);




    }
}
