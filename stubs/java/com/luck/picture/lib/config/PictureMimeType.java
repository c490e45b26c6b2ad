// Stand-in for PictureSelector 2.x (camera/gallery = device, stand-in): media kinds and mime checks.
package com.luck.picture.lib.config;

public final class PictureMimeType {

    public static int ofAll() {
        return 0;
    }

    public static int ofImage() {
        return PictureConfig.TYPE_IMAGE;
    }

    public static int ofVideo() {
        return PictureConfig.TYPE_VIDEO;
    }

    public static int ofAudio() {
        return PictureConfig.TYPE_AUDIO;
    }

    public static boolean eqVideo(String mimeType) {
        return mimeType != null && mimeType.startsWith("video");
    }

    public static int getMimeType(String mimeType) {
        if (eqVideo(mimeType)) {
            return PictureConfig.TYPE_VIDEO;
        }
        return mimeType != null && mimeType.startsWith("audio") ? PictureConfig.TYPE_AUDIO : PictureConfig.TYPE_IMAGE;
    }
}
