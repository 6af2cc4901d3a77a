/*
 * Full-screen popup for adding an account book. It first shows book_addselect_compoment with two
 * choices, and either choice swaps a book_addbook_compoment form into content_rl. The "add" choice
 * sends the typed text with Http_post.userno to post_JoinBook, and "new" sends the same to
 * post_CreateBook. On a "01" reply the book list is refreshed, a success toast is shown and the
 * popup closes. A static view and the is_pop_addbook_compoment flag let other code close it or
 * check whether it is showing.
 */
package compoment;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.privilia.moneymanage.Http_post;
import com.privilia.moneymanage.R;

import static com.privilia.moneymanage.Common_Function.animate_alpha_action;
import static com.privilia.moneymanage.Common_Function.coderet;
import static com.privilia.moneymanage.Common_Function.global_activity;
import static com.privilia.moneymanage.Common_Function.keyboard_down;
import static com.privilia.moneymanage.Common_Function.showtoast;

public class pop_addbook_compoment extends RelativeLayout {

    /**
     * True from init until pop_addbook_compoment_close runs.
     */
    public static boolean is_pop_addbook_compoment = false;
    /**
     * Static, so it points at the most recently built popup, and close acts only on that one.
     */
    static  View view = null;
    ImageView close;
    RelativeLayout content_rl;
    /**
     * Needs a popup to have been built, since view is dereferenced. Removal only happens while the
     * popup is attached, so a second call leaves the hierarchy unchanged, and the keyboard is
     * hidden each time.
     */
    public static void pop_addbook_compoment_close(){

        view.setOnClickListener(null);
        is_pop_addbook_compoment  = false;
        if (view.getParent() != null) {
            (( ViewGroup)view.getParent()).removeView(view);
        }
        keyboard_down();
    }
    public pop_addbook_compoment(Context context) {
        super(context);
        init();
    }

    public void init() {
        is_pop_addbook_compoment  = true;
        // Inflating with this as root makes view the popup itself.
        view = inflate(getContext(), R.layout.pop_addbook_compoment, this);
        // A click that reaches the popup's own area closes it.
        view.setOnClickListener(new OnClickListener() { @Override public void onClick(View view) {
            pop_addbook_compoment_close();
        }
        });

        content_rl = view.findViewById(R.id.content_rl);
        close = view.findViewById(R.id.cancel_imageview);
        book_addselect_compoment book_addselect = new book_addselect_compoment(global_activity);
        content_rl.addView(book_addselect,new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT));

        // "add" path: the form keeps its default title and hint.
        book_addselect.add_cl.setOnClickListener(new OnClickListener() { @Override public void onClick(View view) {
            book_addbook_compoment bac = new book_addbook_compoment(global_activity);
            // The chooser is removed so content_rl holds only the form.
            content_rl.removeAllViews();
            content_rl.addView(bac,new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT));
            animate_alpha_action(bac);

            bac.ok_img.setOnClickListener(new OnClickListener() { @Override public void onClick(View v) {
                // Empty input shows a toast and sends nothing.
                if(bac.input_edit.getText().toString().equals("")){showtoast(global_activity.getString(R.string.text_book_new_toast_null));return;}
                Http_post.post_JoinBook(new String[]{
                                bac.input_edit.getText().toString(),Http_post.userno},
                        new Handler() { public void handleMessage(Message msg) {
                            String code = ((String[])msg.obj)[0];
                            if(code.equals("01")){
                                // The book list is refreshed before the popup closes.
                                book_compoment.refresh_book_table();
                                showtoast(global_activity.getString(R.string.text_book_add_toast_success));
                                pop_addbook_compoment_close();
                            }else{
                                showtoast(global_activity.getString(coderet(code)));
                            }
                        }
                        });
            }
            });
        }
        });

        // "new" path: same form, retitled and with a different hint, sent to post_CreateBook.
        book_addselect.new_cl.setOnClickListener(new OnClickListener() { @Override public void onClick(View view) {
            Log.d("xxxx","new_cl");
            book_addbook_compoment bac = new book_addbook_compoment(global_activity);
            content_rl.removeAllViews();
            content_rl.addView(bac,new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT));
            bac.title_text.setText(global_activity.getString(R.string.text_book_new_create));
            bac.input_edit.setHint(global_activity.getString(R.string.text_book_new_create_add));
            animate_alpha_action(bac);
            bac.ok_img.setOnClickListener(new OnClickListener() { @Override public void onClick(View v) {
                if(bac.input_edit.getText().toString().equals("")){showtoast(global_activity.getString(R.string.text_book_new_toast_null));return;}
                Http_post.post_CreateBook(new String[]{
                                bac.input_edit.getText().toString(),Http_post.userno},
                        new Handler() { public void handleMessage(Message msg) {
                            String code = ((String[])msg.obj)[0];
                            if(code.equals("01")){
                                book_compoment.refresh_book_table();
                                showtoast(global_activity.getString(R.string.text_book_create_toast_success));
                                pop_addbook_compoment_close();
                            }else{
                                showtoast(global_activity.getString(coderet(code)));
                            }
                        }
                        });
            }
            });
        }
        });


        // The close icon uses the same close as a backdrop tap.
        close.setOnClickListener(new OnClickListener() { @Override public void onClick(View view) {
            pop_addbook_compoment_close();
        }
        });

    }
}
