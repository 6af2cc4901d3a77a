/*
 * Renders the categories of the selected book for the category editing screen, filtered to expense
 * or income by add_compoment.isOut. refresh_cell_table is static and works on the static
 * dataType_ll, so a component must be constructed first. It reads the parallel lists in Http_post
 * through one shared index. Each row's edit icon loads that category into EditTypeActivity's edit
 * page and records it in add_compoment. Its eye icon sends a visibility change through
 * Http_post.post_EditClass and updates the icon when the reply code is 01.
 */
package compoment;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.privilia.moneymanage.Common_Function;
import com.privilia.moneymanage.EditTypeActivity;
import com.privilia.moneymanage.Http_post;
import com.privilia.moneymanage.R;

public class type_edit_compoment extends RelativeLayout {
    View view ;
    /**
     * Static so that refresh_cell_table can run without an instance. It points at the list of the
     * most recently constructed component.
     */
    public static LinearLayout dataType_ll;
    public type_edit_compoment(Context context) {
        super(context);
        init();
    }


    public void init(){
        view = inflate(getContext(),R.layout.type_edit_compoment,this);
        dataType_ll= view.findViewById(R.id.data_ll);
        // The list is filled right after inflation, so a new component shows the data Http_post
        // holds at that moment.
        refresh_cell_table();
    }

