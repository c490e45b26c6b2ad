// Stand-in for the IM UI kit (vendor IM server, not served): popup menu action callback.
package com.tencent.qcloud.tim.uikit.component.action;

public interface PopActionClickListener {
    void onActionClick(int position, Object data);
}
