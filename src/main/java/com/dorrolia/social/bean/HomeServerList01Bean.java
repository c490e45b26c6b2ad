/*
 * Reuses HomeServerListBean's ListBean rows but keeps them directly in data, without the nested
 * list wrapper, so the rows are reached with getData() alone.
 */
package com.dorrolia.social.bean;

import java.util.List;

public class HomeServerList01Bean {

    private List<HomeServerListBean.DataBean.ListBean> data;
    private int retcode;

    public List<HomeServerListBean.DataBean.ListBean> getData() {
        return data;
    }

    public int getRetcode() {
        return retcode;
    }
}
