/*
 * Fetches and shows the discover tab's banner carousel. On lazy init it posts a banner list
 * request with place 1 and the stored city id, tagged with request code 1146, and onResponse
 * rebuilds the pager from the reply. bannerList is shared between the response handler and
 * OnViewPageClick, which reads the tapped entry by position, so clicks always act on the list from
 * the latest successful reply. A tap requires login, then routes by the banner's forward type to
 * an activity, video, discover detail or web screen.
 */
package com.dorrolia.social.fragment.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.dorrolia.social.R;
import com.dorrolia.social.activity.announcement.ActiveDetailActivity;
import com.dorrolia.social.activity.home.BannerDiscoverDetailActivity;
import com.dorrolia.social.activity.home.VideoDetailActivity;
import com.dorrolia.social.activity.login.LoginActivity;
import com.dorrolia.social.activity.mine.WebViewActivity;
import com.dorrolia.social.bean.BannerBean;
import com.dorrolia.social.common.BaseFragment;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.util.FastCilckOneUtil;
import com.dorrolia.social.util.GsonUtil;
import com.dorrolia.social.util.SharedPreferencesUtils;
import com.dorrolia.social.widget.banner.AutoScrollViewPager;
import com.dorrolia.social.widget.banner.BannerIndicator;
import com.dorrolia.social.widget.banner.ViewPagerAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DiscoverItemFragment extends BaseFragment implements NetCallBack {

    @BindView(R.id.auto_scroll_viewpager)
    AutoScrollViewPager autoScrollViewpager;
    @BindView(R.id.indicator)
    BannerIndicator indicator;

    /**
     * Holds the banner entries behind the pager pages; a page position indexes straight into this
     * list when a banner is tapped.
     */
    private List<BannerBean.DataBean> bannerList = new ArrayList<>();
    private List<String> imageList = new ArrayList<>();
    private List<String> imageTitle = new ArrayList<>();

    @Override
    public void lazyInit(View view, Bundle savedInstanceState) {
        // Runs on lazy initialisation, so the banner request is sent only when the fragment first
        // needs its content, not at construction.
        initView();
    }


    private void initView() {
        getBannerList();
    }



    private void getBannerList() {
        HashMap map = new HashMap<>();
        map.put("place","1");
        // The city id comes from shared preferences, with "320500" used when none is stored; the
        // cast expects the stored value to be a String.
        map.put("cityId",(String) SharedPreferencesUtils.getParam(getActivity(),"cityId","320500"));
        // Code 1146 is the tag that onResponse matches, and passing this makes the fragment the
        // receiver of the reply.
        postJson(map,"https://api.app-host.example/uc/v1/adv/list",1146,this);
    }

    @Override
    protected int getFragmentView() {
        return R.layout.fragment_item_discover;
    }


    @Override
    public void tokenTimeOut(int requestCodeID) {

    }

    @Override
    public void onResponse(boolean isSuccess, int requestCodeID, String resultData) throws Exception {
        // Only code 1146 is handled; replies with any other code are ignored.
        switch (requestCodeID) {
            case 1146:
                BannerBean bannerBean = GsonUtil.getObject(resultData, BannerBean.class);
                // Only a reply with retcode 200 and non-null data changes anything; any other
                // reply leaves the current carousel as it was.
                if (bannerBean.getRetcode()== 200 && bannerBean.getData()!=null) {
                    // Clearing first means a repeated reply replaces the banners instead of
                    // appending duplicates to them.
                    bannerList.clear();
                    imageList.clear();
                    imageTitle.clear();

                    // An empty data list hides both the pager and its indicator rather than
                    // showing a blank carousel.
                    if (bannerBean.getData().size() > 0) {
                        bannerList.addAll(bannerBean.getData());
                        ViewPagerAdapter adapter = new ViewPagerAdapter(bannerList, getActivity());
                        autoScrollViewpager.setAdapter(adapter);
                        // The indicator is given the list size so its count matches the number of
                        // pages, for example 3 for three banners.
                        indicator.setUpWidthViewPager(autoScrollViewpager, bannerList.size());
                        autoScrollViewpager.startAutoPlay();
                        adapter.setIOnItemClick(new ViewPagerAdapter.IOnItemClick() {
                            @Override
                            public void onItemClick(int position) {
                                // A logged-out user is sent to login, and both the analytics event
                                // and the navigation are skipped.
                                if (!SharedPreferencesUtils.isLogin(getActivity())){
                                    startActivity(new Intent(getActivity(), LoginActivity.class));
                                    return;
                                }
                                MobclickAgent.onEvent(getActivity(),"bannerClick");
                                OnViewPageClick(position);
                            }
                        });
                    } else {
                        autoScrollViewpager.setVisibility(View.GONE);
                        indicator.setVisibility(View.GONE);
                    }
                }
                break;
        }
    }
    /**
     * The position must be valid for bannerList; forward types other than 2 to 6 fall through the
     * switch and open nothing.
     */
    public void OnViewPageClick(int position) {
        // forward type of the banner decides the target screen
        switch (bannerList.get(position).getForwardType()) {
            case 3:
                // When the helper reports a quick repeat tap, the method returns without opening a
                // second screen.
                if (FastCilckOneUtil.isFastClick()) return;
                startActivity(new Intent(getActivity(), ActiveDetailActivity.class)
                        .putExtra("id", bannerList.get(position).getForwardDetail()));
                break;
            case 2:
                if (FastCilckOneUtil.isFastClick()) return;
                startActivity(new Intent(getActivity(), VideoDetailActivity.class)
                        .putExtra("id", bannerList.get(position).getForwardDetail()));
                break;
            case 4:
                if (FastCilckOneUtil.isFastClick()) return;
                startActivity(new Intent(getActivity(), BannerDiscoverDetailActivity.class)
                        .putExtra("id", bannerList.get(position).getAdvId()));
                break;
            case 5:
                if (FastCilckOneUtil.isFastClick()) return;
                startActivity(new Intent(getActivity(), WebViewActivity.class)
                        .putExtra("url", bannerList.get(position).getForwardDetail()));
                break;
            case 6:
                if (FastCilckOneUtil.isFastClick()) return;
                // Activity category 2 picks one page path and any other category the other; both
                // append the forwardDetail as id and the stored userId as uid, which is empty when
                // no userId is stored.
                if (bannerList.get(position).getActivityCategory()==2){
                    startActivity(new Intent(getActivity(), WebViewActivity.class)
                            .putExtra("url","https://h5.app-host.example/activity/cywz/index?id="+bannerList.get(position).getForwardDetail()+"&uid="+SharedPreferencesUtils.getParam(getActivity(), "userId", "")));
                }else {
                    startActivity(new Intent(getActivity(), WebViewActivity.class)
                            .putExtra("url","https://h5.app-host.example/activity/index?id="+bannerList.get(position).getForwardDetail()+"&uid="+SharedPreferencesUtils.getParam(getActivity(), "userId", "")));
                }

                break;
        }
    }

    @Override
    public void onDestroy() {
        // Only delegates to the base class; the carousel's auto play is not stopped here.
        super.onDestroy();
    }
}
