// Stand-in for the IM UI kit (vendor IM server, not served): row holder whose content a plug-in draws.
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import android.view.View;
import android.view.ViewGroup;

public class MessageCustomHolder extends MessageBaseHolder implements ICustomMessageViewGroup {

    public MessageCustomHolder(View itemView) {
        super(itemView);
        if (itemView.getLayoutParams() != null) {
            itemView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
    }

    @Override
    public void addMessageItemView(View view) {
        addMessageContentView(view);
    }

    @Override
    public void addMessageContentView(View view) {
        if (itemView instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) itemView;
            group.removeAllViews();
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            group.addView(view);
        }
    }
}
