// Stand-in for the AMap search SDK (vendor server, not rebuilt): no server here, every search reports no results.
package com.amap.api.services.help;

public class InputtipsQuery {

    /**
     * Keyword and city are dropped here, unlike the AMap class, which keeps them.
     */
    public InputtipsQuery(String keyword, String city) {
    }

    public void setCityLimit(boolean cityLimit) {
    }
}
