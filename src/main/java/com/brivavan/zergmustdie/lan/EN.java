/*
 * English text table: public static fields hold the labels, menus, tutorial lines, medals, shop
 * entries and help texts, and init points each matching Lan field at them and sets Lan.TYPE to
 * Lan.EN. Arrays are assigned by reference, so after init Lan and EN share the same array objects,
 * and a change to an element through either shows in both. Many Lan fields are null until init
 * runs, so it must run before they are read; running it again just reassigns the same references.
 */
package com.brivavan.zergmustdie.lan;

public class EN {
	/**
	 * Holds a literal asterisk; nothing in this class replaces it with a count.
	 */
	public static String starsnow = "You have got * stars";
	public static String block1Stars = "Need 15 stars to unlock these levels";
	public static String block2Stars = "Need 40 stars to unlock these levels";
	public static String playStar = "Play higher difficulty levels will get more stars";
	public static String unlockfirst = "You must unlock the tower in the weapons laboratory before using it.";
	public static String unlock = "unlock";
	public static String reward = "[200 coins for 1 new star]";
	public static String purchaseRemoveAd = "Any purchase will remove Ads.";
	public static String finishprev = "Please finish previous level first.";
	public static String sdcardnoravailable = "SD card or internal SD card is not available, please keep it available then try again.";
	public static String upgrade = "upgrade";

	/**
	 * Ends in a space, unlike scores further down, which ends right after its colon.
	 */
	public static String score = "score: ";
	public static String life = "crystals: ";
	/**
	 * Two button labels; Lan starts this field with mixed-case defaults, which init replaces.
	 */
	public static String[] ingame = new String[]{"PAUSE","MENU"};
	/**
	 * These five stat labels are each seven characters long, padded with spaces before the colon.
	 */
	public static String type = "TYPE  :";
	public static String damage = "DAMAGE:";
	public static String effect = "EFFECT:";
	public static String speed = "SPEED :";
	public static String range = "RANGE :";
	public static String dot = "DOT";
	/**
	 * Ends in a space; wave_suffix is a single space.
	 */
	public static String wave = "WAVE ";
	public static String wave_suffix = " ";
	public static String hp = "HP: ";
	public static String sum = "SUM:";
	/**
	 * Three labels, copied by init into Lan.upgradeMenuStrs, a field with a different name.
	 */
	public static String[] upMenuStrs = new String[]{"BACK","SHOP","START"};
	/**
	 * difficulty and mode each hold three entries.
	 */
	public static String[] difficulty = new String[] { "easy", "medium", "hard" };
	public static String[] mode = new String[] { "classic", "endless","single" };
	public static String start = "start";
	public static String back = "BACK";
	public static String no = "no";
	public static String yes = "yes";
	public static String wantContinue = "Continue from the latest checkpoint?";
	/**
	 * Six labels for the main menu; gameMenu below holds five.
	 */
	public static String[] mainMenuStrs = new String[] { "continue",
			"start game", "medals", "upgrade", "help", "more game" };
	public static String coinsGet = "coins:";
	public static String[] gameMenu = new String[] { "return",
			"restart", "save game", "help", "main menu" };
	public static String getMorePoint = "Need more coins! (Every 10,000 scores you make in the game could increase 1 coin.)";
	/**
	 * Thirty-two entries numbered in their own text, so each index is the medal number minus one;
	 * for example, index 9 is No.10.
	 */
	public static String[] medals = new String[] {
			"No.1 - Upgrade the Machine Gun Turret to max level in the weapons laboratories",
			"No.2 - Upgrade the SAM Turret to max level in the weapons laboratories",
			"No.3 - Upgrade the Flame Turret to max level in the weapons laboratories",
			"No.4 - Upgrade the Ion Cannon to max level in the weapons laboratories",
			"No.5 - Upgrade the EMP Turret to max level in the weapons laboratories",
			"No.6 - Upgrade the Projectile Turret to max level in the weapons laboratories",
			"No.7 - Finish a mission with difficulty level set to easy",
			"No.8 - Finish a mission with difficulty level set to medium",
			"No.9 - Finish a mission with difficulty level set to hard",
			"No.10 - Kill 1000 enemies in all",
			"No.11 - Kill 10000 enemies in all",
			"No.12 - Kill 100000 enemies in all",

			"No.13 - Get a max level Machine Gun Turret in game",
			"No.14 - Get a max level SAM Turret in game",
			"No.15 - Get a max level Flame Turret in game",
			"No.16 - Get a max level Ion Cannon in game",
			"No.17 - Get a max level EMP Turret in game",
			"No.18 - Get a max level Projectile Turret in game",

			"No.19 - Accumulate over $500 in a mission",
			"No.20 - Accumulate over $1000 in a mission",
			"No.21 - Accumulate over $5000 in a mission",
			"No.22 - Finish a mission with no more than 10 turrets",
			"No.23 - Defend 25 waves without losing any energy crystals",
			"No.24 - Defend 50 waves without losing any energy crystals",
			"No.25 - Defend 75 waves without losing any energy crystals",
			"No.26 - Defend 100 waves without losing any energy crystals",
			"No.27 - Defend 200 waves of zergs' attack",
			"No.28 - Defend 300 waves of zergs' attack",
			"No.29 - Defend 400 waves of zergs' attack",

			"No.30 - Kill the first enemy",
			"No.31 - With only 1 energy crystal left when finish a mission",
			"No.32 - Finish a mission without losing any energy crystals", };
	/**
	 * Sixteen names paired by index with helpInfos. The six turrets come first, in the same order
	 * as turretname, followed by ten zerg units.
	 */
	public static String[] helpNames = new String[] { "Machine Gun Turret",
			"SAM Turret", "Flame Turret", "Ion Cannon", "EMP Turret","Projectile Turret",
			"Broodling", "Zergling","Zerg Roach", "Queen", "Infestor", "Drone", "Corruptor",
			"Mutalisk", "Brood Lord", "Overlord" };

