/*
 * Drives one portrait short-video page. The constructor inflates layout_portrait_video, binds a
 * single non-autoplaying TXVodPlayer to its TXCloudVideoView and wires the WindowHomePlayer
 * controller to it. Control reaches the player along three paths: controller callbacks (play,
 * pause, seek, toggle), the SDK's onPlayEvent stream, which reports progress, hides the cover,
 * starts playback once prepared and reports end and error, and phone-state callbacks that mute and
 * unmute. The host attaches getRootView, starts a video with onAdd, stops it with onRemove, and
 * must call onDestroy last, since that releases the view, controller, player and phone listener.
 */
package com.dorrolia.social.tcg.xiaoshipin;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrolia.social.R;
import com.dorrolia.social.bean.VideoInfoBean;
import com.dorrolia.social.tcg.player.Player;
import com.dorrolia.social.tcg.player.SuperPlayerDef;
import com.dorrolia.social.tcg.player.VideoQuality;
import com.dorrolia.social.tcg.player.WindowHomePlayer;
import com.tencent.qcloud.ugckit.utils.TelephonyUtil;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.io.File;

public class PortraitVideoManager implements VideoPlayListener, ITXVodPlayListener, TelephonyUtil.OnTelephoneListener {

    /**
     * The inflated root, created with no parent. getRootView hands it to the host, which is
     * responsible for attaching it.
     */
    private RelativeLayout mRoomContainer;
    private Activity mContext;
    public TXVodPlayer mTXVodPlayer;
    private TXCloudVideoView mTXCloudVideoView;

    /**
     * Last reported duration and position, in whole seconds and clamped to be at least zero,
     * written by the progress branch of onPlayEvent.
     */
    private int mDuration;
    private int mProgress;
    private ImageView mIvCover;
    private WindowHomePlayer mWindowPlayer;
    private ImageView mIvPlay;
    private TextView tx_video_review_status;

    private ImageView iv_add;
    private ImageView view_collect;
    private TextView tv_find_item_collect_num;
    private ImageView iv_comment;
    private TextView tv_find_item_comment;
    private ImageView iv_share;
    private TextView tv_find_item_share_num;
    private ImageView iv_clean;
    private ImageView iv_not_clean;

    private ImageView ivAvatar;


    public PortraitVideoManager(Activity context) {
        mContext = context;
        initView();
    }

    /**
     * 初始化View
     */
    private void initView() {
        // The listener is set before phone monitoring starts, so the first state change already
        // reaches onRinging, onOffhook or onIdle. onDestroy undoes this with uninitPhoneListener.
        TelephonyUtil.getInstance().setOnTelephoneListener(this);
        TelephonyUtil.getInstance().initPhoneListener();//监听来电状态
        // With a null root the XML layout params are not applied to any parent here; the host
        // decides them when it adds the container.
        mRoomContainer = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.layout_portrait_video, null);
        mTXCloudVideoView = mRoomContainer.findViewById(R.id.player_cloud_view);
        mWindowPlayer = mRoomContainer.findViewById(R.id.superplayer_controller_small);
        mIvCover = mRoomContainer.findViewById(R.id.player_iv_cover);
        mIvPlay = mRoomContainer.findViewById(R.id.iv_play);
        tx_video_review_status = mRoomContainer.findViewById(R.id.tx_video_review_status);

        ivAvatar = mRoomContainer.findViewById(R.id.player_civ_avatar);
        iv_add = mRoomContainer.findViewById(R.id.iv_add);
        view_collect = mRoomContainer.findViewById(R.id.view_collect);
        tv_find_item_collect_num = mRoomContainer.findViewById(R.id.tv_find_item_collect_num);
        iv_comment = mRoomContainer.findViewById(R.id.iv_comment);
        tv_find_item_comment = mRoomContainer.findViewById(R.id.tv_find_item_comment);
        iv_share = mRoomContainer.findViewById(R.id.iv_share);
        tv_find_item_share_num = mRoomContainer.findViewById(R.id.tv_find_item_share_num);
        iv_clean = mRoomContainer.findViewById(R.id.iv_clean);
        iv_not_clean = mRoomContainer.findViewById(R.id.iv_not_clean);


