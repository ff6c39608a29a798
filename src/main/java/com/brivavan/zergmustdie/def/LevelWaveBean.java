/*
 * Plain data holder with no logic; all its fields are public and are set by whoever fills it.
 */
package com.brivavan.zergmustdie.def;

/**
 * One enemy group of a wave, as EnemyHandler.getSum reports it to the wave banner.
 */
public class LevelWaveBean {
	public int wave;
	public int enemyId;
	public int sum;
	/**
	 * Frames between two enemies of the group.
	 */
	public int divide;
	public int hp;
	public int entrance;
	public int delay;
}
