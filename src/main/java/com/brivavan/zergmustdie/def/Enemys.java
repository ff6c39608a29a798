/*
 * Loads the enemy stats table once into the static datas array, which BaseEnemy indexes by enemy
 * id. If a read fails, datas may be left null or with null entries after the last record read.
 */
package com.brivavan.zergmustdie.def;

import com.brivavan.engine.Sys;
import com.brivavan.engine.util.Tool;

import java.io.DataInputStream;

/**
 * Enemy table read from Enemy.bin, indexed by enemy id. Ids 0 to 5 are the normal kinds and 6 to 9
 * the bosses that EnemyHandler adds by LevelData.bossOrders.
 */
public class Enemys {

	public static EnemyBean[] datas;

	public static class EnemyBean {
		public int hp;
		/**
		 * Map pixels per tick.
		 */
		public float speed;
		/**
		 * Difficulty points of one enemy, which are also the score a kill gives.
		 */
		public int score;
		public int money;
	}

	/**
	 * Layout: an int enemy count, then each enemy's int hp, float speed, int score and int money.
	 * A read error only prints a trace, as in TurretDef.
	 */
	public static void load() {
		String path = Sys.defRoot + "Enemy.bin";
		try {
			DataInputStream dis = Tool.getDataInputStream(path);
			// The count is read first so the array is sized before the records. Records must come
			// in id order, since their position is the id.
			datas = new EnemyBean[dis.readInt()];
			for (int i = 0; i < datas.length; i++) {
				EnemyBean e = new EnemyBean();
				e.hp = dis.readInt();
				e.speed = dis.readFloat();
				e.score = dis.readInt();
				e.money = dis.readInt();
				datas[i] = e;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
