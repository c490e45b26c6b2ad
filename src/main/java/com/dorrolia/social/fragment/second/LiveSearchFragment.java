/*
 * Searches live rooms by a text set through setData and lists the results page by page, with pull
 * to refresh and load more. Refresh, load more, refreshData and the first lazy init each set page
 * and call getDataList, which posts the search. onResponse, matching tag 1104, then merges the
 * reply into list, which the adapter displays directly. Tapping a row opens the room detail,
 * asking for a password first when the row carries one. setData must be called before the view is
 * set up, since searchValue is sent as is.
 */
package com.dorrolia.social.fragment.second;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrolia.social.R;
import com.dorrolia.social.adapter.LiveSearchAdapter;
import com.dorrolia.social.bean.ItemLiveSearchBean;
import com.dorrolia.social.common.BaseFragment;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.live.LiveDetailActivity;
import com.dorrolia.social.util.FastCilckOneUtil;
import com.dorrolia.social.util.GsonUtil;
import com.dorrolia.social.util.StringUtil;
import com.dorrolia.social.view.dialog.InputLivePasswordDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiveSearchFragment extends BaseFragment implements NetCallBack {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private String searchValue;
    private LiveSearchAdapter adapter;
    /**
     * Backing list shared with the adapter; it is changed in place, so the adapter shows every
     * update after notifyDataSetChanged.
     */
    private List<ItemLiveSearchBean.DataBean.ListBean> list = new ArrayList<>();
    /**
     * One-based page number sent as pageNum; refresh resets it to 1 and load more adds 1 before
     * the request.
     */
    private int page = 1;

    /**
     * Password of the row last tapped, read by the password dialog's confirm handler.
     */
    private String secret = "";

    @Override
    protected int getFragmentView() {
        return R.layout.fragment_live_search;
    }

    @Override
    public void lazyInit(View rootView, Bundle savedInstance) {
        initView();
    }

    private void initView() {

        // The adapter gets this same list instance, so later clear and addAll calls change what it
        // shows.
        adapter = new LiveSearchAdapter(R.layout.item_search_live, list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                getDataList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page += 1;
                getDataList();
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Ignores a tap that follows the previous one too closely, so one row cannot open
                // twice.
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                // Stored before the branch so the dialog compares against this row's password; an
                // empty value skips the dialog and opens the room at once.
                secret = list.get(position).getSecretPwd();
                if (StringUtil.isEmpty(list.get(position).getSecretPwd())) {
                    startActivity(new Intent(getActivity(), LiveDetailActivity.class).putExtra("id", list.get(position).getRoomId()));
                } else {
                    showPassword(position);
                }

            }
        });
        getDataList();
    }

    public static LiveSearchFragment newInstance() {
        return new LiveSearchFragment();
    }

    public LiveSearchFragment setData(String searchValue) {
        this.searchValue = searchValue;
        return this;
    }

    private void getDataList() {

        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("searchValue", searchValue);
        paramMap.put("pageNum", page);
        // Fixed page size of 10 results.
        paramMap.put("pageSize", 10);

        // The tag 1104 lets onResponse tell this reply apart, and this fragment itself receives
        // the callback.
        postJson(paramMap, "https://api.social.example/uc/v1/live/search/page", 1104, this);
    }

    @Override
    public void onResponse(boolean isSuccess, int type, String result) throws Exception {
        switch (type) {
            case 1104:
                // Both spinners stop, whichever action started the request, before the reply is
                // parsed, so they stop even when the return code is not 200.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                ItemLiveSearchBean liveBean = GsonUtil.getObject(result, ItemLiveSearchBean.class);
                if (liveBean.getRetcode() == 200 && liveBean.getData() != null) {
                    // Page 1 replaces the list; later pages append to it.
                    if (page == 1) {
                        list.clear();
                    }
                    if (liveBean.getData().getList() != null && liveBean.getData().getList().size() > 0) {
                        // A non-empty first page turns load more back on, since an earlier empty
                        // page may have turned it off.
                        if (page == 1) {
                            refreshLayout.setEnableLoadMore(true);
                        }
                        list.addAll(liveBean.getData().getList());
                    } else {
                        // An empty later page means there are no more results, so load more is
                        // turned off. For example, 23 results at 10 per page come back as 10, 10
                        // and 3, and then page 4 is empty and disables load more. An empty first
                        // page leaves load more as it is and shows the empty view below.
                        if (page > 1) {
                            refreshLayout.setEnableLoadMore(false);
                        }
                    }
                    // The empty view is set only when nothing is listed after the merge.
                    if (list.size() == 0) {
                        View emptyView = View.inflate(getActivity(), R.layout.layout_empty, null);
                        adapter.setEmptyView(emptyView);
                    }
                    adapter.notifyDataSetChanged();
                }
                break;
        }

    }

    @Override
    public void tokenTimeOut(int flag) {

    }

    /**
     * Lets the host rerun the search from the first page, for example after a new searchValue is
     * set through setData.
     */
    public void refreshData() {
        page = 1;
        getDataList();
    }


    private void showPassword(int pos) {
        // The dialog is shown first and then given its listener; on confirm, the typed text is
        // compared with the stored secret.
        InputLivePasswordDialog inputPasswordDialog = new InputLivePasswordDialog(getActivity(), R.style.ScreenTheme, 0);
        inputPasswordDialog.show();
        inputPasswordDialog.setOnChooseListener(new InputLivePasswordDialog.OnChooseListener() {

            @Override
            public void takeConfirm(String ps) {
                // On a match the room opens and the dialog closes; otherwise the dialog stays open
                // and shows an error message, so the user can try again.
                if (secret.equals(ps)) {
                    startActivity(new Intent(getActivity(), LiveDetailActivity.class).putExtra("id", list.get(pos).getRoomId()));
                    inputPasswordDialog.dismiss();
                } else {
                    showMessage("密码错误,请重新输入");
                }
            }


        });

    }


}
