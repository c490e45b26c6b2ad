// Stand-in for the AMap 3D map SDK (native map rendering, not rebuilt): nothing is drawn.
package com.amap.api.maps;

import android.content.Context;

public final class MapsInitializer {

    private MapsInitializer() {
    }

    /**
     * Consent is not recorded, and nothing here checks it.
     */
    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
    }
}
