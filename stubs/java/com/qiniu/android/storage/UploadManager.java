// Stand-in for the Qiniu upload SDK (vendor cloud upload, not rebuilt): no cloud here, every upload fails.
package com.qiniu.android.storage;

import android.os.Handler;
import android.os.Looper;

import com.qiniu.android.http.ResponseInfo;

import java.io.File;

public final class UploadManager {

    public UploadManager(Configuration config) {
        this(config, 1);
    }

    public UploadManager(Configuration config, int concurrency) {
    }

    /** Reports the failure on the main thread, as an upload result would arrive. */
    public void put(File file, final String key, String token, final UpCompletionHandler handler, UploadOptions options) {
        final ResponseInfo info = new ResponseInfo(-1, "cloud upload unavailable on this host");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                handler.complete(key, info, null);
            }
        });
    }
}
