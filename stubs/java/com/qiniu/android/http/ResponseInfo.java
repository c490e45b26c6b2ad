// Stand-in for the Qiniu upload SDK (vendor cloud upload): see UploadManager, which puts files to the cloud storage's stand-in.
package com.qiniu.android.http;

public final class ResponseInfo {
    public final int statusCode;
    public final String error;
    public final String reqId;
    public final String xvia;

    public ResponseInfo(int statusCode, String error) {
        this.statusCode = statusCode;
        this.error = error;
        // Always empty here; Qiniu fills these from the response headers.
        this.reqId = "";
        this.xvia = "";
    }

    public boolean isOK() {
        return statusCode == 200 && error == null;
    }

    @Override
    public String toString() {
        return "{ResponseInfo:statusCode:" + statusCode + ", error:" + error + "}";
    }
}
