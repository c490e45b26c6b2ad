/*
 * Fills one showcase product row with cover, title, status, price, a struck-through original price
 * and expected income, plus share and remove buttons that call OnShowcaseActionListener. The
 * publicMode flag is shared by all rows: when it is set, both the income label and the action row
 * are hidden. convert reads this flag at bind time.
 */
package com.dorrolia.social.adapter;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrolia.social.R;
import com.dorrolia.social.bean.MerchantLeaderShowcasePageBean;
import com.dorrolia.social.util.ImageLoadUtil;

import java.util.List;

public class MerchantLeaderShowcaseAdapter extends BaseQuickAdapter<MerchantLeaderShowcasePageBean.ItemBean, BaseViewHolder> {

    /**
     * Read in convert, so a change reaches only rows bound after it; the rows already shown keep
     * their old layout until they are rebound.
     */
    private boolean publicMode;
    private OnShowcaseActionListener onShowcaseActionListener;

    public MerchantLeaderShowcaseAdapter(int layoutResId, List<MerchantLeaderShowcasePageBean.ItemBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MerchantLeaderShowcasePageBean.ItemBean item) {
        ImageLoadUtil.showImgWithDefault8((ImageView) helper.getView(R.id.iv_cover), item.getCover());
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_status, item.getStatusText());
        // An empty price shows "¥-" rather than a bare currency sign.
        helper.setText(R.id.tv_price, TextUtils.isEmpty(item.getPrice()) ? "¥-" : "¥" + item.getPrice());
        TextView tvOrigin = helper.getView(R.id.tv_origin_price);
        tvOrigin.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        tvOrigin.setVisibility(TextUtils.isEmpty(item.getOriginPrice()) ? View.GONE : View.VISIBLE);
        // The text is set even when the view is hidden, so an empty original price leaves "¥" in a
        // view that is not visible.
        tvOrigin.setText("¥" + item.getOriginPrice());
        TextView tvIncome = helper.getView(R.id.tv_income);
        // Hidden when there is no income or when public mode is on.
        tvIncome.setVisibility(TextUtils.isEmpty(item.getIncome()) || publicMode ? View.GONE : View.VISIBLE);
        tvIncome.setText("预计收益 ¥" + item.getIncome());
        helper.getView(R.id.ll_actions).setVisibility(publicMode ? View.GONE : View.VISIBLE);
        // Click handlers are attached even in public mode; they cannot be tapped because their
        // container ll_actions is hidden.
        helper.getView(R.id.tv_share_product).setOnClickListener(v -> {
            if (onShowcaseActionListener != null) {
                onShowcaseActionListener.onShareProduct(item);
            }
        });
        helper.getView(R.id.tv_remove).setOnClickListener(v -> {
            if (onShowcaseActionListener != null) {
                onShowcaseActionListener.onRemove(item);
            }
        });
    }

    /**
     * Only stores the flag; nothing here redraws the rows.
     */
    public void setPublicMode(boolean publicMode) {
        this.publicMode = publicMode;
    }

    public void setOnShowcaseActionListener(OnShowcaseActionListener onShowcaseActionListener) {
        this.onShowcaseActionListener = onShowcaseActionListener;
    }

    public interface OnShowcaseActionListener {
        void onShareProduct(MerchantLeaderShowcasePageBean.ItemBean item);
        void onRemove(MerchantLeaderShowcasePageBean.ItemBean item);
    }
}
