/*
 * Binds a list of service-provider entries into rows of a RecyclerView, each showing avatar, name,
 * gender icon, follow state, distance, like and fan counts, serving status, rating and a nested
 * list of offered services. Each bind reads one HomeServerListBean.DataBean.ListBean, writes its
 * fields into the cached views of a CustomViewHolder and builds a MyAppointmentItemAdapter for the
 * nested services list. The entry beans are shared state: follow toggles and the service selection
 * flag write back into them. User actions go out through OnClickListener with the row position, so
 * the host must register a listener before any row can be clicked.
 */
package com.dorrolia.social.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrolia.social.R;
import com.dorrolia.social.application.MyApplication;
import com.dorrolia.social.bean.HomeServerListBean;
import com.dorrolia.social.util.ImageLoadUtil;
import com.dorrolia.social.util.NumberUtil;
import com.dorrolia.social.util.SharedPreferencesUtils;

import java.util.HashMap;
import java.util.List;

/**
 * Items in mData are typed as Object but every one must be a ListBean, because onBindViewHolder
 * casts each item without a check.
 */
public class MyAppointmenAndAdvtAdapter extends RecyclerView.Adapter<MyAppointmenAndAdvtAdapter.CustomViewHolder> {
    private Context mContext;
    private List<Object> mData;
    private HashMap<View, Integer> mAdViewPositionMap = new HashMap<View, Integer>();
    public OnClickListener onClickListener;

    /**
     * The list is stored by reference, so the caller's later changes show up once it calls a
     * notify method on this adapter.
     */
    public MyAppointmenAndAdvtAdapter(List mData, Context mContext) {
        this.mData = mData;
        this.mContext = mContext;
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty instead of throwing.
        return mData != null ? mData.size() : 0;
    }

