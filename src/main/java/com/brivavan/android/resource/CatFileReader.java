/*
 * Resolves asset paths through libGDX's internal file type and returns the handle unopened.
 */
package com.brivavan.android.resource;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

/**
 * Opens asset files (desktop: class path, Android: assets).
 */
public class CatFileReader {

	public static FileHandle read(String path) {
		return Gdx.files.internal(path);
	}
}
