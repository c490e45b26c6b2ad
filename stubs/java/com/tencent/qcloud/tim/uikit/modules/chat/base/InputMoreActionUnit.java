// Stand-in for the IM UI kit (vendor IM server, not served): one entry of the input "more" panel.
package com.tencent.qcloud.tim.uikit.modules.chat.base;

import com.tencent.qcloud.tim.uikit.base.IBaseAction;

public class InputMoreActionUnit implements IBaseAction {
    private int iconResId;
    private int titleId;
    private OnActionClickListener onClickListener;

    public abstract class OnActionClickListener {
        public abstract void onClick();
    }

    public void onAction(String chatInfoId, int chatType) {
    }

    public int getIconResId() {
        return iconResId;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    public int getTitleId() {
        return titleId;
    }

    public void setTitleId(int titleId) {
        this.titleId = titleId;
    }

    public OnActionClickListener getOnClickListener() {
        return onClickListener;
    }

    public void setOnClickListener(OnActionClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
