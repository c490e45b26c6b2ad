/*
 * Plays a vertical feed of videos in which every pager page creates its own TXVodPlayer with
 * autoplay off, and updatePlayState decides which one runs. A player resumes only when its pos
 * equals mCurrentPosition and the user hint, the parent flag and isResumed all hold; every other
 * player is paused. getDataList posts a request and onResponse either replaces or extends mList,
 * notifies MyPagerAdapter and re-runs updatePlayState. A charged video not yet bought stays paused
 * and starts the chain user info, wallet, pay dialog, buy; a successful buy marks it bought and
 * plays it. Likes, follows, saves and EventBus messages act on the page shown.
 */
package com.dorrolia.social.fragment.home;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.arialyy.annotations.Download;
import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.task.DownloadTask;
import com.dorrolia.social.R;
import com.dorrolia.social.activity.home.VideoDetailActivity;
import com.dorrolia.social.activity.login.LoginActivity;
import com.dorrolia.social.activity.mine.PersonActivity;
import com.dorrolia.social.activity.mine.VipActivity;
import com.dorrolia.social.bean.AccountBean;
import com.dorrolia.social.bean.MyCenterBean;
import com.dorrolia.social.bean.SuccessBaseBean;
import com.dorrolia.social.bean.VideoDetailBean;
import com.dorrolia.social.bean.VideoInfoBean;
import com.dorrolia.social.bean.VideoListInfo;
import com.dorrolia.social.bean.event.HomeFragmentEvent;
import com.dorrolia.social.bean.event.PersonEvent;
import com.dorrolia.social.bean.event.TCVodPlayerFragmentEvent;
import com.dorrolia.social.common.BaseFragment;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.tcg.xiaoshipin.PlayerInfo;
import com.dorrolia.social.util.GsonUtil;
import com.dorrolia.social.util.ImageLoadUtil;
import com.dorrolia.social.util.SharedPreferencesUtils;
import com.dorrolia.social.util.StringUtil;
import com.dorrolia.social.util.TimeUtil;
import com.dorrolia.social.util.UiUtil;
import com.dorrolia.social.view.dialog.PayVideoDialog;
import com.opensource.svgaplayer.SVGAImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import fr.castorflex.android.verticalviewpager.VerticalViewPager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Vertical swipe-to-play video feed: type 3 recommend, 4 follow (login needed), 6 a single video
 * (id). Pages of 10 come from recommend/query (1006) or detail/query (1007); each page owns a
 * TXVodPlayer and only the selected one plays while both this fragment and its parent are shown.
 */
public class TCVodPlayerFragment extends BaseFragment implements ITXVodPlayListener, NetCallBack {
    /**
     * These view fields are not assigned in this class, yet lazyInit and later code dereference
     * them, so they must be bound before lazyInit runs.
     */
    VerticalViewPager mVerticalViewPager;
    SVGAImageView svgView;
    View view_no_like;
    View view_no_friend;
    View view_no_data;
    SmartRefreshLayout refreshLayoutMain;
    ImageView ivVipExclusive;
    RecyclerView recyclerViewNearly;
    TextView tvNearly;
    TextView tvGuanzhu1;
    TextView tvGuanzhu2;
    TextView tvFeiend1;
    TextView tvFeiend2;

    private int type;
    private String id;
    /**
     * Two of the three gates in updatePlayState; they are set by setUserVisibleHint and
     * setParentVisibleToUser, each of which re-evaluates playback at once.
     */
    private boolean isVisibleToUser;
    private boolean parentVisibleToUser;
    /**
     * Set only by lazyInit; refreshDataList returns early without it, and onDestroy unregisters
     * EventBus and Aria only when it is true.
     */
    private boolean initialized;
    /**
     * mList backs the adapter. players holds one entry per page currently instantiated:
     * instantiateItem adds it and destroyItem removes it, so it usually covers only the pages the
     * pager keeps alive.
     */
    private final List<VideoInfoBean> mList = new ArrayList<>();
    private final List<PlayerInfo> players = new ArrayList<>();
    private MyPagerAdapter mPagerAdapter;
    private int mCurrentPosition;
    /**
     * mPageNo is the last page applied, mPages the page count the server reports, and
     * mRequestPageNo the page of the request in flight. mPages stays 1 for type 6, so that feed
     * never asks for a second page.
     */
    private int mPageNo = 1;
    private int mPages = 1;
    private int mRequestPageNo = 1;
    /**
     * Allows one feed request at a time: a second call is dropped, not queued, until onResponse or
     * tokenTimeOut clears the flag.
     */
    private boolean loading;
    /**
     * Target of the most recent save; onTaskComplete reads it to send the media scan.
     */
    private File downLoadFile;
    private PayVideoDialog payDialog;//支付对话框
    /**
     * ye is the balance from the wallet response (1118). vipSpec, isVip and isCompany come from
     * the user info response (1017). All four are passed to PayVideoDialog.
     */
    private double ye = 0.0;
    private String vipSpec = "升级VIP";
    private boolean isVip;
    private int isCompany;

