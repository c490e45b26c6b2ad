/*
 * Binds one appointment-list row per listed person: avatar, display name, gender icon, follow
 * buttons, distance, like and fan counts, service status, rating, badges and a horizontal list of
 * that person's services. The row's price and order-button text come from whichever service brief
 * is selected; the nested MyAppointmentItemAdapter paints the selection from each brief's isFirst
 * flag, and a tap on a brief moves that flag and refreshes the price. Follow taps go to the host
 * through the OnClickListener set with onClickListener(...), which must be set before any follow
 * button is tapped.
 */
package com.dorrolia.social.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrolia.social.R;
import com.dorrolia.social.application.MyApplication;
import com.dorrolia.social.bean.HomeServerListBean;
import com.dorrolia.social.util.ImageLoadUtil;
import com.dorrolia.social.util.NumberUtil;
import com.dorrolia.social.util.SharedPreferencesUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class MyAppointmentAdapter extends BaseQuickAdapter<HomeServerListBean.DataBean.ListBean, BaseViewHolder> {

    private DecimalFormat df = new DecimalFormat("#.00");
    /**
     * Host callback for follow taps; it is called without a null check, so a tap before it is set
     * throws NullPointerException.
     */
    public OnClickListener onClickListener;


    private List<HomeServerListBean.DataBean.ListBean.BriefsBean> briefsBeans = new ArrayList<>();

    public MyAppointmentAdapter(int layoutResId, List<HomeServerListBean.DataBean.ListBean> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, HomeServerListBean.DataBean.ListBean item) {
        TextView tv_name = helper.itemView.findViewById(R.id.tv_item_my_appointment_name);
        TextView tv_care = helper.itemView.findViewById(R.id.tv_item_my_appointment_care);
        TextView tv_nocare = helper.itemView.findViewById(R.id.tv_item_my_appointment_nocare);
        TextView tv_location = helper.itemView.findViewById(R.id.tv_item_my_appointment_loation);
        TextView tv_appointmen_order_headnum = helper.itemView.findViewById(R.id.tv_appointmen_order_headnum);
        TextView tv_zan = helper.itemView.findViewById(R.id.tv_item_my_appointment_zan);
        TextView tv_fan = helper.itemView.findViewById(R.id.tv_item_my_appointment_fan);
        TextView tv_state = helper.itemView.findViewById(R.id.tv_item_my_appointment_state);
        TextView tv_goodnum = helper.itemView.findViewById(R.id.tv_item_my_appointment_goodnum);
        TextView tv_dealnum = helper.itemView.findViewById(R.id.tv_item_my_appointment_dealnum);
        TextView tv_bear = helper.itemView.findViewById(R.id.tv_item_my_appointment_bear);
        TextView tv_realname = helper.itemView.findViewById(R.id.tv_item_my_appointment_realname);
        TextView tv_carprice = helper.itemView.findViewById(R.id.tv_item_my_appointment_carprice);
        RecyclerView briefs = helper.itemView.findViewById(R.id.recycle_item_my_appointment);
        ImageView imageView = helper.itemView.findViewById(R.id.iv_item_my_appointment_head);

        ImageView iv_man = helper.itemView.findViewById(R.id.iv_item_man);
        ImageView iv_woman = helper.itemView.findViewById(R.id.iv_item_woman);

        TextView tv_price = helper.itemView.findViewById(R.id.tv_item_my_appointment_price);
        TextView tv_yuedan = helper.itemView.findViewById(R.id.bt_item_my_appointment);
        ImageLoadUtil.showImgWithDefault8(imageView, item.getHeaderImg());

        // A non-null follow remark takes priority over the nickname as the shown name.
        if (item.getFollowRemark() != null) {
            tv_name.setText(item.getFollowRemark());
        } else {
            tv_name.setText(item.getNickname());
        }

        //关注状态
        /**
         * 关注状态,0未关注，1关注
         */
        switch (item.getIsFans()) {
            // Only isFans values 0 and 1 are handled; any other value leaves both follow views as
            // the recycled row had them.
            case 0:
                tv_nocare.setVisibility(View.VISIBLE);
                tv_care.setVisibility(View.GONE);
                break;
            case 1:
                tv_nocare.setVisibility(View.GONE);
                tv_care.setVisibility(View.VISIBLE);
                break;
        }

        // Sex "2" shows the woman icon, any other non-null value shows the man icon, and null
        // hides both.
        if (item.getSex() != null) {
            if (item.getSex().equals("2")) {
                iv_man.setVisibility(View.GONE);
                iv_woman.setVisibility(View.VISIBLE);
            } else {
                iv_man.setVisibility(View.VISIBLE);
                iv_woman.setVisibility(View.GONE);
            }
        } else {
            iv_man.setVisibility(View.GONE);
            iv_woman.setVisibility(View.GONE);
        }


        //判断是否show关注
        if (SharedPreferencesUtils.getParam(helper.convertView.getContext(), "userId", "").equals(item.getUid())) {
            // Runs after the isFans switch so that, on the signed-in user's own row (stored
            // "userId" equal to the item's uid), both follow views stay hidden whatever isFans
            // says.
            tv_nocare.setVisibility(View.GONE);
            tv_care.setVisibility(View.GONE);
        }


        //监听
        tv_nocare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The host is notified before the login check, so it hears about the tap even when
                // the user is logged out; only a logged-in tap flips the bean to 1 and swaps the
                // views here without rebinding.
                onClickListener.careOnClick(helper.getAdapterPosition());
                if (!SharedPreferencesUtils.isLogin(MyApplication.getContext())) {
                    return;
                }
                item.setIsFans(1);
                tv_nocare.setVisibility(View.GONE);
                tv_care.setVisibility(View.VISIBLE);
            }
        });
        tv_care.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirror of the follow tap: tapping the followed view calls nocareOnClick, and
                // only when logged in is isFans reset to 0 and the views swapped back.
                onClickListener.nocareOnClick(helper.getAdapterPosition());
                if (!SharedPreferencesUtils.isLogin(MyApplication.getContext())) {
                    return;
                }
                item.setIsFans(0);
                tv_nocare.setVisibility(View.VISIBLE);
                tv_care.setVisibility(View.GONE);
            }
        });


        //定位，如果没有定位信息则不显示
        if (item.getDistance() != null) {
            tv_location.setVisibility(View.VISIBLE);
            tv_location.setText(item.getDistance() + "km");
            // The distance is turned into a string and parsed as a float for the threshold check:
            // for example "2.3" shows "2.3km", while "0.05" (0.1 or less) shows "<100m".
            float distance = Float.parseFloat(item.getDistance() + "");
            if (distance > 0.1) {
                tv_location.setText(item.getDistance() + "km");
            } else {
                tv_location.setText("<100m");
            }

        } else {
            tv_location.setVisibility(View.GONE);
        }
        tv_zan.setText(NumberUtil.numToWan(item.getLikeNum()) + "点赞");
        tv_fan.setText(NumberUtil.numToWan(item.getFansNum()) + "粉丝");
        // Status 0, 1 and 2 each set their own label and colour; other values leave tv_state
        // unchanged from a recycled row.
        switch (item.getServeStatus()) {
            case 0:
                tv_state.setVisibility(View.VISIBLE);
                tv_state.setText("可预约");
                tv_state.setTextColor(Color.parseColor("#008DDE"));
                break;
            case 1:
                tv_state.setVisibility(View.VISIBLE);
                tv_state.setText("可服务");
                tv_state.setTextColor(Color.parseColor("#00B48D"));
                break;
            case 2:
                tv_state.setVisibility(View.VISIBLE);
                tv_state.setText("休息中");
                tv_state.setTextColor(Color.parseColor("#745EFF"));
                break;
        }


        if (item.getScore() != null) {
            // The score is read as a fraction and scaled to a percentage, e.g. "0.985" becomes
            // 98.5 before NumberUtil.moneyNoZero formats it; a null score shows "100%".
            tv_goodnum.setText(NumberUtil.moneyNoZero(String.valueOf(Float.parseFloat(item.getScore()) * 100)) + "%");
        } else {
            tv_goodnum.setText("100%");
        }

        tv_bear.setVisibility(item.getBondStatus() == 1 ? View.VISIBLE : View.GONE);
        tv_realname.setVisibility(item.getIdAuthed() == 1 ? View.VISIBLE : View.GONE);


        // Precondition: getBriefs() must be non-empty, since get(0) throws on an empty list here
        // and again below.
        item.getBriefs().get(0).setIsFirst(1);   //默认选中第一个

        // A new nested adapter is built on every bind, and it shares the bean's own briefs list,
        // so isFirst changes made here are what it reads when it repaints.
        MyAppointmentItemAdapter adapter = new MyAppointmentItemAdapter(R.layout.item_my_server_type, item.getBriefs());
        briefs.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Clears every brief's flag before marking the tapped one, so exactly one brief is
                // selected; notifyDataSetChanged then repaints all the service chips.
                for (int i = 0; i < item.getBriefs().size(); i++) {
                    item.getBriefs().get(i).setIsFirst(0);
                }
                item.getBriefs().get(position).setIsFirst(1);
                adapter.notifyDataSetChanged();
                tv_carprice.setVisibility(item.getBriefs().get(position).getTollStatus() == 1 ? View.VISIBLE : View.GONE);

                // Price units: 1 is per hour, 2 per day, 3 per time; any other unit leaves the
                // price text as it was.
                switch (item.getBriefs().get(position).getPriceUnit()) {
                    case 1:
                        tv_price.setText("￥" + NumberUtil.moneyNoZero(item.getBriefs().get(position).getPrice()) + "/小时");
                        break;
                    case 2:
                        tv_price.setText("￥" + NumberUtil.moneyNoZero(item.getBriefs().get(position).getPrice()) + "/天");
                        break;
                    case 3:
                        tv_price.setText("￥" + NumberUtil.moneyNoZero(item.getBriefs().get(position).getPrice()) + "/次");
                        break;

                }

                if (item.getBriefs().get(position).getDoorStatus() != null) {
                    if ("0".equals(item.getBriefs().get(position).getDoorStatus())) {
                        tv_yuedan.setText("点单");
                    } else {
                        tv_yuedan.setText("点单");
                    }
                } else {
                    tv_yuedan.setText("点单");
                }
            }
        });


        // Each bind resets the selection to the first brief, so a choice made by tapping is lost
        // when the row is rebound, and the price and badge below are filled from that first brief.
        for (int i = 0; i < item.getBriefs().size(); i++) {
            item.getBriefs().get(i).setIsFirst(0);
        }
        item.getBriefs().get(0).setIsFirst(1);   //默认选中第一个

        tv_carprice.setVisibility(item.getBriefs().get(0).getTollStatus() == 1 ? View.VISIBLE : View.GONE);

        switch (item.getBriefs().get(0).getPriceUnit()) {
            case 1:
                tv_price.setText("￥" + NumberUtil.moneyNoZero(item.getBriefs().get(0).getPrice()) + "/小时");
                break;
            case 2:
                tv_price.setText("￥" + NumberUtil.moneyNoZero(item.getBriefs().get(0).getPrice()) + "/天");
                break;
            case 3:
                tv_price.setText("￥" + NumberUtil.moneyNoZero(item.getBriefs().get(0).getPrice()) + "/次");
                break;

        }

        if (item.getBriefs().get(0).getDoorStatus() != null) {
            if ("0".equals(item.getBriefs().get(0).getDoorStatus())) {
                tv_yuedan.setText("点单");
            } else {
                tv_yuedan.setText("点单");
            }
        } else {
            tv_yuedan.setText("点单");
        }


        // Registers these child views with BaseQuickAdapter so that taps on the message button,
        // order button and avatar reach the adapter's item-child click listener with this row's
        // position.
        helper.addOnClickListener(R.id.bt_item_my_message)
                .addOnClickListener(R.id.bt_item_my_appointment)
                .addOnClickListener(R.id.iv_item_my_appointment_head);


    }

    public void onClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Follow-tap callbacks with the adapter position: careOnClick comes from the not-followed
     * view, and nocareOnClick comes from the followed view.
     */
    public interface OnClickListener {
        void nocareOnClick(int position);

        void careOnClick(int position);
    }



}
