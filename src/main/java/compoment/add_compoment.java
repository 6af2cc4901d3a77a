/*
 * Builds the panel for adding or editing one income or expense category: a preview icon, a title
 * field and a grid of 44 icon slots. The static isOut flag is read when the view is built. It
 * gives all 44 slots the expense icon set, or gives the first 30 the income set. Tapping a slot
 * updates the preview and the static select_picid. OK sends an add request when the static
 * select_class_no is empty and an edit request otherwise, so callers set these statics before the
 * tap. On result code "01" it calls EditTypeActivity.EditClick(null) and
 * type_edit_compoment.refresh_cell_table(), and any code is reported through a toast from coderet.
 */
package compoment;

import static com.privilia.moneymanage.Common_Function.coderet;
import static com.privilia.moneymanage.Common_Function.global_activity;
import static com.privilia.moneymanage.Common_Function.inpic;
import static com.privilia.moneymanage.Common_Function.outpic;
import static com.privilia.moneymanage.Common_Function.select_bookid;
import static com.privilia.moneymanage.Common_Function.showtoast;
import static com.privilia.moneymanage.Http_post.post_AddClass;
import static com.privilia.moneymanage.Http_post.post_EditClass;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.privilia.moneymanage.EditTypeActivity;
import com.privilia.moneymanage.R;

