/*
 * Window-mode control bar drawn over the video: a bottom row with play/pause button, current time,
 * seek bar, duration and fullscreen button, plus tap gestures on the rest of the area. It never
 * changes playback itself. Buttons, seeks and taps only invoke the host's Callback, and the host
 * drives the display back through updatePlayState and updateVideoProgress. A drag flag shared
 * between the seek listener and updateVideoProgress keeps progress pushes from fighting the user's
 * finger.
 */
package com.dorrolia.social.tcg.player;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Locale;

/**
 * 窗口模式播放控制栏：单击切换暂停/播放，双击点赞，底部为播放键、进度条和全屏键
 */
public class WindowHomePlayer extends RelativeLayout implements Player {

    private Callback mCallback;
    /**
     * Written only by updatePlayState; the pause button reads it to choose which callback to send.
     */
    private SuperPlayerDef.PlayerState mPlayState = SuperPlayerDef.PlayerState.END;
    private final ImageView mIvPause;
    private final TextView mTvCurrent;
    private final TextView mTvDuration;
    private final PointSeekBar mSeekBar;
    private final GestureDetector mGestureDetector;
    /**
     * True from touch start to touch end on the seek bar; while set, updateVideoProgress leaves
     * the bar and current-time label alone.
     */
    private boolean mIsChangingSeekBarProgress;

    public WindowHomePlayer(Context context) {
        this(context, null);
    }

    public WindowHomePlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout bottom = new LinearLayout(context);
        bottom.setGravity(Gravity.CENTER_VERTICAL);
        mIvPause = new ImageView(context);
        mIvPause.setImageResource(android.R.drawable.ic_media_play);
        mIvPause.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallback == null) {
                    return;
                }
                // The click changes neither the icon nor the state; both wait for the host to call
                // updatePlayState.
                if (mPlayState == SuperPlayerDef.PlayerState.PLAYING || mPlayState == SuperPlayerDef.PlayerState.LOADING) {
                    mCallback.onPause();
                } else {
                    mCallback.onResume();
                }
            }
        });
        mTvCurrent = newTimeView(context);
        mTvDuration = newTimeView(context);
        mSeekBar = new PointSeekBar(context);
        mSeekBar.setOnSeekBarChangeListener(new PointSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(PointSeekBar seekBar, int progress, boolean fromUser) {
                // Progress set by updateVideoProgress is not from the user, so only drags rewrite
                // the label here, showing the time under the thumb.
                if (fromUser) {
                    mTvCurrent.setText(formatTime(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(PointSeekBar seekBar) {
                mIsChangingSeekBarProgress = true;
            }

            @Override
            public void onStopTrackingTouch(PointSeekBar seekBar) {
                mIsChangingSeekBarProgress = false;
                if (mCallback != null) {
                    // The position sent is the bar's progress, in the same unit as the duration
                    // that updateVideoProgress sets as the bar's maximum.
                    mCallback.onSeekTo(seekBar.getProgress());
                }
            }
        });
        ImageView fullscreen = new ImageView(context);
        fullscreen.setImageResource(android.R.drawable.ic_menu_zoom);
        fullscreen.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallback != null) {
                    mCallback.onSwitchPlayMode(SuperPlayerDef.PlayerMode.FULLSCREEN);
                }
            }
        });
        bottom.addView(mIvPause);
        bottom.addView(mTvCurrent);
        bottom.addView(mSeekBar, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        bottom.addView(mTvDuration);
        bottom.addView(fullscreen);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_BOTTOM);
        addView(bottom, params);

        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (mCallback != null) {
                    mCallback.onSnapshot();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (mCallback != null) {
                    mCallback.onDoubleShot();
                }
                return true;
            }
        });
    }

    private static TextView newTimeView(Context context) {
        TextView view = new TextView(context);
        view.setTextColor(Color.WHITE);
        view.setText(formatTime(0));
        return view;
    }

    private static String formatTime(long seconds) {
        // Minutes are not wrapped into hours: 125 gives "02:05" and 3725 gives "62:05".
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mGestureDetector.onTouchEvent(event);
    }

    @Override
    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    @Override
    public void show() {
        setVisibility(VISIBLE);
    }

    @Override
    public void release() {
        // Only drops the callback; the views stay, and later clicks report nothing.
        mCallback = null;
    }

    @Override
    public void updatePlayState(SuperPlayerDef.PlayerState playState) {
        mPlayState = playState;
        mIvPause.setImageResource(playState == SuperPlayerDef.PlayerState.PLAYING
                ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }

    @Override
    public void updateVideoProgress(long current, long duration) {
        // Negative values are clamped to 0 before formatting and before setting the bar.
        current = Math.max(0, current);
        duration = Math.max(0, duration);
        // The duration label updates even during a drag; only the current time and the bar are
        // held.
        mTvDuration.setText(formatTime(duration));
        if (mIsChangingSeekBarProgress) {
            return;
        }
        mTvCurrent.setText(formatTime(current));
        mSeekBar.setMax((int) duration);
        // Progress is capped at the duration; e.g. current 130 with duration 120 shows a full bar
        // while the label reads 02:10.
        mSeekBar.setProgress((int) Math.min(current, duration));
    }
}
