/*
 * Shows a vertically swiped feed of videos with one SuperPlayerView per page. lazyInit first fills
 * mTCLiveInfoList with five fixed entries, then wires the pager and its adapter, then selects the
 * start page. The list must be filled before the adapter is set, because getCount and
 * instantiateItem read it. The adapter inflates each page, records a PlayerInfo for it and starts
 * playback at once for review status 1, pausing any page other than mCurrentPosition. When a page
 * settles at offset 0, the page transformer points the cover, play icon, seek bar and
 * mSuperPlayerView fields at that page and resumes its player, so the lifecycle methods and
 * updatePlayProgress act on the most recently centred page.
 */
package com.dorrolia.social.fragment.home;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.dorrolia.social.R;
import com.dorrolia.social.activity.login.LoginActivity;
import com.dorrolia.social.common.BaseFragment;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.tcg.player.PointSeekBar;
import com.dorrolia.social.tcg.player.SuperPlayerDef;
import com.dorrolia.social.tcg.player.SuperPlayerView;
import com.dorrolia.social.tcg.xiaoshipin.PlayerInfo;
import com.dorrolia.social.tcg.xiaoshipin.TCVideoInfo;
import com.dorrolia.social.util.LogUtil;
import com.tencent.liteav.basic.log.TXCLog;
import com.tencent.qcloud.ugckit.utils.BitmapUtils;
import com.tencent.qcloud.ugckit.utils.TCUserMgr;
import com.tencent.qcloud.ugckit.utils.TelephonyUtil;

