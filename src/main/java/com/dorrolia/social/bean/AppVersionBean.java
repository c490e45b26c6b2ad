/*
 * Holds a return code and an optional version record with a name, a force flag, a download URL and
 * a list of content lines.
 */
package com.dorrolia.social.bean;

import java.util.List;

/**
 * The answer to the app-version query: data is the newer version, or null when the app is up to date.
 */
public class AppVersionBean {

    private int retcode;
    private DataBean data;

    public int getRetcode() {
        return retcode;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String versionName;
        /**
         * An int flag rather than a boolean; it reads 0 when absent.
         */
        private int isForce;
        private String url;
        /**
         * May be null or empty; each string in the list is one separate entry.
         */
        private List<String> content;

        public String getVersionName() {
            return versionName;
        }

        public int getIsForce() {
            return isForce;
        }

        public String getUrl() {
            return url;
        }

        public List<String> getContent() {
            return content;
        }
    }
}
