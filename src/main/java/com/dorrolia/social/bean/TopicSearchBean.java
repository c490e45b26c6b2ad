/*
 * Search result whose DataBean wraps a list of topics, each with an id, a name and a visit count
 * held as a String.
 */
package com.dorrolia.social.bean;

import java.io.Serializable;
import java.util.List;

public class TopicSearchBean {

    private DataBean data;
    private int retcode;

    public DataBean getData() {
        return data;
    }

    public int getRetcode() {
        return retcode;
    }

    public static class DataBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * Only this entry class is Serializable; the outer bean and DataBean are not. Single
         * entries can be serialized on their own, but the whole result cannot.
         */
        public static class ListBean implements Serializable {

            private String topicId;
            private String topicName;
            private String visitCount;

            public String getTopicId() {
                return topicId;
            }

            public String getTopicName() {
                return topicName;
            }

            public String getVisitCount() {
                return visitCount;
            }
        }
    }
}
