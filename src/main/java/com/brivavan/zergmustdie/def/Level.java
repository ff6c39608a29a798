/*
 * Loads the per-level setup table into the static datas array: map name, wave count, starting
 * crystals and money, and one entrance record per path. If a read fails, datas may be left null or
 * with null entries after the failing level.
 */
package com.brivavan.zergmustdie.def;

import com.brivavan.engine.Sys;
import com.brivavan.engine.util.Tool;

import java.io.DataInputStream;

/**
 * Level table read from Level.bin, indexed by level 0..20.
 */
public class Level {

	public static LevelBean[] datas;

	public static class LevelBean {
		public String mapName;
		public int waves;
		/**
		 * Crystals at the start.
		 */
		public int lives;
		/**
		 * Starting money.
		 */
		public int money;
		/**
		 * Tile of the first and the last waypoint of each entrance's path in Paths.
		 */
		public int[] bornX;
		public int[] bornY;
		public int[] targetX;
		public int[] targetY;
	}

	/**
	 * Layout: an int level count, then per level the map name (UTF), int waves, int lives, int
	 * money, an int entrance count and per entrance int bornX, bornY, targetX, targetY. A read
	 * error only prints a trace, as in TurretDef.
	 */
	public static void load() {
		String path = Sys.defRoot + "Level.bin";
		try {
			DataInputStream dis = Tool.getDataInputStream(path);
			datas = new LevelBean[dis.readInt()];
			for (int i = 0; i < datas.length; i++) {
				LevelBean e = new LevelBean();
				e.mapName = dis.readUTF();
				e.waves = dis.readInt();
				e.lives = dis.readInt();
				e.money = dis.readInt();
				// The entrance count sizes all four arrays, so index j always means the same
				// entrance in bornX, bornY, targetX and targetY.
				int len = dis.readInt();
				e.bornX = new int[len];
				e.bornY = new int[len];
				e.targetX = new int[len];
				e.targetY = new int[len];
				for (int j = 0; j < len; j++) {
					e.bornX[j] = dis.readInt();
					e.bornY[j] = dis.readInt();
					e.targetX[j] = dis.readInt();
					e.targetY[j] = dis.readInt();
				}
				datas[i] = e;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
