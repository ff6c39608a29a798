/*
 * Sells a fixed set of consumable point packs through Google Play in-app billing, with all state
 * held in static fields. init must run first: it stores the activity, builds the helper with the
 * app's public key and sets IAP_OK once setup succeeds. purchase starts the flow with a timestamp
 * payload. The finish listener either consumes the purchase or records it at once. The consume
 * listener credits the game only when the returned developer payload equals the last one sent,
 * then records the sale. The host activity must forward onActivityResult so the helper can
 * complete each flow.
 */
package com.brivavan.billing.google;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.brivavan.defensematrix.ZMDActivity;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;

public abstract class GooglePlayBilling {

	/**
	 * Request code handed to launchPurchaseFlow; the helper uses it in handleActivityResult to
	 * recognise the purchase result.
	 */
	private static final int RC_REQUEST = 10001;
	public static Activity activity;
	private static IabHelper mHelper;
	/**
	 * The idx given to purchase indexes this array, and recordPurchase maps each SKU back to the
	 * same position to look up its price and point count.
	 */
	public static String[] skus = { "buy_3000_points", "buy_10000_points",
			"buy_18000_points", "buy_40000_points", "buy_68000_points",
			"buy_100000_points", "buy_140000_points", "buy_300000_points" };
	// 应用内购买相关变量
	private static String base64EncodedPublicKey = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA0YjjaDEKtGXyNX2jBueUO3reJFSkDDRVRvIp5nyWGx+FYg28HdqPEVc++psbmZmhuZ+8nmpwXEMCxVx72XEqO9nYISM4kaY36aRG6SZu/YX5/Axnk7affjj4QcWAWnByoE/vXVYMeyvGjw8jFKKs2wSusgi0jxvoQSYXvi01SrKmaJfCD9QfG4GEeFK47qkspn2BADlTPnXx89mgusQEFlGkhSDDuHc6NEFn95qkciSHSWqEMKa+sGZskSEWbq9awbraPNEhQQRQttnrIkseGdeJkWJlSmFOI+1yzPvB8V9aj6XbTqSMWSa5CdkSwtVr8ZGKA2nvbsnK4Fz+8XH4GQIDAQAB";
	/**
	 * Only the setup callback sets this, so it stays false if billing setup fails.
	 */
	public static boolean IAP_OK = false;
	/**
	 * Holds the payload of the most recent launch; each purchase overwrites it, and the consume
	 * check compares against this latest value.
	 */
	public static String payload = "";
	/**
	 * Always true in this class, so successful purchases take the consume path before being
	 * recorded.
	 */
	private static boolean syncPurchase = true;

