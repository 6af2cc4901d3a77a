/*
 * Builds the settings screen and handles a tap on each item. Three items replace the content of
 * IndexActivity.page1 with a new sub-screen and then call Common_Function.animate_alpha_action on
 * page1. One item opens the app's store page in an external viewer, and one signs the user out.
 * Constructing the screen also records set_compoment as Common_Function.global_page.
 */
package compoment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privilia.moneymanage.Common_Function;
import com.privilia.moneymanage.IndexActivity;
import com.privilia.moneymanage.MainActivity;
import com.privilia.moneymanage.R;

public class set_compoment extends RelativeLayout {
    View view ;
    TextView  language_text,name_text,mail_text,share_text,out_text;

    public set_compoment(Context context) {
        super(context);
        init();
    }

    public void init(){
        Common_Function.global_page = "set_compoment" ;
        view = inflate(getContext(),R.layout.set_compoment,this);
        language_text = view.findViewById(R.id.language_text);
        name_text = view.findViewById(R.id.name_text);
        mail_text = view.findViewById(R.id.mail_text);
        share_text = view.findViewById(R.id.share_text);
        out_text = view.findViewById(R.id.out_text);

        language_text.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // page1 is cleared before the new screen is added, so each tap replaces the
                // previous sub-screen rather than stacking on it, and each tap builds a fresh
                // instance.
                IndexActivity.page1.removeAllViews();
                IndexActivity.page1.addView(new language_compoment(Common_Function.global_activity), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT) );
                Common_Function.animate_alpha_action(IndexActivity.page1);
            }
        });

        name_text.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                IndexActivity.page1.removeAllViews();
                IndexActivity.page1.addView(new user_compoment(Common_Function.global_activity), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT) );
                Common_Function.animate_alpha_action(IndexActivity.page1);
            }
        });


        mail_text.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                IndexActivity.page1.removeAllViews();
                IndexActivity.page1.addView(new mail_compoment(Common_Function.global_activity), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT) );
                Common_Function.animate_alpha_action(IndexActivity.page1);
            }
        });


        share_text.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The ACTION_VIEW intent lets the system pick an app to open the store URI. If no
                // app can handle it, startActivity throws ActivityNotFoundException.
                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.privilia.moneymanage");
                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                Common_Function.global_activity.startActivity(it);
            }
        });

        // Sign-out clears the selected book id and blanks the saved account and password keys
        // before MainActivity is presented, so those values are already empty when it appears.
        out_text.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Common_Function.select_bookid = "";
                Common_Function.setvaluebykey("global_account","");
                Common_Function.setvaluebykey("global_password","");
                Common_Function.present_View(Common_Function.global_activity , MainActivity.class,0,true);
            }
        });


    }
}
