/*
 * Shows a paged list of users tied to a user: followed accounts, new friends or fans, depending on
 * the "type" extra. The list also lets the viewer follow a fan back. getDataList posts a page
 * request whose request code selects the follow or the fans query, and onResponse merges the
 * results into mList, which the adapter reads directly. The page field is shared by
 * pull-to-refresh (reset to 1), load-more (incremented) and onResume (reset to 1), so each
 * response is read against the page value current when it arrives. Following someone posts a
 * separate request whose reply broadcasts a HomeFragmentEvent over EventBus.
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
import com.dorrolia.social.adapter.MyLikeListAdapter;
import com.dorrolia.social.bean.MyLikeBean;
import com.dorrolia.social.bean.event.HomeFragmentEvent;
import com.dorrolia.social.common.BaseActivity;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.util.GsonUtil;
import com.dorrolia.social.util.LogUtil;
import com.dorrolia.social.util.SharedPreferencesUtils;
import com.dorrolia.social.util.StringUtil;
import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class MyLikeActivity extends BaseActivity implements NetCallBack {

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
    //关注 type 1
    //新朋友 type 2
    //粉丝 其他
    private int type;
    private MyLikeListAdapter mAdapter;
    /**
     * Backing list handed to the adapter by reference. After it changes, the adapter is refreshed
     * with notify calls rather than being given a new list.
     */
    private List<MyLikeBean.DataBean.ListBean> mList = new ArrayList<>();
    /**
     * Page number sent as pageNum, starting at 1, with a fixed page size of 10 rows.
     */
    private int page = 1;
    /**
     * Optional user id from the intent. When it is empty, the "userId" stored in shared
     * preferences is queried instead.
     */
    private String id;

    @Override
    protected int getContentView() {
        return R.layout.activity_my_like;
    }

    @Override
    protected void init() {
        ImmersionBar.with(this)
                .titleBarMarginTop(R.id.rl_title)//解决状态栏和布局重叠问题
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .init();
        id = getIntent().getStringExtra("id");
        // A missing extra defaults to 0, which falls into the fans branch wherever type is tested.
        type = getIntent().getIntExtra("type", 0);

        if (type == 1) {
            tvTitle.setText("我的关注");
        } else if (type == 2) {
            tvTitle.setText("新朋友");
        } else {
            tvTitle.setText("我的粉丝");
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new MyLikeListAdapter(R.layout.item_my_like, mList);
        mAdapter.setType(type);
        recyclerView.setAdapter(mAdapter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh restarts from the first page, and the response handler then clears mList
                // before adding rows.
                page = 1;
                getDataList();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the request, so the response handler sees page > 1
                // and appends instead of clearing.
                page++;
                getDataList();
            }
        });

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.agree:
                        accept(position);
                        break;
                    case R.id.avatar:
                        // Rows in the followed list carry the other user in followUid, while fans
                        // and new-friend rows carry them in fansUid, so the profile id depends on
                        // type.
                        if (type == 1) {
                            startActivity(new Intent(MyLikeActivity.this, PersonActivity.class).putExtra("id", mList.get(position).getFollowUid()));
                        } else {
                            startActivity(new Intent(MyLikeActivity.this, PersonActivity.class).putExtra("id", mList.get(position).getFansUid()));
                        }
                        break;
                }
            }
        });

    }

    /**
     * Handles the agree button. If the row is already followed, it opens that fan's profile.
     * Otherwise it marks the row followed and redraws it at once, before the server replies, then
     * posts a follow request for the fan's uid under code 1030.
     */
    private void accept(int position) {

        if (mList.get(position).getIsFollow() == 1) {
            startActivity(new Intent(this, PersonActivity.class).putExtra("id", mList.get(position).getFansUid()));
        } else {
            mList.get(position).setIsFollow(1);
            mAdapter.notifyItemChanged(position);

            Map<String, Object> params = new HashMap<>();
            params.put("followUid", mList.get(position).getFansUid());
            postJson(params, "https://api.social.example/uc/v1/userinfo/fans/add", 1030, this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads page 1 on every resume, including right after init. When that response arrives,
        // any pages loaded by scrolling are replaced.
        page = 1;
        getDataList();
    }

    private void getDataList() {
        Map<String, Object> params = new HashMap<>();
        params.put("pageNum", page);
        params.put("pageSize", 10);
        if (StringUtil.isEmpty(id)) {
            params.put("uid", SharedPreferencesUtils.getParam(this, "userId", ""));
        } else {
            params.put("uid", id);
        }
        // Only type 1 queries follows. New friends (type 2) and fans share the fans query and
        // request code 1112.
        if (type == 1) {
            postJson(params, "https://api.social.example/uc/v1/userinfo/user/follow/query", 1111, MyLikeActivity.this);
        } else {
            postJson(params, "https://api.social.example/uc/v1/userinfo/user/fans/query", 1112, MyLikeActivity.this);
        }
    }

    @OnClick(R.id.ll_back)
    public void onClick() {
        finish();
    }

    @Override
    public void tokenTimeOut(int requestCode) {

    }

    @Override
    public void onResponse(boolean isSuccess, int requestCode, String result) throws Exception {

        // Both follow codes lead to the same broadcast, and the result body is not inspected.
        if (requestCode == 1030 || requestCode == 1040) {
            LogUtil.e("EventBus","ATTENTION");
            EventBus.getDefault().post(new HomeFragmentEvent("type"));
        } else if (requestCode == 1111 || requestCode == 1112) {
            // Both loading indicators are stopped before parsing, whichever one started the
            // request, so an unsuccessful reply still ends the loading state.
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            MyLikeBean bean = GsonUtil.getObject(result, MyLikeBean.class);
            // Any reply other than retcode 200 with data leaves the list and the load-more state
            // unchanged.
            if (bean.getRetcode() == 200 && bean.getData() != null) {
                // For example, page 1 with 10 rows clears the list, re-enables load more and adds
                // the 10. If page 3 then returns an empty list, load more is disabled and the 20
                // rows stay. Page 1 returning empty clears the list so the empty view shows.
                if (bean.getData().getList() != null && bean.getData().getList().size() > 0) {
                    if (page == 1) {
                        mList.clear();
                        refreshLayout.setEnableLoadMore(true);
                    }
                    mList.addAll(bean.getData().getList());
                } else if (page > 1) {
                    refreshLayout.setEnableLoadMore(false);
                } else {
                    mList.clear();
                }

                // The empty view is chosen by type: the no-likes layout for follows, and the
                // new-friend layout for both other types.
                if (mList.size() == 0) {
                    View view;
                    if (type == 1) {
                        view = View.inflate(this, R.layout.layout_empty_no_like, null);
                    } else {
                        view = View.inflate(this, R.layout.layout_empty_new_friend, null);
                    }
                    mAdapter.setEmptyView(view);
                }
                mAdapter.notifyDataSetChanged();

            }
        }
    }
}
