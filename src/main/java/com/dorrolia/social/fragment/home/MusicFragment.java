/*
 * Runs a music picker screen with a recommended list in a header, above a paged main music list
 * that can be searched. Both lists are MusicAdapter instances over MusicItemBean lists that this
 * class changes in place. Every request goes through postJson with this fragment as the
 * NetCallBack, and onResponse picks its branch by the request code alone. Because of that, each
 * like or unlike click first stores its row in index or headerIndex so the response can find it
 * again. Row taps post TCVideoRecordEvent "test" and use taps post "use", while like changes are
 * mirrored into the other list by musicId.
 */
package com.dorrolia.social.fragment.home;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.android.base.event.TCVideoRecordEvent;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrolia.social.R;
import com.dorrolia.social.adapter.MusicAdapter;
import com.dorrolia.social.bean.MusicBean;
import com.dorrolia.social.bean.MusicItemBean;
import com.dorrolia.social.bean.MusicRecommendBean;
import com.dorrolia.social.bean.SuccessBaseBean;
import com.dorrolia.social.bean.event.CollectMusicEvent;
import com.dorrolia.social.bean.event.MusicFragmentEvent;
import com.dorrolia.social.common.BaseFragment;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.util.GsonUtil;
import com.dorrolia.social.util.StringUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 音乐界面
 */

public class MusicFragment extends BaseFragment implements NetCallBack {
    /**
     * Filled in by MusicFragment_ViewBinding, and it shows the main list with the header on top.
     */
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * adapter draws list with the header view, and headerAdapter draws headerList inside that
     * header; both read these lists directly, so each change here needs a notify call.
     */
    private MusicAdapter adapter;
    private MusicAdapter headerAdapter;
    private View header;
    private RecyclerView recyclerView_header;
    /**
     * One-based page of the main list: set to 1 on refresh and search, raised on load more, and
     * read in onResponse to choose between replacing and appending.
     */
    private int page = 1;
    /**
     * Search keyword sent with every main-list request; it starts empty and is only changed by
     * refreshData(String).
     */
    private String name = "";
    private List<MusicItemBean> list = new ArrayList<>();
    private List<MusicItemBean> headerList = new ArrayList<>();
    /**
     * Stored at click time because the like response carries only its request code, not the row it
     * belongs to.
     */
    private int index;//用于记录点击的个人音乐列表数据
    private int headerIndex;//用于记录点击的推荐数据

    /**
     * Entry point for all setup; everything else depends on the views and adapters built in
     * initView.
     */
    @Override
    public void lazyInit(View view, Bundle savedInstanceState) {
        initView();
    }

