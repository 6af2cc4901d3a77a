/*
 * Builds the email step of an account screen: the user enters an address, requests a code by mail,
 * and types the code back to verify it. The send button's background shows whether the address
 * passes a minimal check, and the same check guards the request. A matching code copies
 * Http_post.id_mailcode into the account field on AccountActivity's next page, locks that field
 * and moves the pager there.
 */
package compoment;

import static com.privilia.moneymanage.Common_Function.coderet;
import static com.privilia.moneymanage.Common_Function.global_activity;
import static com.privilia.moneymanage.Common_Function.showtoast;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privilia.moneymanage.AccountActivity;
import com.privilia.moneymanage.Http_post;
import com.privilia.moneymanage.R;

public class account_compoment extends RelativeLayout {

    View view;
    EditText mail_edit,code_edit;
    ImageView finish_imageview;
    TextView send_button,verify_button;

    public account_compoment(Context context) {
        super(context);
        init();
    }

    public void init(){
        // Inflates into this layout itself, so the returned view is this component and the lookups
        // below search its children.
        view = inflate(getContext(), R.layout.account_compoment, this);

        mail_edit = view.findViewById(R.id.account_edit);
        code_edit = view.findViewById(R.id.password_edit);
        send_button = view.findViewById(R.id.send_button);
        verify_button = view.findViewById(R.id.verify_button);


        mail_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // The check needs more than one character and an "@". So "a@" passes while "@" or
                // "ab" fails, and no other email format is checked.
                if(mail_edit.getText().toString().length()>1&&mail_edit.getText().toString().contains("@")){

                    send_button.setBackgroundResource(R.drawable.code_dark_select_button);
                }
                else{

                    send_button.setBackgroundResource(R.drawable.code_dark_button);
                }

            }
        });


        send_button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                if(mail_edit.getText().toString().length()>1&&mail_edit.getText().toString().contains("@"))
                {

                    // The request sends the address and the fixed value "1". The Handler gets a
                    // String[] whose first element is the result code, with "01" meaning success.
                    Http_post.post_MailCode(new String[]{mail_edit.getText().toString() , "1"}, new Handler() {
                        @Override
                        public void handleMessage(Message message) {




                            String[] result = (String[]) message.obj;

                            String code = result[0];


                            if(code.equals("01")){

                                showtoast(global_activity.getString(R.string.code_01));

                            }
                            else
                                showtoast(global_activity.getString(coderet(code)));

                        }
                    });
                }
                else{

                    showtoast(global_activity.getString(R.string.error_01));

                }


            }
        });


        verify_button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                 // The typed code must equal Http_post.mailcode_mailcode exactly; anything else
                 // shows error_02.
                 if (!code_edit.getText().toString().equals(Http_post.mailcode_mailcode))
                    showtoast(global_activity.getString(R.string.error_02));

                else
                {
                    // On a match the account field is filled and disabled before the pager
                    // switches to page index 1.
                    AccountActivity.fc.account_edit.setText(Http_post.id_mailcode);
                    AccountActivity.fc.account_edit.setEnabled(false);
                    AccountActivity.main_pager.setCurrentItem(1);
                }

            }
        });
    }

}