    @Override
    public void onBindViewHolder(final CustomViewHolder holder, final int position) {
        getItemViewType(position);
        // A ClassCastException here means a non-ListBean item was put into the list.
        final HomeServerListBean.DataBean.ListBean listBean = (HomeServerListBean.DataBean.ListBean) mData.get(position);
        ImageLoadUtil.showImgWithDefault8(holder.iv_header, listBean.getHeaderImg());

        // A follow remark, when present, wins over the nickname, even if it is an empty string.
        if (listBean.getFollowRemark() != null) {
            holder.tv_name.setText(listBean.getFollowRemark());
        } else {
            holder.tv_name.setText(listBean.getNickname());
        }
        // isFans 0 shows the follow button and 1 shows the followed label; any other value leaves
        // both views as they were, so a recycled holder keeps the previous row's state.
        switch (listBean.getIsFans()) {
            case 0:
                holder.tv_nocare.setVisibility(View.VISIBLE);
                holder.tv_care.setVisibility(View.GONE);
                break;
            case 1:
                holder.tv_nocare.setVisibility(View.GONE);
                holder.tv_care.setVisibility(View.VISIBLE);
                break;
        }

        // Sex "2" shows the woman icon, any other non-null value the man icon, and null hides
        // both.
        if (listBean.getSex() != null) {
            if (listBean.getSex().equals("2")) {
                holder.iv_item_man.setVisibility(View.GONE);
                holder.iv_item_woman.setVisibility(View.VISIBLE);
            } else {
                holder.iv_item_man.setVisibility(View.VISIBLE);
                holder.iv_item_woman.setVisibility(View.GONE);
            }
        } else {
            holder.iv_item_man.setVisibility(View.GONE);
            holder.iv_item_woman.setVisibility(View.GONE);
        }


        // No follow buttons on the current user's own entry
        if (SharedPreferencesUtils.getParam(mContext, "userId", "").equals(listBean.getUid())) {
            holder.tv_nocare.setVisibility(View.GONE);
            holder.tv_care.setVisibility(View.GONE);
        }

        holder.tv_nocare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The host is notified before the login check, so it also hears about taps from
                // logged-out users; only the local bean and button swap are skipped then.
                onClickListener.careOnClick(position);

                boolean isLogin = SharedPreferencesUtils.isLogin(MyApplication.getContext());
                if (!isLogin) {
                    return;
                }
                // Writing isFans into the shared bean keeps the new state when this row is bound
                // again.
                listBean.setIsFans(1);
                holder.tv_nocare.setVisibility(View.GONE);
                holder.tv_care.setVisibility(View.VISIBLE);
            }
        });

        holder.tv_care.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same order as the follow button: notify first, then update the bean and views
                // only when logged in.
                onClickListener.nocareOnClick(position);

                boolean isLogin = SharedPreferencesUtils.isLogin(MyApplication.getContext());
                if (!isLogin) {
                    return;
                }
                listBean.setIsFans(0);
                holder.tv_nocare.setVisibility(View.VISIBLE);
                holder.tv_care.setVisibility(View.GONE);
            }
        });
        if (listBean.getDistance() != null) {
            holder.tv_distance.setVisibility(View.VISIBLE);
            // Distance is shown as given with "km" appended; the bean's value is not converted
            // here.
            holder.tv_distance.setText(listBean.getDistance() + "km");
        } else {
            holder.tv_distance.setVisibility(View.GONE);
        }
        holder.tv_zan.setText(NumberUtil.numToWan(listBean.getLikeNum()) + "点赞");
        holder.tv_fan.setText(NumberUtil.numToWan(listBean.getFansNum()) + "粉丝");

        // Status 0, 1 and 2 each set text and color; any other value leaves tv_status untouched,
        // so a recycled row can show stale status.
        switch (listBean.getServeStatus()) {
            case 0:
                holder.tv_status.setVisibility(View.VISIBLE);
                holder.tv_status.setText("可预约");
                holder.tv_status.setTextColor(Color.parseColor("#008DDE"));
                break;
            case 1:
                holder.tv_status.setVisibility(View.VISIBLE);
                holder.tv_status.setText("可服务");
                holder.tv_status.setTextColor(Color.parseColor("#00B48D"));
                break;
            case 2:
                //休息中
                holder.tv_status.setVisibility(View.VISIBLE);
                holder.tv_status.setText("休息中");
                holder.tv_status.setTextColor(Color.parseColor("#745EFF"));
                break;
        }
        // Score is a ratio, shown as a percentage
        if (listBean.getScore() != null) {
            // Float.parseFloat throws NumberFormatException on a non-numeric score; for example
            // "0.5" becomes 50.0, is formatted by NumberUtil.moneyNoZero, and gets "%" appended.
            holder.tv_goodnum.setText(NumberUtil.moneyNoZero(String.valueOf(Float.parseFloat(listBean.getScore()) * 100)) + "%");
        } else {
            holder.tv_goodnum.setText("100%");
        }

        holder.tv_bear.setVisibility(listBean.getBondStatus() == 1 ? View.VISIBLE : View.GONE);
        holder.realname.setVisibility(listBean.getIdAuthed() == 1 ? View.VISIBLE : View.GONE);
        // Calling get(0) requires at least one brief; an empty list throws
        // IndexOutOfBoundsException during binding.
        listBean.getBriefs().get(0).setIsFirst(1);
        // A new nested adapter is built on every bind, over the same briefs list held by the bean,
        // so changes to isFirst are seen by both.
        final MyAppointmentItemAdapter serviceTypeAdapter = new MyAppointmentItemAdapter(R.layout.item_my_server_type, listBean.getBriefs());
        holder.recyclerView.setAdapter(serviceTypeAdapter);

        serviceTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Clears every flag first so exactly one brief keeps isFirst set to 1 after the
                // click.
                for (int i = 0; i < listBean.getBriefs().size(); i++) {
                    HomeServerListBean.DataBean.ListBean.BriefsBean briefsBean = listBean.getBriefs().get(i);
                    briefsBean.setIsFirst(0);
                }
                listBean.getBriefs().get(position).setIsFirst(1);
                // Redraws the whole nested list so the previously selected brief loses its
                // highlight.
                serviceTypeAdapter.notifyDataSetChanged();

                holder.tv_carprice.setVisibility(listBean.getBriefs().get(position).getTollStatus() == 1 ? View.VISIBLE : View.GONE);

                // Price units 1, 2 and 3 append per hour, per day and per time; any other unit
                // leaves tv_price showing the last price written into it.
                switch (listBean.getBriefs().get(position).getPriceUnit()) {
                    case 1:
                        holder.tv_price.setText("￥" + NumberUtil.moneyNoZero(listBean.getBriefs().get(position).getPrice()) + "/小时");
                        break;
                    case 2:
                        holder.tv_price.setText("￥" + NumberUtil.moneyNoZero(listBean.getBriefs().get(position).getPrice()) + "/天");
                        break;
                    case 3:
                        holder.tv_price.setText("￥" + NumberUtil.moneyNoZero(listBean.getBriefs().get(position).getPrice()) + "/次");
                        break;
                }
                // All three branches set the same text.
                if (listBean.getBriefs().get(position).getDoorStatus() != null) {
                    if ("0".equals(listBean.getBriefs().get(position).getDoorStatus())) {
                        holder.tv_yuedan.setText("点单");
                    } else {
                        holder.tv_yuedan.setText("点单");
                    }
                } else {
                    holder.tv_yuedan.setText("点单");
                }
            }
        });
        // Every bind resets the selection to the first brief, so a choice made in the nested list
        // is not kept when the row is rebound.
        for (int i = 0; i < listBean.getBriefs().size(); i++) {
            HomeServerListBean.DataBean.ListBean.BriefsBean briefsBean = listBean.getBriefs().get(i);
            briefsBean.setIsFirst(0);
        }


        // Mirrors the click handler for index 0 so a freshly bound row shows the first service's
        // price and extra-charge label.
        holder.tv_carprice.setVisibility(listBean.getBriefs().get(0).getTollStatus() == 1 ? View.VISIBLE : View.GONE);
        listBean.getBriefs().get(0).setIsFirst(1);
        switch (listBean.getBriefs().get(0).getPriceUnit()) {
            case 1:
                holder.tv_price.setText("￥" + NumberUtil.moneyNoZero(listBean.getBriefs().get(0).getPrice()) + "/小时");
                break;
            case 2:
                holder.tv_price.setText("￥" + NumberUtil.moneyNoZero(listBean.getBriefs().get(0).getPrice()) + "/天");
                break;
            case 3:
                holder.tv_price.setText("￥" + NumberUtil.moneyNoZero(listBean.getBriefs().get(0).getPrice()) + "/次");
                break;
        }
        if (listBean.getBriefs().get(0).getDoorStatus() != null) {
            if ("0".equals(listBean.getBriefs().get(0).getDoorStatus())) {
                holder.tv_yuedan.setText("点单");
            } else {
                holder.tv_yuedan.setText("点单");
            }
        } else {
            holder.tv_yuedan.setText("点单");
        }


        // The remaining handlers only forward the row position captured at bind time;
        // onClickListener must be set before any of them fire.
        holder.bt_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickListener.messageOnClick(position);
            }
        });

        holder.bt_appointment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickListener.appointmentOnClick(position);
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickListener.itemOnClick(position);
            }
        });
    }

    /**
     * Same effect as assigning the public onClickListener field directly.
     */
    public void onClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null root means the item layout's own root layout_* attributes are not
        // applied against the parent.
        View view = LayoutInflater.from(parent
                .getContext()).inflate(R.layout.item_my_appointment, null);
        return new CustomViewHolder(view);
    }

    /**
     * Looks up every child view once per holder so binding does no findViewById calls.
     */
    class CustomViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_name, tv_distance, tv_carprice, tv_nocare, tv_care, tv_appointmen_order_headnum, tv_zan, tv_fan;
        public ImageView iv_appointment_head, iv_header, iv_item_man, iv_item_woman;
        public TextView bt_appointment, tv_status, tv_goodnum, tv_dealnum, tv_bear, realname, tv_price, tv_yuedan;
        public ImageView bt_message;
        public RecyclerView recyclerView;
        public ViewGroup container;

        public CustomViewHolder(View view) {
            super(view);
            container = (ViewGroup) view.findViewById(R.id.express_ad_container);
            bt_message = (ImageView) view.findViewById(R.id.bt_item_my_message);
            // bt_appointment and tv_yuedan are found by the same id, so the text written to
            // tv_yuedan during binding appears on the appointment button.
            bt_appointment = (TextView) view.findViewById(R.id.bt_item_my_appointment);
            iv_appointment_head = (ImageView) view.findViewById(R.id.iv_item_my_appointment_head);
            tv_name = (TextView) view.findViewById(R.id.tv_item_my_appointment_name);
            tv_care = (TextView) view.findViewById(R.id.tv_item_my_appointment_care);
            tv_nocare = (TextView) view.findViewById(R.id.tv_item_my_appointment_nocare);
            tv_distance = (TextView) view.findViewById(R.id.tv_item_my_appointment_loation);
            tv_appointmen_order_headnum = (TextView) view.findViewById(R.id.tv_appointmen_order_headnum);
            tv_zan = (TextView) view.findViewById(R.id.tv_item_my_appointment_zan);
            tv_fan = (TextView) view.findViewById(R.id.tv_item_my_appointment_fan);
            tv_status = (TextView) view.findViewById(R.id.tv_item_my_appointment_state);
            tv_goodnum = (TextView) view.findViewById(R.id.tv_item_my_appointment_goodnum);
            tv_dealnum = (TextView) view.findViewById(R.id.tv_item_my_appointment_dealnum);
            tv_bear = (TextView) view.findViewById(R.id.tv_item_my_appointment_bear);
            realname = (TextView) view.findViewById(R.id.tv_item_my_appointment_realname);
            tv_carprice = (TextView) view.findViewById(R.id.tv_item_my_appointment_carprice);
            recyclerView = (RecyclerView) view.findViewById(R.id.recycle_item_my_appointment);
            // iv_header and iv_appointment_head also resolve to the same id; only iv_header
            // receives the image.
            iv_header = (ImageView) view.findViewById(R.id.iv_item_my_appointment_head);
            iv_item_man = (ImageView) view.findViewById(R.id.iv_item_man);
            iv_item_woman = (ImageView) view.findViewById(R.id.iv_item_woman);
            tv_price = (TextView) view.findViewById(R.id.tv_item_my_appointment_price);
            tv_yuedan = (TextView) view.findViewById(R.id.bt_item_my_appointment);
        }
    }

    /**
     * Each callback receives the adapter position recorded when the row was last bound.
     */
    public interface OnClickListener {
        void messageOnClick(int position);

        void appointmentOnClick(int position);

        /**
         * Fired when the followed label is tapped, before any login check.
         */
        void nocareOnClick(int position);

        void itemOnClick(int position);

        /**
         * Fired when the follow button is tapped, before any login check.
         */
        void careOnClick(int position);
    }
}
