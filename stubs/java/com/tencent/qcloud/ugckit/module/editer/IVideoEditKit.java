// Stand-in for the UGC kit (video record/edit module over the native LiteAV engine, not rebuilt): edit callbacks.
package com.tencent.qcloud.ugckit.module.editer;

import com.tencent.qcloud.ugckit.basic.UGCKitResult;

public interface IVideoEditKit {
    interface OnEditListener {
        void onEditCompleted(UGCKitResult result, boolean flag);

        void onEditCanceled();
    }
}
