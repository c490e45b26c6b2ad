/*
 * Models a topic list reply: a retcode and data holding topics. Each topic has an id and name, a
 * picture URL, a visit count, an activity category, a forward type with its detail and a list of
 * sub-topics. Sub-topics repeat the forward and visit fields and add the author's nickname and
 * header image, a publish time and a small picture URL. Every field is read through getters and
 * filled by reflection.
 */
package com.dorrolia.social.bean;

import java.util.List;

public class DiscoverBean {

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

        public static class ListBean {

            private int activityCategory;
            private String forwardDetail;
            /**
             * forwardType reads 0 and forwardDetail null when the reply omits them, at this level
             * and in each sub-topic.
             */
            private int forwardType;
            private String normalPicUrl;
            /**
             * Null when the reply left it out, so iterating it needs a null check; the getter
             * returns the held list, not a copy.
             */
            private List<SubTopicsBean> subTopics;
            private String topicId;
            private String topicName;
            /**
             * A double here while DiscoverDetailBean keeps visitNum as a String, so the same count
             * prints differently, for example 12.0 from the double versus 12 from the String.
             */
            private double visitNum;

            public int getActivityCategory() {
                return activityCategory;
            }

            public String getForwardDetail() {
                return forwardDetail;
            }

            public int getForwardType() {
                return forwardType;
            }

            public String getNormalPicUrl() {
                return normalPicUrl;
            }

            public List<SubTopicsBean> getSubTopics() {
                return subTopics;
            }

            public String getTopicId() {
                return topicId;
            }

            public String getTopicName() {
                return topicName;
            }

            public double getVisitNum() {
                return visitNum;
            }

            /**
             * Sub-topics carry no sub-topic list of their own, so the tree stops at two levels.
             */
            public static class SubTopicsBean {

                private int activityCategory;
                private String forwardDetail;
                private int forwardType;
                private String headerImg;
                private String nickname;
                private String publishTime;
                private String smallPicUrl;
                private String topicId;
                private String topicName;
                private double visitNum;

                public int getActivityCategory() {
                    return activityCategory;
                }

                public String getForwardDetail() {
                    return forwardDetail;
                }

                public int getForwardType() {
                    return forwardType;
                }

                public String getHeaderImg() {
                    return headerImg;
                }

                public String getNickname() {
                    return nickname;
                }

                public String getPublishTime() {
                    return publishTime;
                }

                public String getSmallPicUrl() {
                    return smallPicUrl;
                }

                public String getTopicId() {
                    return topicId;
                }

                public String getTopicName() {
                    return topicName;
                }

                public double getVisitNum() {
                    return visitNum;
                }
            }
        }
    }
}
