// Stand-in for the IM UI kit (vendor IM server, not served): title bar with left icon, title and right icon.
package com.tencent.qcloud.tim.uikit.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qcloud.tim.uikit.utils.ScreenUtil;

public class TitleBarLayout extends LinearLayout {
    private final ImageView leftIcon;
    private final TextView title;
    private final ImageView rightIcon;

    public TitleBarLayout(Context context) {
        this(context, null);
    }

    public TitleBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        int size = ScreenUtil.dip2px(44);
        leftIcon = new ImageView(context);
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        rightIcon = new ImageView(context);
        addView(leftIcon, new LayoutParams(size, size));
        addView(title, new LayoutParams(0, size, 1));
        addView(rightIcon, new LayoutParams(size, size));
    }

    public void setTitle(CharSequence text) {
        title.setText(text);
    }

    public CharSequence getTitle() {
        return title.getText();
    }

    public void setLeftIcon(int resId) {
        leftIcon.setImageResource(resId);
    }

    public void setRightIcon(int resId) {
        rightIcon.setImageResource(resId);
    }

    public void setOnLeftClickListener(OnClickListener listener) {
        leftIcon.setOnClickListener(listener);
    }

    public void setOnRightClickListener(OnClickListener listener) {
        rightIcon.setOnClickListener(listener);
    }
}
