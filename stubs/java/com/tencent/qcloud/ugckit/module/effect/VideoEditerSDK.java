// Stand-in for the UGC kit (video record/edit module over the native LiteAV engine, not rebuilt): the shared editor and the video being edited.
package com.tencent.qcloud.ugckit.module.effect;

import android.media.MediaMetadataRetriever;

import com.tencent.ugc.TXVideoEditer;

public class VideoEditerSDK {
    private static final VideoEditerSDK INSTANCE = new VideoEditerSDK();
    private final TXVideoEditer mEditer = new TXVideoEditer();
    private String mVideoPath;
    private long mVideoDuration;

    public static VideoEditerSDK getInstance() {
        return INSTANCE;
    }

    public TXVideoEditer getEditer() {
        return mEditer;
    }

    /** Reads the duration (ms) from the file's metadata; 0 when it cannot be read. */
    public void setVideoPath(String path) {
        mVideoPath = path;
        mVideoDuration = 0;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            mVideoDuration = duration == null ? 0 : Long.parseLong(duration);
        } catch (RuntimeException ignored) {
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    public String getVideoPath() {
        return mVideoPath;
    }

    public long getVideoDuration() {
        return mVideoDuration;
    }
}
