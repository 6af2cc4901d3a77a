/*
 * Shows a popup list of choices inside an overlay and highlights the chosen row in red. The
 * constructor inflates the layout and sets up dismissal. The caller then invokes one read_ method,
 * which clears data_ll, rebuilds the rows from text_compoment views, marks the current choice from
 * shared static state and keeps the row views in select_tv. Row clicks change only select_index
 * and the colours. Where a read_ method sets an OK listener, that listener writes select_index
 * back to shared state and detaches the popup from its parent, so the popup must be attached to a
 * ViewGroup before any dismissing click.
 */
package compoment;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privilia.moneymanage.Common_Function;
import com.privilia.moneymanage.IndexActivity;
import com.privilia.moneymanage.R;

import java.util.Calendar;

public class pop_select_compoment extends RelativeLayout {
    /**
     * Holds the root returned by inflate with this as the parent, which is this component itself,
     * so removing view from its parent closes the whole popup.
     */
    View view;
    LinearLayout data_ll;
    TextView title_text,ok_text,cancel_text;
    /**
     * Index into select_tv of the highlighted row. It persists across read_ calls, so a list in
     * which no row matches the stored value keeps whatever index was set before.
     */
    public int select_index=0;
    /**
     * Text views of the rows currently shown. Every click handler recolours all of them, so the
     * array must hold exactly the rows of the list built last.
     */
    public TextView select_tv[];
    public pop_select_compoment(Context context) {
        super(context);
        init();
    }

