/*
 * Read-only model of a service detail result: a retcode plus one DataBean. The DataBean holds the
 * service's text, status codes and owner info, a contact address, and a media map split into
 * photo, voice, honor and video lists. No method in these classes sets a field, so every value
 * comes from outside the shown code. Anything absent stays at the Java default: null for objects
 * and 0 for ints. Callers must check nested beans and lists for null before walking them.
 */
package com.dorrolia.social.bean;

import java.util.List;

public class ServiceDetailBean {

    private DataBean data;
    /**
     * Status code of the result; nothing here interprets it, and it reads 0 when never set.
     */
    private int retcode;

    public DataBean getData() {
        return data;
    }

    public int getRetcode() {
        return retcode;
    }

    /**
     * Payload of the detail. Price, the two distances and prodScore are held as strings, not
     * numbers, so any arithmetic needs parsing by the caller. Door, serve and general status are
     * plain ints.
     */
    public static class DataBean {

        private String auditReasons;
        private String cateId;
        private int doorStatus;
        private String freeDistance;
        private String id;
        /**
         * isCollect is a String while the similar isSys is an int, so the two cannot be tested the
         * same way.
         */
        private String isCollect;
        private int isSys;
        private String nextServeTime;
        private String price;
        private int priceUnit;
        private String prodScore;
        private String serveDesc;
        private String serveDistance;
        private String serveName;
        private int serveStatus;
        private String serveTitle;
        /**
         * Nested address object that is null when absent, so getServiceUserAddress().getMobile()
         * needs a null check first.
         */
        private ServiceUserAddressBean serviceUserAddress;
        private int status;
        private String sysItemId;
        private String uid;
        /**
         * Media map; each of its four lists is independent and may be null, not just empty.
         */
        private UserPhotoMapBean userPhotoMap;
        private String headerImg;
        private String nickname;

        public String getAuditReasons() {
            return auditReasons;
        }

        public String getCateId() {
            return cateId;
        }

        public int getDoorStatus() {
            return doorStatus;
        }

        public String getFreeDistance() {
            return freeDistance;
        }

        public String getId() {
            return id;
        }

        public String getIsCollect() {
            return isCollect;
        }

        public int getIsSys() {
            return isSys;
        }

        public String getNextServeTime() {
            return nextServeTime;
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

        public int getServeStatus() {
            return serveStatus;
        }

        public String getServeTitle() {
            return serveTitle;
        }

        public ServiceUserAddressBean getServiceUserAddress() {
            return serviceUserAddress;
        }

        public int getStatus() {
            return status;
        }

        public String getSysItemId() {
            return sysItemId;
        }

        public String getUid() {
            return uid;
        }

        public UserPhotoMapBean getUserPhotoMap() {
            return userPhotoMap;
        }

        public String getHeaderImg() {
            return headerImg;
        }

        public String getNickname() {
            return nickname;
        }

        /**
         * Groups the service's media by kind. Every entry type carries a viewUrl, and only voice
         * and video add further fields.
         */
        public static class UserPhotoMapBean {

            private List<PhotoBean> photo;
            private List<VoiceBean> voice;
            private List<HonorBean> honor;
            private List<VideoBean> video;

            public List<PhotoBean> getPhoto() {
                return photo;
            }

            public List<VoiceBean> getVoice() {
                return voice;
            }

            public List<HonorBean> getHonor() {
                return honor;
            }

            public List<VideoBean> getVideo() {
                return video;
            }

            public static class HonorBean {

                private String viewUrl;

                public String getViewUrl() {
                    return viewUrl;
                }
            }

            public static class PhotoBean {

                private String viewUrl;

                public String getViewUrl() {
                    return viewUrl;
                }
            }

            /**
             * Video entry: viewUrl, a cover image URL and a vodId, kept as three separate strings
             * with no link enforced between them.
             */
            public static class VideoBean {

                private String viewUrl;
                private String vodCoverUrl;
                private String vodId;

                public String getViewUrl() {
                    return viewUrl;
                }

                public String getVodCoverUrl() {
                    return vodCoverUrl;
                }

                public String getVodId() {
                    return vodId;
                }
            }

            public static class VoiceBean {

                private String viewUrl;
                /**
                 * Length of the voice clip as an int; the unit is not fixed by this code.
                 */
                private int voiceLength;

                public String getViewUrl() {
                    return viewUrl;
                }

                public int getVoiceLength() {
                    return voiceLength;
                }
            }
        }

        /**
         * Holds only the mobile number of the service's address.
         */
        public static class ServiceUserAddressBean {

            private String mobile;

            public String getMobile() {
                return mobile;
            }
        }
    }
}
