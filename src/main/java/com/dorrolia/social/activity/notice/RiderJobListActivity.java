/*
 * Lists referral rider jobs near the device's cached location, page by page, and opens a job's
 * detail screen or, after login, the application records. requestJobs reads the coordinates and
 * posts a paged request. onResponse, matched by task id 1389, passes the parsed page to
 * handleJobPage, which adds to the jobs list the adapter displays. pageNum, hasMore and loading
 * drive paging together: refresh and retry reset pageNum to 1, load-more asks for the next page
 * only while hasMore is set, and loading blocks a second request until finishLoading runs.
 */
package com.dorrolia.social.activity.notice;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrolia.social.R;
import com.dorrolia.social.activity.login.LoginActivity;
import com.dorrolia.social.adapter.RiderJobAdapter;
import com.dorrolia.social.bean.ReferralJobItem;
import com.dorrolia.social.bean.ReferralJobPageBean;
import com.dorrolia.social.common.BaseActivity;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.logic.RiderRecruitment;
import com.dorrolia.social.util.AppUtil;
import com.dorrolia.social.util.DeviceLocationCache;
import com.dorrolia.social.util.GsonUtil;
import com.dorrolia.social.util.SharedPreferencesUtils;
import com.dorrolia.social.util.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RiderJobListActivity extends BaseActivity implements NetCallBack {

    /**
     * Rows requested per page, sent as pageSize in every request.
     */
    private static final int PAGE_SIZE = 10;

    /**
     * Backing list handed to the adapter. It is changed in place and the adapter notified, so it
     * must not be replaced.
     */
    private final List<ReferralJobItem> jobs = new ArrayList<>();
    private RiderJobAdapter adapter;
    private SmartRefreshLayout refreshLayout;
    private TextView tvJobCount;
    private TextView tvLocation;
    private TextView tvEmpty;
    private TextView tvRetry;
    private View emptyContainer;

    private String longitude;
    private String latitude;
    /**
     * One-based page to request next, advanced only after a page reports more data.
     */
    private int pageNum = 1;
    private boolean hasMore;
    private boolean loading;
    /**
     * Set when the records link sent the user to log in, so onResume can open the records once the
     * user is logged in.
     */
    private boolean waitingForRecords;

    @Override
    protected int getContentView() {
        return R.layout.activity_rider_job_list;
    }

    @Override
    protected void init() {
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_records).setOnClickListener(v -> openRecords());
        tvJobCount = findViewById(R.id.tv_job_count);
        tvLocation = findViewById(R.id.tv_location);
        tvEmpty = findViewById(R.id.tv_empty);
        tvRetry = findViewById(R.id.tv_retry);
        emptyContainer = findViewById(R.id.ll_empty);
        tvRetry.setOnClickListener(v -> {
            // Retry restarts from the first page and shows the progress dialog.
            pageNum = 1;
            requestJobs(true);
        });

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RiderJobAdapter(jobs, this::openJobDetail);
        recyclerView.setAdapter(adapter);

        refreshLayout = findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshListener(layout -> {
            pageNum = 1;
            // Clears the no-more-data footer left by an earlier last page so load-more works again
            // after a pull to refresh.
            refreshLayout.resetNoMoreData();
            requestJobs(false);
        });
        refreshLayout.setOnLoadMoreListener(layout -> {
            // Once the last page has been reached, no request is made and the footer just switches
            // to its no-more-data state.
            if (hasMore) {
                requestJobs(false);
            } else {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        });

        resolveRecruitmentContext();
        requestJobs(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (waitingForRecords && SharedPreferencesUtils.isLogin(this)) {
            waitingForRecords = false;
            startActivity(new Intent(this, RiderApplicationListActivity.class));
        }
    }

    private void requestJobs(boolean showLoading) {
        // Ignores retries, refreshes and load-more while a request is in flight, so pageNum cannot
        // advance twice for the same page.
        if (loading) {
            return;
        }
        // Coordinates are read again on each request, so a permission or cache change since the
        // last request is picked up.
        restoreLocationFromPreferences();
        if (!RiderRecruitment.isValidLocation(longitude, latitude)) {
            // finishLoading stops any refresh or load-more animation the gesture started, even
            // though no request is sent.
            finishLoading();
            showEmpty("暂未获取当前位置，请返回招聘页开启定位后重试", true);
            return;
        }
        loading = true;
        if (showLoading) {
            showProgress("");
        }

        Map<String, Object> body = new HashMap<>();
        // Parsing is reached only after RiderRecruitment.isValidLocation has accepted the pair.
        body.put("longitude", Double.parseDouble(longitude));
        body.put("latitude", Double.parseDouble(latitude));
        body.put("pageNum", pageNum);
        body.put("pageSize", PAGE_SIZE);
        postJson(body,
                "https://api.service.example/uc/v1/referral/job/page",
                1389,
                this);
    }

    private void handleJobPage(ReferralJobPageBean.DataBean data) {
        // Page 1 replaces the list (first load, refresh or retry); later pages are appended.
        if (pageNum == 1) {
            jobs.clear();
        }
        if (data != null) {
            jobs.addAll(data.getJobList());
            hasMore = data.isHasMore();
            tvJobCount.setText("附近共有 " + data.getTotalCount() + " 个骑手岗位");
        } else {
            hasMore = false;
            tvJobCount.setText("附近骑手岗位");
        }
        // Example: page 1 returns ten jobs with hasMore true, so pageNum becomes 2 and the next
        // load-more asks for page 2. If a page reports no more, pageNum stays put and the footer
        // shows no more data.
        if (hasMore) {
            pageNum++;
        }
        adapter.notifyDataSetChanged();
        // The empty view appears only if jobs is still empty after this page.
        showEmpty("当前位置附近暂时没有可报名的骑手岗位", false);
        if (!hasMore) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    private void openJobDetail(ReferralJobItem job) {
        startActivity(new Intent(this, RiderJobDetailActivity.class)
                .putExtra(RiderJobDetailActivity.EXTRA_JOB, job));
    }

    private void openRecords() {
        if (!SharedPreferencesUtils.isLogin(this)) {
            waitingForRecords = true;
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        startActivity(new Intent(this, RiderApplicationListActivity.class));
    }

    private void resolveRecruitmentContext() {
        longitude = getIntent().getStringExtra("riderRecruitLongitude");
        latitude = getIntent().getStringExtra("riderRecruitLatitude");
        // Replaces the intent values just read with the cached device coordinates, or with empty
        // strings when there is no permission or no cache entry.
        restoreLocationFromPreferences();
        tvJobCount.setText("正在查询附近骑手岗位");
        tvLocation.setText("按当前位置查询附近岗位");
    }

    private void restoreLocationFromPreferences() {
        // Location counts as unavailable only when both coarse and fine permissions are missing.
        // The cache is then cleared so stored coordinates are not used on a later request.
        if (AppUtil.lacksPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION)
                && AppUtil.lacksPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION)) {
            DeviceLocationCache.clear();
            longitude = "";
            latitude = "";
            return;
        }
        DeviceLocationCache.Coordinates coordinates = DeviceLocationCache.get();
        if (coordinates == null) {
            longitude = "";
            latitude = "";
            return;
        }
        longitude = coordinates.getLongitude();
        latitude = coordinates.getLatitude();
    }

    private void showEmpty(String text, boolean showRetry) {
        // Whatever text is passed, the empty view and the retry link appear only while the list
        // holds no jobs.
        boolean visible = jobs.isEmpty();
        tvEmpty.setText(text);
        emptyContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
        tvEmpty.setVisibility(visible ? View.VISIBLE : View.GONE);
        tvRetry.setVisibility(visible && showRetry ? View.VISIBLE : View.GONE);
    }

    private void finishLoading() {
        loading = false;
        hideProgress();
        // Guards calls made before the refresh layout is bound.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onResponse(boolean success, int task, String response) throws Exception {
        // Responses for other task ids leave this screen and the loading flag untouched.
        if (task != 1389) {
            return;
        }

        // Runs before any branch, so loading is reset and the refresh and load-more animations
        // stop on success and failure alike.
        finishLoading();
        if (!success) {
            showEmpty("岗位加载失败，请稍后重试", true);
            return;
        }

        ReferralJobPageBean bean = GsonUtil.getObject(response, ReferralJobPageBean.class);
        if (bean == null || !bean.isSuccess()) {
            // The server message is used when present, else the generic failure text, and it goes
            // to both a toast and the empty view.
            String message = bean == null || TextUtils.isEmpty(bean.getMsg())
                    ? "岗位加载失败，请稍后重试" : bean.getMsg();
            ToastUtil.show(message);
            showEmpty(message, true);
            return;
        }
        handleJobPage(bean.getData());
    }

    @Override
    public void tokenTimeOut(int task) {
    }
}
