/*
 * Effect screen: init picks the title and panel from the intent's type, loops a preview of the
 * path held by the editor SDK, and for the bgm type wires two volume bars straight to the SDK's
 * TXVideoEditer. Volume changes reach the editer as the bars move. Confirm only reports RESULT_OK
 * and back only finishes, so neither applies nor undoes anything.
 */
package com.dorrolia.social.tcg.xiaoshipin;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.dorrolia.social.R;
import com.dorrolia.social.common.BaseActivity;
import com.tencent.qcloud.ugckit.module.effect.VideoEditerSDK;
import com.tencent.ugc.TXVideoEditer;

/**
 * One editor effect panel ("fragment_type" 1 bgm, 2 motion, 3 speed, 4 filter, 5 paster,
 * 6 subtitle) over a looping preview of the video being edited. Only the bgm panel (video / music
 * volume) has engine support; the others say so.
 */
public class TCVideoEffectActivity extends BaseActivity {
    /**
     * Index 0 is empty so types 1 to 6 index the array directly.
     */
    private static final String[] TITLES = {"", "音乐", "动态", "速度", "滤镜", "贴纸", "字幕"};
    private VideoView videoView;

    @Override
    protected int getContentView() {
        return R.layout.activity_video_effect;
    }

    @Override
    protected void init() {
        // Only the title falls back to index 1 for an unknown type; the panel check below uses the
        // raw value, so such a type still hides the volume panel and shows the unsupported toast.
        int type = getIntent().getIntExtra("fragment_type", 1);
        ((TextView) findViewById(R.id.tv_title)).setText(TITLES[type < 1 || type > 6 ? 1 : type]);
        videoView = findViewById(R.id.video_view);
        // Restarting on completion makes the preview loop.
        videoView.setOnCompletionListener(mp -> videoView.start());
        videoView.setVideoPath(VideoEditerSDK.getInstance().getVideoPath());
        videoView.start();
        View bgmPanel = findViewById(R.id.ll_bgm);
        if (type == 1) {
            final TXVideoEditer editer = VideoEditerSDK.getInstance().getEditer();
            ((SeekBar) findViewById(R.id.seek_video_volume)).setOnSeekBarChangeListener(new VolumeListener(editer, true));
            ((SeekBar) findViewById(R.id.seek_bgm_volume)).setOnSeekBarChangeListener(new VolumeListener(editer, false));
        } else {
            bgmPanel.setVisibility(View.GONE);
            toast("当前设备不支持该特效");
        }
        findViewById(R.id.ll_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            setResult(RESULT_OK);
            finish();
        });
    }

    @Override
    protected void onDestroy() {
        videoView.stopPlayback();
        super.onDestroy();
    }

    /**
     * Forwards a bar's progress divided by 100 (50 gives 0.5) to the video volume when video is
     * true, to the background music otherwise; fromUser is not checked, so programmatic changes
     * apply too.
     */
    private static class VolumeListener implements SeekBar.OnSeekBarChangeListener {
        private final TXVideoEditer editer;
        private final boolean video;

        VolumeListener(TXVideoEditer editer, boolean video) {
            this.editer = editer;
            this.video = video;
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (video) {
                editer.setVideoVolume(progress / 100f);
            } else {
                editer.setBGMVolume(progress / 100f);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }
}
