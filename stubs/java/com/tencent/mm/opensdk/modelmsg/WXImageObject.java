// Stand-in for the WeChat Open SDK (vendor sign-in/pay/share, not rebuilt): no WeChat app on this host.
package com.tencent.mm.opensdk.modelmsg;

import android.graphics.Bitmap;

public class WXImageObject implements WXMediaMessage.IMediaObject {

    /**
     * The bitmap is dropped here, while the SDK's constructor keeps the bitmap's encoded bytes in
     * imageData.
     */
    public WXImageObject(Bitmap bitmap) {
    }
}
