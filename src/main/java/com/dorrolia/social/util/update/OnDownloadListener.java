/*
 * Callbacks for a download: progress while running, then success with a file path, or failure.
 */
package com.dorrolia.social.util.update;

public interface OnDownloadListener {
    /**
     * 下载成功
     */
    void onDownloadSuccess(String filePath);

    /**
     * @param progress 下载进度
     */
    void onDownloading(int progress);

    /**
     * 下载失败
     */
    void onDownloadFailed();
}
