// Stand-in for the Google Play in-app billing helper (com.brivavan.billing.google.IabHelper).
package com.brivavan.billing.google;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Talks to Google Play billing. There is no Play billing service here: setup succeeds, and a
 * purchase flow answers unpaid (the purchase screen comes back cancelled) unless a test has set
 * {@link #testPaid}. The answer arrives later on the main thread, through
 * {@link #handleActivityResult(int, int, Intent)} as the purchase screen's result would.
 */
public class IabHelper {

	/** Set only by tests: the purchase screen comes back paid. */
	public static boolean testPaid;

	public static final int BILLING_RESPONSE_RESULT_OK = 0;
	public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
	public static final int BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED = 8;

	private static final String TAG = "IabHelper";
	private static int orders;

	private final Handler main;
	private boolean debug;
	private boolean setupDone;
	private boolean asyncInProgress;
	private int requestCode;
	private String sku;
	private String payload;
	private OnIabPurchaseFinishedListener purchaseListener;
	private final List<Purchase> owned = new ArrayList<Purchase>();

	public interface OnIabSetupFinishedListener {
		public void onIabSetupFinished(IabResult result);
	}

	public interface OnIabPurchaseFinishedListener {
		public void onIabPurchaseFinished(IabResult result, Purchase info);
	}

	public interface OnConsumeFinishedListener {
		public void onConsumeFinished(Purchase purchase, IabResult result);
	}

	/**
	 * The public key is ignored, so no purchase signature is ever checked; Play's helper keeps the
	 * key for that.
	 */
	public IabHelper(Context context, String base64PublicKey) {
		main = new Handler(context.getMainLooper());
	}

	public void enableDebugLogging(boolean enable) {
		debug = enable;
	}

	public void startSetup(OnIabSetupFinishedListener listener) {
		// Succeeds at once and calls the listener before returning; Play's helper binds the
		// billing service first and can report failure.
		setupDone = true;
		listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
	}

	public void flagEndAsync() {
		asyncInProgress = false;
	}

	private void flagStartAsync(String operation) {
		if (!setupDone) {
			throw new IllegalStateException("IAB helper is not set up. Can't perform operation: " + operation);
		}
		if (asyncInProgress) {
			throw new IllegalStateException("Can't start async operation (" + operation
					+ ") because another async operation is in progress.");
		}
		asyncInProgress = true;
		if (debug) {
			Log.d(TAG, "Starting async operation: " + operation);
		}
	}

	public void launchPurchaseFlow(Activity act, String sku, final int requestCode,
			OnIabPurchaseFinishedListener listener, String extraData) {
		flagStartAsync("launchPurchaseFlow");
		this.requestCode = requestCode;
		this.sku = sku;
		this.payload = extraData;
		this.purchaseListener = listener;
		final int resultCode = testPaid ? Activity.RESULT_OK : Activity.RESULT_CANCELED;
		// act is never used: no purchase screen is started.
		main.post(new Runnable() {
			public void run() {
				handleActivityResult(requestCode, resultCode, null);
			}
		});
	}

	/** Returns false when the result is not the answer to a running purchase flow. */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != this.requestCode || purchaseListener == null) {
			return false;
		}
		OnIabPurchaseFinishedListener listener = purchaseListener;
		purchaseListener = null;
		flagEndAsync();
		if (resultCode != Activity.RESULT_OK) {
			listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_USER_CANCELED,
					"Purchase of " + sku + " not paid"), null);
			return true;
		}
		Purchase purchase = new Purchase("order." + (++orders), sku, payload);
		owned.add(purchase);
		listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Success"), purchase);
		return true;
	}

	public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
		// Runs synchronously and calls the listener before returning; Play's helper consumes on a
		// worker thread.
		flagStartAsync("consume");
		boolean wasOwned = owned.remove(purchase);
		flagEndAsync();
		if (wasOwned) {
			listener.onConsumeFinished(purchase, new IabResult(BILLING_RESPONSE_RESULT_OK,
					"Successful consume of sku " + purchase.getSku()));
		} else {
			listener.onConsumeFinished(purchase, new IabResult(BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED,
					"Item not owned: " + purchase.getSku()));
		}
	}
}
