/*
 * Shows paged reviews for whichever deal, store or merchant id the intent supplies, under a row of
 * filter chips. `init` checks that an id is present, draws the default chips, then fetches the
 * tags and the first page in parallel. The tag reply redraws the chips; each page reply replaces
 * `reviews` on page 1 and appends to it otherwise. Choosing a chip resets paging and reloads.
 * Every page request gets a fresh request code from `requestSeq`, so replies for an outdated
 * filter or page are dropped.
 */
package com.dorrolia.social.activity.merchant;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrolia.social.R;
import com.dorrolia.social.adapter.MerchantReviewAdapter;
import com.dorrolia.social.bean.MerchantReviewBean;
import com.dorrolia.social.bean.MerchantReviewPageBean;
import com.dorrolia.social.bean.MerchantReviewTagBean;
import com.dorrolia.social.common.BaseActivity;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.logic.MerchantGroupBuyRules;
import com.dorrolia.social.util.GsonUtil;
import com.dorrolia.social.util.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * All reviews of a deal, a store or a merchant, filtered by "all", "with photos" or a review tag.
 */
public class MerchantReviewListActivity extends BaseActivity implements NetCallBack {

    private static final int REQ_REVIEW_TAGS = 1376;
    /**
     * Page request codes are this base plus `requestSeq`; for example, the third request uses
     * 137700 + 3 = 137703. Only the code of the latest request is accepted.
     */
    private static final int REQ_REVIEW_PAGE_BASE = 137700;
    private static final int PAGE_SIZE = 20;

    /**
     * Backs the adapter directly. It is cleared only when a page-1 reply arrives.
     */
    private final List<MerchantReviewBean> reviews = new ArrayList<>();
    private final List<MerchantReviewTagBean.DataBean> tags = new ArrayList<>();
    private MerchantReviewAdapter adapter;
    private SmartRefreshLayout refreshLayout;
    private LinearLayout llFilters;
    private TextView tvEmpty;
    private String dealId;
    private String storeId;
    private String merchantUid;
    /**
     * `filter` is "all" or "photo". A non-empty `tagId` selects a tag, and `selectFilter` always
     * pairs it with "all".
     */
    private String filter = "all";
    private String tagId = "";
    /**
     * Total from the last unfiltered reply; 0 hides the count on the 全部 chip.
     */
    private int totalCount;
    /**
     * Next page to request. `reload` resets it to 1, and it advances only after a full page
     * arrives.
     */
    private int pageNum = 1;
    private boolean hasMore;
    private int requestSeq;

    @Override
    protected int getContentView() {
        return R.layout.activity_merchant_review_list;
    }

    @Override
    protected void init() {
        dealId = getIntent().getStringExtra(MerchantDealDetailActivity.EXTRA_DEAL_ID);
        storeId = getIntent().getStringExtra("storeId");
        merchantUid = getIntent().getStringExtra("merchantUid");
        findViewById(R.id.tv_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_title)).setText("全部评价");
        llFilters = findViewById(R.id.ll_filters);
        tvEmpty = findViewById(R.id.tv_empty);
        RecyclerView rvReviews = findViewById(R.id.rv_reviews);
        adapter = new MerchantReviewAdapter(R.layout.item_merchant_review, reviews);
        rvReviews.setLayoutManager(new LinearLayoutManager(this));
        rvReviews.setAdapter(adapter);
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(layout -> reload());
        // When the last page came back short, load-more only marks the end instead of requesting
        // again.
        refreshLayout.setOnLoadMoreListener(layout -> {
            if (hasMore) {
                requestReviews();
            } else {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        });
        // With none of the three ids present, the screen closes before any request is sent.
        if (TextUtils.isEmpty(dealId) && TextUtils.isEmpty(storeId) && TextUtils.isEmpty(merchantUid)) {
            ToastUtil.show("暂无评价信息");
            finish();
            return;
        }
        renderFilters();
        requestTags();
        showProgress("");
        reload();
    }

