/*
 * Holds a return code and a list of nearby entries under a data wrapper. Each entry carries its
 * display strings, an int serveStatus, a voice clip URL and length, and a list of photos. Most
 * numeric-looking values are strings. There are no setters, and any level of nesting may be null.
 */
package com.dorrolia.social.bean;

import java.util.List;

public class AppointmentNearBean {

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

            private String distance;
            private String evalNum;
            private String headerImg;
            private String nextServeTime;
            private String nickname;
            /**
             * Each photo holds only a viewUrl; the list may be null or empty.
             */
            private List<PhotosBean> photos;
            private String score;
            private String serveDesc;
            /**
             * The only int in an entry; it reads 0 when absent.
             */
            private int serveStatus;
            /**
             * A single String, not a list, so splitting it into separate tags is left to the
             * caller.
             */
            private String sysTags;
            private String uid;
            /**
             * Held as a String next to voiceUrl, so it must be parsed before any timing use.
             */
            private String voiceLength;
            private String voiceUrl;

            public String getDistance() {
                return distance;
            }

            public String getEvalNum() {
                return evalNum;
            }

            public String getHeaderImg() {
                return headerImg;
            }

            public String getNextServeTime() {
                return nextServeTime;
            }

            public String getNickname() {
                return nickname;
            }

            public List<PhotosBean> getPhotos() {
                return photos;
            }

            public String getScore() {
                return score;
            }

            public String getServeDesc() {
                return serveDesc;
            }

            public int getServeStatus() {
                return serveStatus;
            }

            public String getSysTags() {
                return sysTags;
            }

            public String getUid() {
                return uid;
            }

            public String getVoiceLength() {
                return voiceLength;
            }

            public String getVoiceUrl() {
                return voiceUrl;
            }

            /**
             * Wraps one URL string so that each photo is an object rather than a bare string.
             */
            public static class PhotosBean {

                private String viewUrl;

                public String getViewUrl() {
                    return viewUrl;
                }
            }
        }
    }
}
