/*
 * Inflates one row of the book list and exposes its parts as package-private fields: the title and
 * editor texts, the status dot, the background container, and the edit and delete icons. It sets
 * no content or listeners itself; book_compoment.refresh_book_table fills each row, tags it with
 * the book id and wires its clicks.
 */
package compoment;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.privilia.moneymanage.R;

public class book_cell_compoment extends RelativeLayout {
    View view;
    TextView dot_text,booktitle_text,bookeditor_text;
    ConstraintLayout bg_cl;
    ImageView edit_img,delete_img;
    public book_cell_compoment(Context context) {
        super(context);
        init();
    }

    public void init(){
        view = this.inflate(getContext(), R.layout.book_cell_compoment,this);
        booktitle_text = view.findViewById(R.id.name2_label);
        bookeditor_text = view.findViewById(R.id.name2_label3);
        dot_text = view.findViewById(R.id.dot2_textview);
        bg_cl = view.findViewById(R.id.userList2_CL);
        edit_img = view.findViewById(R.id.edit2_imageview);
        delete_img = view.findViewById(R.id.delete2_imageview);
    }
}
