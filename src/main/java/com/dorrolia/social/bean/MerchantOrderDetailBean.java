/*
 * Wraps an order detail response: retcode and msg beside a data payload that delivers the order,
 * deal, voucher, address and stores as separate siblings. composeOrder folds those siblings into
 * one MerchantOrderBean so its fallback getters can read them.
 */
package com.dorrolia.social.bean;

import java.util.List;

public class MerchantOrderDetailBean {

	private int retcode;
	private String msg;
	private DataBean data;

	public int getRetcode() {
		return retcode;
	}

	public void setRetcode(int retcode) {
		this.retcode = retcode;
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

	public static class DataBean {
		private MerchantOrderBean order;
		private MerchantDealBean deal;
		private MerchantOrderBean.VoucherBean voucher;
		/**
		 * Becomes the order's addressSnapshot in composeOrder.
		 */
		private MerchantOrderBean.AddressSnapshotBean homeServiceAddress;
		/**
		 * Stays on DataBean; composeOrder does not copy it into the order.
		 */
		private String serviceTypeName;
		private List<MerchantStoreBean> stores;

		public MerchantOrderBean getOrder() {
			return order;
		}

		public void setOrder(MerchantOrderBean order) {
			this.order = order;
		}

		public MerchantDealBean getDeal() {
			return deal;
		}

		public void setDeal(MerchantDealBean deal) {
			this.deal = deal;
		}

		public MerchantOrderBean.VoucherBean getVoucher() {
			return voucher;
		}

		public void setVoucher(MerchantOrderBean.VoucherBean voucher) {
			this.voucher = voucher;
		}

		public MerchantOrderBean.AddressSnapshotBean getHomeServiceAddress() {
			return homeServiceAddress;
		}

		public void setHomeServiceAddress(MerchantOrderBean.AddressSnapshotBean homeServiceAddress) {
			this.homeServiceAddress = homeServiceAddress;
		}

		public String getServiceTypeName() {
			return serviceTypeName;
		}

		public void setServiceTypeName(String serviceTypeName) {
			this.serviceTypeName = serviceTypeName;
		}

		public List<MerchantStoreBean> getStores() {
			return stores;
		}

		public void setStores(List<MerchantStoreBean> stores) {
			this.stores = stores;
		}

		/**
		 * Changes and returns the embedded order itself when present, otherwise a new empty one.
		 * Only non-null siblings overwrite, so a missing sibling keeps whatever the order already
		 * held, and repeated calls set the same references again.
		 */
		public MerchantOrderBean composeOrder() {
			MerchantOrderBean target = order == null ? new MerchantOrderBean() : order;
			if (deal != null) {
				target.setDeal(deal);
			}
			if (voucher != null) {
				target.setVoucher(voucher);
			}
			if (homeServiceAddress != null) {
				target.setAddressSnapshot(homeServiceAddress);
			}
			if (stores != null) {
				target.setStores(stores);
			}
			return target;
		}
	}
}
