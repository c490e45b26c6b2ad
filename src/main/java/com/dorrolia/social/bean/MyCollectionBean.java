/*
 * Holds a response made of an int code and a top-level list of entries, each carrying four strings
 * (collectDesc, collectId, collectName, collectPic). Nothing in the class assigns a field, so each
 * getter returns null or 0 unless a value is written reflectively.
 */
package com.dorrolia.social.bean;

import java.util.List;

public class MyCollectionBean {

    private List<DataBean> data;
    private int retcode;

    public List<DataBean> getData() {
        return data;
    }

    public int getRetcode() {
        return retcode;
    }

    public static class DataBean {

        private String collectDesc;
        private String collectId;
        private String collectName;
        private String collectPic;

        public String getCollectDesc() {
            return collectDesc;
        }

        public String getCollectId() {
            return collectId;
        }

        public String getCollectName() {
            return collectName;
        }

        public String getCollectPic() {
            return collectPic;
        }
    }
}
