/*
 * Shows the current user's video collections in a list, reloads them from the server each time the
 * screen comes to the foreground, and lets the user pick one or go create a new one. Picking a row
 * posts a PublishVideoEvent with that collection's name and id on the default EventBus and closes
 * the screen, so the choice travels back through the bus rather than as an activity result. Server
 * replies arrive through onResponse, matched by request code 1021.
 */
package com.dorrolia.social.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrolia.social.R;
import com.dorrolia.social.adapter.MyCollectionAdapter;
import com.dorrolia.social.bean.MyCollectionBean;
import com.dorrolia.social.bean.event.PublishVideoEvent;
import com.dorrolia.social.common.BaseActivity;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.util.GsonUtil;
import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class CollectListActivity extends BaseActivity implements NetCallBack {
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_create)
    TextView tvCreate;

    private MyCollectionAdapter adapter;
    /**
     * Backing list shared with the adapter; it is changed in place and the adapter notified, never
     * replaced.
     */
    private List<MyCollectionBean.DataBean> list = new ArrayList<>();

    @Override
    protected int getContentView() {
        return R.layout.activity_collect_list;
    }

    @Override
    protected void init() {
        ImmersionBar.with(this)
                .titleBarMarginTop(R.id.rl_title)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .init();

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyCollectionAdapter(R.layout.item_my_collection, list);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes list directly, which holds because the adapter was built on
                // this same list object.
                String collectName = list.get(position).getCollectName();
                String collectId = list.get(position).getCollectId();
                EventBus.getDefault().post(new PublishVideoEvent(collectName, collectId));
                finish();

            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading in onResume rather than in init means that returning from
        // CreateCollectionActivity shows a newly created collection.
        getDataList();
    }

    private void getDataList() {
        Map<String, Object> map = new HashMap<>();
        // The request body carries only a 'default' key with an empty string value; request code
        // 1021 routes the reply to onResponse.
        map.put("default", "");
        postJson(map, "https://api.service.example/uc/v1/vodcollect/user/query", 1021, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding needs the layout already in the window, because the binding searches the decor
        // view and throws for any missing id.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.ll_back, R.id.tv_create})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            // No reload is triggered here, because onResume runs again when this screen comes
            // back.
            case R.id.tv_create:
                startActivity(new Intent(CollectListActivity.this, CreateCollectionActivity.class));
                break;
        }
    }

    @Override
    public void onResponse(boolean isOk, int requestCode, String data) throws Exception {
        if (requestCode == 1021) {
            MyCollectionBean bean = GsonUtil.getObject(data, MyCollectionBean.class);
            if (bean.getRetcode() == 200) {
                // An empty or null data list, or a retcode other than 200, leaves the current rows
                // as they are; only a non-empty reply replaces them.
                if (bean.getData() != null && bean.getData().size() > 0) {
                    list.clear();
                    list.addAll(bean.getData());
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void tokenTimeOut(int requestCode) {

    }
}
