/*
 * Builds a mail-binding panel with an address field, a code field, a button that requests a code
 * and a button that binds the address. The request button lights up, and will send, only when the
 * address has more than one character and contains "@". Binding is refused locally unless the
 * typed code equals Http_post.mailcode_mailcode. On a "01" reply the address is stored in
 * Http_post.mail. set_bind_text then clears both fields and shows either the bound address or a
 * not-bound title.
 */
package compoment;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privilia.moneymanage.Http_post;
import com.privilia.moneymanage.R;

import static com.privilia.moneymanage.Common_Function.coderet;
import static com.privilia.moneymanage.Common_Function.global_activity;
import static com.privilia.moneymanage.Common_Function.global_page;
import static com.privilia.moneymanage.Common_Function.showtoast;

public class mail_compoment extends RelativeLayout {
    View view;
    TextView get_code_text, send_bind_text,bind_text;
    EditText input_code_text,input_mail_text;
    public mail_compoment(Context context) {
        super(context);
        init();
    }

    public void init() {
        global_page = "mail_compoment";
        // Inflating with this panel as root attaches the layout to it, so view is the panel itself
        // and the lookups below search its children.
        view = inflate(getContext(), R.layout.mail_compoment, this);
        // The ids do not match the roles: account_edit holds the address, password_edit the code,
        // send_button requests the code, verify_button3 binds and money_edit shows the binding
        // status.
        input_mail_text = view.findViewById(R.id.account_edit);
        input_code_text = view.findViewById(R.id.password_edit);
        get_code_text = view.findViewById(R.id.send_button);
        send_bind_text = view.findViewById(R.id.verify_button3);
        bind_text = view.findViewById(R.id.money_edit);

        input_mail_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence sequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence sequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // A code that was sent holds only for the mail it was sent to.
                Http_post.mailcode_mailcode = null;

                // Example: "a@" passes (length 2, has "@"), while "@" alone fails because its
                // length is 1.
                if(input_mail_text.length() > 1 && input_mail_text.getText().toString().contains("@")){
                    get_code_text.setBackgroundResource( R.drawable.code_dark_select_button);

                }else{
                    get_code_text.setBackgroundResource( R.drawable.code_dark_button);
                }

            }
        });


        get_code_text.setOnClickListener(new OnClickListener() { @Override public void onClick(View view) {
            // The click repeats the watcher's test, so a tap with an invalid address shows
            // error_01 and sends nothing.
            if(input_mail_text.length() > 1 && input_mail_text.getText().toString().contains("@")){

                // The address goes first in the array, followed by the fixed "0".
                Http_post.post_MailCode(new String[]{
                                input_mail_text.getText().toString(),"0"},
                        new Handler() { public void handleMessage(Message msg) {
                            // The reply arrives as a String array in msg.obj whose first element
                            // is the status code. "01" shows code_01, and any other code is mapped
                            // by coderet to a string resource.
                            String code = ((String[])msg.obj)[0];
                            if(code.equals("01")){
                                showtoast(global_activity.getString(R.string.code_01));
                            }else{
                                showtoast(global_activity.getString(coderet(code)));
                            }
                        }
                        });

            }else{
                showtoast(global_activity.getString(R.string.error_01));
            }
        }
        });

        send_bind_text.setOnClickListener(new OnClickListener() { @Override public void onClick(View view) {

            // String.equals(null) is false, so when no code is held, or editing the address has
            // cleared it, every entry is refused with error_02.
            if(input_code_text.getText().toString().equals(Http_post.mailcode_mailcode) == false){
                showtoast(global_activity.getString(R.string.error_02));
                return;
            }


            // Only the address is sent; the code has already been checked on the device.
            Http_post.post_BindMail(new String[]{
                            input_mail_text.getText().toString()},
                    new Handler() { public void handleMessage(Message msg) {
                        String code = ((String[])msg.obj)[0];
                        if(code.equals("01")){
                            // The address is read from the field here, before set_bind_text
                            // empties it.
                            Http_post.mail = input_mail_text.getText().toString();
                            set_bind_text();
                            showtoast(global_activity.getString(R.string.code_01));
                        }else{
                            showtoast(global_activity.getString(coderet(code)));
                        }
                    }
                    });
        }
        });



        // Shows the current binding state as soon as the panel is built.
        set_bind_text();
    }



    /**
     * Runs its body through runOnUiThread so it can be called from a network callback. Emptying
     * the address field also fires the watcher, which drops the held code and resets the request
     * button's background.
     */
    public void  set_bind_text(){
        global_activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                input_code_text.setText("");
                input_mail_text.setText("");
                Http_post.mailcode_mailcode = null;
                // Http_post.mail must be non-null here; an empty string means no mail is bound.
                if(Http_post.mail.equals("")==false){
                    bind_text.setText(global_activity.getString(R.string.text_mail_bind_title)+Http_post.mail);
                }else{
                    bind_text.setText(global_activity.getString(R.string.text_mail_not_bind_title));
                }

            }
        });

    }
}
