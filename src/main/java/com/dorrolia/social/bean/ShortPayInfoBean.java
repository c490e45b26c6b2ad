/*
 * Models a payment-information response. Its DataBean holds a starting count, a total count and a
 * list of PayListBean entries. Each entry carries ids, a name, a rule text, counts, a discount, a
 * boolean flag and two money amounts. All members are plain getter and setter pairs with no
 * derived values, so unset strings and lists read as null and numbers as 0.
 */
package com.dorrolia.social.bean;

import java.util.List;

public class ShortPayInfoBean {

    /**
     * Returned raw, and there is no success helper in this class.
     */
    private int retcode;
    private String msg;
    /**
     * Null when the response carried no data object.
     */
    private DataBean data;
    private String timestamp;

    public int getRetcode() {
        return retcode;
    }

    public void setRetcode(int retcode) {
        this.retcode = retcode;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public static class DataBean {
        /**
         * Neither this count nor totalNeedPayCount is checked against the other or against the
         * size of the list.
         */
        private int startBuyNum;
        private int totalNeedPayCount;
        /**
         * May be null, because there is no empty-list fallback as in
         * ReferralJobPageBean.getJobList.
         */
        private List<PayListBean> payList;
        public int getStartBuyNum() {
            return startBuyNum;
        }

        public void setStartBuyNum(int startBuyNum) {
            this.startBuyNum = startBuyNum;
        }

        public int getTotalNeedPayCount() {
            return totalNeedPayCount;
        }

        public void setTotalNeedPayCount(int totalNeedPayCount) {
            this.totalNeedPayCount = totalNeedPayCount;
        }

        public List<PayListBean> getPayList() {
            return payList;
        }

        public void setPayList(List<PayListBean> payList) {
            this.payList = payList;
        }

        /**
         * Each of its fourteen fields has exactly one getter and one setter, though the methods do
         * not follow the order of the fields.
         */
        public static class PayListBean {
            private String vodCollectId;
            private String loginUserId;
            private int payCount;
            private String payId;
            private String payName;
            private String rule;
            /**
             * This amount and money are both stored as given; nothing here computes money from
             * singleMoney, payNum or discount.
             */
            private double singleMoney;
            private int payNum;
            /**
             * A real boolean, unlike the int flags in the other beans, and false when unset.
             */
            private boolean flag;
            private int firstNum;
            private String firstVodId;
            /**
             * An int whose scale (percent, tenths or something else) is not defined anywhere in
             * this class.
             */
            private int discount;
            private double money;
            private String vodId;

            public String getVodId() {
                return vodId;
            }

            public void setVodId(String vodId) {
                this.vodId = vodId;
            }

            public double getMoney() {
                return money;
            }

            public void setMoney(double money) {
                this.money = money;
            }

            public int getDiscount() {
                return discount;
            }

            public void setDiscount(int discount) {
                this.discount = discount;
            }

            public int getPayCount() {
                return payCount;
            }

            public int getPayNum() {
                return payNum;
            }

            public void setPayNum(int payNum) {
                this.payNum = payNum;
            }

            public void setPayCount(int payCount) {
                this.payCount = payCount;
            }

            public String getVodCollectId() {
                return vodCollectId;
            }

            public void setVodCollectId(String vodCollectId) {
                this.vodCollectId = vodCollectId;
            }

            public String getLoginUserId() {
                return loginUserId;
            }

            public void setLoginUserId(String loginUserId) {
                this.loginUserId = loginUserId;
            }

            public String getPayId() {
                return payId;
            }

            public void setPayId(String payId) {
                this.payId = payId;
            }

            public String getPayName() {
                return payName;
            }

            public void setPayName(String payName) {
                this.payName = payName;
            }

            public String getRule() {
                return rule;
            }

            public void setRule(String rule) {
                this.rule = rule;
            }

            public double getSingleMoney() {
                return singleMoney;
            }

            public void setSingleMoney(double singleMoney) {
                this.singleMoney = singleMoney;
            }

            /**
             * Uses the is-prefix getter name for the boolean field.
             */
            public boolean isFlag() {
                return flag;
            }

            public void setFlag(boolean flag) {
                this.flag = flag;
            }

            public int getFirstNum() {
                return firstNum;
            }

            public void setFirstNum(int firstNum) {
                this.firstNum = firstNum;
            }

            public String getFirstVodId() {
                return firstVodId;
            }

            /**
             * Stores the id as given, with no check that it matches vodId.
             */
            public void setFirstVodId(String firstVodId) {
                this.firstVodId = firstVodId;
            }
        }
    }
}
