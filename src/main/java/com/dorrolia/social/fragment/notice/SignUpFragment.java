package com.dorrolia.social.fragment.notice;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrolia.social.R;
import com.dorrolia.social.activity.mine.MakeRefuseActivity;
import com.dorrolia.social.activity.mine.PersonActivity;
import com.dorrolia.social.activity.mine.SendGatherMessageActivity;
import com.dorrolia.social.adapter.SignUpAdapter;
import com.dorrolia.social.application.MyApplication;
import com.dorrolia.social.bean.CancelLogBean;
import com.dorrolia.social.bean.SignUpBean;
import com.dorrolia.social.bean.SuccessBaseBean;
import com.dorrolia.social.chat.ChatActivity;
import com.dorrolia.social.chat.CreateNoticeGroupActivity;
import com.dorrolia.social.common.BaseFragment;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.util.FastCilckOneUtil;
import com.dorrolia.social.util.GsonUtil;
import com.dorrolia.social.util.SharedPreferencesUtils;
import com.dorrolia.social.view.dialog.ChooseActionDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.ugckit.basic.CustomDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SignUpFragment extends BaseFragment implements NetCallBack {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_send)
    TextView tvSend;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.tv_la)
    TextView tvLa;
    private int type;
    private String id;
    private String title;
    private SignUpAdapter adapter;
    private List<SignUpBean.DataBean.ListBean> list = new ArrayList<>();
    private int page = 1;
    private boolean isVisibleToUser;
    private boolean isInit = true;
    private int takIndex;
    private int offerStatus=-1;
    private int cancelIndex;
    @Override
    protected int getFragmentView() {
        return R.layout.fragment_sign_up;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        if (isVisibleToUser) {
            if (isInit) {
                initView();
                isInit = false;
            }
            onStart();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (isVisibleToUser) {
            page = 1;
            getEnterList();
        }
    }

    public static SignUpFragment newInstance() {
        SignUpFragment fragment = new SignUpFragment();
        return fragment;
    }

    public SignUpFragment setType(int type, String id, String title) {
        this.type = type;
        this.id = id;
        this.title = title;
        return this;
    }

    @Override
    public void lazyInit(View view, Bundle savedInstanceState) {
        initView();
    }

    private void initView() {
        if (recyclerView == null)
            return;
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new SignUpAdapter(R.layout.item_sign_up, list);
        adapter.setType(type);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_take://录用
                        if (FastCilckOneUtil.isFastClick()) {
                            return;
                        }
                        takIndex = position;
                        takeIn(position);
                        break;
                    case R.id.tv_talk://沟通
                        if (FastCilckOneUtil.isFastClick()) {
                            return;
                        }
                        ChatInfo info = new ChatInfo();
                        info.setType(1);//TIMConversationType.C2C
                        info.setId(list.get(position).getUid());
                        String title = list.get(position).getUid();
                        if (!TextUtils.isEmpty(list.get(position).getNickname())) {
                            title = list.get(position).getNickname();
                        }
                        info.setChatName(title);
                        Intent intent = new Intent(getActivity(), ChatActivity.class);
                        intent.putExtra("chatInfo", info);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        break;
                    case R.id.tv_make://拒绝
                        if (FastCilckOneUtil.isFastClick()) {
                            return;
                        }
                        startActivity(new Intent(getActivity(), MakeRefuseActivity.class).putExtra("id", list.get(position).getId()).putExtra("uid", list.get(position).getUid()));
                        break;
                    case R.id.tv_agree://同意取消
                        if (FastCilckOneUtil.isFastClick()) {
                            return;
                        }
                        cancelIndex = position;
                        checkCancel(position);
                        break;
                    case R.id.iv_more://取消录用
                        ChooseActionDialog dialog = new ChooseActionDialog(getActivity(), R.style.ScreenTheme, 0);
                        dialog.show();
                        dialog.setOnChooseListener(new ChooseActionDialog.OnChooseListener() {
                            @Override
                            public void cancelIt() {
                                cancelIndex=position;
                                HashMap<String, Object> map = new HashMap<>();
                                map.put("enterId", list.get(position).getId());
                              postJson(map,"https://api.app.example/uc/v1/notice/offer/cancel",1115,SignUpFragment.this);
                            }
                        });
                        break;
                    case R.id.iv_header:
                        if (FastCilckOneUtil.isFastClick()) {
                            return;
                        }
                        startActivity(new Intent(getActivity(), PersonActivity.class).putExtra("id", list.get(position).getUid()));
                        break;
                }
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                getEnterList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                getEnterList();
            }
        });
        getEnterList();
    }

    private void checkCancel(int position) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("noticeId", list.get(position).getNoticeId());
        map.put("uid", list.get(position).getUid());
        postJson(map,"https://api.app.example/uc/v1/notice/cancel/log/query",1047,this);
    }

    private void cancelApply(String logId, String reason) {
        final CustomDialog dialog = new CustomDialog(getActivity(), R.style.ugc_customDialog, R.layout.medium_pop_with_title);
        dialog.show();
        TextView cancel = (TextView) dialog.findViewById(R.id.cancel);
        TextView ok = (TextView) dialog.findViewById(R.id.ok);
        TextView tv_context = (TextView) dialog.findViewById(R.id.tv_content);
        TextView tv_title = (TextView) dialog.findViewById(R.id.tv_title);
        tv_title.setText("同意取消");
        tv_context.setText("是否同意取消此次录用？"+"\n"+"取消原因："+reason);
        cancel.setText("不同意");
        ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                offerStatus=0;
                HashMap<String, Object> map = new HashMap<>();
                map.put("logId", logId);
                map.put("offerStatus", 0);
                postJson(map,"https://api.app.example/uc/v1/notice/cancel/log/handle",1050,SignUpFragment.this);
                dialog.dismiss();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                offerStatus=1;
                HashMap<String, Object> map = new HashMap<>();
                map.put("logId", logId);
                map.put("offerStatus", 1);
                postJson(map,"https://api.app.example/uc/v1/notice/cancel/log/handle",1050,SignUpFragment.this);
                dialog.dismiss();
            }
        });
    }

    private void takeIn(int position) {
        final CustomDialog dialog = new CustomDialog(getActivity(), R.style.ugc_customDialog, R.layout.medium_pop_with_title);
        dialog.show();
        TextView cancel = (TextView) dialog.findViewById(R.id.cancel);
        TextView ok = (TextView) dialog.findViewById(R.id.ok);
        TextView tv_context = (TextView) dialog.findViewById(R.id.tv_content);
        TextView tv_title = (TextView) dialog.findViewById(R.id.tv_title);
        tv_title.setText("确认录用");
        tv_context.setText("录用前建议先和应聘者沟通清楚，录用后，系统将发送一条录用信息到对方畅聊消息内。");
        ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                HashMap<String, Object> map = new HashMap<>();
                map.put("enterId", list.get(position).getId());
                postJson(map,"https://api.app.example/uc/v1/notice/offer",1044,SignUpFragment.this);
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

    private void getEnterList() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("noticeId", id);
        map.put("queryStatus", type + 1);
        map.put("pageNum", page);
        map.put("pageSize", 10);
        postJson(map,"https://api.app.example/uc/v1/notice/enter/list",1043,this);
    }

    @Override
    public void onResponse(boolean isSuccess, int taskId, String response) throws Exception {
        switch (taskId) {
            case 1043:
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                SignUpBean base = GsonUtil.getObject(response, SignUpBean.class);
                if (base.getRetcode() == 200 && base.getData() != null) {
                    if (page == 1) {
                        list.clear();
                    }
                    if (base.getData().getList() != null && base.getData().getList().size() > 0) {
                        if (page == 1) {
                            refreshLayout.setEnableLoadMore(true);//加载更多是否可用
                        }
                        list.addAll(base.getData().getList());

                    } else if (page > 1) {
                        refreshLayout.setEnableLoadMore(false);
                    }
                    if (type == 1) {
                        if (list.size() > 0) {
                            llBottom.setVisibility(View.VISIBLE);
                        } else {
                            llBottom.setVisibility(View.GONE);
                        }
                    } else {
                        llBottom.setVisibility(View.GONE);
                    }
                    if(list.size()==0){
                        View notice = View.inflate(getActivity(), R.layout.layout_empty, null);
                        adapter.setEmptyView(notice);
                    }
                    adapter.notifyDataSetChanged();
                }
                break;
            case 1044:
                SuccessBaseBean base2 = GsonUtil.getObject(response, SuccessBaseBean.class);
                if (base2.getRetcode() == 200) {
                    page = 1;
                    getEnterList();
                    HashMap<String, Object> map3 = new HashMap<>();
                    map3.put("type", 6);
                    map3.put("titleType", 7);
                    map3.put("id", id);
                    map3.put("uid", list.get(takIndex).getUid());
                    map3.put("from_uid", SharedPreferencesUtils.getParam(MyApplication.getContext(),"userId",""));
                    postJson(map3,"https://api.app.example/api/push/feedback",1061,SignUpFragment.this);
                }
                break;
            case 1047:
                CancelLogBean bean = GsonUtil.getObject(response, CancelLogBean.class);
                if (bean.getRetcode() == 200 && bean.getData() != null && bean.getData().size() > 0) {
                    cancelApply(bean.getData().get(0).getId(), bean.getData().get(0).getReason());
                }
                break;
            case 1050:
                SuccessBaseBean bean4 = GsonUtil.getObject(response, SuccessBaseBean.class);
                if (bean4.getRetcode() == 200) {
                   page = 1;
                   getEnterList();
                    if(offerStatus==0){
                        HashMap<String, Object> map5 = new HashMap<>();
                        map5.put("type", 6);
                        map5.put("titleType", 3);
                        map5.put("id", id);
                        map5.put("uid", list.get(cancelIndex).getUid());
                        map5.put("from_uid", SharedPreferencesUtils.getParam(MyApplication.getContext(),"userId",""));
                        postJson(map5,"https://api.app.example/api/push/feedback",1061,SignUpFragment.this);
                    }else if(offerStatus==1){
                        HashMap<String, Object> map6 = new HashMap<>();
                        map6.put("type", 6);
                        map6.put("titleType", 4);
                        map6.put("id", id);
                        map6.put("uid", list.get(cancelIndex).getUid());
                        map6.put("from_uid", SharedPreferencesUtils.getParam(MyApplication.getContext(),"userId",""));
                        postJson(map6,"https://api.app.example/api/push/feedback",1061,SignUpFragment.this);
                    }

                }
                break;
            case 1115:
                SuccessBaseBean bean5 = GsonUtil.getObject(response, SuccessBaseBean.class);
                if (bean5.getRetcode() == 200) {
                    page = 1;
                    getEnterList();
                    sendMessage();
                }
                break;
            case 1061:

                break;
        }
    }

    private void sendMessage() {
        HashMap<String, Object> map3 = new HashMap<>();
        map3.put("type", 6);
        map3.put("titleType", 5);
        map3.put("id", id);
        map3.put("uid", list.get(cancelIndex).getUid());
        map3.put("from_uid", SharedPreferencesUtils.getParam(MyApplication.getContext(),"userId",""));
        postJson(map3,"https://api.app.example/api/push/feedback",1061,SignUpFragment.this);
    }

    @Override
    public void tokenTimeOut(int taskId) {

    }

    @OnClick({R.id.tv_send, R.id.tv_la})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_send://群发
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                startActivity(new Intent(getActivity(), SendGatherMessageActivity.class).putExtra("id", id).putExtra("title", title));
                break;
            case R.id.tv_la://拉群
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                startActivity(new Intent(getActivity(), CreateNoticeGroupActivity.class).putExtra("id", id));
                break;
        }
    }
}
