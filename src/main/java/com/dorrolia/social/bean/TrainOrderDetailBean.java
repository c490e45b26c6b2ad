/*
 * Holds a train order detail result: a retcode, a code, a message and a DataBean that groups the
 * order, provider info, current tickets, refunds and changes. Getters mostly return fields as
 * stored, with a few exceptions. List getters turn null into a new empty list, and segment numbers
 * below 1 read as 1 in SegmentBean and TicketBean. TicketBean also derives its ticket id, price
 * and refund or change eligibility through fallbacks. Only SegmentBean has setters, so the other
 * classes can be filled from outside only through reflection.
 */
package com.dorrolia.social.bean;

import java.util.ArrayList;
import java.util.List;

public class TrainOrderDetailBean {

  private int retcode;
  private String msg;
  private int code;
  private DataBean data;

  /**
   * Succeeds if any one of three checks matches. For example, retcode 500 with code 200 returns
   * true, retcode 200 with code 404 returns true, and retcode 500 with code 404 returns false.
   */
  public boolean isSuccess() {
    return retcode == 200 || code == 200 || code == 0;
  }

  public String getMsg() {
    return msg;
  }

  public DataBean getData() {
    return data;
  }

  public static class DataBean {
    private OrderBean order;
    private ProviderBean provider;
    private List<TicketBean> currentTickets;
    private List<RefundBean> refunds;
    private List<ChangeBean> changes;

    public OrderBean getOrder() {
      return order;
    }

    public ProviderBean getProvider() {
      return provider;
    }

    /**
     * A null list yields a fresh ArrayList on each call that is not stored, so items added to it
     * are lost. The same applies to getRefunds, getChanges and the list getters in OrderBean.
     */
    public List<TicketBean> getCurrentTickets() {
      return currentTickets == null ? new ArrayList<>() : currentTickets;
    }

    public List<RefundBean> getRefunds() {
      return refunds == null ? new ArrayList<>() : refunds;
    }

    public List<ChangeBean> getChanges() {
      return changes == null ? new ArrayList<>() : changes;
    }
  }

  public static class OrderBean {
    private String orderNo;
    private String orderNo12306;
    private int orderStatus;
    private int payStatus;
    private int expireRemainSeconds;
    private String providerStatusName;
    private String tripType;
    private String contactName;
    private String contactMobile;
    private String createTime;
    /**
     * The amount fields are boxed Doubles and may be null. Unboxing one into a double throws
     * NullPointerException.
     */
    private Double totalPreTicketPriceAmount;
    private Double serviceFee;
    private Double saleAmount;
    private Double totalTicketPriceAmount;
    private TicketPriceRefundBean ticketPriceRefund;
    private List<PassengerBean> passengers;
    private List<SegmentBean> segments;
    private List<TicketBean> tickets;

    public String getOrderNo() {
      return orderNo;
    }

    public String getOrderNo12306() {
      return orderNo12306;
    }

    public int getOrderStatus() {
      return orderStatus;
    }

    public int getPayStatus() {
      return payStatus;
    }

    public int getExpireRemainSeconds() {
      return expireRemainSeconds;
    }

    public String getProviderStatusName() {
      return providerStatusName;
    }

    public String getTripType() {
      return tripType;
    }

    public String getContactName() {
      return contactName;
    }

    public String getContactMobile() {
      return contactMobile;
    }

    public String getCreateTime() {
      return createTime;
    }

    public Double getTotalPreTicketPriceAmount() {
      return totalPreTicketPriceAmount;
    }

    public Double getServiceFee() {
      return serviceFee;
    }

    public Double getSaleAmount() {
      return saleAmount;
    }

    public Double getTotalTicketPriceAmount() {
      return totalTicketPriceAmount;
    }

    public TicketPriceRefundBean getTicketPriceRefund() {
      return ticketPriceRefund;
    }

    /**
     * Returns a new empty list, not null, when passengers is absent, so callers can iterate
     * without a null check.
     */
    public List<PassengerBean> getPassengers() {
      return passengers == null ? new ArrayList<>() : passengers;
    }

