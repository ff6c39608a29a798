// Stand-in for the Umeng analytics SDK (com.umeng.analytics.MobclickAgent).
package com.umeng.analytics;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

/**
 * Nothing is sent anywhere: sessions and events go to the Android log under the tag
 * "MobclickAgent".
 */
public class MobclickAgent {

	private static final String TAG = "MobclickAgent";
	private static long sessionStart;

	public static synchronized void onResume(Context context) {
		sessionStart = SystemClock.elapsedRealtime();
		Log.i(TAG, "resume " + context.getClass().getSimpleName());
	}

	public static synchronized void onPause(Context context) {
		Log.i(TAG, "pause " + context.getClass().getSimpleName() + " after "
				+ (SystemClock.elapsedRealtime() - sessionStart) + " ms");
	}

	public static void onEvent(Context context, String eventId) {
		Log.i(TAG, "event " + eventId);
	}

	public static void onEvent(Context context, String eventId, String label) {
		Log.i(TAG, "event " + eventId + " " + label);
	}
}
