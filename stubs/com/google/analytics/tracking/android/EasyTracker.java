// Stand-in for Google Analytics v3 (com.google.analytics.tracking.android.EasyTracker).
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * One tracker per application. Nothing is sent anywhere: hits and screen starts and stops go to the
 * Android log under the tag "EasyTracker".
 */
public class EasyTracker {

	private static final String TAG = "EasyTracker";
	private static EasyTracker instance;

	private int startedActivities;

	private EasyTracker() {
	}

	/**
	 * The context is ignored; Analytics v3 reads the tracker's settings from the app's
	 * analytics.xml through it.
	 */
	public static synchronized EasyTracker getInstance(Context context) {
		if (instance == null) {
			instance = new EasyTracker();
		}
		return instance;
	}

	public synchronized void activityStart(Activity activity) {
		startedActivities++;
		Log.i(TAG, "start " + activity.getClass().getSimpleName() + " (" + startedActivities + " started)");
	}

	public synchronized void activityStop(Activity activity) {
		startedActivities--;
		Log.i(TAG, "stop " + activity.getClass().getSimpleName() + " (" + startedActivities + " started)");
	}

	public void send(Map<String, String> hit) {
		Log.i(TAG, "send " + hit);
	}
}
