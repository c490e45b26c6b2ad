/*
 * Feeds a RecyclerView list of activity cards from a list in which every element is read as an
 * ActiveBean, and picks the layout from the bean's own type value. onCreateViewHolder inflates one
 * of three layouts for that type, and for any other type, such as the advertisement type, it falls
 * back to an empty plain View. CustomViewHolder then looks up the shared set of view ids, and
 * onBindViewHolder fills only the views that the chosen branch uses. Row, favourite and sign-up
 * taps are passed, with the bound position, to the OnClickListener given through
 * onClickListener(...), which must be set before the first tap.
 */
package com.dorrolia.social.adapter;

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

public class ActiveAndAdvAdapter extends RecyclerView.Adapter<ActiveAndAdvAdapter.CustomViewHolder> {

    /**
     * These values are compared against ActiveBean.getType(). Types one to three each get their
     * own layout; type four gets no layout and binds nothing beyond the row click.
     */
    public static int ITEM_TYPE_ONE = 1;                    //一般的活动
    public static int ITEM_TYPE_TWO = 2;                    //一般的活动 带标签
    public static int ITEM_TYPE_THREE = 3;                  //一般的活动 加了贴子状背景
    public static int ITEM_TYPE_ADV = 4;

    private static final int IS_NO_VIP = 15;                //不是会员
    private static final int IS_HAVE_VIP = 6;               //是会员

    /**
     * The list is held by reference, not copied, so the caller's later changes show up here once
     * the adapter is notified.
     */
    private List<Object> mData;
    private Context mContext;
    public OnClickListener onClickListener;

    private HashMap<View, Integer> mAdViewPositionMap = new HashMap<>();

    /**
     * A null list is allowed and gives an empty adapter. Any element that is not an ActiveBean
     * fails with a ClassCastException as soon as its type is read.
     */
    public ActiveAndAdvAdapter(List data, Context context) {
        this.mData = data;
        this.mContext = context;
    }


    @Override
    public int getItemCount() {
        if (mData != null) {
            return mData.size();
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes from the bean itself; for example, a bean whose getType() is 2 is bound
        // with the labelled type-two layout.
        return ((ActiveBean) mData.get(position)).getType();
    }

    @NonNull
    @Override
    public CustomViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Zero means no layout. Any type outside one to three keeps it, ITEM_TYPE_ADV included,
        // and gets an empty View whose holder finds none of the child views.
        int layoutID = 0;
        if (viewType == ITEM_TYPE_ONE) {
            layoutID = R.layout.item_active_type_one;
        } else if (viewType == ITEM_TYPE_TWO) {
            layoutID = R.layout.item_active_type_two;
        } else if (viewType == ITEM_TYPE_THREE) {
            layoutID = R.layout.item_active_type_three;
        }
        // attachToRoot is false because the RecyclerView adds the row itself; passing the parent
        // still lets the layout's root params be resolved.
        View view = layoutID == 0 ? new View(parent.getContext()) : LayoutInflater.from(parent.getContext()).inflate(layoutID, parent, false);
        return new CustomViewHolder(view);

    }

