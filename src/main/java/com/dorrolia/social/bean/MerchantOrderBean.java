/*
 * Holds one merchant group-buy order as parsed from JSON and turns its loosely filled fields into
 * values ready for display. Most derived getters try the order's own field first, then fall back
 * to the nested deal, voucher, address snapshot or first store, and end in an empty string or a
 * fixed label when nothing is set. Status questions (pay, refund, review, voucher visibility,
 * status text) are passed to MerchantGroupBuyRules with the order and refund status codes. The
 * nested AddressSnapshotBean and VoucherBean carry the home-service address and voucher redemption
 * data that those fallbacks read.
 */
package com.dorrolia.social.bean;

import android.text.TextUtils;

import com.dorrolia.social.logic.MerchantGroupBuyRules;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Several fields are alternatives for the same value (orderId and id, title and dealTitle, the
 * order and voucher counters); the resolver getters decide which one wins.
 */
public class MerchantOrderBean {

	private String orderId;
	private String id;
	private String orderNo;
	private String dealId;
	private String storeId;
	private String merchantUid;
	private String title;
	private String dealTitle;
	private String coverImg;
	private String storeName;
	private String merchantName;
	private int quantity;
	private String payAmount;
	private String originAmount;
	private int orderStatus;
	private int refundStatus;
	private boolean reviewed;
	/**
	 * A second form of the reviewed state; isReviewed accepts either this flag or the boolean.
	 */
	private Integer reviewedFlag;
	private String createTime;
	private String payTime;
	private String refundTime;
	private String addressSummary;
	private String homeServiceAddressSummary;
	/**
	 * Typed as Object so it can hold a Boolean, a number or a string; isEnabledValue interprets
	 * each form.
	 */
	private Object homeServiceEnabled;
	/**
	 * Nullable counters: null means the value is absent, which getVerifyProgressText treats
	 * differently from zero.
	 */
	private Integer usedTimes;
	private Integer totalTimes;
	private Integer refundedTimes;
	private Integer refundingTimes;
	private Integer remainingTimes;
	private AddressSnapshotBean addressSnapshot;
	private MerchantDealBean deal;
	private VoucherBean voucher;
	private List<MerchantStoreBean> stores;

	/**
	 * orderId wins over id, so a payload carrying both uses orderId; both empty gives "".
	 */
	public String getResolvedOrderId() {
		if (!TextUtils.isEmpty(orderId)) {
			return orderId;
		}
		if (!TextUtils.isEmpty(id)) {
			return id;
		}
		return "";
	}

	/**
	 * When dealId is empty and a deal is present, the deal's own resolver decides the result.
	 */
	public String getResolvedDealId() {
		if (!TextUtils.isEmpty(dealId)) {
			return dealId;
		}
		return deal == null ? "" : deal.getResolvedDealId();
	}

	/**
	 * Falls back from title to dealTitle to the deal's title; the fixed label is used only when
	 * there is no deal at all.
	 */
	public String getDisplayTitle() {
		if (!TextUtils.isEmpty(title)) {
			return title;
		}
		if (!TextUtils.isEmpty(dealTitle)) {
			return dealTitle;
		}
		return deal == null ? "团购商品" : deal.getDisplayTitle();
	}

	public String getDisplayCover() {
		if (!TextUtils.isEmpty(coverImg)) {
			return coverImg;
		}
		return deal == null ? "" : deal.getCoverImg();
	}

	/**
	 * Unlike the other fallbacks, the first store's name is checked before the order's own
	 * storeName, then merchantName, then a fixed label.
	 */
	public String getDisplayStoreName() {
		MerchantStoreBean firstStore = getFirstStore();
		if (firstStore != null && !TextUtils.isEmpty(firstStore.getDisplayName())) {
			return firstStore.getDisplayName();
		}
		if (!TextUtils.isEmpty(storeName)) {
			return storeName;
		}
		return TextUtils.isEmpty(merchantName) ? "适用门店" : merchantName;
	}

