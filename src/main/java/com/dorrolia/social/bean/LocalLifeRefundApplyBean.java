/*
 * Holds the reply to a refund application, exposing getters only. It carries the order number,
 * apply number, audit and refund status codes and a message, judging success like the product list
 * response.
 */
package com.dorrolia.social.bean;

/**
 * 订单退款申请提交响应。
 */
public class LocalLifeRefundApplyBean {

    private int retcode;
    private int code;
    private String msg;
    private DataBean data;

    /**
     * An unset code stays 0, so a reply without any code field also reports success.
     */
    public boolean isSuccess() {
        return retcode == 200 || code == 0 || code == 200;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String orderNo;
        private String refundApplyNo;
        private int auditStatus;
        private int refundStatus;
        private String message;

        public String getOrderNo() {
            return orderNo;
        }

        public String getRefundApplyNo() {
            return refundApplyNo;
        }

        public int getAuditStatus() {
            return auditStatus;
        }

        public int getRefundStatus() {
            return refundStatus;
        }

        public String getMessage() {
            return message;
        }
    }
}
