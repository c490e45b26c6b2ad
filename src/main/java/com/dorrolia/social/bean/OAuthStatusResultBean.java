/*
 * Holds a reply that lists, per provider, whether an external account is bound and whether it may
 * be used for login or withdrawal, with a return code and a message. Every field is read-only, but
 * the list getter hands back the stored list itself, so changes to it are seen by every holder.
 */
package com.dorrolia.social.bean;

import java.util.List;

public class OAuthStatusResultBean {

    private List<DataBean> data;
    private String msg;
    private int retcode;

    public List<DataBean> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public int getRetcode() {
        return retcode;
    }

    public static class DataBean {

        private String displayName;
        private String provider;
        private boolean bound;
        private boolean loginEnabled;
        private boolean withdrawEnabled;

        public String getDisplayName() {
            return displayName;
        }

        public String getProvider() {
            return provider;
        }

        public boolean isBound() {
            return bound;
        }

        public boolean isLoginEnabled() {
            return loginEnabled;
        }

        public boolean isWithdrawEnabled() {
            return withdrawEnabled;
        }
    }
}
