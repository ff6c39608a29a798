// Stand-in for the Google Play in-app billing helper (com.brivavan.billing.google.Purchase).
package com.brivavan.billing.google;

/**
 * One bought item.
 */
public class Purchase {

	String mOrderId;
	String mSku;
	String mDeveloperPayload;

	/**
	 * Built from plain fields, not signed purchase JSON.
	 */
	Purchase(String orderId, String sku, String developerPayload) {
		mOrderId = orderId;
		mSku = sku;
		mDeveloperPayload = developerPayload;
	}

	public String getSku() {
		return mSku;
	}

	@Override
	public String toString() {
		return "Purchase " + mOrderId + " of " + mSku;
	}
}
