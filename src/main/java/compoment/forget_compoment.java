/*
 * Builds a screen that either registers a new account or changes a password, picking the branch
 * from the static AccountActivity.isRegister flag when the confirm text is tapped. The entered
 * fields are checked first, then posted through Http_post, and a Handler reads the status code
 * from the reply. On code "01" the account and password are copied into MainActivity's static
 * fields and edit boxes, MainActivity.Login(null) is called and Common_Function.global_activity is
 * finished. Any other code only shows a toast whose text Common_Function.coderet picks.
 */
package compoment;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privilia.moneymanage.AccountActivity;
import com.privilia.moneymanage.Common_Function;
import com.privilia.moneymanage.Http_post;
import com.privilia.moneymanage.MainActivity;
import com.privilia.moneymanage.R;

public class forget_compoment extends RelativeLayout {
    View view;

    /**
     * Public so code outside the class can read or prefill the entries; password2_edit holds the
     * repeated password that must match password1_edit.
     */
    public EditText account_edit;
    public   EditText password1_edit;
    public  EditText password2_edit;
    public TextView ok_text;

    public forget_compoment(Context context) {
        super(context);
        init();
    }

    public void init() {
        // Inflating with this as root attaches the layout to the component and returns the
        // component itself, so view and this are the same object.
        view=LayoutInflater.from(getContext()).inflate(R.layout.forget_compoment, this);
        account_edit=view.findViewById(R.id.account_edit);
        password1_edit=view.findViewById(R.id.password_edit);
        password2_edit=view.findViewById(R.id.editTextTextPersonName5);
        ok_text=view.findViewById(R.id.verify_button);

        ok_text.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                // The flag is read on every tap, not when the screen is built, so a change made
                // after construction still picks the branch.
                if (AccountActivity.isRegister)
                {
                    // Declared final so the Handler and Runnable below can capture the values that
                    // were checked.
                    final String id=account_edit.getText().toString();
                    final String pw1=password1_edit.getText().toString();
                    final  String pw2=password2_edit.getText().toString();
                    // Checks run in a fixed order and stop at the first failure: account length,
                    // then match, then password length. An account of "abcd" (4 characters) fails
                    // here with error_06 before the passwords are looked at.
                    if (id.length()<5)
                    {
                        Common_Function.showtoast(Common_Function.global_activity.getString(R.string.error_06));
                        return;
                    }
                    // Because the match test comes first, entering "ab" and "abc" shows error_08
                    // (mismatch), not the length error error_07.
                    if (!pw1.equals(pw2))
                    {
                        Common_Function.showtoast(Common_Function.global_activity.getString(R.string.error_08));
                        return;
                    }
                    if (pw1.length()<5)
                    {
                        Common_Function.showtoast(Common_Function.global_activity.getString(R.string.error_07));
                        return;
                    }

                    // The payload is {account, password}, read again from the fields; it equals id
                    // and pw1 because nothing runs in between.
                    Http_post.post_CreateAccount(new String[]{account_edit.getText().toString(),
                            password1_edit.getText().toString(),
                    },new Handler(){
                        @Override
                        public void handleMessage(Message msg) {
                            // The reply arrives as a String[] in msg.obj, and its first element is
                            // the status code.
                            String code=((String[]) msg.obj)[0];
                            if (code.equals("01"))
                            {
                                // The register branch gets its success text from coderet(code),
                                // while the change-password branch uses R.string.code_01 directly.
                                Common_Function.showtoast(Common_Function.global_activity.getString(Common_Function.coderet(code)));
                                Common_Function.global_activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The new pair is stored in MainActivity's statics and
                                        // shown in its edit boxes before Login(null) runs and the
                                        // current activity is finished.
                                        MainActivity.global_account= id;
                                        MainActivity.global_password=pw1 ;
                                        MainActivity.account_edit.setText(MainActivity.global_account);
                                        MainActivity.password_edit.setText(MainActivity.global_password);
                                        MainActivity.Login(null);
                                        Common_Function.global_activity.finish();
                                    }
                                });
                            }
                            else
                            {
                                Common_Function.showtoast(Common_Function.global_activity.getString(Common_Function.coderet(code)));
                            }
                        }
                    });

                }
                else
                {
                    // In the change-password branch the account length is not checked; only the
                    // match and the minimum of 5 characters are.
                    String id=account_edit.getText().toString();
                    String pw1=password1_edit.getText().toString();
                    String  pw2=password2_edit.getText().toString();
                    if (!pw1.equals(pw2))
                    {
                        Common_Function.showtoast(Common_Function.global_activity.getString(R.string.error_08));
                        return;
                    }
                    if (pw1.length()<5)
                    {
                        Common_Function.showtoast(Common_Function.global_activity.getString(R.string.error_07));
                        return;
                    }
                    // Only the new password is sent; the account field is used locally below but
                    // is not in the payload.
                    Http_post.post_ChangePassword(new String[]{password1_edit.getText().toString(),},new Handler(){
                        @Override
                        public void handleMessage(Message msg) {
                            String code=((String[]) msg.obj)[0];
                            if (code.equals("01"))
                            {
                                Common_Function.showtoast(Common_Function.global_activity.getString(R.string.code_01));
                                Common_Function.global_activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // id is the text of the account field, which is then used
                                        // as the account for the login that follows.
                                        MainActivity.global_account= id;
                                        MainActivity.global_password=pw1 ;
                                        MainActivity.account_edit.setText(MainActivity.global_account);
                                        MainActivity.password_edit.setText(MainActivity.global_password);
                                        MainActivity.Login(null);
                                        Common_Function.global_activity.finish();
                                    }
                                });
                            }
                            else
                            {
                                Common_Function.showtoast(Common_Function.global_activity.getString(Common_Function.coderet(code)));
                            }
                        }
                    });
                }

            }
        });

    }
}
