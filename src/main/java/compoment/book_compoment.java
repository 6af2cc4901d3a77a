/*
 * Shows a popup list of the user's books, lets the user pick one, and commits the pick on OK. A
 * row tap only stores the pending id in local_bookid and recolours the rows. OK copies that id
 * into Common_Function.select_bookid, updates the book name on the index screen, resets the
 * current page through changebook and closes. Owners can open a book's editor or delete it, while
 * others can only leave it, and either action rebuilds the list on success. The root view, row
 * container and row list are static, so refresh_book_table and book_compoment_close act on the
 * most recently built popup and need init to have run first.
 */
package compoment;

import static com.privilia.moneymanage.Common_Function.DpToPx;
import static com.privilia.moneymanage.Common_Function.animate_alpha_action;
import static com.privilia.moneymanage.Common_Function.coderet;
import static com.privilia.moneymanage.Common_Function.global_activity;
import static com.privilia.moneymanage.Common_Function.select_bookid;
import static com.privilia.moneymanage.Common_Function.showtoast;
import static com.privilia.moneymanage.Http_post.bookeditame;
import static com.privilia.moneymanage.Http_post.bookid;
import static com.privilia.moneymanage.Http_post.booktitle;
import static com.privilia.moneymanage.Http_post.bookuserno;
import static com.privilia.moneymanage.Http_post.post_DeleteBook;
import static com.privilia.moneymanage.Http_post.post_LeaveBook;
import static com.privilia.moneymanage.Http_post.userno;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.privilia.moneymanage.Common_Function;
import com.privilia.moneymanage.EditBookActivity;
import com.privilia.moneymanage.Http_post;
import com.privilia.moneymanage.IndexActivity;
import com.privilia.moneymanage.R;

import java.util.ArrayList;

public class book_compoment extends RelativeLayout {
    /**
     * Static so that book_compoment_close can remove the popup without an instance; building
     * another popup replaces this reference.
     */
    static View view;
    TextView close_text,ok_text,newbook_text;
    public static boolean is_book_compoment = false;

    static LinearLayout data_ll;

    /**
     * Rows built by the last refresh_book_table, in list order; row taps walk this list to move
     * the highlight.
     */
    static ArrayList<book_cell_compoment> dot_list = new ArrayList<>();
    /**
     * Pending choice, set by the refresh for the selected book and by row taps, and copied to
     * select_bookid only when OK is tapped.
     */
    static String local_bookid = "";
    /**
     * Number of distinct book rows from the last refresh. Delete taps read it at tap time to
     * refuse removing the last book.
     */
    static int data_count = 0;
    public book_compoment(Context context) {
        super(context);
        init();
    }

