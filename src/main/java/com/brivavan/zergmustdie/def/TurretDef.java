/*
 * Loads turret definitions from the binary Tower.bin into static arrays: first a list of byte type
 * codes, then one record per turret with its texts, animation name, bullet type, build cost and
 * several three-entry stat tables. load must run before datas or types are read. Any exception is
 * printed and leaves the arrays as far as they were filled.
 */
package com.brivavan.zergmustdie.def;

import com.brivavan.engine.Sys;
import com.brivavan.engine.util.Tool;

import java.io.DataInputStream;

public class TurretDef {

	public static final int BYTE = 0;
	public static final int SHORT = 1;
	public static final int INT = 2;
	public static final int STRING = 3;

	public static TowerBean[] datas;
	public static int[] types;

	/**
	 * One turret record; each array field holds exactly three values, read in order.
	 */
	public static class TowerBean {
		public String name;
		public String descript;
		public byte area;
		public String anim;
		public int bulletType;
		public int[] minatt;
		public int[] maxatt;
		public int[] minsight;
		public int[] maxsight;
		public int[] delay;
		public int buildMoney;
		public int[] money;

		public int[] slowSum;
		public float[] slowEff;
		public int[] hurtRange;
	}

	public static void load() {
		String path = Sys.defRoot + "Tower.bin";
		try {
			DataInputStream dis = Tool.getDataInputStream(path);
			// Header: an int count, then that many single-byte type codes widened to int.
			int len = dis.readInt();
			types = new int[len];

			for (int i = 0; i < types.length; i++) {
				types[i] = dis.readByte();
			}

			len = dis.readInt();
			datas = new TowerBean[len];

			for (int i = 0; i < datas.length; i++) {
				// Field order must match the file exactly; a skipped or reordered read shifts
				// every later value.
				TowerBean e = new TowerBean();

				e.name = dis.readUTF();

				e.descript = dis.readUTF();

				e.area = dis.readByte();

				e.anim = dis.readUTF();

				e.bulletType = dis.readInt();

				e.buildMoney = dis.readInt();

				e.minatt = new int[3];
				e.maxatt = new int[3];
				// Attack pairs are interleaved in the file, min then max for each of the three
				// entries; sight follows the same layout.
				for (int j = 0; j < e.minatt.length; j++) {
					e.minatt[j] = dis.readInt();
					e.maxatt[j] = dis.readInt();
				}

				e.minsight = new int[3];
				e.maxsight = new int[3];
				for (int j = 0; j < e.minsight.length; j++) {
					e.minsight[j] = dis.readInt();
					e.maxsight[j] = dis.readInt();

				}

				e.delay = new int[3];
				for (int j = 0; j < e.delay.length; j++) {
					e.delay[j] = dis.readInt();
				}

				e.money = new int[3];
				for (int j = 0; j < e.money.length; j++) {
					e.money[j] = dis.readInt();
				}

				e.slowSum = new int[3];
				for (int j = 0; j < e.slowSum.length; j++) {
					e.slowSum[j] = dis.readInt();
				}

				e.slowEff = new float[3];
				// Three floats, counted by slowSum's length, which is also 3.
				for (int j = 0; j < e.slowSum.length; j++) {
					e.slowEff[j] = dis.readFloat();
				}

				e.hurtRange = new int[3];
				for (int j = 0; j < e.hurtRange.length; j++) {
					e.hurtRange[j] = dis.readInt();
				}
				datas[i] = e;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
