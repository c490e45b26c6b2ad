// Stand-in for the LiteAV live/VOD engine (native, not rebuilt): VOD cache settings, kept as given.
package com.tencent.rtmp;

public class TXVodPlayConfig {
    private String mCacheFolderPath;
    private int mMaxCacheItems;

    public void setCacheFolderPath(String path) {
        mCacheFolderPath = path;
    }

    public void setMaxCacheItems(int maxCacheItems) {
        mMaxCacheItems = maxCacheItems;
    }
}
