/*
 * Holds carrier_phone and carrier_taskid as strings and carrier_type as an int, each with a getter
 * and setter. Some accessors appear above their fields, which Java permits, and carrier_type reads
 * 0 until set.
 */
package com.dorrolia.social.bean;

public class CarrierInfoBean {
    private String carrier_phone;


    public int getCarrier_type() {
        return carrier_type;
    }

    public void setCarrier_type(int carrier_type) {
        this.carrier_type = carrier_type;
    }

    public String getCarrier_taskid() {
        return carrier_taskid;
    }

    public void setCarrier_taskid(String carrier_taskid) {
        this.carrier_taskid = carrier_taskid;
    }

    private String carrier_taskid;

    private int carrier_type;

    public String getCarrier_phone() {
        return carrier_phone;
    }

    public void setCarrier_phone(String carrier_phone) {
        this.carrier_phone = carrier_phone;
    }

}