	/**
	 * The home-service summary takes priority over the plain summary, and the snapshot's joined
	 * address is the last resort.
	 */
	public String getDisplayAddressSummary() {
		if (!TextUtils.isEmpty(homeServiceAddressSummary)) {
			return homeServiceAddressSummary;
		}
		if (!TextUtils.isEmpty(addressSummary)) {
			return addressSummary;
		}
		return addressSnapshot == null ? "" : addressSnapshot.getDisplayAddress();
	}

	public String getResolvedStoreId() {
		if (!TextUtils.isEmpty(storeId)) {
			return storeId;
		}
		MerchantStoreBean firstStore = getFirstStore();
		return firstStore == null ? "" : firstStore.getResolvedStoreId();
	}

	/**
	 * A count label appears only for two or more stores, e.g. three stores gives "3 家门店通用"; a null
	 * list, no stores or one store gives the default label.
	 */
	public String getApplicableStoreText() {
		if (stores != null && stores.size() > 1) {
			return stores.size() + " 家门店通用";
		}
		return "适用门店";
	}

	/**
	 * True when either the order's own flag or the deal's flag is enabled; the order flag is
	 * checked first.
	 */
	public boolean isHomeServiceEnabled() {
		return isEnabledValue(homeServiceEnabled) || (deal != null && deal.isHomeServiceEnabled());
	}

	public String getDisplayOriginPrice() {
		if (!TextUtils.isEmpty(originAmount)) {
			return originAmount;
		}
		return deal == null ? "" : deal.getOriginPrice();
	}

	public String getDisplayServiceType() {
		if (deal != null) {
			String typeName = firstNotEmpty(deal.getDealCateName(), deal.getCategoryName());
			if (!TextUtils.isEmpty(typeName)) {
				return typeName;
			}
		}
		return "休闲玩乐";
	}

	public String getDisplayRefundTags() {
		if (deal == null) {
			return "";
		}
		StringBuilder builder = new StringBuilder();
		// String.valueOf lets the flag be a number or a string, so Integer 1 and "1" both match; a
		// null value becomes the text "null" and matches nothing.
		if ("1".equals(String.valueOf(deal.getAnytimeRefund()))) {
			builder.append("随时退");
		}
		if ("1".equals(String.valueOf(deal.getExpiredAutoRefund()))) {
			// The separator is added only when the first tag is present, so both flags give "随时退 ·
			// 过期退" and one flag gives just its tag.
			if (builder.length() > 0) {
				builder.append(" · ");
			}
			builder.append("过期退");
		}
		return builder.toString();
	}

	/**
	 * The phone comes only from the first store; there is no order-level phone field.
	 */
	public String getMerchantPhone() {
		MerchantStoreBean firstStore = getFirstStore();
		return firstStore == null ? "" : firstStore.getDisplayPhone();
	}

	public String getPurchaseNotice() {
		return deal == null ? "" : deal.getPurchaseNotice();
	}

	public boolean isReviewed() {
		// A null reviewedFlag counts as not reviewed; the null check comes first because comparing
		// a null Integer with 1 would throw on unboxing.
		return reviewed || (reviewedFlag != null && reviewedFlag == 1);
	}

	public String getStatusText() {
		return MerchantGroupBuyRules.orderStatusText(orderStatus, refundStatus);
	}

	public boolean canPay() {
		return MerchantGroupBuyRules.canPay(orderStatus, refundStatus);
	}

	public boolean canShowVoucher() {
		return MerchantGroupBuyRules.canShowVoucher(orderStatus, refundStatus);
	}

	public boolean canRefund() {
		return MerchantGroupBuyRules.canRefund(orderStatus, refundStatus);
	}

	/**
	 * Passes the merged reviewed state from isReviewed, not either raw field.
	 */
	public boolean canReview() {
		return MerchantGroupBuyRules.canReview(orderStatus, refundStatus, isReviewed());
	}

	/**
	 * The display code and the QR code are both derived from the same scanToken and voucherCode
	 * pair by the rules class.
	 */
	public String getVoucherDisplayCode() {
		if (voucher == null) {
			return "";
		}
		return MerchantGroupBuyRules.resolveVoucherDisplayCode(voucher.getScanToken(), voucher.getVoucherCode());
	}

