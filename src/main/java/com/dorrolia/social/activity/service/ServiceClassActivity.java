/*
 * Shows a two-pane picker of service categories and the items within the selected one, and opens
 * the provider list for a category or an item. init builds both lists and posts the category
 * request. Its reply (code 1229) fills typeList and calls select(0), which highlights that
 * category, stores cateId and posts the item request. The item reply (code 1215) then refills
 * itemList. typeList and itemList are the same lists the two adapters display, so they are changed
 * in place and the adapter is then notified.
 */
package com.dorrolia.social.activity.service;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrolia.social.R;
import com.dorrolia.social.adapter.ServerClassTypeAdapter;
import com.dorrolia.social.adapter.ServerTypeAdapter;
import com.dorrolia.social.bean.ServerItemBean;
import com.dorrolia.social.bean.ServerTypeBean;
import com.dorrolia.social.common.BaseActivity;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.util.FastCilckOneUtil;
import com.dorrolia.social.util.GsonUtil;
import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Service categories (left) and the second-level items of the selected one (right). "全部" opens
 * the providers of the whole category, an item those of that item (ServiceItemClassActivity).
 */
public class ServiceClassActivity extends BaseActivity implements NetCallBack {
    /**
     * Base address put in front of both request paths.
     */
    private static final String HOST = "https://api.service.example/";
    private ServerTypeAdapter typeAdapter;
    private ServerClassTypeAdapter itemAdapter;
    /**
     * Backing lists shared with typeAdapter and itemAdapter; assigning new lists here would leave
     * the adapters showing the old ones.
     */
    private List<ServerTypeBean.DataBean> typeList = new ArrayList<>();
    private List<ServerItemBean.DataBean> itemList = new ArrayList<>();
    /**
     * Id of the selected category. It stays null until the first category reply is handled, so a
     * tap on tv_all does nothing before then.
     */
    private String cateId;

    @Override
    protected int getContentView() {
        return R.layout.activity_service_class;
    }

    @Override
    protected void init() {
        // Offsets rl_title below the status bar and uses dark status and navigation icons over the
        // white bar.
        ImmersionBar.with(this).titleBarMarginTop(R.id.rl_title)
                .statusBarColor(R.color.white).statusBarDarkFont(true)
                .navigationBarDarkIcon(true).init();
        ((TextView) findViewById(R.id.tv_title)).setText("服务分类");
        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cateId == null || FastCilckOneUtil.isFastClick()) return;
                // A category id with lasterFlag true asks for the whole category; item taps send
                // an item id with false.
                startActivity(new Intent(ServiceClassActivity.this, ServiceItemClassActivity.class)
                        .putExtra("forwardDetail", cateId).putExtra("lasterFlag", true));
            }
        });
        RecyclerView recyclerView01 = findViewById(R.id.recyclerView01);
        recyclerView01.setLayoutManager(new LinearLayoutManager(this));
        typeAdapter = new ServerTypeAdapter(R.layout.item_server_type, typeList);
        recyclerView01.setAdapter(typeAdapter);
        typeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                select(position);
            }
        });
        RecyclerView recyclerView02 = findViewById(R.id.recyclerView02);
        recyclerView02.setLayoutManager(new GridLayoutManager(this, 3));
        itemAdapter = new ServerClassTypeAdapter(R.layout.item_server_type, itemList);
        recyclerView02.setAdapter(itemAdapter);
        itemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (FastCilckOneUtil.isFastClick()) return;
                startActivity(new Intent(ServiceClassActivity.this, ServiceItemClassActivity.class)
                        .putExtra("forwardDetail", itemList.get(position).getId()).putExtra("lasterFlag", false));
            }
        });
        HashMap<String, Object> map = new HashMap<>();
        map.put("place", "5");
        postJson(map, HOST + "uc/v1/serve/cate/list", 1229, this);
    }

    /**
     * Marks exactly one category by clearing every flag before setting the tapped one. For
     * example, tapping position 2 of four leaves the flags false, false, true, false. The right
     * grid keeps the previous category's items until the 1215 reply replaces them.
     */
    private void select(int position) {
        for (ServerTypeBean.DataBean bean : typeList) {
            bean.setFlag(false);
        }
        typeList.get(position).setFlag(true);
        // Redraws all rows, since any row's flag may have flipped.
        typeAdapter.notifyDataSetChanged();
        cateId = typeList.get(position).getId();
        HashMap<String, Object> map = new HashMap<>();
        map.put("cateId", cateId);
        postJson(map, HOST + "uc/v1/serve/item/list", 1215, this);
    }

    @Override
    public void onResponse(boolean isSuccess, int requestCode, String result) throws Exception {
        switch (requestCode) {
            case 1229:
                ServerTypeBean typeBean = GsonUtil.getObject(result, ServerTypeBean.class);
                // A failed code or an empty list leaves the current categories and selection
                // untouched. Only a non-empty list replaces them and starts the item request
                // through select(0).
                if (typeBean.getRetcode() == 200 && typeBean.getData() != null && typeBean.getData().size() > 0) {
                    typeList.clear();
                    typeList.addAll(typeBean.getData());
                    select(0);
                }
                break;
            case 1215:
                ServerItemBean itemBean = GsonUtil.getObject(result, ServerItemBean.class);
                // With code 200 but no data the grid is emptied; any other code keeps the previous
                // items.
                if (itemBean.getRetcode() == 200) {
                    itemList.clear();
                    if (itemBean.getData() != null) {
                        itemList.addAll(itemBean.getData());
                    }
                    itemAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    public void tokenTimeOut(int requestCode) {
    }
}
