/*
 * Keeps shared file paths as mutable statics, which stay null until some code assigns them, along
 * with an enum of service order states. Each state pairs a numeric code from 0 to 7 with a
 * description, and callers read the code with getType.
 */
package com.dorrolia.social.common;

public class Constant {
    public static String ROOT_PATH;

    public static String TEMP_PIC_PATH;

    public static String TEMP_FILE_PATH;

    public enum ServeNoticeOrderStatus {

        CREATED(0, "下单待支付"),
        PAIED(1, "已支付待抢单"),
        WAIT_START(2, "待开始，已被抢单，尚未到服务开始时间"),
        PROCESSING(3, "进行中，到了服务时间"),
        WAIT_FOR_FINISH(4, "待确认完成"),
        FINISH(5, "服务完成"),
        CLOSED(6, "已取消"),
        EXPIRED(7, "已失效，没有被抢单");

        private int type;
        private String desc;

        ServeNoticeOrderStatus(int type, String desc) {
            this.type = type;
            this.desc = desc;
        }

        public int getType() {
            return type;
        }

        public String getDesc() {
            return desc;
        }

    }

}
