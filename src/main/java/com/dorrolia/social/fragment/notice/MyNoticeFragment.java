/*
 * Shows the user's own notice entries as a paged list with pull-to-refresh and load-more, fetched
 * by posting JSON to a listing endpoint. The page field holds the current page. Refresh, a
 * MyNoticeFragmentEvent and a successful cancel-revoke all reset it to 1 and refetch, while
 * load-more increments it first. Both network requests share one callback, onResponse, which tells
 * them apart by the request code given to postJson: 1046 for the list and 1049 for the revoke. The
 * type set through setType filters the list and must be set before initialisation, because the
 * first request is sent from initView. EventBus registration in initView is balanced by
 * unregistration in onDestroy.
 */
package com.dorrolia.social.fragment.notice;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrolia.social.R;
import com.dorrolia.social.activity.announcement.ActiveDetailActivity;
import com.dorrolia.social.activity.mine.MakeCancelActivity;
import com.dorrolia.social.adapter.MyNoticeAdapter;
import com.dorrolia.social.bean.CancelCancelBean;
import com.dorrolia.social.bean.MyNoticeItemBean;
import com.dorrolia.social.bean.event.MyNoticeFragmentEvent;
import com.dorrolia.social.chat.ChatActivity;
import com.dorrolia.social.common.BaseFragment;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.util.FastCilckOneUtil;
import com.dorrolia.social.util.GsonUtil;
import com.dorrolia.social.util.SharedPreferencesUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MyNoticeFragment extends BaseFragment implements NetCallBack {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * The same instance is handed to the adapter, so it is only cleared or appended to in place
     * and then announced with notifyDataSetChanged, never reassigned.
     */
    private List<MyNoticeItemBean.DataBean.ListBean> list = new ArrayList<>();
    private MyNoticeAdapter adapter;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * This 1-based page is sent as pageNum, and a response for page 1 replaces the list instead of
     * appending to it.
     */
    private int page = 1;
    /**
     * Sent as queryStatus only when nonzero, so the default 0 requests the list without that
     * filter.
     */
    private int type;

    private int cancelPosition;

    @Override
    public void lazyInit(View view, Bundle savedInstanceState) {
        initView();
    }

    private void initView() {
        // Lets refreshData receive MyNoticeFragmentEvent posts until onDestroy unregisters.
        EventBus.getDefault().register(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new MyNoticeAdapter(R.layout.item_my_notice, list);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Repeated taps inside the debounce window are dropped so the detail screen opens
                // once.
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                startActivity(new Intent(getActivity(), ActiveDetailActivity.class)
                        .putExtra("id", list.get(position).getNoticeId()));
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_operate:
                        cancelPosition = position;
                        // Status 1 opens the cancel screen with the notice id and publisher uid.
                        // Status 2 with offerStatus 1 sends the revoke request. Every other
                        // combination does nothing.
                        if (list.get(position).getStatus() == 1) {
                            startActivity(new Intent(getActivity(), MakeCancelActivity.class)
                                    .putExtra("id", list.get(position).getNoticeId())
                                    .putExtra("uid", list.get(position).getPublishUid()));
                        } else if (list.get(position).getStatus() == 2 &&
                                list.get(position).getOfferStatus() == 1) {
                            checkCancel(position);
                        }
                        break;
                    case R.id.tv_talk:
                        if (FastCilckOneUtil.isFastClick()) {
                            return;
                        }
                        ChatInfo chatInfo = new ChatInfo();
                        // 1 = one-to-one conversation
                        chatInfo.setType(1);
                        // The chat peer is the notice's publisher, and the title falls back to
                        // that uid when the nickname is empty.
                        chatInfo.setId(list.get(position).getPublishUid());
                        String name = list.get(position).getPublishUid();
                        chatInfo.setChatName(TextUtils.isEmpty(list.get(position).getNickname()) ? name : list.get(position).getNickname());
                        Intent intent = new Intent(getActivity(), ChatActivity.class);
                        intent.putExtra("chatInfo", chatInfo);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        break;
                }
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Going back to page 1 makes onResponse clear the list before adding the fresh
                // results.
                page = 1;
                getDataList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the request. If that page comes back empty,
                // onResponse turns load-more off.
                page++;
                getDataList();
            }
        });

        getDataList();
    }

    /**
     * Sends the notice id and the stored userId (an empty string if none is saved) under request
     * code 1049. On a 200 retcode, onResponse reloads from page 1.
     */
    private void checkCancel(int position) {
        Map<String, Object> params = new HashMap<>();
        params.put("noticeId", list.get(position).getNoticeId());
        params.put("uid", SharedPreferencesUtils.getParam(getActivity(), "userId", ""));
        postJson(params, "https://api.notice-service.example/uc/v1/notice/cancel/reback", 1049, this);
    }

    @Override
    protected int getFragmentView() {
        return R.layout.fragment_my_notice;
    }

    public static MyNoticeFragment newInstance() {
        return new MyNoticeFragment();
    }


    public MyNoticeFragment setType(int type) {
        this.type = type;
        return this;
    }

    private void getDataList() {
        Map<String, Object> params = new HashMap<>();
        params.put("pageNum", page);
        params.put("pageSize", 10);
        if (type != 0) {
            params.put("queryStatus", type);
        }
        postJson(params, "https://api.notice-service.example/uc/v1/notice/my/enter", 1046, this);
    }


    @Override
    public void onResponse(boolean isSuccess, int requestCode, String result) throws Exception {
        switch (requestCode) {
            case 1046:
                // Both indicators are stopped on every list response, since either a refresh or a
                // load-more may have sent it.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                MyNoticeItemBean noticeItemBean = GsonUtil.getObject(result, MyNoticeItemBean.class);
                // A non-200 retcode or null data leaves the list and the load-more state
                // untouched.
                if (noticeItemBean.getRetcode() == 200) {
                    if (noticeItemBean.getData() != null) {
                        if (page == 1) {
                            list.clear();
                        }
                        // For example, if page 3 returns no items, load-more is disabled. A later
                        // refresh whose page 1 has items enables it again. An empty page 1 does
                        // not disable it.
                        if (noticeItemBean.getData().getList() != null && noticeItemBean.getData().getList().size() > 0) {
                            if (page == 1) {
                                refreshLayout.setEnableLoadMore(true);
                            }
                            list.addAll(noticeItemBean.getData().getList());
                        } else {
                            if (page > 1) {
                                refreshLayout.setEnableLoadMore(false);
                            }
                        }
                        // The empty view is attached only when the list ends up with no rows,
                        // including after a page-1 refresh that returns nothing.
                        if (list.size() == 0) {
                            View view = View.inflate(getActivity(), R.layout.layout_empty_notice, null);
                            adapter.setEmptyView(view);
                        }
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
            case 1049:
                CancelCancelBean cancelCancelBean = GsonUtil.getObject(result, CancelCancelBean.class);
                if (cancelCancelBean.getRetcode() == 200) {
                    showMessage("撤回取消成功");
                    // Reloads from page 1 so the revoked notice shows its new status.
                    page = 1;
                    getDataList();
                } else {
                    // On failure the server's msg is shown. Prefixing it with an empty string
                    // renders a null msg as "null" instead of failing.
                    showMessage("" + cancelCancelBean.getMsg());
                }
                break;
        }
    }

    /**
     * An expired token is ignored here, so the request is neither retried nor reported.
     */
    @Override
    public void tokenTimeOut(int requestCode) {

    }

    @Subscribe
    public void refreshData(MyNoticeFragmentEvent event) {
        // Any posted MyNoticeFragmentEvent triggers a full reload from the first page.
        page = 1;
        getDataList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the registration in initView so the bus holds no reference to a destroyed
        // fragment.
        EventBus.getDefault().unregister(this);
    }
}
