/*
 * Shows the user's favorited merchant stores as a paged, pull-to-refresh list and opens a store's
 * home screen when a row is tapped. getDataList sends the page number, page size and stored
 * location. onResponse accepts only request code 1360; it resets or extends the list shared with
 * the adapter and filters out entries that can't be opened. Rows are built straight from the page
 * reply, with no follow-up detail requests. The page counter moves forward before a load-more and
 * steps back when that page fails.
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
import com.dorrolia.social.activity.merchant.MerchantStoreHomeActivity;
import com.dorrolia.social.adapter.MerchantFavoriteAdapter;
import com.dorrolia.social.bean.MerchantFavoriteItemBean;
import com.dorrolia.social.bean.MerchantStoreBean;
import com.dorrolia.social.bean.MerchantStorePageBean;
import com.dorrolia.social.common.BaseFragment;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.util.SharedPreferencesUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CollectMerchantStoreFragment extends BaseFragment implements NetCallBack {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private static final int PAGE_SIZE = 20;

    /**
     * One-based page number. Refresh sets it to 1, load-more bumps it before requesting, and a
     * failed later page steps it back.
     */
    private int page = 1;
    /**
     * The adapter is given this list by reference, so each change must be followed by a notify
     * call.
     */
    private final List<MerchantFavoriteItemBean> list = new ArrayList<>();
    private MerchantFavoriteAdapter adapter;

    public static CollectMerchantStoreFragment newInstance() {
        return new CollectMerchantStoreFragment();
    }

    @Override
    public void lazyInit(View view, Bundle savedInstanceState) {
        initView();
    }


    private void initView() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh starts again at page 1 and turns load-more back on in case an empty
                // later page switched it off.
                page = 1;
                refreshLayout.setEnableLoadMore(true);
                getDataList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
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
                // A row can be opened with either a store id or a merchant uid; the error shows
                // only when both are empty. Both extras are always sent, so one of them may be
                // empty.
                if (TextUtils.isEmpty(bean.getId()) && TextUtils.isEmpty(bean.getMerchantUid())) {
                    showMessage("门店信息有误");
                    return;
                }
                startActivity(new Intent(getActivity(), MerchantStoreHomeActivity.class)
                        .putExtra("storeId", bean.getId())
                        .putExtra("merchantUid", bean.getMerchantUid()));
            }
        });
        getDataList();
    }

    private void getDataList() {
        Map<String, Object> parmas = new HashMap<>();
        parmas.put("pageNum", page);
        parmas.put("pageSize", PAGE_SIZE);
        // The location comes from preferences under lat and lnt, each defaulting to an empty
        // string.
        parmas.put("lat", SharedPreferencesUtils.getParam(getActivity(), "lat", ""));
        parmas.put("lng", SharedPreferencesUtils.getParam(getActivity(), "lnt", ""));
        postJson(parmas, "https://api.social-app.example/uc/v1/merchant/store/favorite/page", 1360, this);
    }

    @Override
    public void onResponse(boolean isSuccess, int requestCode, String response) throws Exception {
        // Other request codes are ignored. isSuccess is not read; success is judged from the
        // parsed body.
        if (requestCode != 1360) {
            return;
        }
        // The spinners stop first so they end whatever the reply holds.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();

        MerchantStorePageBean bean = MerchantStorePageBean.fromJson(response);
        // A failed first page empties the list and shows the empty view. A failed later page keeps
        // the rows and steps page back. Example: page 3 fails, page returns to 2, and the next
        // load-more asks for 3 again.
        if (bean == null || !bean.isSuccess() || bean.getData() == null) {
            if (page == 1) {
                list.clear();
                showEmptyView();
                adapter.notifyDataSetChanged();
            } else {
                page--;
            }
            showMessage(bean != null && !TextUtils.isEmpty(bean.getMsg()) ? bean.getMsg() : "收藏加载失败");
            return;
        }

        List<MerchantStoreBean> storeList = bean.getData().getList();
        if (page == 1) {
            list.clear();
        }
        // Only an empty later page turns load-more off; an empty first page falls through to the
        // empty-view check.
        if (storeList == null || storeList.isEmpty()) {
            if (page > 1) {
                refreshLayout.setEnableLoadMore(false);
            }
        } else {
            for (MerchantStoreBean storeBean : storeList) {
                // Only active favorites with at least one of store id or merchant uid are kept,
                // which matches what the click handler needs to open a store.
                if (storeBean == null || !storeBean.isActiveFavorite()
                        || (TextUtils.isEmpty(storeBean.getResolvedStoreId())
                        && TextUtils.isEmpty(storeBean.getMerchantUid()))) {
                    continue;
                }
                list.add(MerchantFavoriteItemBean.fromStoreFavorite(storeBean));
            }
        }

        // The empty view is set only when nothing is left after filtering.
        if (list.isEmpty()) {
            showEmptyView();
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void tokenTimeOut(int requestCode) {
    }

    private void showEmptyView() {
        View emptyView = View.inflate(getActivity(), R.layout.layout_empty_collection, null);
        adapter.setEmptyView(emptyView);
    }

    @Override
    protected int getFragmentView() {
        return R.layout.fragment_collect_service;
    }
}
