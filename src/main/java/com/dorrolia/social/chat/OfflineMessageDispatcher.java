/*
 * Turns a notification intent's ext string into an OfflineMessageBean by parsing it as a wrapper
 * object and taking that object's entity field. Every failure ends in null: a null intent, no
 * extras, an empty ext, unparsable JSON or a missing entity. Callers therefore only need a null
 * check.
 */
package com.dorrolia.social.chat;

import android.content.Intent;
import android.os.Bundle;

import com.dorrolia.social.util.GsonUtil;
import com.dorrolia.social.util.LogUtil;
import com.dorrolia.social.util.StringUtil;
import com.tencent.qcloud.tim.uikit.modules.chat.base.OfflineMessageBean;

/**
 * Reads the offline push payload that a notification tap puts in the "ext" extra as
 * {"entity": {...}}; null when the intent carries none.
 */
public class OfflineMessageDispatcher {

    public static OfflineMessageBean parseOfflineMessage(Intent intent) {
        Bundle extras = intent == null ? null : intent.getExtras();
        String ext = extras == null ? null : extras.getString("ext");
        if (StringUtil.isEmpty(ext)) {
            return null;
        }
        try {
            Container container = GsonUtil.getObject(ext, Container.class);
            return container == null ? null : container.entity;
        } catch (Exception e) {
            LogUtil.e("OfflineMessageDispatcher", e.getMessage());
            return null;
        }
    }

    /**
     * Exists only so the outer JSON object can be mapped. Its entity field matches the key that
     * holds the message.
     */
    private static class Container {
        OfflineMessageBean entity;
    }
}
