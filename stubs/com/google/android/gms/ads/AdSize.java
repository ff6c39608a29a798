// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads.AdSize).
package com.google.android.gms.ads;

/**
 * Size of a banner in dp.
 */
public class AdSize {

	public static final AdSize BANNER = new AdSize(320, 50);

	final int width;
	final int height;

	public AdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
