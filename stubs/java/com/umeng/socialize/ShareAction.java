// Stand-in for the Umeng share SDK (vendor share, not rebuilt): nothing is shared.
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    private SHARE_MEDIA platform;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    /**
     * Text and media are dropped in this stub, while the SDK's action attaches them to the share.
     */
    public ShareAction withText(String text) {
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    /** No share service here: the share ends as cancelled. */
    public void share() {
        if (callback != null) {
            callback.onCancel(platform);
        }
    }
}
