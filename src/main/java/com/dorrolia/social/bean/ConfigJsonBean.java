/*
 * Holds a set of settings: a nested AdvTypeBean of six flags, two top-level flags, five string
 * lists, one integer list and two strings, each with a getter and setter. Setters store the given
 * list reference as is, and getters return that same reference, so a change a caller makes to a
 * returned list is seen by every other user of this object. Any field never set stays null for the
 * lists, strings and nested object, and false for the two top-level flags.
 */
package com.dorrolia.social.bean;

import java.util.List;

public class ConfigJsonBean {

    /**
     * Null until setAdv_type runs, so a chain such as getAdv_type().isAdv1() needs a null check
     * first or it throws NullPointerException.
     */
    private AdvTypeBean adv_type;
    private boolean growth;
    private boolean vip_activity;
    /**
     * This and the following string lists (money_unit, serve_prosecute, vod_prosecute,
     * notice_prosecute) may be null, empty or hold duplicates, because no setter checks its
     * argument.
     */
    private List<String> im_prosecute;
    private List<String> money_unit;
    private List<String> serve_prosecute;
    /**
     * The only integer list here; FeeBean declares a field of the same name and type.
     */
    private List<Integer> vod_price;
    private List<String> vod_prosecute;
    private List<String> notice_prosecute;
    private String bag_url;
    private String growth_url;

    public List<String> getServe_prosecute() {
        return serve_prosecute;
    }

    public void setServe_prosecute(List<String> serve_prosecute) {
        this.serve_prosecute = serve_prosecute;
    }

    public String getBag_url() {
        return bag_url;
    }

    public void setBag_url(String bag_url) {
        this.bag_url = bag_url;
    }

    public String getGrowth_url() {
        return growth_url;
    }

    public void setGrowth_url(String growth_url) {
        this.growth_url = growth_url;
    }

    public boolean isVip_activity() {
        return vip_activity;
    }

    public void setVip_activity(boolean vip_activity) {
        this.vip_activity = vip_activity;
    }

    public boolean isGrowth() {
        return growth;
    }

    public void setGrowth(boolean growth) {
        this.growth = growth;
    }

    public List<String> getMoney_unit() {
        return money_unit;
    }

    public void setMoney_unit(List<String> money_unit) {
        this.money_unit = money_unit;
    }

    public List<String> getNotice_prosecute() {
        return notice_prosecute;
    }

    public void setNotice_prosecute(List<String> notice_prosecute) {
        this.notice_prosecute = notice_prosecute;
    }

    public List<Integer> getVod_price() {
        return vod_price;
    }

    public void setVod_price(List<Integer> vod_price) {
        this.vod_price = vod_price;
    }

    public List<String> getIm_prosecute() {
        return im_prosecute;
    }

    public void setIm_prosecute(List<String> im_prosecute) {
        this.im_prosecute = im_prosecute;
    }

    public List<String> getVod_prosecute() {
        return vod_prosecute;
    }

    public void setVod_prosecute(List<String> vod_prosecute) {
        this.vod_prosecute = vod_prosecute;
    }

    public AdvTypeBean getAdv_type() {
        return adv_type;
    }

    public void setAdv_type(AdvTypeBean adv_type) {
        this.adv_type = adv_type;
    }

    /**
     * Static nested type, so it can be created without an enclosing ConfigJsonBean instance. Each
     * of its six flags defaults to false, so a flag that is never set reads as false rather than
     * null.
     */
    public static class AdvTypeBean {

        private boolean adv1;
        private boolean adv2;
        private boolean adv3;
        private boolean adv4;
        private boolean adv5;
        private boolean adv6;

        public boolean isAdv1() {
            return adv1;
        }

        public void setAdv1(boolean adv1) {
            this.adv1 = adv1;
        }

        public boolean isAdv2() {
            return adv2;
        }

        public void setAdv2(boolean adv2) {
            this.adv2 = adv2;
        }

        public boolean isAdv3() {
            return adv3;
        }

        public void setAdv3(boolean adv3) {
            this.adv3 = adv3;
        }

        public boolean isAdv4() {
            return adv4;
        }

        public void setAdv4(boolean adv4) {
            this.adv4 = adv4;
        }

        public boolean isAdv5() {
            return adv5;
        }

        public void setAdv5(boolean adv5) {
            this.adv5 = adv5;
        }

        public boolean isAdv6() {
            return adv6;
        }

        public void setAdv6(boolean adv6) {
            this.adv6 = adv6;
        }
    }
}