    /**
     * Clears the list and rebuilds every row. Http_post.bookid, inout, picid, classtitle, show and
     * classno are all read at the same index i, so they must be the same length and line up entry
     * by entry.
     */
    public static void refresh_cell_table(){
        dataType_ll.removeAllViews();


        // 選取支出
        if( add_compoment.isOut  ){
            // A row is made only for an entry that belongs to Common_Function.select_bookid and is
            // marked out. For example, with ten entries of which three match, three rows are
            // added.
            for (int i = 0 ;i<Http_post.bookid.size() ; i++){
                if(   Http_post.bookid.get(i).equals(Common_Function.select_bookid ) && Http_post.inout.get(i).equals("out")    ){
                    final edit_cell_compoment obj = new edit_cell_compoment( Common_Function.global_activity );
                    // Common_Function.outpic turns the stored picid into a resource id for
                    // setImageResource. The income branch uses inpic instead.
                    obj.icon_image.setImageResource(  Common_Function.outpic(  Http_post.picid.get(i))  );
                    obj.type_text.setText( Http_post.classtitle.get(i) );

                    // Visibility is stored as text. Only the exact string True shows the open eye;
                    // any other value shows the closed one.
                    if( Http_post.show.get(i).equals("True")    )
                    {
                        obj.eye_img.setImageResource(R.drawable.eye_open);

                    }else{
                        obj.eye_img.setImageResource(R.drawable.eye_closed);
                    }

                    // finalI keeps the Http_post index, not the row position, so the listeners
                    // read the same entry that built the row.
                    final int finalI = i;
                    obj.edit_img.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // AddClick is called first with a null view, and the edit page fields
                            // are filled after it returns.
                            EditTypeActivity.AddClick(null);

                            // record click class_no picid show
                            add_compoment.select_class_no =  Http_post.classno.get(  finalI  );
                            add_compoment.select_picid =  Http_post.picid.get(  finalI  );
                            add_compoment.select_show =  Http_post.show.get(  finalI  );

                            EditTypeActivity.edit_page2.select_img.setImageResource(  Common_Function.outpic(  Http_post.picid.get(  finalI  ) )  );
                            EditTypeActivity.edit_page2.title_text.setText(  Http_post.classtitle.get(finalI)  );
                            EditTypeActivity.edit_page2.tip_text.setText( Common_Function.global_activity.getString(R.string.text_pop_edit_out) );

                            Common_Function.showtoast( Common_Function.global_activity.getString(R.string.text_pop_edit_out) );

                            EditTypeActivity.title2_label.setText( Common_Function.global_activity.getString(R.string.text_pop_edit_edit)   );
                            EditTypeActivity.title2_label.setTextColor(Color.RED);

                            // The row's own icon and label views are stored in
                            // edit_cell_compoment's static fields global_icon_img and
                            // global_type_text.
                            edit_cell_compoment.global_icon_img = obj.icon_image;
                            edit_cell_compoment.global_type_text = obj.type_text;


                        }
                    });

                    obj.eye_img.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // The eye click also overwrites add_compoment.select_class_no and
                            // select_picid, replacing any selection an earlier edit click
                            // recorded.
                            add_compoment.select_class_no =  Http_post.classno.get(  finalI  );
                            add_compoment.select_picid =  Http_post.picid.get(  finalI  );
                            final String class_title =  Http_post.classtitle.get(finalI);
                            final String show ;
                            // The value sent is the opposite of the cached state: a cached True
                            // sends 0, and anything else sends 1.
                            if( Http_post.show.get(finalI).equals("True")   ){
                                show = "0";
                            }else{
                                show = "1";
                            }

                            // post_EditClass receives the class number, picture id, title and new
                            // show value in that order. The reply arrives as a String array in
                            // msg.obj whose first element is a code. The no-argument Handler binds
                            // to the Looper of the thread running the click, which is the UI
                            // thread, so handleMessage can touch views.
                            Http_post.post_EditClass(new String[]{ add_compoment.select_class_no , add_compoment.select_picid, class_title , show}, new Handler(){
                                @Override
                                public void handleMessage(Message msg) {
                                    String data[] = (String[])msg.obj;
                                    String code = data[0] ;

                                    // Only code 01 changes the icon. Every code, success or not,
                                    // is turned into a message through Common_Function.coderet and
                                    // shown as a toast.
                                    if( code.equals("01") ){
                                        // The icon follows the value that was sent, with 0 closing
                                        // the eye. Http_post.show.get(finalI) is not changed here,
                                        // so the next tap computes show from the same cached value
                                        // until the list is reloaded.
                                        if(  show.equals("0")  ){
                                            obj.eye_img.setImageResource(R.drawable.eye_closed);
                                        }else{
                                            obj.eye_img.setImageResource(R.drawable.eye_open);
                                        }
                                        Common_Function.showtoast(  Common_Function.global_activity.getString(Common_Function.coderet(code)) );
                                    }
                                    else{
                                        Common_Function.showtoast(  Common_Function.global_activity.getString(Common_Function.coderet(code)) );
                                    }
                                }
                            });

                        }
                    });


                    // Each row is full width and 54 dp tall.
                    dataType_ll.addView(obj, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Common_Function.DpToPx(Common_Function.global_activity,54) ));
                }
            }
        }else{
            // 選取收入
            for (int i = 0 ;i<Http_post.bookid.size() ; i++) {
                // The income branch uses the same steps for entries marked in, and takes its icons
                // from inpic.
                if(  Http_post.bookid.get(i).equals(Common_Function.select_bookid ) && Http_post.inout.get(i).equals("in")){
                    final edit_cell_compoment obj = new edit_cell_compoment( Common_Function.global_activity );
                    obj.icon_image.setImageResource(  Common_Function.inpic(  Http_post.picid.get(i))  );
                    obj.type_text.setText( Http_post.classtitle.get(i) );

                    if( Http_post.show.get(i).equals("True")    ){
                        obj.eye_img.setImageResource(R.drawable.eye_open);

                    }else{
                        obj.eye_img.setImageResource(R.drawable.eye_closed);
                    }

                    final int finalI = i;
                    obj.edit_img.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // The same edit flow as the expense branch, using the income tip
                            // string.
                            EditTypeActivity.AddClick(null);

                            // record click class_no picid show
                            add_compoment.select_class_no =  Http_post.classno.get(  finalI  );
                            add_compoment.select_picid =  Http_post.picid.get(  finalI  );
                            add_compoment.select_show =  Http_post.show.get(  finalI  );

                            EditTypeActivity.edit_page2.select_img.setImageResource(  Common_Function.inpic(  Http_post.picid.get(  finalI  ) )  );
                            EditTypeActivity.edit_page2.title_text.setText(  Http_post.classtitle.get(finalI)  );
                            EditTypeActivity.edit_page2.tip_text.setText( Common_Function.global_activity.getString(R.string.text_pop_edit_in) );
                            Common_Function.showtoast( Common_Function.global_activity.getString(R.string.text_pop_edit_in) );
                            EditTypeActivity.title2_label.setText( Common_Function.global_activity.getString(R.string.text_pop_edit_edit));
                            EditTypeActivity.title2_label.setTextColor(Color.RED);
                        }
                    });

                    // The same toggle as the expense branch: a cached True sends 0 and anything
                    // else sends 1, and only code 01 changes the icon.
                    obj.eye_img.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            add_compoment.select_class_no =  Http_post.classno.get(  finalI  );
                            add_compoment.select_picid =  Http_post.picid.get(  finalI  );
                            final String class_title =  Http_post.classtitle.get(finalI);
                            final String show ;
                            if( Http_post.show.get(finalI).equals("True")   ){
                                show = "0";
                            }else{
                                show = "1";
                            }

                            Http_post.post_EditClass(new String[]{ add_compoment.select_class_no , add_compoment.select_picid, class_title , show}, new Handler(){
                                @Override
                                public void handleMessage(Message msg) {
                                    String data[] = (String[])msg.obj;
                                    String code = data[0] ;

                                    if( code.equals("01") ){

                                        if(  show.equals("0")  ){
                                            obj.eye_img.setImageResource(R.drawable.eye_closed);
                                        }else{
                                            obj.eye_img.setImageResource(R.drawable.eye_open);
                                        }
                                        Common_Function.showtoast(  Common_Function.global_activity.getString(Common_Function.coderet(code)) );
                                    }
                                    else{
                                        Common_Function.showtoast(  Common_Function.global_activity.getString(Common_Function.coderet(code) ));
                                    }
                                }
                            });

                        }
                    });


                    // Income rows use the same 54 dp height as expense rows.
                    dataType_ll.addView(obj, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Common_Function.DpToPx(Common_Function.global_activity,54) ));
                }
            }
        }
    }
}
