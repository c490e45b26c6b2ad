/*
 * Shows video categories in a four-column grid, loaded once by lazyInit from the category request
 * (1016) and swapped in whole on a successful reply. Tapping one saves its id under "videoCateId",
 * which TCVodPlayerFragment's getDataList sends as cateId. It then posts HomeFragmentEvent "type"
 * so the home screen reloads with the new category.
 */
package com.dorrolia.social.fragment.home;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrolia.social.R;
import com.dorrolia.social.adapter.TypeAdapter;
import com.dorrolia.social.bean.VideoTypeBean;
import com.dorrolia.social.bean.event.HomeFragmentEvent;
import com.dorrolia.social.common.BaseFragment;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.util.GsonUtil;
import com.dorrolia.social.util.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Grid of video categories (1016); picking one stores it as "videoCateId" and asks the home page
 * to reload its feed ("type").
 */
public class TypeFragment extends BaseFragment implements NetCallBack {
    /**
     * The adapter is given this same list instance, so clearing and refilling it in onResponse
     * plus notifyDataSetChanged updates the grid, and list.get(position) in the click handler
     * matches the tapped item.
     */
    private final List<VideoTypeBean.DataBean> list = new ArrayList<>();
    private TypeAdapter adapter;

    @Override
    protected int getFragmentView() {
        return R.layout.fragment_type;
    }

    @Override
    public void lazyInit(View view, Bundle savedInstanceState) {
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        adapter = new TypeAdapter(R.layout.item_type, list);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((a, v, position) -> {
            // The choice persists in shared preferences and applies to every later feed load until
            // another category is picked.
            SharedPreferencesUtils.setParam(getActivity(), "videoCateId", list.get(position).getId());
            EventBus.getDefault().post(new HomeFragmentEvent("type"));
        });
        postJson(new HashMap<>(), "https://api.social.example/uc/v1/vodcate/queryall", 1016, this);
    }

    @Override
    public void onResponse(boolean isSuccess, int requestCode, String data) throws Exception {
        if (requestCode == 1016) {
            VideoTypeBean bean = GsonUtil.getObject(data, VideoTypeBean.class);
            if (bean.getRetcode() == 200 && bean.getData() != null) {
                // Only a successful reply with data replaces the grid; a failed one leaves the
                // previous categories in place.
                list.clear();
                list.addAll(bean.getData());
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void tokenTimeOut(int requestCode) {
    }
}
