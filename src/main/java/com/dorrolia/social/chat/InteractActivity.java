/*
 * Shows the user's interaction notifications as a paged pull-to-refresh list, where each item can
 * be opened or deleted. init wires the adapter and click handlers, loads page 1 and builds the
 * long-press menu. getDataList posts the current page with request code 1138, and onResponse
 * either replaces or extends the shared list from the reply. The long-press popup's only action,
 * delete, posts request 1139; a successful delete resets to page 1 and reloads. The page field is
 * shared state: refresh sets it to 1, load-more increments it before requesting, and a failed load
 * rolls it back.
 */
package com.dorrolia.social.chat;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrolia.social.R;
import com.dorrolia.social.activity.home.VideoDetailActivity;
import com.dorrolia.social.activity.mine.PersonActivity;
import com.dorrolia.social.adapter.InteractAdapter;
import com.dorrolia.social.bean.BaseBean;
import com.dorrolia.social.bean.InteractBean;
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
import com.tencent.qcloud.tim.uikit.component.action.PopActionClickListener;
import com.tencent.qcloud.tim.uikit.component.action.PopDialogAdapter;
import com.tencent.qcloud.tim.uikit.component.action.PopMenuAction;
import com.tencent.qcloud.tim.uikit.utils.PopWindowUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 互动消息
 */
public class InteractActivity extends BaseActivity implements NetCallBack {
    /**
     * These annotated fields are filled by InteractActivity_ViewBinding when ButterKnife.bind runs
     * in onCreate.
     */
    @BindView(R.id.ll_back)
    //返回键（按钮或者整个都可以）
            LinearLayout llBack;
    @BindView(R.id.tv_title)
    //标题内容
            TextView tvTitle;
    @BindView(R.id.tv_right)
    //右侧内容
            TextView tvRight;
    @BindView(R.id.recyclerView)
    //主体内容
            RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Wraps the list field itself, so changing list and then calling notifyDataSetChanged updates
     * what is shown.
     */
    private InteractAdapter adapter;

    /**
     * Shared by the adapter, the click handlers and the popup menu; adapter positions index
     * straight into it.
     */
    private List<InteractBean.DataBean.ListBean> list = new ArrayList<>();
    /**
     * One-based page number sent with each list request; 10 items are requested per page.
     */
    private int page = 1;
    private ListView mConversationPopList;
    private PopupWindow mConversationPopWindow;
    private PopDialogAdapter mConversationPopAdapter;
    /**
     * Filled by initPopMenuAction; showItemPopMenu shows nothing while it is empty.
     */
    private List<PopMenuAction> mConversationPopActions = new ArrayList<>();

    @Override
    protected int getContentView() {
        return R.layout.activity_interact;
    }

