/*
 * Binds a list of ActiveBean records into cards for a RecyclerView. Each card shows a cover image
 * and time range, a price line chosen by money type, the poster's name, avatar and address, a
 * favourite icon, and a status badge whose colours change when the record has ended.
 * onCreateViewHolder creates every row from one layout, and onBindViewHolder fills it completely
 * on each call, since holders are recycled. Taps on the card, the favourite icon and the status
 * badge are passed, with the row's position, to the OnClickListener registered through
 * onClickListener(...), which must be set before any card is tapped. setPayRightMargin adjusts the
 * price spacing depending on whether a unit label follows it.
 */
package com.dorrolia.social.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrolia.social.R;
import com.dorrolia.social.bean.ActiveBean;
import com.dorrolia.social.bean.LabelBean;
import com.dorrolia.social.util.ImageLoadUtil;
import com.dorrolia.social.util.NumberUtil;
import com.dorrolia.social.util.StringUtil;
import com.dorrolia.social.widget.LabelsView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ActivePlayerAdapter extends RecyclerView.Adapter<ActivePlayerAdapter.CustomViewHolder> {
    public static int ITEM_TYPE_ONE = 1;
    /**
     * Backing list, typed as Object, but getItemViewType and onBindViewHolder cast every element
     * to ActiveBean, so it may only hold ActiveBean items. The caller's list is stored as passed,
     * so later changes to it show only after a notify call.
     */
    private List<Object> mData = null;
    private Context mContext;

    public ActivePlayerAdapter(List list, Context context) {
        this.mData = list;
        this.mContext = context;
    }

    /**
     * Receiver of the three tap callbacks. It is read inside the click handlers when a tap
     * happens, so it can be set after rows are bound.
     */
    public ActivePlayerAdapter.OnClickListener onClickListener;

    private HashMap<View, Integer> mAdViewPositionMap = new HashMap<>();

    @Override
    public int getItemCount() {
        return mData != null ? mData.size() : 0;
    }

    /**
     * The view type comes from ActiveBean.getType(), but onCreateViewHolder inflates
     * item_active_type_one for every type.
     */
    @Override
    public int getItemViewType(int position) {
        ActiveBean bean = (ActiveBean) mData.get(position);
        return bean.getType();
    }

    @NonNull
    @Override
    public ActivePlayerAdapter.CustomViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView;
        itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_active_type_one, parent, false);
        return new ActivePlayerAdapter.CustomViewHolder(itemView);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindViewHolder(CustomViewHolder holder, int position) {//根据position得到holder实体再做其他事情
        getItemViewType(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener.itemOnClick(position);
            }
        });
        ActiveBean bean = (ActiveBean) mData.get(position);
        holder.iv_collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener.collectOnClick(position);
            }
        });
        holder.ll_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener.statusOnClick(position);
            }
        });
        // With a cover image, the card shows it and splits a full range over two lines with "~\n".
        // Without one, the cover is hidden and the range stays on one line. In both cases a
        // missing side is replaced by 待定: start "10:00" with no end gives "10:00~待定", and with
        // both missing the text is just 待定.
        if (!StringUtil.isEmpty(bean.getFaceUrl())) {
            holder.iv_cover.setVisibility(View.VISIBLE);
            ImageLoadUtil.showImgWithCorner(holder.iv_cover, bean.getFaceUrl(), 8);
            if (bean.getStartTime() == null && bean.getEndTime() == null) {
                holder.tv_time.setText("待定");
            } else if (bean.getStartTime() == null) {
                holder.tv_time.setText("待定" + "~" + bean.getEndTime());
            } else if (bean.getEndTime() == null) {
                holder.tv_time.setText(bean.getStartTime() + "~" + "待定");
            } else {
                holder.tv_time.setText(bean.getStartTime() + "~\n" + bean.getEndTime());
            }
        } else {
            if (bean.getStartTime() == null && bean.getEndTime() == null) {
                holder.tv_time.setText("待定");
            } else if (bean.getStartTime() == null) {
                holder.tv_time.setText("待定" + "~" + bean.getEndTime());
            } else if (bean.getEndTime() == null) {
                holder.tv_time.setText(bean.getStartTime() + "~" + "待定");
            } else {
                holder.tv_time.setText(bean.getStartTime() + "~" + bean.getEndTime());
            }
            holder.iv_cover.setVisibility(View.GONE);
        }
        // The VIP badge is hidden only when getVip() is 0; any other value shows it.
        holder.tv_title.setText(bean.getTitle());
        holder.iv_vip.setVisibility(bean.getVip() == 0 ? View.GONE : View.VISIBLE);
        // Price text by money type: 1 shows the minimum alone, 3 shows minimum~maximum, 4 shows
        // the fixed text 费用协商, and any other value shows nothing. Each amount is turned into a
        // string and passed through NumberUtil.moneyNoZero. For types 1 and 3, the unit label
        // appears as " /unit" beside the price only when getMoneyUnit is non-empty; for example,
        // unit "h" puts " /h" after the "￥"-prefixed amounts. Every branch sets both the label
        // visibility and the price margin, so a recycled row keeps nothing from an earlier record.
        switch (bean.getMoneyType()) {
            case 1:
                if (StringUtil.isEmpty(bean.getMoneyUnit())) {
                    holder.tv_pay_type.setVisibility(View.GONE);
                    setPayRightMargin(holder.tv_pay, true);
                    holder.tv_pay.setText("￥" + NumberUtil.moneyNoZero(bean.getMinMoney() + ""));
                } else {
                    holder.tv_pay_type.setVisibility(View.VISIBLE);
                    setPayRightMargin(holder.tv_pay, false);
                    holder.tv_pay.setText("￥" + NumberUtil.moneyNoZero(bean.getMinMoney() + ""));
                    holder.tv_pay_type.setText(" /" + bean.getMoneyUnit());
                }
                break;
            case 3:
                if (StringUtil.isEmpty(bean.getMoneyUnit())) {
                    holder.tv_pay_type.setVisibility(View.GONE);
                    setPayRightMargin(holder.tv_pay, true);
                    holder.tv_pay.setText("￥" + NumberUtil.moneyNoZero(bean.getMinMoney() + "") + "~" + NumberUtil.moneyNoZero(bean.getMaxMoney() + ""));
                } else {
                    holder.tv_pay_type.setVisibility(View.VISIBLE);
                    setPayRightMargin(holder.tv_pay, false);
                    holder.tv_pay.setText("￥" + NumberUtil.moneyNoZero(bean.getMinMoney() + "") + "~" + NumberUtil.moneyNoZero(bean.getMaxMoney() + ""));
                    holder.tv_pay_type.setText(" /" + bean.getMoneyUnit());
                }
                break;
            case 4:
                holder.tv_pay_type.setVisibility(View.GONE);
                setPayRightMargin(holder.tv_pay, true);
                holder.tv_pay.setText("费用协商");
                break;
            default:
                holder.tv_pay_type.setVisibility(View.GONE);
                setPayRightMargin(holder.tv_pay, true);
                holder.tv_pay.setText("");
                break;
        }

        holder.tv_name.setText(bean.getNickname());
        holder.tv_address.setText(bean.getAddress());
        ImageLoadUtil.showImgWithDefaultHeader(holder.iv_header, bean.getHeaderImg());
        // Only an isCollect value of 1 shows the favourited icon; anything else shows the plain
        // one. The icon is set as the view's background.
        if (bean.getIsCollect() == 1) {
            holder.iv_collect.setBackgroundResource(R.drawable.icon_collect);
        } else {
            holder.iv_collect.setBackgroundResource(R.drawable.icon_nocollect);
        }
        // Status 2 shows 已结束 and greys every text. Otherwise, the badge reads 已报名 when either
        // getIsEnter or getEnterStatus is 1, and 报名 with a different background and white text if
        // neither is. Both branches set the same set of text colours, so a recycled holder keeps
        // none from an earlier record.
        if (bean.getStatus() == 2) {
            holder.tv_status.setText("已结束");
            holder.ll_status.setBackgroundResource(R.drawable.red_active_around);
            holder.tv_status.setTextColor(mContext.getResources().getColor(R.color.text_7E7682));
            holder.tv_name.setTextColor(mContext.getResources().getColor(R.color.text_A49FA7));
            holder.tv_address.setTextColor(mContext.getResources().getColor(R.color.text_A49FA7));
            holder.tv_pay.setTextColor(mContext.getResources().getColor(R.color.text_A49FA7));
            holder.tv_pay_type.setTextColor(mContext.getResources().getColor(R.color.text_A49FA7));
            holder.tv_time.setTextColor(mContext.getResources().getColor(R.color.text_A49FA7));
            holder.tv_title.setTextColor(mContext.getResources().getColor(R.color.text_A49FA7));
            holder.tv_time_spec.setTextColor(mContext.getResources().getColor(R.color.text_A49FA7));
            holder.tv_address_spec.setTextColor(mContext.getResources().getColor(R.color.text_A49FA7));
        } else {
            if (bean.getIsEnter() == 1 || bean.getEnterStatus() == 1) {
                holder.tv_status.setText("已报名");
                holder.ll_status.setBackgroundResource(R.drawable.red_active_around);
                holder.tv_status.setTextColor(mContext.getResources().getColor(R.color.text_7E7682));
            } else {
                holder.tv_status.setText("报名");
                holder.ll_status.setBackgroundResource(R.drawable.bg_f7_25);
                holder.tv_status.setTextColor(mContext.getResources().getColor(R.color.white));
            }
            holder.tv_name.setTextColor(mContext.getResources().getColor(R.color.text_3C3043));
            holder.tv_address.setTextColor(mContext.getResources().getColor(R.color.text_3C3043));
            holder.tv_pay.setTextColor(mContext.getResources().getColor(R.color.text_price));
            holder.tv_pay_type.setTextColor(mContext.getResources().getColor(R.color.text_price));
            holder.tv_time.setTextColor(mContext.getResources().getColor(R.color.text_3C3043));
            holder.tv_title.setTextColor(mContext.getResources().getColor(R.color.text_3C3043));
            holder.tv_time_spec.setTextColor(mContext.getResources().getColor(R.color.text_7E7682));
            holder.tv_address_spec.setTextColor(mContext.getResources().getColor(R.color.text_7E7682));
        }

        // Label chips are built in a fixed order: person count with 人 appended, then sex scope,
        // height range and age range. Each is added only when present, meaning a positive count or
        // scope, or a non-empty string.
        List<LabelBean> list = new ArrayList<>();
        list.clear();
        if (bean.getPersonNum() > 0) {
            LabelBean labelBean = new LabelBean();
            labelBean.setLablename(bean.getPersonNum() + "人");
            list.add(labelBean);
        }
        if (bean.getSexScope() > 0) {
            String sex = "";
            // Scope 1, 2 and 3 map to 男, 女 and 不限性别.
            switch (bean.getSexScope()) {
                case 1:
                    sex = "男";
                    break;
                case 2:
                    sex = "女";
                    break;
                case 3:
                    sex = "不限性别";
                    break;
            }
            LabelBean labelBean2 = new LabelBean();
            labelBean2.setLablename(sex);
            list.add(labelBean2);
        }
        if (!StringUtil.isEmpty(bean.getHeightRange())) {
            LabelBean labelBean3 = new LabelBean();
            labelBean3.setLablename(bean.getHeightRange());
            list.add(labelBean3);
        }
        if (!StringUtil.isEmpty(bean.getAgeRange())) {
            LabelBean labelBean4 = new LabelBean();
            labelBean4.setLablename(bean.getAgeRange());
            list.add(labelBean4);
        }
        // Single-select with a maximum of 0. The view is set to GONE before the labels are
        // supplied, and the text provider shows each LabelBean's name.
        holder.labels.setSelectType(LabelsView.SelectType.SINGLE);
        holder.labels.setMaxSelect(0);
        holder.labels.setVisibility(View.GONE);
        holder.labels.setLabels(list, new LabelsView.LabelTextProvider<LabelBean>() {
            @Override
            public CharSequence getLabelText(TextView label, int position, LabelBean data) {
                return data.getLablename();
            }
        });
    }

    /**
     * Registers the tap receiver, replacing any earlier one.
     */
    public void onClickListener(ActivePlayerAdapter.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Each callback receives the adapter position captured when the row was bound.
     */
    public interface OnClickListener {
        void itemOnClick(int pos);

        void collectOnClick(int pos);

        void statusOnClick(int pos);
    }

    /**
     * Holds the card's child views, looked up once per inflated row. findViewById returns null for
     * any id not present in the inflated layout.
     */
    class CustomViewHolder extends RecyclerView.ViewHolder {
        public RecyclerView recyclerView;
        public ViewGroup container;
        public TextView tv_title, tv_pay, tv_pay_type, tv_spec, tv_name, tv_status, tv_time, tv_address, tv_time_spec, tv_address_spec;
        public ImageView iv_header, iv_collect, iv_status, iv_cover, iv_vip, iv_bg;
        public LinearLayout ll_status;
        public LabelsView labels;

        public CustomViewHolder(View itemView) {
            super(itemView);
            container = (ViewGroup) itemView.findViewById(R.id.express_ad_container);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_pay = itemView.findViewById(R.id.tv_pay);
            tv_pay_type = itemView.findViewById(R.id.tv_pay_type);
            tv_spec = itemView.findViewById(R.id.tv_spec);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_status = itemView.findViewById(R.id.tv_status);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_address = itemView.findViewById(R.id.tv_address);
            tv_time_spec = itemView.findViewById(R.id.tv_time_spec);
            tv_address_spec = itemView.findViewById(R.id.tv_address_spec);
            iv_header = itemView.findViewById(R.id.iv_header);
            iv_collect = itemView.findViewById(R.id.iv_collect);
            iv_status = itemView.findViewById(R.id.iv_status);
            iv_cover = itemView.findViewById(R.id.iv_cover);
            iv_vip = itemView.findViewById(R.id.iv_vip);
            iv_bg = itemView.findViewById(R.id.iv_bg);
            ll_status = itemView.findViewById(R.id.ll_status);
            labels = itemView.findViewById(R.id.labels);
        }
    }


    /**
     * Adds a dp_15 right margin to the price when no unit label follows it, and sets the margin to
     * zero when the unit sits beside it. The other three margins are kept. The cast requires the
     * price view's parent to be a LinearLayout.
     */
    private void setPayRightMargin(TextView tvPay, boolean isPayNoUnit) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tvPay.getLayoutParams();
        params.setMargins(params.leftMargin, params.topMargin, isPayNoUnit ? mContext.getResources().getDimensionPixelSize(R.dimen.dp_15) : 0, params.bottomMargin);
        tvPay.setLayoutParams(params);
    }
}
