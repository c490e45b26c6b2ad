// Stand-in for the Huawei push SDK (vendor push server, not rebuilt): no push message ever arrives.
package com.huawei.hms.push;

public class RemoteMessage {
}
