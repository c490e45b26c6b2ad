// Stand-in for the IM UI kit (vendor IM server, not served): base of the chat layout.
package com.tencent.qcloud.tim.uikit.modules.chat.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.List;

public abstract class AbsChatLayout extends LinearLayout {

    public interface onForwardSelectActivityListener {
        void onStartForwardSelectActivity(int forwardMode, List<MessageInfo> messageInfos);
    }

    public AbsChatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