    public List<SegmentBean> getSegments() {
      return segments == null ? new ArrayList<>() : segments;
    }

    public List<TicketBean> getTickets() {
      return tickets == null ? new ArrayList<>() : tickets;
    }
  }

  public static class ProviderBean {
    private String unFinishedReason;

    public String getUnFinishedReason() {
      return unFinishedReason;
    }
  }

  public static class PassengerBean {
    private String id;
    private String name;
    private int passengerType;
    private String cardType;
    private String cardNo;

    public String getId() {
      return id;
    }

    public String getName() {
      return name;
    }

    public int getPassengerType() {
      return passengerType;
    }

    public String getCardType() {
      return cardType;
    }

    public String getCardNo() {
      return cardNo;
    }
  }

  public static class SegmentBean {
    private int segmentNo;
    private String trainCode;
    private String trainNo;
    private String fromStation;
    private String toStation;
    private String departTime;
    private String arriveTime;

    /**
     * Clamps missing or invalid numbers to 1. For example, 0 and -3 both read as 1, while 2 reads
     * as 2. setSegmentNo still stores the raw value.
     */
    public int getSegmentNo() {
      return segmentNo <= 0 ? 1 : segmentNo;
    }

    public String getTrainCode() {
      return trainCode;
    }

    public String getTrainNo() {
      return trainNo;
    }

    public String getFromStation() {
      return fromStation;
    }

    public String getToStation() {
      return toStation;
    }

    public String getDepartTime() {
      return departTime;
    }

    public String getArriveTime() {
      return arriveTime;
    }

    public void setSegmentNo(int segmentNo) {
      this.segmentNo = segmentNo;
    }

    public void setTrainCode(String trainCode) {
      this.trainCode = trainCode;
    }

    public void setTrainNo(String trainNo) {
      this.trainNo = trainNo;
    }

    public void setFromStation(String fromStation) {
      this.fromStation = fromStation;
    }

    public void setToStation(String toStation) {
      this.toStation = toStation;
    }

    public void setDepartTime(String departTime) {
      this.departTime = departTime;
    }

    public void setArriveTime(String arriveTime) {
      this.arriveTime = arriveTime;
    }
  }

  public static class TicketBean {
    private String id;
    private String ticketId;
    private Boolean current;
    private Boolean changing;
    private String passengerId;
    private String passengerName;
    private int segmentNo;
    private String trainCode;
    private String fromStation;
    private String toStation;
    private String departTime;
    private String arriveTime;
    private String seatCode;
    private String seatName;
    private String carriageNo;
    private String seatNo;
    private String berthName;
    private String ticketEntrance;
    private Double ticketPrice;
    private Double preTicketPrice;
    private String ticketNo;
    private int ticketStatus;
    private int refundOrderStatus;
    private Boolean hasSuccessfulChange;
    private Boolean canRefund;
    private Boolean canChange;

    public String getId() {
      return id;
    }

    public String getTicketId() {
      // Falls back to id when ticketId is null or empty. For example, ticketId "" with id "t1"
      // returns "t1". If both are null, the result is null.
      return ticketId == null || ticketId.length() == 0 ? id : ticketId;
    }

    public boolean isCurrent() {
      // A null Boolean reads as false, which matters because the field may be absent. isChanging
      // and hasSuccessfulChange follow the same rule.
      return Boolean.TRUE.equals(current);
    }

    public boolean isChanging() {
      return Boolean.TRUE.equals(changing);
    }

    public String getPassengerId() {
      return passengerId;
    }

    public String getPassengerName() {
      return passengerName;
    }

    /**
     * Same clamping as SegmentBean: a value of 0 or below reads as 1.
     */
    public int getSegmentNo() {
      return segmentNo <= 0 ? 1 : segmentNo;
    }

    public String getTrainCode() {
      return trainCode;
    }

    public String getFromStation() {
      return fromStation;
    }

    public String getToStation() {
      return toStation;
    }

    public String getDepartTime() {
      return departTime;
    }

    public String getArriveTime() {
      return arriveTime;
    }

    public String getSeatCode() {
      return seatCode;
    }

    public String getSeatName() {
      return seatName;
    }

