// Stand-in for the Qiniu upload SDK (vendor cloud upload): see UploadManager, which puts files to the cloud storage's stand-in.
package com.qiniu.android.storage;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

public interface UpCompletionHandler {
    void complete(String key, ResponseInfo info, JSONObject response);
}