    @Override
    protected void init() {
        // Pushes the title bar below the status bar and uses dark status icons on the white bar.
        ImmersionBar.with(this)
                .titleBarMarginTop(R.id.rl_title)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .init();
        tvTitle.setText("互动消息");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new InteractAdapter(R.layout.item_interact, list);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.iv_header) {
                    startActivity(new Intent(InteractActivity.this, PersonActivity.class).putExtra("id", list.get(position).getUid()));
                }
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Rapid repeated taps are ignored, so one tap does not open the video detail
                // screen twice.
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                startActivity(new Intent(InteractActivity.this, VideoDetailActivity.class).putExtra("id", list.get(position).getVodId()));
            }
        });

        adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {

                startPopShow(view, position);
                // Returning true consumes the long press, so the same touch does not also fire the
                // item click.
                return true;
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page=1;
                getDataList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Incremented before the request; onResponse decrements it again if the request
                // fails.
                page++;
                getDataList();
            }
        });
        page=1;
        getDataList();
        // Builds the delete action the long-press popup needs; until it runs, long presses show
        // nothing.
        initPopMenuAction();
    }

    private void startPopShow(View view, int position) {
        // Anchors the popup at the item's left edge and vertical middle; an item at y=300 with
        // height 120 gives y=360.
        showItemPopMenu(position, view.getX(), view.getY() + view.getHeight() / 2);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding happens here; code that touches tvTitle, recyclerView or refreshLayout relies on
        // it having run.
        ButterKnife.bind(this);
    }

    private void getDataList() {
        HashMap<String, Object> hashMap = new HashMap<>();
        // The uid comes from preferences and falls back to an empty string when no user id is
        // stored.
        hashMap.put("uid", SharedPreferencesUtils.getParam(this, "userId", ""));
        hashMap.put("page", page);
        hashMap.put("pageSize", 10);
        // Request code 1138 is what routes the reply to the list branch of onResponse.
        postJson(hashMap, "https://api.app.example/api/push/log", 1138, this);
    }

    @OnClick(R.id.ll_back)
    public void onClick() {
        finish();
    }

    @Override
    public void onResponse(boolean isSuccess, int requestCode, String result) throws Exception {
        // Request codes pick the branch: 1139 is a delete reply and 1138 is a page of the list.
        switch (requestCode) {
            case 1139:
                BaseBean baseBean = GsonUtil.getObject(result, BaseBean.class);
                // After a successful delete the whole list is reloaded from page 1 rather than
                // removing the item locally.
                if (baseBean.getCode() == 200) {
                    page=1;
                    getDataList();
                }
                break;
            case 1138:
                // Both indicators are stopped on every list reply, success or not, because the
                // code does not track which gesture started the request.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if (!isSuccess) {
                    // Undoes the load-more increment so the next load-more retries the same page:
                    // a failure on page 3 sets page to 2, and the next pull asks for 3 again.
                    if (page > 1) {
                        page--;
                    }
                    break;
                }
                InteractBean interactBean = GsonUtil.getObject(result, InteractBean.class);
                if (interactBean.getCode() == 200 && interactBean.getData() != null) {
                    // Page 1 replaces the contents, while later pages append to them.
                    if (page==1){
                        list.clear();
                    }
                    if (interactBean.getData().getList()!=null&&interactBean.getData().getList().size()>0){
                        list.addAll(interactBean.getData().getList());
                        // Re-enables load-more when a fresh first page has data, because a
                        // previous empty later page may have turned it off.
                        if (page==1){
                            refreshLayout.setEnableLoadMore(true);
                        }
                    }else if (page>1){
                        // An empty page after the first means there is nothing further, so
                        // load-more is turned off; an empty first page leaves it unchanged.
                        refreshLayout.setEnableLoadMore(false);
                    }
                    //当数据为空时显示一个空布局
                    if (list.size()==0){
                        // The empty layout is attached whenever the merged list has no items, for
                        // example when the first page comes back empty.
                        View emptyView = View.inflate(this, R.layout.layout_empty, null);
                        adapter.setEmptyView(emptyView);
                    }
                    adapter.notifyDataSetChanged();
                }
                break;
        }

    }

    @Override
    public void tokenTimeOut(int requestCode) {

    }

    /**
     * Each call inflates a new menu view and adapter, and the popup is stored in a field so its
     * row click can dismiss it.
     */
    private void showItemPopMenu(int index, float x, float y) {
        if (mConversationPopActions == null || mConversationPopActions.size() == 0) {
            return;
        }
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_menu_layout, null);
        mConversationPopList = contentView.findViewById(R.id.pop_menu_list);
        mConversationPopList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped row picks the action, while the captured index picks the list item
                // passed to it as data.
                PopMenuAction action = mConversationPopActions.get(position);
                if (action.getActionClickListener() != null) {
                    action.getActionClickListener().onActionClick(index, list.get(index));
                }
                // The popup closes after any row tap, even when the action has no listener.
                mConversationPopWindow.dismiss();
            }
        });

        mConversationPopAdapter = new PopDialogAdapter();
        mConversationPopList.setAdapter(mConversationPopAdapter);
        mConversationPopAdapter.setDataSource(mConversationPopActions);

        // Shown relative to recyclerView, with the float offsets truncated to whole pixels.
        mConversationPopWindow = PopWindowUtil.popupWindow(contentView, recyclerView, (int) x, (int) y);
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, 10000);
    }

    /**
     * Builds the long-press menu, which holds a single delete action.
     */
    private void initPopMenuAction() {

        // 长按消息弹框
        List<PopMenuAction> messageMenuActions = new ArrayList<>();
        PopMenuAction delete = new PopMenuAction();
        delete.setActionName("删除");
        delete.setActionClickListener(new PopActionClickListener() {

            @Override
            public void onActionClick(int position, Object data) {
                // Only interaction list items trigger a delete; any other data object is ignored.
                if (data instanceof InteractBean.DataBean.ListBean) {
                    InteractBean.DataBean.ListBean listBean = (InteractBean.DataBean.ListBean) data;
                    HashMap<String, Object> hashMap = new HashMap<>();
                    hashMap.put("id", listBean.getId());
                    // Request code 1139 makes onResponse reload the list from page 1 once the
                    // server reports success.
                    postJson(hashMap, "https://api.app.example/api/push/delLog", 1139, InteractActivity.this);
                }
            }
        });
        messageMenuActions.add(delete);

        // Clearing first keeps repeated calls from adding duplicate menu entries.
        mConversationPopActions.clear();
        mConversationPopActions.addAll(messageMenuActions);

    }


}
