/*
 * A single process-wide flag, written by OnFront and OnBack, that tells whether the app is in the
 * foreground.
 */
package com.dorrolia.social.common;

/**
 * 全局变量
 */

public class GlobalConstant {
    public static boolean isFront = true; //app是否处于前台
}
