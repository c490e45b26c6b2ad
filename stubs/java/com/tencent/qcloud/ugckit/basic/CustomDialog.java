// Stand-in for the UGC kit (video record/edit module over the native LiteAV engine, not rebuilt): a dialog showing the given layout.
package com.tencent.qcloud.ugckit.basic;

import android.app.Dialog;
import android.content.Context;

public class CustomDialog extends Dialog {
    public CustomDialog(Context context, int themeResId, int layoutResId) {
        super(context, themeResId);
        setContentView(layoutResId);
    }
}
