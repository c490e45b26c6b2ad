// Stand-in for the Qiniu upload SDK (vendor cloud upload): see UploadManager, which puts files to the cloud storage's stand-in.
package com.qiniu.android.storage;

/**
 * Empty, unlike Qiniu's options, which carry progress and cancel handlers.
 */
public final class UploadOptions {
}
