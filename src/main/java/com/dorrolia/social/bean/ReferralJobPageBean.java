/*
 * Wraps a paged job response in which only retcode 200 counts as success. The nested data supplies
 * a total, a more-pages flag and the job list, with "", "0" or an empty list returned when a value
 * is missing, although getData itself may return null.
 */
package com.dorrolia.social.bean;

import java.util.Collections;
import java.util.List;

public class ReferralJobPageBean {
    private int retcode;
    private String msg;
    private DataBean data;
    private String timestamp;

    public boolean isSuccess() {
        return retcode == 200;
    }

    public String getMsg() {
        return msg == null ? "" : msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String totalCount;
        private boolean hasMore;
        private List<ReferralJobItem> jobList;

        public String getTotalCount() {
            return totalCount == null ? "0" : totalCount;
        }

        public boolean isHasMore() {
            return hasMore;
        }

        public List<ReferralJobItem> getJobList() {
            // Collections.emptyList is immutable, so adding items to this result fails whenever
            // jobList was absent.
            return jobList == null ? Collections.emptyList() : jobList;
        }
    }
}