    @Override
    public void onBindViewHolder(CustomViewHolder holder, final int position) {

        final int itemViewType = getItemViewType(position);
        //item点击监听
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener.itemOnClick(position);
            }
        });
        // Type one shows real bean data. Every view state below is set in both branches of each
        // condition, because a recycled holder keeps whatever the previous item left on it.
        if (itemViewType == ITEM_TYPE_ONE) {
            ActiveBean activeBean = (ActiveBean) mData.get(position);
            //收藏点击监听
            holder.iv_collect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickListener.collectOnClick(position);
                }
            });
            //状态按钮点击监听
            holder.ll_status.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickListener.statusOnClick(position);
                }
            });
            //显示图片
            if (!StringUtil.isEmpty(activeBean.getFaceUrl())) {
                holder.iv_cover.setVisibility(View.VISIBLE);
                ImageLoadUtil.showImgWithCorner(holder.iv_cover, activeBean.getFaceUrl(), 8);
                if (activeBean.getStartTime() == null && activeBean.getEndTime() == null) {
                    holder.tv_time.setText("待定");
                } else {
                    if (activeBean.getStartTime() == null) {
                        holder.tv_time.setText("待定" + "~" + activeBean.getEndTime());
                    } else if (activeBean.getEndTime() == null) {
                        holder.tv_time.setText(activeBean.getStartTime() + "~" + "待定");
                    } else {
                        holder.tv_time.setText(activeBean.getStartTime() + "~\n" + activeBean.getEndTime());
                    }
                }
            } else {
                if (activeBean.getStartTime() == null && activeBean.getEndTime() == null) {
                    holder.tv_time.setText("待定");
                } else {
                    if (activeBean.getStartTime() == null) {
                        holder.tv_time.setText("待定" + "~" + activeBean.getEndTime());
                    } else if (activeBean.getEndTime() == null) {
                        holder.tv_time.setText(activeBean.getStartTime() + "~" + "待定");
                    } else {
                        holder.tv_time.setText(activeBean.getStartTime() + "~" + activeBean.getEndTime());
                    }
                }
                holder.iv_cover.setVisibility(View.GONE);
            }
            holder.tv_title.setText(activeBean.getTitle());

            // Any non-zero vip value shows the badge; only 0 hides it.
            holder.iv_vip.setVisibility(activeBean.getVip() == 0 ? View.GONE : View.VISIBLE);
            //按金额类型显示费用
            switch (activeBean.getMoneyType()) {
                case 1:
                    if (StringUtil.isEmpty(activeBean.getMoneyUnit())) {
                        holder.tv_pay_type.setVisibility(View.GONE);
                        setPayRightMargin(holder.tv_pay, true);
                        holder.tv_pay.setText("\uffe5" + NumberUtil.moneyNoZero(activeBean.getMinMoney() + ""));
                    } else {
                        holder.tv_pay_type.setVisibility(View.VISIBLE);
                        setPayRightMargin(holder.tv_pay, false);
                        holder.tv_pay.setText("\uffe5" + NumberUtil.moneyNoZero(activeBean.getMinMoney() + ""));
                        holder.tv_pay_type.setText(" /" + activeBean.getMoneyUnit());
                    }
                    break;
                case 3:
                    if (StringUtil.isEmpty(activeBean.getMoneyUnit())) {
                        holder.tv_pay_type.setVisibility(View.GONE);
                        setPayRightMargin(holder.tv_pay, true);
                        holder.tv_pay.setText("\uffe5" + NumberUtil.moneyNoZero(activeBean.getMinMoney() + "") + "~" + NumberUtil.moneyNoZero(activeBean.getMaxMoney() + ""));
                    } else {
                        holder.tv_pay_type.setVisibility(View.VISIBLE);
                        setPayRightMargin(holder.tv_pay, false);
                        holder.tv_pay.setText("\uffe5" + NumberUtil.moneyNoZero(activeBean.getMinMoney() + "") + "~" + NumberUtil.moneyNoZero(activeBean.getMaxMoney() + ""));
                        holder.tv_pay_type.setText(" /" + activeBean.getMoneyUnit());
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
            holder.tv_name.setText(activeBean.getNickname());
            holder.tv_address.setText(activeBean.getAddress());
            ImageLoadUtil.showImgWithDefaultHeader(holder.iv_header, activeBean.getHeaderImg());
            // Only 1 counts as collected; any other value shows the not-collected icon.
            if (activeBean.getIsCollect() == 1) {
                holder.iv_collect.setBackgroundResource(R.drawable.icon_collect);
            } else {
                holder.iv_collect.setBackgroundResource(R.drawable.icon_nocollect);
            }
            // Status 2 greys out the whole card and marks the button as ended, whatever the
            // sign-up state. Otherwise the button shows signed up when either isEnter or
            // enterStatus is 1, and the normal text colours are restored.
            if (activeBean.getStatus() == 2) {
                //已结束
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
                if (activeBean.getIsEnter() == 1 || activeBean.getEnterStatus() == 1) {
                    //已报名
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

            // Labels are built only from fields that carry a value. A positive person count
            // becomes, for example, "5人"; sexScope 1, 2 or 3 maps to a word; non-empty height and
            // age ranges are copied as they are. A positive sexScope outside 1 to 3 still adds a
            // label, with empty text.
            List<LabelBean> list = new ArrayList<>();
            list.clear();
            if (activeBean.getPersonNum() > 0) {
                LabelBean labelBean1 = new LabelBean();
                labelBean1.setLablename(activeBean.getPersonNum() + "人");
                list.add(labelBean1);
            }
            if (activeBean.getSexScope() > 0) {
                String sex = "";
                switch (activeBean.getSexScope()) {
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
            if (!StringUtil.isEmpty(activeBean.getHeightRange())) {
                LabelBean labelBean3 = new LabelBean();
                labelBean3.setLablename(activeBean.getHeightRange());
                list.add(labelBean3);
            }
            if (!StringUtil.isEmpty(activeBean.getAgeRange())) {
                LabelBean labelBean4 = new LabelBean();
                labelBean4.setLablename(activeBean.getAgeRange());
                list.add(labelBean4);
            }

            holder.labels.setSelectType(LabelsView.SelectType.SINGLE);
            holder.labels.setMaxSelect(0);
            // For type one the label row is set GONE, so the list is handed to LabelsView without
            // being shown. Type two never touches visibility, so its row keeps the layout's own
            // setting.
            holder.labels.setVisibility(View.GONE);
            holder.labels.setLabels(list, new LabelsView.LabelTextProvider<LabelBean>() {
                @Override
                public CharSequence getLabelText(TextView label, int position, LabelBean bean) {
                    return bean.getLablename();
                }
            });
        } else if (itemViewType == ITEM_TYPE_TWO) {
            //固定的标签数据
            List<LabelBean> list = new ArrayList<>();
            list.clear();
            // None of these come from the bean at this position, so every type-two row shows the
            // same five labels in this order.
            LabelBean labelBean1 = new LabelBean();
            labelBean1.setLablename("18-25岁");
            LabelBean labelBean2 = new LabelBean();
            labelBean2.setLablename("女性");
            LabelBean labelBean3 = new LabelBean();
            labelBean3.setLablename("165～175cm");
            LabelBean labelBean4 = new LabelBean();
            labelBean4.setLablename("苏州");
            LabelBean labelBean5 = new LabelBean();
            labelBean5.setLablename("7/3 13:00~16:30");
            list.add(labelBean1);
            list.add(labelBean2);
            list.add(labelBean3);
            list.add(labelBean4);
            list.add(labelBean5);

            holder.labels.setSelectType(LabelsView.SelectType.SINGLE);
            holder.labels.setMaxSelect(0);
            holder.labels.setLabels(list, new LabelsView.LabelTextProvider<LabelBean>() {
                @Override
                public CharSequence getLabelText(TextView label, int position, LabelBean bean) {
                    return bean.getLablename();
                }
            });
        } else if (itemViewType == ITEM_TYPE_THREE) {
            // Type three only loads a bundled drawable into iv_bg with the top corners rounded by
            // 25. No bean field is read, and the rest of the row is whatever the layout holds.
            ImageLoadUtil.showImgWithAroundTop(holder.iv_bg, R.drawable.default_2_1, 25);
        }
    }

    /**
     * Calling this again replaces the listener for all rows, including handlers already attached,
     * since they read the field at tap time.
     */
    public void onClickListener(OnClickListener liston) {
        this.onClickListener = liston;
    }

    /**
     * Looks up every id used by any layout. Ids missing from the inflated layout stay null, so
     * each bind branch touches only views its own layout must contain; for the plain View made for
     * unknown types, every field is null.
     */
    class CustomViewHolder extends RecyclerView.ViewHolder {
        public ViewGroup container;
        public TextView tv_title;
        public TextView tv_pay;
        public TextView tv_pay_type;
        public TextView tv_spec;
        public TextView tv_name;
        public TextView tv_status;
        public TextView tv_time;
        public TextView tv_address;
        public TextView tv_time_spec;
        public TextView tv_address_spec;
        public ImageView iv_header;
        public ImageView iv_collect;
        public ImageView iv_status;
        public ImageView iv_cover;
        public ImageView iv_vip;
        public ImageView iv_bg;
        public LabelsView labels;
        public RecyclerView recyclerView;
        public LinearLayout ll_status;

        public CustomViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.express_ad_container);                   //容器
            tv_title = itemView.findViewById(R.id.tv_title);                                //标题
            tv_pay = itemView.findViewById(R.id.tv_pay);                                    //报酬
            tv_pay_type = itemView.findViewById(R.id.tv_pay_type);                                    //报酬
            tv_spec = itemView.findViewById(R.id.tv_spec);                                  //单位
            tv_name = itemView.findViewById(R.id.tv_name);                                  //名字
            tv_status = itemView.findViewById(R.id.tv_status);                              //活动状态
            tv_time = itemView.findViewById(R.id.tv_time);                                  //时间
            tv_address = itemView.findViewById(R.id.tv_address);                            //地址
            tv_time_spec = itemView.findViewById(R.id.tv_time_spec);                        //时间
            tv_address_spec = itemView.findViewById(R.id.tv_address_spec);                  //地址
            iv_header = itemView.findViewById(R.id.iv_header);                              //头像
            iv_collect = itemView.findViewById(R.id.iv_collect);                            //是否收藏
            iv_status = itemView.findViewById(R.id.iv_status);                              //活动状态
            iv_cover = itemView.findViewById(R.id.iv_cover);                                //封面
            iv_vip = itemView.findViewById(R.id.iv_vip);                                    //会员标志
            iv_bg = itemView.findViewById(R.id.iv_bg);                                      //贴子背景
            ll_status = itemView.findViewById(R.id.ll_status);                              //报名按钮
            //labels
            labels = itemView.findViewById(R.id.labels);
        }
    }

    //接口类
    public interface OnClickListener {
        /**
         * Each callback receives the adapter position the row was bound at, not a position looked
         * up at tap time.
         */
        void collectOnClick(int pos);                       //收藏点击

        void statusOnClick(int pos);                        //状态按钮点击

        void itemOnClick(int pos);                          //item点击
    }

    /**
     * Keeps the other three margins. The right margin becomes the dp_15 dimension in pixels when
     * isTotalRight is true, or 0 otherwise. The cast requires tv_pay to sit inside a LinearLayout,
     * and setLayoutParams is called again so the change takes effect in a new layout pass.
     */
    private void setPayRightMargin(TextView textView, boolean isTotalRight) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
        layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin,
                isTotalRight ? mContext.getResources().getDimensionPixelSize(R.dimen.dp_15) : 0, layoutParams.bottomMargin);
        textView.setLayoutParams(layoutParams);
    }
}
