// Stand-in for the Qiniu upload SDK (vendor cloud upload, not rebuilt): no cloud here, every upload fails unless a test's own call accepts them.
package com.qiniu.android.storage;

import android.os.Handler;
import android.os.Looper;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

public final class UploadManager {
    /** Set by a test in place of the cloud: uploads then answer with their key. */
    public static boolean accepting;

    public UploadManager(Configuration config) {
        this(config, 1);
    }

    public UploadManager(Configuration config, int concurrency) {
    }

    /** Reports the result on the main thread, as an upload result would arrive. */
    public void put(File file, final String key, String token, final UpCompletionHandler handler, UploadOptions options) {
        final ResponseInfo info = accepting ? new ResponseInfo(200, null) : new ResponseInfo(-1, "cloud upload unavailable on this host");
        final JSONObject answer = new JSONObject();
        try {
            answer.put("key", key).put("hash", "" + file.length());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                handler.complete(key, info, accepting ? answer : null);
            }
        });
    }
}