	public static void init(Activity act) {
		activity = act;
		mHelper = new IabHelper(activity, base64EncodedPublicKey);
		mHelper.enableDebugLogging(false);
		mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			public void onIabSetupFinished(IabResult result) {

				if (result.isSuccess()) {
					IAP_OK = true;
				}
			}
		});
	}

	public static void purchase(int idx) {
		try {
			// Clears the helper's in-progress flag so a flow left pending by an earlier call does
			// not block this launch.
			mHelper.flagEndAsync();
			// Current time in milliseconds as a string, so each launch carries a distinct payload
			// that the consume listener checks.
			payload = "" + System.currentTimeMillis();
			// An idx outside 0..7 throws ArrayIndexOutOfBoundsException, which the generic catch
			// only prints.
			mHelper.launchPurchaseFlow(activity, skus[idx], RC_REQUEST,
					mPurchaseFinishedListener, payload);
		} catch (IllegalStateException ee) {
			// The empty title makes showMessage build a dialog with no title.
			showMessage(
					"",
					"Can't start async operation because another async operation is in progress, please restart the game.");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reports the sale to analytics, sends an event and calls pay on a background thread, so the
	 * billing callback returns without waiting on this work.
	 */
	private static void recordPurchase(final Purchase purchase) {
		(new Thread(new Runnable() {

			@Override
			public void run() {
				try {

					String order = purchase.mOrderId;
					String itemName = purchase.getSku();
					int itemId = 0;
					int val = 0;

					System.out.println("合法订单");
					// Maps the SKU to an index into price; an SKU not listed leaves itemId at 0.
					if (itemName.equals("buy_3000_points")) {
						itemId = 0;
					} else if (itemName.equals("buy_10000_points")) {
						itemId = 1;
					} else if (itemName.equals("buy_18000_points")) {
						itemId = 2;
					} else if (itemName.equals("buy_40000_points")) {
						itemId = 3;
					} else if (itemName.equals("buy_68000_points")) {
						itemId = 4;
					} else if (itemName.equals("buy_100000_points")) {
						itemId = 5;
					} else if (itemName.equals("buy_140000_points")) {
						itemId = 6;
					} else if (itemName.equals("buy_300000_points")) {
						itemId = 7;
					}
					// USD prices in the same order as skus, so itemId 3 gives 9.99.
					double[] price = { 0.99, 2.99, 4.99, 9.99, 14.99, 24.99,
							29.99, 49.99 };

					EasyTracker easyTracker = EasyTracker
							.getInstance(ZMDActivity.getInstance_2());
					if (easyTracker != null) {
						// Tax is reported as 5% of the price, e.g. 9.99 * 0.05 = 0.4995, with
						// shipping 0.
						easyTracker.send(MapBuilder.createTransaction(order, // (String)
																				// Transaction
																				// ID
								"Upgrade Points", price[itemId], // (Double)
																	// Revenue+Tax+Shipping
								price[itemId] * 0.05d, // (Double) Tax
								0.0d, // (Double) Shipping
								"USD") // (String) Currency code
								.build());

						easyTracker.send(MapBuilder
								.createItem(order, // (String) Transaction ID
										itemName, // (String) SKU/code
										itemName, // (String) Product name
										"Upgrade Points", // (String) Category
										price[itemId], // (Double) Price
										1l, // (long) Quantity
										"USD") // (String) Currency code
								.build());
					}
					ZMDActivity
							.getInstance_2()
							.notifyEvents("buy_points_legal",
									"Google Play Purchase[" + itemName
											+ "]- quantity = "
											+ (int) (1));

					// Points granted per SKU; an SKU not listed leaves val at 0.
					if (itemName.equals("buy_3000_points")) {
						val = 3000;
					} else if (itemName.equals("buy_10000_points")) {
						val = 10000;
					} else if (itemName.equals("buy_18000_points")) {
						val = 18000;
					} else if (itemName.equals("buy_40000_points")) {
						val = 40000;
					} else if (itemName.equals("buy_68000_points")) {
						val = 68000;
					} else if (itemName.equals("buy_100000_points")) {
						val = 100000;
					} else if (itemName.equals("buy_140000_points")) {
						val = 140000;
					} else if (itemName.equals("buy_300000_points")) {
						val = 300000;
					}

					// Passes the USD price times 6.2 (4.99 gives 30.938), the point count and a
					// quantity of 1.
					ZMDActivity.getInstance_2().pay(
							price[itemId] * 6.2, val, 1);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		})).start();
	}

	// Callback for when a purchase is finished
	private static IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
		@Override
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
			Log.d("BrivaVan", "Purchase finished: " + result + ", purchase: "
					+ purchase);

			// A failed purchase returns here, so nothing is consumed, credited or recorded.
			if (result.isFailure()) {
				showToast("Error purchasing: " + result);
				return;
			} else {
				Log.d("BrivaVan", "Purchase successful.");
			}

			if (syncPurchase) {
				mHelper.consumeAsync(purchase, mConsumeFinishedListener);
			} else {
				recordPurchase(purchase);
			}
		}
	};

	// Called when consumption is complete
	private static IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
		@Override
		public void onConsumeFinished(Purchase purchase, IabResult result) {
			Log.d("BrivaVan", "Consumption finished. Purchase: " + purchase
					+ ", result: " + result);
			if (result.isSuccess()) {
				// Only a payload equal to the latest launch credits the SKU; on a mismatch the
				// consumed purchase gets just the dialog.
				if (purchase.mDeveloperPayload.equals(payload)) {
					// provision the in-game currency to the user's account
					ZMDActivity.getInstance_2().onPurchaseOK(purchase.getSku());
					recordPurchase(purchase);
				} else {
					showMessage(
							"Illegal Order!",
							"Your order is illegal, if you have any question, please contact us.");
				}
			} else {
				showToast("Error while consuming: " + result);
			}
		}
	};

	public static void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// The host activity must call this from its own onActivityResult, or purchase flows never
		// reach mPurchaseFinishedListener.
		mHelper.handleActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Posts to the UI thread because the billing listeners that call it may run off it.
	 */
	private static void showToast(final String msg) {

		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
			}
		});
	}

	private static void showMessage(final String title, final String message) {

		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				AlertDialog.Builder bld = new AlertDialog.Builder(activity);
				bld.setMessage(message);
				// A null or empty title leaves the dialog untitled.
				if (title != null && !title.equals("")) {
					bld.setTitle(title);
				}
				bld.setNeutralButton("OK", null);
				Log.d("BrivaVan", "Showing alert dialog: " + message);
				bld.create().show();
			}
		});

	}
}
