// Stand-in for the IM UI kit (vendor IM server, not served): text view showing an unread count.
package com.tencent.qcloud.tim.uikit.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class UnreadCountTextView extends TextView {
    public UnreadCountTextView(Context context) {
        super(context);
    }

    public UnreadCountTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
