/*
 * Result whose DataBean wraps a list of topic images, each with an id, a thumb and a view count.
 */
package com.dorrolia.social.bean;

import java.util.List;

public class TopicImageBean {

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

            private String id;
            private String thumb;
            /**
             * views is a double, so it prints with a decimal part, for example 12.0, unless the
             * caller formats it.
             */
            private double views;

            public String getId() {
                return id;
            }

            public String getThumb() {
                return thumb;
            }

            public double getViews() {
                return views;
            }
        }
    }
}
