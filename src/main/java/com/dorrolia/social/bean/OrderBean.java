/*
 * Models a reply with a code, a message and a payload holding a count plus two nested objects.
 * ServiceUserBean and UserBean have the same shape, two ints named one and two, yet stay separate
 * types, so code written for one cannot take the other without conversion.
 */
package com.dorrolia.social.bean;

public class OrderBean {

    private int code;
    private DataBean data;
    private String message;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public static class DataBean {

        private ServiceUserBean serviceUser;
        private UserBean user;
        private int num;

        public ServiceUserBean getServiceUser() {
            return serviceUser;
        }

        public UserBean getUser() {
            return user;
        }

        public int getNum() {
            return num;
        }

        /**
         * Same two fields as UserBean; changing one type does not change the other.
         */
        public static class ServiceUserBean {

            private int one;
            private int two;

            public int getOne() {
                return one;
            }

            public int getTwo() {
                return two;
            }
        }

        public static class UserBean {

            private int one;
            private int two;

            public int getOne() {
                return one;
            }

            public int getTwo() {
                return two;
            }
        }
    }
}
