package com.dorrolia.social.js;

/**
 * 
 * Web请求返回JavaBean
 *
 */
class JSResponse {

	/**
	 * 响应ID
	 */
	public String responseId;
	/**
	 * 响应返回数据
	 */
	public String responseData;

}