    public void init(){
        // Clicks that fall on the popup's own background dismiss it by detaching this view from
        // the ViewGroup holding it; the parent is cast directly, so the popup must be attached.
        view = inflate(getContext(),R.layout.pop_select_compoment,this);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ((ViewGroup)(pop_select_compoment.this.view.getParent())).removeView(pop_select_compoment.this.view);
            }
        });

        // The layout ids do not follow the roles: button3 is cancel, button6 is OK and button5 is
        // the title.
        cancel_text = view.findViewById(R.id.button3);
        ok_text = view.findViewById(R.id.button6);
        data_ll = view.findViewById(R.id.data_ll);
        title_text = view.findViewById(R.id.button5);
        // Cancel dismisses the popup the same way and leaves select_index and all shared state
        // untouched.
        cancel_text.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ((ViewGroup)(pop_select_compoment.this.view.getParent())).removeView(pop_select_compoment.this.view);
            }
        });




    }


    /**
     * Builds the three-row count-type list. Row position i is compared directly with
     * count_compoment.global_select_type, so the stored values are the positions 0, 1 and 2.
     */
    public void read_type(){
        data_ll.removeAllViews();
        title_text.setText( Common_Function.global_activity.getString(R.string.text_pop_count_title));

        select_tv = new TextView[3];

        String[] type_array = new String[]{
                    Common_Function.global_activity.getString(R.string.text_pop_count_detail),
                    Common_Function.global_activity.getString(R.string.text_index_in),
                    Common_Function.global_activity.getString(R.string.text_index_out)
        };

        // Each label gets a fresh text_compoment whose TextView is stored at the same index, so
        // select_tv[i] and type_array[i] always describe the same row.
        for (int i = 0 ; i<type_array.length; i++){
            text_compoment obj = new text_compoment(Common_Function.global_activity);
            select_tv[i] = obj.content_text;
            obj.content_text.setText(  type_array[i]  );
            // The listener needs an effectively final copy of the loop index, so finalI captures
            // it.
            final int finalI = i;
            // For example, if global_select_type is 2, the third row starts red and select_index
            // becomes 2.
            if( finalI == count_compoment.global_select_type ){
                obj.content_text.setTextColor(Color.RED);
                select_index = i;
            }else{
                obj.content_text.setTextColor(Color.BLACK);
            }

            // Each row is full width and 60 dp tall, converted to pixels with
            // Common_Function.DpToPx.
            data_ll.addView(obj, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Common_Function.DpToPx(Common_Function.global_activity,60) ));
            obj.content_text.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Every row is reset to black before the clicked row is painted red, which
                    // keeps exactly one row highlighted.
                    for(int j = 0; j< select_tv.length ; j++){
                        select_tv[j].setTextColor(Color.BLACK);
                    }

                    select_index =  finalI;
                    select_tv[finalI].setTextColor(Color.RED);

                }
            });
        }

        ok_text.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The stored type is written before the popup is removed and before DrawClick is
                // called, so the new value is already in place when DrawClick runs.
                count_compoment.global_select_type = select_index;
                ((ViewGroup)(pop_select_compoment.this.view.getParent())).removeView(pop_select_compoment.this.view);
                IndexActivity.DrawClick(null);

            }
        });

    }

    /**
     * Lists the current year and the nine years before it, newest first. Row i shows the current
     * year minus i, so row 9 is nine years back.
     */
    public void read_year(){
        data_ll.removeAllViews();

        // Calendar.getInstance uses the device's default time zone, so the list follows the device
        // clock.
        Calendar calendar = Calendar.getInstance();

        select_tv = new TextView[10];

        for (int i = 0 ; i<select_tv.length ; i++){
            text_compoment obj = new text_compoment(Common_Function.global_activity);
            final int  year = calendar.get(Calendar.YEAR) - i ;
            select_tv[i] = obj.content_text;
            obj.content_text.setText( year+"");
            final int finalI = i;
            // The match is by year value, not by row index. A stored year outside the ten shown
            // leaves no row red and select_index unchanged.
            if( year == count_compoment.global_select_year ){
                obj.content_text.setTextColor(Color.RED);
                select_index = i;
            }else{
                obj.content_text.setTextColor(Color.BLACK);
            }

            // Year rows are 39 dp tall.
            data_ll.addView(obj, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Common_Function.DpToPx(Common_Function.global_activity,39) ));
            obj.content_text.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    for(int j = 0; j< select_tv.length ; j++){
                        select_tv[j].setTextColor(Color.BLACK);
                    }

                    select_index =  finalI;
                    select_tv[finalI].setTextColor(Color.RED);

                }
            });
        }


    }



    /**
     * Builds four fixed rows: year, month, week and date. The stored mode is 1-based, so a
     * global_select_mode of 1 highlights row 0 and a mode of 4 highlights row 3.
     */
    public void read_mode(){
        data_ll.removeAllViews();

        select_tv = new TextView[4];
        title_text.setText(Common_Function.global_activity.getString(R.string.text_pop_select_range));

        text_compoment obj_year = new text_compoment(Common_Function.global_activity);
        text_compoment obj_month = new text_compoment(Common_Function.global_activity);
        text_compoment obj_week = new text_compoment(Common_Function.global_activity);
        text_compoment obj_date = new text_compoment(Common_Function.global_activity);

        // The order in select_tv fixes the index each row reports: 0 is year, 1 month, 2 week and
        // 3 date.
        select_tv[0] = obj_year.content_text;
        select_tv[1] = obj_month.content_text;
        select_tv[2] = obj_week.content_text;
        select_tv[3] = obj_date.content_text;

        for (int i = 0 ; i<select_tv.length ; i++){
            final int finalI = i;
            // Only the matching row is coloured here. The other rows keep whatever colour the
            // text_compoment layout gives them.
            if( (i+1) == count_compoment.global_select_mode ){
                select_index = i;
                select_tv[i].setTextColor(Color.RED);
            }
            select_tv[i].setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    for(int j = 0; j< select_tv.length ; j++){
                        select_tv[j].setTextColor(Color.BLACK);
                    }

                    select_index =  finalI;
                    select_tv[finalI].setTextColor(Color.RED);

                }
            });
        }

        // The labels are set after the listeners are wired. Neither step reads the other, so their
        // order does not matter.
        obj_year.content_text.setText( Common_Function.global_activity.getString(R.string.text_count_year) );
        obj_month.content_text.setText( Common_Function.global_activity.getString(R.string.text_count_month) );
        obj_week.content_text.setText( Common_Function.global_activity.getString(R.string.text_count_week) );
        obj_date.content_text.setText( Common_Function.global_activity.getString(R.string.text_count_date) );

        // Rows are added in select_tv order, so the position on screen matches the index a click
        // stores. Each row is 45 dp tall.
        data_ll.addView(obj_year, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Common_Function.DpToPx(Common_Function.global_activity,45) ));
        data_ll.addView(obj_month, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Common_Function.DpToPx(Common_Function.global_activity,45) ));
        data_ll.addView(obj_week, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Common_Function.DpToPx(Common_Function.global_activity,45) ));
        data_ll.addView(obj_date, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Common_Function.DpToPx(Common_Function.global_activity,45) ));


    }

    /**
     * Lists the export formats and preselects the one whose label equals set_text's current text.
     * OK writes the chosen label both to set_text and to Common_Function.global_export_format.
     */
    public void read_format(final TextView set_text){
        data_ll.removeAllViews();
        title_text.setText( Common_Function.global_activity.getString(R.string.text_export_format) );

        select_tv = new TextView[3];

        // type_array is final because the OK listener reads it after this method has returned.
        final String type_array[] = new String[]{ "CSV","Excel","PDF" };

        for (int i = 0 ; i<type_array.length; i++){
            final text_compoment obj = new text_compoment(Common_Function.global_activity);
            select_tv[i] = obj.content_text;
            obj.content_text.setText(  type_array[i] );
            final int finalI = i;
            // The comparison is exact and case-sensitive, so a set_text value of csv in lower case
            // matches no row.
            if( set_text.getText().toString().equals(type_array[i])  ){
                obj.content_text.setTextColor(Color.RED);
                select_index = i;
            }else{
                obj.content_text.setTextColor(Color.BLACK);
            }

            data_ll.addView(obj, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Common_Function.DpToPx(Common_Function.global_activity,60) ));
            obj.content_text.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    for(int j = 0; j< select_tv.length ; j++){
                        select_tv[j].setTextColor(Color.BLACK);
                    }

                    select_index =  finalI;
                    select_tv[finalI].setTextColor(Color.RED);

                }
            });
        }

        ok_text.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // select_index picks the label from type_array by position, so the order of the
                // rows and the order of the array must agree.
                set_text.setText(  type_array[select_index] );
                Common_Function.global_export_format = type_array[select_index];
                ((ViewGroup)(pop_select_compoment.this.view.getParent())).removeView(pop_select_compoment.this.view);
            }
        });



    }


    /**
     * Offers three language labels that map by position to the stored tags tw, cn and en. The
     * current Common_Function.global_language decides which row starts red.
     */
    public void read_language(){
        data_ll.removeAllViews();
        title_text.setText(  Common_Function.global_activity.getString(R.string.text_set_language) );

        select_tv = new TextView[3];

        final String type_array[] = new String[]{ "繁體中文","简体中文","English" };

        for (int i = 0 ; i<type_array.length; i++){
            final text_compoment obj = new text_compoment(Common_Function.global_activity);
            select_tv[i] = obj.content_text;
            obj.content_text.setText(  type_array[i] );

            // Each check pairs one row index with one tag, so an unrecognised global_language
            // leaves no row red.
            if(  i == 0 && Common_Function.global_language.equals( "tw" )   ){
                obj.content_text.setTextColor(Color.RED);
                select_index = i;
            }

            if(   i == 1  && Common_Function.global_language.equals( "cn" )      ){
                obj.content_text.setTextColor(Color.RED);
                select_index = i;
            }

            if(    i == 2  && Common_Function.global_language.equals( "en" )     ){
                obj.content_text.setTextColor(Color.RED);
                select_index = i;
            }
            final int finalI = i;
            data_ll.addView(obj, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Common_Function.DpToPx(Common_Function.global_activity,60) ));
            obj.content_text.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    for(int j = 0; j< select_tv.length ; j++){
                        select_tv[j].setTextColor(Color.BLACK);
                    }

                    select_index =  finalI;
                    select_tv[finalI].setTextColor(Color.RED);

                }
            });
        }

        ok_text.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                // The chosen position is saved as its tag under the key global_language_tag, so
                // position 2 stores en.
                if( select_index ==0 ){
                    Common_Function.setvaluebykey("global_language_tag","tw");
                }

                if( select_index ==1 ){
                    Common_Function.setvaluebykey("global_language_tag","cn");
                }

                if( select_index ==2 ){
                    Common_Function.setvaluebykey("global_language_tag","en");
                }

                // The tag is saved before setlanguage is called. The popup is then removed and the
                // activity recreated, in that order.
                Common_Function.setlanguage();
                ((ViewGroup)(pop_select_compoment.this.view.getParent())).removeView(pop_select_compoment.this.view);
                // recreate rebuilds the activity, so the whole current view tree, including the
                // page that hosted this popup, is built again.
                Common_Function.global_activity.recreate();
            }
        });
    }

}
