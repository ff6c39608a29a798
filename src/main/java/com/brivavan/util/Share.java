/*
 * Builds an ACTION_SEND intent for either a PNG file or plain text, adds the common subject, text
 * and optional recipient, and lets the user pick the target app.
 */
package com.brivavan.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * Sends the player's shares through the system chooser.
 */
public class Share {

	/** Shares a picture; email, when not empty, is the preset recipient. */
	public static void sharePic(Context context, File file, String title, String subject, String text, String email) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("image/png");
		// The stream is a file URI, so the receiving app must be able to open that path.
		intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
		send(context, intent, title, subject, text, email);
	}

	/** Shares a text; email, when not empty, is the preset recipient. */
	public static void shareText(Context context, String title, String subject, String text, String email) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		send(context, intent, title, subject, text, email);
	}

	private static void send(Context context, Intent intent, String title, String subject, String text, String email) {
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_TEXT, text);
		// email must not be null. Pass an empty string to leave the recipient unset.
		if (email.length() > 0) {
			intent.putExtra(Intent.EXTRA_EMAIL, new String[] { email });
		}
		// The chooser's title is the title argument, and it opens even when only one app can
		// handle the intent.
		context.startActivity(Intent.createChooser(intent, title));
	}
}
