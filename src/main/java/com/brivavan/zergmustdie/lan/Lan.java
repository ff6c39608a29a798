/*
 * Global holder of the active language's UI strings, read through static fields. EN.init fills
 * every text field here and sets TYPE. Before that call, fields without an initializer are null,
 * several arrays start empty, and a few labels carry English defaults.
 */
package com.brivavan.zergmustdie.lan;

public class Lan {

	/**
	 * Language codes for TYPE; EN.init stores EN.
	 */
	public static final int EN=0,CN_TW=1,KR=2,CN_ZH=3;
	
	/**
	 * Left unset, it is 0, which equals EN.
	 */
	public static int TYPE;
	public static String score = "score: ";
	public static String life ;
	public static String[] ingame = { "Pause", "Menu" };
	public static String type = "TYPE  :";
	public static String damage = "DAMAGE:";
	public static String effect = "EFFECT:";
	public static String speed = "SPEED :";
	public static String range = "RANGE :";
	public static String dot = "DOT";
	public static String wave = "wave ";
	public static String wave_suffix = " ";
	public static String hp = "HP: ";
	public static String sum = "SUM:";
	public static String[] turretName;
	public static String[] difficulty;
	public static String start;
	public static String[] mode;
	public static String back;
	public static String no;
	public static String yes;
	public static String wantContinue;
	/**
	 * Starts empty rather than null, so loops and length checks run before init and yield nothing.
	 */
	public static String[] mainMenuStrs = new String[0];
	public static String coinsGet;
	public static String[] gameMenu;
	public static String getMorePoint;
	public static String[] medals = new String[0];
	public static String[] helpNames = new String[0];
	public static String[] helpInfos = new String[0];
	public static String[] buyPoints;
	public static String[] buyPointsPrice;
	public static String buyCoins;
	public static String confirm ;
	public static String coins ;
	public static String unitLevel;
	public static String maxLevel;
	public static String maxcoins;
	public static String[] upgradeName;
	public static String[] upgradeDescription;
	public static String[] help ;
	public static String[] levelInfoTypes ;
	public static String lose ;
	public static String win ;
	public static String build ;
	public static String waves ;
	public static String defeat ;
	public static String scores ;
	public static String skipTut;
	public static String[] tut ;
	public static String[] mapname = new String[0];
	public static String stars ;
	/**
	 * Starts as an empty string, unlike most String fields here, which start null.
	 */
	public static String sdcardnoravailable = "";
	
	public static String[] upgradeMenuStrs = new String[0];

	public static String upgrade;

	public static String finishprev;

	public static String purchaseRemoveAd;

	public static String reward;

	public static String unlock;

	public static String unlockfirst;

	public static String starsnow;

	public static String block1Stars;

	public static String block2Stars;

	public static String playStar;

}
