/*
 * Holds the detail of a red packet: an integer type, a list of RedPacketItemBean draws, and
 * totalAmount and totalPacket as strings, plus a return code. Because the totals are strings, any
 * arithmetic on them needs parsing first.
 */
package com.dorrolia.social.bean;

import java.util.List;

public class RedDetailBean {

    private DataBean data;
    private int retcode;

    public DataBean getData() {
        return data;
    }

    public int getRetcode() {
        return retcode;
    }

    public static class DataBean {

        private int type;
        private List<RedPacketItemBean> drawList;
        private String totalAmount;
        private String totalPacket;

        public int getType() {
            return type;
        }

        public List<RedPacketItemBean> getDrawList() {
            return drawList;
        }

        public String getTotalAmount() {
            return totalAmount;
        }

        public String getTotalPacket() {
            return totalPacket;
        }
    }
}
