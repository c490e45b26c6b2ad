/*
 * Sends data to a web page, optionally with a callback for its reply.
 */
package com.dorrolia.social.js;

import com.github.lzyzsd.jsbridge.CallBackFunction;

public interface WebViewJavascriptBridge {

	void send(String data);

	void send(String data, CallBackFunction responseCallback);

}
