/*
 * Holds a return code, a long timestamp, and one entry record with its image URLs, target URL,
 * title, and start and end times. The times are kept as strings, so comparing them with the long
 * timestamp requires parsing them first.
 */
package com.dorrolia.social.bean;

public class ActivityEntryBean {

    private DataBean data;
    private int retcode;
    private long timestamp;

    public DataBean getData() {
        return data;
    }

    public int getRetcode() {
        return retcode;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public static class DataBean {

        private String advId;
        /**
         * A boxed Boolean, so it has three states; it is null when absent, and unboxing a null
         * throws a NullPointerException.
         */
        private Boolean allowGuestJump;
        private String endTime;
        private String floatingImageUrl;
        private String jumpUrl;
        private String popupImageUrl;
        private String startTime;
        private String title;

        public String getAdvId() {
            return advId;
        }

        public Boolean getAllowGuestJump() {
            return allowGuestJump;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getFloatingImageUrl() {
            return floatingImageUrl;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public String getPopupImageUrl() {
            return popupImageUrl;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getTitle() {
            return title;
        }
    }
}