	public String getVoucherQrCode() {
		if (voucher == null) {
			return "";
		}
		return MerchantGroupBuyRules.resolveVoucherQrCode(voucher.getScanToken(), voucher.getVoucherCode());
	}

	public String getFormattedVoucherCode() {
		// Uses getVoucherDisplayCode, so it follows the same token-or-code choice; with no voucher
		// it formats an empty string.
		return MerchantGroupBuyRules.formatVoucherCode(getVoucherDisplayCode());
	}

	public String getVoucherExpireText() {
		if (voucher == null) {
			return "";
		}
		// expireTime is preferred over validEnd; both empty gives "".
		return firstNotEmpty(voucher.getExpireTime(), voucher.getValidEnd());
	}

	public String getVoucherTipLabel() {
		// Only orderStatus 2 gets the first label; every other value gets the second.
		return orderStatus == 2 ? "部分核销" : "待使用";
	}

	/**
	 * Picks one of two layouts. If remaining, refunded or refunding is known, it builds a
	 * sentence: used 2, refunded 1, refunding null, remaining 3 gives "已核销 2 次，已退款 1 次，剩余 3 次".
	 * Otherwise it uses a fraction: used 1 and total 5 give "已核销 1/5 次", total 5 alone gives "已核销
	 * 0/5 次", and nothing known gives "".
	 */
	public String getVerifyProgressText() {
		// Order-level counters override the voucher's; refunded and refunding come only from the
		// order.
		Integer usedNum = firstInteger(usedTimes, voucher == null ? null : voucher.getUsedTimes());
		Integer totalNum = firstInteger(totalTimes, voucher == null ? null : voucher.getTotalTimes());
		Integer refundedNum = refundedTimes;
		Integer refundingNum = refundingTimes;
		Integer remainingNum = firstInteger(remainingTimes, voucher == null ? null : voucher.getRemainingTimes());

		if (remainingNum != null || refundedNum != null || refundingNum != null) {
			StringBuilder builder = new StringBuilder();
			// countText prints a missing used count as 0 so the sentence always starts with a
			// number.
			builder.append("已核销 ").append(countText(usedNum)).append(" 次");
			// Refund parts appear only for positive counts, while remaining is shown even when it
			// is 0.
			if (refundedNum != null && refundedNum > 0) {
				builder.append("，已退款 ").append(refundedNum).append(" 次");
			}
			if (refundingNum != null && refundingNum > 0) {
				builder.append("，退款中 ").append(refundingNum).append(" 次");
			}
			if (remainingNum != null) {
				builder.append("，剩余 ").append(remainingNum).append(" 次");
			}
			return builder.toString();
		}

		if (usedNum != null && totalNum != null) {
			return "已核销 " + usedNum + "/" + totalNum + " 次";
		}
		if (usedNum != null) {
			return "已核销 " + usedNum + " 次";
		}
		if (totalNum != null) {
			return "已核销 0/" + totalNum + " 次";
		}
		return "";
	}

	/**
	 * Returns the first non-null value; a zero counts as present and is not skipped.
	 */
	private Integer firstInteger(Integer first, Integer second) {
		return first == null ? second : first;
	}

	/**
	 * The first store drives the display name, store id and phone; a null or empty list gives
	 * null, which those callers check for.
	 */
	private MerchantStoreBean getFirstStore() {
		if (stores == null || stores.isEmpty()) {
			return null;
		}
		return stores.get(0);
	}

	/**
	 * Booleans are used as is, numbers are true only when their intValue is 1 (2 gives false), and
	 * anything else is trimmed and lowercased, so " TRUE " and "yes" are true while "on" is false.
	 */
	private boolean isEnabledValue(Object value) {
		if (value == null) {
			return false;
		}
		if (value instanceof Boolean) {
			return (Boolean) value;
		}
		if (value instanceof Number) {
			return ((Number) value).intValue() == 1;
		}
		String text = String.valueOf(value).trim().toLowerCase();
		return "1".equals(text) || "true".equals(text) || "yes".equals(text);
	}

