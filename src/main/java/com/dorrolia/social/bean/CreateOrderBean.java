/*
 * Nests an order record two levels down, under data and then order, holding an order id, an order
 * number and a total amount.
 */
package com.dorrolia.social.bean;

public class CreateOrderBean {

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
            /**
             * A double, so an amount such as 0.1 is held only approximately; round it before
             * display.
             */
            private double totalAmount;
            private String orderNo;

            public String getOrderId() {
                return orderId;
            }

            public double getTotalAmount() {
                return totalAmount;
            }

            public String getOrderNo() {
                return orderNo;
            }
        }
    }
}
