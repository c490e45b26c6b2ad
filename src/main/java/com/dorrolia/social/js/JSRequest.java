package com.dorrolia.social.js;

/**
 * 
 * Web请求JavaBean
 *
 */
class JSRequest {

	/**
	 * 处理器名称
	 */
	public String handlerName;
	/**
	 * 数据
	 */
	public String data;
	/**
	 * 回调ID
	 */
	public String callbackId;

}
