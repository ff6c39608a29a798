/*
 * Holds game-wide settings and flags as static fields: graphics level, level and tower counts,
 * record names, tutorial and ad flags, and two date values.
 */
package com.brivavan.zergmustdie;

public class Statics {

	public static final int	HIGH				= 0;
	public static final int	LOW					= 1;

	public static int			GRAPHICS_LEVEL	= HIGH;

	public static int	LV_SUM					= 100;
	/**
	 * EnemyHandler unlocks the next level only while level < OPEN_LV - 1.
	 */
	public static int	OPEN_LV					= 21;

	public static int	TOWER_SUM				= 6;

	public static String	levelRecName		= "zmd_rec";

	public static String	levelRecNameTemp	= "zmd_rec_temp";

	public static boolean	finishTutorial		= false;

	public static int		firstPlayDate		= 0;
	public static int		lastShowRateDate	= 0;

	public static boolean	adRemoved			= false;

	public static int	block1				= 15;
	public static int	block2				= 40;
}
