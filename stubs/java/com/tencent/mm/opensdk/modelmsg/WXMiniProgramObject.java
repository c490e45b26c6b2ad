// Stand-in for the WeChat Open SDK (vendor sign-in/pay/share, not rebuilt): no WeChat app on this host.
package com.tencent.mm.opensdk.modelmsg;

public class WXMiniProgramObject implements WXMediaMessage.IMediaObject {
    public static final int MINIPROGRAM_TYPE_RELEASE = 0;

    public String webpageUrl;
    public String userName;
    public String path;
    public int miniprogramType = MINIPROGRAM_TYPE_RELEASE;
}
