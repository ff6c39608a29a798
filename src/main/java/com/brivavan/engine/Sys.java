/*
 * Static language state and asset root paths; isSupported and getDefaultLanguage read the list
 * from setSupportedLanguage, which starts as {0}.
 */
package com.brivavan.engine;

/**
 * The current language and the asset roots (set by Global.setRootSuffix).
 */
public class Sys {
	public static int lan;

	public static String spriteRoot;
	public static String soundRoot;
	public static String defRoot;
	public static String particleRoot;
	public static String addPngRoot;
	public static String mapRoot;
	public static String fontRoot;

	private static int[] supported = { 0 };

	/** The first language given is the default one. */
	public static void setSupportedLanguage(int... lans) {
		// The array is kept as given; an empty one makes getDefaultLanguage throw.
		supported = lans;
	}

	public static boolean isSupported(int l) {
		for (int i = 0; i < supported.length; i++) {
			if (supported[i] == l)
				return true;
		}
		return false;
	}

	public static int getDefaultLanguage() {
		return supported[0];
	}

	public static void setLanguage(int l) {
		// The value is not checked against the supported list.
		lan = l;
	}
}
