// Stand-in for PictureSelector 2.x (camera/gallery = device, stand-in): the option chain; forResult opens the stand-in picker screen.
package com.luck.picture.lib;

import android.content.Intent;

import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

public class PictureSelectionModel {

    private final PictureSelector selector;

    PictureSelectionModel(PictureSelector selector) {
        this.selector = selector;
    }

    /**
     * Every option setter here drops its argument and returns this, so no selection limit,
     * compression, crop or theme reaches the picker screen, unlike PictureSelector, which stores
     * each in its selection config.
     */
    public PictureSelectionModel circleDimmedLayer(boolean value) {
        return this;
    }

    public PictureSelectionModel cutOutQuality(int value) {
        return this;
    }

    public PictureSelectionModel recordVideoSecond(int value) {
        return this;
    }

    public PictureSelectionModel compress(boolean value) {
        return this;
    }

    public PictureSelectionModel compressFocusAlpha(boolean value) {
        return this;
    }

    public PictureSelectionModel compressQuality(int value) {
        return this;
    }

    public PictureSelectionModel enablePreviewAudio(boolean value) {
        return this;
    }

    public PictureSelectionModel freeStyleCropEnabled(boolean value) {
        return this;
    }

    public PictureSelectionModel hideBottomControls(boolean value) {
        return this;
    }

    public PictureSelectionModel imageSpanCount(int value) {
        return this;
    }

    public PictureSelectionModel isCamera(boolean value) {
        return this;
    }

    public PictureSelectionModel isGif(boolean value) {
        return this;
    }

    public PictureSelectionModel isNotPreviewDownload(boolean value) {
        return this;
    }

    public PictureSelectionModel isOriginalImageControl(boolean value) {
        return this;
    }

    public PictureSelectionModel isReturnEmpty(boolean value) {
        return this;
    }

    public PictureSelectionModel isSingleDirectReturn(boolean value) {
        return this;
    }

    public PictureSelectionModel isWeChatStyle(boolean value) {
        return this;
    }

    public PictureSelectionModel isWithVideoImage(boolean value) {
        return this;
    }

    public PictureSelectionModel isZoomAnim(boolean value) {
        return this;
    }

    public PictureSelectionModel maxSelectNum(int value) {
        return this;
    }

    public PictureSelectionModel maxVideoSelectNum(int value) {
        return this;
    }

    public PictureSelectionModel minimumCompressSize(int value) {
        return this;
    }

    public PictureSelectionModel minSelectNum(int value) {
        return this;
    }

    public PictureSelectionModel openClickSound(boolean value) {
        return this;
    }

    public PictureSelectionModel previewImage(boolean value) {
        return this;
    }

    public PictureSelectionModel previewVideo(boolean value) {
        return this;
    }

    public PictureSelectionModel selectionMode(int value) {
        return this;
    }

    public PictureSelectionModel setMaxZoneImageSize(int value) {
        return this;
    }

    public PictureSelectionModel setRequestedOrientation(int value) {
        return this;
    }

    public PictureSelectionModel synOrAsy(boolean value) {
        return this;
    }

    public PictureSelectionModel theme(int value) {
        return this;
    }

    public PictureSelectionModel videoMaxSecond(int value) {
        return this;
    }

    public PictureSelectionModel selectionMedia(List<LocalMedia> selectionMedia) {
        return this;
    }

    public PictureSelectionModel loadImageEngine(ImageEngine engine) {
        return this;
    }

    public void forResult(int requestCode) {
        if (selector.activity == null) {
            return;
        }
        Intent intent = new Intent(selector.activity, PictureSelectorActivity.class);
        if (selector.fragment != null) {
            selector.fragment.startActivityForResult(intent, requestCode);
        } else {
            selector.activity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Empty in this stub, so no preview screen opens, unlike PictureSelector, which starts its
     * external preview activity.
     */
    public void openExternalPreview(int position, List<LocalMedia> medias) {
    }
}
