/*
 * Binds each "more" group as a titled row holding its own nested list of menu entries, shown by a
 * fresh FunctionItemMoreAdapter built on every bind. A tap on a nested entry is turned into that
 * entry's router path and its JSON form, and both are passed to the group-level listener. When no
 * listener is set, nested taps are ignored.
 */
package com.dorrolia.social.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrolia.social.R;
import com.dorrolia.social.bean.MineSlideFunctionBean;

import java.util.List;

/**
 * 更多分组
 */
public class SlideMoreFunctionAdapter extends BaseQuickAdapter<MineSlideFunctionBean.DataBean.MoreMenuListBean, BaseViewHolder> {

    public void setOnGroupActionItemClickListener(OnGroupActionItemClickListener onGroupActionItemClickListener) {
        this.onGroupActionItemClickListener = onGroupActionItemClickListener;
    }

    private OnGroupActionItemClickListener onGroupActionItemClickListener;

    public SlideMoreFunctionAdapter(int layoutResId, List<MineSlideFunctionBean.DataBean.MoreMenuListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MineSlideFunctionBean.DataBean.MoreMenuListBean item) {
        RecyclerView recyclerView = helper.itemView.findViewById(R.id.item_recyclerView);
        TextView tvName = helper.itemView.findViewById(R.id.tv_name);
        tvName.setText(item.getLabel());

        // A new inner adapter is created per bind, so the nested list always reflects this group's
        // current menu list rather than one left from a recycled row.
        FunctionItemMoreAdapter homeIconItemAdapter = new FunctionItemMoreAdapter(R.layout.item_slide_more, item.getMenuList());
        recyclerView.setAdapter(homeIconItemAdapter);
        homeIconItemAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (onGroupActionItemClickListener != null) {
                    // The tapped position indexes item.getMenuList(), the same list given to the
                    // inner adapter, so the serialized entry and the router path belong to the
                    // tapped icon.
                    String jsonString = GsonUtils.toJson(item.getMenuList().get(position));
                    String routerPath = item.getMenuList().get(position).getRouterPath();
                    onGroupActionItemClickListener.onGroupActionItemClick(routerPath, jsonString);
                }
            }
        });

    }
}
