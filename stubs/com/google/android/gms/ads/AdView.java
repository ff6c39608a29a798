// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads.AdView).
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/**
 * A plain, empty view taking the banner's size. There is no ad server here: a request stays
 * pending and the banner shows nothing.
 */
public class AdView extends View {

	private AdSize adSize;
	private String adUnitId;
	private boolean paused;

	public AdView(Context context) {
		super(context);
	}

	public void setAdSize(AdSize adSize) {
		this.adSize = adSize;
		requestLayout();
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	/** As the SDK does, needs the size and unit id first. */
	public void loadAd(AdRequest request) {
		if (adSize == null || adUnitId == null) {
			throw new IllegalStateException("The ad size and ad unit ID must be set before loadAd is called.");
		}
	}

	public void pause() {
		paused = true;
	}

	public void resume() {
		paused = false;
	}

	/** Drops the ad unit id; the view loads nothing more. */
	public void destroy() {
		adUnitId = null;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (adSize == null) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension((int) (adSize.width * density), (int) (adSize.height * density));
	}
}
