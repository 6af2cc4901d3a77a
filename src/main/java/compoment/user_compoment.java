/*
 * Shows the account settings screen as two tabs, name and password, that swap which editing panel
 * fills content_rl. The name panel is shown at start, and each tab click rebuilds its panel and
 * moves the highlight to the tapped tab.
 */
package compoment;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privilia.moneymanage.Common_Function;
import com.privilia.moneymanage.R;

import static com.privilia.moneymanage.Common_Function.global_activity;
import static com.privilia.moneymanage.Common_Function.global_page;

public class user_compoment extends RelativeLayout
{
    public user_compoment(Context context)
    {
        super(context);
        init();
    }

    View view;
    TextView name_text;
    TextView password_text;
    RelativeLayout content_rl;

    public void init() {
        // Records this screen as the current page in the shared global page name.
        global_page = "user_compoment";
        view = inflate(getContext(), R.layout.user_compoment, this);
        name_text = view.findViewById(R.id.textView50);
        password_text = view.findViewById(R.id.textView51);
        content_rl = view.findViewById(R.id.content_rl );

        // A fresh name panel is shown at start to match the name tab being first.
        content_rl.addView(new change_name_compoment(global_activity), new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        name_text.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tapped tab gets the highlighted background and the other tab the grey one.
                name_text.setBackgroundResource(R.drawable.login_button);
                password_text.setBackgroundResource(R.drawable.login_gray_button);

                // Clearing first keeps only one panel in the container, and a new panel is built
                // on every tap.
                content_rl.removeAllViews();
                content_rl.addView(new change_name_compoment(global_activity), new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                Common_Function.animate_alpha_action(content_rl);
            }
        });
        password_text.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                password_text.setBackgroundResource(R.drawable.login_button);
                name_text.setBackgroundResource(R.drawable.login_gray_button);

                // Same swap as the name tab, but with a fresh password panel.
                content_rl.removeAllViews();
                content_rl.addView(new change_password_compoment(global_activity), new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                Common_Function.animate_alpha_action(content_rl);
            }
        });


    }



}
