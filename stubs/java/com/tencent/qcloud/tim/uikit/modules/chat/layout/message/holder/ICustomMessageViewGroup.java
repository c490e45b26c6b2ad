// Stand-in for the IM UI kit (vendor IM server, not served): row a custom message draws into.
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import android.view.View;

public interface ICustomMessageViewGroup {
    void addMessageItemView(View view);

    void addMessageContentView(View view);
}
