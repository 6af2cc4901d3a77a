/*
 * Row view for a partner list: it inflates its layout and exposes the name label and delete icon
 * as public fields for the caller to fill and wire.
 */
package compoment;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privilia.moneymanage.R;

public class partner_cell_compoment extends RelativeLayout {
    View view;
    public TextView name_text;
    public ImageView delete_img;
    public partner_cell_compoment(Context context) {
        super(context);
        init();
    }

    public void init() {
        view = inflate(getContext(), R.layout.partner_cell_compoment, this);
        name_text = view.findViewById(R.id.name2_label3);
        delete_img = view.findViewById(R.id.delete2_imageview);
    }
}