    public void init(){
        is_book_compoment = true;
        view = this.inflate(getContext(), R.layout.book_compoment,this);
        animate_alpha_action(view);

        // Taps on the root itself, outside any child that handles its own clicks, close the popup
        // without committing the pending pick.
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                book_compoment_close();
            }
        });
        data_ll = view.findViewById(R.id.data_ll);

        close_text = view.findViewById(R.id.button4);
        ok_text = view.findViewById(R.id.button7);
        close_text.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                book_compoment_close();
            }
        });
        ok_text.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Common_Function.select_bookid = local_bookid;
                // bookid and booktitle are parallel lists, and each entry matching the chosen id
                // writes its title, so with repeated ids the last match's title is shown.
                for(int i=0;i<Http_post.bookid.size();i++){
                    if(Common_Function.select_bookid.equals(Http_post.bookid.get(i))){
                        IndexActivity.global_bookname_text.setText(Http_post.booktitle.get(i));
                    }
                }
                changebook();
                book_compoment_close();

            }
        });
        newbook_text = view.findViewById(R.id.textView10);
        newbook_text.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("xxx","yyy");
                pop_addbook_compoment pop_addbook_compoment = new pop_addbook_compoment(global_activity);
                // The add-book panel is laid over the whole activity content, on top of this
                // popup, which stays open.
                global_activity.addContentView(pop_addbook_compoment,new RelativeLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT,
                        ConstraintLayout.LayoutParams.MATCH_PARENT));
                animate_alpha_action(pop_addbook_compoment);
            }
        });



        refresh_book_table();



    }

    /**
     * Resets the current page after a book change, choosing the action by the name in global_page.
     * The input list is closed, or the input page has its type text cleared and its icon set back
     * to the select drawable, or either count page is redrawn through
     * IndexActivity.DrawClick(null). Any other page name is left unchanged.
     */
    public static void changebook(){
        if(Common_Function.global_page.equals("input_list_compoment")){
            input_compoment.input_compoment_close();
        }else if(Common_Function.global_page.equals("input_compoment")){
            input_compoment.global_TypeText_text.setText("");
            input_compoment.global_TypeIcon_img.setImageResource(R.drawable.select);
        }else if(Common_Function.global_page.equals("count_compoment")){
            IndexActivity.DrawClick(null);
        }else if(Common_Function.global_page.equals("paycount_compoment")){
            IndexActivity.DrawClick(null);
        }
    }

    /**
     * Clears the root click listener, resets the flag and detaches the view if it is still
     * attached. A second call finds no parent and only clears the listener and flag again.
     */
    public static void book_compoment_close(){
        view.setOnClickListener(null);
        is_book_compoment = false;
        if(view.getParent() != null){
            ((ViewGroup)view.getParent()).removeView(view);
        }
    }


    /**
     * Rebuilds every row from the parallel lists bookid, booktitle, bookeditame and bookuserno,
     * which share one index per entry. A new row starts only when an id differs from the previous
     * entry's id, so consecutive repeats collapse. For example, ids A, A, B give two rows that use
     * the first A entry's title and owner, while A, B, A give three rows.
     */
    public static void refresh_book_table(){
        dot_list.clear();
        data_ll.removeAllViews();
        data_count=0;


        String check_id = "";
        for(int i=0;i<bookid.size();i++){
            if(!check_id.equals(bookid.get(i))){
                check_id = bookid.get(i);
                data_count++;
                book_cell_compoment book_cell_compoment = new book_cell_compoment(global_activity);
                book_cell_compoment.setTag(bookid.get(i));
                book_cell_compoment.booktitle_text.setText(booktitle.get(i));
                book_cell_compoment.bookeditor_text.setText(bookeditame.get(i));
                // With no book chosen yet, the first row matches and writes its id into
                // select_bookid, so later rows no longer match and only that book is highlighted.
                // Otherwise the row whose id equals the chosen one is highlighted, and the index
                // screen's book name and local_bookid follow it.
                if(select_bookid.equals("")||select_bookid.equals(bookid.get(i))){
                    local_bookid = check_id;
                    IndexActivity.global_bookname_text.setText(booktitle.get(i));
                    book_cell_compoment.dot_text.setBackground(global_activity.getDrawable(R.drawable.small_blue_point_shape));
                    select_bookid = check_id;
                    book_cell_compoment.bg_cl.setBackgroundColor(Color.YELLOW);
                }
                // The row counts as an owner row when its book user number equals userno; only
                // owner rows get working edit and delete actions.
                if(userno.equals(bookuserno.get(i))){
                    book_cell_compoment.bookeditor_text.setText(global_activity.getString(R.string.text_book_own));
                    book_cell_compoment.bookeditor_text.setTextColor(Color.RED);
                    // index is the raw entry position in the parallel lists, not the row position,
                    // and it is the value EditBookActivity receives.
                    int index = i;
                    book_cell_compoment.edit_img.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            EditBookActivity.global_select_index = index;
                            Common_Function.present_View(global_activity, EditBookActivity.class,0,false);
                        }
                    });
                    book_cell_compoment.delete_img.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Log.d("xxxx","bookid = "+bookid.get(index)+"   刪除帳本");
                            // data_count is read when the icon is tapped, so after a refresh it
                            // reflects the new row count. With one row left, the delete is refused
                            // with a toast.
                            if(data_count==1){
                                showtoast(global_activity.getString(R.string.text_book_last_delete));
                                return;
                            }
                            // The id is captured before the request so that the reply can tell
                            // whether the deleted book was the chosen one.
                            String row_bookid = bookid.get(index);
                            post_DeleteBook(new String[]{bookid.get(index),userno},new Handler(){
                                @Override
                                public void handleMessage(@NonNull Message msg) {
                                    String[] obj = (String[]) msg.obj;
                                    String code = obj[0];
                                    if(code.equals("01")){
                                        //成功
                                        if(select_bookid.equals(row_bookid)){
                                            // The chosen book was removed, so selection falls back
                                            // to whichever entry is first in bookid when the reply
                                            // arrives. The list is then rebuilt and the current
                                            // page reset.
                                            select_bookid = bookid.get(0);
                                        }
                                        refresh_book_table();
                                        changebook();
                                        showtoast(global_activity.getString(R.string.code_01));
                                    }else{
                                        //失败
                                        showtoast(global_activity.getString(coderet(code)));
                                    }
                                }
                            });
                        }
                    });
                }else{
                    book_cell_compoment.bookeditor_text.setText(global_activity.getString(R.string.text_book_my)+"："+bookeditame.get(i));
                    // Non-owners get a faded edit icon with no listener, and their delete icon
                    // leaves the book instead of deleting it. No last-book check or success toast
                    // applies on this path.
                    book_cell_compoment.edit_img.setAlpha(0.15f);
                    int index = i;
                    book_cell_compoment.delete_img.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Log.d("xxxx","bookid = "+bookid.get(index)+"   退出帳本");
                            // Captured as for a delete: leaving the selected book selects the first.
                            String row_bookid = bookid.get(index);
                            post_LeaveBook(new String[]{bookid.get(index),userno}, new Handler(){
                                @Override
                                public void handleMessage(@NonNull Message msg) {
                                    String[] obj = (String[]) msg.obj;
                                    String code = obj[0];
                                    if(code.equals("01")){
                                        //成功
                                        if(select_bookid.equals(row_bookid)){
                                            select_bookid = bookid.get(0);
                                        }
                                        refresh_book_table();
                                        changebook();
                                    }else{
                                        //失败
                                        showtoast(global_activity.getString(coderet(code)));
                                    }
                                }
                            });

                        }
                    });

                }
                // Each row is full width and 65 dp tall, converted to pixels with DpToPx.
                data_ll.addView(book_cell_compoment,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        DpToPx(global_activity,65)));

                // A row tap stores the row's id as pending and recolours every row. The row whose
                // tag matches gets the blue dot and yellow background, and the rest get gray and
                // white. select_bookid stays unchanged until OK is tapped.
                book_cell_compoment.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Log.d("xxx",view.getTag().toString());
                        local_bookid = view.getTag().toString();

                        for(int i=0;i<dot_list.size();i++){
                            if(view.getTag().toString().equals(dot_list.get(i).getTag().toString())){
                                dot_list.get(i).dot_text.setBackground(global_activity.getDrawable(R.drawable.small_blue_point_shape));
                                dot_list.get(i).bg_cl.setBackgroundColor(Color.YELLOW);
                            }else{
                                dot_list.get(i).dot_text.setBackground(global_activity.getDrawable(R.drawable.small_gray_point_shape));
                                dot_list.get(i).bg_cl.setBackgroundColor(Color.WHITE);
                            }
                        }
                    }
                });
                dot_list.add(book_cell_compoment);
            }
        }

    }
}
