/*
 * Plain holder for a code, a message and a data payload. The payload pairs one OrderBean with a
 * list of StagingBean entries, each carrying a nested RepayMsgBean. The class only stores and
 * returns values and does no parsing, validation or calculation. Underscore-style field names are
 * kept as they are, so field-based JSON binding matches them to identical keys. Renaming a field
 * changes the key it binds to.
 */
package com.dorrolia.social.bean;

import java.util.List;

public class MoreTimesBean {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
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

    /**
     * Either member can be null when the payload lacks it, and the staging list is returned as
     * stored, not copied.
     */
    public static class DataBean {
        private OrderBean order;
        private List<StagingBean> staging;

        public OrderBean getOrder() {
            return order;
        }

        public void setOrder(OrderBean order) {
            this.order = order;
        }

        public List<StagingBean> getStaging() {
            return staging;
        }

        public void setStaging(List<StagingBean> staging) {
            this.staging = staging;
        }

        /**
         * Order summary. The amounts are text and the status is an int code whose values are not
         * interpreted here.
         */
        public static class OrderBean {
            /**
             * Amounts are kept as strings, so no rounding or numeric parsing happens in this
             * class. Callers must parse them before doing arithmetic.
             */
            private String repayed_amount;
            private String need_repay_amount;
            private int status;
            private String loan_amount;
            /**
             * Held as long so that timestamp values beyond the int range fit. No unit conversion
             * is done here.
             */
            private long apply_time;

            public String getRepayed_amount() {
                return repayed_amount;
            }

            public void setRepayed_amount(String repayed_amount) {
                this.repayed_amount = repayed_amount;
            }

            public String getNeed_repay_amount() {
                return need_repay_amount;
            }

            public void setNeed_repay_amount(String need_repay_amount) {
                this.need_repay_amount = need_repay_amount;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public String getLoan_amount() {
                return loan_amount;
            }

            public void setLoan_amount(String loan_amount) {
                this.loan_amount = loan_amount;
            }

            public long getApply_time() {
                return apply_time;
            }

            public void setApply_time(long apply_time) {
                this.apply_time = apply_time;
            }
        }

        /**
         * One entry of the staging list. Amounts are strings, dates and times are longs, and it
         * carries a nested repay message.
         */
        public static class StagingBean {
            /**
             * The origin and current amounts are stored independently, and nothing here derives
             * one from the other.
             */
            private String reback_amount_origin;
            private String reback_amount;
            private long reback_date;
            private int now_nper;
            private RepayMsgBean repay_msg;
            /**
             * Not paired with an underscore-style key like its neighbours. Its accessors are
             * isSelect and setSelect, so bean-property tools see it as "select" while field-based
             * binding uses "isSelect".
             */
            private boolean isSelect;
            private int repayment_status;
            private long repayment_time;
            private int id;

            public long getRepayment_time() {
                return repayment_time;
            }

            public void setRepayment_time(long repayment_time) {
                this.repayment_time = repayment_time;
            }

            public boolean isSelect() {
                return isSelect;
            }

            public void setSelect(boolean select) {
                isSelect = select;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getReback_amount_origin() {
                return reback_amount_origin;
            }

            public void setReback_amount_origin(String reback_amount_origin) {
                this.reback_amount_origin = reback_amount_origin;
            }

            public String getReback_amount() {
                return reback_amount;
            }

            public void setReback_amount(String reback_amount) {
                this.reback_amount = reback_amount;
            }

            public long getReback_date() {
                return reback_date;
            }

            public void setReback_date(long reback_date) {
                this.reback_date = reback_date;
            }

            public int getNow_nper() {
                return now_nper;
            }

            public void setNow_nper(int now_nper) {
                this.now_nper = now_nper;
            }

            public RepayMsgBean getRepay_msg() {
                return repay_msg;
            }

            public void setRepay_msg(RepayMsgBean repay_msg) {
                this.repay_msg = repay_msg;
            }

            public int getRepayment_status() {
                return repayment_status;
            }


            public void setRepayment_status(int repayment_status) {
                this.repayment_status = repayment_status;
            }



            /**
             * Nested detail for one staging entry. Its reback_amount is separate from the entry's
             * own reback_amount, and the two are not kept in sync.
             */
            public static class RepayMsgBean {
                /**
                 * Primitive boolean, so a missing value reads as false, not unknown.
                 */
                private boolean is_delay;
                private int surplus_day;
                private String delay_fee;
                private String reback_amount;

                public String getDelay_fee() {
                    return delay_fee;
                }

                public void setDelay_fee(String delay_fee) {
                    this.delay_fee = delay_fee;
                }

                public int getSurplus_day() {
                    return surplus_day;
                }

                public void setSurplus_day(int surplus_day) {
                    this.surplus_day = surplus_day;
                }

                public String getReback_amount() {
                    return reback_amount;
                }

                public void setReback_amount(String reback_amount) {
                    this.reback_amount = reback_amount;
                }

                /**
                 * The accessor name follows the field name is_delay, which gives the doubled "is"
                 * prefix.
                 */
                public boolean isIs_delay() {
                    return is_delay;
                }

                public void setIs_delay(boolean is_delay) {
                    this.is_delay = is_delay;
                }
            }
        }
    }
}
