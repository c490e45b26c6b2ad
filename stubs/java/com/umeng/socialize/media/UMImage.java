// Stand-in for the Umeng share SDK (vendor share, not rebuilt): nothing is shared.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    public UMImage(Context context, String imageUrl) {
    }

    public UMImage(Context context, int resourceId) {
    }
}
