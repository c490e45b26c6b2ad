// Stand-in for the UGC kit (video record/edit module over the native LiteAV engine, not rebuilt): chosen background music.
package com.tencent.qcloud.ugckit.module.record;

public class MusicInfo {
    public String path;
    public String name;
    public int position;
    public boolean isSelected;
    public long duration;
    public long startTime;
    public long endTime;
    public float videoVolume;
    public float bgmVolume;
}
