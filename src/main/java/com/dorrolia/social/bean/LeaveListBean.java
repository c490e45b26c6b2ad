/*
 * Nests a read-only DataBean holding classGradeName and a select flag; the outer class has no
 * fields of its own.
 */
package com.dorrolia.social.bean;

public class LeaveListBean {

    public static class DataBean {

        private String classGradeName;
        private boolean select;

        public String getClassGradeName() {
            return classGradeName;
        }

        public boolean isSelect() {
            return select;
        }
    }
}