	private String countText(Integer value) {
		return value == null ? "0" : String.valueOf(value);
	}

	/**
	 * Returns the first value that is neither null nor empty, or "" when all are empty.
	 */
	private String firstNotEmpty(String... values) {
		for (String value : values) {
			if (!TextUtils.isEmpty(value)) {
				return value;
			}
		}
		return "";
	}

	/**
	 * The plain getters return the raw field, possibly null, unlike the resolved and display
	 * getters above.
	 */
	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getDealId() {
		return dealId;
	}

	public void setDealId(String dealId) {
		this.dealId = dealId;
	}

	public String getStoreId() {
		return storeId;
	}

	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}

	public String getMerchantUid() {
		return merchantUid;
	}

	public void setMerchantUid(String merchantUid) {
		this.merchantUid = merchantUid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDealTitle() {
		return dealTitle;
	}

	public void setDealTitle(String dealTitle) {
		this.dealTitle = dealTitle;
	}

	public String getCoverImg() {
		return coverImg;
	}

	public void setCoverImg(String coverImg) {
		this.coverImg = coverImg;
	}

	public String getStoreName() {
		return storeName;
	}

	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}

	public String getMerchantName() {
		return merchantName;
	}

	public void setMerchantName(String merchantName) {
		this.merchantName = merchantName;
	}

	public int getQuantity() {
		return quantity;
	}

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}

	public String getPayAmount() {
		return payAmount;
	}

	public void setPayAmount(String payAmount) {
		this.payAmount = payAmount;
	}

	public String getOriginAmount() {
		return originAmount;
	}

	public void setOriginAmount(String originAmount) {
		this.originAmount = originAmount;
	}

	public int getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(int orderStatus) {
		this.orderStatus = orderStatus;
	}

	public int getRefundStatus() {
		return refundStatus;
	}

	public void setRefundStatus(int refundStatus) {
		this.refundStatus = refundStatus;
	}

	/**
	 * There is no plain getter for reviewed; isReviewed is the combined reading of it and
	 * reviewedFlag.
	 */
	public void setReviewed(boolean reviewed) {
		this.reviewed = reviewed;
	}

	public Integer getReviewedFlag() {
		return reviewedFlag;
	}

	public void setReviewedFlag(Integer reviewedFlag) {
		this.reviewedFlag = reviewedFlag;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getPayTime() {
		return payTime;
	}

	public void setPayTime(String payTime) {
		this.payTime = payTime;
	}

	public String getRefundTime() {
		return refundTime;
	}

	public void setRefundTime(String refundTime) {
		this.refundTime = refundTime;
	}

	public String getAddressSummary() {
		return addressSummary;
	}

	public void setAddressSummary(String addressSummary) {
		this.addressSummary = addressSummary;
	}

	public String getHomeServiceAddressSummary() {
		return homeServiceAddressSummary;
	}

	public void setHomeServiceAddressSummary(String homeServiceAddressSummary) {
		this.homeServiceAddressSummary = homeServiceAddressSummary;
	}

	public Object getHomeServiceEnabled() {
		return homeServiceEnabled;
	}

	public void setHomeServiceEnabled(Object homeServiceEnabled) {
		this.homeServiceEnabled = homeServiceEnabled;
	}

	public Integer getUsedTimes() {
		return usedTimes;
	}

	public void setUsedTimes(Integer usedTimes) {
		this.usedTimes = usedTimes;
	}

	public Integer getTotalTimes() {
		return totalTimes;
	}

	public void setTotalTimes(Integer totalTimes) {
		this.totalTimes = totalTimes;
	}

	public Integer getRefundedTimes() {
		return refundedTimes;
	}

	public void setRefundedTimes(Integer refundedTimes) {
		this.refundedTimes = refundedTimes;
	}

	public Integer getRefundingTimes() {
		return refundingTimes;
	}

	public void setRefundingTimes(Integer refundingTimes) {
		this.refundingTimes = refundingTimes;
	}

	public Integer getRemainingTimes() {
		return remainingTimes;
	}

	public void setRemainingTimes(Integer remainingTimes) {
		this.remainingTimes = remainingTimes;
	}

	public AddressSnapshotBean getAddressSnapshot() {
		return addressSnapshot;
	}

	public void setAddressSnapshot(AddressSnapshotBean addressSnapshot) {
		this.addressSnapshot = addressSnapshot;
	}

	public MerchantDealBean getDeal() {
		return deal;
	}

	public void setDeal(MerchantDealBean deal) {
		this.deal = deal;
	}

	public VoucherBean getVoucher() {
		return voucher;
	}

	public void setVoucher(VoucherBean voucher) {
		this.voucher = voucher;
	}

	public List<MerchantStoreBean> getStores() {
		return stores;
	}

	public void setStores(List<MerchantStoreBean> stores) {
		this.stores = stores;
	}

	/**
	 * Address captured for home service; getDisplayAddress builds the text the order shows as its
	 * last address fallback.
	 */
	public static class AddressSnapshotBean {
		private String name;
		private String mobile;
		private String address;
		/**
		 * Two spellings of the detail field; getDisplayAddress prefers hourseAddress when both are
		 * set.
		 */
		private String hourseAddress;
		private String houseAddress;

		public String getDisplayAddress() {
			// Joins address and detail with no separator, e.g. "A" and "12" give "A12"; empty
			// parts are dropped, and both empty give "".
			String detail = !TextUtils.isEmpty(hourseAddress) ? hourseAddress : houseAddress;
			return (TextUtils.isEmpty(address) ? "" : address)
					+ (TextUtils.isEmpty(detail) ? "" : detail);
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getMobile() {
			return mobile;
		}

		public void setMobile(String mobile) {
			this.mobile = mobile;
		}

		public String getAddress() {
			return address;
		}

		public void setAddress(String address) {
			this.address = address;
		}

		public String getHourseAddress() {
			return hourseAddress;
		}

		public void setHourseAddress(String hourseAddress) {
			this.hourseAddress = hourseAddress;
		}

		public String getHouseAddress() {
			return houseAddress;
		}

		public void setHouseAddress(String houseAddress) {
			this.houseAddress = houseAddress;
		}
	}

	/**
	 * Voucher data read by the order's code, expiry and redemption-count getters.
	 */
	public static class VoucherBean {
		private String validEnd;
		private String expireTime;
		/**
		 * The annotation pins the JSON key to usedTimes, so renaming the field does not change the
		 * key Gson reads.
		 */
		@SerializedName("usedTimes")
		private Integer usedTimes;
		@SerializedName("totalTimes")
		private Integer totalTimes;
		private Integer remainingTimes;
		private String voucherCode;
		/**
		 * scanToken and voucherCode are the two inputs the rules class uses for the display code
		 * and the QR code.
		 */
		private String scanToken;

		public String getScanToken() {
			return scanToken;
		}

		public void setScanToken(String scanToken) {
			this.scanToken = scanToken;
		}

		public String getVoucherCode() {
			return voucherCode;
		}

		public void setVoucherCode(String voucherCode) {
			this.voucherCode = voucherCode;
		}

		public String getExpireTime() {
			return expireTime;
		}

		public void setExpireTime(String expireTime) {
			this.expireTime = expireTime;
		}

		public String getValidEnd() {
			return validEnd;
		}

		public void setValidEnd(String validEnd) {
			this.validEnd = validEnd;
		}

		public Integer getUsedTimes() {
			return usedTimes;
		}

		public void setUsedTimes(Integer usedTimes) {
			this.usedTimes = usedTimes;
		}

		public Integer getTotalTimes() {
			return totalTimes;
		}

		public void setTotalTimes(Integer totalTimes) {
			this.totalTimes = totalTimes;
		}

		public Integer getRemainingTimes() {
			return remainingTimes;
		}

		public void setRemainingTimes(Integer remainingTimes) {
			this.remainingTimes = remainingTimes;
		}
	}
}
