/*
 * An empty outer class holding ResultBean, a read-only pair of a text and a selected flag.
 */
package com.dorrolia.social.bean;

public class ZkBean {

    public static class ResultBean {

        private String text;
        private boolean selected;

        public String getText() {
            return text;
        }

        public boolean isSelected() {
            return selected;
        }
    }
}