        // 视频view初始化一次
        mTXVodPlayer = new TXVodPlayer(mContext); //创建player对象
        // Fixes the picture to portrait orientation and uses the SDK's fit-to-view render mode
        // rather than crop-to-fill.
        mTXVodPlayer.setRenderRotation(TXLiveConstants.RENDER_ROTATION_PORTRAIT);
        mTXVodPlayer.setRenderMode(TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION);
        mTXVodPlayer.setVodListener(this);//设置点播回调
        TXVodPlayConfig mPlayConfig = new TXVodPlayConfig();
        // getExternalFilesDir can return null, for example when external storage is unavailable;
        // then no cache folder is set and the SDK's default applies.
        File targetDir = mContext.getExternalFilesDir(null);
        if (targetDir != null) {
            mPlayConfig.setCacheFolderPath(targetDir.getAbsolutePath() + "/txcache");
        }
        // Limits the on-disk video cache to 5 entries.
        mPlayConfig.setMaxCacheItems(5);
        mTXVodPlayer.setConfig(mPlayConfig);
        // With autoplay off, startVodPlay only loads the video. Playback actually begins when the
        // PREPARED event in onPlayEvent calls resume.
        mTXVodPlayer.setAutoPlay(false);

        // Binds rendering to the layout's cloud view. This must happen before any video is started
        // so frames have a surface.
        mTXVodPlayer.setPlayerView(mTXCloudVideoView);
        mWindowPlayer.setCallback(mControllerCallback);