    /**
     * Sends a single scope id, preferring deal, then store, then merchant. The last branch runs
     * only when `merchantUid` is the non-empty one, given the check in `init`.
     */
    private void requestTags() {
        HashMap<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(dealId)) {
            params.put("dealId", dealId);
        } else if (!TextUtils.isEmpty(storeId)) {
            params.put("storeId", storeId);
        } else {
            params.put("merchantUid", merchantUid);
        }
        postJson(params, "https://api.merchant-app.example/uc/v1/merchant/review/tag/list", REQ_REVIEW_TAGS, this);
    }

    /**
     * `resetNoMoreData` re-enables load-more after an earlier end of data; the old list stays
     * visible until page 1 replaces it.
     */
    private void reload() {
        pageNum = 1;
        refreshLayout.resetNoMoreData();
        requestReviews();
    }

    private void requestReviews() {
        // Bumping the counter makes any earlier request's reply, such as a slow page for the
        // previous chip, fail the code check in `onResponse`.
        requestSeq++;
        HashMap<String, Object> params = new HashMap<>(MerchantGroupBuyRules.buildReviewPageParams(
                dealId, storeId, merchantUid, pageNum, PAGE_SIZE, PAGE_SIZE, filter, tagId));
        postJson(params, "https://api.merchant-app.example/uc/v1/merchant/review/page",
                REQ_REVIEW_PAGE_BASE + requestSeq, this);
    }

    /**
     * Rebuilt from scratch whenever the tags, filter or total change. 全部 is selected only when no
     * tag is chosen. Tags with an empty id are skipped, and a tag's count, if any, follows its
     * name after a space.
     */
    private void renderFilters() {
        llFilters.removeAllViews();
        addFilter("全部" + (totalCount > 0 ? "(" + totalCount + ")" : ""), "all".equals(filter) && TextUtils.isEmpty(tagId),
                v -> selectFilter("all", ""));
        addFilter("有图", "photo".equals(filter), v -> selectFilter("photo", ""));
        for (MerchantReviewTagBean.DataBean tag : tags) {
            if (tag == null || TextUtils.isEmpty(tag.getResolvedTagId())) {
                continue;
            }
            String label = tag.getDisplayName() + (TextUtils.isEmpty(tag.getCount()) ? "" : " " + tag.getCount());
            addFilter(label, TextUtils.equals(tagId, tag.getResolvedTagId()),
                    v -> selectFilter("all", tag.getResolvedTagId()));
        }
    }

    /**
     * Selection swaps the text colour and background. Each chip is 28 dp high, with 12 dp side
     * padding and an 8 dp gap to its right.
     */
    private void addFilter(String label, boolean selected, View.OnClickListener listener) {
        TextView view = new TextView(this);
        view.setText(label);
        view.setTextSize(12f);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.parseColor(selected ? "#FFFFFF" : "#FF6A2E"));
        view.setBackgroundResource(selected ? R.drawable.bg_local_life_order_action : R.drawable.bg_merchant_review_tag);
        view.setPadding(MerchantGroupBuyUi.dp(this, 12), 0, MerchantGroupBuyUi.dp(this, 12), 0);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, MerchantGroupBuyUi.dp(this, 28));
        params.rightMargin = MerchantGroupBuyUi.dp(this, 8);
        view.setOnClickListener(listener);
        llFilters.addView(view, params);
    }

    /**
     * Redraws the chips first so the new selection shows while the first page loads.
     */
    private void selectFilter(String newFilter, String newTagId) {
        filter = newFilter;
        tagId = newTagId;
        renderFilters();
        showProgress("");
        reload();
    }

    @Override
    public void onResponse(boolean success, int requestCode, String result) throws Exception {
        // The tag reply skips the sequence check and leaves the progress and refresh states alone.
        // A failed or empty reply clears the tags, leaving only the two fixed chips.
        if (requestCode == REQ_REVIEW_TAGS) {
            MerchantReviewTagBean tagBean = success ? GsonUtil.getObject(result, MerchantReviewTagBean.class) : null;
            tags.clear();
            if (tagBean != null && tagBean.getData() != null) {
                tags.addAll(tagBean.getData());
            }
            renderFilters();
            return;
        }
        // Stale page replies are dropped without hiding progress, since the newer request still
        // owns it.
        if (requestCode != REQ_REVIEW_PAGE_BASE + requestSeq) {
            return;
        }
        hideProgress();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        MerchantReviewPageBean bean = success ? GsonUtil.getObject(result, MerchantReviewPageBean.class) : null;
        // On failure the existing list stays, and the empty hint shows only if nothing has loaded.
        if (bean == null || !bean.isSuccess() || bean.getData() == null) {
            ToastUtil.show("评价加载失败");
            tvEmpty.setVisibility(reviews.isEmpty() ? View.VISIBLE : View.GONE);
            return;
        }
        if (pageNum == 1) {
            reviews.clear();
        }
        List<MerchantReviewBean> list = bean.getData().getList();
        if (list != null) {
            reviews.addAll(list);
        }
        // Only the unfiltered total labels the "全部" chip.
        if ("all".equals(filter) && TextUtils.isEmpty(tagId) && bean.getData().getResolvedTotal() != totalCount) {
            totalCount = bean.getData().getResolvedTotal();
            renderFilters();
        }
        // A page shorter than `PAGE_SIZE` ends paging. For 45 reviews, pages of 20, 20 and 5
        // arrive, and the third stops it. With exactly 40 reviews, a third request is sent and
        // returns empty.
        hasMore = list != null && list.size() >= PAGE_SIZE;
        if (hasMore) {
            pageNum++;
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
        adapter.notifyDataSetChanged();
        tvEmpty.setVisibility(reviews.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void tokenTimeOut(int requestCode) {
        // Only clears progress; the refresh header and footer are not finished here.
        hideProgress();
    }
}
