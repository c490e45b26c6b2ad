/*
 * Shows a merchant's group-buy orders as a paged list filtered by status tabs, and routes each
 * row's actions to payment, store, detail, cancel or voucher-code handling. Tab clicks,
 * pull-to-refresh, load-more and later resumes all go through requestOrders, and its replies come
 * back to onResponse, which dispatches them by request type to handleOrderPage,
 * handleVoucherDetail or handleActionResult. These paths share the paging state (pageNum,
 * hasNextPage) and the in-flight guard (loading, with the tabSelection counters). As a result,
 * only one page request runs at a time, and a reply for a tab no longer selected is dropped and
 * asked for again. The loaded orders live in one list that the adapter also reads, and each change
 * to it here is followed by an adapter notification.
 */
package com.dorrolia.social.activity.merchant;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrolia.social.R;
import com.dorrolia.social.adapter.MerchantOrderAdapter;
import com.dorrolia.social.bean.MerchantOrderBean;
import com.dorrolia.social.bean.MerchantOrderDetailBean;
import com.dorrolia.social.bean.MerchantOrderPageBean;
import com.dorrolia.social.bean.SuccessBaseBean;
import com.dorrolia.social.common.BaseActivity;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.logic.MerchantGroupBuyRules;
import com.dorrolia.social.util.GsonUtil;
import com.dorrolia.social.util.ToastUtil;
import com.dorrolia.social.util.ZXingUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MerchantGroupOrderListActivity extends BaseActivity implements NetCallBack, MerchantOrderAdapter.OnOrderActionListener {
    private SmartRefreshLayout refreshLayout;
    private RecyclerView rvOrders;
    private TextView tvEmpty;
    private LinearLayout llTabs;
    private MerchantOrderAdapter orderAdapter;
    /**
     * Tabs are fixed once from the rules class; their positions match the child order of llTabs
     * built in renderTabs, and selectedTabIndex indexes both.
     */
    private final List<MerchantGroupBuyRules.OrderTab> tabs = MerchantGroupBuyRules.visibleOrderTabs();
    private final List<MerchantOrderBean> orders = new ArrayList<>();

    private int selectedTabIndex;
    /**
     * Number of the next page to ask for; reset to 1 on refresh, tab change and resume, and
     * advanced by handleOrderPage only when another page exists.
     */
    private int pageNum = 1;
    private final int pageSize = 20;
    private boolean hasNextPage;
    /**
     * True while a page request is in flight; requestOrders drops calls while it is set, and only
     * the page-request branch of onResponse clears it.
     */
    private boolean loading;
    /**
     * Bumped on every tab selection; loadingTabSelection snapshots it when a page request starts,
     * and a mismatch on reply means the tab changed meanwhile.
     */
    private int tabSelection;
    private int loadingTabSelection;
    /**
     * Lets onResume skip its reload once, because init already loads the first tab.
     */
    private boolean firstResume = true;
    /**
     * Order id of the last voucher-detail request, used to fill in the id when the detail reply
     * carries none.
     */
    private String pendingVoucherOrderId;

    @Override
    protected int getContentView() {
        return R.layout.activity_merchant_group_order_list;
    }

    @Override
    protected void init() {
        refreshLayout = findViewById(R.id.refreshLayout);
        rvOrders = findViewById(R.id.rv_orders);
        tvEmpty = findViewById(R.id.tv_empty);
        llTabs = findViewById(R.id.ll_tabs);

        findViewById(R.id.tv_back).setOnClickListener(v -> finish());

        rvOrders.setLayoutManager(new LinearLayoutManager(this));
        orderAdapter = new MerchantOrderAdapter(R.layout.item_merchant_order, orders);
        orderAdapter.setOnOrderActionListener(this);
        rvOrders.setAdapter(orderAdapter);
        // The position indexes orders directly because the adapter was built over that same list.
        orderAdapter.setOnItemClickListener((adapter, view, position) -> openDetail(orders.get(position)));

        // Pull-to-refresh starts again from page 1 without the progress dialog; the old rows stay
        // until a successful reply clears them.
        refreshLayout.setOnRefreshListener(layout -> {
            pageNum = 1;
            hasNextPage = false;
            requestOrders(false);
        });
        refreshLayout.setEnableLoadMore(true);
        // Load-more reuses pageNum, which handleOrderPage has already advanced past the last
        // loaded page; with no next page the spinner is just stopped.
        refreshLayout.setOnLoadMoreListener(layout -> {
            if (hasNextPage) {
                requestOrders(false);
            } else {
                refreshLayout.finishLoadMore();
            }
        });

        // Tabs must exist before selectTab, which walks the created children; selecting index 0
        // also starts the first load with the progress dialog.
        renderTabs();
        selectTab(0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first resume follows init's own load, so it does nothing; later resumes, such as
        // coming back from a screen opened here, reload page 1 without the dialog.
        if (firstResume) {
            firstResume = false;
            return;
        }
        pageNum = 1;
        hasNextPage = false;
        requestOrders(false);
    }

    private void renderTabs() {
        llTabs.removeAllViews();
        for (int i = 0; i < tabs.size(); i++) {
            MerchantGroupBuyRules.OrderTab tab = tabs.get(i);
            LinearLayout item = new LinearLayout(this);
            item.setGravity(Gravity.CENTER);
            item.setOrientation(LinearLayout.VERTICAL);
            item.setPadding(0, 0, 0, MerchantGroupBuyUi.dp(this, 4));

            TextView title = new TextView(this);
            title.setText(tab.title);
            title.setTextSize(14);
            title.setGravity(Gravity.CENTER);
            title.setSingleLine(true);
            title.setIncludeFontPadding(false);

            View indicator = new View(this);
            indicator.setBackgroundResource(R.drawable.bg_group_order_tab_indicator);

            // The title takes weight 1 with zero height, so it fills the height left above the
            // fixed 16 by 3 dp indicator.
            item.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 0, 1));
            item.addView(indicator, new LinearLayout.LayoutParams(MerchantGroupBuyUi.dp(this, 16), MerchantGroupBuyUi.dp(this, 3)));

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.rightMargin = MerchantGroupBuyUi.dp(this, 24);
            llTabs.addView(item, params);

            // Copying i into a local gives the click lambda this tab's fixed index.
            int index = i;
            item.setOnClickListener(v -> selectTab(index));
        }
    }

    private void selectTab(int index) {
        selectedTabIndex = index;
        tabSelection++;
        // Relies on the layout built by renderTabs: each child is a LinearLayout holding the title
        // at position 0 and the indicator at position 1.
        for (int i = 0; i < llTabs.getChildCount(); i++) {
            LinearLayout item = (LinearLayout) llTabs.getChildAt(i);
            TextView title = (TextView) item.getChildAt(0);
            View indicator = item.getChildAt(1);
            boolean selected = i == selectedTabIndex;
            title.setTextColor(Color.parseColor(selected ? "#FF5E32" : "#666666"));
            title.setTypeface(Typeface.DEFAULT, selected ? android.graphics.Typeface.BOLD : android.graphics.Typeface.NORMAL);
            // INVISIBLE rather than GONE keeps the indicator's space, so titles do not shift when
            // the selection changes.
            indicator.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
        }
        // If a page request is already pending, the call below is dropped, and onResponse asks
        // again for this tab because tabSelection changed.
        pageNum = 1;
        hasNextPage = false;
        requestOrders(true);
    }

    /**
     * A call made while a page request is still pending is dropped. A tab selected meanwhile is
     * requested once that response arrives. The flag is cleared only when a response of type 1342
     * arrives in onResponse.
     */
    private void requestOrders(boolean showLoadingDialog) {
        if (loading) {
            return;
        }
        loading = true;
        // Example: a load for tab 0 starts with tabSelection 1; the user taps tab 2, tabSelection
        // becomes 2 and that call returns early; when the tab 0 reply arrives, 1 differs from 2,
        // so its data is skipped and page 1 of tab 2 is requested.
        loadingTabSelection = tabSelection;
        if (showLoadingDialog) {
            showProgress("");
        }
        Map<String, Object> params = new HashMap<>();
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        MerchantGroupBuyRules.OrderTab tab = tabs.get(selectedTabIndex);
        // A tab whose orderStatus is null sends no status filter.
        if (tab.orderStatus != null) {
            params.put("orderStatus", tab.orderStatus);
        }
        // onResponse checks the request type passed here to route the reply to handleOrderPage and
        // to clear loading.
        postJson(params, "https://api.app.example/uc/v1/merchant/order/page", 1342, this);
    }

    private void requestVoucherDetail(@Nullable MerchantOrderBean bean) {
        String orderId = bean == null ? "" : bean.getResolvedOrderId();
        if (TextUtils.isEmpty(orderId)) {
            ToastUtil.show("订单信息有误，请刷新后重试");
            return;
        }
        // Remembered so handleVoucherDetail can restore the id if the detail reply leaves it out,
        // letting replaceOrder find the row.
        pendingVoucherOrderId = orderId;
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        showProgress("");
        postJson(params, "https://api.app.example/uc/v1/merchant/order/detail/query", 1343, this);
    }

    private void cancelOrder(String orderId) {
        if (TextUtils.isEmpty(orderId)) {
            ToastUtil.show("订单ID为空，请刷新后重试");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        showProgress("");
        postJson(params, "https://api.app.example/uc/v1/merchant/order/cancel", 1344, this);
    }

    private void confirmCancelOrder(@Nullable MerchantOrderBean bean) {
        if (bean == null || TextUtils.isEmpty(bean.getResolvedOrderId())) {
            ToastUtil.show("订单信息有误，请刷新后重试");
            return;
        }
        // The cancel request is sent only from the positive button; the negative button just
        // closes the dialog.
        new AlertDialog.Builder(this)
                .setTitle("取消订单")
                .setMessage("确认取消该订单？")
                .setNegativeButton("再想想", null)
                .setPositiveButton("取消订单", (dialog, which) -> cancelOrder(bean.getResolvedOrderId()))
                .show();
    }

    private void openDetail(@Nullable MerchantOrderBean bean) {
        if (bean == null || TextUtils.isEmpty(bean.getResolvedOrderId())) {
            ToastUtil.show("订单信息有误，请刷新后重试");
            return;
        }
        startActivity(new Intent(this, MerchantGroupOrderDetailActivity.class)
                .putExtra("orderId", bean.getResolvedOrderId()));
    }

    private void openShop(@Nullable MerchantOrderBean bean) {
        if (bean == null || TextUtils.isEmpty(bean.getResolvedStoreId())) {
            ToastUtil.show("暂无门店信息");
            return;
        }
        startActivity(new Intent(this, MerchantStoreHomeActivity.class)
                .putExtra("storeId", bean.getResolvedStoreId()));
    }

    private void openContinuePay(@Nullable MerchantOrderBean bean) {
        if (bean == null || TextUtils.isEmpty(bean.getOrderNo())) {
            ToastUtil.show("订单信息有误，请刷新后重试");
            return;
        }
        // Quantity is clamped to at least 1, so an order reporting 0 passes 1.
        startActivity(new Intent(this, MerchantDealConfirmActivity.class)
                .putExtra("orderNo", bean.getOrderNo())
                .putExtra("payAmount", bean.getPayAmount())
                .putExtra("orderTitle", bean.getDisplayTitle())
                .putExtra("orderCover", bean.getDisplayCover())
                .putExtra("quantity", Math.max(1, bean.getQuantity())));
    }

    private void showVoucherCode(@Nullable MerchantOrderBean bean) {
        if (bean == null) {
            return;
        }
        // A code already on the row opens the dialog at once; otherwise the detail is fetched and
        // the dialog opens from handleVoucherDetail.
        if (!TextUtils.isEmpty(bean.getVoucherDisplayCode())) {
            openVoucherDialog(bean);
            return;
        }
        requestVoucherDetail(bean);
    }

    private void openVoucherDialog(@NonNull MerchantOrderBean bean) {
        String code = bean.getVoucherDisplayCode();
        // Checked again here because handleVoucherDetail calls this directly with the fetched
        // order.
        if (TextUtils.isEmpty(code)) {
            ToastUtil.show("暂无核销码");
            return;
        }

        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_merchant_group_voucher_code);
        Window window = dialog.getWindow();
        if (window != null) {
            // The transparent window background lets the layout's own background show, while the
            // rest of the screen is dimmed to 0.55.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setDimAmount(0.55f);
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        ImageView ivClose = dialog.findViewById(R.id.iv_close);
        ImageView ivQr = dialog.findViewById(R.id.iv_qr);
        TextView tvShop = dialog.findViewById(R.id.tv_shop);
        TextView tvGoods = dialog.findViewById(R.id.tv_goods);
        TextView tvCode = dialog.findViewById(R.id.tv_code);
        TextView tvExpire = dialog.findViewById(R.id.tv_expire);
        TextView tvCopy = dialog.findViewById(R.id.tv_copy);

        tvShop.setText(bean.getDisplayStoreName());
        tvGoods.setText(bean.getDisplayTitle());
        tvCode.setText(bean.getFormattedVoucherCode());
        tvExpire.setText(buildVoucherExpireText(bean));
        // The QR image is built from the separate QR value, while the copy button copies the
        // display code.
        ivQr.setImageBitmap(ZXingUtils.createQRImage(bean.getVoucherQrCode(), MerchantGroupBuyUi.dp(this, 180)));

        ivClose.setOnClickListener(v -> dialog.dismiss());
        tvCopy.setOnClickListener(v -> copyText(code, "核销码已复制"));

        dialog.show();
        // The full-width layout is applied again on the shown window so that it still holds after
        // show().
        Window shownWindow = dialog.getWindow();
        if (shownWindow != null) {
            shownWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Joins remaining uses and expiry with a separator, e.g. 2 remaining and an expiry text E give
     * "剩余2次可核销 · 有效期至：E"; creation time is used only when both are missing, and the result is
     * empty when all three are.
     */
    private String buildVoucherExpireText(@NonNull MerchantOrderBean bean) {
        StringBuilder builder = new StringBuilder();
        Integer remainingTimes = bean.getRemainingTimes();
        if (remainingTimes != null) {
            builder.append("剩余").append(remainingTimes).append("次可核销");
        }
        String expireText = bean.getVoucherExpireText();
        if (!TextUtils.isEmpty(expireText)) {
            if (builder.length() > 0) {
                builder.append(" · ");
            }
            builder.append("有效期至：").append(expireText);
        }
        if (builder.length() == 0 && !TextUtils.isEmpty(bean.getCreateTime())) {
            builder.append("下单时间：").append(bean.getCreateTime());
        }
        return builder.toString();
    }

    private void copyText(String text, String toast) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // If the clipboard service is unavailable, nothing is copied and no toast is shown.
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        if (clipboardManager != null) {
            clipboardManager.setPrimaryClip(ClipData.newPlainText("group_order_code", text));
            ToastUtil.show(toast);
        }
    }

    @Override
    public void onOrderAction(MerchantOrderBean bean, String action) {
        if (bean == null) {
            return;
        }
        // Action strings come from the adapter; "detail" and any unrecognised value both open the
        // detail screen.
        switch (action) {
            case "pay":
                openContinuePay(bean);
                break;
            case "shop":
                openShop(bean);
                break;
            case "cancel":
                confirmCancelOrder(bean);
                break;
            case "voucher":
                showVoucherCode(bean);
                break;
            case "detail":
            default:
                openDetail(bean);
                break;
        }
    }

    @Override
    public void onResponse(boolean success, int requestType, String json) throws Exception {
        // The progress dialog is hidden for every reply, whichever request showed it.
        hideProgress();
        if (requestType == 1342) {
            loading = false;
            // Both indicators are stopped because either refresh or load-more may have started
            // this request.
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            // A stale reply is discarded before its success flag is checked, so a failed reply for
            // an old tab shows no toast.
            if (loadingTabSelection != tabSelection) {
                requestOrders(true);
                return;
            }
        }
        // Failures of any request type show the same toast and update the empty view from the
        // current list.
        if (!success) {
            ToastUtil.show("请求失败，请稍后再试");
            refreshEmpty();
            return;
        }
        switch (requestType) {
            case 1342:
                handleOrderPage(json);
                break;
            case 1343:
                handleVoucherDetail(json);
                break;
            case 1344:
                handleActionResult(json, "订单已取消");
                break;
            default:
                break;
        }
    }

    private void handleOrderPage(String json) {
        MerchantOrderPageBean response = GsonUtil.getObject(json, MerchantOrderPageBean.class);
        // A non-200 retcode or missing data shows the server message and leaves the list as it
        // was.
        if (response == null || response.getRetcode() != 200 || response.getData() == null) {
            ToastUtil.show(response == null ? "订单获取失败" : response.getMsg());
            refreshEmpty();
            return;
        }

        // The list is cleared only after a successful first-page reply, so a failed refresh keeps
        // the old rows on screen.
        if (pageNum == 1) {
            orders.clear();
        }
        List<MerchantOrderBean> list = response.getData().getList();
        if (list != null) {
            orders.addAll(list);
        }
        // The data bean decides from the current page and size whether more exists; pageNum then
        // moves ahead so the next load-more asks for the following page, and load-more is switched
        // off when nothing is left.
        hasNextPage = response.getData().hasNextPage(pageNum, pageSize);
        if (hasNextPage) {
            pageNum++;
        }
        refreshLayout.setEnableLoadMore(hasNextPage);
        orderAdapter.notifyDataSetChanged();
        refreshEmpty();
    }

    private void handleVoucherDetail(String json) {
        MerchantOrderDetailBean response = GsonUtil.getObject(json, MerchantOrderDetailBean.class);
        if (response == null || response.getRetcode() != 200 || response.getData() == null) {
            ToastUtil.show(response == null ? "券码加载失败" : response.getMsg());
            return;
        }

        MerchantOrderBean bean = response.getData().composeOrder();
        // If the reply omits the id, the one sent in the request is put back so replaceOrder can
        // match the row.
        if (TextUtils.isEmpty(bean.getResolvedOrderId())) {
            bean.setOrderId(pendingVoucherOrderId);
        }
        replaceOrder(bean);
        openVoucherDialog(bean);
    }

    private void replaceOrder(MerchantOrderBean nextBean) {
        if (nextBean == null || TextUtils.isEmpty(nextBean.getResolvedOrderId())) {
            return;
        }
        // Only the first row with the same resolved id is replaced; if none matches, the list is
        // left as it is and the dialog still opens.
        for (int i = 0; i < orders.size(); i++) {
            MerchantOrderBean bean = orders.get(i);
            if (TextUtils.equals(bean.getResolvedOrderId(), nextBean.getResolvedOrderId())) {
                orders.set(i, nextBean);
                orderAdapter.notifyItemChanged(i);
                return;
            }
        }
    }

    private void handleActionResult(String json, String successMessage) {
        SuccessBaseBean response = GsonUtil.getObject(json, SuccessBaseBean.class);
        if (response == null || response.getRetcode() != 200) {
            ToastUtil.show(response == null ? "操作失败" : response.getMsg());
            return;
        }
        ToastUtil.show(successMessage);
        // After a successful cancel, the first page is reloaded with the progress dialog so the
        // cancelled order's new state is fetched.
        pageNum = 1;
        requestOrders(true);
    }

    private void refreshEmpty() {
        // Exactly one of the empty text and the list is visible, depending on whether any orders
        // are loaded.
        tvEmpty.setVisibility(orders.isEmpty() ? View.VISIBLE : View.GONE);
        rvOrders.setVisibility(orders.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void tokenTimeOut(int requestType) {
    }
}
