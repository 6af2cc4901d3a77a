/*
 * Exports records for a date range in a chosen format. init shows global_export_format and, when
 * paycount_compoment's shared start_time is empty, fills start_time and end_time with the current
 * month of count_compoment's selected year. Taps open select_day for either date or the format
 * picker. The export button posts the lower-cased format, start and end text through post_File
 * and, on code "01", opens Http_post.fileurl with an ACTION_VIEW intent. The text views are static
 * so refresh_export can reorder and redisplay the range after a date is picked, once init has run.
 */
package compoment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privilia.moneymanage.R;

import java.util.Calendar;

import static com.privilia.moneymanage.Common_Function.coderet;
import static com.privilia.moneymanage.Common_Function.global_activity;
import static com.privilia.moneymanage.Common_Function.global_export_format;
import static com.privilia.moneymanage.Common_Function.global_page;
import static com.privilia.moneymanage.Common_Function.select_day;
import static com.privilia.moneymanage.Common_Function.showtoast;
import static com.privilia.moneymanage.Http_post.fileurl;
import static com.privilia.moneymanage.Http_post.post_File;
import static compoment.count_compoment.global_select_year;
import static compoment.paycount_compoment.end_time;
import static compoment.paycount_compoment.start_end_time;
import static compoment.paycount_compoment.start_time;

public class export_compoment extends RelativeLayout{

    View view;
    static TextView format_text;
    static TextView start_text;
    static TextView end_text;
    static TextView export_text;



    public export_compoment(Context context) {
        super(context);
        init();
    }

    public void init() {
        global_page = "export_compoment";

        view = inflate(getContext(), R.layout.export_compoment, this);
        format_text = view.findViewById(R.id.textView5aca);
        start_text = view.findViewById(R.id.textView5a);
        end_text = view.findViewById(R.id.textView5ac);
        export_text = view.findViewById(R.id.verify_button);

        format_text.setText(global_export_format);

        // Uses the same seeding as the cell list and the same shared start_time and end_time, so a
        // range set on either screen shows on the other. Month 9 is not below 9, so it gives "10".
        if(start_time.equals("")) {
            Calendar c = Calendar.getInstance();
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            String sel_month_text = "";
            String sel_day_text = "";
            if (month < 9) {
                sel_month_text = "0" + (month + 1);
            } else {
                sel_month_text = "" + (month + 1);
            }
            if (day < 10) {
                sel_day_text = "0" + day;
            } else {
                sel_day_text = "" + day;
            }
            start_time = global_select_year + "/" + sel_month_text + "/01";
            end_time = global_select_year + "/" + sel_month_text + "/" + sel_day_text;
        }

        start_text.setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(View v){
                // Tags the pick as the export start date, distinct from the cell screen's
                // "start_cell".
                start_end_time = "start_export";
                select_day(start_text, global_activity.getString(R.string.text_common_selectday), true);
            }
        });

        end_text.setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(View v){
                start_end_time = "end_export";
                select_day(end_text, global_activity.getString(R.string.text_common_selectday), true);
            }
        });

        // The fields are filled after the listeners are attached, from the possibly just-seeded
        // shared values.
        start_text.setText(start_time);
        end_text.setText(end_time);

        format_text.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                pop_select_compoment pop_select_compoment = new pop_select_compoment(global_activity);
                global_activity.addContentView(pop_select_compoment, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                // read_format is given format_text.
                pop_select_compoment.read_format(format_text);
            }
        });

        export_text.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the visible field text, not start_time and end_time, lower-cased. Dates
                // made only of digits and slashes are unchanged by toLowerCase.
                post_File(new String[]{format_text.getText().toString().toLowerCase(), start_text.getText().toString().toLowerCase(), end_text.getText().toString().toLowerCase()}, new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        String code = ((String[]) msg.obj)[0];
                        if(code.equals("01")){
                            // 轉開下載
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(fileurl));
                            // fileurl is read only after a reply with code "01" and is handed to
                            // whatever app handles the view intent.
                            global_activity.startActivity(intent);
                        } else {
                            showtoast(global_activity.getString(coderet(code)));
                        }
                    }
                });
            }
        });
    }

    /**
     * Called after a date is picked; same reorder as the cell list, then both fields are set
     * to the shared values.
     */
    public static void refresh_export(){
        // 確認日期大小
        int end = Integer.parseInt(end_time.replace("/", ""));
        // Both dates become yyyyMMdd numbers; a start of Y/05/20 and an end of Y/05/02 swap, so
        // the range runs Y/05/02 to Y/05/20.
        int start = Integer.parseInt(start_time.replace("/", ""));
        if(end < start){
            String old_start_time = start_time;
            start_time = end_time;
            end_time = old_start_time;
            start_text.setText(start_time);
            end_text.setText(end_time);
        }
        // Set again after the optional swap, so both fields show the shared values in either case;
        // after a swap this repeats the two lines above.
        start_text.setText(start_time);
        end_text.setText(end_time);
    }

}
