/*
 * Binds ActiveBean items to one of three row layouts, picking the layout from each item's item
 * type. Type 1 rows get the full binding: cover image, time range, a title indent that depends on
 * the VIP flag, price text, collect icon, sign-up status colors and a label list built from person
 * count, sex scope, height and age. Type 2 rows get five fixed labels, and type 3 rows get only a
 * default background image with rounded top corners. setPayText passes the unit and spacing work
 * to setPayUnit and setPayRightMargin, which rewrite the price view's layout params in place.
 */
package com.dorrolia.social.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrolia.social.R;
import com.dorrolia.social.bean.ActiveBean;
import com.dorrolia.social.bean.LabelBean;
import com.dorrolia.social.util.ImageLoadUtil;
import com.dorrolia.social.util.NumberUtil;
import com.dorrolia.social.util.QMUIDisplayHelper;
import com.dorrolia.social.util.StringUtil;
import com.dorrolia.social.widget.LabelsView;

import java.util.ArrayList;
import java.util.List;

public class ActiveAdapter extends BaseMultiItemQuickAdapter<ActiveBean, BaseViewHolder> {
    /**
     * Keys passed to addItemType; an item whose getItemType returns any other value matches no
     * branch in convert and has nothing bound.
     */
    public static int ITEM_TYPE_ONE = 1;
    public static int ITEM_TYPE_TWO = 2;
    public static int ITEM_TYPE_THREE = 3;
    /**
     * Title left margin in dp: 15 when the item's vip is 0 and the VIP icon is hidden, 6 when the
     * icon is visible.
     */
    private static  final int IS_NO_VIP = 15;
    private static  final int IS_HAVE_VIP = 6;
    /**
     * Registers one layout per item type; the base class uses the matching layout when it creates
     * a row for an item.
     */
    public ActiveAdapter(List<ActiveBean> data) {
        super(data);
        addItemType(ITEM_TYPE_ONE, R.layout.item_active_type_one);
        addItemType(ITEM_TYPE_TWO, R.layout.item_active_type_two);
        addItemType(ITEM_TYPE_THREE, R.layout.item_active_type_three);
    }

