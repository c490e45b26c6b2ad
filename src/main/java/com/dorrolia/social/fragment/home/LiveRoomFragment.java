/*
 * Shows live rooms as full-screen pages in a vertical pager and moves one shared player view,
 * owned by LiveProxy, onto whichever page the user settles on. lazyInit builds the pager, creates
 * the proxy and requests the first page of rooms. The page transformer detaches the player from
 * pages scrolled away and, once a new page sits at offset 0, calls loadData to attach it and hand
 * over that page's bean. loadData also requests more rooms as the user nears either end of the
 * list, and lifecycle and configuration callbacks are passed on to the proxy.
 */
package com.dorrolia.social.fragment.home;

import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.android.base.widget.LoadingView;
import com.android.base.widget.VerticalViewPager;
import com.dorrolia.social.R;
import com.dorrolia.social.bean.LiveItemBean;
import com.dorrolia.social.common.BaseFragment;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.live.LiveProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiveRoomFragment extends BaseFragment implements NetCallBack {
    @BindView(R.id.view_pager)
    VerticalViewPager mViewPager;
    @BindView(R.id.activity_view_loading)
    LoadingView mLoadView;
    @BindView(R.id.rly_root)
    RelativeLayout rlyRoot;
    private PagerAdapter mPagerAdapter;
    private boolean mIsFirst = true;

    /**
     * mPageNo stays 0 unless set elsewhere, and initData treats 0 as page 1; mPages is the total
     * page count that loadData and preload compare against.
     */
    private int mPageNo;
    private int mPages;
    /**
     * Page numbers that preloading steps from: loadData asks for mPrePageNo - 1 when moving to
     * lower positions and mNextPrePageNO + 1 when moving to higher ones; initData resets both to
     * 0.
     */
    private int mPrePageNo = 0;
    private int mNextPrePageNO = 0;

    /**
     * Pager position last reported by onPageScrolled; the transformer matches it against page ids,
     * which instantiateItem sets to the page's position.
     */
    private int mCurrentItem;
    /**
     * Position that last received the player, or -1 before the first one, in which case loadData
     * only records it and skips preloading.
     */
    private int mLastPosition = -1;

    private LiveProxy mLiveProxy;
    /**
     * Set only around the adapter refresh in initData, so the scroll listener and transformer
     * ignore the callbacks that refresh triggers.
     */
    private boolean mIsNotifyData;

    private String mLiveId = "";

    private List<LiveItemBean> mList = new ArrayList<>();

    /**
     * Distance from either end of the list at which loadData requests another page.
     */
    private static int PRELOAD_OFFSET = 3;


    @Override
    protected int getFragmentView() {
        return R.layout.fragment_live;
    }

    @Override
    public void lazyInit(View view, @Nullable Bundle savedInstanceState) {
        initView();
        mLiveProxy = new LiveProxy(getActivity());
        initData();
    }

    private void initData() {
        mIsFirst = true;
        mLastPosition = -1;
        mPrePageNo = 0;
        mNextPrePageNO = 0;
        mList.clear();
        int pageNo = mPageNo == 0 ? 1 : mPageNo;
        getListInfo(pageNo, true);
        mViewPager.setCurrentItem(0, false);
        mIsNotifyData = true;
        mPagerAdapter.notifyDataSetChanged();
        mIsNotifyData = false;
    }

    private void getListInfo(int pageNo, boolean isNextPage) {
        Map<String, Object> params = new HashMap<>();
        params.put("isFollow", 0);
        params.put("pageNum", pageNo);
        params.put("pageSize", 10);
        // Posts the page request with this fragment as callback; onResponse recognises the answer
        // by the same request code.
        postJson(params, "https://api.host.example/uc/v1/live/page", 1066, this);
    }


    private void initView() {
        mLoadView.show();
        mPagerAdapter = new PagerAdapter();
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (mIsNotifyData) return;
                mCurrentItem = position;
            }
        });

        mViewPager.setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(@NonNull View page, float position) {
                if (mList.size() == 0 || mIsNotifyData) return;
                ViewGroup frame = (ViewGroup) page;

                // A page moving off above the viewport that is not the current item loses its
                // player view, and the proxy is told it was removed.
                if (position < 0) {
                    if (frame.getId() != mCurrentItem) {
                        View playerRoot = frame.findViewById(R.id.audience_play_root);
                        if (playerRoot != null) {
                            if (playerRoot.getParent() != null && (playerRoot.getParent() instanceof ViewGroup)) {
                                ((ViewGroup) playerRoot.getParent()).removeView(playerRoot);
                                mLiveProxy.onRemove();
                            }
                        }
                    }
                }

                // Acts only once the current page is fully settled and differs from the page that
                // last got the player, so the player is attached once per page change; it is
                // detached from its old parent first because a view can have only one parent, then
                // loadData adds it here.
                if ((frame.getId() == mCurrentItem) && (position == 0)) {
                    if (mCurrentItem != mLastPosition) {
                        View localRootView = mLiveProxy.getRootView();

                        if ((localRootView.getParent() != null) && (localRootView.getParent() instanceof ViewGroup)) {
                            ((ViewGroup) (localRootView.getParent())).removeView(localRootView);
                            mLiveProxy.onRemove();
                        }

                        loadData(frame, mCurrentItem);
                    }
                }
            }
        });
    }

    /**
     * Pages are built from mList by position, and each page root carries its position as view id
     * so destroyItem and the transformer can find it by that id.
     */
    private class PagerAdapter extends androidx.viewpager.widget.PagerAdapter {
        @Override
        public int getCount() {
            return mList.size();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            final View root = LayoutInflater.from(container.getContext()).inflate(R.layout.layout_portrait_live_item, null);
            final LiveItemBean bean = mList.get(position);
            ImageView ivBg = root.findViewById(R.id.iv_bg);

            ImageView ivLoading = root.findViewById(R.id.iv_loading);
            // The loading image's background must be an AnimationDrawable, or this cast throws
            // ClassCastException.
            AnimationDrawable background = (AnimationDrawable) ivLoading.getBackground();
            background.start();
            root.setId(position);
            container.addView(root);
            return root;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView(container.findViewById(position));
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    }


    /**
     * Attaches the shared player to the page and passes it the room at cur_pos, then compares
     * cur_pos with mLastPosition to tell the swipe direction before deciding on preloading.
     */
    private void loadData(ViewGroup parent, final int cur_pos) {
        LiveItemBean liveInfo = getActualPositionBean(cur_pos);
        parent.addView(mLiveProxy.getRootView());
        mLiveProxy.onAdd(liveInfo);
        if (mLastPosition == -1) {
            mLastPosition = cur_pos;
        } else {
            if (cur_pos > mLastPosition) {
                // Forward: with 10 items, arriving at index 7 requests page mNextPrePageNO + 1, as
                // long as mNextPrePageNO is below mPages.
                if (cur_pos == (mList.size() - PRELOAD_OFFSET)) {
                    if (mPages > mNextPrePageNO) {
                        getListInfo(mNextPrePageNO + 1, true);
                    }
                }
                mLastPosition = cur_pos;
            } else {
                // Backward: arriving at index 2 requests page mPrePageNo - 1, and only when that
                // page number is at least 1.
                if (cur_pos == (PRELOAD_OFFSET - 1)) {
                    if (mPrePageNo > 1) {
                        getListInfo(mPrePageNo - 1, false);
                    }
                }
                mLastPosition = cur_pos;
            }
        }
    }

    private LiveItemBean getActualPositionBean(int position) {
        return mList.get(position);
    }


    @Override
    public void onResponse(boolean isSuccess, int requestCode, String data) throws Exception {
        if (requestCode == 1066) {
            mLoadView.hide();
        }
    }

    @Override
    public void tokenTimeOut(int requestCode) {

    }

    /**
     * Picks one neighbouring page to fetch and does nothing on an empty list. When mPageNo is
     * above 1 and pageNoFlip is the last page, it fetches the previous page. On page 1 with more
     * pages, it fetches page 2. Otherwise, on a later page, it fetches the previous page when
     * indexFlip is below 3 and the next page when indexFlip is within 3 of the list end, e.g.
     * index 8 of 10.
     */
    private void preload(int pageNoFlip, int indexFlip) {
        if (mList.size() > 0) {
            if (mPageNo > 1) {
                if (mPages == pageNoFlip) {
                    getListInfo(pageNoFlip - 1, false);
                    return;
                }
            }
            if (pageNoFlip == 1) {
                if (mPages > 1) {
                    getListInfo(pageNoFlip + 1, true);
                    return;
                }
            }

            if (pageNoFlip > 1) {
                if (indexFlip < PRELOAD_OFFSET) {
                    getListInfo(pageNoFlip - 1, false);
                    return;
                }
                if (indexFlip >= (mList.size() - PRELOAD_OFFSET)) {
                    getListInfo(pageNoFlip + 1, true);
                    return;
                }
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // mLiveProxy is created in lazyInit, so lifecycle callbacks arriving before that has run
        // are skipped; the same check guards the callbacks below.
        if (mLiveProxy == null) {
            return;
        }
        mLiveProxy.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mLiveProxy == null) {
            return;
        }
        mLiveProxy.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mLiveProxy == null) {
            return;
        }
        mLiveProxy.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mLiveProxy == null) {
            return;
        }
        mLiveProxy.onStop();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mLiveProxy == null) {
            return;
        }
        mLiveProxy.onDestroy();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Vertical paging is enabled only in portrait and turned off in any other orientation, and
        // the proxy then receives the new configuration too.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            mViewPager.setEnableScroll(true);
        } else {
            mViewPager.setEnableScroll(false);
        }
        if (mLiveProxy != null) {
            mLiveProxy.onConfigurationChanged(newConfig);
        }
    }

}
