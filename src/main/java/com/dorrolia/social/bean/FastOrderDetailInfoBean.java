/*
 * Holds the full detail of one order as a flat object with no retcode wrapper, so it is the
 * payload itself. Alongside the order fields it nests a list of ServeOrderBtnActionBean entries, a
 * fee record list and a ServeNoticeOrderBean that reuses the same fee record type for its own
 * list. Times, money, coordinates and timestamps are all kept as strings, so any arithmetic or
 * comparison needs parsing first.
 */
package com.dorrolia.social.bean;

import java.util.List;

public class FastOrderDetailInfoBean {

    private String addressLabel;
    private List<ServeOrderBtnActionBean> btnActionList;
    private String cancelTime;
    private String createTime;
    /**
     * This is a boxed Integer, unlike the int fields: it is null when absent, and assigning
     * getCurrentUserRole() to an int then throws NullPointerException.
     */
    private Integer currentUserRole;
    /**
     * diffStartTimestamp and expireStartTimestamp are strings; convert them with Long.parseLong or
     * similar before doing time arithmetic, which throws on non-numeric text.
     */
    private String diffStartTimestamp;
    private String expireStartTimestamp;
    private String extraDesc;
    private String finishTime;
    private String headerImg;
    private String id;
    /**
     * lat and lng are text; a map or distance calculation must parse them with Double.parseDouble,
     * which throws on empty or malformed values.
     */
    private String lat;
    private String lng;
    private String minMoney;
    private String mobile;
    private String nickName;
    private String orderNo;
    /**
     * orderStatus is an int that defaults to 0 when missing, while orderStatusLabel carries its
     * display text separately, so one can be present without the other.
     */
    private int orderStatus;
    private String orderStatusLabel;
    private List<PublishOrderFeeRecordListBean> publishOrderFeeRecordList;
    private String refundMoney;
    private String secondCateName;
    private ServeNoticeOrderBean serveNoticeOrder;
    private List<String> serveTagsList;
    private String serveTime;
    private String startTime;
    private int type;
    private String uid;

    public String getAddressLabel() {
        return addressLabel;
    }

    public List<ServeOrderBtnActionBean> getBtnActionList() {
        return btnActionList;
    }

    public String getCancelTime() {
        return cancelTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public Integer getCurrentUserRole() {
        return currentUserRole;
    }

    public String getDiffStartTimestamp() {
        return diffStartTimestamp;
    }

    public String getExpireStartTimestamp() {
        return expireStartTimestamp;
    }

    public String getExtraDesc() {
        return extraDesc;
    }

    public String getFinishTime() {
        return finishTime;
    }

    public String getHeaderImg() {
        return headerImg;
    }

    public String getId() {
        return id;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public String getMinMoney() {
        return minMoney;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNickName() {
        return nickName;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public String getOrderStatusLabel() {
        return orderStatusLabel;
    }

    public List<PublishOrderFeeRecordListBean> getPublishOrderFeeRecordList() {
        return publishOrderFeeRecordList;
    }

    public String getRefundMoney() {
        return refundMoney;
    }

    public String getSecondCateName() {
        return secondCateName;
    }

    public ServeNoticeOrderBean getServeNoticeOrder() {
        return serveNoticeOrder;
    }

    public List<String> getServeTagsList() {
        return serveTagsList;
    }

    public String getServeTime() {
        return serveTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public int getType() {
        return type;
    }

    public String getUid() {
        return uid;
    }

    /**
     * This fee row holds feeLabel and feeTypeLabel as display strings. It serves both
     * publishOrderFeeRecordList and ServeNoticeOrderBean.orderFeeRecordList, so changing it
     * changes both lists.
     */
    public static class PublishOrderFeeRecordListBean {

        private String feeLabel;
        private String feeTypeLabel;

        public String getFeeLabel() {
            return feeLabel;
        }

        public String getFeeTypeLabel() {
            return feeTypeLabel;
        }
    }

    /**
     * clockType is the only int in this nested record; money, clockTime and the rest stay strings.
     */
    public static class ServeNoticeOrderBean {

        private String createTime;
        private String headerImg;
        private String nickName;
        private String uid;
        private List<PublishOrderFeeRecordListBean> orderFeeRecordList;
        private String money;
        private String clockTime;
        private int clockType;
        private String id;

        public String getCreateTime() {
            return createTime;
        }

        public String getHeaderImg() {
            return headerImg;
        }

        public String getNickName() {
            return nickName;
        }

        public String getUid() {
            return uid;
        }

        public List<PublishOrderFeeRecordListBean> getOrderFeeRecordList() {
            return orderFeeRecordList;
        }

        public String getMoney() {
            return money;
        }

        public String getClockTime() {
            return clockTime;
        }

        public int getClockType() {
            return clockType;
        }

        public String getId() {
            return id;
        }
    }
}
