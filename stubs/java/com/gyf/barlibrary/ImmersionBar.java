// Stand-in for ImmersionBar 2.x (not served in this package): applies the status bar colour, dark status icons and the title bar top margin through the window.
package com.gyf.barlibrary;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.Map;
import java.util.WeakHashMap;

public class ImmersionBar {

    private static final Map<View, Boolean> MARGINED = new WeakHashMap<>();

    private final Activity activity;
    private final View root;
    private int statusBarColor;
    private boolean colorSet;
    private Boolean darkFont;
    private View titleBar;
    private int titleBarId;

    private ImmersionBar(Activity activity, View root) {
        this.activity = activity;
        this.root = root;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity, null);
    }

    public static ImmersionBar with(Fragment fragment) {
        return new ImmersionBar(fragment.getActivity(), fragment.getView());
    }

    public static void setTitleBarMarginTop(Activity activity, View view) {
        if (activity == null || view == null || MARGINED.containsKey(view)
                || !(view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.topMargin += height;
        view.setLayoutParams(params);
        MARGINED.put(view, Boolean.TRUE);
    }

    public ImmersionBar statusBarColor(int statusBarColorRes) {
        statusBarColor = statusBarColorRes;
        colorSet = true;
        return this;
    }

    public ImmersionBar statusBarDarkFont(boolean isDarkFont) {
        darkFont = isDarkFont;
        return this;
    }

    /**
     * Ignored here, while ImmersionBar darkens the navigation bar icons where the system allows
     * it.
     */
    public ImmersionBar navigationBarDarkIcon(boolean isDarkIcon) {
        return this;
    }

    public ImmersionBar titleBarMarginTop(int viewId) {
        titleBarId = viewId;
        return this;
    }

    public ImmersionBar titleBarMarginTop(View view) {
        titleBar = view;
        return this;
    }

    /**
     * Sets only the colour, the light-status-bar flag and the title bar margin, while ImmersionBar
     * itself also lays the content out behind the status bar.
     */
    public void init() {
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        if (colorSet) {
            activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, statusBarColor));
        }
        if (darkFont != null) {
            View decor = activity.getWindow().getDecorView();
            int flags = decor.getSystemUiVisibility();
            flags = darkFont ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decor.setSystemUiVisibility(flags);
        }
        if (titleBar == null && titleBarId != 0) {
            titleBar = root != null ? root.findViewById(titleBarId) : null;
            titleBar = titleBar != null ? titleBar : activity.findViewById(titleBarId);
        }
        setTitleBarMarginTop(activity, titleBar);
    }
}
