/*
 * Shows the same discover topic rows as a plain RecyclerView.Adapter over a list of Object,
 * casting each element to DiscoverBean.DataBean.ListBean at bind time and inflating item_discover
 * for every position. Sub-topic taps follow the same login check, fast-click guard and
 * forward-type switch as DiscoverAdapter. A tap on the whole row also reports its bind-time
 * position through onitemClick. Both callbacks go to the single OnChooseListener, so it has to be
 * set before the list can be tapped.
 */
package com.dorrolia.social.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrolia.social.R;
import com.dorrolia.social.activity.announcement.ActiveDetailActivity;
import com.dorrolia.social.activity.home.DiscoverDetailActivity;
import com.dorrolia.social.activity.home.VideoDetailActivity;
import com.dorrolia.social.activity.login.LoginActivity;
import com.dorrolia.social.activity.mine.WebViewActivity;
import com.dorrolia.social.bean.DiscoverBean;
import com.dorrolia.social.util.FastCilckOneUtil;
import com.dorrolia.social.util.ImageLoadUtil;
import com.dorrolia.social.util.NumberUtil;
import com.dorrolia.social.util.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Every position binds through CustomViewHolder and the same layout; no view types are defined.
 */
public class DiscoverAndAdvAdapter extends RecyclerView.Adapter<DiscoverAndAdvAdapter.CustomViewHolder> {
    /**
     * 广告ViewMap
     */
    private HashMap<View, Integer> mAdViewPositionMap = new HashMap<View, Integer>();

    /**
     * The adapter shares the caller's list instead of copying it, so items the caller adds or
     * removes show up only after the caller notifies this adapter.
     */
    private List<Object> mData;
    private Context mContext;
    private OnChooseListener onChooseListener;

    /**
     * The raw List parameter accepts any element type, but binding casts each element to ListBean,
     * so only ListBean items may be placed in it.
     */
    public DiscoverAndAdvAdapter(List list, Context context) {
        this.mData = list;
        mContext = context;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before any data arrives.
        return mData != null ? mData.size() : 0;
    }

    public void setOnChooseListener(OnChooseListener onChooseListener) {
        this.onChooseListener = onChooseListener;
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each holder inflates its own copy of item_discover, and CustomViewHolder looks up its
        // child views once.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_discover, null);
        return new CustomViewHolder(view);
    }


    @Override
    public void onBindViewHolder(CustomViewHolder holder, int position) {
        getItemViewType(position);
        // An element of any other type throws ClassCastException here during binding.
        DiscoverBean.DataBean.ListBean listBean = (DiscoverBean.DataBean.ListBean) mData.get(position);

        //给每一个item设置数据
        holder.tv_title.setText(listBean.getTopicName());
        ImageLoadUtil.showImgWithCorner(holder.iv_bg, listBean.getNormalPicUrl(), 4);
        holder.tv_spec.setText(NumberUtil.numToWan(listBean.getVisitNum()) + "观看");

        // The listener is replaced on every bind and captures position at that moment, so it
        // reports the adapter index as of the last bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the index is sent; no item or view is passed.
                onChooseListener.onitemClick(position);
            }
        });

        // A new list is built on every bind and captured by the sub-topic click callback, so taps
        // resolve against this row's sub-topics.
        List<DiscoverBean.DataBean.ListBean.SubTopicsBean> list = new ArrayList<>();
        // A null or empty sub-topic list hides the nested list, which clears whatever a recycled
        // holder showed before.
        if (listBean.getSubTopics() != null && listBean.getSubTopics().size() > 0) {
            holder.recyclerView.setVisibility(View.VISIBLE);
            list.addAll(listBean.getSubTopics());
            DiscoverChildAdapter adapter = new DiscoverChildAdapter(R.layout.item_discover_child, list);
            holder.recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            holder.recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Login state is read at tap time; without a login, the login screen opens and
                    // no callback fires.
                    if (SharedPreferencesUtils.isLogin(mContext)) {
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("topicId", list.get(position).getTopicId());
                        // Types 2, 3 and 5 call takeConfirm before starting their screen, types 4
                        // and 6 do not, and any other type does nothing.
                        switch (list.get(position).getForwardType()) {
                            case 2:  //视频
                                if (FastCilckOneUtil.isFastClick()) return;
                                onChooseListener.takeConfirm(map);
                                mContext.startActivity(new Intent(mContext, VideoDetailActivity.class)
                                        .putExtra("id", list.get(position).getForwardDetail()));
                                break;
                            case 3:
                                if (FastCilckOneUtil.isFastClick()) return;
                                onChooseListener.takeConfirm(map);
                                mContext.startActivity(new Intent(mContext, ActiveDetailActivity.class)
                                        .putExtra("id", list.get(position).getForwardDetail()));
                                break;
                            case 4:  //话题
                                // Each case returns on a fast click before any callback or screen
                                // launch.
                                if (FastCilckOneUtil.isFastClick()) return;
                                mContext.startActivity(new Intent(mContext, DiscoverDetailActivity.class)
                                        .putExtra("id", list.get(position).getTopicId()));
                                break;
                            case 5:  // 跳转H5界面
                                if (FastCilckOneUtil.isFastClick()) return;
                                onChooseListener.takeConfirm(map);
                                mContext.startActivity(new Intent(mContext, WebViewActivity.class)
                                        .putExtra("url", list.get(position).getForwardDetail()));
                                break;
                            case 6://活动
                                if (FastCilckOneUtil.isFastClick()) return;
                                // activityCategory 2 selects the first web path and any other
                                // value the second; both carry forwardDetail as id and the stored
                                // userId as uid.
                                if (list.get(position).getActivityCategory() == 2) {
                                    mContext.startActivity(new Intent(mContext, WebViewActivity.class)
                                            .putExtra("url", "https://h5.app-host.example/activity/cywz/index?id=" + list.get(position).getForwardDetail() + "&uid=" + SharedPreferencesUtils.getParam(mContext, "userId", "")));
                                } else {
                                    mContext.startActivity(new Intent(mContext, WebViewActivity.class)
                                            .putExtra("url", "https://h5.app-host.example/activity/index?id=" + list.get(position).getForwardDetail() + "&uid=" + SharedPreferencesUtils.getParam(mContext, "userId", "")));
                                }
                                break;
                        }
                    } else {
                        mContext.startActivity(new Intent(mContext, LoginActivity.class));
                    }
                }
            });
        } else {
            holder.recyclerView.setVisibility(View.GONE);
        }
    }


    /**
     * Caches the row's child views at inflation so onBindViewHolder does no view lookups.
     */
    class CustomViewHolder extends RecyclerView.ViewHolder {
        public ViewGroup container;
        public RecyclerView recyclerView;
        public TextView tv_title;
        public TextView tv_spec;
        public ImageView iv_bg;

        public CustomViewHolder(View itemView) {
            super(itemView);
            this.container = (ViewGroup) itemView.findViewById(R.id.express_ad_container);
            this.iv_bg = (ImageView) itemView.findViewById(R.id.iv_bg);
            this.recyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerView);
            this.tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            this.tv_spec = (TextView) itemView.findViewById(R.id.tv_spec);
        }
    }

    /**
     * takeConfirm receives the sub-topic's topicId map, and onitemClick receives the outer row
     * position.
     */
    public interface OnChooseListener {
        void takeConfirm(HashMap map);

        void onitemClick(int position);
    }

}
