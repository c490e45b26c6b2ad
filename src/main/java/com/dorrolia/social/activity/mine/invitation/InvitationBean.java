/*
 * Read-only holder for a response with a return code and a data object split into level
 * information and statistics. No class has setters or constructor parameters, so values can only
 * come from code that writes the fields directly, such as a reflective JSON mapper. A key missing
 * from the input leaves a String null and an int 0.
 */
package com.dorrolia.social.activity.mine.invitation;

public class InvitationBean {

    /**
     * Null when the input has no data object; getData() returns it unchanged.
     */
    private DataBean data;
    private int retcode;

    public DataBean getData() {
        return data;
    }

    public int getRetcode() {
        return retcode;
    }

    public static class DataBean {

        private LevelInfoBean levelInfo;
        private StatisticsBean statistics;

        public LevelInfoBean getLevelInfo() {
            return levelInfo;
        }

        public StatisticsBean getStatistics() {
            return statistics;
        }

        public static class StatisticsBean {

            /**
             * The flow and income amounts are kept as text, exactly as received; only the two
             * counts are numbers.
             */
            private String instantFlow;
            private String instantIncome;
            private String monthFlow;
            private String monthSettleIncome;
            private String totalFlow;
            private String totalIncome;
            private int authedCount;
            private int totalCount;

            public String getInstantFlow() {
                return instantFlow;
            }

            public String getInstantIncome() {
                return instantIncome;
            }

            public String getMonthFlow() {
                return monthFlow;
            }

            public String getMonthSettleIncome() {
                return monthSettleIncome;
            }

            public String getTotalFlow() {
                return totalFlow;
            }

            public String getTotalIncome() {
                return totalIncome;
            }

            public int getAuthedCount() {
                return authedCount;
            }

            public int getTotalCount() {
                return totalCount;
            }
        }

        public static class LevelInfoBean {

            /**
             * indirectRate is an int while directRate is a String, so the two rates are read and
             * shown in different ways.
             */
            private int indirectRate;
            private String levelText;
            private String directRate;
            private int level;

            public int getIndirectRate() {
                return indirectRate;
            }

            public String getLevelText() {
                return levelText;
            }

            public String getDirectRate() {
                return directRate;
            }

            public int getLevel() {
                return level;
            }
        }
    }
}
