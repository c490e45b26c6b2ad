/*
 * Models a product list response: a status block plus a list of items whose getters turn raw
 * strings into display text. Success is judged by any of three status checks. Item getters fill
 * gaps: a blank product id falls back to `id`, and a blank validity text is built from the day
 * count. Money strings are rounded half-up and have trailing zeros stripped. Unparseable or blank
 * input is returned unchanged or as an empty string, never thrown.
 */
package com.dorrolia.social.bean;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

/**
 * 本地生活产品列表响应。
 */
public class LocalLifeProductListBean {

    private int retcode;
    private int code;
    private String msg;
    private List<DataBean> data;

    /**
     * True if retcode is 200 or code is 0 or 200; since unset int fields stay 0, a response that
     * never sets code also counts as success.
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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Paired with `id` as alternative keys; getProductId prefers this one when it is not
         * blank.
         */
        private String productId;
        private String id;
        private String productName;
        private String faceValue;
        private String saleAmount;
        private String operators;
        private int chargeType;
        private String accountType;
        /**
         * Used together with validityDays only when validityDesc is blank.
         */
        private boolean validityLimited;
        private int validityDays;
        private String validityDesc;
        private String usageNotice;
        private boolean selected;

        public String getProductId() {
            // A null, empty or whitespace-only productId returns id instead, so the result can
            // still be null if both are missing.
            return isEmpty(productId) ? id : productId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public String getFaceValue() {
            return faceValue;
        }

        public void setFaceValue(String faceValue) {
            this.faceValue = faceValue;
        }

        public String getSaleAmount() {
            return saleAmount;
        }

        public void setSaleAmount(String saleAmount) {
            this.saleAmount = saleAmount;
        }

        public String getOperators() {
            return operators;
        }

        public void setOperators(String operators) {
            this.operators = operators;
        }

        public int getChargeType() {
            return chargeType;
        }

        public void setChargeType(int chargeType) {
            this.chargeType = chargeType;
        }

        public String getAccountType() {
            return accountType;
        }

        public void setAccountType(String accountType) {
            this.accountType = accountType;
        }

        public boolean isValidityLimited() {
            return validityLimited;
        }

        public void setValidityLimited(boolean validityLimited) {
            this.validityLimited = validityLimited;
        }

        public int getValidityDays() {
            return validityDays;
        }

        public void setValidityDays(int validityDays) {
            this.validityDays = validityDays;
        }

        public String getValidityDesc() {
            // An explicit description wins; otherwise validityLimited true with 30 days yields
            // text with 30 embedded, while unlimited or zero days yields an empty string.
            if (!isEmpty(validityDesc)) {
                return validityDesc;
            }
            return validityLimited && validityDays > 0
                    ? "充值成功后" + validityDays + "天内有效" : "";
        }

        public void setValidityDesc(String validityDesc) {
            this.validityDesc = validityDesc;
        }

        public String getUsageNotice() {
            // Null or blank becomes an empty string so callers never receive null.
            return isEmpty(usageNotice) ? "" : usageNotice;
        }

        public void setUsageNotice(String usageNotice) {
            this.usageNotice = usageNotice;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        /**
         * For faceValue "10.000", scale 3 gives 10.000, stripped to "10", then the unit is
         * appended; a blank faceValue returns productName, which may be null.
         */
        public String getFaceValueText() {
            return isEmpty(faceValue) ? productName : formatMoney(faceValue, 3) + "元";
        }

        public String getSaleAmountText() {
            // A blank saleAmount gives an empty string rather than a label with no number.
            return isEmpty(saleAmount) ? "" : "优惠价 " + getSaleAmountValueText() + "元";
        }

        public String getSaleAmountValueText() {
            // Bare number without label or unit, e.g. "19.995" rounds to 20.00 and prints as "20";
            // blank input gives an empty string.
            return formatMoney(saleAmount, 2);
        }

        private static boolean isEmpty(String value) {
            // Whitespace-only text counts as empty.
            return value == null || value.trim().length() == 0;
        }

        private static String formatMoney(String value, int scale) {
            if (isEmpty(value)) {
                return "";
            }
            try {
                // "12.345" at scale 2 rounds half-up to 12.35. toPlainString keeps stripped values
                // like 100.00 (which becomes 1E+2) printing as "100".
                BigDecimal decimal = new BigDecimal(value.trim()).setScale(scale, RoundingMode.HALF_UP);
                return decimal.stripTrailingZeros().toPlainString();
            } catch (NumberFormatException ignored) {
                // Unparseable text is returned as given, untrimmed.
                return value;
            }
        }
    }
}
