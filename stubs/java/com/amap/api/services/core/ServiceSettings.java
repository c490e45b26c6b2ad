// Stand-in for the AMap search SDK (vendor server, not rebuilt): no server here, every search reports no results.
package com.amap.api.services.core;

import android.content.Context;

public final class ServiceSettings {

    private ServiceSettings() {
    }

    /**
     * Consent is not recorded here.
     */
    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
    }
}
