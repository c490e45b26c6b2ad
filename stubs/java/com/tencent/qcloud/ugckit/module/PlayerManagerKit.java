// Stand-in for the UGC kit (video record/edit module over the native LiteAV engine, not rebuilt): preview player of the editor; no engine, so nothing plays.
package com.tencent.qcloud.ugckit.module;

public class PlayerManagerKit {
    private static final PlayerManagerKit INSTANCE = new PlayerManagerKit();

    public static PlayerManagerKit getInstance() {
        return INSTANCE;
    }

    public void startPlay() {
    }

    public void stopPlay() {
    }
}
