// Stand-in for the UGC kit (video record/edit module over the native LiteAV engine, not rebuilt): a picked media file.
package com.tencent.qcloud.ugckit.module.picker.data;

import android.net.Uri;

public class TCVideoFileInfo {
    private String fileId;
    private String filePath;
    private String thumbPath;
    private Uri fileUri;
    private int fileType;

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    public Uri getFileUri() {
        return fileUri;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }
}
