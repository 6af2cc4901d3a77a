/*
 * Lets the user change their display name. The OK button rejects input that is empty once spaces
 * are removed, sends the field text through post_ChangeName, and on code "01" calls set_name and
 * shows the success toast. init also calls set_name so the current name shows as soon as the view
 * is built.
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
import static com.privilia.moneymanage.Common_Function.showtoast;
import static com.privilia.moneymanage.Http_post.name;
import static com.privilia.moneymanage.Http_post.post_ChangeName;

public class change_name_compoment extends RelativeLayout{

    TextView name_text;
    TextView ok_text;
    View view;
    EditText input_name_edit;

    public change_name_compoment(Context context) {
        super(context);
        init();
    }

    public void init() {
        view = inflate(getContext(), R.layout.change_name_compoment, this);
        name_text = view.findViewById(R.id.money_edit2);
        input_name_edit = view.findViewById(R.id.textView5a);
        ok_text = view.findViewById(R.id.verify_button);

        ok_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Spaces are removed only for this blank check, so "  " is rejected while "a b"
                // passes; the request on the next lines takes the field text as typed.
                String input_name = input_name_edit.getText().toString().replace(" ", "");
                if(input_name.equals("")){
                    showtoast(global_activity.getString(R.string.error_03));
                    return;
                }
                post_ChangeName(new String[]{input_name_edit.getText().toString()}, new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        // The first element of the String[] in msg.obj is the result code.
                        String code = ((String[]) msg.obj)[0];

                        if(code.equals("01")){
                            set_name();
                            showtoast(global_activity.getString(R.string.code_01));
                        } else {
                            showtoast(global_activity.getString(coderet(code)));
                        }
                    }
                });
            }
        });
        set_name();
    }

    /**
     * Clears the input and shows the text_user_name label followed by Http_post.name, posted to
     * the UI thread through global_activity; both init and the reply handler call it.
     */
    public void set_name() {
        global_activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                input_name_edit.setText("");
                name_text.setText(global_activity.getString(R.string.text_user_name) + name);
            }
        });
    }
}
