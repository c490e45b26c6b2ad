// Stand-in for the LiteAV beauty demo panel (over the native engine): a plain panel.
package com.tencent.liteav.demo.beauty.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.tencent.liteav.beauty.TXBeautyManager;

public class BeautyPanel extends FrameLayout {
    private TXBeautyManager mBeautyManager;

    public BeautyPanel(Context context) {
        super(context);
    }

    public BeautyPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBeautyManager(TXBeautyManager manager) {
        // Only stored; no beauty controls are shown or applied, unlike the real panel.
        mBeautyManager = manager;
    }
}
