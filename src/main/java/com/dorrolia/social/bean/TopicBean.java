/*
 * List result of topics, each an id and a name.
 */
package com.dorrolia.social.bean;

import java.util.List;

public class TopicBean {

    private List<DataBean> data;
    private int retcode;

    public List<DataBean> getData() {
        return data;
    }

    public int getRetcode() {
        return retcode;
    }

    public static class DataBean {

        private String topicId;
        private String topicName;

        /**
         * Explicit no-argument constructor. topicId has no setter, so a DataBean built here keeps
         * a null id and only its name can be filled through setTopicName.
         */
        public DataBean() {
        }

        public String getTopicId() {
            return topicId;
        }

        public String getTopicName() {
            return topicName;
        }

        public void setTopicName(String topicName) {
            this.topicName = topicName;
        }
    }
}
