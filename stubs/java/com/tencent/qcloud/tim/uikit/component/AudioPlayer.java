// Stand-in for the IM UI kit (vendor IM server, not served): voice playback and recording with MediaPlayer / MediaRecorder.
package com.tencent.qcloud.tim.uikit.component;

import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.SystemClock;

import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.utils.TUIKitLog;

import java.io.File;

public class AudioPlayer {
    private static final AudioPlayer instance = new AudioPlayer();
    private MediaPlayer player;
    private MediaRecorder recorder;
    private Callback playCallback;
    private Callback recordCallback;
    private String path;
    private long recordStart;
    private int duration;

    public interface Callback {
        void onCompletion(Boolean success);
    }

    public static AudioPlayer getInstance() {
        return instance;
    }

    public void startPlay(String path, Callback callback) {
        stopPlay();
        playCallback = callback;
        try {
            player = new MediaPlayer();
            player.setDataSource(path);
            player.setOnPreparedListener(MediaPlayer::start);
            player.setOnCompletionListener(mp -> finishPlay(true));
            player.setOnErrorListener((mp, what, extra) -> {
                finishPlay(false);
                return true;
            });
            player.prepareAsync();
        } catch (Exception e) {
            TUIKitLog.e("AudioPlayer", "startPlay failed: " + e);
            finishPlay(false);
        }
    }

    public void stopPlay() {
        finishPlay(false);
    }

    public boolean isPlaying() {
        return player != null;
    }

    private void finishPlay(boolean success) {
        if (player != null) {
            player.release();
            player = null;
        }
        Callback callback = playCallback;
        playCallback = null;
        if (callback != null) {
            callback.onCompletion(success);
        }
    }

    public void startRecord(Callback callback) {
        recordCallback = callback;
        try {
            path = new File(TUIKit.getAppContext().getCacheDir(), "record_" + System.currentTimeMillis() + ".m4a").getAbsolutePath();
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(path);
            recorder.prepare();
            recorder.start();
            recordStart = SystemClock.elapsedRealtime();
        } catch (Exception e) {
            TUIKitLog.e("AudioPlayer", "startRecord failed: " + e);
            finishRecord(false);
        }
    }

    public void stopRecord() {
        finishRecord(recorder != null);
    }

    private void finishRecord(boolean success) {
        duration = success ? (int) (SystemClock.elapsedRealtime() - recordStart) : 0;
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                success = false;
            }
            // As stop() fails on a device when nothing was recorded: a microphone that gave no file records nothing.
            success = success && new File(path).length() > 0;
            recorder.release();
            recorder = null;
        }
        Callback callback = recordCallback;
        recordCallback = null;
        if (callback != null) {
            callback.onCompletion(success);
        }
    }

    public String getPath() {
        return path;
    }

    public int getDuration() {
        return duration;
    }
}
