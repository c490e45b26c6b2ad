/*
 * Previews a local video path from the "url" extra full screen in a plain VideoView. The VideoView
 * is added inside the videoPlayer container, and playback loops until a tap on the container
 * closes the screen. The play, pause and stop calls follow the activity's resume, pause and
 * destroy.
 */
package com.dorrolia.social.activity.mine;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.dorrolia.social.R;
import com.dorrolia.social.common.BaseActivity;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * Full-screen preview of a picked or recorded video ("url" extra), looping; a tap closes it.
 */
public class PostVideoPlayerActivity extends BaseActivity {
    StandardGSYVideoPlayer videoPlayer;
    private VideoView videoView;

    @Override
    protected int getContentView() {
        return R.layout.activity_post_video_player;
    }

    @Override
    protected void init() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        videoView = new VideoView(this);
        // The VideoView fills the container and is centred in it, so it takes the container's full
        // size.
        videoPlayer.addView(videoView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        // Restarting on completion is what makes the preview loop.
        videoView.setOnCompletionListener(mp -> videoView.start());
        videoView.setVideoPath(getIntent().getStringExtra("url"));
        videoView.start();
        videoPlayer.setOnClickListener(v -> finish());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing here and starting again in onResume keeps playback from running while the screen
        // is hidden.
        videoView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        videoView.start();
    }

    @Override
    protected void onDestroy() {
        // Playback is stopped before super.onDestroy, while the view is still in place.
        videoView.stopPlayback();
        super.onDestroy();
    }
}
