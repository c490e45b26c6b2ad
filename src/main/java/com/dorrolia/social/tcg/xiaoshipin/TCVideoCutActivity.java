/*
 * Trim screen for the editor's current video. init points the editor SDK at the incoming path,
 * sizes two second-based seek bars from the SDK's duration and starts a preview; the confirm
 * button calls cut. cut converts the chosen seconds to microseconds and runs the static trim on a
 * worker thread. Back on the UI thread it either moves the SDK's video path to the new cache file
 * and finishes with RESULT_OK, or shows a failure toast. The SDK singleton is the shared state:
 * its path must be set before its duration is read.
 */
package com.dorrolia.social.tcg.xiaoshipin;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.MediaMuxer;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.dorrolia.social.R;
import com.dorrolia.social.common.BaseActivity;
import com.tencent.qcloud.ugckit.module.effect.VideoEditerSDK;

import java.io.File;
import java.nio.ByteBuffer;

/**
 * Trims the video being edited ("key_video_editer_path") to the chosen start/end seconds with
 * MediaExtractor + MediaMuxer, then hands the trimmed file to the editor SDK and returns.
 */
public class TCVideoCutActivity extends BaseActivity {
    private VideoView videoView;
    private SeekBar seekStart;
    private SeekBar seekEnd;
    private TextView tvDuration;
    /**
     * Source video path from the intent, used by both the preview and trim.
     */
    private String path;

    @Override
    protected int getContentView() {
        return R.layout.activity_video_cut;
    }

    @Override
    protected void init() {
        path = getIntent().getStringExtra("key_video_editer_path");
        VideoEditerSDK.getInstance().setVideoPath(path);
        // Duration arrives in milliseconds and is truncated to whole seconds, so 12 750 ms gives
        // bars with a maximum of 12; this must follow setVideoPath above.
        int seconds = (int) (VideoEditerSDK.getInstance().getVideoDuration() / 1000);
        videoView = findViewById(R.id.video_view);
        seekStart = findViewById(R.id.seek_start);
        seekEnd = findViewById(R.id.seek_end);
        tvDuration = findViewById(R.id.tv_duration);
        seekStart.setMax(seconds);
        seekEnd.setMax(seconds);
        // The end bar starts at the full length, so the first selection is the whole video.
        seekEnd.setProgress(seconds);
        SeekBar.OnSeekBarChangeListener listener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags move the preview, to the bar's second in milliseconds as
                // VideoView.seekTo expects; any change on either bar refreshes the label.
                if (fromUser) {
                    videoView.seekTo(progress * 1000);
                }
                showRange();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        };
        seekStart.setOnSeekBarChangeListener(listener);
        seekEnd.setOnSeekBarChangeListener(listener);
        // The label is filled once here because the bars were set up before the listener was
        // attached.
        showRange();
        videoView.setVideoPath(path);
        videoView.start();
        findViewById(R.id.ll_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_confirm).setOnClickListener(v -> cut());
    }

    /**
     * Shows end minus start in whole seconds, clamped at 0 when the start bar is past the end bar.
     */
    private void showRange() {
        tvDuration.setText("已选取" + Math.max(0, seekEnd.getProgress() - seekStart.getProgress()) + "秒");
    }

    private void cut() {
        // MediaExtractor works in microseconds, so 3 s on the bar becomes 3 000 000.
        long start = seekStart.getProgress() * 1000000L;
        long end = seekEnd.getProgress() * 1000000L;
        // Equal or reversed bars give an empty range and are refused before any file is written.
        if (end <= start) {
            toast("请选择有效的时长");
            return;
        }
        showProgressNoMiss("");
        // The output goes to the app's external cache under a millisecond timestamp, so each cut
        // gets a new file.
        File out = new File(getExternalCacheDir(), "cut_" + System.currentTimeMillis() + ".mp4");
        // Trimming reads and writes the whole range, so it runs off the UI thread; the outcome and
        // all view and SDK changes are posted back with runOnUiThread.
        new Thread(() -> {
            boolean ok = trim(path, out.getAbsolutePath(), start, end);
            runOnUiThread(() -> {
                hideProgressNoMiss();
                if (ok) {
                    // Pointing the SDK at the trimmed file is how the result reaches the caller;
                    // RESULT_OK carries no data.
                    VideoEditerSDK.getInstance().setVideoPath(out.getAbsolutePath());
                    setResult(RESULT_OK);
                    finish();
                } else {
                    toast("裁剪失败");
                }
            });
        }).start();
    }

    /**
     * Copies every track of src between startUs and endUs into a new MPEG-4 file at dst without
     * re-encoding, and returns false on any exception.
     */
    private static boolean trim(String src, String dst, long startUs, long endUs) {
        MediaExtractor extractor = new MediaExtractor();
        MediaMuxer muxer = null;
        try {
            extractor.setDataSource(src);
            muxer = new MediaMuxer(dst, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            // The rotation tag is copied so portrait recordings keep their orientation; MediaMuxer
            // accepts the hint only before start().
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(src);
                String rotation = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
                if (rotation != null) {
                    muxer.setOrientationHint(Integer.parseInt(rotation));
                }
            } finally {
                retriever.release();
            }
            // Every track, audio and video alike, is selected and added; tracks maps an extractor
            // track index to the muxer's index.
            int count = extractor.getTrackCount();
            int[] tracks = new int[count];
            for (int i = 0; i < count; i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                extractor.selectTrack(i);
                tracks[i] = muxer.addTrack(format);
            }
            muxer.start();
            // Seeking to the previous sync sample makes the output begin on a key frame, so it may
            // start a little before startUs.
            extractor.seekTo(startUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
            ByteBuffer buffer = ByteBuffer.allocate(2 * 1024 * 1024);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            // Stops at end of stream, where readSampleData returns a negative size, or at the
            // first sample past endUs on any track.
            while ((info.size = extractor.readSampleData(buffer, 0)) >= 0 && extractor.getSampleTime() <= endUs) {
                info.offset = 0;
                // Times are shifted so the cut starts at 0; samples before startUs from the
                // key-frame seek are clamped, e.g. with startUs 3 000 000 a sample at 2 500 000
                // gets 0.
                info.presentationTimeUs = Math.max(0, extractor.getSampleTime() - startUs);
                info.flags = extractor.getSampleFlags();
                muxer.writeSampleData(tracks[extractor.getSampleTrackIndex()], buffer, info);
                extractor.advance();
            }
            // stop() finalises the MP4; trim reports true only after it returns.
            muxer.stop();
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            // Extractor and muxer are released on success and failure alike.
            extractor.release();
            if (muxer != null) {
                muxer.release();
            }
        }
    }

    @Override
    protected void onDestroy() {
        videoView.stopPlayback();
        super.onDestroy();
    }
}
