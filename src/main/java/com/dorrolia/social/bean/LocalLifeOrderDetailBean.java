/*
 * Holds an order-detail response whose data fields mostly come in both camelCase and snake_case
 * spellings, and resolves each pair in a getter that prefers the camelCase value unless it is
 * blank (zero for ints, null for objects and lists). DataBean derives status labels, validity text
 * and which pay, cancel or refund actions to offer from order status, pay status, expiry data and
 * the server's action list. LatestRefundBean, CurrentTicketBean and ActionBean reuse DataBean's
 * private firstNotEmpty and isEmpty helpers. No getter caches anything, so each call recomputes
 * from the raw fields.
 */
package com.dorrolia.social.bean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LocalLifeOrderDetailBean {

    private int retcode;
    private int code;
    private String msg;
    private DataBean data;

    /**
     * Any one of three checks suffices. Because code is a primitive int, a response that omits
     * code reads it as 0 and satisfies the middle check whatever retcode holds.
     */
    public boolean isSuccess() {
        return retcode == 200 || code == 0 || code == 200;
    }

    public int getRetcode() {
        return retcode;
    }

    public void setRetcode(int retcode) {
        this.retcode = retcode;
    }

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
     * Each paired field below holds one value under two key spellings, and callers should read it
     * only through the getter that merges the pair.
     */
    public static class DataBean {
        private String orderNo;
        private String order_no;
        private int orderStatus;
        private int order_status;
        private int payStatus;
        private int pay_status;
        private boolean canRefund;
        private boolean can_refund;
        private String orderStatusName;
        private String order_status_name;
        private String statusDesc;
        private String status_desc;
        private String serviceName;
        private String service_name;
        private String serviceCode;
        private String service_code;
        private String serviceType;
        private String service_type;
        private String hotelName;
        private String hotel_name;
        private String hotelPhone;
        private String hotel_phone;
        private String checkInDate;
        private String check_in_date;
        private String checkOutDate;
        private String check_out_date;
        private String roomTypeName;
        private String room_type_name;
        private String bedTypeName;
        private String bed_type_name;
        private String breakfastDesc;
        private String breakfast_desc;
        private String roomNum;
        private String room_num;
        /**
         * Typed Object so any JSON shape fits; getGuestNamesRaw returns it unconverted and leaves
         * interpretation to the caller.
         */
        private Object guestNames;
        private Object guest_names;
        private String contactName;
        private String contact_name;
        private String contactMobile;
        private String contact_mobile;
        private String arriveTime;
        private String arrive_time;
        private String productName;
        private String product_name;
        private String faceValue;
        private String face_value;
        private String payAmount;
        private String pay_amount;
        private String createTime;
        private String create_time;
        private String payTime;
        private String pay_time;
        private String refundAmount;
        private String refund_amount;
        private String refundState;
        private String refund_state;
        private String refundTime;
        private String refund_time;
        private String cancelTime;
        private String cancel_time;
        private int cancelPolicyType;
        private int cancel_policy_type;
        private int cancelType;
        private int cancel_type;
        private String cancelDesc;
        private String cancel_desc;
        private String voucher;
        private String h5Url;
        private String h5_url;
        private boolean validityLimited;
        private boolean validity_limited;
        private int validityDays;
        private int validity_days;
        private String validStartTime;
        private String valid_start_time;
        private String validEndTime;
        private String valid_end_time;
        private String validityDesc;
        private String validity_desc;
        private String providerStatusMsg;
        private String provider_status_msg;
        /**
         * Boxed so an absent key stays null, which lets isCancelExplicitlyDisabled tell "not sent"
         * apart from an explicit false.
         */
        private Boolean canCancel;
        private Boolean can_cancel;
        private int cancelReason;
        private int cancel_reason;
        private int expireRemainSeconds;
        private int expire_remain_seconds;
        private String payPlatformName;
        private String pay_platform_name;
        private String accountMask;
        private String account_mask;
        private List<ActionBean> actionList;
        private List<ActionBean> action_list;
        /**
         * Has no snake_case twin and is read only by getHotelActionButtons.
         */
        private List<ActionBean> buttons;
        private LatestRefundBean latestRefund;
        private LatestRefundBean latest_refund;
        private List<CurrentTicketBean> currentTickets;
        private List<CurrentTicketBean> current_tickets;

        public String getOrderNo() {
            return firstNotEmpty(orderNo, order_no);
        }

        /**
         * Zero counts as unset: orderStatus 0 with order_status 50 yields 50, so a real status of
         * 0 in the camelCase field always defers to the other spelling.
         */
        public int getOrderStatus() {
            return orderStatus == 0 ? order_status : orderStatus;
        }

        public int getPayStatus() {
            return payStatus == 0 ? pay_status : payStatus;
        }

        public int getCancelReason() {
            return cancelReason == 0 ? cancel_reason : cancelReason;
        }

        /**
         * Either spelling being TRUE or a CANCEL entry in the action list is enough; null and
         * false both count as no here.
         */
        public boolean isCanCancel() {
            return Boolean.TRUE.equals(canCancel) || Boolean.TRUE.equals(can_cancel)
                    || hasAction("CANCEL");
        }

        /**
         * Only an explicit false counts, so with both fields null this is false even when
         * isCanCancel is also false.
         */
        public boolean isCancelExplicitlyDisabled() {
            return Boolean.FALSE.equals(canCancel) || Boolean.FALSE.equals(can_cancel);
        }

        public int getExpireRemainSeconds() {
            return expireRemainSeconds == 0 ? expire_remain_seconds : expireRemainSeconds;
        }

        public String getCreateTime() {
            return firstNotEmpty(createTime, create_time);
        }

        public String getPayTime() {
            return firstNotEmpty(payTime, pay_time);
        }

        public String getPayPlatformName() {
            return firstNotEmpty(payPlatformName, pay_platform_name);
        }

        public String getRefundTime() {
            return firstNotEmpty(refundTime, refund_time);
        }

        public String getCancelTime() {
            return firstNotEmpty(cancelTime, cancel_time);
        }

        public String getAccountMask() {
            return firstNotEmpty(accountMask, account_mask);
        }

        public String getServiceName() {
            return firstNotEmpty(serviceName, service_name);
        }

        public String getProductName() {
            return firstNotEmpty(productName, product_name);
        }

        public String getFaceValue() {
            return firstNotEmpty(faceValue, face_value);
        }

        public String getPayAmount() {
            return firstNotEmpty(payAmount, pay_amount);
        }

        public String getRefundAmount() {
            return firstNotEmpty(refundAmount, refund_amount);
        }

        public String getOrderStatusName() {
            return firstNotEmpty(orderStatusName, order_status_name);
        }

        public String getStatusDesc() {
            return firstNotEmpty(statusDesc, status_desc);
        }

        /**
         * The primitive flags cannot be absent, so an omitted key simply reads as false and the
         * APPLY_REFUND action can still enable refunds.
         */
        public boolean isCanRefund() {
            return canRefund || can_refund || hasAction("APPLY_REFUND");
        }

        public String getRefundState() {
            return firstNotEmpty(refundState, refund_state);
        }

        public String getProviderStatusMsg() {
            return firstNotEmpty(providerStatusMsg, provider_status_msg);
        }

        public String getVoucher() {
            return voucher;
        }

        public boolean isValidityLimited() {
            return validityLimited || validity_limited;
        }

        public int getValidityDays() {
            return validityDays == 0 ? validity_days : validityDays;
        }

        public String getValidStartTime() {
            return firstNotEmpty(validStartTime, valid_start_time);
        }

        public String getValidEndTime() {
            return firstNotEmpty(validEndTime, valid_end_time);
        }

        /**
         * Falls back through three sources in order: the server's description, then the end time,
         * then a day count that applies only when validity is limited. For example, with no
         * description, no end time, limited true and 30 days, the result is the day-count sentence
         * with 30. Returns an empty string rather than null when nothing applies.
         */
        public String getValidityDesc() {
            String text = firstNotEmpty(validityDesc, validity_desc);
            if (!isEmpty(text)) {
                return text;
            }
            if (!isEmpty(getValidEndTime())) {
                return "有效期至 " + getValidEndTime();
            }
            if (isValidityLimited() && getValidityDays() > 0) {
                return "充值成功后" + getValidityDays() + "天内有效";
            }
            return "";
        }

        public String getH5Url() {
            return firstNotEmpty(h5Url, h5_url);
        }

        /**
         * The code pair wins; the type pair fills in only when both code spellings are blank.
         */
        public String getServiceCode() {
            return firstNotEmpty(firstNotEmpty(serviceCode, service_code),
                    firstNotEmpty(serviceType, service_type));
        }

        /**
         * Falls back to the product name when both hotel-name spellings are blank.
         */
        public String getHotelName() {
            return firstNotEmpty(firstNotEmpty(hotelName, hotel_name), getProductName());
        }

        public String getHotelPhone() {
            return firstNotEmpty(hotelPhone, hotel_phone);
        }

        public String getCheckInDate() {
            return firstNotEmpty(checkInDate, check_in_date);
        }

        public String getCheckOutDate() {
            return firstNotEmpty(checkOutDate, check_out_date);
        }

        public String getRoomTypeName() {
            return firstNotEmpty(roomTypeName, room_type_name);
        }

        public String getBedTypeName() {
            return firstNotEmpty(bedTypeName, bed_type_name);
        }

        public String getBreakfastDesc() {
            return firstNotEmpty(breakfastDesc, breakfast_desc);
        }

        public String getRoomNum() {
            return firstNotEmpty(roomNum, room_num);
        }

        public Object getGuestNamesRaw() {
            return guestNames == null ? guest_names : guestNames;
        }

        public String getContactName() {
            return firstNotEmpty(contactName, contact_name);
        }

        public String getContactMobile() {
            return firstNotEmpty(contactMobile, contact_mobile);
        }

        public String getArriveTime() {
            return firstNotEmpty(arriveTime, arrive_time);
        }

        /**
         * Tries the cancelPolicyType pair first, then the cancelType pair; returns 0 when all four
         * fields are 0.
         */
        public int getCancelPolicyType() {
            int value = cancelPolicyType != 0 ? cancelPolicyType : cancel_policy_type;
            if (value != 0) {
                return value;
            }
            value = cancelType != 0 ? cancelType : cancel_type;
            return value;
        }

        public String getCancelDesc() {
            return firstNotEmpty(cancelDesc, cancel_desc);
        }

        /**
         * Reads the raw hotel-name fields instead of getHotelName, because that getter falls back
         * to the product name and would mark every order that has one as a hotel order.
         */
        public boolean isHotelOrder() {
            return "HOTEL_BOOKING".equalsIgnoreCase(getServiceCode())
                    || !isEmpty(firstNotEmpty(hotelName, hotel_name))
                    || !isEmpty(getRoomTypeName());
        }

        public boolean isTrainOrder() {
            return "TRAIN_TICKET".equalsIgnoreCase(getServiceCode());
        }

        /**
         * Never returns null. When both lists are absent, each call returns a new empty list, so
         * items added to it are not kept.
         */
        public List<CurrentTicketBean> getCurrentTickets() {
            List<CurrentTicketBean> list = currentTickets != null ? currentTickets : current_tickets;
            return list != null ? list : new ArrayList<CurrentTicketBean>();
        }

        /**
         * Uses the same status codes as getDisplayStatus with booking-oriented labels; codes 20,
         * 30 and 40 share one label, and any unlisted code gets a generic "updating" label.
         */
        public String getTrainDisplayStatus() {
            if (!isEmpty(getOrderStatusName())) {
                return getOrderStatusName();
            }
            switch (getOrderStatus()) {
                case 10:
                    return "待支付";
                case 20:
                case 30:
                case 40:
                    return "预订中";
                case 50:
                    return "预订成功";
                case 60:
                    return "预订失败";
                case 70:
                    return "退款中";
                case 80:
                    return "已退款";
                case 90:
                    return "客服核实中";
                case 99:
                    return "已关闭";
                default:
                    return "状态更新中";
            }
        }

        /**
         * Requires a train order with status 10 and pay status 0. A positive server countdown
         * alone is enough; otherwise the creation time decides.
         */
        public boolean canPayTrainOrder() {
            if (!isTrainOrder() || getOrderStatus() != 10 || getPayStatus() != 0) {
                return false;
            }
            if (getExpireRemainSeconds() > 0) {
                return true;
            }
            if (isEmpty(getCreateTime())) {
                return false;
            }
            // Without a remaining time from the server, allow payment within ten minutes of creation
            try {
                // A new formatter is built on each call, and the time is parsed in the device's
                // default time zone. Any other layout fails to parse, and the catch turns that
                // into false.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
                Date date = format.parse(getCreateTime());
                // The window is 10 * 60 * 1000 = 600000 ms, so an order created 9 minutes ago
                // (540000 ms) is still payable and one created 11 minutes ago is not.
                return date != null
                        && System.currentTimeMillis() - date.getTime() < 10 * 60 * 1000L;
            } catch (Exception e) {
                return false;
            }
        }

        public LatestRefundBean getLatestRefund() {
            return latestRefund != null ? latestRefund : latest_refund;
        }

        public List<ActionBean> getActionList() {
            return actionList != null ? actionList : action_list;
        }

        /**
         * Non-empty server buttons are returned as they are. Without them, only status 10 gets a
         * single pay button, and every other case returns null rather than an empty list.
         */
        public List<ActionBean> getHotelActionButtons() {
            if (buttons != null && !buttons.isEmpty()) {
                return buttons;
            }
            if (getOrderStatus() == 10) {
                return ActionBean.single("PAY", "去支付");
            }
            return null;
        }

        /**
         * Cancel comes before pay in the list, and both are offered only while canPayTrainOrder
         * holds; otherwise the result is null.
         */
        public List<ActionBean> getTrainActionButtons() {
            if (!canPayTrainOrder()) {
                return null;
            }
            List<ActionBean> list = new ArrayList<>();
            list.add(ActionBean.create("CANCEL", "取消订单"));
            list.add(ActionBean.create("PAY", "去支付"));
            return list;
        }

        /**
         * Matches against getActionCode, which merges the action's many code keys. The comparison
         * is case-sensitive, null entries are skipped, and a null list or blank code gives false.
         */
        public boolean hasAction(String code) {
            List<ActionBean> actions = getActionList();
            if (actions == null || isEmpty(code)) {
                return false;
            }
            for (ActionBean action : actions) {
                if (action != null && code.equals(action.getActionCode())) {
                    return true;
                }
            }
            return false;
        }

        /**
         * A status name sent by the server wins over the numeric mapping; unlisted codes map to
         * the unknown label.
         */
        public String getDisplayStatus() {
            String statusName = getOrderStatusName();
            if (!isEmpty(statusName)) {
                return statusName;
            }
            switch (getOrderStatus()) {
                case 10:
                    return "待支付";
                case 20:
                    return "待跳转H5";
                case 30:
                    return "支付成功待提交";
                case 40:
                    return "充值中";
                case 50:
                    return "充值成功";
                case 60:
                    return "充值失败";
                case 70:
                    return "退款中";
                case 80:
                    return "已退款";
                case 90:
                    return "人工核实";
                case 99:
                    return "已关闭";
                default:
                    return "未知";
            }
        }

        /**
         * Status 10 is payable outright. Status 20 is payable only when an H5 URL exists to
         * reopen, so status 20 with a blank URL gives false.
         */
        public boolean canPay() {
            return getOrderStatus() == 10 || (getOrderStatus() == 20 && !isEmpty(getH5Url()));
        }

        /**
         * Payment text takes priority; status 20 gets the continue-opening label. Otherwise this
         * returns refund text even when no button should show, so callers pair it with
         * shouldShowListAction.
         */
        public String getListActionText() {
            if (canPay()) {
                return getOrderStatus() == 20 ? "继续打开" : "去支付";
            }
            return getRefundButtonText();
        }

        /**
         * A pending refund audit shows the button but does not enable it, because REFUND_AUDITING
         * appears only in shouldShowListAction.
         */
        public boolean isListActionEnabled() {
            return canPay() || isCanRefund();
        }

        public boolean shouldShowListAction() {
            return canPay() || isCanRefund() || hasAction("REFUND_AUDITING");
        }

        public String getRefundButtonText() {
            if (hasAction("REFUND_AUDITING")) {
                return "退款审核中";
            }
            return "申请退款";
        }

        /**
         * Prefers the provider's message and otherwise returns the raw voucher field, which may be
         * null.
         */
        public String getFailureReason() {
            String reason = getProviderStatusMsg();
            if (!isEmpty(reason)) {
                return reason;
            }
            return voucher;
        }

        /**
         * Blank means null or whitespace only, so "  " in first falls through to second. Second is
         * returned as it is, even when it is blank.
         */
        private static String firstNotEmpty(String first, String second) {
            return isEmpty(first) ? second : first;
        }

        private static boolean isEmpty(String text) {
            return text == null || text.trim().length() == 0;
        }
    }

    /**
     * Refund record that follows the same two-spelling merge, including zero-as-unset for the int
     * status fields.
     */
    public static class LatestRefundBean {
        private String refundNo;
        private String refund_no;
        private String refundAmount;
        private String refund_amount;
        private int refundStatus;
        private int refund_status;
        private String refundStatusName;
        private String refund_status_name;
        private int auditStatus;
        private int audit_status;
        private String auditStatusName;
        private String audit_status_name;
        private String applyReason;
        private String apply_reason;
        private String auditRemark;
        private String audit_remark;

        public String getRefundNo() { return DataBean.firstNotEmpty(refundNo, refund_no); }

        public String getRefundAmount() { return DataBean.firstNotEmpty(refundAmount, refund_amount); }

        public int getRefundStatus() { return refundStatus == 0 ? refund_status : refundStatus; }

        public String getRefundStatusName() { return DataBean.firstNotEmpty(refundStatusName, refund_status_name); }

        public int getAuditStatus() { return auditStatus == 0 ? audit_status : auditStatus; }

        public String getAuditStatusName() { return DataBean.firstNotEmpty(auditStatusName, audit_status_name); }

        public String getApplyReason() { return DataBean.firstNotEmpty(applyReason, apply_reason); }

        public String getAuditRemark() { return DataBean.firstNotEmpty(auditRemark, audit_remark); }
    }

    /**
     * One ticket leg of a train order. Every field is a two-spelling pair, and arriveDays treats 0
     * as unset.
     */
    public static class CurrentTicketBean {
        private String fromStation;
        private String from_station;
        private String toStation;
        private String to_station;
        private String departTime;
        private String depart_time;
        private String arriveTime;
        private String arrive_time;
        private int arriveDays;
        private int arrive_days;
        private String trainCode;
        private String train_code;
        private String carriageNo;
        private String carriage_no;
        private String seatNo;
        private String seat_no;

        public String getFromStation() { return DataBean.firstNotEmpty(fromStation, from_station); }

        public String getToStation() { return DataBean.firstNotEmpty(toStation, to_station); }

        public String getDepartTime() { return DataBean.firstNotEmpty(departTime, depart_time); }

        public String getArriveTime() { return DataBean.firstNotEmpty(arriveTime, arrive_time); }

        public int getArriveDays() { return arriveDays == 0 ? arrive_days : arriveDays; }

        public String getTrainCode() { return DataBean.firstNotEmpty(trainCode, train_code); }

        public String getCarriageNo() { return DataBean.firstNotEmpty(carriageNo, carriage_no); }

        public String getSeatNo() { return DataBean.firstNotEmpty(seatNo, seat_no); }
    }

    /**
     * Action or button description; its code and display name can each arrive under several keys,
     * merged by the getters below.
     */
    public static class ActionBean {
        private String actionCode;
        private String action_code;
        private String action;
        private String buttonCode;
        private String button_code;
        private String code;
        private String actionName;
        private String action_name;
        private String buttonName;
        private String button_name;
        private String title;
        private String name;
        private String label;
        private String text;
        /**
         * Defaults to true, and create leaves it that way.
         */
        private boolean enabled = true;

        /**
         * Fills the camelCase fields; getActionCode still returns actionCode because action, which
         * it checks first, stays null here.
         */
        public static ActionBean create(String code, String text) {
            ActionBean bean = new ActionBean();
            bean.actionCode = code;
            bean.actionName = text;
            return bean;
        }

        public static List<ActionBean> single(String code, String text) {
            List<ActionBean> list = new ArrayList<>();
            list.add(create(code, text));
            return list;
        }

        /**
         * Nested firstNotEmpty calls give this priority: action, actionCode, action_code,
         * buttonCode, button_code, code; the first non-blank one wins.
         */
        public String getActionCode() {
            return DataBean.firstNotEmpty(DataBean.firstNotEmpty(DataBean.firstNotEmpty(action, actionCode),
                    DataBean.firstNotEmpty(action_code, buttonCode)),
                    DataBean.firstNotEmpty(button_code, code));
        }

        public String getActionName() {
            // Name priority: title, actionName, action_name, buttonName, button_name, text, name,
            // label.
            return DataBean.firstNotEmpty(DataBean.firstNotEmpty(DataBean.firstNotEmpty(title, actionName),
                    DataBean.firstNotEmpty(action_name, buttonName)),
                    DataBean.firstNotEmpty(DataBean.firstNotEmpty(button_name, text),
                            DataBean.firstNotEmpty(name, label)));
        }

        public boolean isEnabled() {
            return enabled;
        }

        /**
         * The order of checks decides the result. Any code containing PAY, or one of the two pay
         * names, gives "pay" first. A name mentioning refund progress gives "detail". Cancel or
         * refund-apply names give "cancel", and a CANCEL or REFUND_APPLY code counts only when the
         * name is blank. For example, code CANCEL with a name outside the listed ones falls
         * through to "detail".
         */
        public String getButtonType() {
            String code = getActionCode();
            String name = getActionName();
            String upper = code == null ? "" : code.toUpperCase();
            if (upper.contains("PAY") || "去支付".equals(name) || "继续支付".equals(name)) {
                return "pay";
            }
            if (!DataBean.isEmpty(name) && name.contains("退款进度")) {
                return "detail";
            }
            if ("取消订单".equals(name) || "申请退款".equals(name)
                    || (DataBean.isEmpty(name) && (upper.contains("CANCEL")
                    || upper.contains("REFUND_APPLY")))) {
                return "cancel";
            }
            return "detail";
        }
    }
}
