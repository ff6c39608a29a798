/*
 * Keeps one libGDX Music per configured path, created at first play and found by the same name key
 * SoundPlayer uses, with a looping flag and volume per track. init must run before any other call,
 * since every method reads the arrays it fills.
 */
package com.brivavan.android.resource;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;

/**
 * Streams music tracks by name (with or without ".ogg"). A track is opened at its first play.
 */
public class MusicPlayer {
	private static String[] paths;
	private static boolean[] loops;
	private static float[] volumes;
	private static Music[] musics;

	/**
	 * loop needs at least as many entries as musPaths; every volume starts at 1.
	 */
	public static void init(String[] musPaths, boolean[] loop) {
		paths = musPaths;
		loops = loop;
		volumes = new float[musPaths.length];
		musics = new Music[musPaths.length];
		for (int i = 0; i < volumes.length; i++)
			volumes[i] = 1;
	}

	/**
	 * A volume set before the first play is kept and applied when the track opens.
	 */
	public static void setVolume(int i, float volume) {
		volumes[i] = volume;
		if (musics[i] != null)
			musics[i].setVolume(volume);
	}

	/** Starts the track unless it is already playing. */
	public static void play(String name) {
		int i = indexOf(name);
		if (i < 0)
			return;
		if (musics[i] == null) {
			musics[i] = Gdx.audio.newMusic(Gdx.files.internal(paths[i]));
			musics[i].setLooping(loops[i]);
			musics[i].setVolume(volumes[i]);
		}
		if (!musics[i].isPlaying())
			musics[i].play();
	}

	/** Plays only this track: every other one is stopped. */
	public static void play1(String name) {
		int i = indexOf(name);
		// For an unknown name i is -1, so every open track stops and then nothing plays.
		for (int j = 0; j < musics.length; j++) {
			if (j != i && musics[j] != null)
				musics[j].stop();
		}
		play(name);
	}

	public static void stop(String name) {
		int i = indexOf(name);
		if (i >= 0 && musics[i] != null)
			musics[i].stop();
	}

	/** Frees the opened tracks. */
	public static void dispose() {
		for (int i = 0; musics != null && i < musics.length; i++) {
			if (musics[i] != null)
				musics[i].dispose();
			// Slots are emptied so a later play opens the track again.
			musics[i] = null;
		}
	}

	private static int indexOf(String name) {
		String k = SoundPlayer.key(name);
		for (int i = 0; i < paths.length; i++) {
			if (SoundPlayer.key(paths[i]).equals(k))
				return i;
		}
		return -1;
	}
}
