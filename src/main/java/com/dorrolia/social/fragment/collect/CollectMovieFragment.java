/*
 * Shows the user's favorited micro dramas as a paged, pull-to-refresh list, with a favorite icon
 * and an open button on each row. Three requests share one onResponse, which switches on request
 * code: the favorites page (1294), the user center info (1227) and a favorite request (1293). A
 * favorite request stores its row index in currentmovicePosition, so the reply can mark that row
 * as favored. A page reply clears the list on page 1 and appends on later pages. The list and the
 * user info are each requested once when the view is set up.
 */
package com.dorrolia.social.fragment.collect;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrolia.social.R;
import com.dorrolia.social.activity.home.micro.MicroDetailActivity;
import com.dorrolia.social.activity.login.LoginActivity;
import com.dorrolia.social.adapter.MicroDramaOneAdapter;
import com.dorrolia.social.bean.MicroDramaBean;
import com.dorrolia.social.bean.MyCenterBean;
import com.dorrolia.social.bean.SuccessBaseBean;
import com.dorrolia.social.common.BaseFragment;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.util.FastCilckOneUtil;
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

public class CollectMovieFragment extends BaseFragment implements NetCallBack {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private MicroDramaOneAdapter adapter;

    private int page = 1;
    /**
     * The adapter is given this list by reference; every change is followed by a notify call.
     */
    private List<MicroDramaBean.DataBean.ListBean> list = new ArrayList<>();
    /**
     * Compared with a row's uid to stop the user favoriting their own drama.
     */
    private String uid = "";
    private int isAuthed = 0;
    /**
     * Row index of the latest favorite request, read back when the 1293 reply arrives.
     */
    private int currentmovicePosition;

    @Override
    protected int getFragmentView() {
        return R.layout.fragment_collect_service;
    }

    public static CollectMovieFragment newInstance() {
        return new CollectMovieFragment();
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
                // The page is bumped before the request so getDataList asks for the next page.
                page++;
                getDataList();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new MicroDramaOneAdapter(R.layout.item_micro_one, list);
        recyclerView.setAdapter(adapter);
        // Handles taps on child views inside a row, not taps on the row itself.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_collect:
                        // A signed-out user is sent to login instead of favoriting.
                        if (!SharedPreferencesUtils.isLogin(getActivity())) {
                            startActivity(new Intent(getActivity(), LoginActivity.class));
                        } else {
                            // A row whose uid equals uid shows a message and is not favorited.
                            if (list.get(position).getUid().equals(uid)) {
                                showMessage("自己不能收藏");
                                return;
                            } else {
                                // The position is saved before the request so the reply knows
                                // which row to mark.
                                currentmovicePosition = position;
                                collect(list.get(position).getId());
                            }
                        }
                        break;
                    case R.id.tv_confirm:

                        // When isFastClick reports a rapid tap, that tap is dropped.
                        if (FastCilckOneUtil.isFastClick()) {
                            return;
                        }
                        // Opens the detail screen with the row's title and uid, its id as pid, and
                        // type 0.
                        startActivity(new Intent(getActivity(), MicroDetailActivity.class).putExtra("title", list.get(position).getTitle()).putExtra("uid", list.get(position).getUid()).putExtra("type", 0).putExtra("pid", list.get(position).getId()));
                        break;

                }
            }
        });
        getDataList();
        // User info is requested alongside the first page; its reply only updates isAuthed.
        getMyUserInfo();
    }

    private void collect(String id) {
        Map<String, Object> parmas = new HashMap<>();
        parmas.put("id", id);
        postJson(parmas, "https://api.social-app.example/uc/v1/movie/script/favor", 1293, this);
    }

    private void getMyUserInfo() {
        Map<String, Object> maps = new HashMap<>();
        // The stored userId is sent, defaulting to an empty string.
        maps.put("uid", SharedPreferencesUtils.getParam(getActivity(), "userId", ""));
        postJson(maps, "https://api.social-app.example/uc/v1/user/center/base/query", 1227, this);
    }

    private void getDataList() {
        Map<String, Object> parmas = new HashMap<>();
        // Sends category 0, the page as pageIndex and a fixed size of 10 by GET; the reply comes
        // back under request code 1294.
        parmas.put("category", 0);
        parmas.put("pageIndex", page);
        parmas.put("pageSize", 10);
        get(parmas, "https://api.social-app.example/uc/v1/movie/script/favorList", 1294, this);
    }


    @Override
    public void onResponse(boolean b, int i, String s) throws Exception {
        switch (i) {

            case 1227:
                MyCenterBean object = GsonUtil.getObject(s, MyCenterBean.class);
                if (object.getRetcode() == 200) {
                    if (object.getData() != null) {
                        isAuthed = object.getData().getIsAuthed();
                    }
                }


                break;
            case 1293:
                SuccessBaseBean object1 = GsonUtil.getObject(s, SuccessBaseBean.class);
                if (object1.getRetcode() == 200) {
                    // Marks the row saved in currentmovicePosition as favored and redraws only
                    // that row.
                    list.get(currentmovicePosition).setIsFavor(1);
                    adapter.notifyItemChanged(currentmovicePosition);
                    showMessage("收藏成功");
                } else {
                    // On failure the server's message is shown.
                    showMessage("" + object1.getMsg());
                }
                break;
            case 1294:
                // The spinners stop before parsing so they end on any reply.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                MicroDramaBean dramaBean = GsonUtil.getObject(s, MicroDramaBean.class);
                // A non-200 reply or missing data leaves the list and page as they are.
                if (dramaBean.getRetcode() == 200) {
                    if (dramaBean.getData() != null) {
                        if (page == 1) {
                            list.clear();
                        }
                        if (dramaBean.getData().getList() != null && dramaBean.getData().getList().size() > 0) {
                            list.addAll(dramaBean.getData().getList());
                        } else {
                            // Only an empty later page turns load-more off.
                            if (page > 1) {
                                refreshLayout.setEnableLoadMore(false);
                            }
                        }
                        // The empty view is set only when the list ends up empty, and it uses the
                        // notice empty layout rather than the collection one.
                        if (list.size() == 0) {
                            View emptyView = View.inflate(getActivity(), R.layout.layout_empty_notice, null);
                            adapter.setEmptyView(emptyView);
                        }
                        adapter.notifyDataSetChanged();
                    }

                }


                break;

        }
    }

    @Override
    public void tokenTimeOut(int i) {

    }
}
