/*
 * Declares the platform services the game calls through ZMDMain.handler: ad control, toasts and
 * dialogs, purchases, sharing, event reports, language and version queries, screenshots,
 * interstitial ads and the splash screen.
 */
package com.brivavan.zergmustdie;

import com.brivavan.util.Callback;

public interface ZMDHandler {
	public static final int TOP_LEFT = 0;
	public static final int TOP_CENTER = 1;
	public static final int TOP_RIGHT = 2;
	public static final int BOTTOM_LEFT = 3;
	public static final int BOTTOM_CENTER = 4;
	public static final int BOTTOM_RIGHT = 5;
	public void setEnableAdRequest(boolean enable);
	/**
	 * The six constants above give position codes 0 to 5 for this overload.
	 */
	public void setEnableAdRequest(boolean enable, int position);
	public boolean isAdEnabled();
	public void showToast(String string);
	public void init();
	public void laterInit();
	public void showConfirmDialog(String... params);
	public void buy(int id);
	public void shareGame();
	public void notifyEvents(String...params);
	public int getSystemLanguage();
	public String getVersionName();
	public void makeScreenShot(String screenShotName);
	public void showEnterShopDialog(String showInfo);
	public void enterTapJoyOffers();
	public void showInterstitialAd(Callback callback);
	public void hideSplash();
}
