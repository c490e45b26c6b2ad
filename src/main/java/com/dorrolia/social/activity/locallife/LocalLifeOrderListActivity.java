package com.dorrolia.social.activity.locallife;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrolia.social.R;
import com.dorrolia.social.adapter.LocalLifeOrderAdapter;
import com.dorrolia.social.bean.LocalLifeOrderDetailBean;
import com.dorrolia.social.bean.LocalLifeOrderPageBean;
import com.dorrolia.social.common.BaseActivity;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.util.GsonUtil;
import com.dorrolia.social.util.ToastUtil;
import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The user's local-life orders (recharge, hotel and train), paged. A row or its buttons open the
 * matching detail screen, where paying, cancelling and refunds happen.
 */
public class LocalLifeOrderListActivity extends BaseActivity implements NetCallBack {

    private static final int REQUEST_PAGE_BASE = 137500;
    private static final int PAGE_SIZE = 20;

    private final List<LocalLifeOrderDetailBean.DataBean> orders = new ArrayList<>();
    private LocalLifeOrderAdapter adapter;
    private SmartRefreshLayout refreshLayout;
    private TextView tvEmpty;
    private int pageNum = 1;
    private boolean hasNextPage;
    private boolean loading;
    private int requestSeq;
    private boolean resumedOnce;

    @Override
    protected int getContentView() {
        return R.layout.activity_local_life_order_list;
    }

    @Override
    protected void init() {
        ImmersionBar.with(this).titleBarMarginTop(R.id.rl_title).statusBarColor(R.color.white)
                .statusBarDarkFont(true).navigationBarDarkIcon(true).init();
        ((TextView) findViewById(R.id.tv_title)).setText("生活订单");
        findViewById(R.id.ll_back).setOnClickListener(v -> finish());
        tvEmpty = findViewById(R.id.tv_empty);
        RecyclerView rvOrders = findViewById(R.id.rv_orders);
        adapter = new LocalLifeOrderAdapter(R.layout.item_local_life_order, orders);
        rvOrders.setLayoutManager(new LinearLayoutManager(this));
        rvOrders.setAdapter(adapter);
        adapter.setOnItemClickListener((baseQuickAdapter, view, position) -> openDetail(position, false));
        adapter.setOnItemChildClickListener((baseQuickAdapter, view, position) -> {
            if (view.getId() == R.id.tv_copy) {
                copyOrderNo(position);
            } else if (view.getId() == R.id.tv_action) {
                LocalLifeOrderDetailBean.DataBean order = orderAt(position);
                openDetail(position, order != null && order.canPay());
            }
        });
        adapter.setOnHotelActionClickListener((order, action) ->
                openDetail(orders.indexOf(order), action != null && action.isEnabled() && "pay".equals(action.getButtonType())));
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(layout -> reload());
        refreshLayout.setOnLoadMoreListener(layout -> {
            if (hasNextPage) {
                requestOrders();
            } else {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        });
        showProgress("");
        reload();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Orders change on the detail screens, so coming back reloads the first page.
        if (resumedOnce) {
            reload();
        }
        resumedOnce = true;
    }

    private void reload() {
        pageNum = 1;
        refreshLayout.resetNoMoreData();
        loading = false;
        requestOrders();
    }

    private void requestOrders() {
        if (loading) {
            return;
        }
        loading = true;
        Map<String, Object> map = new HashMap<>();
        map.put("pageNum", pageNum);
        map.put("pageSize", PAGE_SIZE);
        requestSeq++;
        postJson(map, "https://api.service.example/uc/v1/localLife/order/page", REQUEST_PAGE_BASE + requestSeq, this);
    }

    @Override
    public void onResponse(boolean success, int requestCode, String json) throws Exception {
        if (requestCode != REQUEST_PAGE_BASE + requestSeq) {
            return;
        }
        hideProgress();
        loading = false;
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        LocalLifeOrderPageBean bean = success ? GsonUtil.getObject(json, LocalLifeOrderPageBean.class) : null;
        if (bean == null || !bean.isSuccess()) {
            ToastUtil.show(bean == null || TextUtils.isEmpty(bean.getMsg()) ? "订单加载失败" : bean.getMsg());
            tvEmpty.setVisibility(orders.isEmpty() ? View.VISIBLE : View.GONE);
            return;
        }
        LocalLifeOrderPageBean.DataBean page = bean.getData();
        if (pageNum == 1) {
            orders.clear();
        }
        if (page != null && page.getList() != null) {
            orders.addAll(page.getList());
        }
        hasNextPage = page != null && page.getList() != null && !page.getList().isEmpty() && page.hasNextPage();
        if (hasNextPage) {
            pageNum++;
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
        adapter.notifyDataSetChanged();
        tvEmpty.setVisibility(orders.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void tokenTimeOut(int requestCode) {
        hideProgress();
        loading = false;
    }

    private LocalLifeOrderDetailBean.DataBean orderAt(int position) {
        return position >= 0 && position < orders.size() ? orders.get(position) : null;
    }

    private void openDetail(int position, boolean autoPay) {
        LocalLifeOrderDetailBean.DataBean order = orderAt(position);
        if (order == null || TextUtils.isEmpty(order.getOrderNo())) {
            return;
        }
        Class<?> target = order.isHotelOrder() ? HotelOrderDetailActivity.class
                : order.isTrainOrder() ? TrainOrderDetailActivity.class
                : LocalLifeOrderDetailActivity.class;
        startActivity(new Intent(this, target)
                .putExtra(LocalLifeOrderDetailActivity.EXTRA_ORDER_NO, order.getOrderNo())
                .putExtra(LocalLifeOrderDetailActivity.EXTRA_AUTO_PAY, autoPay));
    }

    private void copyOrderNo(int position) {
        LocalLifeOrderDetailBean.DataBean order = orderAt(position);
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        if (order == null || TextUtils.isEmpty(order.getOrderNo()) || clipboard == null) {
            return;
        }
        clipboard.setPrimaryClip(ClipData.newPlainText("local_life_order_no", order.getOrderNo()));
        ToastUtil.show("订单号已复制");
    }
}
