/*
 * Activity base that joins the libGDX Android host with analytics events and device queries. Each
 * UMGameHandler method maps to a fixed event id, and event() joins its arguments with commas into
 * the event label; the other methods wrap the package manager, the telephony service and view
 * intents. Subclasses provide the game and addRewardPoints.
 */
package com.brivavan.defensematrix;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.brivavan.zergmustdie.UMGameHandler;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * Base of the game activity: the libGDX host, the game's analytics events (each UMGameHandler call
 * becomes an analytics event) and the device services the promotion system asks for.
 */
public abstract class UMGameAgentLayer extends AndroidApplication implements UMGameHandler {

	/** Shows a short toast; callable from any thread. */
	public void showToast(final String text) {
		// Toasts must be made on the UI thread, while game logic runs on the render thread.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(UMGameAgentLayer.this, text, Toast.LENGTH_SHORT).show();
			}
		});
	}

	public boolean checkInstalledPackage(String packageName) {
		try {
			// Any lookup failure counts as not installed; flags 0 ask for no extra package info.
			getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/** Credits coins to the player. */
	public abstract void addRewardPoints(int sum);

	/** True when the Play Store is installed. */
	public boolean isGooglePlayUser() {
		return checkInstalledPackage("com.android.vending");
	}

	public int getVersionCode() {
		try {
			// Gives 0 when this app's own package cannot be found.
			return getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return 0;
		}
	}

	/** Null when the device id may not be read (no permission, or Android 10 and later). */
	public String getIMEI() {
		try {
			// A SecurityException from the permission check gives null.
			return ((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).getDeviceId();
		} catch (SecurityException e) {
			return null;
		}
	}

	/** Opens the store page of a package. */
	public void showDetails(String packageName) {
		try {
			// With no app to handle market: URIs the exception is printed and nothing opens.
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}

	public String[] getInstalledPackages() {
		// The names come back in the package manager's order.
		List<PackageInfo> infos = getPackageManager().getInstalledPackages(0);
		String[] names = new String[infos.size()];
		for (int i = 0; i < names.length; i++) {
			names[i] = infos.get(i).packageName;
		}
		return names;
	}

	public void exitGame() {
		// libGDX's exit ends the application loop.
		exit();
	}

	private void event(String id, Object... values) {
		// Values are appended in their Java string form: event("pay", 6.0, 60.0, 3) sends the
		// label "6.0,60.0,3".
		StringBuilder label = new StringBuilder();
		for (int i = 0; i < values.length; i++) {
			if (i > 0) label.append(',');
			label.append(values[i]);
		}
		MobclickAgent.onEvent(this, id, label.toString());
	}

	/**
	 * Both pay overloads send the id "pay"; only the number and kind of fields in the label
	 * differ.
	 */
	@Override
	public void pay(double yuan, double coin, int ordenId) {
		event("pay", yuan, coin, ordenId);
	}

	@Override
	public void pay(double cash, String item, int itemNum, double price, int ordenId) {
		event("pay", cash, item, itemNum, price, ordenId);
	}

	@Override
	public void bonus(double coin, int ordenId) {
		event("bonus", coin, ordenId);
	}

	@Override
	public void bonus(String item, int itemNum, double coin, int ordenId) {
		event("bonus", item, itemNum, coin, ordenId);
	}

	@Override
	public void buy(String item, int itemNum, double coin) {
		event("buy", item, itemNum, coin);
	}

	@Override
	public void use(String item, int itemNum, double coin) {
		event("use", item, itemNum, coin);
	}

	@Override
	public void startLevel(String level) {
		// Level events send the level string alone as the label.
		event("start_level", level);
	}

	@Override
	public void finishLevel(String level) {
		event("finish_level", level);
	}

	@Override
	public void failLevel(String level) {
		event("fail_level", level);
	}

	@Override
	public void setPlayerLevel(String level) {
		event("player_level", level);
	}

	@Override
	public void setPlayerInfo(String id, int age, int sex, String level) {
		// sex is sent as its int value, with no mapping here.
		event("player_info", id, age, sex, level);
	}
}
