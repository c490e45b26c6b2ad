/*
 * Only the nested DataBean, with an id and an image source, carries fields; the outer class has
 * none.
 */
package com.dorrolia.social.bean;

public class ShareAppBean {

    public static class DataBean {

        private String id;
        private String imgSrc;

        public String getId() {
            return id;
        }

        public String getImgSrc() {
            return imgSrc;
        }
    }
}
