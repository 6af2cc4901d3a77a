/*
 * Language picker with three choices, "tw", "cn" and "en", each a text plus a check image. Tapping
 * one sets Common_Function.global_language and calls refresh, which highlights only that choice,
 * stores it under "global_language_tag", applies it with Common_Function.setlanguage and updates
 * IndexActivity.
 */
package compoment;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privilia.moneymanage.Common_Function;
import com.privilia.moneymanage.IndexActivity;
import com.privilia.moneymanage.R;

public class language_compoment extends RelativeLayout {
    View view;


    TextView tw_text;
    TextView cn_text;
    TextView en_text;
    ImageView tw_img;
    ImageView cn_img;
    ImageView en_img;


    public language_compoment(Context context) {
        super(context);
        init();
    }

    public void init() {
        Common_Function.global_page="language_compoment";
        view=LayoutInflater.from(getContext()).inflate(R.layout.language_compoment, this);

        tw_text =view.findViewById(R.id.name_text);
        cn_text =view.findViewById(R.id.mail_text);
        en_text =view.findViewById(R.id.share_text);

        tw_img =view.findViewById(R.id.tw_img);
        cn_img =view.findViewById(R.id.cn_img);
        en_img =view.findViewById(R.id.en_img);



        tw_text.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Common_Function.global_language="tw";
                refresh(true);
            }
        });
        cn_text.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Common_Function.global_language="cn";
                refresh(true);
            }
        });
        en_text.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Common_Function.global_language="en";
                refresh(true);
            }
        });
        // Passing false highlights the saved choice without rebuilding IndexActivity's texts when
        // the screen first opens.
        refresh(false);

    }


    /**
     * Every choice is first grayed out and its image made transparent; then only the one equal to
     * global_language turns #5DC5ED with a fully opaque image. A value outside the three leaves
     * none highlighted and stores nothing, but setlanguage still runs.
     */
    public  void   refresh( boolean setindexlanguage)
    {
        tw_text.setTextColor(Color.LTGRAY);
        cn_text.setTextColor(Color.LTGRAY);
        en_text.setTextColor(Color.LTGRAY);
        tw_img.setAlpha(0);
        cn_img.setAlpha(0);
        en_img.setAlpha(0);
        if (Common_Function.global_language.equals("tw"))
        {
            tw_text.setTextColor(Color.parseColor("#5DC5ED"));
            tw_img.setAlpha(255);
            Common_Function.setvaluebykey("global_language_tag","tw");
        }
        if (Common_Function.global_language.equals("cn"))
        {
            cn_text.setTextColor(Color.parseColor("#5DC5ED"));
            cn_img.setAlpha(255);
            Common_Function.setvaluebykey("global_language_tag","cn");
        }
        if (Common_Function.global_language.equals("en"))
        {
            en_text.setTextColor(Color.parseColor("#5DC5ED"));
            en_img.setAlpha(255);
            Common_Function.setvaluebykey("global_language_tag","en");
        }
        Common_Function.setlanguage();
        // True only for taps: IndexActivity.SetClick(null) runs before SetIndexLanguage relabels
        // the index screen.
        if (setindexlanguage)
        {
            IndexActivity.SetClick(null);
            IndexActivity.SetIndexLanguage();
        }
    }

}
