/*
 * Shows a paged, pull-to-refresh list of collected services. The user can open a service, order
 * it, remove a row, or toggle its collected state. Every server call goes through postJson with a
 * numeric request id and this fragment as callback, and onResponse switches on that id to update
 * the shared list, the paging state and the profile fields. The refresh and load-more listeners
 * adjust page before each list request, while row taps read the same list by adapter position.
 * initView must run first, because it installs the adapter that later responses notify.
 */
package com.dorrolia.social.fragment.collect;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrolia.social.R;
import com.dorrolia.social.activity.appointment.AppointmentOrderActivity;
import com.dorrolia.social.activity.login.LoginActivity;
import com.dorrolia.social.activity.mine.WebViewActivity;
import com.dorrolia.social.activity.service.ServiceDetailActivity;
import com.dorrolia.social.adapter.CollectServeAdapter;
import com.dorrolia.social.bean.CollectServiceBean;
import com.dorrolia.social.bean.MyCenterBean;
import com.dorrolia.social.bean.SuccessBaseBean;
import com.dorrolia.social.common.BaseFragment;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.util.FastCilckOneUtil;
import com.dorrolia.social.util.GsonUtil;
import com.dorrolia.social.util.SharedPreferencesUtils;
import com.dorrolia.social.util.ToastUtil;
import com.dorrolia.social.widget.CustomDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CollectServiceFragment extends BaseFragment implements NetCallBack {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private CollectServeAdapter adapter;
    /**
     * Page number sent as pageNum. When a response arrives while it is 1, list is cleared before
     * the new rows are added.
     */
    private int page = 1;
    /**
     * Backing rows for the adapter, which is constructed with this list. Each change here is
     * followed by a notify call so the rows redraw, and the click handlers index it by adapter
     * position.
     */
    private List<CollectServiceBean.DataBean.ListBean> list = new ArrayList<>();
    /**
     * Sent as uid by getUserInfo, and compared with the stored userId in the collect-icon handler.
     */
    private String uid = "";
    /**
     * Row of the most recent collect tap, read when the add or cancel reply arrives; a later tap
     * before that reply replaces it.
     */
    private int currentPosition;
    private Double lat;
    private Double lnt;
    /**
     * Filled from the 1017 reply; a value of 2 blocks the order button with a toast.
     */
    private int serveStatus;
    private int tollStatus;
    /**
     * Set from the 1227 reply for the logged-in user.
     */
    private int isAuthed = 0;

    public static CollectServiceFragment newInstance() {
        return new CollectServiceFragment();
    }

    @Override
    protected int getFragmentView() {
        return R.layout.fragment_collect_service;
    }

    @Override
    public void lazyInit(View view, Bundle savedInstanceState) {
        initView();
    }

    /**
     * Installs the listeners and the adapter, then fires the list request and both profile
     * requests; their replies reach onResponse in no fixed order.
     */
    private void initView() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshLayout) {
                // A refresh restarts at page 1 and re-enables load-more, which an earlier empty
                // page may have switched off.
                page = 1;
                refreshLayout.setEnableLoadMore(true);
                getDataList();


            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(final RefreshLayout refreshLayout) {
                // Page is raised before the request so getDataList sends the next number, e.g. 1
                // becomes 2.
                page++;
                getDataList();

            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new CollectServeAdapter(R.layout.item_my_serve, list, false, getActivity());
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A user who is not logged in goes to login instead; otherwise the detail screen
                // gets the row's id as prodId and the row's uid.
                if (!SharedPreferencesUtils.isLogin(getActivity())) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), ServiceDetailActivity.class).putExtra("prodId", list.get(position).getId()).putExtra("uid", list.get(position).getUid()));
                }
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.bt_item_my_serve:
                        if (!SharedPreferencesUtils.isLogin(getActivity())) {
                            startActivity(new Intent(getActivity(), LoginActivity.class));
                        } else {
                            // Checks run in order: login, then serveStatus 2, then ordering from
                            // oneself against the row's uid. The order screen opens only when all
                            // of them pass.
                            if (serveStatus == 2) {
                                ToastUtil.show("用户下线不能点单");
                                return;
                            }
                            if (list.get(position).getUid().equals(SharedPreferencesUtils.getParam(getActivity(), "userId", ""))) {
                                ToastUtil.show("不能和自己下单哟！");
                            } else {
                                String serveDistance;
                                String freeDistance;
                                // Distances fall back in steps. With freeDistance 5 and
                                // serveDistance null, both extras are 5. With freeDistance null,
                                // both become 10 whatever serveDistance holds.
                                if (list.get(position).getFreeDistance() != null) {
                                    freeDistance = list.get(position).getFreeDistance();
                                    if (list.get(position).getServeDistance() != null) {
                                        serveDistance = list.get(position).getServeDistance();
                                    } else {
                                        serveDistance = list.get(position).getFreeDistance();
                                    }
                                } else {
                                    freeDistance = "10";
                                    serveDistance = "10";
                                }
                                startActivity(new Intent(getActivity(), AppointmentOrderActivity.class)
                                        .putExtra("uid", list.get(position).getUid()).putExtra("prodId", list.get(position).getId()).putExtra("doorStatus", list.get(position).getDoorStatus())
                                        .putExtra("serveDistance", serveDistance)
                                        .putExtra("freeDistance", freeDistance));

                            }

                        }

                        break;
                    // Drops the row from the adapter only; no request is sent here.
                    case R.id.bt_item_my_serveDel:
                        adapter.remove(position);
                        break;
                    case R.id.iv_collect:
                        // A tap that comes too soon after the last one is ignored, before any
                        // login check.
                        if (FastCilckOneUtil.isFastClick()) {
                            return;
                        }
                        if (!SharedPreferencesUtils.isLogin(getActivity())) {
                            startActivity(new Intent(getActivity(), LoginActivity.class));
                        } else {
                            // Compares the stored userId with the uid field, not with the row's
                            // uid, and stops with a message when they match.
                            if (SharedPreferencesUtils.getParam(getActivity(), "userId", "").equals(uid)) {
                                showMessage("自己不能收藏");
                                return;
                            }
                            // The row is remembered so the add or cancel reply knows which item to
                            // flip and redraw.
                            currentPosition = position;
                            collect(list.get(position).getIsCollect(), list.get(position).getId());
                        }
                        break;
                }
            }
        });
        getDataList();
        getUserInfo();
        getMyUserInfo();
    }

    /**
     * The row's current isCollect picks the endpoint: 1 sends the add request with id 1234, and
     * any other value sends the cancel request with id 1235. Both send only prodId.
     */
    private void collect(int isCollect, String prodId) {
        if (isCollect == 1) {
            HashMap<String, Object> param = new HashMap<>();
            param.put("prodId", prodId);
            postJson(param, "https://api.app.example/uc/v1/serve/collect/add", 1234, this);
        } else {
            HashMap<String, Object> param = new HashMap<>();
            param.put("prodId", prodId);
            postJson(param, "https://api.app.example/uc/v1/serve/collect/cancel", 1235, this);
        }

    }

    /**
     * Queries the base profile for uid under id 1017; the reply fills lat, lnt, serveStatus and
     * tollStatus.
     */
    private void getUserInfo() {
        HashMap<String, Object> param = new HashMap<>();
        param.put("uid", uid);
        postJson(param, "https://api.app.example/uc/v1/user/center/base/query", 1017, this);

    }

    /**
     * Same profile query for the stored userId under id 1227, whose reply sets isAuthed.
     */
    private void getMyUserInfo() {
        HashMap<String, Object> param = new HashMap<>();
        param.put("uid", SharedPreferencesUtils.getParam(getActivity(), "userId", ""));
        postJson(param, "https://api.app.example/uc/v1/user/center/base/query", 1227, this);
    }

    /**
     * Requests a page of ten collected services for the current page; the reply comes back as id
     * 1236.
     */
    private void getDataList() {
        HashMap<String, Object> param = new HashMap<>();
        param.put("pageNum", page);
        param.put("pageSize", 10);
        postJson(param, "https://api.app.example/uc/v1/serve/collect/page", 1236, this);


    }

    /**
     * Dispatches each reply by the request id given when it was sent. Unlisted ids are ignored,
     * and isSuccess is not read.
     */
    @Override
    public void onResponse(boolean isSuccess, int requestId, String string) throws Exception {
        switch (requestId) {
            case 1236:
                // Both spinners stop before parsing, so they end even when retcode is not 200.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                CollectServiceBean bean = GsonUtil.getObject(string, CollectServiceBean.class);
                if (bean.getRetcode() == 200) {
                    if (bean.getData() != null) {
                        // Page 1 replaces the list and later pages append. An empty later page,
                        // e.g. page 3 with no rows, turns load-more off until the next refresh.
                        if (page == 1) {
                            list.clear();
                        }
                        if (bean.getData() != null && bean.getData().getList().size() > 0) {

                            list.addAll(bean.getData().getList());
                        } else {
                            if (page > 1) {
                                refreshLayout.setEnableLoadMore(false);

                            }

                        }
                        // The empty view is set only after a successful reply leaves no rows at
                        // all.
                        if (list.size() == 0) {
                            View emptyView = View.inflate(getActivity(), R.layout.layout_empty_collection, null);
                            adapter.setEmptyView(emptyView);
                        }
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
            // Fields are filled only when the reply carries a serveUser; otherwise their previous
            // values stay, which for serveStatus starts at 0.
            case 1017:
                MyCenterBean myCenterBean = GsonUtil.getObject(string, MyCenterBean.class);
                if (myCenterBean.getRetcode() == 200) {
                    if (myCenterBean.getData() != null && myCenterBean.getData().serveUser != null) {
                        lat = myCenterBean.getData().getServeUser().getLat();
                        lnt = myCenterBean.getData().getServeUser().getLnt();
                        serveStatus = myCenterBean.getData().getServeUser().getServeStatus();
                        tollStatus = myCenterBean.getData().getServeUser().getTollStatus();
                    }

                }
                break;
            case 1227:
                MyCenterBean myCenterBean1 = GsonUtil.getObject(string, MyCenterBean.class);
                if (myCenterBean1.getRetcode() == 200) {
                    if (myCenterBean1.getData() != null) {
                        isAuthed = myCenterBean1.getData().getIsAuthed();

                    }

                }
                break;
            case 1235:
                SuccessBaseBean baseBean = GsonUtil.getObject(string, SuccessBaseBean.class);
                if (baseBean.getRetcode() == 200) {
                    // A successful cancel sets isCollect to 1, so the next tap on that row takes
                    // the add branch in collect. On failure the server's msg is shown and the flag
                    // stays.
                    list.get(currentPosition).setIsCollect(1);
                    adapter.notifyItemChanged(currentPosition);
                    showMessage("取消收藏成功");
                } else {
                    showMessage("" + baseBean.getMsg());

                }
                break;
            case 1234:
                SuccessBaseBean baseBean1 = GsonUtil.getObject(string, SuccessBaseBean.class);
                if (baseBean1.getRetcode() == 200) {
                    // A successful add sets isCollect to 0, so the next tap on that row sends
                    // cancel.
                    list.get(currentPosition).setIsCollect(0);
                    adapter.notifyItemChanged(currentPosition);
                    showMessage("收藏成功");
                } else {
                    showMessage("" + baseBean1.getMsg());
                }
                break;
        }
    }

    @Override
    public void tokenTimeOut(int requestCode) {

    }

    /**
     * Builds a real-name prompt from the custom layout. Ok opens the web view on the certification
     * page and then dismisses; cancel only dismisses.
     */
    private void showPop() {
        CustomDialog dialog = new CustomDialog(getActivity(), R.style.customDialog, R.layout.medium_pop_with_title);
        dialog.show();
        TextView cancel = dialog.findViewById(R.id.cancel);
        TextView ok = dialog.findViewById(R.id.ok);
        TextView tv_content = dialog.findViewById(R.id.tv_content);
        TextView tv_title = dialog.findViewById(R.id.tv_title);
        ok.setText("立即实名");
        cancel.setText("暂不");
        tv_title.setText("实名认证");
        tv_content.setText("根据国家政策法规，我们需要获取您的姓名和身份信息进行实名认证");

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), WebViewActivity.class).putExtra("url", "https://h5.app.example/user/certification/index"));
                dialog.dismiss();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });

    }
}
