/*
 * Shows, hides or toggles the soft keyboard through the InputMethodManager taken from the view's
 * context. Each method does nothing when that lookup returns null.
 */
package com.dorrolia.social.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * describe：键盘工具类
 *
 */
public class KeyboardUtils {

    /**
     * 显示键盘
     * @param view
     */
    public static void showKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if(imm != null){
            // Focus is requested first because showSoftInput acts on the view that holds input
            // focus.
            view.requestFocus();
            imm.showSoftInput(view, 0);
        }
    }

    /**
     * 关闭键盘
     * @param view
     */
    public static void hideKeyboard(View view) {
        InputMethodManager imm=(InputMethodManager)view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0); //强制隐藏键盘
        }
    }

    /**
     * 切换键盘
     * @param view
     */
    public static void toggleSoftInput(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if(imm != null){
            // Flips the keyboard's current state. The view only supplies the context.
            imm.toggleSoftInput(0, 0);
        }
    }

}
