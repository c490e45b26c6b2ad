/*
 * Lists the users the current user has blocked, one page at a time, with pull-to-refresh and
 * load-more, and lets each one be unblocked. getDadaList posts the page number, a page size of 10
 * and the stored userId; the 1121 reply merges that page into list and drives the refresh layout.
 * Tapping a row opens PersonActivity for the blocked user. The tv_status button calls
 * releaseBlack, and its successful 1122 reply reloads from page 1. page is the state shared by the
 * listeners and the response handler.
 */
package com.dorrolia.social.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrolia.social.R;
import com.dorrolia.social.adapter.BlackListAdapter;
import com.dorrolia.social.bean.BaseBean;
import com.dorrolia.social.bean.BlackListBean;
import com.dorrolia.social.common.BaseActivity;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.util.FastCilckOneUtil;
import com.dorrolia.social.util.GsonUtil;
import com.dorrolia.social.util.SharedPreferencesUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 *
 *  黑名单管理
 *
 */
public class BlackListActivity extends BaseActivity implements NetCallBack {

    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;


    /**
     * 1-based page index; load-more raises it before the request, and onResponse lowers it again
     * when that page fails.
     */
    private int page = 1;
    private BlackListAdapter adapter;
    /**
     * Backing list shared with the adapter; it is replaced on page 1 and appended to on later
     * pages, then the adapter is notified.
     */
    private List<BlackListBean.DataBean.ListBean> list = new ArrayList<>();




    @Override
    protected int getContentView() {
        return R.layout.activity_black_list;
    }

    @Override
    protected void init() {
        ImmersionBar.with(this)
                .titleBarMarginTop(R.id.rl_title)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .init();
        tvTitle.setText("黑名单管理");

        adapter = new BlackListAdapter(R.layout.item_black_list,list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap that isFastClick reports as too quick is dropped, so a double tap does not
                // open two profile screens.
                if (FastCilckOneUtil.isFastClick()) return;

                // The profile opens for the blocked user's id (shieldingUid), not for the record
                // id.
                startActivity(new Intent(BlackListActivity.this,PersonActivity.class)
                        .putExtra("id",list.get(position).getShieldingUid()));
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()){
                    case R.id.tv_status:
                        // Unblocks the row at this adapter position; the list is not changed
                        // locally and is refreshed only after the server confirms.
                        releaseBlack(position);

                        break;
                }
            }
        });

        /**
         * 刷新
         */
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh starts again from page 1, so the 1121 reply clears the old rows.
                page = 1;
                getDadaList();
            }
        });
        //加载更多
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Example: after page 1 has loaded, load-more asks for page 2; if that fails,
                // onResponse sets page back to 1, so the next load-more asks for page 2 again.
                page++;
                getDadaList();
            }
        });
        
        getDadaList();
    }


    /**
     * 解除拉黑
     */
    private void releaseBlack(int position) {
        HashMap<String, Object> reqMap = new HashMap<>();
        // id is the blacklist record id and shieldingUid is the blocked user; both are sent as
        // strings, together with the stored userId.
        reqMap.put("id", list.get(position).getId() + "");
        // uid is read from SharedPreferences, with an empty string as the default.
        reqMap.put("uid", SharedPreferencesUtils.getParam(this, "userId", ""));
        reqMap.put("shieldingUid", list.get(position).getShieldingUid()+"");
        postJson(reqMap, "https://api.social.example/api/user/delShielding",1122 , this);
    }

    /**
     * 黑名单
     */
    private void getDadaList() {
        HashMap<String, Object> reqMap = new HashMap<>();
        // pageSize is 10 for every request.
        reqMap.put("page", page);
        reqMap.put("pageSize", 10);
        reqMap.put("uid", SharedPreferencesUtils.getParam(this, "userId", ""));
        postJson(reqMap, "https://api.social.example/api/user/shieldingList",1121, this);
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.ll_back)
    public void onClick() {
        finish();
    }

    @Override
    public void onResponse(boolean success, int requestCode, String result) throws Exception {

        switch (requestCode){
            case 1122:
                //解除拉黑
                BaseBean baseBean = GsonUtil.getObject(result,BaseBean.class);
                    if (baseBean.getCode() == 200){
                        toast("解除拉黑成功");
                        // After a successful unblock, the whole list is reloaded from the first
                        // page instead of the row being removed locally.
                        page =1;
                        getDadaList();
                    }else{
                        toast(""+baseBean.getMsg());
                    }
                break;

            case 1121:
                //黑名单
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if (!success) {
                    // A failed request undoes the load-more increment; page never drops below 1.
                    if (page > 1) page--;
                    break;
                }

                BlackListBean bean = GsonUtil.getObject(result,BlackListBean.class);
                if (bean.getCode() == 200 ){
                    if (bean.getData() != null){
                        if (page == 1){
                            list.clear();
                        }
                        // A non-empty first page turns load-more back on in case an earlier empty
                        // page turned it off; an empty later page turns it off as the end of the
                        // list.
                        if (bean.getData().getList() != null && bean.getData().getList().size() > 0){
                            list.addAll(bean.getData().getList());
                            if (page == 1){
                                refreshLayout.setEnableLoadMore(true);
                            }
                        }else{
                            if (page > 1){
                                refreshLayout.setEnableLoadMore(false);
                            }
                        }
                        //判断集合
                        if (list.size() ==0 ){
                            // The empty view is set only when no rows remain after the merge.
                            View empty = View.inflate(this, R.layout.layout_empty, null);
                            adapter.setEmptyView(empty);
                        }

                        adapter.notifyDataSetChanged();
                    }
                } else if (page > 1) {
                    // A reply whose code is not 200 gets the same page rollback as a failed
                    // request.
                    page--;
                }

                break;

        }



    }



    @Override
    public void tokenTimeOut(int requestCode) {

    }
}