public class add_compoment extends RelativeLayout {
    public ImageView select_img,ok_img;
    public TextView title_text,tip_text;
    /**
     * Shared across every instance. An empty select_class_no means OK adds a new category, and any
     * other value means OK edits that class number. select_show is rewritten in place from
     * "True" or "1"/other to "1"/"0" when an edit is sent.
     */
    public static String select_class_no = "",select_picid = "",select_show = "";
    /**
     * Shared by every instance. True selects the expense icon set and sends "out" on add; false
     * selects the income set and sends "in". init reads it once for the icons, and the OK handler
     * reads it again at tap time.
     */
    public static boolean isOut = true;
    /**
     * One slot per grid view, class1 to class44; slot i holds icon id i+1.
     */
    ImageView[] img_list = new ImageView[44];
    View view;
    public add_compoment(Context context) {
        super(context);
        init();
    }
    public void init(){
        // Inflating with this as root attaches the layout to this view and returns it, so the
        // lookups below search the panel's own children.
        view = this.inflate(getContext(), R.layout.add_compoment,this);
        select_img = view.findViewById(R.id.imageView4);
        ok_img = view.findViewById(R.id.imageView7);
        title_text = view.findViewById(R.id.textView5);
        tip_text = view.findViewById(R.id.textView9);

        // The preview always starts at icon "1" of the chosen set. select_picid is not set here,
        // so it keeps whatever the caller or an earlier tap left.
        if(isOut){
            select_img.setImageResource(outpic("1"));
        }else{
            select_img.setImageResource(inpic("1"));
        }
        img_list[0] = view.findViewById(R.id.class1);
        img_list[1] = view.findViewById(R.id.class2);
        img_list[2] = view.findViewById(R.id.class3);
        img_list[3] = view.findViewById(R.id.class4);
        img_list[4] = view.findViewById(R.id.class5);
        img_list[5] = view.findViewById(R.id.class6);
        img_list[6] = view.findViewById(R.id.class7);
        img_list[7] = view.findViewById(R.id.class8);
        img_list[8] = view.findViewById(R.id.class9);
        img_list[9] = view.findViewById(R.id.class10);
        img_list[10] = view.findViewById(R.id.class11);
        img_list[11] = view.findViewById(R.id.class12);
        img_list[12] = view.findViewById(R.id.class13);
        img_list[13] = view.findViewById(R.id.class14);
        img_list[14] = view.findViewById(R.id.class15);
        img_list[15] = view.findViewById(R.id.class16);
        img_list[16] = view.findViewById(R.id.class17);
        img_list[17] = view.findViewById(R.id.class18);
        img_list[18] = view.findViewById(R.id.class19);
        img_list[19] = view.findViewById(R.id.class20);
        img_list[20] = view.findViewById(R.id.class21);
        img_list[21] = view.findViewById(R.id.class22);
        img_list[22] = view.findViewById(R.id.class23);
        img_list[23] = view.findViewById(R.id.class24);
        img_list[24] = view.findViewById(R.id.class25);
        img_list[25] = view.findViewById(R.id.class26);
        img_list[26] = view.findViewById(R.id.class27);
        img_list[27] = view.findViewById(R.id.class28);
        img_list[28] = view.findViewById(R.id.class29);
        img_list[29] = view.findViewById(R.id.class30);
        img_list[30] = view.findViewById(R.id.class31);
        img_list[31] = view.findViewById(R.id.class32);
        img_list[32] = view.findViewById(R.id.class33);
        img_list[33] = view.findViewById(R.id.class34);
        img_list[34] = view.findViewById(R.id.class35);
        img_list[35] = view.findViewById(R.id.class36);
        img_list[36] = view.findViewById(R.id.class37);
        img_list[37] = view.findViewById(R.id.class38);
        img_list[38] = view.findViewById(R.id.class39);
        img_list[39] = view.findViewById(R.id.class40);
        img_list[40] = view.findViewById(R.id.class41);
        img_list[41] = view.findViewById(R.id.class42);
        img_list[42] = view.findViewById(R.id.class43);
        img_list[43] = view.findViewById(R.id.class44);

        if(isOut){
            for(int i=0;i<img_list.length;i++){
                // Icon ids are 1-based strings: slot 0 shows outpic("1") and slot 43 shows
                // outpic("44").
                img_list[i].setImageResource(outpic(""+(i+1)));
                // A per-iteration copy, because the listener can only capture an effectively final
                // local.
                int index = i;
                img_list[i].setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        select_img.setImageResource(outpic(""+(index+1)));
                        select_picid = ""+(index+1);
                    }
                });
            }
        }else{
            // Only the first 30 slots get income icons and listeners; slots 31 to 44 keep the
            // layout's own images and do nothing when tapped.
            for(int i=0;i<30;i++){
                img_list[i].setImageResource(inpic(""+(i+1)));
                int index = i;
                img_list[i].setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        select_img.setImageResource(inpic(""+(index+1)));
                        select_picid = ""+(index+1);
                    }
                });
            }
        }

        ok_img.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both paths first require a non-empty title; if it is empty, a toast is shown and
                // no request is sent.
                if(select_class_no.equals("")){
                    //Add
                    if(title_text.getText().toString().equals("")){
                        showtoast(global_activity.getString(R.string.text_pop_type_input));
                        return;
                    }
                    String inout = isOut?"out":"in";
                    // Request fields in order are the current book id, the picked icon id, the
                    // title, the direction and a fixed "1". The reply arrives through this Handler
                    // as a String[] whose element 0 is the result code.
                    post_AddClass(new String[]{select_bookid,select_picid,title_text.getText().toString(),inout,"1"}, new Handler(){
                        @Override
                        public void handleMessage(@NonNull Message msg) {
                            String[] obj =  (String[]) msg.obj;
                            String code = obj[0];
                            // On success the category screen is refreshed before the toast. Both
                            // branches take the message text from coderet(code).
                            if(code.equals("01")){
                                //成功
                                EditTypeActivity.EditClick(null);
                                type_edit_compoment.refresh_cell_table();
                                showtoast(global_activity.getString(coderet(code)));
                            }else{
                                showtoast(global_activity.getString(coderet(code)));
                            }
                        }
                    });

                }else{
                    //Edit
                    if(title_text.getText().toString().equals("")){
                        showtoast(global_activity.getString(R.string.text_pop_type_input));
                        return;
                    }
                    // Converts the server's textual flag to the numeric form the edit request
                    // sends. "True", or a value already converted to "1" by an earlier tap,
                    // becomes "1"; any other value becomes "0".
                    if(select_show.equals("True") || select_show.equals("1")){
                        select_show="1";
                    }else{
                        select_show="0";
                    }
                    // Edit fields in order are the class number, icon id, title and the converted
                    // show flag; the reply is handled the same way as for an add.
                    post_EditClass(new String[]{select_class_no,select_picid,title_text.getText().toString(),select_show}, new Handler(){
                        @Override
                        public void handleMessage(@NonNull Message msg) {
                            String[] obj =  (String[]) msg.obj;
                            String code = obj[0];
                            if(code.equals("01")){
                                //成功
                                EditTypeActivity.EditClick(null);
                                type_edit_compoment.refresh_cell_table();
                                showtoast(global_activity.getString(coderet(code)));
                            }else{
                                showtoast(global_activity.getString(coderet(code)));
                            }
                        }
                    });
                }
            }
        });

    }
}
