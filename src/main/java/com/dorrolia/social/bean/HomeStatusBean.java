/*
 * Holds a three-level tree of values. At the top are an int code, a string msg and one DataBean;
 * DataBean holds four strings, an int reback_day and one OrderBean. OrderBean, the deepest layer,
 * gathers ints, longs and strings, one RepayMsgBean, one RefuseWindowBean, and lists of the
 * standalone DelayDetailBean and DayDetailBean types. Every level is a getter/setter holder with
 * no logic, so each nested object or list is null until set. Callers walking data, then order,
 * then repay_msg must check each step. All nested types are static, so each can be built on its
 * own.
 */
package com.dorrolia.social.bean;

import java.util.List;

public class HomeStatusBean {

    private int code;
    private String msg;
    /**
     * The only link from the top level to the rest of the tree. It is null until setData runs, so
     * getData().getOrder() throws NullPointerException on an unset instance.
     */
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
     * Static nested type: it needs no enclosing HomeStatusBean instance and is referenced as
     * HomeStatusBean.DataBean.
     */
    public static class DataBean {

        /**
         * loan_amount, apply_fee, manage_fee and interest are kept as strings, so no arithmetic or
         * rounding happens here. Any caller that parses them must cope with null or non-numeric
         * text.
         */
        private String loan_amount;
        private String apply_fee;
        private String manage_fee;
        private String interest;
        private int reback_day;
        private OrderBean order;

        public String getLoan_amount() {
            return loan_amount;
        }

        public void setLoan_amount(String loan_amount) {
            this.loan_amount = loan_amount;
        }

        public String getApply_fee() {
            return apply_fee;
        }

        public void setApply_fee(String apply_fee) {
            this.apply_fee = apply_fee;
        }

        public String getManage_fee() {
            return manage_fee;
        }

        public void setManage_fee(String manage_fee) {
            this.manage_fee = manage_fee;
        }

        public String getInterest() {
            return interest;
        }

        public void setInterest(String interest) {
            this.interest = interest;
        }

        public int getReback_day() {
            return reback_day;
        }

        public void setReback_day(int reback_day) {
            this.reback_day = reback_day;
        }

        public OrderBean getOrder() {
            return order;
        }

        public void setOrder(OrderBean order) {
            this.order = order;
        }

        /**
         * Static nested holder of seventeen fields: ints, longs, strings, two nested objects and
         * two lists. Each has a getter and setter, and none is computed from another.
         */
        public static class OrderBean {

            /**
             * if_renewal and order_status are plain ints with no range check; any value set is
             * kept as is, and 0 is the unset default.
             */
            private int if_renewal;
            private int total_nper;
            private RepayMsgBean repay_msg;
            private int order_status;
            /**
             * now_time and apply_time are longs, so values past the int range fit; both read 0
             * when never set.
             */
            private long now_time;
            /**
             * order_uniqid and orderid are two independent string fields; setting one leaves the
             * other untouched.
             */
            private String order_uniqid;
            private String reback_amount_origin;
            private String orderid;
            /**
             * These four strings and reback_day repeat DataBean's fields under the same names, but
             * they are separate storage: setting DataBean's loan_amount does not change this one,
             * or the reverse.
             */
            private String loan_amount;
            private String apply_fee;
            private String manage_fee;
            private String interest;
            private int reback_day;
            private long apply_time;
            private RefuseWindowBean refuse_window;
            /**
             * Both lists are stored and returned by reference, so edits made to a list returned by
             * getRenewal_msg or getStaging_set show up in every later call on this order.
             */
            private List<DelayDetailBean> renewal_msg;
            /**
             * Each DayDetailBean in this list carries its own totalNper, kept apart from this
             * order's total_nper, and nothing here keeps the two equal.
             */
            private List<DayDetailBean> staging_set;

            public String getOrder_uniqid() {
                return order_uniqid;
            }

            public void setOrder_uniqid(String order_uniqid) {
                this.order_uniqid = order_uniqid;
            }

            public long getNow_time() {
                return now_time;
            }

            public void setNow_time(long now_time) {
                this.now_time = now_time;
            }

            public List<DayDetailBean> getStaging_set() {
                return staging_set;
            }

            public void setStaging_set(List<DayDetailBean> staging_set) {
                this.staging_set = staging_set;
            }

            public int getIf_renewal() {
                return if_renewal;
            }

            public void setIf_renewal(int if_renewal) {
                this.if_renewal = if_renewal;
            }