import fr.castorflex.android.verticalviewpager.VerticalViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TCSupperPlayerFragment extends BaseFragment implements TelephonyUtil.OnTelephoneListener,
		PointSeekBar.OnSeekBarChangeListener, NetCallBack, SuperPlayerView.OnSuperPlayerViewCallback {
	private static final String TAG = "TCVodPlayerActivity";
	private ImageView mIvCover;
	private ImageView mIvPlay;
	private PointSeekBar mSeekBarProgress;

	@BindView(R.id.vertical_view_pager)
	VerticalViewPager mVerticalViewPager;
	private MyPagerAdapter mPagerAdapter;

	/**
	 * Source of the page count and of each page's URL and review status; the adapter indexes it by
	 * pager position.
	 */
	private List<TCVideoInfo> mTCLiveInfoList = new ArrayList<>();
	/**
	 * Page that initPlayerSDK selects once the adapter is set; initDatas fixes it to 0.
	 */
	private int mInitTCLiveInfoPosition;

	/**
	 * Last position reported by onPageSelected. The adapter pauses new pages whose position
	 * differs from it, and the transformer looks up the centred page's player with it.
	 */
	private int mCurrentPosition;
	/**
	 * Last progress passed to updatePlayProgress, raised to 0 if it was negative.
	 */
	private long mProgress;        // 进度
	/**
	 * Last duration passed to updatePlayProgress, raised to 0 if it was negative.
	 */
	private long mDuration;         // 时长
	/**
	 * Sent as pageNum by getDataList.
	 */
	private int page = 1;
	/**
	 * Player of the page most recently brought to offset 0 by the transformer; it is null until
	 * then, so the lifecycle methods check it before use.
	 */
	private SuperPlayerView mSuperPlayerView;

	@Override
	protected int getFragmentView() {
		return R.layout.fragment_player;
	}

	@Override
	public void lazyInit(final View view, final Bundle savedInstanceState) {
		initView();
	}

	/**
	 * The order matters: data first, then the views and adapter, then the start page. The phone
	 * listener is registered before initPhoneListener starts listening.
	 */
	private void initView() {
		initDatas();
		initViews();
		initPlayerSDK();
		TelephonyUtil.getInstance().setOnTelephoneListener(this);
		TelephonyUtil.getInstance().initPhoneListener();
		try {
			Thread.sleep(500);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	private void initDatas() {
		TCVideoInfo tcLiveInfo1 = new TCVideoInfo();
		tcLiveInfo1.playurl = "http://fs.mv.web.kugou.com/202107231606/e4e4652bd693ae0ab5366910cf0aadce/KGTX/CLTX002/1f48a9831c0fd3255bad4085ab427529.mp4";
		tcLiveInfo1.review_status = 1;

		TCVideoInfo tcLiveInfo2 = new TCVideoInfo();
		tcLiveInfo2.playurl = "https://v-cdn.zjol.com.cn/280443.mp4";
		tcLiveInfo2.review_status = 1;

		TCVideoInfo tcLiveInfo3 = new TCVideoInfo();
		tcLiveInfo3.playurl = "https://v-cdn.zjol.com.cn/276982.mp4";
		tcLiveInfo3.review_status = 1;

		TCVideoInfo tcLiveInfo4 = new TCVideoInfo();
		tcLiveInfo4.playurl = "https://v-cdn.zjol.com.cn/276984.mp4";
		tcLiveInfo4.review_status = 1;

		TCVideoInfo tcLiveInfo5 = new TCVideoInfo();
		tcLiveInfo5.playurl = "https://v-cdn.zjol.com.cn/276985.mp4";
		tcLiveInfo5.review_status = 1;
		mTCLiveInfoList.add(tcLiveInfo1);
		mTCLiveInfoList.add(tcLiveInfo2);
		mTCLiveInfoList.add(tcLiveInfo3);
		mTCLiveInfoList.add(tcLiveInfo4);
		mTCLiveInfoList.add(tcLiveInfo5);
		mInitTCLiveInfoPosition = 0;
	}

	/**
	 * Requests one page of recommended videos, with pageSize 10 and request code 1006; the reply
	 * goes to onResponse because this fragment is passed as the callback.
	 */
	private void getDataList() {
		HashMap params = new HashMap<>();
		params.put("pageNum", page);
		params.put("pageSize", 10);
		postJson(params, "https://api.social.example/uc/v1/vod/recommend/query", 1006, this);
	}

	private void initViews() {
		// Keeps two pages alive on each side, so up to five pages and their players exist at once;
		// with the five fixed entries that is the whole list.
		mVerticalViewPager.setOffscreenPageLimit(2);
		mVerticalViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				Log.d(TAG, "mVerticalViewPager, onPageScrolled position = " + position);
			}

			@Override
			public void onPageSelected(int position) {
				Log.d(TAG, "mVerticalViewPager, onPageSelected position = " + position);
				// The player in mSuperPlayerView at this point is the one the transformer last
				// bound, so it is rewound to 0 and paused, and that page's cover is hidden.
				mCurrentPosition = position;
				Log.d(TAG, "滑动后，让之前的播放器暂停，mTXVodPlayer = " + mSuperPlayerView);
				if (mSuperPlayerView != null) {
					mSuperPlayerView.seek(0);
					mSuperPlayerView.onPause();
					mIvCover.setVisibility(View.GONE);
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});

		mVerticalViewPager.setPageTransformer(false, new ViewPager.PageTransformer() {
			@Override
			public void transformPage(View page, float position) {
				Log.d(TAG, "mVerticalViewPager, transformPage pisition = " + position + " mCurrentPosition" + mCurrentPosition);
				// Position 0 means the page is exactly centred, so the shared view fields are
				// rebound only to a fully settled page, not to one partway through a swipe.
				if (position == 0) {
					ViewGroup viewGroup = (ViewGroup) page;
					mIvCover = viewGroup.findViewById(R.id.player_iv_cover);
					mIvPlay = viewGroup.findViewById(R.id.iv_play);
					mSeekBarProgress = viewGroup.findViewById(R.id.superplayer_seekbar_progress);
					mSuperPlayerView = viewGroup.findViewById(R.id.superVodPlayerView);
					mSuperPlayerView.setPlayerViewCallback(TCSupperPlayerFragment.this);
					mSeekBarProgress.setProgress(0);
					mSeekBarProgress.setMax(100);
					mSeekBarProgress.setOnSeekBarChangeListener(TCSupperPlayerFragment.this);
					// The adapter's record for this position holds the same player view as the
					// page, because instantiateItem stores the inflated player, so resuming it
					// restarts the centred video. The record is null if that page has been
					// destroyed.
					PlayerInfo playerInfo = mPagerAdapter.findPlayerInfo(mCurrentPosition);
					if (null != playerInfo) {
						playerInfo.superPlayer.onResume();
						mSuperPlayerView = playerInfo.superPlayer;
					}
				}
			}
		});

		mPagerAdapter = new MyPagerAdapter();
		mVerticalViewPager.setAdapter(mPagerAdapter);
	}

	/**
	 * Opens LoginActivity and returns false when TCUserMgr has no user, so callers should stop on
	 * false.
	 */
	private boolean isLogin() {
		if (!TCUserMgr.getInstance().hasUser()) {
			startActivity(new Intent(getActivity(), LoginActivity.class));
			return false;
		}
		return true;
	}

	private void initPlayerSDK() {
		mVerticalViewPager.setCurrentItem(mInitTCLiveInfoPosition);
	}

	/**
	 * Resumes the centred player and hides its play icon; both fields can still be null before any
	 * page has been centred.
	 */
	private void restartPlay() {
		if (null != mSuperPlayerView) {
			mSuperPlayerView.onResume();
		}
		if (null != mIvPlay) {
			mIvPlay.setVisibility(View.GONE);
		}
	}

	/**
	 * 页面的hook方法
	 **/
	@Override
	public void onResume() {
		super.onResume();

		// Only a player that is playing or paused is resumed, and a player in float mode is
		// switched back to window mode.
		if (mSuperPlayerView != null) {
			if (mSuperPlayerView.getPlayerState() == SuperPlayerDef.PlayerState.PLAYING || mSuperPlayerView.getPlayerState() == SuperPlayerDef.PlayerState.PAUSE) {
				Log.i(TAG, "onResume state :" + mSuperPlayerView.getPlayerState());
				mSuperPlayerView.onResume();
				if (mSuperPlayerView.getPlayerMode() == SuperPlayerDef.PlayerMode.FLOAT) {
					mSuperPlayerView.switchPlayMode(SuperPlayerDef.PlayerMode.WINDOW);
				}
			}
			// Full-screen mode re-applies the system UI flags on each resume, and from KitKat on,
			// sticky immersive mode hides the status and navigation bars. A null decor view
			// returns early and skips hiding the play icon.
			if (mSuperPlayerView.getPlayerMode() == SuperPlayerDef.PlayerMode.FULLSCREEN) {
				View decorView = getActivity().getWindow().getDecorView();
				if (null == decorView)
					return;
				if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
					decorView.setSystemUiVisibility(View.GONE);
				} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
					decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
							| View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
				}
			}
		}
		if (null != mIvPlay) {
			mIvPlay.setVisibility(View.GONE);
		}
	}

	@Override
	public void onPause() {
		super.onPause();

		// A player in float mode keeps playing while the fragment is paused.
		if (mSuperPlayerView != null && mSuperPlayerView.getPlayerMode() != SuperPlayerDef.PlayerMode.FLOAT)
			mSuperPlayerView.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Releases the centred player and resets it unless it is floating. The adapter then resets
		// every page's player and clears its records, and the phone listener is removed.
		if (mSuperPlayerView != null) {
			mSuperPlayerView.release();
			if (mSuperPlayerView.getPlayerMode() != SuperPlayerDef.PlayerMode.FLOAT)
				mSuperPlayerView.resetPlayer();
		}
		mPagerAdapter.onDestroy();
		stopPlay(true);
		TelephonyUtil.getInstance().uninitPhoneListener();
	}


	protected void stopPlay(boolean clearLastFrame) {
		if (mSuperPlayerView != null) {
			mSuperPlayerView.resetPlayer();
		}
	}

	@Override
	public void onStopFullScreenPlay() {

	}

	@Override
	public void onStartFullScreenPlay() {

	}

	@Override
	public void onClickFloatCloseBtn() {

	}

	@Override
	public void onClickSmallReturnBtn() {

	}

	@Override
	public void onStartFloatWindowPlay() {

	}

	/**
	 * Keeps one PlayerInfo per instantiated page, matched by pos, so pages can find and reset
	 * their players; instantiateItem adds records and destroyItem removes them.
	 */
	class MyPagerAdapter extends PagerAdapter {
		ArrayList<PlayerInfo> playerInfoList = new ArrayList<>();

		@Override
		public int getCount() {
			return mTCLiveInfoList.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			TXCLog.i(TAG, "MyPagerAdapter instantiateItem, position = " + position);
			TCVideoInfo info = mTCLiveInfoList.get(position);
			View itemView = LayoutInflater.from(container.getContext()).inflate(R.layout.view_super_player_content, null);
			itemView.setId(position);

			ImageView imgBg = itemView.findViewById(R.id.player_iv_cover);
			// Review status 2 gets the fixed background instead of a blurred cover. Statuses 0 and
			// 2 show a review label and status 1 hides it; any other value leaves the label as
			// inflated.
			if (info.review_status == 2) {//封面图
						imgBg.setImageResource(R.drawable.bg);
			} else {
				BitmapUtils.blurBgPic(getActivity(), imgBg, info.frontcover, R.drawable.bg);
			}
			ImageView imgHead = itemView.findViewById(R.id.player_civ_avatar);
			Glide.with(getActivity()).load(info.headpic).error(R.drawable.face).into(imgHead);
			TextView tvReviewStatus = itemView.findViewById(R.id.tx_video_review_status);
			if (info.review_status == 0) {
				tvReviewStatus.setVisibility(View.VISIBLE);
				tvReviewStatus.setText(R.string.video_not_review);
			} else if (info.review_status == 2) {
				tvReviewStatus.setVisibility(View.VISIBLE);
				tvReviewStatus.setText(R.string.video_porn);
			} else if (info.review_status == 1) {
				tvReviewStatus.setVisibility(View.GONE);
			}
			PlayerInfo playerInfo = instantiatePlayerInfo(position);
			// Replaces the SuperPlayerView created in instantiatePlayerInfo with the one in this
			// page's layout, so the record and the screen share one player.
			playerInfo.superPlayer = itemView.findViewById(R.id.superVodPlayerView);
			// Playback starts on instantiation only for status 1; pages other than the current one
			// are paused until they are centered.
			if (playerInfo.reviewstatus == 1) {
				playerInfo.superPlayer.play(playerInfo.playURL);
				if (position != mCurrentPosition) {
					playerInfo.superPlayer.onPause();
				}
			} else if (playerInfo.reviewstatus == 2) {
			} else if (playerInfo.reviewstatus == 0) {
			}
			// Returns the page view itself as the key, which isViewFromObject and destroyItem rely
			// on.
			container.addView(itemView);
			return itemView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			TXCLog.i(TAG, "MyPagerAdapter destroyItem, position = " + position);
			destroyPlayerInfo(position);
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		protected PlayerInfo instantiatePlayerInfo(int position) {
			TXCLog.d(TAG, "instantiatePlayerInfo " + position);
			PlayerInfo playerInfo = new PlayerInfo();
			SuperPlayerView superPlayerView = new SuperPlayerView(getActivity());
			TCVideoInfo tcLiveInfo = mTCLiveInfoList.get(position);
			// The HLS URL is used when it is non-empty; otherwise playurl is used.
			playerInfo.playURL = TextUtils.isEmpty(tcLiveInfo.hlsPlayUrl) ? tcLiveInfo.playurl : tcLiveInfo.hlsPlayUrl;
			playerInfo.superPlayer = superPlayerView;
			playerInfo.reviewstatus = tcLiveInfo.review_status;
			playerInfo.pos = position;
			playerInfoList.add(playerInfo);
			return playerInfo;
		}

		protected void destroyPlayerInfo(int position) {
			// Loops until no record with this position is left, so every record added by repeated
			// instantiation of the same page is reset and removed.
			while (true) {
				PlayerInfo playerInfo = findPlayerInfo(position);
				if (playerInfo == null) {
					break;
				}
				playerInfo.superPlayer.resetPlayer();
				playerInfoList.remove(playerInfo);
				TXCLog.d(TAG, "destroyPlayerInfo " + position);
			}
		}

		/**
		 * Returns the first record in insertion order whose pos matches, or null if none matches.
		 */
		public PlayerInfo findPlayerInfo(int position) {
			for (int i = 0; i < playerInfoList.size(); i++) {
				PlayerInfo playerInfo = playerInfoList.get(i);
				if (playerInfo.pos == position) {
					return playerInfo;
				}
			}
			return null;
		}

		/**
		 * Matches by identity of the view object, not by equals.
		 */
		public PlayerInfo findPlayerInfo(SuperPlayerView superPlayerView) {
			for (int i = 0; i < playerInfoList.size(); i++) {
				PlayerInfo playerInfo = playerInfoList.get(i);
				if (playerInfo.superPlayer == superPlayerView) {
					return playerInfo;
				}
			}
			return null;
		}

		/**
		 * Resets every page's player and empties the list; the fragment's onDestroy calls it.
		 */
		public void onDestroy() {
			for (PlayerInfo playerInfo : playerInfoList) {
				playerInfo.superPlayer.resetPlayer();
			}
			playerInfoList.clear();
		}
	}

	@Override
	public void onStartTrackingTouch(PointSeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(PointSeekBar seekBar) {
	}

	@Override
	public void onProgressChanged(PointSeekBar seekBar, int progress, boolean fromUser) {
	}

	@Override
	public void onIdle() {
	}

	@Override
	public void onOffhook() {
	}

	@Override
	public void onRinging() {
	}

	@Override
	public void onResponse(boolean success, int requestCode, String jsonString) throws Exception {
	}

	@Override
	public void tokenTimeOut(int requestCode) {
	}

	/**
	 * Maps progress over duration onto the seek bar's 0..100 range; for example, 30000 of 120000
	 * gives a ratio of 0.25 and a bar value of 25. Negative inputs count as 0. A duration of 0
	 * with progress above 0 leaves the ratio at 1 and fills the bar, while zero progress always
	 * gives 0. mSeekBarProgress must already be bound by the transformer.
	 */
	public void updatePlayProgress(long progress, long duration) {
		LogUtil.e("current===", "" + progress);
		LogUtil.e("duration===", "" + duration);
		if (progress < 0) {
			progress = 0;
		}
		mProgress = progress;

		if (duration < 0) {
			duration = 0;
		}
		mDuration = duration;

		float pos = 1.0f;
		if (duration > 0) {
			pos = progress * 1.0f / duration;
		}
		if (progress == 0)
			pos = 0;
		// Progress beyond the duration gives a ratio above 1 and leaves the bar unchanged.
		if (pos >= 0 && pos <= 1) {
			int value = Math.round(pos * mSeekBarProgress.getMax());
			mSeekBarProgress.setProgress(value);
		}
	}
}