    public String getCarriageNo() {
      return carriageNo;
    }

    public String getSeatNo() {
      return seatNo;
    }

    public String getBerthName() {
      return berthName;
    }

    public String getTicketEntrance() {
      return ticketEntrance;
    }

    public Double getTicketPrice() {
      // Uses preTicketPrice only when ticketPrice is null, and returns null if both are null.
      return ticketPrice == null ? preTicketPrice : ticketPrice;
    }

    public String getTicketNo() {
      return ticketNo;
    }

    public int getTicketStatus() {
      return ticketStatus;
    }

    public int getRefundOrderStatus() {
      return refundOrderStatus;
    }

    public boolean hasSuccessfulChange() {
      return Boolean.TRUE.equals(hasSuccessfulChange);
    }

    /**
     * Tells callers whether canRefund will use the stored flag or the status fallback.
     * hasCanChangeValue does the same for canChange.
     */
    public boolean hasCanRefundValue() {
      return canRefund != null;
    }

    public boolean hasCanChangeValue() {
      return canChange != null;
    }

    /**
     * An explicit flag wins but is still vetoed while the ticket is changing. Without the flag,
     * ticketStatus 2 or 5 allows a refund. For example, a null flag with status 5 and not changing
     * gives true, while a true flag while changing gives false.
     */
    public boolean canRefund() {
      if (canRefund != null) {
        return Boolean.TRUE.equals(canRefund) && !isChanging();
      }
      return !isChanging() && (ticketStatus == 2 || ticketStatus == 5);
    }

    /**
     * Stricter than canRefund. Without a flag, only ticketStatus 2 qualifies, so status 5 gives
     * false. Both paths also reject a ticket that already has a successful change.
     */
    public boolean canChange() {
      if (canChange != null) {
        return Boolean.TRUE.equals(canChange) && !isChanging() && !hasSuccessfulChange();
      }
      return !isChanging() && ticketStatus == 2 && !hasSuccessfulChange();
    }

    /**
     * Gives exactly the result of canRefund. Changing the refund rules changes this result too.
     */
    public boolean canAfterSale() {
      return canRefund();
    }
  }

  public static class TicketPriceRefundBean {
    private Double expectedAmount;
    private Double confirmedAmount;
    private String providerRefundSuccessTime;
    private int moneyStatus;
    private String status;

    public Double getExpectedAmount() {
      return expectedAmount;
    }

    public Double getConfirmedAmount() {
      return confirmedAmount;
    }

    public String getProviderRefundSuccessTime() {
      return providerRefundSuccessTime;
    }

    public int getMoneyStatus() {
      return moneyStatus;
    }

    public String getStatus() {
      return status;
    }
  }

  public static class RefundBean {
    private String id;
    private String refundNo;
    private String createTime;
    private Double refundAmount;
    private Double refundFee;
    private int moneyStatus;

    public String getId() {
      return id;
    }

    public String getRefundNo() {
      return refundNo;
    }

    public String getCreateTime() {
      return createTime;
    }

    public Double getRefundAmount() {
      return refundAmount;
    }

    public Double getRefundFee() {
      return refundFee;
    }

    public int getMoneyStatus() {
      return moneyStatus;
    }
  }

  public static class ChangeBean {
    private String changeNo;
    private String createTime;
    private String id;
    private int providerStatus;
    private Double payAmount;
    private int segmentNo;
    private SegmentBean targetSegment;

    public String getId() {
      return id;
    }

    public String getChangeNo() {
      return changeNo;
    }

    public String getCreateTime() {
      return createTime;
    }

    public int getProviderStatus() {
      return providerStatus;
    }

    public Double getPayAmount() {
      return payAmount;
    }

    /**
     * Unlike SegmentBean and TicketBean, this returns the raw value with no clamping, so an unset
     * number reads as 0.
     */
    public int getSegmentNo() {
      return segmentNo;
    }

    /**
     * The nested SegmentBean clamps its own segment number, so it may differ from this object's
     * getSegmentNo for the same change.
     */
    public SegmentBean getTargetSegment() {
      return targetSegment;
    }
  }

}
