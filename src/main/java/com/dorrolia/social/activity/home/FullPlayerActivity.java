/*
 * Plays the "url" video full screen in landscape with standard media controls, seeking to the
 * saved second once the player is prepared. Leaving the screen records the position in whole
 * seconds and pauses, and destroying it stops playback.
 */
package com.dorrolia.social.activity.home;

import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.MediaController;
import android.widget.VideoView;

import com.dorrolia.social.R;
import com.dorrolia.social.common.BaseActivity;

/**
 * Landscape player for one video ("url"), starting at "mProgress" seconds.
 */
public class FullPlayerActivity extends BaseActivity {
    private VideoView videoView;
    /**
     * Whole seconds, not milliseconds: 12 becomes seekTo(12000).
     */
    private int mProgress;

    @Override
    protected int getContentView() {
        return R.layout.activity_full_player;
    }

    @Override
    protected void init() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        mProgress = getIntent().getIntExtra("mProgress", 0);
        videoView = findViewById(R.id.video_view);
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoPath(getIntent().getStringExtra("url"));
        videoView.setOnPreparedListener(mp -> {
            videoView.seekTo(mProgress * 1000);
            videoView.start();
        });
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Integer division drops the milliseconds, so 12750 ms is kept as 12.
        mProgress = videoView.getCurrentPosition() / 1000;
        videoView.pause();
    }

    @Override
    protected void onDestroy() {
        // Playback is stopped before the base class tears down the activity.
        videoView.stopPlayback();
        super.onDestroy();
    }
}
