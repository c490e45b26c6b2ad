// Stand-in for the UGC kit (video record/edit module over the native LiteAV engine, not rebuilt): result of an edit.
package com.tencent.qcloud.ugckit.basic;

public class UGCKitResult {
    public int errorCode;
    public String descMsg;
    public String outputPath;
    public String coverPath;
    public boolean isPublish;
}
