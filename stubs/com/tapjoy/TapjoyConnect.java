// Stand-in for the Tapjoy SDK (com.tapjoy.TapjoyConnect): the offer wall and its point balance.
package com.tapjoy;

import android.content.Context;
import android.util.Log;

import java.util.Hashtable;

/**
 * Keeps the player's offer-wall point balance. There is no offer server here: the wall shows no
 * offers (opening it is logged under the tag "TapjoyConnect"), so points only arrive through
 * {@link #awardTapPoints(int)}, which tests call in place of a completed offer.
 */
public class TapjoyConnect {

	private static final String TAG = "TapjoyConnect";
	private static final String CURRENCY = "coins";
	private static TapjoyConnect instance;

	private final String appId;
	private int points;

	private TapjoyConnect(String appId) {
		this.appId = appId;
	}

	public static synchronized void requestTapjoyConnect(Context context, String appId, String secretKey,
			Hashtable<String, Object> flags) {
		if (instance == null) {
			instance = new TapjoyConnect(appId);
		}
		Log.i(TAG, "connect " + appId + " " + flags);
	}

	/** Null until requestTapjoyConnect. */
	public static synchronized TapjoyConnect getTapjoyConnectInstance() {
		return instance;
	}

	/**
	 * Answers from the local balance on the calling thread and never fails; Tapjoy fetches the
	 * balance from its server.
	 */
	public synchronized void getTapPoints(TapjoyNotifier notifier) {
		notifier.getUpdatePoints(CURRENCY, points);
	}

	public synchronized void spendTapPoints(int amount, TapjoySpendPointsNotifier notifier) {
		if (amount < 0 || amount > points) {
			notifier.getSpendPointsResponseFailed("Balance too low: " + points + " < " + amount);
			return;
		}
		points -= amount;
		notifier.getSpendPointsResponse(CURRENCY, points);
	}

	/** Credits points earned on the offer wall. */
	public synchronized void awardTapPoints(int amount) {
		points += amount;
	}

	public void showOffers() {
		Log.i(TAG, "offer wall of " + appId + ": no offers");
	}
}
