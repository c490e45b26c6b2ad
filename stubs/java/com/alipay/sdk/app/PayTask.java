// Stand-in for the Alipay SDK (vendor payment, not rebuilt): every payment comes back cancelled, never paid.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /**
     * The order is ignored, and no payment page is ever shown.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "payment service unavailable: cancelled");
        return result;
    }
}