    @Override
    protected void convert(BaseViewHolder helper, ActiveBean item) {
        if(item.getItemType() == ITEM_TYPE_ONE){
            // Clicks on the collect icon and the status box go to the adapter's child-click
            // listener rather than to the row click.
            helper.addOnClickListener(R.id.iv_collect).addOnClickListener(R.id.ll_status);
            //标题 价格 状态 用户名 时间 城市 右下角文字
            TextView tvTitle = helper.itemView.findViewById(R.id.tv_title);
            TextView tvPay = helper.itemView.findViewById(R.id.tv_pay);
            TextView tvPayType = helper.itemView.findViewById(R.id.tv_pay_type);
            TextView tvSpec = helper.itemView.findViewById(R.id.tv_spec);
            TextView tvName = helper.itemView.findViewById(R.id.tv_name);
            TextView tvStatus = helper.itemView.findViewById(R.id.tv_status);
            TextView tvTime = helper.itemView.findViewById(R.id.tv_time);
            TextView tvAddress = helper.itemView.findViewById(R.id.tv_address);
            TextView tvTimeSpec = helper.itemView.findViewById(R.id.tv_time_spec);
            TextView tvAddressSpec = helper.itemView.findViewById(R.id.tv_address_spec);
            //头像 收藏
            ImageView ivHeader = helper.itemView.findViewById(R.id.iv_header);
            ImageView ivCollect = helper.itemView.findViewById(R.id.iv_collect);
            //状态图
            ImageView ivStatus = helper.itemView.findViewById(R.id.iv_status);
            //图片
            ImageView ivCover = helper.itemView.findViewById(R.id.iv_cover);
            //vip
            ImageView ivVip = helper.itemView.findViewById(R.id.iv_vip);
            //报名状态
            LinearLayout llStatus = helper.itemView.findViewById(R.id.ll_status);


            // With a cover the image is shown with corner radius 8, and a full time range breaks
            // after the tilde: start "10:00" and end "12:00" gives "10:00~" then "12:00" on a new
            // line; a missing end gives "10:00~待定".
            if(!StringUtil.isEmpty(item.getFaceUrl())){
                ivCover.setVisibility(View.VISIBLE);
                ImageLoadUtil.showImgWithCorner(ivCover, item.getFaceUrl(),8);
                if(item.getStartTime() == null && item.getEndTime() == null){
                    tvTime.setText("待定");
                }else if(item.getStartTime() == null){
                    String time = "待定"+"~"+item.getEndTime();
                    tvTime.setText(time);
                }else if(item.getEndTime() == null){
                    String time = item.getStartTime()+"~"+"待定";
                    tvTime.setText(time);
                }else{
                    tvTime.setText(item.getStartTime()+"~\n"+item.getEndTime());
                }
            }else{
                // Without a cover the same null rules apply but a full range stays on one line,
                // e.g. "10:00~12:00".
                if(item.getStartTime() == null && item.getEndTime() == null){
                    tvTime.setText("待定");
                }else if(item.getStartTime() == null){
                    String time = "待定"+"~"+item.getEndTime();
                    tvTime.setText(time);
                }else if(item.getEndTime() == null){
                    String time = item.getStartTime()+"~"+"待定";
                    tvTime.setText(time);
                }else{
                    tvTime.setText(item.getStartTime()+"~"+item.getEndTime());
                }
                ivCover.setVisibility(View.GONE);
            }

            tvTitle.setText(item.getTitle());
            ivVip.setVisibility(item.getVip() == 0 ? View.GONE: View.VISIBLE);
            // Width 0 with weight 1 lets the title take the space left in its LinearLayout row;
            // this assumes the title's parent is a LinearLayout.
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT,1);
            // Example: vip 0 hides the icon and gives a left margin of dp2px(15); vip 1 shows it
            // and gives dp2px(6).
            param.setMargins(QMUIDisplayHelper.dp2px(mContext,item.getVip() == 0 ? IS_NO_VIP : IS_HAVE_VIP), 0, 0, 0);
            tvTitle.setLayoutParams(param);
            setPayText(tvPay, tvPayType, item);
            tvName.setText(item.getNickname());
            tvAddress.setText(item.getAddress());

            ImageLoadUtil.showImgWithDefaultHeader(ivHeader, item.getHeaderImg());
            // Only 1 counts as collected; any other value shows the uncollected icon.
            if(item.getIsCollect() == 1){
                ivCollect.setBackgroundResource(R.drawable.icon_collect);
            }else{
                ivCollect.setBackgroundResource(R.drawable.icon_nocollect);
            }

            // Status 2 shows "已结束" and greys every text view; any other status uses the normal
            // dark and price colors.
            if(item.getStatus() ==2){
                tvStatus.setText("已结束");
                llStatus.setBackgroundResource(R.drawable.red_active_around);
                tvStatus.setTextColor(mContext.getResources().getColor(R.color.text_7E7682));
                tvName.setTextColor(mContext.getResources().getColor(R.color.text_A49FA7));
                tvAddress.setTextColor(mContext.getResources().getColor(R.color.text_A49FA7));
                tvPay.setTextColor(mContext.getResources().getColor(R.color.text_A49FA7));
                tvPayType.setTextColor(mContext.getResources().getColor(R.color.text_A49FA7));
                tvTime.setTextColor(mContext.getResources().getColor(R.color.text_A49FA7));
                tvTitle.setTextColor(mContext.getResources().getColor(R.color.text_A49FA7));
                tvTimeSpec.setTextColor(mContext.getResources().getColor(R.color.text_A49FA7));
                tvAddressSpec.setTextColor(mContext.getResources().getColor(R.color.text_A49FA7));
            }else{
                // Either flag equal to 1 marks the row as signed up, giving the same outlined box
                // as the ended state but with the normal text colors.
                if(item.getIsEnter() == 1 || item.getEnterStatus() == 1){
                    tvStatus.setText("已报名");
                    llStatus.setBackgroundResource(R.drawable.red_active_around);
                    tvStatus.setTextColor(mContext.getResources().getColor(R.color.text_7E7682));
                }else{
                    tvStatus.setText("报名");
                    llStatus.setBackgroundResource(R.drawable.bg_f7_25);
                    tvStatus.setTextColor(mContext.getResources().getColor(R.color.white));
                }
                tvName.setTextColor(mContext.getResources().getColor(R.color.text_3C3043));
                tvAddress.setTextColor(mContext.getResources().getColor(R.color.text_3C3043));
                tvPay.setTextColor(mContext.getResources().getColor(R.color.text_price));
                tvPayType.setTextColor(mContext.getResources().getColor(R.color.text_price));
                tvTime.setTextColor(mContext.getResources().getColor(R.color.text_3C3043));
                tvTitle.setTextColor(mContext.getResources().getColor(R.color.text_3C3043));
                tvTimeSpec.setTextColor(mContext.getResources().getColor(R.color.text_7E7682));
                tvAddressSpec.setTextColor(mContext.getResources().getColor(R.color.text_7E7682));
            }
            // Labels are added in the order person count, sex, height range, age range, each only
            // when set. Example: personNum 5, sexScope 2 and empty ranges give "5人" and "女".
            List<LabelBean> mLabelList1 = new ArrayList<>();
            mLabelList1.clear();
            if(item.getPersonNum()>0){
                LabelBean laberEntity3 = new LabelBean();
                laberEntity3.setLablename(item.getPersonNum()+"人");
                mLabelList1.add(laberEntity3);
            }
            if(item.getSexScope()>0){
                String sexStr = "";
                // A positive sexScope other than 1, 2 or 3 still adds a label, with empty text.
                switch (item.getSexScope()){
                    case 1:
                        sexStr = "男";
                        break;
                    case 2:
                        sexStr = "女";
                        break;
                    case 3:
                        sexStr = "不限性别";
                        break;
                }
                LabelBean laberEntity3 = new LabelBean();
                laberEntity3.setLablename(sexStr);
                mLabelList1.add(laberEntity3);
            }
            if(!StringUtil.isEmpty(item.getHeightRange())){
                LabelBean laberEntity3 = new LabelBean();
                laberEntity3.setLablename(item.getHeightRange());
                mLabelList1.add(laberEntity3);
            }
            if(!StringUtil.isEmpty(item.getAgeRange())){
                LabelBean laberEntity3 = new LabelBean();
                laberEntity3.setLablename(item.getAgeRange());
                mLabelList1.add(laberEntity3);
            }
            LabelsView mLabels1 = helper.itemView.findViewById(R.id.labels);
            mLabels1.setSelectType(LabelsView.SelectType.SINGLE);
            mLabels1.setMaxSelect(0);
            // The label view is filled on every bind but also set to GONE every time, so these
            // labels are not shown.
            mLabels1.setVisibility(View.GONE);
            mLabels1.setLabels(mLabelList1, new LabelsView.LabelTextProvider<LabelBean>() {
                @Override
                public CharSequence getLabelText(TextView label, int position, LabelBean data) {
                    return data.getLablename();
                }
            });

        }else if(item.getItemType() == ITEM_TYPE_TWO){
            // A new list is built on every bind, and the labels are the same five fixed texts for
            // every type 2 row.
            List<LabelBean> mLabelList2 = new ArrayList<>();
            mLabelList2.clear();
            LabelBean laberEntity1 = new LabelBean();
            laberEntity1.setLablename("18-25岁");
            LabelBean laberEntity2 = new LabelBean();
            laberEntity2.setLablename("女性");
            LabelBean laberEntity3 = new LabelBean();
            laberEntity3.setLablename("165～175cm");
            LabelBean laberEntity4 = new LabelBean();
            laberEntity4.setLablename("苏州");
            LabelBean laberEntity5 = new LabelBean();
            laberEntity5.setLablename("7/3 13:00~16:30");
            mLabelList2.add(laberEntity1);
            mLabelList2.add(laberEntity2);
            mLabelList2.add(laberEntity3);
            mLabelList2.add(laberEntity4);
            mLabelList2.add(laberEntity5);
            LabelsView mLabels2 = helper.itemView.findViewById(R.id.labels);
            mLabels2.setSelectType(LabelsView.SelectType.SINGLE);
            mLabels2.setMaxSelect(0);
            mLabels2.setLabels(mLabelList2, new LabelsView.LabelTextProvider<LabelBean>() {
                @Override
                public CharSequence getLabelText(TextView label, int position, LabelBean data) {
                    return data.getLablename();
                }
            });
        }else if(item.getItemType() == ITEM_TYPE_THREE){
            // Type 3 rows bind no item data, only the local default image with top corners rounded
            // to 25.
            ImageView ivBg = helper.itemView.findViewById(R.id.iv_bg);
            ImageLoadUtil.showImgWithAroundTop(ivBg, R.drawable.default_2_1, 25);
        }
    }

    /**
     * 类型	int	1固定金额 3金额区间 4费用协商
     * 设置金额和单位
     * @param tvPay 金额
     * @param tvPayType 单位
     * @param item 数据
     */
    private void setPayText(TextView tvPay, TextView tvPayType, ActiveBean item){
        // Example: type 3 with min 100 and max 200 sets "￥" + moneyNoZero("100") + "~" +
        // moneyNoZero("200"), then adds the unit; the exact digits depend on NumberUtil.
        switch (item.getMoneyType()){
            case 1:
                //固定
                tvPay.setText("￥" + NumberUtil.moneyNoZero(item.getMinMoney()+""));
                setPayUnit(tvPay,tvPayType,item.getMoneyUnit());
                break;
            case 3:
                //区间
                tvPay.setText("￥" + NumberUtil.moneyNoZero(item.getMinMoney()+"")+"~"+NumberUtil.moneyNoZero(item.getMaxMoney()+""));
                setPayUnit(tvPay,tvPayType,item.getMoneyUnit());
                break;
            case 4:
                //协商
                tvPay.setText("费用协商");
                tvPayType.setVisibility(View.GONE);
                setPayRightMargin(tvPay,true);
                break;
            // Any type not listed, including 2, clears the price and hides the unit so that a
            // recycled row shows no old price.
            default:
                tvPay.setText("");
                tvPayType.setVisibility(View.GONE);
                setPayRightMargin(tvPay,true);

        }


    }

    /**
     * An empty or null unit hides the unit view and gives the price the wider right margin;
     * otherwise the unit is shown as " /" plus the unit right after the price, with no right
     * margin.
     */
    private void setPayUnit(TextView tvPay, TextView tvPayType,String payUnit){
        if(StringUtil.isEmpty(payUnit)){
            tvPayType.setVisibility(View.GONE);
            setPayRightMargin(tvPay,true);
        }else{
            setPayRightMargin(tvPay,false);
            tvPayType.setVisibility(View.VISIBLE);
            tvPayType.setText(" /" + payUnit);
        }
    }

    /**
     * Keeps the left, top and bottom margins and sets the right margin to the dp_15 dimension in
     * pixels when isZero is true, or to 0 when false. The cast requires the price view's parent to
     * be a LinearLayout, otherwise it throws ClassCastException.
     */
    private void setPayRightMargin(TextView tvPay, boolean isZero){
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tvPay.getLayoutParams();
        layoutParams.setMargins(layoutParams.leftMargin,layoutParams.topMargin,isZero ? mContext.getResources().getDimensionPixelSize(R.dimen.dp_15) : 0,layoutParams.bottomMargin);
        tvPay.setLayoutParams(layoutParams);
    }

}
