/*
 * Shows the user's favorited merchant deals as a paged, pull-to-refresh list and opens a deal's
 * detail screen when a row is tapped. Each favorites page request goes out with request code 1359,
 * and its reply reaches handleFavoritePage through onResponse. That handler resets or extends the
 * list shared with the adapter, then sends one detail request per kept deal. Detail replies come
 * back through the same onResponse in any order and are matched into the list by deal id, so only
 * the matching row is redrawn. The page counter moves forward before a load-more and steps back
 * when that page fails.
 */
package com.dorrolia.social.fragment.collect;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrolia.social.R;
import com.dorrolia.social.activity.merchant.MerchantDealDetailActivity;
import com.dorrolia.social.adapter.MerchantFavoriteAdapter;
import com.dorrolia.social.bean.MerchantDealBean;
import com.dorrolia.social.bean.MerchantDealDetailBean;
import com.dorrolia.social.bean.MerchantDealPageBean;
import com.dorrolia.social.bean.MerchantFavoriteItemBean;
import com.dorrolia.social.common.BaseFragment;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.logic.MerchantGroupBuyRules;
import com.dorrolia.social.util.GsonUtil;
import com.dorrolia.social.util.SharedPreferencesUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CollectMerchantDealFragment extends BaseFragment implements NetCallBack {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private static final int PAGE_SIZE = 20;

    /**
     * One-based page number of the favorites request. A refresh resets it to 1, a load-more bumps
     * it before requesting, and a failed later page steps it back.
     */
    private int page = 1;
    /**
     * The adapter is given this list by reference, so a change here shows in the RecyclerView only
     * after a notify call. A first-page reply clears it and later pages append to it.
     */
    private final List<MerchantFavoriteItemBean> list = new ArrayList<>();
    private MerchantFavoriteAdapter adapter;

    public static CollectMerchantDealFragment newInstance() {
        return new CollectMerchantDealFragment();
    }

    @Override
    public void lazyInit(View view, Bundle savedInstanceState) {
        // initView uses the bound recyclerView and refreshLayout straight away, so it relies on
        // those fields being set before this call.
        initView();
    }


    private void initView() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull-to-refresh starts again at page 1 and turns load-more back on, since an
                // earlier empty later page may have switched it off.
                page = 1;
                refreshLayout.setEnableLoadMore(true);
                getDataList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is bumped before the request so getDataList asks for the next page;
                // handleFavoritePage undoes this if that page fails.
                page++;
                getDataList();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new MerchantFavoriteAdapter(R.layout.item_merchant_favorite, list);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MerchantFavoriteItemBean bean = list.get(position);
                // A row with an empty id shows an error message instead of opening the detail
                // screen.
                if (TextUtils.isEmpty(bean.getId())) {
                    showMessage("团购信息有误");
                    return;
                }
                startActivity(new Intent(getActivity(), MerchantDealDetailActivity.class)
                        .putExtra("dealId", bean.getId()));
            }
        });
        // The first page loads as soon as the view is set up.
        getDataList();
    }

    private void getDataList() {
        Map<String, Object> parmas = new HashMap<>();
        parmas.put("pageNum", page);
        parmas.put("pageSize", PAGE_SIZE);
        // Request code 1359 is how onResponse routes this reply to handleFavoritePage.
        postJson(parmas, "https://api.social-app.example/uc/v1/merchant/deal/favorite/page", 1359, this);
    }

    /**
     * Requests one deal's full details to fill in its row, and does nothing when the id is empty.
     * The 1328 reply is matched back to its row by deal id, not by position.
     */
    private void requestDealDetail(String dealId) {
        if (TextUtils.isEmpty(dealId)) {
            return;
        }
        Map<String, Object> parmas = new HashMap<>();
        parmas.put("dealId", dealId);
        // The location comes from preferences under the keys lat and lnt, and each defaults to an
        // empty string.
        parmas.put("lat", SharedPreferencesUtils.getParam(getActivity(), "lat", ""));
        parmas.put("lng", SharedPreferencesUtils.getParam(getActivity(), "lnt", ""));
        postJson(parmas, "https://api.social-app.example/uc/v1/merchant/deal/detail/query", 1328, this);
    }

    @Override
    public void onResponse(boolean isSuccess, int requestCode, String response) throws Exception {
        if (requestCode == 1328) {
            handleDealDetail(response);
            return;
        }
        if (requestCode != 1359) {
            return;
        }
        handleFavoritePage(response);
    }

    private void handleFavoritePage(String response) {
        // Both spinners are stopped first so they end on every outcome, whether the request came
        // from a refresh or a load-more.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();

        MerchantDealPageBean bean = MerchantDealPageBean.fromJson(response);
        // A missing, failed or data-less reply on page 1 empties the list and shows the empty
        // view. On a later page it keeps the rows already shown and steps page back. Example:
        // load-more from page 2 sets page to 3, the reply fails, page returns to 2, and the next
        // pull-up asks for 3 again.
        if (bean == null || !bean.isSuccess() || bean.getData() == null) {
            if (page == 1) {
                list.clear();
                showEmptyView();
                adapter.notifyDataSetChanged();
            } else {
                page--;
            }
            // The server's message is shown when it has one, otherwise a fixed fallback.
            showMessage(bean != null && !TextUtils.isEmpty(bean.getMsg()) ? bean.getMsg() : "收藏加载失败");
            return;
        }

        List<MerchantDealBean> dealList = bean.getData().getList();
        if (page == 1) {
            list.clear();
        }
        // An empty later page turns load-more off. An empty first page leaves it on and falls
        // through to the empty-view check.
        if (dealList == null || dealList.isEmpty()) {
            if (page > 1) {
                refreshLayout.setEnableLoadMore(false);
            }
        } else {
            for (MerchantDealBean dealBean : dealList) {
                // Null entries, inactive favorites and deals without a resolved id are skipped,
                // because detail replies are matched back by that id.
                if (dealBean == null || !dealBean.isActiveFavorite()
                        || TextUtils.isEmpty(dealBean.getResolvedDealId())) {
                    continue;
                }
                list.add(MerchantFavoriteItemBean.fromDealFavorite(dealBean));
                // Fetch full details for each favorite to fill in the list item
                requestDealDetail(dealBean.getResolvedDealId());
            }
        }

        // The empty view is set only when no row survived filtering; the adapter shows it while
        // its data is empty.
        if (list.isEmpty()) {
            showEmptyView();
        }
        adapter.notifyDataSetChanged();
    }

    private void handleDealDetail(String response) {
        // The reply is dropped without a message when it doesn't parse, the API reports failure,
        // or the deal is missing.
        MerchantDealDetailBean bean = GsonUtil.getObject(response, MerchantDealDetailBean.class);
        if (bean == null
                || !MerchantGroupBuyRules.isApiSuccess(bean.getRetcode(), bean.getCode())
                || bean.getData() == null
                || bean.getData().getDeal() == null) {
            return;
        }
        MerchantDealBean detailBean = bean.getData().getDeal();
        String dealId = detailBean.getResolvedDealId();
        if (TextUtils.isEmpty(dealId)) {
            return;
        }
        // A linear scan stops at the first row with the same id and redraws only that row. A reply
        // whose deal is no longer in the list changes nothing.
        for (int i = 0; i < list.size(); i++) {
            MerchantFavoriteItemBean itemBean = list.get(i);
            if (dealId.equals(itemBean.getId())) {
                itemBean.applyDealDetail(detailBean, bean.getData().getStores());
                adapter.notifyItemChanged(i);
                return;
            }
        }
    }

    @Override
    public void tokenTimeOut(int requestCode) {
    }

    private void showEmptyView() {
        // Each call inflates a new empty-state layout and hands it to the adapter.
        View emptyView = View.inflate(getActivity(), R.layout.layout_empty_collection, null);
        adapter.setEmptyView(emptyView);
    }

    @Override
    protected int getFragmentView() {
        return R.layout.fragment_collect_service;
    }
}
