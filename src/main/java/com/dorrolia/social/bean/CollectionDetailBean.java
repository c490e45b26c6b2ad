/*
 * Holds one collection's details under data beside a retcode: a name, a description, a picture, a
 * total view count, a video count and an isSys flag.
 */
package com.dorrolia.social.bean;

public class CollectionDetailBean {

    private DataBean data;
    private int retcode;

    public DataBean getData() {
        return data;
    }

    public int getRetcode() {
        return retcode;
    }

    public static class DataBean {

        /**
         * An int flag that reads 0 when the reply omits it.
         */
        private int isSys;
        private String collectDesc;
        private String collectName;
        private String collectPic;
        /**
         * totalViews is a double while vodNum is a String, so the two counts need different
         * handling when shown or compared.
         */
        private double totalViews;
        private String vodNum;

        public int getIsSys() {
            return isSys;
        }

        public String getCollectDesc() {
            return collectDesc;
        }

        public String getCollectName() {
            return collectName;
        }

        public String getCollectPic() {
            return collectPic;
        }

        public double getTotalViews() {
            return totalViews;
        }

        public String getVodNum() {
            return vodNum;
        }
    }
}