        mWindowPlayer.show();
    }




    /**
     * Controller actions mapped onto the player. Only resume, pause, seek, live-resume and the
     * snapshot toggle do anything; the other callbacks are intentionally empty for this page.
     */
    private Player.Callback mControllerCallback = new Player.Callback() {

        @Override
        public void onSwitchPlayMode(SuperPlayerDef.PlayerMode playerMode) {
            return;
        }

        @Override
        public void onBackPressed(SuperPlayerDef.PlayerMode playMode) {
            return;
        }

        @Override
        public void onResume() {
            // The null check matters because onDestroy sets mTXVodPlayer to null while the
            // controller may still deliver taps.
            if (mTXVodPlayer != null) {
                mIvPlay.setVisibility(View.GONE);
                mTXVodPlayer.resume();
                mWindowPlayer.updatePlayState(SuperPlayerDef.PlayerState.PLAYING);
            }
        }

        @Override
        public void onPause() {
            if (mTXVodPlayer != null) {
                // Pause keeps three things in step: the overlay play icon is shown, the player
                // pauses, and the controller is told PAUSE so its own button matches.
                mIvPlay.setVisibility(View.VISIBLE);
                mTXVodPlayer.pause();

                mWindowPlayer.updatePlayState(SuperPlayerDef.PlayerState.PAUSE);
            }
        }

        @Override
        public void onSeekTo(int position) {
            if (mTXVodPlayer != null) {
                // The position is passed to the SDK unchanged; the controller is responsible for
                // supplying it in the unit seek expects.
                mTXVodPlayer.seek(position);
            }
        }

        @Override
        public void onResumeLive() {
            mIvPlay.setVisibility(View.GONE);
        }

        @Override
        public void onFloatPositionChange(int x, int y) {
            return;
        }

        @Override
        public void onSpeedChange(float speedLevel) {
            return;
        }

        @Override
        public void onSnapshot() {
            // 切换播放与暂停
            if (mTXVodPlayer != null) {
                // Used as a play/pause toggle. isPlaying decides the branch, and each branch
                // updates the player, the controller state and the overlay icon together (the icon
                // is visible exactly when paused).
                if (mTXVodPlayer.isPlaying()) {
                    mTXVodPlayer.pause();
                    mWindowPlayer.updatePlayState(SuperPlayerDef.PlayerState.PAUSE);
                    mIvPlay.setVisibility(View.VISIBLE);
                } else {
                    mTXVodPlayer.resume();
                    mWindowPlayer.updatePlayState(SuperPlayerDef.PlayerState.PLAYING);
                    mIvPlay.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onQualityChange(VideoQuality item) {
            return;
        }

        @Override
        public void onMirrorToggle(boolean isMirror) {
            return;
        }

        @Override
        public void onHWAccelerationToggle(boolean isHWAccelerate) {
            return;
        }
        @Override
        public void onDanmuToggle(boolean isDanmuOpen) {
            return;
        }

        @Override
        public void onDoubleShot() {
            return;
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }


    @Override
    public void onResume() {
        // Only the render view is resumed. A video paused by onPause stays paused until the user
        // taps play.
        if (mTXCloudVideoView != null) {
            mTXCloudVideoView.onResume();
        }
    }

    @Override
    public void onPause() {
        if (mTXCloudVideoView != null) {
            mTXCloudVideoView.onPause();
        }
        // Pauses playback when the host goes to the background and marks the controller PAUSE, so
        // the UI does not claim it is still playing.
        if (mTXVodPlayer != null) {
            mTXVodPlayer.pause();
            mWindowPlayer.updatePlayState(SuperPlayerDef.PlayerState.PAUSE);
        }
    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {
        // Teardown order: render view first, then the controller, then the player is stopped with
        // true (which also clears the last frame) and dropped. Finally the phone listener is
        // unregistered.
        if (mTXCloudVideoView != null) {
            mTXCloudVideoView.onDestroy();
            mTXCloudVideoView = null;
        }
        if (mWindowPlayer != null) {
            mWindowPlayer.release();
        }
        if (mTXVodPlayer != null) {
            mTXVodPlayer.stopPlay(true);
        }
        mTXVodPlayer = null;
        TelephonyUtil.getInstance().uninitPhoneListener();
    }

    @Override
    public void onAdd(VideoInfoBean data) {
        // Loads the bean's href. Because autoplay is off, playback starts later, on the PREPARED
        // event.
        mTXVodPlayer.startVodPlay(data.getHref());
    }

    @Override
    public void onRemove() {
        // Stops the current video and clears the last rendered frame, so the next item does not
        // briefly show it.
        mTXVodPlayer.stopPlay(true);
    }

    @Override
    public ViewGroup getRootView() {
        return mRoomContainer;
    }


    @Override
    public void onPlayEvent(TXVodPlayer player, int event, Bundle param) {
        // Progress values arrive in milliseconds and are integer-divided into seconds, so 2500 ms
        // becomes 2 s. The fields are clamped to zero, but the unclamped seconds go to
        // updateVideoProgress. The player identity check drops events from any other player.
        if (event == TXLiveConstants.PLAY_EVT_PLAY_PROGRESS) {
            if (mTXVodPlayer == player) {
                int progressMs = param.getInt("EVT_PLAY_PROGRESS_MS");
                int durationMs = param.getInt("EVT_PLAY_DURATION_MS");
                int progress = progressMs / 1000;
                mProgress = progress >= 0 ? progress : 0;
                int duration = durationMs / 1000;
                mDuration = duration >= 0 ? duration : 0;
                mWindowPlayer.updateVideoProgress(progress, duration);
            }
        } else if (event == TXLiveConstants.PLAY_EVT_RCV_FIRST_I_FRAME) {
            // The cover image stays up until the first key frame is decoded, avoiding a black
            // flash before video appears.
            mIvCover.setVisibility(View.GONE);
            if (mIvPlay != null) {
                mIvPlay.setVisibility(View.GONE);
            }
        } else if (event == TXLiveConstants.PLAY_EVT_VOD_PLAY_PREPARED) {
            // This is where playback actually starts, since setAutoPlay(false) leaves a prepared
            // video idle.
            if (mTXVodPlayer == player) {
                mTXVodPlayer.resume();
                mWindowPlayer.updatePlayState(SuperPlayerDef.PlayerState.PLAYING);
            }
        } else if (event == TXLiveConstants.PLAY_EVT_PLAY_BEGIN) {
            if (mTXVodPlayer == player) {
                mWindowPlayer.updatePlayState(SuperPlayerDef.PlayerState.PLAYING);
            }
            mIvCover.setVisibility(View.GONE);
            if (mIvPlay != null) {
                mIvPlay.setVisibility(View.GONE);
            }
        } else if (event == TXLiveConstants.PLAY_EVT_PLAY_END) {

            // Reports END to the controller, then restartPlay calls resume and hides the play
            // icon.
            if (mTXVodPlayer == player) {
                mWindowPlayer.updatePlayState(SuperPlayerDef.PlayerState.END);
                restartPlay();
            }

        } else if (event < 0) {
            if (mTXVodPlayer == player) {
                mWindowPlayer.updatePlayState(SuperPlayerDef.PlayerState.PAUSE);
            }
        } else if (event == TXLiveConstants.PLAY_EVT_CHANGE_RESOLUTION) {
            param.getInt("EVT_PARAM1");
            param.getInt("EVT_PARAM2");
        }
    }

    @Override
    public void onNetStatus(TXVodPlayer txVodPlayer, Bundle bundle) {

    }

    /**
     * Issues resume on the existing player, with no seek or new startVodPlay, and hides the play
     * icon.
     */
    private void restartPlay() {
        if (mTXVodPlayer != null) {

            mTXVodPlayer.resume();
        }
        if (mIvPlay != null) {
            mIvPlay.setVisibility(View.GONE);
        }
    }


    /**
     * 电话监听事件
     */
    @Override
    public void onRinging() {
        //来电
        if (mTXVodPlayer != null) {
            // Ringing and an active call both mute rather than pause, so the video keeps advancing
            // silently; onIdle restores sound.
            mTXVodPlayer.setMute(true);
        }
    }

    @Override
    public void onOffhook() {
        //通话
        if (mTXVodPlayer != null) {
            mTXVodPlayer.setMute(true);
        }
    }

    @Override
    public void onIdle() {
        //待机
        if (mTXVodPlayer != null) {
            mTXVodPlayer.setMute(false);
        }
    }

}
