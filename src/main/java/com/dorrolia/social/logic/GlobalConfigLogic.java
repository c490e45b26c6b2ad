/*
 * Looks up one dictionary entry by id in the global config JSON cached in shared preferences under
 * "globalConfigKey". It returns null when nothing is cached, when the cached response is not
 * retcode 200 or has no list entries, or when no id matches.
 */
package com.dorrolia.social.logic;

import android.content.Context;
import android.text.TextUtils;

import com.dorrolia.social.bean.ConfigInfoBean;
import com.dorrolia.social.bean.DictionaryData;
import com.dorrolia.social.util.GsonUtil;
import com.dorrolia.social.util.SharedPreferencesUtils;

public class GlobalConfigLogic {
    public static DictionaryData getDictionaryData(Context context, int id) {
        // Appending "" turns whatever getParam returns into a String before the emptiness check.
        String globalConfig = SharedPreferencesUtils.getParam(context, "globalConfigKey", "") + "";
        if (!TextUtils.isEmpty(globalConfig)) {
            ConfigInfoBean config = GsonUtil.getObject(globalConfig, ConfigInfoBean.class);
            if (config.getRetcode() == 200 && config.getData() != null && config.getData().getList() != null && config.getData().getList().size() > 0) {
                for (DictionaryData dictionaryData : config.getData().getList()) {
                    // The first entry with a matching id is returned, and any later duplicates are
                    // ignored.
                    if (dictionaryData.getId() == id) {
                        return dictionaryData;
                    }
                }
            }
        }
        return null;
    }
}
