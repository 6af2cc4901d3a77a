/*
 * Lets the user edit the book chosen by global_select_index. onCreate wires the views and calls
 * refresh, which fetches the book's title, share id and partner list and rebuilds the partner
 * rows. Each partner row's delete image posts a leave request and, on success, calls refresh
 * again. SaveTitle posts the edited title, RefreshAction asks the server for a new share id, and
 * ShareAction sends a text through the system share chooser. Every server reply arrives as a
 * Handler message whose obj is a String array holding a code and then data; "01" means success,
 * and any other code is mapped by coderet to a message shown in a toast.
 */
package com.privilia.moneymanage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import compoment.book_compoment;
import compoment.partner_cell_compoment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EditBookActivity extends Activity {

    LinearLayout   data_ll;
    EditText       booktitle_text;
    TextView       share_text,count_text;
    /**
     * Static index into Http_post.bookid, set before this screen opens. Each request here reads
     * the id at this index when it is sent, not when the screen was created.
     */
    public static int global_select_index;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Common_Function.setlanguage();                   //设置语言
        requestWindowFeature(Window.FEATURE_NO_TITLE);   //去掉Activity上面的标题栏
        setContentView(R.layout.activity_edit_book);
        Common_Function.set_status_color(EditBookActivity.this,Color.BLACK);

        booktitle_text         = findViewById(R.id.textView5);
        share_text             = findViewById(R.id.textView5a);
        count_text             = findViewById(R.id.textView13);
        data_ll                = findViewById(R.id.data_ll);

        booktitle_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, including the setText done by refresh; a 7-character
                // title shows "7 / 15".
                count_text.setText(booktitle_text.length()+" / 15");
            }
        });


        // Until the reply arrives, the title, share id and partner area keep their layout
        // defaults.
        this.refresh();

        Common_Function.show_ad();
    }


    //读取数据
    public void refresh(){
        Http_post.post_ReadBook(new String[]{Http_post.bookid.get(global_select_index)}, new Handler() {
            @Override
            public void handleMessage(Message msg2) {
                String code = ((String[])msg2.obj)[0];
                String data = ((String[])msg2.obj)[1];
                if (code.equals("01")){
                    try {
                        // The reply is parsed again for each key. A missing key throws
                        // JSONException, which the catch below only logs, so fields already set
                        // stay set.
                        String bookname = new JSONObject(data).getString("title");
                        String shareid  = new JSONObject(data).getString("shareid");
                        booktitle_text.setText(bookname);
                        share_text.setText(shareid);
                        // The "partner" value is read as a string that itself holds a JSON array,
                        // so it is parsed a second time.
                        JSONArray    array = new JSONArray((new JSONObject(data).getString("partner")));
                        // The rows are cleared first so that repeated refreshes, such as the one
                        // after each delete, do not stack duplicate rows.
                        data_ll.removeAllViews();
                        // An empty partner list shows one placeholder row with the delete image
                        // hidden, so there is nothing to tap.
                        if (array.length() == 0){
                            final  partner_cell_compoment partner_com = new partner_cell_compoment(Common_Function.global_activity);
                            partner_com.name_text.setText(Common_Function.global_activity.getString(R.string.text_common_Null));
                            partner_com.delete_img.setVisibility(View.INVISIBLE);
                            // Each row spans the full width and is 60dp tall, converted to pixels.
                            data_ll.addView(partner_com, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Common_Function.DpToPx(Common_Function.global_activity,60)));
                        }
                        for (int i=0;i<array.length();i++){
                            JSONObject obj = new JSONObject(array.get(i).toString());
                            final  partner_cell_compoment partner_com = new partner_cell_compoment(Common_Function.global_activity);
                            partner_com.name_text.setText(obj.getString("delete_name"));
                            // This is captured per row, so each delete listener posts its own
                            // partner's user number rather than the last one in the loop.
                            final String delete_userno = obj.getString("delete_userno");
                            partner_com.delete_img.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Log.d("xxx","delete    bookid = "+Http_post.bookid.get(global_select_index)+"  delete_userno = "+delete_userno);
                                    // Sends the book id, read at click time, together with this
                                    // row's user number.
                                    Http_post.post_LeaveBook(new String[]{Http_post.bookid.get(global_select_index),delete_userno}, new Handler() {
                                        @Override
                                        public void handleMessage(Message msg2) {
                                            String code = ((String[])msg2.obj)[0];
                                            if (code.equals("01")){
                                                // The list is reloaded from the server instead of
                                                // the row being removed locally, so the screen
                                                // matches the server's partner list.
                                                EditBookActivity.this.refresh();  //刷新合伙人数组
                                                Common_Function.showtoast(Common_Function.global_activity.getString(R.string.code_01));
                                            }else{
                                                Common_Function.showtoast(Common_Function.global_activity.getString(Common_Function.coderet(code)));
                                            }
                                        }
                                    });
                                }
                            });
                            data_ll.addView(partner_com, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Common_Function.DpToPx(Common_Function.global_activity,60)));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }else{
                    // Failure codes are turned into a string resource id for the toast.
                    Common_Function.showtoast(Common_Function.global_activity.getString(Common_Function.coderet(code)));
                }
            }
        });
    }

    //点击关闭按钮
    public void close(View v){
        this.finish();
    }

    //点击保存按钮
    public void SaveTitle(View v){
        // An empty title is rejected before any request is made. A title made only of spaces is
        // not caught by this check.
        if(booktitle_text.getText().toString().equals("")){
            Common_Function.showtoast(Common_Function.global_activity.getString(R.string.text_book_new_toast_null));
            return;
        }
        Http_post.post_SetBookName(new String[]{Http_post.bookid.get(global_select_index),booktitle_text.getText().toString()}, new Handler() {
            @Override
            public void handleMessage(Message msg2) {
                String code = ((String[])msg2.obj)[0];
                if (code.equals("01")){
                    // The book list is rebuilt so that the new name shows there as well.
                    book_compoment.refresh_book_table();
                    Common_Function.showtoast(Common_Function.global_activity.getString(R.string.code_01));
                }else{
                    Common_Function.showtoast(Common_Function.global_activity.getString(Common_Function.coderet(code)));
                }
            }
        });
    }

    //点击分享按钮
    public void ShareAction(View v){
        // An empty share text means no share id exists yet, so the user is asked to generate one
        // first.
        if(share_text.getText().toString().equals("")){
            Common_Function.showtoast(Common_Function.global_activity.getString(R.string.text_book_share_first));
            return;
        }
        // The body holds two labelled store links, then a localized lead-in directly followed by
        // the share id.
        String body = "iOS App：\n" +
                "https://play.google.com/store/apps/details?id=com.privilia.moneymanage \n\n"+
                "Android App：\n" +
                "https://play.google.com/store/apps/details?id=com.privilia.moneymanage\n\n"+
                Common_Function.global_activity.getString(R.string.text_book_share_share) +
                share_text.getText().toString();
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        intent.setType("text/plain");
        // The share chooser is started from Common_Function.global_activity rather than from this
        // activity.
        Common_Function.global_activity.startActivity(intent);
    }

    //点击刷新按钮
    public void RefreshAction(View v){
        // Asks the server to issue a share id for the current book. On success the new id replaces
        // the displayed one.
        Http_post.post_ShareBook(new String[]{Http_post.bookid.get(global_select_index)}, new Handler() {
            @Override
            public void handleMessage(Message msg2) {
                String code  = ((String[])msg2.obj)[0];
                String data  = ((String[])msg2.obj)[1];
                if (code.equals("01")){
                    try {
                        String shareid = new JSONObject(data).getString("shareid");
                        share_text.setText(shareid);
                        Common_Function.showtoast(Common_Function.global_activity.getString(R.string.text_book_edit_share_success));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }else{
                    Common_Function.showtoast(Common_Function.global_activity.getString(Common_Function.coderet(code)));
                }
            }
        });
    }
}
