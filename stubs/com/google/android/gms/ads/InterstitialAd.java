// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads.InterstitialAd).
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;

/**
 * A full-screen ad that shows nothing. There is no ad server here, so a load stays pending and the
 * ad never becomes ready, unless a test sets {@link #fill}: then a load completes on the main
 * thread. A shown ad is used up and closes at once (nothing is drawn).
 */
public class InterstitialAd {

	/** Set only by tests: the ad network has an ad to serve. */
	public static boolean fill;

	private final Handler main;
	private String adUnitId;
	private AdListener listener = new AdListener();
	private boolean loading;
	private boolean loaded;

	public InterstitialAd(Context context) {
		main = new Handler(context.getMainLooper());
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		if (adUnitId == null) {
			throw new IllegalStateException("The ad unit ID must be set on InterstitialAd before loadAd is called.");
		}
		if (loading || loaded) {
			return;
		}
		loading = true;
		if (fill) {
			main.post(new Runnable() {
				public void run() {
					loading = false;
					loaded = true;
					listener.onAdLoaded();
				}
			});
		}
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		if (!loaded) {
			return;
		}
		loaded = false;
		main.post(new Runnable() {
			public void run() {
				listener.onAdOpened();
				listener.onAdClosed();
			}
		});
	}
}
