/*
 * Platform helpers: one writes the current frame to a PNG file, and the other tells from the SIM's
 * operator code whether the device is on a Chinese network.
 */
package com.brivavan.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.telephony.TelephonyManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.ScreenUtils;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Android helpers of the game.
 */
public class AndroidTools {

	/**
	 * Saves the game screen as a PNG file at path and returns it. Reads the frame buffer, so it runs
	 * on the GL thread (the game's input and logic run there).
	 */
	public static File makeCapture(String path) throws Exception {
		int w = Gdx.graphics.getWidth();
		int h = Gdx.graphics.getHeight();
		// Passing true flips the rows so that the top of the screen comes first, which is the
		// order Bitmap expects.
		byte[] rgba = ScreenUtils.getFrameBufferPixels(0, 0, w, h, true);
		int[] argb = new int[w * h];
		for (int i = 0; i < argb.length; i++) {
			// The frame buffer's alpha is ignored and every pixel is made opaque. The bytes 10 20
			// 30 xx become 0xff102030.
			argb[i] = 0xff000000 | (rgba[i * 4] & 0xff) << 16 | (rgba[i * 4 + 1] & 0xff) << 8 | (rgba[i * 4 + 2] & 0xff);
		}
		Bitmap bitmap = Bitmap.createBitmap(argb, w, h, Bitmap.Config.ARGB_8888);
		// "/sdcard" is only a link to the primary external storage on many hosts: resolve it there.
		File file = path.startsWith("/sdcard/") ? new File(Environment.getExternalStorageDirectory(), path.substring(8)) : new File(path);
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		try {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} finally {
			// The stream is closed and the bitmap recycled even when compress throws.
			out.close();
			bitmap.recycle();
		}
		return file;
	}

	/** True when the SIM card is from a Chinese operator (mobile country code 460). */
	public static boolean getSPInChina(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String operator = tm.getSimOperator();
		// A null or empty operator code gives false.
		return operator != null && operator.startsWith("460");
	}
}
