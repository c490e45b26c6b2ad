/*
 * Shows a guild leader's home screen. init binds the header, stat and commission views, builds
 * three fixed menu rows, then posts a request tagged 1348 with this activity as the callback.
 * onResponse accepts only that code, parses the JSON into MerchantLeaderHomeBean and hands its
 * data to renderHome, which fills the header, the four stat cells and the commission grid. The
 * leaderUid field is the only state carried from the response to the menus. The public-showcase
 * row reads it at click time, so that row works only after a successful load.
 */
package com.dorrolia.social.activity.merchant;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrolia.social.R;
import com.dorrolia.social.bean.MerchantLeaderHomeBean;
import com.dorrolia.social.common.BaseActivity;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.util.GsonUtil;
import com.dorrolia.social.util.ImageLoadUtil;
import com.dorrolia.social.util.NumberUtil;
import com.dorrolia.social.util.ToastUtil;

import java.util.HashMap;

public class GuildCenterPlaceholderActivity extends BaseActivity implements NetCallBack {
    private LinearLayout llStats;
    private GridLayout gridCommissions;
    private LinearLayout llMenuCard;
    private TextView tvName;
    private TextView tvPhone;
    private TextView tvAvatarText;
    private ImageView ivAvatar;
    /**
     * Set from the home response and null until renderHome runs; the public preview menu checks it
     * before launching.
     */
    private String leaderUid;

    @Override
    protected int getContentView() {
        return R.layout.activity_guild_center_placeholder;
    }

    @Override
    protected void init() {
        findViewById(R.id.tv_back).setOnClickListener(v -> finish());
        llStats = findViewById(R.id.ll_stats);
        gridCommissions = findViewById(R.id.grid_commissions);
        llMenuCard = findViewById(R.id.ll_menu_card);
        tvName = findViewById(R.id.tv_name);
        tvPhone = findViewById(R.id.tv_phone);
        tvAvatarText = findViewById(R.id.tv_avatar_text);
        ivAvatar = findViewById(R.id.iv_avatar);
        // Menus are built before the request so they appear at once; their click handlers read
        // leaderUid later, at click time.
        renderMenus();
        requestHome();
    }

    private void requestHome() {
        // The progress indicator is cleared in onResponse before any of its branches.
        showProgress("");
        // Sends an empty JSON body; onResponse matches the code 1348 to route the reply to
        // renderHome.
        postJson(new HashMap<>(),
                "https://api.merchant.example/uc/v1/merchant/leader/home/query", 1348, this);
    }

    private void renderHome(MerchantLeaderHomeBean.DataBean data) {
        // A successful reply without data leaves the placeholder views as they are.
        if (data == null) {
            return;
        }
        leaderUid = data.getLeaderUid();
        // An empty name or phone falls back to fixed text, so the header is never blank.
        tvName.setText(TextUtils.isEmpty(data.getName()) ? "公会" : data.getName());
        tvPhone.setText(TextUtils.isEmpty(data.getPhone()) ? "公会推广中心" : data.getPhone());
        String avatar = data.getAvatar();
        // The avatar letter is read back from tvName after the fallback, so it is the first
        // character of the name actually shown, including the fallback name when the server sends
        // none.
        String name = tvName.getText().toString();
        tvAvatarText.setText(TextUtils.isEmpty(name) ? "公" : name.substring(0, 1));
        // Only one of the image and the letter is visible: the letter when there is no avatar URL,
        // the loaded image otherwise.
        if (TextUtils.isEmpty(avatar)) {
            ivAvatar.setVisibility(View.GONE);
            tvAvatarText.setVisibility(View.VISIBLE);
        } else {
            ivAvatar.setVisibility(View.VISIBLE);
            tvAvatarText.setVisibility(View.GONE);
            ImageLoadUtil.showImgWithDefaultHeader(ivAvatar, avatar);
        }
        // Indexes must follow the order of the children in ll_stats; setStat skips any index the
        // layout lacks.
        setStat(0, data.getVisitPv(), "访问量");
        setStat(1, data.getVisitUv(), "访客数");
        setStat(2, data.getPromotionOrderCount(), "推广订单");
        setStat(3, data.getMonthPromotionOrderCount(), "本月订单");
        renderCommissions(data);
    }

    private void setStat(int index, String value, String label) {
        // Returns quietly when the layout has fewer stat children than the index, instead of
        // failing on getChildAt.
        if (llStats == null || index >= llStats.getChildCount()) {
            return;
        }
        View item = llStats.getChildAt(index);
        TextView tvValue = item.findViewById(R.id.tv_stat_value);
        TextView tvLabel = item.findViewById(R.id.tv_stat_label);
        tvValue.setText(formatCount(value));
        tvLabel.setText(label);
    }

    private void renderCommissions(MerchantLeaderHomeBean.DataBean data) {
        // Cleared first so a repeated render replaces the four cells rather than appending more.
        gridCommissions.removeAllViews();
        addCommission("预计收益", data.getEstimatedCommission());
        addCommission("待结算", data.getPendingCommission());
        addCommission("已结算", data.getSettledCommission());
        // Frozen and failed amounts share one cell as a pre-joined pair; the slash makes
        // addCommission add only the currency sign to it.
        addCommission("冻结/失败", money(data.getFrozenCommission()) + " / " + money(data.getFailedCommission()));
    }