	/**
	 * Also sixteen entries. The Infestor text is two literals joined with + into one element, so
	 * the index pairing with helpNames holds.
	 */
	public static String[] helpInfos = new String[] {
			"Machine Gun Turret is the most basic turret of Terran base, they could easily kill flocks of light duty zerg units.",
			"SAM turret could launch quadruple missiles, they could penetrate the armor of zerg units and make an explosion.",
			"Flame Turret can spray out very hot flames, boiling the blood of zergs to burst their crust.",
			"The ion turrets are weapons of mass destruction, they emission  ionizing particles  strong enough to penetrate the metal plate of a destroyer.",
			"EMP turret is a special type of weapon, they can disrupt the zergs' nervous system to make them into chaos.",
			"Projectile Turret has the most strong firepower, relies on small nuclear steamer, it can push forward heavy tactical missiles to blocking the swarm attacks of zergs.",

			"A broodling is a short-lived zerg creature spawned from queens and later, brood lords. Broodlings are small but vicious and upon hatching, will attack any nearby enemies",
			"The zergling is the basic zerg warrior. Zerglings form the most numerous of the zerg mutations; the simple DNA allows two zerglings to be spawned from a single larva. ",
			"The roach is a particularly tough, armored breed which possesses a high-speed regeneration ability when burrowed. ",
			"The queen was derived from the Arachnis brood-keeper. It possessed numerous tentacles, a sinuous head, and a stretched skin membrane.",
			"Infestors have the ability to move while burrowed. They can spew a volatile plague over their targets with dire effects, "
					+ "and they have been known to ingest infested marines, carry them to a combat zone, and regurgitate them to fight for the Swarm. ",
			"Drones stem from the savage gashyrr wasps of Eldersthine, absorbed into the Zerg Swarm to serve as resource gatherers.",
			"Designed solely for use against aerial targets, corruptors are used against capital ships and are deeply feared by both terrans. ",
			"Mutalisks are evolved from the mantis screamer from the desolate Dinares Sector. The mutalisk has retained its predecessor's ability to travel through both air and space, although what other forms of propulsion it may have aside from its leathery wings were unknown.",
			"Brood lords were massive manta-like flying creatures that were the Swarm's aerial siege units and used only in the largest conflicts. It was morphed from the corruptor. The brood lord released biological symbiotes on ground targets. ",
			"Overlords were evolved from the Gargantis proximae, a species of giant space-faring and semi-intelligent creatures. Once assimilated they were used to help cerebrates control and coordinate their broods and scout using their enhanced senses.", };

