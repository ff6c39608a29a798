/*
 * Sets up libGDX's globals so game code can run in a plain JVM. setUp has to run before any libGDX
 * use: Files calls go to LwjglFiles, except external and getExternalStoragePath, which point to a
 * new temp folder. Audio, input, app and graphics are proxies whose every method returns a fixed
 * answer.
 */
package com.brivavan;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.backends.lwjgl.LwjglFiles;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.GdxNativesLoader;

import java.io.File;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Gives libGDX what a host would, without natives, GL, sound or display: internal files from the
 * class path, external storage in a fresh temp folder, and silent stand-ins for the rest.
 */
public class GdxTest {

	public static File external;

	public static void setUp() throws Exception {
		// Set before anything else so that no libGDX class tries to load native libraries.
		GdxNativesLoader.disableNativesLoading = true;
		// Every call to setUp makes a new folder; nothing here deletes it.
		external = java.nio.file.Files.createTempDirectory("zmd").toFile();
		final Files files = new LwjglFiles();
		// Only the method name is checked; args[0] is the path asked for, and any other method is
		// passed on to LwjglFiles unchanged.
		Gdx.files = (Files) Proxy.newProxyInstance(GdxTest.class.getClassLoader(), new Class[] { Files.class },
				(proxy, m, args) -> m.getName().equals("external") ? new FileHandle(new File(external, (String) args[0]))
						: m.getName().equals("getExternalStoragePath") ? external.getPath() + "/"
						: m.invoke(files, args));
		Gdx.audio = silent(com.badlogic.gdx.Audio.class);
		Gdx.input = silent(com.badlogic.gdx.Input.class);
		Gdx.app = silent(com.badlogic.gdx.Application.class);
		Gdx.graphics = silent(Graphics.class);
	}

	/** An interface whose methods do nothing and answer zero, false, or another such object. */
	@SuppressWarnings("unchecked")
	public static <T> T silent(Class<T> type) {
		// Each call goes to answer, so methods returning an interface give a new proxy of the same
		// kind.
		return (T) Proxy.newProxyInstance(GdxTest.class.getClassLoader(), new Class[] { type }, (proxy, m, args) -> answer(m));
	}

	private static Object answer(Method m) {
		Class<?> r = m.getReturnType();
		// The screen reads as 800 by 480 and each frame as 1/30 s, whatever else the proxy
		// returns.
		if (m.getName().equals("getWidth"))
			return 800;
		if (m.getName().equals("getHeight"))
			return 480;
		if (m.getName().equals("getDeltaTime"))
			return 1 / 30f;
		if (r == boolean.class)
			return false;
		if (r == int.class)
			return 0;
		if (r == long.class)
			return 0L;
		if (r == float.class)
			return 0f;
		// Object methods go through here too: equals gives false even for the same proxy, hashCode
		// 0, and toString null, as does any non-interface type such as String.
		return r.isInterface() ? silent(r) : null;
	}
}
