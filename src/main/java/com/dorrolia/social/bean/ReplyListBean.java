/*
 * Holds one page of ReplyItemBean entries and a hasNextPage flag, the only signal here for whether
 * to load more, plus a return code.
 */
package com.dorrolia.social.bean;

import java.util.List;

public class ReplyListBean {

    private DataBean data;
    private int retcode;

    public DataBean getData() {
        return data;
    }

    public int getRetcode() {
        return retcode;
    }

    public static class DataBean {

        private List<ReplyItemBean> list;
        private boolean hasNextPage;

        public List<ReplyItemBean> getList() {
            return list;
        }

        public boolean isHasNextPage() {
            return hasNextPage;
        }
    }
}
