/*
 * Binds each discover topic row with a rounded cover image, a title and a view count, and nests a
 * vertical list of the row's sub-topics through DiscoverChildAdapter when it has any. A tap on a
 * sub-topic is routed by its forward type to a video, activity detail, topic detail or web page
 * screen, but only while SharedPreferencesUtils reports a login; otherwise the login screen opens.
 * For forward types 2, 3 and 5, a map holding the sub-topic's topicId goes to the listener from
 * setOnChooseListener before the screen starts, so that listener has to be set before such taps.
 */
package com.dorrolia.social.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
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
 * Rows come from the BaseQuickAdapter data list, and convert runs on every bind, so each view in
 * the row is reset on each bind, including the nested list's adapter.
 */
public class DiscoverAdapter extends BaseQuickAdapter<DiscoverBean.DataBean.ListBean, BaseViewHolder> {

    /**
     * Called only for forward types 2, 3 and 5; types 4 and 6 open their screen without it.
     */
    private OnChooseListener onChooseListener;

    public DiscoverAdapter(int layoutResId, List<DiscoverBean.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DiscoverBean.DataBean.ListBean item) {
        ImageView iv_bg = helper.itemView.findViewById(R.id.iv_bg);
        RecyclerView recyclerView = helper.itemView.findViewById(R.id.recyclerView);
        TextView tv_title = helper.itemView.findViewById(R.id.tv_title);
        TextView tv_spec = helper.itemView.findViewById(R.id.tv_spec);
        // The last argument, 4, is the corner value passed to ImageLoadUtil.
        ImageLoadUtil.showImgWithCorner(iv_bg, item.getNormalPicUrl(), 4);
        tv_title.setText(item.getTopicName());
        // The count is NumberUtil.numToWan of the visit number, followed by the fixed "观看" suffix.
        tv_spec.setText(NumberUtil.numToWan(item.getVisitNum()) + "观看");
        // A new list is built on every bind, and the click callback below reads from it, so a tap
        // resolves against the sub-topics of the row as it was last bound.
        List<DiscoverBean.DataBean.ListBean.SubTopicsBean> list = new ArrayList<>();
        // A null sub-topic list and an empty one are handled the same way: the else branch hides
        // the nested list, so a recycled row never shows another item's sub-topics.
        if (item.getSubTopics() != null && item.getSubTopics().size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            list.addAll(item.getSubTopics());
            // A new child adapter and layout manager are created on every bind and replace
            // whatever the recycled row held.
            DiscoverChildAdapter adapter = new DiscoverChildAdapter(R.layout.item_discover_child, list);
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The login check runs at tap time, not bind time, so a user who logs in later
                    // is routed without a rebind.
                    if (SharedPreferencesUtils.isLogin(mContext)) {
                        HashMap<String, Object> map = new HashMap<>();
                        // position here is the index within the sub-topic list, not the outer row.
                        map.put("topicId", list.get(position).getTopicId());
                        // Forward types outside 2 to 6 match no case and do nothing.
                        switch (list.get(position).getForwardType()) {
                            case 2:  //视频
                                // In each case the isFastClick check returns before the listener
                                // or any screen is touched, so a rejected tap has no side effect.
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
                                // Unlike cases 2, 3 and 5, this case skips the listener and passes
                                // topicId, not forwardDetail, as the id extra.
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
                                // Both branches open WebViewActivity with forwardDetail as id and
                                // the stored userId preference as uid; activityCategory 2 picks
                                // the first path and any other value picks the second.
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
                        // Without a login, no map is sent and the forward type is not inspected.
                        mContext.startActivity(new Intent(mContext, LoginActivity.class));
                    }
                }
            });
        } else {
            recyclerView.setVisibility(View.GONE);
        }
    }

    public void setOnChooseListener(OnChooseListener onChooseListener) {
        this.onChooseListener = onChooseListener;
    }

    /**
     * The host implements this single callback to receive the topicId map; the map is raw-typed,
     * so callers read its values as Object.
     */
    public interface OnChooseListener {
        void takeConfirm(HashMap map);
    }


}
