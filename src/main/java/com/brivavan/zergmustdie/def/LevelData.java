/*
 * Holds only constant tables. Rows of enemyOrders, bossOrders and diffHpPercent are indexed by
 * level 0..20, and area, enemyMaxSum, enemyMinSum and laserMaxDamage by enemy id 0..9, so these
 * lengths must match Level.datas and Enemys.datas. Wave 10 has 50 + 150 + 80 = 280 points. On
 * level 0 at normal difficulty that becomes 280 * 80 / 100 = 224 points; on level 20 hard it
 * becomes 560. For that wave, level 0's enemyOrders index 10 % 10 = 0 picks enemy 0.
 */
package com.brivavan.zergmustdie.def;

/**
 * Static wave tables read by EnemyHandler. A wave's points are levelDiffPoints scaled by
 * diffHpPercent; each enemy group gets an equal share, divided by the enemy's score to give the
 * count. Counts are clamped to enemyMinSum..enemyMaxSum and the hp is scaled by what the clamp cut.
 */
public class LevelData {

	/**
	 * Spacing in map pixels between two enemies of one group, by enemy id.
	 */
	public static int[] area = { 30, 30, 40, 50, 45, 35, 60, 50, 80, 90 };

	/**
	 * Normal enemy id per level, indexed by the 1-based wave % 10 (index 0 is every tenth wave).
	 */
	public static int[][] enemyOrders = {
			{ 0, 1, 1, 0, 1, 5, 0, 1, 5, 1 },
			{ 5, 1, 0, 1, 5, 0, 1, 5, 0, 1 },
			{ 1, 1, 5, 0, 1, 5, 1, 0, 5, 1 },
			{ 2, 1, 0, 5, 2, 1, 0, 5, 2, 1 },
			{ 5, 1, 2, 0, 5, 1, 2, 0, 5, 2 },
			{ 2, 0, 1, 2, 5, 1, 2, 0, 5, 1 },
			{ 4, 1, 0, 5, 2, 1, 4, 0, 5, 2 },
			{ 2, 1, 5, 4, 0, 2, 1, 4, 5, 0 },
			{ 4, 0, 1, 2, 5, 4, 1, 0, 2, 5 },
			{ 5, 1, 2, 4, 0, 5, 2, 1, 4, 0 },
			{ 3, 1, 0, 5, 2, 4, 1, 3, 5, 2 },
			{ 3, 1, 2, 5, 3, 0, 4, 1, 2, 5 },
			{ 4, 0, 1, 3, 5, 2, 4, 0, 3, 1 },
			{ 3, 1, 5, 2, 0, 4, 3, 1, 2, 5 },
			{ 2, 5, 1, 3, 0, 4, 2, 1, 3, 5 },
			{ 4, 1, 0, 2, 3, 5, 4, 1, 2, 3 },
			{ 3, 0, 5, 4, 1, 2, 3, 5, 0, 4 },
			{ 2, 1, 3, 5, 4, 0, 2, 3, 1, 4 },
			{ 4, 5, 2, 1, 3, 0, 4, 2, 5, 3 },
			{ 3, 1, 4, 2, 5, 0, 3, 4, 1, 2 },
			{ 3, 0, 2, 4, 1, 5, 3, 2, 4, 1 } };

	/**
	 * Per level, the wave intervals at which bosses 6, 8, 9 and 7 join.
	 */
	public static int[][] bossOrders = {
			{ 5, 10, 20, 7 }, { 5, 10, 20, 7 }, { 5, 10, 20, 7 }, { 5, 10, 20, 7 }, { 5, 10, 20, 7 },
			{ 5, 10, 20, 7 }, { 5, 10, 20, 7 }, { 5, 10, 20, 7 }, { 5, 10, 20, 7 }, { 5, 10, 20, 7 },
			{ 4, 8, 15, 6 }, { 4, 8, 15, 6 }, { 4, 8, 15, 6 }, { 4, 8, 15, 6 }, { 4, 8, 15, 6 },
			{ 4, 8, 15, 6 }, { 4, 8, 15, 6 },
			{ 3, 7, 12, 5 }, { 3, 7, 12, 5 }, { 3, 7, 12, 5 }, { 3, 7, 12, 5 } };

	/**
	 * Points of wave 0..99: 50 + 15w + 0.8w*w, rounded.
	 */
	public static int[] levelDiffPoints = {
			50, 66, 83, 102, 123, 145, 169, 194, 221, 250,
			280, 312, 345, 380, 417, 455, 495, 536, 579, 624,
			670, 718, 767, 818, 871, 925, 981, 1038, 1097, 1158,
			1220, 1284, 1349, 1416, 1485, 1555, 1627, 1700, 1775, 1852,
			1930, 2010, 2091, 2174, 2259, 2345, 2433, 2522, 2613, 2706,
			2800, 2896, 2993, 3092, 3193, 3295, 3399, 3504, 3611, 3720,
			3830, 3942, 4055, 4170, 4287, 4405, 4525, 4646, 4769, 4894,
			5020, 5148, 5277, 5408, 5541, 5675, 5811, 5948, 6087, 6228,
			6370, 6514, 6659, 6806, 6955, 7105, 7257, 7410, 7565, 7722,
			7880, 8040, 8201, 8364, 8529, 8695, 8863, 9032, 9203, 9376 };

	/**
	 * Points added per wave after wave 99.
	 */
	public static int levelPointAdd = 170;

	/**
	 * Percent applied to the wave points, per level and difficulty (easy, normal, hard).
	 */
	public static int[][] diffHpPercent = {
			{ 60, 80, 100 }, { 62, 83, 105 }, { 64, 86, 110 }, { 66, 89, 115 }, { 68, 92, 120 },
			{ 70, 95, 125 }, { 72, 98, 130 }, { 74, 101, 135 }, { 76, 104, 140 }, { 78, 107, 145 },
			{ 80, 110, 150 }, { 82, 113, 155 }, { 84, 116, 160 }, { 86, 119, 165 }, { 88, 122, 170 },
			{ 90, 125, 175 }, { 92, 128, 180 }, { 94, 131, 185 }, { 96, 134, 190 }, { 98, 137, 195 },
			{ 100, 140, 200 } };

	/**
	 * Upper bound on one group's count, by enemy id. A group of id 0 is capped at 40, and the
	 * bosses 6 to 9 at 3, 5, 2 and 1.
	 */
	public static int[] enemyMaxSum = { 40, 35, 20, 12, 15, 30, 3, 5, 2, 1 };
	/**
	 * Lower bound on one group's count, by enemy id. Even a wave whose points buy fewer sends at
	 * least 4 of id 0 and 1 of each boss.
	 */
	public static int[] enemyMinSum = { 4, 4, 2, 1, 2, 3, 1, 1, 1, 1 };

	/**
	 * Share of an enemy's max hp that the laser strike takes per frame at least, by enemy id.
	 */
	public static float[] laserMaxDamage = { 0.02f, 0.02f, 0.02f, 0.02f, 0.02f, 0.02f, 0.005f, 0.005f, 0.005f, 0.005f };
}
