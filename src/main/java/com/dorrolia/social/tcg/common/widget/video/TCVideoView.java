/*
 * Small video tile: a full-size render view, a centred loading spinner and a top-end kick button,
 * with spinner and button both hidden at first. The owning manager writes userID to bind the tile
 * to a user. The loading calls switch between showing the spinner and showing the kick button.
 */
package com.dorrolia.social.tcg.common.widget.video;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * 连麦小窗：渲染视图加加载圈，主播端可显示踢出按钮
 */
public class TCVideoView extends FrameLayout {

    public final TXCloudVideoView videoView;
    /**
     * Package-private so the manager can assign and clear it; null means the tile is free.
     */
    String userID;
    private final ProgressBar mLoading;
    private final ImageView mKickButton;

    public TCVideoView(Context context, final OnRoomViewListener listener) {
        super(context);
        videoView = new TXCloudVideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mLoading = new ProgressBar(context);
        addView(mLoading, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mKickButton = new ImageView(context);
        mKickButton.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        mKickButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A free tile has no user, so clicks on it report nothing.
                if (listener != null && userID != null) {
                    listener.onKickUser(userID);
                }
            }
        });
        addView(mKickButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        mLoading.setVisibility(GONE);
        mKickButton.setVisibility(GONE);
    }

    public void startLoading() {
        // Spinner and kick button are never shown together: starting the spinner hides the button,
        // and stopping it decides the button's visibility.
        mKickButton.setVisibility(GONE);
        mLoading.setVisibility(VISIBLE);
    }

    /**
     * showKickButton 为 true 时显示踢出按钮
     */
    public void stopLoading(boolean showKickButton) {
        mLoading.setVisibility(GONE);
        mKickButton.setVisibility(showKickButton ? VISIBLE : GONE);
    }

    public interface OnRoomViewListener {
        void onKickUser(String userID);
    }
}
