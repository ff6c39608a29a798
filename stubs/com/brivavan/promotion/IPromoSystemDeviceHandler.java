// Stand-in for the promotion system's device interface (an outside library): what the game's
// handler offers the promotion panel.
package com.brivavan.promotion;

public interface IPromoSystemDeviceHandler {
	String getPackageName();

	boolean isGooglePlayUser();

	void prepareFeedbackReward();

	void addRewardPoints(int number);

	int getVersionCode();

	String getIMEI();

	void showDetails(String packageName);

	String[] getInstalledPackages();

	void exitGame();
}
