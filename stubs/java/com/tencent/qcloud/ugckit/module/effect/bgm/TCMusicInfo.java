// Stand-in for the UGC kit (video record/edit module over the native LiteAV engine, not rebuilt): a music entry of the kit's list.
package com.tencent.qcloud.ugckit.module.effect.bgm;

public class TCMusicInfo {
}
