/*
 * Renders the day options of a dialog as tappable labels. Days already booked are greyed out, get
 * a "已约" suffix, and show a toast when tapped. Free days are styled by their check flag and report
 * taps to the registered OnClickListener. The adapter changes no flags, so the owner updates the
 * list and refreshes it.
 */
package com.dorrolia.social.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrolia.social.R;
import com.dorrolia.social.bean.AppointmentClassBean;
import com.dorrolia.social.util.ToastUtil;
import com.tencent.liteav.demo.beauty.utils.ResourceUtils;

import java.util.List;

public class ChooseServerDayDialogAdapter extends RecyclerView.Adapter<ChooseServerDayDialogAdapter.ViewHolder> {
    public OnClickListener onClickListener;
    private Context context;
    private List<AppointmentClassBean> list;

    public ChooseServerDayDialogAdapter(Context context, List<AppointmentClassBean> list) {
        this.context = context;
        this.list = list;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_choose_day, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        holder.name.setText(list.get(position).getName());
        // The booked flag is checked first and overrides the check flag. A day that is both booked
        // and checked still shows as booked.
        if (list.get(position).isIsyuyue()) {
            holder.name.setBackgroundResource(R.drawable.gry_active_around_04);
            holder.name.setTextColor(ResourceUtils.getResources().getColor(R.color.text_3C3043_70));
            holder.name.setText(list.get(position).getName() + "已约");
            // Both branches set a new click listener, so a recycled holder never keeps the other
            // branch's behaviour.
            holder.ll_lay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtil.show(list.get(position).getName() + "已约");
                }
            });
        } else {
            // The check flag picks either the highlighted background with white text or the grey
            // background with dark text.
            holder.name.setBackgroundResource(list.get(position).isIscheck() ? R.drawable.main_round_04 : R.drawable.gry_active_around_04);
            holder.name.setTextColor(list.get(position).isIscheck() ? ResourceUtils.getResources().getColor(R.color.white) : ResourceUtils.getResources().getColor(R.color.text_3C3043));
            holder.ll_lay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A listener must already be registered through OnClickListener(...), because
                    // the field is read directly when a day is tapped.
                    onClickListener.click(position);
                }
            });
        }

    }

    /**
     * Looks up the label and its tappable container from dialog_choose_day once per holder.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView name;
        private final LinearLayout ll_lay;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            name = itemView.findViewById(R.id.tv_type_name);
            ll_lay = itemView.findViewById(R.id.ll_lay);


        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    /**
     * Registers the single click listener and replaces any earlier one. Only taps on free days
     * reach it.
     */
    public void OnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface OnClickListener {
        void click(int position);
    }
}
