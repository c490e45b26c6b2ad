/*
 * Nests one detail record under data beside a retcode; all six record fields are Strings read
 * through getters.
 */
package com.dorrolia.social.bean;

/**
 * Reply of the topic (discover) detail query: an article with html content.
 */
public class DiscoverDetailBean {
    private DataBean data;
    private int retcode;

    public DataBean getData() {
        return data;
    }

    public int getRetcode() {
        return retcode;
    }

    public static class DataBean {
        private String topicId;
        private String topicName;
        /**
         * Holds markup, so showing it as plain text would print the tags as well.
         */
        private String content;
        private String normalPicUrl;
        private String publishTime;
        /**
         * A String here but a double in DiscoverBean entries, so values from the two need
         * converting before comparison.
         */
        private String visitNum;

        public String getTopicId() {
            return topicId;
        }

        public String getTopicName() {
            return topicName;
        }

        public String getContent() {
            return content;
        }

        public String getNormalPicUrl() {
            return normalPicUrl;
        }

        public String getPublishTime() {
            return publishTime;
        }

        public String getVisitNum() {
            return visitNum;
        }
    }
}
