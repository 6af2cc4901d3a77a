/*
 * Lists individual income or expense records in rows built from input_cell_compoment. Each row's
 * fields come from the static parallel lists in Http_post by position, while the row count comes
 * from the constructor's list. Binding picks an icon set from shared page state and then wires two
 * actions per row. Tapping the row opens a filled input_compoment in IndexActivity.page1. Tapping
 * the delete icon posts a delete request and, on success, reloads the owning table.
 */
package compoment;

import static com.privilia.moneymanage.Common_Function.coderet;
import static com.privilia.moneymanage.Common_Function.global_activity;
import static com.privilia.moneymanage.Common_Function.global_page;
import static com.privilia.moneymanage.Common_Function.showtoast;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.privilia.moneymanage.Common_Function;
import com.privilia.moneymanage.Http_post;
import com.privilia.moneymanage.IndexActivity;
import com.privilia.moneymanage.R;

import java.util.List;

class InputRecycleViewAdapter extends RecyclerView.Adapter<InputRecycleViewAdapter.MyHolder> {

    private List mList;

    InputRecycleViewAdapter(List list) {
        this.mList = list;
    }


    @Override
    public MyHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.input_cell_compoment,viewGroup, false);
        MyHolder holder = new MyHolder(v);
        return holder;
    }

    @Override
    public int getItemCount() {
        // Every Http_post input_* list read in onBindViewHolder must hold at least this many
        // entries, otherwise get(position) throws IndexOutOfBoundsException.
        return mList.size();
    }

    @Override
    public void onBindViewHolder(MyHolder holder, final int positionall) {


        holder.time_text.setText(Http_post.input_time_array.get(positionall));
        holder.money_text.setText(Http_post.input_money_array.get(positionall)+global_activity.getString(R.string.text_common_dolor_sign));
        holder.title_text.setText(Http_post.input_title_array.get(positionall));
        // A non-empty note replaces the title set just above, so title "Food" with note "lunch"
        // shows "lunch", and an empty note keeps "Food".
        if(!Http_post.input_message_array.get(positionall).equals(""))
            holder.title_text.setText(Http_post.input_message_array.get(positionall));

        // On the cell-count page a global_select_type of 2 selects the outpic icons; on any other
        // page add_compoment.isOut decides. Both sets map the same picid.
        if(global_page.equals("cellcount_compoment")){

            if(count_compoment.global_select_type==2)
                holder.icon_img.setImageResource(Common_Function.outpic(Http_post.input_picid_array.get(positionall)));
            else
                holder.icon_img.setImageResource(Common_Function.inpic(Http_post.input_picid_array.get(positionall)));
        }else{

            if(add_compoment.isOut)
                holder.icon_img.setImageResource(Common_Function.outpic(Http_post.input_picid_array.get(positionall)));
            else
                holder.icon_img.setImageResource(Common_Function.inpic(Http_post.input_picid_array.get(positionall)));
        }


        // Both views take the adapter position as their view id, replacing the ids the layout gave
        // them.
        holder.edit_cl.setId(positionall);
        holder.del_img.setId(positionall);

        // The listener captures the bind-time position and is set again on each bind, so a
        // recycled row acts on the record it currently shows.
        holder.edit_cl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Log.d("xxx","edit = " +positionall);

                IndexActivity.page1.removeAllViews();
                input_compoment input_page = new input_compoment(global_activity);
                IndexActivity.page1.addView(input_page, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                Common_Function.animate_alpha_action(IndexActivity.page1);

                input_page.money_edit.setText(Http_post.input_money_array.get(positionall));
                input_page.tip_edit.setText(Http_post.input_message_array.get(positionall));

                // Here the page name tested is "input_compoment-cellcount_compoment". When it
                // matches, a global_select_type of 2 marks an expense; otherwise
                // add_compoment.isOut decides. The heading text follows the same choice.
                if(global_page.equals("input_compoment-cellcount_compoment")){

                    if(count_compoment.global_select_type==2){

                        input_compoment.global_TypeIcon_img.setImageResource(Common_Function.outpic(Http_post.input_picid_array.get(positionall)));
                        input_page.input_type_text.setText(global_activity.getString(R.string.text_pop_edit_out));
                    }else{

                        input_compoment.global_TypeIcon_img.setImageResource(Common_Function.inpic(Http_post.input_picid_array.get(positionall)));
                        input_page.input_type_text.setText(global_activity.getString(R.string.text_pop_edit_in));
                    }
                }else{

                    if(add_compoment.isOut){

                        input_compoment.global_TypeIcon_img.setImageResource(Common_Function.outpic(Http_post.input_picid_array.get(positionall)));
                        input_page.input_type_text.setText(global_activity.getString(R.string.text_pop_edit_out));
                    }else{

                        input_compoment.global_TypeIcon_img.setImageResource(Common_Function.inpic(Http_post.input_picid_array.get(positionall)));
                        input_page.input_type_text.setText(global_activity.getString(R.string.text_pop_edit_in));
                    }
                }



                // The record number and class number go into static fields of input_compoment, not
                // the new instance.
                input_compoment.edit_no = Http_post.input_no_array.get(positionall);
                input_compoment.global_TypeText_text.setText(Http_post.input_title_array.get(positionall));
                // The stored time holds the date and time separated by two spaces. Part 0 fills
                // the date label and part 1 the time label. A value without that separator throws
                // ArrayIndexOutOfBoundsException on the second split.
                input_compoment.global_DateText_text.setText(Http_post.input_time_array.get(positionall).split("  ")[0] );
                input_compoment.global_TimeText_text.setText(Http_post.input_time_array.get(positionall).split("  ")[1]);

                input_compoment.global_classno = Http_post.input_classno_array.get(positionall);
            }
        });

        holder.del_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Log.d("xxx","del = " + positionall);

                // Only the record number is sent. The Handler receives a String[] whose first
                // element is the result code.
                Http_post.post_DelPay(new String[]{Http_post.input_no_array.get(positionall)} , new Handler() {
                    @Override
                    public void handleMessage(Message message) {




                        String[] result = (String[]) message.obj;

                        String code = result[0];


                        // "01" is success: the table of the page named in global_page is reloaded
                        // and the success text is shown. Any other code is turned into a message
                        // string through coderet.
                        if(code.equals("01")){

                            //去重新獲取資料


                            if(global_page.equals("cellcount_compoment"))
                            {
                                cellcount_compoment.refresh_cellcount_table();
                            }
                            else
                            {
                                input_list_compoment.refresh_input_table();
                            }

                            showtoast(global_activity.getString(R.string.code_01));
                        }
                        else
                            showtoast(global_activity.getString(coderet(code)));
                    }
                });


            }
        });
    }


    class MyHolder extends RecyclerView.ViewHolder{

        ImageView icon_img,del_img;
        TextView time_text,title_text,money_text;
        ConstraintLayout edit_cl;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            icon_img = itemView.findViewById(R.id.imageView4);

            edit_cl = itemView.findViewById(R.id.edit_cl);
            del_img = itemView.findViewById(R.id.del_img);

            time_text = itemView.findViewById(R.id.textView36);
            title_text = itemView.findViewById(R.id.textView5);
            money_text = itemView.findViewById(R.id.textView37);
        }
    }

}
