/*
 * Shows the user's rider job applications a page at a time, with pull-to-refresh, load-more and an
 * empty or retry state. Every load goes through reload or straight to requestApplications, which
 * allows one request at a time. onResponse gets the reply under REQUEST_PAGE and decides whether
 * to replace or append rows, whether more pages exist, and what the empty view shows. Coming back
 * to the screen after the first resume reloads page 1, and tapping a row opens
 * RiderApplyProgressActivity for that item.
 */
package com.dorrolia.social.activity.notice;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrolia.social.R;
import com.dorrolia.social.adapter.RiderApplicationAdapter;
import com.dorrolia.social.bean.ReferralApplicationItem;
import com.dorrolia.social.bean.ReferralApplicationPageBean;
import com.dorrolia.social.common.BaseActivity;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.util.GsonUtil;
import com.dorrolia.social.util.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Paged list of the user's rider job applications; a row opens its progress page.
 */
public class RiderApplicationListActivity extends BaseActivity implements NetCallBack {

    private static final int PAGE_SIZE = 10;
    /**
     * Request code that onResponse matches to pick out page replies.
     */
    private static final int REQUEST_PAGE = 1393;

    /**
     * Shared with the adapter, which draws these rows; onResponse is the only place that changes
     * it.
     */
    private final List<ReferralApplicationItem> applications = new ArrayList<>();
    private RiderApplicationAdapter adapter;
    private SmartRefreshLayout refreshLayout;
    private TextView tvEmpty;
    private TextView tvRetry;
    private View emptyContainer;
    /**
     * Always names the page to ask for next, because onResponse raises it only after a page that
     * reports a next one.
     */
    private int pageNum = 1;
    /**
     * Set from the last reply's hasNextPage; load-more checks it before sending anything.
     */
    private boolean hasMore;
    /**
     * True while a page request is out. onResponse and tokenTimeOut clear it.
     */
    private boolean loading;
    /**
     * Stays false through the first onResume, because init already loads; from the second onResume
     * on, it triggers a reload.
     */
    private boolean resumedOnce;

    @Override
    protected int getContentView() {
        return R.layout.activity_rider_application_list;
    }

    @Override
    protected void init() {
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        tvEmpty = findViewById(R.id.tv_empty);
        tvRetry = findViewById(R.id.tv_retry);
        emptyContainer = findViewById(R.id.ll_empty);
        // Retry reloads page 1 and shows the progress dialog.
        tvRetry.setOnClickListener(v -> reload(true));

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets the list and a callback that opens the progress page for the tapped
        // item.
        adapter = new RiderApplicationAdapter(applications, this::openProgress);
        recyclerView.setAdapter(adapter);

        refreshLayout = findViewById(R.id.refresh_layout);
        // A pull-down reloads without the dialog, since the refresh layout shows its own spinner.
        refreshLayout.setOnRefreshListener(layout -> reload(false));
        refreshLayout.setOnLoadMoreListener(layout -> {
            if (hasMore) {
                requestApplications(false);
            } else {
                // With no next page, this only ends the load-more gesture and sends nothing.
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        });
        reload(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Statuses change on the progress page, so coming back refreshes the first page.
        if (resumedOnce) {
            reload(false);
        }
        resumedOnce = true;
    }

    private void reload(boolean showLoading) {
        pageNum = 1;
        // Clears any earlier no-more-data state so load-more works again after a reload.
        refreshLayout.resetNoMoreData();
        requestApplications(showLoading);
    }

    private void requestApplications(boolean showLoading) {
        // While a request is out, later calls return without sending, so two replies cannot race
        // to fill the list.
        if (loading) {
            return;
        }
        loading = true;
        if (showLoading) {
            showProgress("");
        }
        Map<String, Object> body = new HashMap<>();
        body.put("pageNum", pageNum);
        body.put("pageSize", PAGE_SIZE);
        postJson(body, "https://api.referral-service.example/uc/v1/referral/application/page", REQUEST_PAGE, this);
    }

    private void openProgress(ReferralApplicationItem application) {
        // Passes both the application id and the whole item to the progress page.
        startActivity(new Intent(this, RiderApplyProgressActivity.class)
                .putExtra(RiderApplyProgressActivity.EXTRA_APPLICATION_ID, application.getApplicationId())
                .putExtra(RiderApplyProgressActivity.EXTRA_INITIAL_APPLICATION, application));
    }

    private void showEmpty(String text, boolean showRetry) {
        // The empty view appears only when no rows are held. For example, if page 2 fails while 10
        // rows are shown, the view stays hidden and the rows remain.
        boolean visible = applications.isEmpty();
        tvEmpty.setText(text);
        emptyContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
        tvEmpty.setVisibility(visible ? View.VISIBLE : View.GONE);
        tvRetry.setVisibility(visible && showRetry ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onResponse(boolean success, int task, String response) throws Exception {
        if (task != REQUEST_PAGE) {
            return;
        }
        // Cleared first so any later request is allowed, whatever this reply holds.
        loading = false;
        hideProgress();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // A failed call shows the retry state without a toast.
        if (!success) {
            showEmpty("报名记录加载失败，请稍后重试", true);
            return;
        }
        ReferralApplicationPageBean bean = GsonUtil.getObject(response, ReferralApplicationPageBean.class);
        if (bean == null || !bean.isSuccess()) {
            // Uses the server's msg when present; otherwise the fixed failure text.
            String message = bean == null || TextUtils.isEmpty(bean.getMsg()) ? "报名记录加载失败，请稍后重试" : bean.getMsg();
            ToastUtil.show(message);
            showEmpty(message, true);
            return;
        }
        ReferralApplicationPageBean.DataBean data = bean.getData();
        // A page-1 reply replaces the rows; later pages are appended.
        if (pageNum == 1) {
            applications.clear();
        }
        if (data != null && data.getList() != null) {
            applications.addAll(data.getList());
        }
        // With no data, hasMore is false. When more exists, pageNum moves on: a page-1 reply with
        // hasNextPage true leaves pageNum at 2 for the next load-more.
        hasMore = data != null && data.isHasNextPage();
        if (hasMore) {
            pageNum++;
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
        adapter.notifyDataSetChanged();
        // Shown only if the list is still empty after this reply, and without the retry button.
        showEmpty("暂无报名记录", false);
    }

    @Override
    public void tokenTimeOut(int task) {
        // Frees the request guard and closes the dialog, leaving the list as it was.
        loading = false;
        hideProgress();
    }
}
