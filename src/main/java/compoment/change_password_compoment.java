/*
 * Changes the account password. The OK button checks the old password against
 * MainActivity.global_password, requires the two new entries to match, to be non-blank and to have
 * at least 5 characters, and then sends the new password through post_ChangePassword. On code
 * "01", set_init saves the new password to global_password and through setvaluebykey, then empties
 * all three fields; any other code shows that code's toast.
 */
package compoment;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privilia.moneymanage.R;

import static com.privilia.moneymanage.Common_Function.coderet;
import static com.privilia.moneymanage.Common_Function.global_activity;
import static com.privilia.moneymanage.Common_Function.setvaluebykey;
import static com.privilia.moneymanage.Common_Function.showtoast;
import static com.privilia.moneymanage.Http_post.post_ChangePassword;
import static com.privilia.moneymanage.MainActivity.global_password;

public class change_password_compoment extends RelativeLayout{

    TextView ok_text;
    View view;
    EditText ori_password_edit;
    EditText new_password1_edit;
    EditText new_password2_edit;


    public change_password_compoment(Context context) {
        super(context);
        init();
    }

    public void init() {
        view = inflate(getContext(), R.layout.change_password_compoment, this);
        ori_password_edit = view.findViewById(R.id.textView5a);
        new_password1_edit = view.findViewById(R.id.textView5ac);
        new_password2_edit = view.findViewById(R.id.textView5aca);
        ok_text = view.findViewById(R.id.verify_button);
        ok_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String ori_password = ori_password_edit.getText().toString();
                String new_password1 = new_password1_edit.getText().toString();
                String new_password2 = new_password2_edit.getText().toString();
                // The checks run in order and each stops at its first failure with its own
                // message: wrong old password, then mismatch or blank, then too short.
                if(!ori_password.equals(global_password)){
                    showtoast(global_activity.getString(R.string.error_04));
                    return;
                }
                // Blank means spaces only; "   " becomes "" after replace and is rejected with
                // error_05.
                if(!new_password1.equals(new_password2) || new_password1.replace(" ", "").equals("") || new_password2.replace(" ", "").equals("")){
                    showtoast(global_activity.getString(R.string.error_05));
                    return;
                }

                // The length counts spaces, so "ab cd" has 5 characters and passes, while "abcd"
                // fails.
                if(new_password1.length() < 5){
                    showtoast(global_activity.getString(R.string.error_07));
                    return;
                }

                post_ChangePassword(new String[]{new_password1_edit.getText().toString()}, new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        String code = ((String[]) msg.obj)[0];
                        if(code.equals("01")) {
                            set_init();
                            showtoast(global_activity.getString(R.string.code_01));
                        } else {
                            showtoast(global_activity.getString(coderet(code)));
                        }
                    }
                });
            }
        });
    }

    /**
     * The new password is read from new_password1_edit before the fields are cleared; clearing
     * first would store an empty string.
     */
    public void set_init() {
        global_activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                global_password = new_password1_edit.getText().toString();
                setvaluebykey("global_password", global_password);
                ori_password_edit.setText("");
                new_password1_edit.setText("");
                new_password2_edit.setText("");
            }
        });
    }
}
