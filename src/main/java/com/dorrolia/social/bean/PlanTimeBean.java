/*
 * Holds schedule data as a list of days, each with a list of start times kept as strings. There is
 * no return code, and only the day label has a setter.
 */
package com.dorrolia.social.bean;

import java.util.List;

public class PlanTimeBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String day;
        private List<TimesBean> times;

        public String getDay() {
            return day;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public List<TimesBean> getTimes() {
            return times;
        }

        public static class TimesBean {

            private String startTime;

            public String getStartTime() {
                return startTime;
            }
        }
    }
}
