// Stand-in for the UGC kit (video record/edit module over the native LiteAV engine, not rebuilt): edit state shared by the edit screens.
package com.tencent.qcloud.ugckit.module.effect.utils;

import com.tencent.qcloud.ugckit.module.record.MusicInfo;

public class DraftEditer {
    private static final DraftEditer INSTANCE = new DraftEditer();
    private MusicInfo mRecordMusicInfo;

    public static DraftEditer getInstance() {
        return INSTANCE;
    }

    public void saveRecordMusicInfo(MusicInfo info) {
        mRecordMusicInfo = info;
    }

    public void clear() {
        mRecordMusicInfo = null;
    }
}
