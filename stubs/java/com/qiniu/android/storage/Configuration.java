// Stand-in for the Qiniu upload SDK (vendor cloud upload): see UploadManager, which puts files to the cloud storage's stand-in.
package com.qiniu.android.storage;

public final class Configuration {

    private Configuration() {
    }

    public static class Builder {

        /**
         * The timeouts are ignored here; Qiniu's Builder stores them.
         */
        public Builder connectTimeout(int seconds) {
            return this;
        }

        public Builder responseTimeout(int seconds) {
            return this;
        }

        public Configuration build() {
            return new Configuration();
        }
    }
}
