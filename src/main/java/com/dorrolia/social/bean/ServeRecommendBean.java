/*
 * Models a recommendation reply in nested layers: a payload holding an instant-order block and a
 * list of ad sections. The instant-order block carries a menu of categories and the latest orders,
 * each order with distance, price, a status code and label, time fields and a category icon and
 * name, all strings except orderStatus. Each ad section has a title, a tag URL, an integer
 * viewType and its own list of image entries. Every field is read-only, so the whole tree only
 * shows the data as received.
 */
package com.dorrolia.social.bean;

import java.util.List;

public class ServeRecommendBean {

    private DataBean data;
    private int retcode;

    public DataBean getData() {
        return data;
    }

    public int getRetcode() {
        return retcode;
    }

    public static class DataBean {

        private InstantOrderBean instantOrder;
        private List<AdDataBean> adData;

        public InstantOrderBean getInstantOrder() {
            return instantOrder;
        }

        public List<AdDataBean> getAdData() {
            return adData;
        }

        public static class AdDataBean {

            private List<ListBean> list;
            private String tagUrl;
            private String title;
            /**
             * Kept as an int; the allowed values are not defined in this type.
             */
            private int viewType;

            public List<ListBean> getList() {
                return list;
            }

            public String getTagUrl() {
                return tagUrl;
            }

            public String getTitle() {
                return title;
            }

            public int getViewType() {
                return viewType;
            }

            /**
             * Each entry pairs a dataId with an imageUrl, and neither is checked for null.
             */
            public static class ListBean {

                private String dataId;
                private String imageUrl;

                public String getDataId() {
                    return dataId;
                }

                public String getImageUrl() {
                    return imageUrl;
                }
            }
        }

        public static class InstantOrderBean {

            private List<MenusBean> menus;
            private List<LatestOrdersBean> latestOrders;

            public List<MenusBean> getMenus() {
                return menus;
            }

            public List<LatestOrdersBean> getLatestOrders() {
                return latestOrders;
            }

            public static class LatestOrdersBean {

                /**
                 * distance and minMoney are strings, so sorting or comparing them needs parsing
                 * first; a plain string sort puts "10" before "9".
                 */
                private String distance;
                private String firstCateIcon;
                private String firstCateName;
                private String id;
                private String minMoney;
                /**
                 * orderStatus is the numeric code and orderStatusLabel its text; nothing here
                 * keeps the two in step.
                 */
                private int orderStatus;
                private String orderStatusLabel;
                private String serveTime;
                private String startTimeLabel;
                private String title;

                public String getDistance() {
                    return distance;
                }

                public String getFirstCateIcon() {
                    return firstCateIcon;
                }

                public String getFirstCateName() {
                    return firstCateName;
                }

                public String getId() {
                    return id;
                }

                public String getMinMoney() {
                    return minMoney;
                }

                public int getOrderStatus() {
                    return orderStatus;
                }

                public String getOrderStatusLabel() {
                    return orderStatusLabel;
                }

                public String getServeTime() {
                    return serveTime;
                }

                public String getStartTimeLabel() {
                    return startTimeLabel;
                }

                public String getTitle() {
                    return title;
                }
            }

            public static class MenusBean {

                private String cateName;
                /**
                 * doorStatus is a String here while ServerItemBean and ServerTypeBean hold a field
                 * of that name as an int, so values cannot be copied across without conversion.
                 */
                private String doorStatus;
                private String icon;
                private String id;

                public String getCateName() {
                    return cateName;
                }

                public String getDoorStatus() {
                    return doorStatus;
                }

                public String getIcon() {
                    return icon;
                }

                public String getId() {
                    return id;
                }
            }
        }
    }
}
