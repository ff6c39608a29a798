/*
 * Plays short sounds by name through a fixed table of slots, each holding a sound index and the
 * time it ends. A play needs a free slot, fewer live copies of that sound than multiSum allows,
 * and at least minDivide milliseconds since its last start. A slot frees after the length given by
 * setSndLength, not when the audio actually stops.
 */
package com.brivavan.android.resource;

import java.util.HashMap;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.brivavan.engine.Sys;

/**
 * Plays short sounds by name, limiting how many sound at once. A sound is loaded at its first
 * play.
 */
public class SoundPlayer {
	/** Least milliseconds between two starts of one sound. */
	public static long[] minDivide;

	private static String[] paths;
	private static Sound[] sounds;
	private static long[] sndLength;
	/**
	 * Copies of each sound allowed at once, 1 by default.
	 */
	private static int[] multiSum;
	private static long[] lastPlay;
	/**
	 * Maps each path's key to its index, so names with or without root and ".ogg" find one sound;
	 * when two paths share a key the later index wins.
	 */
	private static HashMap<String, Integer> index;
	/** The sound and the end time of each copy that may still be sounding. */
	private static int[] slotSnd;
	private static long[] slotEnd;

	public static void init(String[] sndPaths) {
		int n = sndPaths.length;
		paths = sndPaths;
		sounds = new Sound[n];
		sndLength = new long[n];
		minDivide = new long[n];
		multiSum = new int[n];
		lastPlay = new long[n];
		index = new HashMap<String, Integer>();
		for (int i = 0; i < n; i++) {
			multiSum[i] = 1;
			index.put(key(sndPaths[i]), i);
		}
		setMaxSndSum(8);
	}

	/** Each sound's duration in milliseconds, in init order. */
	public static void setSndLength(long[] length) {
		sndLength = length;
	}

	/** How many sounds may play at once. */
	public static void setMaxSndSum(int sum) {
		// Makes a new, empty slot table, forgetting which sounds were live.
		slotSnd = new int[sum];
		slotEnd = new long[sum];
	}

	/** How many copies of sound i may play at once. */
	public static void setMultiSum(int i, int sum) {
		multiSum[i] = sum;
	}

	/** name may carry Sys.soundRoot and ".ogg" or not; an unknown name plays nothing. */
	public static void play(String name) {
		Integer i = index.get(key(name));
		if (i == null)
			return;
		long now = System.currentTimeMillis();
		// minDivide starts at 0, so by default only the slot and copy limits apply.
		if (now - lastPlay[i] < minDivide[i])
			return;
		int free = -1;
		int copies = 0;
		// The last expired slot found becomes the free one, and live slots of this sound are
		// counted: with multiSum 1 and one copy still sounding, the play is dropped.
		for (int s = 0; s < slotEnd.length; s++) {
			if (slotEnd[s] <= now)
				free = s;
			else if (slotSnd[s] == i)
				copies++;
		}
		if (free < 0 || copies >= multiSum[i])
			return;
		if (sounds[i] == null)
			sounds[i] = Gdx.audio.newSound(Gdx.files.internal(paths[i]));
		sounds[i].play();
		lastPlay[i] = now;
		slotSnd[free] = i;
		// A length of 0 frees the slot at once, so that sound is never counted as a live copy.
		slotEnd[free] = now + sndLength[i];
	}

	/** Frees the loaded sounds. */
	public static void dispose() {
		for (int i = 0; sounds != null && i < sounds.length; i++) {
			if (sounds[i] != null)
				sounds[i].dispose();
			sounds[i] = null;
		}
	}

	/** The name without Sys.soundRoot and ".ogg". */
	static String key(String name) {
		// Only a leading root and a trailing ".ogg" are removed: "sound/boom.ogg" with soundRoot
		// "sound/" gives "boom".
		if (Sys.soundRoot != null && name.startsWith(Sys.soundRoot))
			name = name.substring(Sys.soundRoot.length());
		if (name.endsWith(".ogg"))
			name = name.substring(0, name.length() - 4);
		return name;
	}
}