    public static TCVodPlayerFragment newInstance() {
        return new TCVodPlayerFragment();
    }

    /**
     * Must be called before lazyInit, because getDataList reads type and, for type 6, id. Returns
     * this so it can be chained after newInstance.
     */
    public TCVodPlayerFragment setData(int type, String id, boolean isNotice) {
        this.type = type;
        this.id = id;
        return this;
    }

    /**
     * Called by the parent fragment as it is shown or hidden; playback needs this flag as well as
     * the user hint.
     */
    public void setParentVisibleToUser(boolean visibleToUser) {
        parentVisibleToUser = visibleToUser;
        updatePlayState();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        updatePlayState();
    }

    @Override
    protected int getFragmentView() {
        return R.layout.fragment_player;
    }

    @Override
    public void lazyInit(View view, Bundle savedInstanceState) {
        initialized = true;
        EventBus.getDefault().register(this);
        Aria.download(this).register();
        recyclerViewNearly.setVisibility(View.GONE);
        tvNearly.setVisibility(View.GONE);
        mPagerAdapter = new MyPagerAdapter();
        mVerticalViewPager.setAdapter(mPagerAdapter);
        mVerticalViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mCurrentPosition = position;
                updatePlayState();
                // Prefetch: with 10 videos loaded, selecting position 7 (10 - 3) while mPageNo is
                // 1 and mPages is 3 requests page 2. The loading flag keeps quick swipes from
                // sending duplicates.
                if (position >= mList.size() - 3 && mPageNo < mPages) {
                    getDataList(mPageNo + 1);
                }
            }
        });
        refreshLayoutMain.setOnRefreshListener(refreshLayout -> refreshDataList());
        refreshDataList();
    }

    /**
     * Reloads from the first page; the follow feed without login shows its empty view instead.
     */
    public void refreshDataList() {
        if (!initialized) {
            return;
        }
        // The follow feed needs a stored userId; without one, the pull-to-refresh spinner is
        // stopped and the empty view shown, with no request.
        if (type == 4 && StringUtil.isEmpty((String) SharedPreferencesUtils.getParam(getActivity(), "userId", ""))) {
            refreshLayoutMain.finishRefresh();
            showEmpty();
            return;
        }
        getDataList(1);
    }

    /**
     * Type 6 ignores pageNo and fetches one video by id (1007). Other types send pageNum, a page
     * size of 10, server type 2 for the follow feed and 1 otherwise, and the category stored under
     * "videoCateId" when it is not empty.
     */
    private void getDataList(int pageNo) {
        if (loading) {
            return;
        }
        loading = true;
        mRequestPageNo = pageNo;
        HashMap<String, Object> map = new HashMap<>();
        if (type == 6) {
            map.put("id", id);
            postJson(map, "https://api.social.example/uc/v1/vod/detail/query", 1007, this);
            return;
        }
        map.put("pageNum", pageNo);
        map.put("pageSize", 10);
        map.put("type", type == 4 ? 2 : 1);
        String cateId = (String) SharedPreferencesUtils.getParam(getActivity(), "videoCateId", "");
        if (!StringUtil.isEmpty(cateId)) {
            map.put("cateId", cateId);
        }
        postJson(map, "https://api.social.example/uc/v1/vod/recommend/query", 1006, this);
    }

    /**
     * Moves to the next video when this feed is the one on screen.
     */
    public void refreshAdapter() {
        if (isVisibleToUser && parentVisibleToUser && mVerticalViewPager != null && mList.size() > mCurrentPosition + 1) {
            mVerticalViewPager.setCurrentItem(mCurrentPosition + 1, false);
        }
    }

    /**
     * Message "1" seeks the current player to the event's position, and "4" advances one video.
     * "2" or "3" re-fetch user info only while the pay dialog is up; the wallet response then
     * replaces the dialog with fresh figures.
     */
    @Subscribe
    public void refreshData(TCVodPlayerFragmentEvent event) {
        PlayerInfo current = findPlayer(mCurrentPosition);
        if ("1".equals(event.getMessage()) && current != null) {
            current.vodPlayer.seek(event.getPosition());
        } else if ("4".equals(event.getMessage())) {
            refreshAdapter();
        } else if (("2".equals(event.getMessage()) || "3".equals(event.getMessage())) && payDialog != null && payDialog.isShowing()) {
            getUserInfo();
        }
    }

    /**
     * Walks every live player. The current page of a charged, unbought video is held paused and,
     * unless the dialog is already showing, starts the pay chain. The play icon on the current
     * page, found by its position tag, is shown whenever playback is not allowed.
     */
    private void updatePlayState() {
        boolean play = isVisibleToUser && parentVisibleToUser && isResumed();
        for (PlayerInfo info : players) {
            if (play && info.pos == mCurrentPosition && ifPay(mList.get(info.pos))) {
                info.vodPlayer.pause();
                if (payDialog == null || !payDialog.isShowing()) {
                    getUserInfo();//获取个人信息
                }
            } else if (play && info.pos == mCurrentPosition) {
                info.vodPlayer.resume();
            } else {
                info.vodPlayer.pause();
            }
        }
        View page = mVerticalViewPager == null ? null : mVerticalViewPager.findViewWithTag(mCurrentPosition);
        if (page != null) {
            page.findViewById(R.id.iv_play).setVisibility(play ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * As in TCVodPlayerTwoFragment: another user's charged video (isCharge 1, price above 0) not
     * yet bought waits for the pay chain user info (1017), wallet (1118), PayVideoDialog, buy (1119).
     */
    private boolean ifPay(VideoInfoBean info) {
        // The stored userId is turned into a string before comparing, so the owner never pays.
        // Example: another user's video with isCharge 1, price 5 and isBuyed 0 gives true; once
        // isBuyed is 1 it gives false.
        return !("" + SharedPreferencesUtils.getParam(getActivity(), "userId", "")).equals(info.getUid()) && info.getIsCharge() == 1 && info.getPrice() > 0 && info.getIsBuyed() != 1;
    }

    private void getUserInfo() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", SharedPreferencesUtils.getParam(getActivity(), "userId", ""));
        postJson(map, "https://api.social.example/uc/v1/user/center/base/query", 1017, this);
    }

    /**
     * Linear search by position. Returns null when that page is not instantiated, for instance
     * before the first response arrives.
     */
    private PlayerInfo findPlayer(int pos) {
        for (PlayerInfo info : players) {
            if (info.pos == pos) {
                return info;
            }
        }
        return null;
    }

    /**
     * Only an empty list shows a placeholder: the no-friend view for the follow feed and the
     * no-data view for the others. The no-like view is always hidden here.
     */
    private void showEmpty() {
        boolean empty = mList.isEmpty();
        view_no_friend.setVisibility(empty && type == 4 ? View.VISIBLE : View.GONE);
        view_no_like.setVisibility(View.GONE);
        view_no_data.setVisibility(empty && type != 4 ? View.VISIBLE : View.GONE);
    }

    /**
     * Opens the login screen and returns false when no userId is stored, so callers stop before
     * sending requests that need an account.
     */
    private boolean checkLogin() {
        if (StringUtil.isEmpty((String) SharedPreferencesUtils.getParam(getActivity(), "userId", ""))) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
            return false;
        }
        return true;
    }

    @Override
    public void onResponse(boolean isSuccess, int requestCode, String data) throws Exception {
        switch (requestCode) {
            case 1006:
            case 1007:
                loading = false;
                refreshLayoutMain.finishRefresh();
                List<VideoInfoBean> page = new ArrayList<>();
                // A later page keeps the current mPageNo unless the server reports its own
                // pageNum, so a failed next-page response leaves mPageNo unchanged and the same
                // page is asked for again on the next qualifying swipe. A first-page response
                // falls back to 1.
                int pageNo = mRequestPageNo > 1 ? mPageNo : 1;
                if (requestCode == 1006) {
                    VideoListInfo info = GsonUtil.getObject(data, VideoListInfo.class);
                    if (info.getRetcode() == 200 && info.getData() != null) {
                        page.addAll(info.getData().getList());
                        pageNo = info.getData().getPageNum();
                        mPages = info.getData().getPages();
                    }
                } else {
                    VideoDetailBean detail = GsonUtil.getObject(data, VideoDetailBean.class);
                    if (detail.getData() != null) {
                        page.add(detail.getData());
                    }
                }
                // For a first-page response, the list is cleared and the position reset before
                // notifying the adapter. Because getItemPosition returns POSITION_NONE, every page
                // and player is then rebuilt from index 0.
                if (mRequestPageNo <= 1) {
                    mList.clear();
                    mCurrentPosition = 0;
                }
                mPageNo = pageNo;
                mList.addAll(page);
                mPagerAdapter.notifyDataSetChanged();
                if (mRequestPageNo <= 1) {
                    mVerticalViewPager.setCurrentItem(0, false);
                }
                showEmpty();
                updatePlayState();
                break;
            // Like, unlike and follow replies only surface an error message; the change bindPage
            // already made on screen stays as it is.
            case 1028:
            case 1029:
            case 1030:
                SuccessBaseBean bean = GsonUtil.getObject(data, SuccessBaseBean.class);
                if (bean.getRetcode() != 200) {
                    showMessage("" + bean.getMsg());
                }
                break;
            case 1017:
                MyCenterBean myCenterBean = GsonUtil.getObject(data, MyCenterBean.class);
                if (myCenterBean.getRetcode() == 200 && myCenterBean.getData() != null) {
                    // No VIP record means not VIP. An expiry date already past gives the expired
                    // label. A date TimeUtil cannot parse falls back to not VIP. Only a successful
                    // reply goes on to the wallet request.
                    if (myCenterBean.getData().getUserVip() == null) {
                        isVip = false;
                        vipSpec = "升级VIP";
                    } else {
                        try {
                            if (System.currentTimeMillis() > TimeUtil.dateToLong(myCenterBean.getData().getUserVip().getVipExpireDate())) {
                                vipSpec = "VIP已过期";
                                isVip = false;
                            } else {
                                isVip = true;
                                vipSpec = "会员有效期：" + UiUtil.removeTimeHms(myCenterBean.getData().getUserVip().getVipExpireDate());
                            }
                        } catch (Exception e) {
                            isVip = false;
                            vipSpec = "升级VIP";
                        }
                    }
                    isCompany = myCenterBean.getData().getIsCompany();
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("default", "");
                    postJson(map, "https://api.social.example/uc/v1/user/wallet/account/query", 1118, this);
                }
                break;
            case 1118://账户和等级
                AccountBean accountPay = GsonUtil.getObject(data, AccountBean.class);
                if (accountPay.getRetcode() == 200 && accountPay.getData() != null) {
                    // Takes the money of the entry whose currency is "x"; if several match the
                    // last wins, and if none match ye keeps its previous value, starting at 0.0.
                    for (int i = 0; i < accountPay.getData().size(); i++) {
                        if ("x".equals(accountPay.getData().get(i).getCurrency())) {
                            ye = accountPay.getData().get(i).getMoney();
                        }
                    }
                    // The previous dialog is dismissed so only one is ever showing. The price
                    // shown is that of the video at mCurrentPosition when the reply arrives.
                    if (payDialog != null) {
                        payDialog.dismiss();
                    }
                    payDialog = new PayVideoDialog(getActivity(), R.style.ScreenTheme, 2, mList.get(mCurrentPosition).getPrice(), ye, vipSpec, isVip, isCompany);
                    payDialog.show();
                    payDialog.setOnChooseListener(new PayVideoDialog.OnChooseListener() {
                        @Override
                        public void takeConfirm() {
                            HashMap<String, Object> map = new HashMap<>();
                            map.put("vodId", mList.get(mCurrentPosition).getId());
                            postJson(map, "https://api.social.example/uc/v1/vod/buy", 1119, TCVodPlayerFragment.this);
                        }

                        @Override
                        public void takeCancel() {
                            if (mCurrentPosition < mList.size() - 1) {
                                mVerticalViewPager.setCurrentItem(mCurrentPosition + 1);
                            }
                        }
                    });
                }
                break;
            case 1119://付费
                SuccessBaseBean successBaseBean = GsonUtil.getObject(data, SuccessBaseBean.class);
                // Marking the item bought makes ifPay false, so the updatePlayState call below
                // resumes this player. PersonEvent tells other screens the account changed.
                if (successBaseBean.getRetcode() == 200) {
                    showMessage("支付成功");
                    EventBus.getDefault().post(new PersonEvent(""));
                    mList.get(mCurrentPosition).setIsBuyed(1);
                    payDialog.dismiss();
                    updatePlayState();
                } else {
                    showMessage("" + successBaseBean.getMsg());
                }
                break;
        }
    }

    @Override
    public void tokenTimeOut(int requestCode) {
        loading = false;
    }

    public void onViewClicked(View view) {
        // The VIP page needs a login. The other button posts HomeFragmentEvent "4" for the home
        // screen to handle.
        if (view.getId() == R.id.iv_vip_exclusive) {
            if (checkLogin()) {
                startActivity(new Intent(getActivity(), VipActivity.class));
            }
        } else if (view.getId() == R.id.tv_goWDJ) {
            EventBus.getDefault().post(new HomeFragmentEvent("4"));
        }
    }

    private void saveVideo(VideoInfoBean info) {
        // Prefers the watermarked URL and falls back to the plain one; with neither, nothing
        // happens.
        String href = StringUtil.isEmpty(info.getWatermarkHref()) ? info.getHref() : info.getWatermarkHref();
        if (StringUtil.isEmpty(href)) {
            return;
        }
        showProgress("");
        // Named after the current time in milliseconds under the app's external files directory,
        // so saves do not overwrite each other; Aria reports the result through the two callbacks
        // below.
        downLoadFile = new File(getActivity().getExternalFilesDir(null), System.currentTimeMillis() + ".mp4");
        Aria.download(this).load(href).setFilePath(downLoadFile.getPath()).create();
    }

    @Download.onTaskFail
    public void onTaskFail(DownloadTask task, Exception e) {
        hideProgress();
        showMessage("保存失败");
    }

    @Download.onTaskComplete
    public void onTaskComplete(DownloadTask task) {
        hideProgress();
        showMessage("保存成功");
        if (downLoadFile != null) {
            // A media scan request for the saved file so it shows up in gallery apps.
            getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(downLoadFile)));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onPlayEvent(TXVodPlayer player, int event, Bundle param) {
        if (event == TXLiveConstants.PLAY_EVT_PLAY_END) {
            player.seek(0);
            player.resume();
        } else if (event == TXLiveConstants.PLAY_EVT_RCV_FIRST_I_FRAME && mVerticalViewPager != null) {
            for (PlayerInfo info : players) {
                View page = info.vodPlayer == player ? mVerticalViewPager.findViewWithTag(info.pos) : null;
                if (page != null) {
                    page.findViewById(R.id.player_iv_cover).setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onNetStatus(TXVodPlayer player, Bundle status) {
    }

    @Override
    public void onResume() {
        super.onResume();
        updatePlayState();
    }

    @Override
    public void onPause() {
        super.onPause();
        for (PlayerInfo info : players) {
            info.vodPlayer.pause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        for (PlayerInfo info : players) {
            info.vodPlayer.stopPlay(true);
        }
        players.clear();
        if (initialized) {
            Aria.download(this).unRegister();
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Fills one page from its VideoInfoBean and wires its buttons; the listeners capture info, so
     * changes they make live on in mList.
     */
    private void bindPage(View itemView, final VideoInfoBean info) {
        ImageLoadUtil.showImgWithDefault((ImageView) itemView.findViewById(R.id.player_iv_cover), info.getThumb());
        ImageView avatar = itemView.findViewById(R.id.player_civ_avatar);
        ImageLoadUtil.showImgWithDefaultHeader(avatar, info.getHeaderImg());
        avatar.setOnClickListener(v -> startActivity(new Intent(getActivity(), PersonActivity.class).putExtra("id", info.getUid())));
        ((TextView) itemView.findViewById(R.id.tv_item_title)).setText("@" + info.getNickname());
        ((TextView) itemView.findViewById(R.id.tv_find_item_content)).setText(info.getTitle());
        ((TextView) itemView.findViewById(R.id.tv_find_item_comment)).setText(String.valueOf(info.getComments()));
        final ImageView like = itemView.findViewById(R.id.view_collect);
        final TextView likes = itemView.findViewById(R.id.tv_find_item_collect_num);
        like.setSelected(info.getMyLike() == 1);
        likes.setText(String.valueOf(info.getLikes()));
        // The like toggles on screen first and then tells the server. Example: likes 10 with
        // myLike 1 becomes 9 and 0 and posts the cancel request (1029); tapping again restores 10
        // and posts the add request (1028).
        like.setOnClickListener(v -> {
            if (!checkLogin()) {
                return;
            }
            boolean liked = info.getMyLike() == 1;
            info.setMyLike(liked ? 0 : 1);
            info.setLikes(info.getLikes() + (liked ? -1 : 1));
            like.setSelected(!liked);
            likes.setText(String.valueOf(info.getLikes()));
            HashMap<String, Object> map = new HashMap<>();
            map.put("vodId", info.getId());
            postJson(map, liked ? "https://api.social.example/uc/v1/vod/like/cancel" : "https://api.social.example/uc/v1/vod/like/add", liked ? 1029 : 1028, this);
        });
        final ImageView follow = itemView.findViewById(R.id.iv_add);
        // The follow button is hidden on the user's own videos and when relationState is above 0.
        boolean mine = info.getUid() != null && info.getUid().equals(SharedPreferencesUtils.getParam(getActivity(), "userId", ""));
        boolean followed = info.getRelation() != null && info.getRelation().getRelationState() > 0;
        follow.setVisibility(mine || followed ? View.GONE : View.VISIBLE);
        follow.setOnClickListener(v -> {
            if (!checkLogin()) {
                return;
            }
            // Hidden before the reply arrives; a failed reply only shows a message, so the button
            // stays hidden.
            follow.setVisibility(View.GONE);
            HashMap<String, Object> map = new HashMap<>();
            map.put("followUid", info.getUid());
            postJson(map, "https://api.social.example/uc/v1/userinfo/fans/add", 1030, this);
        });
        itemView.findViewById(R.id.iv_comment).setOnClickListener(v -> startActivity(new Intent(getActivity(), VideoDetailActivity.class).putExtra("id", info.getId())));
        // A long press saves only videos marked downloadable or owned by the user, and always
        // consumes the event.
        itemView.setOnLongClickListener(v -> {
            if (info.getIsDownload() == 1 || mine) {
                saveVideo(info);
            }
            return true;
        });
    }

    /**
     * One page per video; the page view is tagged with its position so player events find it.
     */
    class MyPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Makes notifyDataSetChanged destroy and recreate every page, which keeps each page's
            // tag and each player's pos equal to its index after mList is replaced.
            return POSITION_NONE;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            VideoInfoBean info = mList.get(position);
            View itemView = LayoutInflater.from(container.getContext()).inflate(R.layout.view_player_content, container, false);
            itemView.setTag(position);
            bindPage(itemView, info);
            TXCloudVideoView cloudView = itemView.findViewById(R.id.player_cloud_view);
            TXVodPlayer vodPlayer = new TXVodPlayer(getActivity());
            vodPlayer.setRenderRotation(TXLiveConstants.RENDER_ROTATION_PORTRAIT);
            vodPlayer.setRenderMode(TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION);
            vodPlayer.setVodListener(TCVodPlayerFragment.this);
            vodPlayer.setConfig(new TXVodPlayConfig());
            vodPlayer.setAutoPlay(false);
            vodPlayer.setPlayerView(cloudView);
            PlayerInfo playerInfo = new PlayerInfo();
            playerInfo.vodPlayer = vodPlayer;
            playerInfo.playerView = cloudView;
            playerInfo.playURL = info.getHref();
            playerInfo.pos = position;
            players.add(playerInfo);
            vodPlayer.startVodPlay(info.getHref());
            // A tap pauses a playing video. A paused charged video starts the pay chain instead of
            // playing; any other resumes.
            itemView.findViewById(R.id.iv_play).setOnClickListener(v -> {
                if (vodPlayer.isPlaying()) {
                    vodPlayer.pause();
                    v.setVisibility(View.VISIBLE);
                } else if (ifPay(info)) {
                    getUserInfo();
                } else {
                    vodPlayer.resume();
                    v.setVisibility(View.GONE);
                }
            });
            // Tapping the video surface behaves exactly like tapping the play button.
            cloudView.setOnClickListener(v -> itemView.findViewById(R.id.iv_play).performClick());
            container.addView(itemView);
            // The update is posted so it runs after the view is attached; only then can
            // updatePlayState find the page by its tag.
            if (position == mCurrentPosition) {
                itemView.post(TCVodPlayerFragment.this::updatePlayState);
            }
            return itemView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            View view = (View) object;
            for (int i = players.size() - 1; i >= 0; i--) {
                if (view.findViewById(R.id.player_cloud_view) == players.get(i).playerView) {
                    players.get(i).vodPlayer.stopPlay(true);
                    players.remove(i);
                }
            }
            container.removeView(view);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    }
}
