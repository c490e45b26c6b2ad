// Stand-in for the Umeng share SDK (vendor share, not rebuilt): nothing is shared.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    /**
     * Far fewer platforms than the SDK's enum lists.
     */
    QQ, QZONE, SINA, WEIXIN, WEIXIN_CIRCLE
}
