// Stand-in for the Qiniu upload SDK (vendor cloud upload, not rebuilt): no cloud here, every upload fails.
package com.qiniu.android.storage;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

public interface UpCompletionHandler {
    void complete(String key, ResponseInfo info, JSONObject response);
}
