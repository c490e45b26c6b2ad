/*
 * Reuses AppointmentNearBean's entry type, but holds the list directly under data instead of under
 * a DataBean wrapper, so its entries are read with getData alone.
 */
package com.dorrolia.social.bean;

import java.util.List;

public class AppointmentNear01Bean {

    private List<AppointmentNearBean.DataBean.ListBean> data;
    private int retcode;

    public List<AppointmentNearBean.DataBean.ListBean> getData() {
        return data;
    }

    public int getRetcode() {
        return retcode;
    }
}
