/*
 * Wraps an order reply as data → order → orderId next to a retcode; reaching the id means chaining
 * getData().getOrder().getOrderId(), and a missing level anywhere in that chain is null there, so
 * each step needs a null check.
 */
package com.dorrolia.social.bean;

public class EnterpriseOrderBean {

    private DataBean data;
    private int retcode;

    public DataBean getData() {
        return data;
    }

    public int getRetcode() {
        return retcode;
    }

    public static class DataBean {

        private OrderBean order;

        public OrderBean getOrder() {
            return order;
        }

        public static class OrderBean {

            private String orderId;

            public String getOrderId() {
                return orderId;
            }
        }
    }
}
