/*
 * Displays a paged list of orders fetched from a JSON endpoint, filtered by a status chosen from a
 * row of tabs built in code. Picking a tab resets paging and forces a request. Pull-to-refresh and
 * load-more reuse the same request path. Each request gets a new request code, and onResponse
 * drops any reply whose code is not the latest, so only the newest page reaches handlePage.
 * handlePage either replaces the shared orders list or appends to it. The adapter renders that
 * same list, and its callbacks open a deal screen or copy an order number.
 */
package com.dorrolia.social.activity.merchant;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrolia.social.R;
import com.dorrolia.social.adapter.MerchantLeaderOrderAdapter;
import com.dorrolia.social.bean.MerchantLeaderOrderPageBean;
import com.dorrolia.social.common.BaseActivity;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.util.GsonUtil;
import com.dorrolia.social.util.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MerchantGuildOrderListActivity extends BaseActivity implements NetCallBack, MerchantLeaderOrderAdapter.OnOrderActionListener {
    private static final int REQUEST_ORDER_PAGE_BASE = 23000;
    private static final int PAGE_SIZE = 20;

    /**
     * Parallel to tabStatuses by index. A null status sends no status filter, so the first tab
     * requests every order.
     */
    private final String[] tabTitles = new String[]{"全部", "待核销", "待结算", "已结算", "失败", "冻结"};
    private final Integer[] tabStatuses = new Integer[]{null, 1, 3, 4, 5, 6};
    /**
     * This one list instance is handed to the adapter and indexed by item clicks, so it is changed
     * in place and never replaced.
     */
    private final List<MerchantLeaderOrderPageBean.OrderBean> orders = new ArrayList<>();

    private SmartRefreshLayout refreshLayout;
    private RecyclerView rvOrders;
    private LinearLayout llTabs;
    private TextView tvEmpty;
    private MerchantLeaderOrderAdapter adapter;
    private int selectedIndex;
    /**
     * Holds the page the next request will ask for. Refresh and tab changes reset it to 1, and
     * handlePage advances it only when another page exists.
     */
    private int pageNum = 1;
    private boolean hasNextPage;
    /**
     * Set when a request starts and cleared only by the response to the active request. While it
     * is set, unforced requests are skipped.
     */
    private boolean loading;
    private int requestSeq;
    /**
     * Base plus the sequence number, so the first request uses 23001 and the next 23002.
     */
    private int activeRequestCode;

    @Override
    public void tokenTimeOut(int requestCode) {
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_merchant_guild_order_list;
    }

    @Override
    protected void init() {
        findViewById(R.id.tv_back).setOnClickListener(v -> finish());
        refreshLayout = findViewById(R.id.refreshLayout);
        rvOrders = findViewById(R.id.rv_orders);
        llTabs = findViewById(R.id.ll_tabs);
        tvEmpty = findViewById(R.id.tv_empty);
        adapter = new MerchantLeaderOrderAdapter(R.layout.item_merchant_guild_order, orders);
        adapter.setOnOrderActionListener(this);
        rvOrders.setLayoutManager(new LinearLayoutManager(this));
        rvOrders.setAdapter(adapter);
        adapter.setOnItemClickListener((baseQuickAdapter, view, position) -> openDeal(orders.get(position)));
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            pageNum = 1;
            requestOrders(false);
        });
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            if (hasNextPage) {
                requestOrders(false);
            } else {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        });
        // The tabs must exist before selectTab(0), which styles them by walking the children of
        // llTabs and fires the first request.
        renderTabs();
        selectTab(0);
    }

    private void renderTabs() {
        llTabs.removeAllViews();
        for (int i = 0; i < tabTitles.length; i++) {
            LinearLayout tab = new LinearLayout(this);
            tab.setGravity(Gravity.CENTER);
            tab.setOrientation(LinearLayout.VERTICAL);
            tab.setPadding(0, 0, 0, dp(4));
            TextView title = new TextView(this);
            title.setText(tabTitles[i]);
            title.setTextSize(14);
            title.setGravity(Gravity.CENTER);
            title.setSingleLine(true);
            title.setIncludeFontPadding(false);
            View indicator = new View(this);
            indicator.setBackgroundResource(R.drawable.bg_group_order_tab_indicator);
            // Zero height with weight 1 lets the title fill the tab's height above the fixed-size
            // indicator.
            tab.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 0, 1f));
            tab.addView(indicator, new LinearLayout.LayoutParams(dp(16), dp(3)));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            lp.rightMargin = dp(24);
            llTabs.addView(tab, lp);
            int index = i;
            tab.setOnClickListener(v -> selectTab(index));
        }
    }

    private void selectTab(int index) {
        selectedIndex = index;
        for (int i = 0; i < llTabs.getChildCount(); i++) {
            LinearLayout tab = (LinearLayout) llTabs.getChildAt(i);
            // Relies on renderTabs adding the title first and the indicator second.
            TextView title = (TextView) tab.getChildAt(0);
            View indicator = tab.getChildAt(1);
            boolean selected = i == selectedIndex;
            title.setTextColor(Color.parseColor(selected ? "#FF5E32" : "#666666"));
            title.setTypeface(Typeface.DEFAULT, selected ? Typeface.BOLD : Typeface.NORMAL);
            indicator.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
        }
        pageNum = 1;
        hasNextPage = false;
        refreshLayout.resetNoMoreData();
        // Forced so that switching tabs while an older request is in flight still sends one. The
        // older reply then fails the request code check and is ignored.
        requestOrders(true, true);
    }

    private void requestOrders(boolean showLoading) {
        requestOrders(showLoading, false);
    }

    private void requestOrders(boolean showLoading, boolean force) {
        // Keeps a refresh or load-more from overlapping a request already in flight.
        if (loading && !force) {
            return;
        }
        loading = true;
        if (showLoading) {
            showProgress("");
        }
        Map<String, Object> param = new HashMap<>();
        param.put("pageNum", pageNum);
        param.put("pageSize", PAGE_SIZE);
        // every request gets a fresh code so responses to older requests are ignored
        int requestCode = ++requestSeq;
        activeRequestCode = REQUEST_ORDER_PAGE_BASE + requestCode;
        Integer status = tabStatuses[selectedIndex];
        if (status != null) {
            param.put("status", status);
        }
        postJson(param, "https://api.shop.example/uc/v1/merchant/leader/order/page", activeRequestCode, this);
    }

    @Override
    public void onResponse(boolean success, int requestCode, String json) throws Exception {
        // Stale replies return before loading is cleared, so the newer request still owns the
        // loading state.
        if (requestCode != activeRequestCode) {
            return;
        }
        hideProgress();
        loading = false;
        // The spinners are stopped before the success check, so a failed request does not leave
        // them running. The current list is kept as it was.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if (!success) {
            ToastUtil.show("推广订单加载失败");
            return;
        }
        // This holds for every code issued by requestOrders, since the sequence starts at 1.
        if (requestCode >= REQUEST_ORDER_PAGE_BASE) {
            MerchantLeaderOrderPageBean bean = GsonUtil.getObject(json, MerchantLeaderOrderPageBean.class);
            if (bean != null && bean.isSuccess()) {
                handlePage(bean.getData());
            } else {
                ToastUtil.show(bean == null || TextUtils.isEmpty(bean.getMsg()) ? "推广订单加载失败" : bean.getMsg());
            }
        }
    }

    private void handlePage(MerchantLeaderOrderPageBean.DataBean page) {
        List<MerchantLeaderOrderPageBean.OrderBean> list = page == null ? new ArrayList<>() : page.getList();
        // A first page replaces the list and later pages append. For example, after page 1 reports
        // more data, pageNum becomes 2 and the next load-more appends page 2.
        if (pageNum == 1) {
            orders.clear();
        }
        orders.addAll(list);
        // A null page counts as the last page, and the empty list above leaves the orders
        // unchanged or cleared.
        hasNextPage = page != null && page.hasNextPage(pageNum, PAGE_SIZE);
        if (hasNextPage) {
            pageNum++;
        }
        adapter.notifyDataSetChanged();
        tvEmpty.setVisibility(orders.isEmpty() ? View.VISIBLE : View.GONE);
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // Once no page follows, load-more shows the no-more-data state until selectTab calls
        // resetNoMoreData.
        if (!hasNextPage) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    private void openDeal(MerchantLeaderOrderPageBean.OrderBean order) {
        // Orders without a deal id are not clickable through to details.
        if (order == null || TextUtils.isEmpty(order.getDealId())) {
            return;
        }
        startActivity(new Intent(this, MerchantDealDetailActivity.class)
                .putExtra("dealId", order.getDealId()));
    }

    @Override
    public void onCopyOrderNo(MerchantLeaderOrderPageBean.OrderBean item) {
        if (item == null || TextUtils.isEmpty(item.getOrderNo())) {
            return;
        }
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // The confirmation toast appears only when the clipboard service was obtained and the
        // number was copied.
        if (clipboardManager != null) {
            clipboardManager.setPrimaryClip(ClipData.newPlainText("leader_order_no", item.getOrderNo()));
            ToastUtil.show("订单号已复制");
        }
    }

    private int dp(int dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel. At density 2.75, dp(3) is 8.25
        // + 0.5 = 8.75, which gives 8, and dp(16) gives 44.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
