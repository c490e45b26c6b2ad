package com.dorrolia.social.bean;

import java.util.List;

public class FastOrderAllBean {

    private List<DataBean> data;
    private int retcode;

    public List<DataBean> getData() {
        return data;
    }

    public int getRetcode() {
        return retcode;
    }

    public static class DataBean {

        private List<FastOrderAllBean.DataBean.ChildListBean> childList;
        private String id;
        private String cateName;

        public List<FastOrderAllBean.DataBean.ChildListBean> getChildList() {
            return childList;
        }

        public String getId() {
            return id;
        }

        public String getCateName() {
            return cateName;
        }

        public static class ChildListBean {

            private double guidePrice;
            private String itemName;

            public double getGuidePrice() {
                return guidePrice;
            }

            public String getItemName() {
                return itemName;
            }
        }
    }
}
