/*
 * Shows service items as selectable rows, each with a name, a price with a unit suffix, and a
 * checked or unchecked style read from the item's own flag. Tapping an unchecked row passes its
 * position to the registered OnCheckedClickListener. The adapter never changes the flag itself, so
 * the listener's owner must update the items and refresh. The list reference can be replaced by
 * three setters, one of which keeps only the first three items.
 */
package com.dorrolia.social.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrolia.social.R;
import com.dorrolia.social.bean.MyServeBean;
import com.dorrolia.social.util.NumberUtil;

import java.util.ArrayList;
import java.util.List;

public class AppointmentOrderAdapter extends RecyclerView.Adapter<AppointmentOrderAdapter.ViewHolder> {
    public OnCheckedClickListener onCheckedClickListener;
    private Activity activity;
    private List<MyServeBean.DataBean> list;

    public AppointmentOrderAdapter(Activity activity, List<MyServeBean.DataBean> list) {
        this.activity = activity;
        this.list = list;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_appointment_order, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {


        // The title is preferred, and the service name is used only when the title is null. An
        // empty, non-null title is still shown.
        if (list.get(position).getServeTitle()!=null){
            holder.name.setText(list.get(position).getServeTitle());//服务名称
        }else {
            holder.name.setText(list.get(position).getServeName());//服务名称
        }

        // Price units 1, 2 and 3 pick the per-hour, per-day and per-time suffix. Any other unit
        // sets no price text at all.
        switch ( list.get(position).getPriceUnit()){
            case 1:
                holder.price.setText("￥"+NumberUtil.moneyNoZero(list.get(position).getPrice())+"/小时");
            break;
            case 2:
                holder.price.setText("￥"+NumberUtil.moneyNoZero(list.get(position).getPrice())+"/天");
                break;
            case 3:
                holder.price.setText("￥"+NumberUtil.moneyNoZero(list.get(position).getPrice())+"/次");
                break;
        }

        // Both branches set the checkbox, background and both text colours, so a recycled holder
        // never keeps the other state's look.
        if (list.get(position).isChceked()){
            holder.select_checkbox.setImageResource(R.drawable.check_box_selected01);
            holder.ll_lay.setBackgroundResource(R.drawable.indicator_bg_select);
            holder.price.setTextColor(Color.parseColor("#ffffff"));
            holder.name.setTextColor(Color.parseColor("#ffffff"));
        }else {
            holder.select_checkbox.setImageResource(R.drawable.check_box_unselected01);
            holder.ll_lay.setBackgroundResource(R.color.white);
            holder.price.setTextColor(Color.parseColor("#7E7682"));
            holder.name.setTextColor(Color.parseColor("#3C3043"));
        }

        // The position is captured when the row is bound. Taps on a row that is already checked do
        // nothing, so a checked row cannot be unchecked from here.
        holder.ll_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //回调接口
                if (!list.get(position).isChceked()){
                    // The listener must already be registered through onCheckedClickListener(...),
                    // because the field is read directly when the row is tapped.
                    onCheckedClickListener.isChecked(position);
                }

            }
        });
    }

    /**
     * Looks up the four views of item_appointment_order once per holder, so binding only sets
     * their content.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView name;
        private final TextView price;
        private final ImageView select_checkbox;
        private final LinearLayout ll_lay;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            name = itemView.findViewById(R.id.tv_name);
            price = itemView.findViewById(R.id.tv_price);
            select_checkbox = itemView.findViewById(R.id.select_checkbox);
            ll_lay = itemView.findViewById(R.id.ll_lay);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    /**
     * Replaces the list reference without copying it and redraws every row. setOpenList below does
     * the same thing.
     */
    public void setHideList(List<MyServeBean.DataBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }


    public void setOpenList(List<MyServeBean.DataBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    //最多展示前3条
    public void setReList(List<MyServeBean.DataBean> list) {
        // Example: a list of 5 items becomes a new list holding items 0 to 2. A list of 3 or fewer
        // is kept as the same reference.
        List<MyServeBean.DataBean> list2 = new ArrayList<>();//新的子集合

        if (list.size()>3){
            for (int i = 0; i <3 ; i++) {
                list2.add(list.get(i));
            }
            this.list = list2;
        }else {
            this.list = list;
        }

        notifyDataSetChanged();
    }



    //回调回来的接口
    public interface OnCheckedClickListener{
        /**
         * Receives the position of the unchecked row that was tapped.
         */
        void isChecked(int positon);
    }
    /**
     * Stores a single listener, and a later call replaces the earlier one.
     */
    public void onCheckedClickListener(OnCheckedClickListener onCheckedClickListener){
        this.onCheckedClickListener= onCheckedClickListener;
    }

}
