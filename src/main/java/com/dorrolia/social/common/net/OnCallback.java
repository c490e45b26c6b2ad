/*
 * Callback interface handing one response string to its implementer.
 */
package com.dorrolia.social.common.net;

public interface OnCallback {
    void onCallbackResponse(String resString);
}
