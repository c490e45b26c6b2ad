// Stand-in for the IM UI kit (vendor IM server, not served): shows a popup at an offset from an anchor.
package com.tencent.qcloud.tim.uikit.utils;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class PopWindowUtil {
    public static PopupWindow popupWindow(View contentView, View anchor, int x, int y) {
        PopupWindow window = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setBackgroundDrawable(new ColorDrawable());
        window.setOutsideTouchable(true);
        window.showAtLocation(anchor, Gravity.TOP | Gravity.START, x, y);
        return window;
    }
}
