// Stand-in for the Qiniu upload SDK (vendor cloud upload, not rebuilt): no cloud here, every upload fails.
package com.qiniu.android.storage;

public final class UploadOptions {
}