    /**
     * 取消收藏某首音乐时刷新推荐列表和音乐列表的收藏状态
     */
    @Subscribe
    public void refreshData(MusicFragmentEvent event){
        // Only the "refresh" message is handled and any other is ignored. Each loop stops at the
        // first row with the matching musicId, so a later row with the same id keeps its flag.
        switch (event.getMessage()){
            case "refresh":
                for (int i = 0; i < headerList.size(); i++) {
                    if (headerList.get(i).getMusicId().equals(event.getMusicId())){
                        headerList.get(i).setIsLike(0);
                        headerAdapter.notifyDataSetChanged();
                        break;
                    }
                }
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getMusicId().equals(event.getMusicId())){
                        list.get(i).setIsLike(0);
                        adapter.notifyDataSetChanged();
                        break;
                    }
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView so the bus no longer delivers events to a
        // destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 初始化界面
     */
    private void initView() {
        // Registered before any data has loaded; an event that arrives while both lists are still
        // empty matches no row and changes nothing.
        EventBus.getDefault().register(this);
        adapter = new MusicAdapter(R.layout.item_select_music, list);
        // The header is inflated without a parent and given its own RecyclerView and adapter, then
        // attached as the main adapter's header so the recommended rows scroll with the main list.
        header = View.inflate(getActivity(), R.layout.header_music, null);
        recyclerView_header = (RecyclerView) header.findViewById(R.id.recyclerView_header);
        recyclerView_header.setLayoutManager(new LinearLayoutManager(getActivity()));
        headerAdapter = new MusicAdapter(R.layout.item_select_music, headerList);
        recyclerView_header.setAdapter(headerAdapter);
        adapter.setHeaderView(header);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        headerAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clears the playing flag on every header row before setting the tapped one, so at
                // most one header row shows as playing; the main list's flags are left alone.
                for (int i = 0; i < headerList.size(); i++) {
                    headerList.get(i).setPlaying(false);
                }
                headerList.get(position).setPlaying(true);
                headerAdapter.notifyDataSetChanged();
                EventBus.getDefault().post(new TCVideoRecordEvent("test", headerList.get(position).getName(), headerList.get(position).getLinkUrl(), headerList.get(position).getMusicId(), position));
            }
        });
        headerAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int id = view.getId();
                // Whether to add or cancel comes from the row's current isLike: 0 sends add tagged
                // 1143, anything else sends cancel tagged 1145. The flag itself changes only when
                // a success response comes back.
                if (id == R.id.iv_collect) {
                    headerIndex = position;
                    HashMap<String, Object> map = new HashMap<>();
                    if (headerList.get(position).getIsLike() == 0) {
                        map.put("musicId", headerList.get(position).getMusicId());
                        postJson(map, "https://api.musicservice.example/uc/v1/vod/music/like/add", 1143, MusicFragment.this);
                    } else {
                        map.put("musicId", headerList.get(position).getMusicId());
                        postJson(map, "https://api.musicservice.example/uc/v1/vod/music/like/cancel", 1145, MusicFragment.this);
                    }
                } else if (id == R.id.tv_use) {
                    EventBus.getDefault().post(new TCVideoRecordEvent("use", headerList.get(position).getName(), headerList.get(position).getLinkUrl(), headerList.get(position).getMusicId(), position));
                }
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setPlaying(false);
                }
                list.get(position).setPlaying(true);
                // Here adapter is the listener's parameter, which hides the field; it is the
                // adapter that fired the click, which is the main one.
                adapter.notifyDataSetChanged();
                EventBus.getDefault().post(new TCVideoRecordEvent("test", list.get(position).getName(), list.get(position).getLinkUrl(), list.get(position).getMusicId(), position));
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int id = view.getId();
                if (id == R.id.iv_collect) {
                    index = position;
                    HashMap<String, Object> map = new HashMap<>();
                    if (list.get(position).getIsLike() == 0) {
                        map.put("musicId", list.get(position).getMusicId());
                        // Same pattern as the header, but tagged 1142 for add and 1144 for cancel
                        // so onResponse reads index instead of headerIndex.
                        postJson(map, "https://api.musicservice.example/uc/v1/vod/music/like/add", 1142, MusicFragment.this);
                    } else {
                        map.put("musicId", list.get(position).getMusicId());
                        postJson(map, "https://api.musicservice.example/uc/v1/vod/music/like/cancel", 1144, MusicFragment.this);
                    }
                } else if (id == R.id.tv_use) {
                    EventBus.getDefault().post(new TCVideoRecordEvent("use", list.get(position).getName(), list.get(position).getLinkUrl(), list.get(position).getMusicId(), position));
                }
            }
        });
        // Recommendations are requested once, first page of 10, and pull to refresh does not
        // reload them.
        getRecommendMusicList();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Going back to page 1 makes the response replace the list instead of appending to
                // it.
                page = 1;
                getMusicList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is raised before the request, so the response for page 2 is appended
                // after the rows of page 1.
                page++;
                getMusicList();
            }
        });

        page = 1;
        getMusicList();
    }

    /**
     * Fetches the first 10 recommended items; the response is handled under 1140.
     */
    private void getRecommendMusicList() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("pageNum", 1);
        map.put("pageSize", 10);
        postJson(map, "https://api.musicservice.example/uc/v1/vod/music/recommend/query", 1140, this);
    }

    /**
     * Sends the current keyword and page with a page size of 10; the response is handled under
     * 1025.
     */
    private void getMusicList() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("name", name);
        map.put("pageNum", page);
        map.put("pageSize", 10);
        postJson(map, "https://api.musicservice.example/uc/v1/vod/music/page", 1025, this);
    }

    @Override
    protected int getFragmentView() {
        return R.layout.fragment_music;
    }

    @Override
    public void tokenTimeOut(int requestCode) {

    }

    @Override
    public void onResponse(boolean ok, int requestCode, String data) throws Exception {
        switch (requestCode) {
            case 1025:
                // Both indicators are stopped before parsing, so the spinner stops even when
                // retcode is not 200.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                MusicBean bean = GsonUtil.getObject(data, MusicBean.class);
                if (bean.getRetcode() == 200) {
                    // On page 1 the old rows are cleared first, even if the new page turns out
                    // empty.
                    if (page == 1) {
                        list.clear();
                        adapter.notifyDataSetChanged();
                    }
                    if (bean.getData() != null) {
                        if (bean.getData().getList() != null && bean.getData().getList().size() > 0) {
                            // Page 1 replaces the list and later pages append. An empty or missing
                            // page 1 leaves the list empty.
                            list.addAll(bean.getData().getList());
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
                break;
            // The header list is replaced only when the response has at least one item; an empty
            // or missing list keeps the old recommendations.
            case 1140:
                MusicRecommendBean recommendBean = GsonUtil.getObject(data, MusicRecommendBean.class);
                if (recommendBean.getRetcode() == 200) {
                    if (recommendBean.getData() != null) {
                        if (recommendBean.getData() != null && recommendBean.getData().size() > 0) {
                            headerList.clear();
                            headerList.addAll(recommendBean.getData());
                            headerAdapter.notifyDataSetChanged();
                        }
                    }
                }
                break;
            // Add from the main list: sets list[index] to liked, then copies that state to the
            // first header row with the same musicId. For example, if row 3 of list and header row
            // 0 both hold musicId m, both end with isLike 1, and CollectMusicEvent "refresh" tells
            // other subscribers.
            case 1142:
                SuccessBaseBean bean1=GsonUtil.getObject(data, SuccessBaseBean.class);
                if (bean1.getRetcode()==200){
                    list.get(index).setIsLike(1);
                    adapter.notifyDataSetChanged();
                    for (int i = 0; i < headerList.size(); i++) {
                        if (headerList.get(i).getMusicId().equals(list.get(index).getMusicId())){
                            headerList.get(i).setIsLike(1);
                            headerAdapter.notifyDataSetChanged();
                            break;
                        }
                    }
                    EventBus.getDefault().post(new CollectMusicEvent("refresh"));
                }
                break;
            // Add from the header: the same mirroring, but starting from headerList[headerIndex]
            // and searching list.
            case 1143:
                SuccessBaseBean bean2=GsonUtil.getObject(data, SuccessBaseBean.class);
                if (bean2.getRetcode()==200){
                    headerList.get(headerIndex).setIsLike(1);
                    headerAdapter.notifyDataSetChanged();
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getMusicId().equals(headerList.get(headerIndex).getMusicId())){
                            list.get(i).setIsLike(1);
                            adapter.notifyDataSetChanged();
                            break;
                        }
                    }
                    EventBus.getDefault().post(new CollectMusicEvent("refresh"));
                }
                break;
            // Cancel from the main list: like 1142, but sets isLike to 0 in both lists.
            case 1144:
                SuccessBaseBean bean3=GsonUtil.getObject(data, SuccessBaseBean.class);
                if (bean3.getRetcode()==200){
                    list.get(index).setIsLike(0);
                    adapter.notifyDataSetChanged();
                    for (int i = 0; i < headerList.size(); i++) {
                        if (headerList.get(i).getMusicId().equals(list.get(index).getMusicId())){
                            headerList.get(i).setIsLike(0);
                            headerAdapter.notifyDataSetChanged();
                            break;
                        }
                    }
                    EventBus.getDefault().post(new CollectMusicEvent("refresh"));
                }
                break;
            // Cancel from the header: like 1143, but sets isLike to 0 in both lists.
            case 1145:
                SuccessBaseBean bean4=GsonUtil.getObject(data, SuccessBaseBean.class);
                if (bean4.getRetcode()==200){
                    headerList.get(headerIndex).setIsLike(0);
                    headerAdapter.notifyDataSetChanged();
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getMusicId().equals(headerList.get(headerIndex).getMusicId())){
                            list.get(i).setIsLike(0);
                            adapter.notifyDataSetChanged();
                            break;
                        }
                    }
                    EventBus.getDefault().post(new CollectMusicEvent("refresh"));
                }
                break;
        }
    }

    /**
     * 搜索音乐
     */
    public void refreshData(String name) {
        // An empty keyword shows the recommended header, and any keyword hides it so only search
        // results are visible.
        if (StringUtil.isEmpty(name))
            header.setVisibility(View.VISIBLE);
        else
            header.setVisibility(View.GONE);
        // Rebinds the main adapter so the header's visibility change shows before the new results
        // arrive.
        adapter.notifyDataSetChanged();
        // Stored before getMusicList reads it; the page goes back to 1 so the results replace the
        // list.
        this.name = name;
        page = 1;
        getMusicList();
    }
}