	/**
	 * Eight coin packs paired by index with buyPointsPrice; for example, index 0 is 3,000 coins at
	 * $0.99 and index 7 is 300,000 coins at $49.99.
	 */
	public static String[] buyPoints = { "3,000 coins", "10,000 coins",
			"18,000 coins", "40,000 coins", "68,000 coins", "100,000 coins",
			"140,000 coins", "300,000 coins" };
	public static String[] buyPointsPrice = { "$0.99", "$2.99", "$4.99",
			"$9.99", "$14.99", "$19.99", "$24.99", "$49.99" };
	public static String buyCoins = " buy coins";
	public static String coins = " coins";
	public static String unitLevel = "Next Level : ";
	public static String maxLevel = "Max level";
	public static String maxcoins = "Max";
	public static String[] upgradeName = { "power", "range", "speed",
			"coins", "reward", "start $","super weapon" };
	public static String[] upgradeDescription = {
			"You will get more coins by upgrading this unit.",
			"You will get more money in game by killing zergs by upgrading this unit.",
			"You will get more money in game at the beginning of each mission." ,
			"Emitting powerful laser from the satellite, it can burn everything in it's path."};
	public static String[] help = new String[] { "Help", "PREV", "NEXT" };
	public static String[] levelInfoTypes = new String[] { "start cash:",
			"crystals:", "waves:", "difficulty:" };
	public static String lose = "Mission Failed";
	public static String win = "Mission Accomplished";
	public static String confirm = "confirm";
	public static String build = "build:";
	public static String waves = "waves:";
	public static String defeat = "destroy units:";
	public static String scores = "scores:";
	public static String skipTut = "Skip tutorial";
	/**
	 * Eleven tutorial lines, handed to Lan.tut as one array.
	 */
	public static String[] tut = new String[] {
			"Press and drag the icon to the battlefield to build a turret",
			"Click the down arrow to hide the control panel",
			"Click the up arrow to show the control panel",
			"Click and drag this icon to the battlefield to release space-laser",
			"The money here can be used to build turrets",
			"Here displays the number of lives",
			"The screenshot button can be used to capture a picture",
			"Click Fast Forward button to speed up the game",
			"Click Continue/Pause button to continue/pause the game",
			"Click menu button can call the game menu",
			"Double click to zoom in/out" };
	public static String stars = "stars:";
	/**
	 * Six lower-case turret names, copied into Lan.turretName, whose name differs in case.
	 */
	public static String[] turretname = { "machinegun", "sam turret",
		"flame", "ion cannon", "emp turret","projectile" };
	/**
	 * Twenty-one entries; index 0 is mission 1 and index 20 is mission 21.
	 */
	public static String[] mapname = { "mission 1","mission 2","mission 3","mission 4","mission 5","mission 6","mission 7","mission 8","mission 9","mission 10",
			"mission 11","mission 12","mission 13","mission 14","mission 15","mission 16","mission 17","mission 18","mission 19","mission 20","mission 21"};

	/**
	 * Assigns each field of this class to the same-named Lan field, except upMenuStrs and
	 * turretname, which go to upgradeMenuStrs and turretName. Nothing is allocated or copied
	 * element by element, and every Lan text field is covered, so no Lan field keeps its own
	 * default after this runs.
	 */
	public static void init() {
		// Nothing in init reads TYPE, so its place among these assignments does not matter.
		Lan.TYPE = Lan.EN;
		Lan.score = EN.score;
		Lan.ingame = EN.ingame;

		Lan.life = EN.life;
		Lan.type = EN.type;
		Lan.damage = EN.damage;
		Lan.effect = EN.effect;
		Lan.speed = EN.speed;
		Lan.range = EN.range;
		Lan.dot = EN.dot;
		Lan.wave = EN.wave;
		Lan.wave_suffix = EN.wave_suffix;
		Lan.turretName = EN.turretname;
		Lan.hp = EN.hp;
		Lan.sum = EN.sum;
		Lan.difficulty = EN.difficulty;
		Lan.mapname = EN.mapname;
		Lan.getMorePoint = EN.getMorePoint;
		Lan.helpNames = EN.helpNames;
		Lan.helpInfos = EN.helpInfos;
		Lan.buyPoints = EN.buyPoints;
		Lan.buyPointsPrice = EN.buyPointsPrice;
		Lan.mode = EN.mode;
		Lan.buyCoins = EN.buyCoins;
		Lan.coins = EN.coins;
		Lan.unitLevel = EN.unitLevel;
		Lan.maxLevel = EN.maxLevel;
		Lan.maxcoins = EN.maxcoins;
		Lan.upgradeName = EN.upgradeName;
		Lan.upgradeDescription = EN.upgradeDescription;
		Lan.help = EN.help;
		Lan.back = EN.back;
		Lan.levelInfoTypes = EN.levelInfoTypes;
		Lan.lose = EN.lose;
		Lan.win = EN.win;
		Lan.confirm = EN.confirm;
		Lan.build = EN.build;
		Lan.waves = EN.waves;
		Lan.defeat = EN.defeat;
		Lan.scores = EN.scores;
		Lan.skipTut = EN.skipTut;
		Lan.tut = EN.tut;
		Lan.stars = EN.stars;
		Lan.start = EN.start;
		Lan.no = EN.no;
		Lan.yes = EN.yes;
		Lan.wantContinue = EN.wantContinue;
		Lan.mainMenuStrs = EN.mainMenuStrs;
		Lan.gameMenu = EN.gameMenu;
		Lan.coinsGet = EN.coinsGet;
		Lan.sdcardnoravailable = EN.sdcardnoravailable;
		Lan.upgradeMenuStrs = EN.upMenuStrs;
		Lan.medals = EN.medals;
		Lan.upgrade = EN.upgrade;
		Lan.finishprev = EN.finishprev;
		Lan.purchaseRemoveAd = EN.purchaseRemoveAd;
		Lan.reward = EN.reward;
		Lan.unlock  = EN.unlock;
		Lan.unlockfirst = EN.unlockfirst;
		Lan.starsnow = EN.starsnow;
		Lan.block1Stars = EN.block1Stars;
		Lan.block2Stars = EN.block2Stars;
		Lan.playStar = EN.playStar;
		
	}

}
