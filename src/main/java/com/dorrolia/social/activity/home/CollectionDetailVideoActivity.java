/*
 * Plays the videos of one collection in a vertical pager, starting on the work named in the intent
 * and loading further pages of ten as the user nears either end. Each network reply arrives in
 * onResponse, which appends or prepends the page and refreshes the adapter. On the first reply it
 * also jumps to the entry work and preloads a neighbouring page. One VideoProxy view is shared by
 * all pages: the page transformer detaches it from pages that move away, and loadData attaches it
 * to the page that settles at the centre. mPrePageNo and mNextPrePageNO bound the pages already
 * held, so later replies extend the list only outward.
 */
package com.dorrolia.social.activity.home;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.base.widget.LoadingView;
import com.android.base.widget.VerticalViewPager;
import com.bumptech.glide.Glide;
import com.dorrolia.social.R;
import com.dorrolia.social.bean.CollectionBean;
import com.dorrolia.social.bean.VideoInfoBean;
import com.dorrolia.social.common.BaseActivity;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.tcg.xiaoshipin.VideoProxy;
import com.dorrolia.social.util.GsonUtil;
import com.dorrolia.social.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CollectionDetailVideoActivity extends BaseActivity implements NetCallBack {

    /**
     * Distance from either end of the list at which loadData asks for the neighbouring page. With
     * 20 items, reaching index 17 going down or index 2 going up triggers a request.
     */
    private static int PRELOAD_OFFSET = 3;
    /**
     * Stays true until the first reply is handled; that reply sets both page bounds and picks the
     * entry position.
     */
    private boolean mIsFirst = true;
    @BindView(R.id.rly_root)
    RelativeLayout rlyRoot;
    @BindView(R.id.view_pager)
    VerticalViewPager mViewPager;
    @BindView(R.id.activity_view_loading)
    LoadingView mLoadView;
    private VideoProxy mLiveProxy;
    private PagerAdapter mPagerAdapter;
    /**
     * Index of the page the pager is on, kept in step by onPageScrolled and read by the
     * transformer and by onResponse.
     */
    private int mCurrentItem;
    /**
     * Raised only around notifyDataSetChanged, so the scroll listener and the transformer ignore
     * the callbacks that the refresh itself causes.
     */
    private boolean mIsNotifyData;
    private String id, uid, itemId;
    private int mPageNo, mPages;
    /**
     * Lowest and highest page numbers held in mList. Both stay 0 until the first reply sets them
     * to its page.
     */
    private int mPrePageNo = 0, mNextPrePageNO = 0;
    /**
     * Direction of the latest request, replaced in onResponse by the direction of the returned
     * page. onResponse reads it to append or prepend.
     */
    private boolean isNext;
    /**
     * The position loadData last played, or -1 when none. Comparing a new position against it
     * gives the scroll direction.
     */
    private int mLastPosition = -1;

    private List<VideoInfoBean> mList = new ArrayList<>();

    @Override
    protected int getContentView() {
        return R.layout.activity_collection_detail_video;
    }

    @Override
    protected void init() {
        id = getIntent().getStringExtra("id");
        uid = getIntent().getStringExtra("uid");
        itemId = getIntent().getStringExtra("itemId");
        // Page that contains the entry work, defaulting to 1; initData treats 0 as 1.
        mPageNo = getIntent().getIntExtra("page",1);
        initView();
        mLiveProxy = new VideoProxy(this);
        initData();
    }

    private void initData() {
        mIsFirst = true;
        mLastPosition = -1;
        mPrePageNo = 0;
        mNextPrePageNO = 0;
        mList.clear();
        getListInfo(mPageNo==0?1:mPageNo,true);
    }

    private void getListInfo(int page, boolean isNext) {

        // Stored before posting. The first reply takes its side from this value, while later
        // replies replace it based on their page number.
        this.isNext = isNext;

        HashMap<String, Object> map = new HashMap<>();
        map.put("uid",uid);
        map.put("collectId", id);
        map.put("pageSize",10);
        map.put("pageNum",page);
        map.put("releaseStatus",1);

        // onResponse matches request code 1070, and the reply is delivered back to this activity
        // as its NetCallBack.
        postJson(map, "https://api.social.example/uc/v1/user/center/vod/page", 1070,this);
    }

    private void initView() {
        mLoadView.show();
        mViewPager = findViewById(R.id.view_pager);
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
                LogUtil.e("setPageTransformer",position + "");
                // Every page carries its adapter position as its view id (set in instantiateItem),
                // which is why container ids are compared with mCurrentItem.
                if (mList.size() == 0 || mIsNotifyData) return;
                ViewGroup container = (ViewGroup) page;
                // A negative position means the page lies before the centred one. If it is not the
                // current page, its player view is taken out and the proxy is told.
                if (position < 0) {
                    if (container.getId() != mCurrentItem) {

                        View avRootView = container.findViewById(R.id.audience_play_root);
                        if (avRootView != null
                                && avRootView.getParent() != null
                                && avRootView.getParent() instanceof ViewGroup) {
                            ViewGroup parent = (ViewGroup) avRootView.getParent();
                            parent.removeView(avRootView);
                            mLiveProxy.onRemove();
                        }
                    }
                }

                // The shared player is moved only when the current page sits exactly at the centre
                // and differs from the last played one, so repeated transform calls for the same
                // page do not reload it.
                if (container.getId() == mCurrentItem
                        && position == 0
                        && mCurrentItem != mLastPosition) {
                    View avRootView = mLiveProxy.getRootView();
                    if (avRootView.getParent() != null && avRootView.getParent() instanceof ViewGroup) {
                        ViewGroup parent = (ViewGroup) avRootView.getParent();
                        parent.removeView(avRootView);
                        mLiveProxy.onRemove();
                    }
                    loadData(container, mCurrentItem);
                }
            }
        });
    }

    @Override
    public void onResponse(boolean success, int requestCode, String result) throws Exception {
        if (requestCode == 1070) {
            CollectionBean collectionBean = GsonUtil.getObject(result, CollectionBean.class);
            if (collectionBean.getRetcode() == 200 && collectionBean.getData() != null) {
                List<VideoInfoBean> data = collectionBean.getData().getList();
                int pageNum = collectionBean.getData().getPageNum();
                if (!mIsFirst) {
                    // The returned page decides the side; a page already loaded is dropped.
                    if (pageNum > mNextPrePageNO) isNext = true;
                    else if (pageNum < mPrePageNo) isNext = false;
                    else return;
                }
                if(isNext){
                    this.mList.addAll(data);
                }else {
                    // Inserting from the last item to the first at index 0 keeps the page's order:
                    // data [a,b,c] put before [x] gives [c,x], then [b,c,x], then [a,b,c,x].
                    for (int i = data.size() - 1; i >= 0; i--) {
                        VideoInfoBean entity = data.get(i);
                        this.mList.add(0,entity);
                    }
                }

                mPageNo = collectionBean.getData().getPageNum();
                mPages = collectionBean.getData().getPages();
                mIsNotifyData = true;
                mPagerAdapter.notifyDataSetChanged();
                mIsNotifyData = false;

                if (!isNext) {

                    // Prepending shifts every existing item down by the page size, so the pager
                    // jumps ahead to stay on the same video. For example, watching index 1 when 10
                    // items arrive means moving to index 11. The player view is then moved into
                    // that page.
                    int currentItem = mCurrentItem + data.size();
                    mViewPager.setCurrentItem(currentItem, false);
                    View avRootView = mLiveProxy.getRootView();
                    if (avRootView.getParent() != null && avRootView.getParent() instanceof ViewGroup) {
                        ViewGroup parent = (ViewGroup) avRootView.getParent();
                        parent.removeView(avRootView);
                    }
                    ((ViewGroup) mViewPager.getCurrentView()).addView(mLiveProxy.getRootView());
                }

                if (mIsFirst) {
                    mIsFirst = false;

                    // The entry page becomes both bounds, so later requests go only to the page
                    // below mPrePageNo or the page above mNextPrePageNO.
                    mPrePageNo = mPageNo;
                    mNextPrePageNO = mPageNo;
                    int target = getEnterPosition(mList);
                    mViewPager.setCurrentItem(target, false);
                    // With no works there is no page to play in: the pager stays empty.
                    if (mList.size() > 0) {
                        loadData((ViewGroup) mViewPager.getCurrentView(), mCurrentItem);
                    }
                    preload(mPageNo,target);
                    mLoadView.hide();

                } else {
                    if(isNext) mNextPrePageNO = mPageNo;
                    else mPrePageNo = mPageNo;
                }
            }
        }
    }

    /**
     * Returns the index whose id, as a string, equals itemId, or 0 when none matches, so an
     * unknown work opens on the first video.
     */
    private int getEnterPosition(List<VideoInfoBean> liveList) {
        for (int i = 0; i < liveList.size(); i++) {
            VideoInfoBean entity = liveList.get(i);
            if (itemId.equals(String.valueOf(entity.getId()))) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public void tokenTimeOut(int requestCode) {

    }

    private class PagerAdapter extends androidx.viewpager.widget.PagerAdapter {

        @Override
        public int getCount() {
            return mList.size();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            LayoutInflater layoutInflater = LayoutInflater.from(container.getContext());
            int layoutResId = R.layout.layout_portrait_video_item;
            View itemView = layoutInflater.inflate(layoutResId, null);
            VideoInfoBean videoInfoBean = mList.get(position);
            ImageView ivBg = itemView.findViewById(R.id.iv_bg);
            Glide.with(CollectionDetailVideoActivity.this).load(videoInfoBean.getThumb()).centerCrop().into(ivBg);
            ImageView imageView = (ImageView) itemView.findViewById(R.id.iv_loading);
            AnimationDrawable frameAnimation = (AnimationDrawable) imageView.getBackground();
            frameAnimation.start();
            // Using the position as the view id lets destroyItem and the page transformer locate a
            // page by its position.
            itemView.setId(position);
            container.addView(itemView);

            return itemView;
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
     * Attaches the shared player to the given page for its item, then uses the move relative to
     * mLastPosition to decide whether to fetch a neighbour page. The checks use equality, so a
     * position that skips past the trigger index sends no request.
     */
    private void loadData(ViewGroup container, int position) {
        VideoInfoBean showLiveTCUserInfo = getActualPositionBean(position);
        mLiveProxy.onAdd(showLiveTCUserInfo);
        container.addView(mLiveProxy.getRootView());
        if(mLastPosition==-1){
            mLastPosition = position;
        }else {
            if(position > mLastPosition){
                //向下
                if (position == mList.size() - PRELOAD_OFFSET) {
                    if (mPages > mNextPrePageNO) {
                        getListInfo(mNextPrePageNO + 1,true);
                    }
                }
                mLastPosition = position;
            }else {
                //向上
                if (position == PRELOAD_OFFSET - 1) {
                    if (mPrePageNo > 1) {
                        getListInfo(mPrePageNo - 1,false);
                    }
                }
                mLastPosition = position;
            }
        }
    }

    /**
     * Called once after the first reply to fetch one neighbour of the entry page. On the last page
     * it fetches the previous page, on page 1 the next page, and otherwise the side whose end the
     * entry position is within PRELOAD_OFFSET of. Example: entering page 3 of 5 at index 1
     * requests page 2, which is prepended.
     */
    private void preload(int pageNo,int position){
        if (mList.size() > 0) {
            if (mPageNo > 1 && mPages == pageNo) {
                getListInfo(pageNo - 1,false);
            } else if (pageNo == 1 && mPages > 1) {
                getListInfo(pageNo + 1,true);
            } else if (pageNo > 1 && position < PRELOAD_OFFSET) {
                getListInfo(pageNo - 1,false);
            } else if (pageNo > 1 && position >= mList.size() - PRELOAD_OFFSET) {
                getListInfo(pageNo + 1,true);
            }
        }
    }

    private VideoInfoBean getActualPositionBean(int position) {
        return mList.get(position);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
