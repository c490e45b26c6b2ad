/*
 * Gson model for a retcode plus a list of groups, each with a groupId and title. Unlike the other
 * beans, DataBean has a public no-argument constructor and setters, so it can also be filled in
 * code.
 */
package com.dorrolia.social.activity.mine.invitation;

import java.util.List;

public class ShareAppGroupBean {

    private List<DataBean> data;
    private int retcode;

    public List<DataBean> getData() {
        return data;
    }

    public int getRetcode() {
        return retcode;
    }

    public static class DataBean {

        private String groupId;
        private String title;

        public DataBean() {
        }

        public String getGroupId() {
            return groupId;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