            public List<DelayDetailBean> getRenewal_msg() {
                return renewal_msg;
            }

            public void setRenewal_msg(List<DelayDetailBean> renewal_msg) {
                this.renewal_msg = renewal_msg;
            }

            public String getReback_amount_origin() {
                return reback_amount_origin;
            }

            public void setReback_amount_origin(String reback_amount_origin) {
                this.reback_amount_origin = reback_amount_origin;
            }

            public String getOrderid() {
                return orderid;
            }

            public void setOrderid(String orderid) {
                this.orderid = orderid;
            }

            public String getLoan_amount() {
                return loan_amount;
            }

            public void setLoan_amount(String loan_amount) {
                this.loan_amount = loan_amount;
            }

            public String getApply_fee() {
                return apply_fee;
            }

            public void setApply_fee(String apply_fee) {
                this.apply_fee = apply_fee;
            }

            public String getManage_fee() {
                return manage_fee;
            }

            public void setManage_fee(String manage_fee) {
                this.manage_fee = manage_fee;
            }

            public String getInterest() {
                return interest;
            }

            public void setInterest(String interest) {
                this.interest = interest;
            }

            public int getReback_day() {
                return reback_day;
            }

            public void setReback_day(int reback_day) {
                this.reback_day = reback_day;
            }

            public long getApply_time() {
                return apply_time;
            }

            public void setApply_time(long apply_time) {
                this.apply_time = apply_time;
            }

            public int getTotal_nper() {
                return total_nper;
            }

            public void setTotal_nper(int total_nper) {
                this.total_nper = total_nper;
            }

            public RepayMsgBean getRepay_msg() {
                return repay_msg;
            }

            public void setRepay_msg(RepayMsgBean repay_msg) {
                this.repay_msg = repay_msg;
            }

            public int getOrder_status() {
                return order_status;
            }

            public void setOrder_status(int order_status) {
                this.order_status = order_status;
            }

            public RefuseWindowBean getRefuse_window() {
                return refuse_window;
            }

            public void setRefuse_window(RefuseWindowBean refuse_window) {
                this.refuse_window = refuse_window;
            }


            /**
             * Static nested holder of seven values: reback_date as a long, reback_amount and
             * delay_fee as strings, and delay_day, now_nper, surplus_day and order_sub_id as ints.
             */
            public static class RepayMsgBean {

                /**
                 * Nothing here ties surplus_day or delay_day to reback_date, so each has to be set
                 * on its own; an unset reback_date reads 0.
                 */
                private long reback_date;
                private String reback_amount;
                private int delay_day;
                private int now_nper;
                private String delay_fee;
                private int surplus_day;
                private int order_sub_id;


                public int getNow_nper() {
                    return now_nper;
                }

                public void setNow_nper(int now_nper) {
                    this.now_nper = now_nper;
                }

                public int getOrder_sub_id() {
                    return order_sub_id;
                }

                public void setOrder_sub_id(int order_sub_id) {
                    this.order_sub_id = order_sub_id;
                }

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

                public long getReback_date() {
                    return reback_date;
                }

                public void setReback_date(long reback_date) {
                    this.reback_date = reback_date;
                }

                public String getReback_amount() {
                    return reback_amount;
                }

                public void setReback_amount(String reback_amount) {
                    this.reback_amount = reback_amount;
                }

                public int getDelay_day() {
                    return delay_day;
                }

                public void setDelay_day(int delay_day) {
                    this.delay_day = delay_day;
                }
            }

            /**
             * Static nested holder for window_type, window_url and window_img, each with a getter
             * and setter.
             */
            public static class RefuseWindowBean {

                /**
                 * Defaults to 0 when never set, and no code here maps its values to any behaviour.
                 */
                private int window_type;
                private String window_url;
                /**
                 * Typed as Object, so it accepts any value; callers must check its runtime type
                 * before casting, or a ClassCastException follows.
                 */
                private Object window_img;

                public Object getWindow_img() {
                    return window_img;
                }

                public void setWindow_img(Object window_img) {
                    this.window_img = window_img;
                }

                public String getWindow_url() {
                    return window_url;
                }

                public void setWindow_url(String window_url) {
                    this.window_url = window_url;
                }

                public int getWindow_type() {
                    return window_type;
                }

                public void setWindow_type(int window_type) {
                    this.window_type = window_type;
                }
            }
        }
    }
}
