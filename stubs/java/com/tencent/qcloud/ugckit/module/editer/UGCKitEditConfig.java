// Stand-in for the UGC kit (video record/edit module over the native LiteAV engine, not rebuilt): edit output options.
package com.tencent.qcloud.ugckit.module.editer;

public class UGCKitEditConfig {
    public boolean isPublish = true;
    public boolean isSaveToDCIM;
}
