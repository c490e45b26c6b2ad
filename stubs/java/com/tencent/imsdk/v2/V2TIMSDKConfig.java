// Stand-in for the IM SDK (vendor IM server, not served): SDK settings handed to init.
package com.tencent.imsdk.v2;

/**
 * Holds no settings here; the real config carries the log level.
 */
public class V2TIMSDKConfig {
}
