/*
 * Models a service list reply: a retcode and a data object holding service entries. Each entry
 * carries its id, owner uid, name, title, description, price with a priceUnit code, a score,
 * distances, a door status, a collect flag and a nested photo map whose photo list gives view
 * URLs. Only isCollect has a setter, so callers can change the collect state of an entry in place
 * without rebuilding the list.
 */
package com.dorrolia.social.bean;

import java.util.List;

public class CollectServiceBean {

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

            private String doorStatus;
            private String freeDistance;
            private String id;
            /**
             * An int flag rather than a boolean; it reads 0 when the reply omits it.
             */
            private int isCollect;
            /**
             * Price, distance and score fields are Strings, so showing them needs no conversion
             * but arithmetic or sorting does.
             */
            private String price;
            private int priceUnit;
            private String prodScore;
            private String serveDesc;
            private String serveDistance;
            private String serveName;
            private String serveTitle;
            private String uid;
            private UserPhotoMapBean userPhotoMap;

            public String getDoorStatus() {
                return doorStatus;
            }

            public String getFreeDistance() {
                return freeDistance;
            }

            public String getId() {
                return id;
            }

            public int getIsCollect() {
                return isCollect;
            }

            public void setIsCollect(int isCollect) {
                this.isCollect = isCollect;
            }

            public String getPrice() {
                return price;
            }

            public int getPriceUnit() {
                return priceUnit;
            }

            public String getProdScore() {
                return prodScore;
            }

            public String getServeDesc() {
                return serveDesc;
            }

            public String getServeDistance() {
                return serveDistance;
            }

            public String getServeName() {
                return serveName;
            }

            public String getServeTitle() {
                return serveTitle;
            }

            public String getUid() {
                return uid;
            }

            /**
             * Reaching a photo URL walks getUserPhotoMap, then getPhoto, then a list element, and
             * each step can be null when the reply left that level out.
             */
            public UserPhotoMapBean getUserPhotoMap() {
                return userPhotoMap;
            }

            public static class UserPhotoMapBean {

                private List<PhotoBean> photo;

                public List<PhotoBean> getPhoto() {
                    return photo;
                }

                public static class PhotoBean {

                    private String viewUrl;

                    public String getViewUrl() {
                        return viewUrl;
                    }
                }
            }
        }
    }
}