    private void addCommission(String label, String value) {
        LinearLayout item = new LinearLayout(this);
        item.setOrientation(LinearLayout.VERTICAL);
        item.setBackgroundResource(R.drawable.bg_guild_money_item);
        item.setPadding(dp(10), dp(9), dp(10), dp(8));

        TextView tvLabel = new TextView(this);
        tvLabel.setText(label);
        tvLabel.setTextColor(Color.parseColor("#9A5E00"));
        tvLabel.setTextSize(12);

        TextView tvValue = new TextView(this);
        // Values that already contain "/" are pre-formatted pairs
        tvValue.setText(value != null && value.contains("/") ? "¥" + value : "¥" + money(value));
        tvValue.setTextColor(Color.parseColor("#FF4B23"));
        tvValue.setTextSize(16);
        tvValue.setTypeface(null, Typeface.BOLD);

        item.addView(tvLabel, new LinearLayout.LayoutParams(-1, -2));
        LinearLayout.LayoutParams valueParams = new LinearLayout.LayoutParams(-1, -2);
        valueParams.topMargin = dp(4);
        item.addView(tvValue, valueParams);

        GridLayout.LayoutParams params = new GridLayout.LayoutParams();
        // Zero width with a column weight of 1 lets the grid split each row's width evenly among
        // its cells.
        params.width = 0;
        params.height = dp(64);
        params.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1f);
        // Only right and bottom margins, which leave gaps between cells and between rows.
        params.setMargins(dp(0), dp(0), dp(8), dp(10));
        gridCommissions.addView(item, params);
    }

    private void renderMenus() {
        addMenu("推广订单", "查看推广订单和收益状态", v -> startActivity(new Intent(
                GuildCenterPlaceholderActivity.this, MerchantGuildOrderListActivity.class)));
        addMenu("我的橱窗", "管理已加入橱窗的团购", v -> startActivity(new Intent(
                GuildCenterPlaceholderActivity.this, MerchantGuildShowcaseActivity.class)));
        addMenu("预览公开橱窗", "查看用户看到的橱窗页面", v -> {
            // leaderUid stays empty until the home request succeeds, so an early tap shows a
            // loading toast instead of opening a showcase with no leader.
            if (TextUtils.isEmpty(leaderUid)) {
                ToastUtil.show("公会信息加载中");
                return;
            }
            // Opens the same showcase screen as the row above, switched by publicMode to the
            // public view of this leader.
            startActivity(new Intent(GuildCenterPlaceholderActivity.this,
                    MerchantGuildShowcaseActivity.class)
                    .putExtra("publicMode", true)
                    .putExtra("leaderUid", leaderUid));
        });
    }

    private void addMenu(String title, String desc, View.OnClickListener listener) {
        LinearLayout item = new LinearLayout(this);
        item.setGravity(Gravity.CENTER_VERTICAL);
        item.setOrientation(LinearLayout.HORIZONTAL);
        item.setPadding(0, dp(12), 0, dp(12));
        // The listener is set on the whole row, so a tap anywhere in it counts.
        item.setOnClickListener(listener);

        LinearLayout textLayout = new LinearLayout(this);
        textLayout.setOrientation(LinearLayout.VERTICAL);
        TextView tvTitle = new TextView(this);
        tvTitle.setText(title);
        tvTitle.setTextColor(Color.parseColor("#1F2933"));
        tvTitle.setTextSize(14);
        tvTitle.setTypeface(null, Typeface.BOLD);
        TextView tvDesc = new TextView(this);
        tvDesc.setText(desc);
        tvDesc.setTextColor(Color.parseColor("#8A8F99"));
        tvDesc.setTextSize(12);
        textLayout.addView(tvTitle);
        LinearLayout.LayoutParams descParams = new LinearLayout.LayoutParams(-1, -2);
        descParams.topMargin = dp(3);
        textLayout.addView(tvDesc, descParams);
        // Zero width with weight 1 lets the text column take all the space left of the fixed 20dp
        // arrow.
        item.addView(textLayout, new LinearLayout.LayoutParams(0, -2, 1f));

        TextView tvArrow = new TextView(this);
        tvArrow.setText("›");
        tvArrow.setTextColor(Color.parseColor("#B6BBC4"));
        tvArrow.setTextSize(22);
        item.addView(tvArrow, new LinearLayout.LayoutParams(dp(20), -2));
        llMenuCard.addView(item);
    }

    private String formatCount(String value) {
        try {
            // Parsing as a double accepts decimal strings, and the int cast truncates, so "12.7"
            // gives 12; negative counts are clamped to 0.
            int count = (int) Double.parseDouble(value);
            return String.valueOf(count < 0 ? 0 : count);
        } catch (Exception e) {
            return TextUtils.isEmpty(value) ? "0" : value;
        }
    }

    private String money(String value) {
        // Empty amounts show as 0 and are not passed to the formatter.
        return TextUtils.isEmpty(value) ? "0" : NumberUtil.moneyNoZero(value);
    }

    private int dp(int dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: density 2.75 at 10dp gives 27.5
        // + 0.5, which becomes 28.
        return (int) (getResources().getDisplayMetrics().density * dp + 0.5f);
    }

    @Override
    public void onResponse(boolean result, int requestCode, String response) throws Exception {
        // Hidden before any check so the indicator also clears on failure.
        hideProgress();
        if (!result) {
            ToastUtil.show("公会中心加载失败");
            return;
        }
        if (requestCode == 1348) {
            MerchantLeaderHomeBean homeBean = GsonUtil.getObject(response,
                    MerchantLeaderHomeBean.class);
            // A reply that parses but is not successful shows the server message when there is
            // one, and the generic failure text otherwise.
            if (homeBean != null && homeBean.isSuccess()) {
                renderHome(homeBean.getData());
            } else {
                ToastUtil.show(homeBean == null || TextUtils.isEmpty(homeBean.getMsg())
                        ? "公会中心加载失败" : homeBean.getMsg());
            }
        }
    }

    @Override
    public void tokenTimeOut(int requestCode) {
    }
}
