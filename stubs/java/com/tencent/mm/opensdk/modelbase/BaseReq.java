// Stand-in for the WeChat Open SDK (vendor sign-in/pay/share, not rebuilt): no WeChat app on this host.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
    public String transaction;
    public String openId;

    public abstract int getType();
}
