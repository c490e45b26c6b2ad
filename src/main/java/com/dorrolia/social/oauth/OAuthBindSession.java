/*
 * Keeps one bind ticket in static memory after a WeChat login reply asks for a phone bind, so the
 * later phone login can spend it. All methods lock on the class. save replaces any earlier ticket,
 * and takeValidTicket hands a ticket out at most once and only within five minutes of saving.
 */
package com.dorrolia.social.oauth;

import android.os.SystemClock;
import android.text.TextUtils;

/**
 * 用途：微信登录后待绑定手机号请求缓存
 */
public final class OAuthBindSession {

    public static final String EXTRA_BIND_WECHAT_AFTER_LOGIN = "extra_bind_wechat_after_login";
    private static final long TICKET_TIMEOUT_MS = 5 * 60 * 1000L;

    private static String bindTicket;
    private static long createdAt;

    private OAuthBindSession() {
    }

    public static synchronized void save(String ticket) {
        clear();
        if (!TextUtils.isEmpty(ticket)) {
            bindTicket = ticket;
            createdAt = SystemClock.elapsedRealtime();
        }
    }

    public static synchronized String takeValidTicket() {
        if (!hasValidTicket()) {
            clear();
            return null;
        }
        String ticket = bindTicket;
        clear();
        return ticket;
    }

    public static synchronized boolean hasValidTicket() {
        // Uses elapsedRealtime, so the 300000 ms window is unaffected by wall-clock changes.
        return !TextUtils.isEmpty(bindTicket) && SystemClock.elapsedRealtime() - createdAt <= TICKET_TIMEOUT_MS;
    }

    public static synchronized void clear() {
        bindTicket = null;
        createdAt = 0L;
    }
}
