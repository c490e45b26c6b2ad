/*
 * Serializable model of one train ticket option. It holds the route and times, a lowest price, a
 * quote time and token, and transfer details. It also holds a list of seat classes, each with its
 * own list of sleeper choices. Both lists are created with their object and returned by reference,
 * so entries are added through getSeats().add or getSleeperOptions().add rather than a setter. All
 * three classes implement Serializable, and their fields are strings, primitives, Double and
 * ArrayList, so the whole graph can be written with Java serialization.
 */
package com.dorrolia.social.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TrainTicketItem implements Serializable {

    private int arriveDays;
    private String durationText;
    private String fromDateTime;
    private String fromStation;
    private String fromTime;
    private double lowestPrice;
    private String matchType;
    private long quoteTime;
    private String quoteToken;
    /**
     * rawLineJson is kept as an unparsed string; no method here reads inside it.
     */
    private String rawLineJson;
    private String runTime;
    /**
     * Created empty at construction and never replaced, since there is no setter. For objects
     * built by the constructor it is never null, and callers fill it in place.
     */
    private List<SeatOption> seats = new ArrayList<>();
    private String toDateTime;
    private String toStation;
    private String toTime;
    private String trainCode;
    private String trainTypeName;
    private String transferStation;
    private String transferStopTime;
    private String transferWay;
    /**
     * direct and the transfer fields are independent values; nothing here forces transferStation
     * to be null when direct is true.
     */
    private boolean direct;
    private boolean supportChooseSeat;
    private boolean supportChooseSleeper;
    private String trainNo;

    public TrainTicketItem() {
    }

    public int getArriveDays() {
        return arriveDays;
    }

    public void setArriveDays(int arriveDays) {
        this.arriveDays = arriveDays;
    }

    /**
     * Returns durationText when it is set and derives text from runTime only when it is null.
     * Derivation happens only when runTime fully matches digits, a colon and exactly two digits,
     * because String.matches tests the whole string. A runTime such as 4:5 or 04:29:00 fails the
     * test, and the method then returns durationText, which is null.
     */
    public String getDurationText() {
        // the run time "04:29" reads 4小时29分钟
        if (durationText == null && runTime != null && runTime.matches("\\d+:\\d{2}")) {
            // Both parts are parsed as ints. The pattern guarantees digits, but an hour part too
            // long for an int still throws NumberFormatException.
            int hours = Integer.parseInt(runTime.split(":")[0]);
            int minutes = Integer.parseInt(runTime.split(":")[1]);
            // Hours appear only when above zero; minutes appear when above zero or when hours are
            // zero. Traced: 04:29 gives 4小时29分钟, 02:00 gives 2小时, 00:45 gives 45分钟 and 00:00 gives
            // 0分钟, so the result is never an empty string.
            return (hours > 0 ? hours + "小时" : "") + (minutes > 0 || hours == 0 ? minutes + "分钟" : "");
        }
        return durationText;
    }

    public String getFromDateTime() {
        return fromDateTime;
    }

    public void setFromDateTime(String fromDateTime) {
        this.fromDateTime = fromDateTime;
    }

    public String getFromStation() {
        return fromStation;
    }

    public void setFromStation(String fromStation) {
        this.fromStation = fromStation;
    }

    public String getFromTime() {
        return fromTime;
    }

    public void setFromTime(String fromTime) {
        this.fromTime = fromTime;
    }

    public double getLowestPrice() {
        return lowestPrice;
    }

    public void setLowestPrice(double lowestPrice) {
        this.lowestPrice = lowestPrice;
    }

    public String getMatchType() {
        return matchType;
    }

    public void setMatchType(String matchType) {
        this.matchType = matchType;
    }

    public long getQuoteTime() {
        return quoteTime;
    }

    public void setQuoteTime(long quoteTime) {
        this.quoteTime = quoteTime;
    }

    public String getQuoteToken() {
        return quoteToken;
    }

    public void setQuoteToken(String quoteToken) {
        this.quoteToken = quoteToken;
    }

    public String getRawLineJson() {
        return rawLineJson;
    }

    public void setRawLineJson(String rawLineJson) {
        this.rawLineJson = rawLineJson;
    }

    public String getRunTime() {
        return runTime;
    }

    public void setRunTime(String runTime) {
        this.runTime = runTime;
    }

    /**
     * Returns the live list, not a copy; changes made through it change this item.
     */
    public List<SeatOption> getSeats() {
        return seats;
    }

    public String getToDateTime() {
        return toDateTime;
    }

    public void setToDateTime(String toDateTime) {
        this.toDateTime = toDateTime;
    }

    public String getToStation() {
        return toStation;
    }

    public void setToStation(String toStation) {
        this.toStation = toStation;
    }

    public String getToTime() {
        return toTime;
    }

    public void setToTime(String toTime) {
        this.toTime = toTime;
    }

    public String getTrainCode() {
        return trainCode;
    }

    public void setTrainCode(String trainCode) {
        this.trainCode = trainCode;
    }

    public String getTrainTypeName() {
        return trainTypeName;
    }

    public void setTrainTypeName(String trainTypeName) {
        this.trainTypeName = trainTypeName;
    }

    public String getTransferStation() {
        return transferStation;
    }

    public void setTransferStation(String transferStation) {
        this.transferStation = transferStation;
    }

    public String getTransferStopTime() {
        return transferStopTime;
    }

    public void setTransferStopTime(String transferStopTime) {
        this.transferStopTime = transferStopTime;
    }

    public String getTransferWay() {
        return transferWay;
    }

    public void setTransferWay(String transferWay) {
        this.transferWay = transferWay;
    }

    public boolean isDirect() {
        return direct;
    }

    public void setDirect(boolean direct) {
        this.direct = direct;
    }

    public void setSupportChooseSeat(boolean supportChooseSeat) {
        this.supportChooseSeat = supportChooseSeat;
    }

    public void setSupportChooseSleeper(boolean supportChooseSleeper) {
        this.supportChooseSleeper = supportChooseSleeper;
    }

    public void setTrainNo(String trainNo) {
        this.trainNo = trainNo;
    }

    /**
     * One seat class: a name, seatCode, leftText, an availability flag and a price. The price is a
     * Double and so may be null, unlike lowestPrice and SleeperOption.price, which are primitive
     * doubles defaulting to 0.0.
     */
    public static class SeatOption implements Serializable {

        private String leftText;
        private String name;
        private Double price;
        private String seatCode;
        /**
         * Like seats on the outer class, this is created empty and reached only through
         * getSleeperOptions, so it is filled in place.
         */
        private List<SleeperOption> sleeperOptions = new ArrayList<>();
        private boolean available;
        private String priceText;

        public SeatOption() {
        }

        public String getLeftText() {
            return leftText;
        }

        public void setLeftText(String leftText) {
            this.leftText = leftText;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public Double getPrice() {
            return price;
        }

        public void setPrice(Double price) {
            this.price = price;
        }

        public String getSeatCode() {
            return seatCode;
        }

        public void setSeatCode(String seatCode) {
            this.seatCode = seatCode;
        }

        public List<SleeperOption> getSleeperOptions() {
            return sleeperOptions;
        }

        public boolean isAvailable() {
            return available;
        }

        public void setAvailable(boolean available) {
            this.available = available;
        }

        public void setPriceText(String priceText) {
            this.priceText = priceText;
        }
    }

    /**
     * One sleeper choice within a seat class: an int preferenceCode with a getter and setter, plus
     * name, price and sleeperType, which only have setters.
     */
    public static class SleeperOption implements Serializable {

        private int preferenceCode;
        private String name;
        private double price;
        private int sleeperType;

        public SleeperOption() {
        }

        public int getPreferenceCode() {
            return preferenceCode;
        }

        public void setPreferenceCode(int preferenceCode) {
            this.preferenceCode = preferenceCode;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public void setSleeperType(int sleeperType) {
            this.sleeperType = sleeperType;
        }
    }
}
