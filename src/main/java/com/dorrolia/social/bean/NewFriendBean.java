/*
 * Both outer classes are empty; only the innermost ListBean holds data, the two strings
 * fansHeaderImg and fansNickname, with no setters.
 */
package com.dorrolia.social.bean;

public class NewFriendBean {

    public static class DataBean {

        public static class ListBean {

            private String fansHeaderImg;
            private String fansNickname;

            public String getFansHeaderImg() {
                return fansHeaderImg;
            }

            public String getFansNickname() {
                return fansNickname;
            }
        }
    }
}
