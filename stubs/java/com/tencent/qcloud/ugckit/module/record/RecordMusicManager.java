// Stand-in for the UGC kit (video record/edit module over the native LiteAV engine, not rebuilt): music chosen for recording.
package com.tencent.qcloud.ugckit.module.record;

import com.tencent.qcloud.ugckit.module.effect.utils.DraftEditer;

public class RecordMusicManager {
    private static final RecordMusicManager INSTANCE = new RecordMusicManager();

    public static RecordMusicManager getInstance() {
        return INSTANCE;
    }

    /** Nothing is previewed without the engine. */
    public void stopPreviewMusic() {
    }

    public void deleteMusic() {
        DraftEditer.getInstance().clear();
    }
}
