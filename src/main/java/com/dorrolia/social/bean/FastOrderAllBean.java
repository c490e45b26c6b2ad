/*
 * Describes a two-level catalogue: data is a list of categories, each with an id, a cateName and a
 * childList of items carrying a price, name, id and door-status code. Reading an item takes
 * getData().get(i).getChildList().get(j), and a missing list at either level is null.
 */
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

        private List<ChildListBean> childList;
        private String id;
        private String cateName;

        public List<ChildListBean> getChildList() {
            return childList;
        }

        public String getId() {
            return id;
        }

        public String getCateName() {
            return cateName;
        }

        public static class ChildListBean {

            /**
             * guidePrice is a double, so amounts such as 0.1 are binary approximations; round or
             * format them before display.
             */
            private double guidePrice;
            private String itemName;
            private String id;
            private int doorStatus;

            public double getGuidePrice() {
                return guidePrice;
            }

            public String getItemName() {
                return itemName;
            }

            public String getId() {
                return id;
            }

            public int getDoorStatus() {
                return doorStatus;
            }
        }
    }
}
