/*
 * Shows the service catalogue as two linked lists: a one-column list of categories and a
 * three-column grid of the items under the chosen category. The category list always starts with a
 * locally built "全部" entry, followed by whatever the server returns. Tapping a category updates
 * the selection and refetches the grid; tapping a grid item opens AppointmentMoreActivity with
 * that item's data. Both lists are fields that the adapters hold by reference, so responses clear
 * and refill them in place. The shared fields isAllSelected and cateId decide which body the grid
 * request sends.
 */
package com.dorrolia.social.fragment.service;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrolia.social.R;
import com.dorrolia.social.activity.appointment.AppointmentMoreActivity;
import com.dorrolia.social.adapter.ItemServiceClassAdapter;
import com.dorrolia.social.adapter.MoreServiceTitleAdapter;
import com.dorrolia.social.bean.ServerItemBean;
import com.dorrolia.social.bean.ServerTypeBean;
import com.dorrolia.social.common.BaseFragment;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.util.FastCilckOneUtil;
import com.dorrolia.social.util.GsonUtil;
import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own NetCallBack, so both requests come back through onResponse and are told apart by
 * request id.
 */
public class AllServiceTabFragment extends BaseFragment implements NetCallBack {
    @BindView(R.id.recyclerView01)
    RecyclerView recyclerView01;
    @BindView(R.id.recyclerView02)
    RecyclerView recyclerView02;
    private MoreServiceTitleAdapter moreServiceTitleAdapter;
    private ItemServiceClassAdapter itemServiceClassAdapter;
    /**
     * Passed to the adapter once and never replaced, so any update must mutate this list and then
     * call notifyDataSetChanged.
     */
    private final List<ServerTypeBean.DataBean> serverTypeList = new ArrayList<>();
    private final List<ServerItemBean.DataBean> serverClassTypeList = new ArrayList<>();
    /**
     * Starts true, so the first grid load, made before any tap, asks for type 1 rather than a
     * category id; cateId stays null until a category is tapped.
     */
    private boolean isAllSelected = true;
    private String cateId;

    public static AllServiceTabFragment newInstance() {
        return new AllServiceTabFragment();
    }

    @Override
    protected int getFragmentView() {
        return R.layout.fragment_all_service_tab;
    }

    @Override
    public void lazyInit(View view, Bundle savedInstanceState) {
        // initView runs first because onResponse notifies both adapters, and they only exist after
        // initView has run.
        initView();
        getTypeHorList();
        getServerItemList();
    }

    @Override
    public void tokenTimeOut(int requestCode) {

    }

    private void initView() {
        ImmersionBar.with(getActivity()).init();
        ImmersionBar.with(this)
                .titleBarMarginTop(R.id.rl_title)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .init();
        recyclerView01.setLayoutManager(new GridLayoutManager(getActivity(), 1, GridLayoutManager.VERTICAL, false));
        moreServiceTitleAdapter = new MoreServiceTitleAdapter(R.layout.item_more_service_title, serverTypeList);
        recyclerView01.setAdapter(moreServiceTitleAdapter);
        moreServiceTitleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps that arrive too soon after the previous one are dropped before any
                // selection state changes.
                if (FastCilckOneUtil.isFastClick())
                    return;
                // Keeps exactly one flagged entry: every flag is cleared, then only the tapped row
                // is set.
                for (int i = 0; i < serverTypeList.size(); i++) {
                    serverTypeList.get(i).setFlag(false);
                }
                serverTypeList.get(position).setFlag(true);
                moreServiceTitleAdapter.notifyDataSetChanged();
                cateId = serverTypeList.get(position).getId();
                // Position 0 is the prepended "全部" entry, whose id is never set, so it is
                // recognised by position and getServerItemList sends type 1 instead of cateId.
                isAllSelected = position == 0;
                getServerItemList();
            }
        });
        // Items are laid out three per row, so 7 items fill rows of 3, 3 and 1.
        recyclerView02.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        itemServiceClassAdapter = new ItemServiceClassAdapter(R.layout.item_more_service_class_title, serverClassTypeList);
        recyclerView02.setAdapter(itemServiceClassAdapter);
        itemServiceClassAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (FastCilckOneUtil.isFastClick())
                    return;
                // Each extra comes from the tapped grid item, except the fixed values for
                // "postion" (0) and "more" (true).
                Intent intent = new Intent(getActivity(), AppointmentMoreActivity.class);
                intent.putExtra("postion", 0);
                intent.putExtra("advTitle", serverClassTypeList.get(position).getItemName());
                intent.putExtra("doorStatus", serverClassTypeList.get(position).getDoorStatus());
                intent.putExtra("more", true);
                intent.putExtra("cateId", serverClassTypeList.get(position).getId());
                startActivity(intent);
            }
        });
    }

    /**
     * 獲取二級分類所有列表
     */
    private void getServerItemList() {
        // The body carries either type=1 or cateId, never both, depending on whether the "全部"
        // entry is selected.
        Map<String, Object> map = new HashMap<>();
        if (isAllSelected) {
            map.put("type", 1);
        } else {
            map.put("cateId", cateId);
        }
        // Request id 1215 routes the reply to the grid branch of onResponse.
        postJson(map, "https://api.service.example/uc/v1/serve/item/list", 1215, this);
    }

    /**
     * 获取服务分类列表横向
     */
    private void getTypeHorList() {
        // Unlike the grid request, this body is a String map, so place is sent as the text "5".
        Map<String, String> map = new HashMap<>();
        map.put("place", "5");
        postJson(map, "https://api.service.example/uc/v1/serve/cate/list", 1229, this);
    }

    @Override
    public void onResponse(boolean success, int requestId, String result) throws Exception {
        // The reply is judged by the parsed retcode and data, not by the success flag.
        switch (requestId) {
            case 1215://分类子集目录（二级分类）
                ServerItemBean serverItemBean = GsonUtil.getObject(result, ServerItemBean.class);
                // The list is cleared before the checks, so a null parse, a retcode other than 200
                // or null data leaves the grid empty instead of showing the old items.
                serverClassTypeList.clear();
                if (serverItemBean != null) {
                    if (serverItemBean.getRetcode() == 200 && serverItemBean.getData() != null) {
                        serverClassTypeList.addAll(serverItemBean.getData());
                    }
                }
                itemServiceClassAdapter.notifyDataSetChanged();
                break;
            case 1229://服务分类
                ServerTypeBean serverTypeBean = GsonUtil.getObject(result, ServerTypeBean.class);
                // Rebuilt from scratch each time, with the local "全部" entry flagged as selected,
                // so a reload returns the highlight to position 0 and server entries start at
                // position 1.
                serverTypeList.clear();
                ServerTypeBean.DataBean dataBean = new ServerTypeBean.DataBean();
                dataBean.setFlag(true);
                dataBean.setCateName("全部");
                serverTypeList.add(dataBean);
                if (serverTypeBean != null) {
                    if (serverTypeBean.getRetcode() == 200 && serverTypeBean.getData() != null) {
                        serverTypeList.addAll(serverTypeBean.getData());
                    }
                }
                moreServiceTitleAdapter.notifyDataSetChanged();
                break;
        }
    }
}
