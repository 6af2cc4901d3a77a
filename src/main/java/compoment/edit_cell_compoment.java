/*
 * Inflates a category edit row and binds its icon, type text, eye and edit images. It sets no
 * content and attaches no listeners.
 */
package compoment;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privilia.moneymanage.R;

public class edit_cell_compoment extends RelativeLayout{

    View view;
    TextView type_text;
    public static ImageView global_icon_img;
    public static TextView global_type_text;
    ImageView icon_image;
    ImageView edit_img;
    ImageView eye_img;

    public edit_cell_compoment(Context context) {
        super(context);
        init();
    }

    public void init() {
        view = inflate(getContext(), R.layout.edit_cell_compoment, this);
        icon_image = view.findViewById(R.id.imageView4);
        type_text = view.findViewById(R.id.textView5);
        eye_img = view.findViewById(R.id.eye_img);
        edit_img = view.findViewById(R.id.edit_img);
    }
}
