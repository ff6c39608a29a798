/*
 * Runs the front-end menus as a game subsystem. state selects both the screen paintHUD draws and
 * the collision-area list that touches are tested against. A tap acts only when press and release
 * land on the same area index. Progress, settings and shop data live in two records that the
 * constructor loads and that the menus rewrite after each change. Starting or resuming a mission
 * configures game.mm and makes it the current subsystem behind a loading screen. init must run
 * before logic or paintHUD because it builds the sprites, and clear drops them again.
 */
package com.brivavan.zergmustdie;

import com.badlogic.gdx.Gdx;
import com.brivavan.android.resource.MusicPlayer;
import com.brivavan.android.resource.SoundPlayer;
import com.brivavan.engine.Global;
import com.brivavan.engine.SubSys;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.storage.DataBase;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.zergmustdie.def.Level;
import com.brivavan.zergmustdie.lan.Lan;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * The cover: main menu, medals, weapons laboratory, help, level select and coin shop, plus the
 * user and shop records. Every screen is laid out by the collision areas of its frame in UI_Cover
 * (level select: UI_CoverLevel), read by index.
 */
public class ZMDCover extends SubSys {
	/**
	 * Holds the most recently constructed cover.
	 */
	public static ZMDCover instance;

	/**
	 * Shop items: the six turrets by id, then coins, reward, start $ and super weapon. Turret id
	 * rows id*2 / id*2+1 of shopItemData are power / range bonuses, the others read row item+6
	 * (the laser also item+7), one column per shop level.
	 */
	public static final int BIGLASER = 3;
	public static final int CANNON = 5;
	public static final int SCORE_AWARD = 6;
	public static final int MONEY_AWARD = 7;
	public static final int MORE_MONEY = 8;
	public static final int LASER_POWER = 9;

	/** Coins of each medal, by medal id. */
	public static int[] achievePoints = { 500, 500, 500, 500, 500, 500, 100, 200, 300, 200, 500, 1000, 200, 200, 200, 200, 200,
			200, 100, 200, 500, 300, 200, 300, 400, 500, 300, 400, 500, 50, 200, 300 };

	/**
	 * A row holds one stat, and its column is shop level minus one. The range of a missile turret
	 * (id 1) at level 2 reads row 3, column 1, giving 20.
	 */
	public int[][] shopItemData = { { 5, 10, 15, 20, 30 }, { 10, 20, 30, 40, 50 }, // machine gun
			{ 10, 20, 30, 45, 60 }, { 10, 20, 30, 40, 50 }, // missile
			{ 5, 10, 15, 20, 30 }, { 5, 10, 15, 20, 30 }, // flame
			{ 20, 40, 60, 90, 120 }, { 10, 20, 30, 40, 50 }, // ion cannon
			{ 2, 4, 6, 8, 10 }, { 10, 20, 30, 40, 50 }, // EMP
			{ 30, 60, 90, 130, 180 }, { 10, 20, 30, 40, 50 }, // projectile
			{ 110, 120, 130, 140, 150 }, // score rate %
			{ 110, 120, 130, 140, 150 }, // money rate %
			{ 50, 100, 150, 200, 300 }, // start money
			{ 100, 250, 450, 700, 1000 }, // laser power
			{ 5000, 4200, 3500, 2900, 2400 } }; // laser recharge frames

	/**
	 * Unlock cost by turret id. Id 0 costs nothing because weaponUnlock[0] starts true.
	 */
	private static final int[] UNLOCK = { 0, 300, 600, 1200, 1800, 3000 };
	/**
	 * Base step cost per shop item. Level n+1 costs PRICE times (n+1), so laser power (item 9) at
	 * level 2 costs 500 × 3 = 1500.
	 */
	private static final int[] PRICE = { 100, 150, 150, 300, 200, 400, 300, 300, 200, 500 };
	/**
	 * The cap on shop levels, which matches the five columns of shopItemData.
	 */
	private static final int MAX = 5;

	private static final String USER_REC = "zmd_user";
	private static final String SHOP_REC = "zmd_shop";

	/** States; each but LEVEL is also the layout frame of UI_Cover, whose frame 4 is DIALOG. */
	private static final int MAIN = 0, MEDALS = 1, LAB = 2, HELP = 3, LEVEL = 4, DIALOG = 4, SHOP = 5;
	/** UI_Cover frames: buttons (kind * 3 + normal / selected / off), icons. */
	private static final int BTN = 6, BIG = 0, SMALL = 1, CELL = 2, ITEM = 3, PACK = 4, MEDAL = 5;
	/**
	 * SOUND and MUSIC draw their frame +0 when on and +1 when off. STAR draws +0 for an earned
	 * star and +1 for an empty one.
	 */
	private static final int SOUND = 24, MUSIC = 26, SHARE = 28, STAR = 29;

	/** The rate prompt (title, message, button): Lan holds no text for it. */
	private static final String[][] RATE = { { "Rate", "Enjoying the game? Please rate it in the store.", "OK" },
			{ "评分", "喜欢这个游戏吗？请到商店给它评分。", "好的" } };

	public Point point = new Point();
	public int[] shopItemsLevel = new int[10];
	public boolean[] weaponUnlock = new boolean[Statics.TOWER_SUM];
	public boolean[] levelOpen = new boolean[Statics.OPEN_LV];
	public int[] stars = new int[Statics.OPEN_LV];
	public boolean[] achieveUnlock = new boolean[achievePoints.length];
	public long allScore;
	public long allKilled;
	public ZMDHandler handler;
	public boolean couldContinue;
	public Playerr selectLv;
	public int diff;

	private ZMDGame game;
	private Playerr cover;
	private CollisionArea[][] area = new CollisionArea[6][];
	private CollisionArea[] lvArea, infoArea;
	/**
	 * sel is the level whose details show, or -1. pressed is the area index held down, or -1. back
	 * is the screen the coin shop returns to.
	 */
	private int state, back, mode, sel = -1, item, medal, page, pressed = -1;
	/** The checkpoint question shows. */
	private boolean ask;

	/** The coin balance; scores add fractions that count once they make whole coins. */
	public static class Point {
		/**
		 * A float, so fractional awards accumulate until they make whole coins.
		 */
		private float value;

		public void addValue(float v) {
			value += v;
		}

		public int getValue() {
			// Truncates, so 12.7 coins shows and spends as 12.
			return (int) value;
		}
	}

	public ZMDCover(ZMDGame game) {
		instance = this;
		this.game = game;
		handler = ZMDMain.instance.handler;
		// These defaults apply only when no user or shop record exists, because loadRMS overwrites
		// them from a stored record.
		levelOpen[0] = true;
		weaponUnlock[0] = true;
		// Loading comes before the date check, so a stored first-play day is kept.
		loadRMS();
		if (Statics.firstPlayDate == 0) {
			Statics.firstPlayDate = today();
			// Saving at once fixes the first day on the first launch, and showRate's one-day wait
			// counts from it.
			saveUserRMS();
		}
		handler.hideSplash();
		handler.laterInit();
	}

	public void init() {
		// The sprites and their area lists are built once and survive until clear(). Each UI_Cover
		// frame 0 to 5 yields the areas for the state of the same number.
		if (cover == null) {
			cover = new Playerr(Sys.spriteRoot + "UI_Cover");
			cover.setLinear();
			for (int i = 0; i < area.length; i++)
				area[i] = cover.getFrame(i).getReformedCollisionAreas(Global.halfScrW, Global.halfScrH);
			selectLv = new Playerr(Sys.spriteRoot + "UI_CoverLevel");
			selectLv.setLinear();
			selectLv.setAction(1, -1);
			lvArea = selectLv.getFrame(3).getReformedCollisionAreas(Global.halfScrW, Global.halfScrH);
			infoArea = selectLv.getFrame(4).getReformedCollisionAreas(Global.halfScrW, Global.halfScrH);
		}
		pressed = -1;
		// Continue is offered when either the saved game or the checkpoint file exists.
		couldContinue = has(Statics.levelRecName) || has(Statics.levelRecNameTemp);
		if (Global.mainSound)
			MusicPlayer.play1(Sys.soundRoot + "main");
		handler.setEnableAdRequest(true, ZMDHandler.TOP_CENTER);
	}

	public void clear() {
		MusicPlayer.stop(Sys.soundRoot + "main");
		cover.clear();
		selectLv.clear();
		cover = null;
		selectLv = null;
	}

	/** The level select header slides in once (action 0), then rests (action 1). */
	public void logic() {
		if (selectLv.currActionId == 0 && selectLv.isEnd())
			selectLv.setAction(1, -1);
		else
			selectLv.playAction();
	}

	/** The cover lives on the HUD; the world layer shows nothing. */
	public void paint(Graphics g, float offx, float offy) {
	}

	public void setState(int state, boolean sound) {
		// back is only taken on entry from another screen. Going LAB to SHOP stores LAB, and
		// SHOP's back button returns there.
		if (state == SHOP && this.state != SHOP)
			back = this.state;
		this.state = state;
		sel = -1;
		ask = false;
		// The slide-in action replays only on sounded transitions into level select.
		if (state == LEVEL && sound)
			selectLv.setAction(0, 1);
		if (sound)
			playBtn();
	}

	public void enterCoinShop() {
		setState(SHOP, true);
	}

	public int getPts() {
		return point.getValue();
	}

	/** After a win: asks for a rating a day after the first play, then at most every third day. */
	public void showRate() {
		int today = today();
		// Days are whole day numbers. With a first day of 100, a last prompt on day 0 and today
		// 101, both tests pass and the prompt shows. The next chance is day 104.
		if (today - Statics.firstPlayDate >= 1 && today - Statics.lastShowRateDate >= 3) {
			Statics.lastShowRateDate = today;
			saveUserRMS();
			String[] s = RATE[Lan.TYPE == Lan.EN ? 0 : 1];
			handler.showConfirmDialog(s[0], s[1], s[2]);
		}
	}

	private static int today() {
		// 86,400,000 ms is one day, so this counts whole days since the epoch in UTC.
		return (int) (System.currentTimeMillis() / 86400000L);
	}

	// ---- records ----

	public void saveUserRMS() {
		// The write order is the record format. loadRMS reads the same fields in the same order,
		// so a new field must be appended on both sides. Each level stores its open flag, then its
		// stars.
		DataBase db = new DataBase(ZMDMain.REC_PATH, USER_REC);
		for (int i = 0; i < levelOpen.length; i++) {
			db.putBool(levelOpen[i]);
			db.putShort(stars[i]);
		}
		for (int i = 0; i < achieveUnlock.length; i++)
			db.putBool(achieveUnlock[i]);
		db.putBool(Global.enableSound);
		db.putBool(Global.mainSound);
		db.putBool(Statics.finishTutorial);
		db.putBool(Statics.adRemoved);
		db.putInt(Statics.firstPlayDate);
		db.putInt(Statics.lastShowRateDate);
		// a long is its high int then its low int
		db.putInt((int) (allScore >> 32));
		db.putInt((int) allScore);
		db.putInt((int) (allKilled >> 32));
		db.putInt((int) allKilled);
		db.storeRec();
	}

	public void saveShopRMS() {
		DataBase db = new DataBase(ZMDMain.REC_PATH, SHOP_REC);
		// The raw float is stored so that fractional coins survive a restart.
		db.putFloat(point.value);
		for (int i = 0; i < shopItemsLevel.length; i++)
			db.putShort(shopItemsLevel[i]);
		for (int i = 0; i < weaponUnlock.length; i++)
			db.putBool(weaponUnlock[i]);
		db.storeRec();
	}

	/**
	 * A missing record leaves the defaults in place. If a read fails partway, fields read before
	 * the failure keep their new values.
	 */
	private void loadRMS() {
		try {
			DataInputStream din = DataBase.read(ZMDMain.REC_PATH, USER_REC);
			if (din != null) {
				for (int i = 0; i < levelOpen.length; i++) {
					levelOpen[i] = din.readBoolean();
					stars[i] = din.readShort();
				}
				for (int i = 0; i < achieveUnlock.length; i++)
					achieveUnlock[i] = din.readBoolean();
				Global.enableSound = din.readBoolean();
				Global.mainSound = din.readBoolean();
				Statics.finishTutorial = din.readBoolean();
				Statics.adRemoved = din.readBoolean();
				Statics.firstPlayDate = din.readInt();
				Statics.lastShowRateDate = din.readInt();
				// Each readLong takes the high and low ints written by saveUserRMS as one value.
				allScore = din.readLong();
				allKilled = din.readLong();
			}
			din = DataBase.read(ZMDMain.REC_PATH, SHOP_REC);
			if (din != null) {
				point.value = din.readFloat();
				for (int i = 0; i < shopItemsLevel.length; i++)
					shopItemsLevel[i] = din.readShort();
				for (int i = 0; i < weaponUnlock.length; i++)
					weaponUnlock[i] = din.readBoolean();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private static boolean has(String name) {
		// Checks only that the file exists. It does not check that it reads.
		return Gdx.files.external(ZMDMain.REC_PATH + name).exists();
	}

	// ---- missions ----

	/** The mission start order of restart: level, start, map, then the map manager and loading. */
	private void start(int l) {
		ZMDMapManager mm = game.mm;
		// mode and diff come from the fields set on the level detail screen or by resume.
		mm.setLevel(l, mode, diff);
		mm.initDefaultStart();
		mm.map.loadMap(Level.datas[l].mapName, -1, -1, false, true);
		MusicPlayer.stop(Sys.soundRoot + "main");
		game.setCurrSys(mm, -1, false, true, false);
		game.showLoading = true;
		game.loadingProgress = 0;
		game.loadingStop = 100;
		// Clearing sel makes the cover come back to the level grid rather than the detail overlay.
		sel = -1;
	}

	/**
	 * Restores a saved game or checkpoint: its first shorts (level, mode, difficulty) start the
	 * mission, then ZMDMapManager.load reads the whole record over it.
	 */
	private void resume(String name) {
		ask = false;
		try {
			// The first stream serves only the three header shorts. load gets a fresh stream so it
			// can read from the start.
			DataInputStream din = DataBase.read(ZMDMain.REC_PATH, name);
			int l = din.readShort();
			mode = din.readShort();
			diff = din.readShort();
			start(l);
			game.mm.load(DataBase.read(ZMDMain.REC_PATH, name));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private int starSum() {
		int sum = 0;
		for (int i = 0; i < stars.length; i++)
			sum += stars[i];
		return sum;
	}

	/** Stars needed for a level: each row of seven past the first is a star block. */
	private static int need(int l) {
		// Levels 0 to 6 need no stars, 7 to 13 need block1, and 14 and up need block2. Level 9
		// gives 9 / 7 = 1, so it needs block1.
		return l / 7 == 0 ? 0 : l / 7 == 1 ? Statics.block1 : Statics.block2;
	}

	// ---- laboratory ----

	/** Coins for the item's next step (unlock or level), -1 at max level. */
	private int price(int i) {
		// A locked turret always shows its unlock cost, so a locked turret 2 costs 600. Once
		// unlocked at level 4 it costs PRICE[2] × 5, and at level 5 it returns -1.
		if (i < Statics.TOWER_SUM && !weaponUnlock[i])
			return UNLOCK[i];
		return shopItemsLevel[i] < MAX ? PRICE[i] * (shopItemsLevel[i] + 1) : -1;
	}

	private void buy(int i) {
		int price = price(i);
		if (price < 0)
			return;
		// When coins are short, nothing is spent and the player is offered the coin shop.
		if (getPts() < price) {
			handler.showEnterShopDialog(Lan.getMorePoint);
			return;
		}
		point.addValue(-price);
		// An unlock does not raise the level. Only later purchases raise it, and reaching MAX
		// awards the turret's medal once.
		if (i < Statics.TOWER_SUM && !weaponUnlock[i])
			weaponUnlock[i] = true;
		else if (++shopItemsLevel[i] == MAX && i < Statics.TOWER_SUM && !achieveUnlock[i]) {
			// medals 0-5: a turret maxed in the laboratory
			achieveUnlock[i] = true;
			point.addValue(achievePoints[i]);
			handler.showToast(Lan.medals[i]);
			saveUserRMS();
		}
		// The shop record is saved after every purchase, unlocks included.
		saveShopRMS();
	}

	private String value(int row, int lv) {
		// lv counts from 1 for shop levels, and level 0 shows "-" because it has no column.
		return lv == 0 ? "-" : "" + shopItemData[row][lv - 1];
	}

	// ---- input ----

	private CollisionArea[] areas() {
		// An open dialog takes every touch. On level select, the detail areas replace the grid
		// while a level is selected.
		if (ask)
			return area[DIALOG];
		if (state == LEVEL)
			return sel < 0 ? lvArea : infoArea;
		return area[state];
	}

	private int hit(float x, float y) {
		CollisionArea[] a = areas();
		for (int i = 0; i < a.length; i++)
			if (a[i].contains(x, y))
				return i;
		return -1;
	}

	public void HUDPointerPressed(float x, float y, int pointer) {
		// Only the index is stored, and release compares it with the area list that is current at
		// that moment.
		pressed = hit(x, y);
	}

	public void HUDPointerReleased(float x, float y, int pointer) {
		int i = pressed;
		pressed = -1;
		if (i >= 0 && i == hit(x, y))
			act(i);
	}

	private void act(int i) {
		if (ask) {
			playBtn();
			// Dialog areas: 0 holds the question, 1 resumes the checkpoint and 2 declines it.
			if (i == 1) {
				resume(Statics.levelRecNameTemp);
			} else if (i == 2) {
				// no: the checkpoint is dropped, a saved game still continues
				new DataBase(ZMDMain.REC_PATH, Statics.levelRecNameTemp).delete();
				ask = false;
				couldContinue = has(Statics.levelRecName);
				if (couldContinue)
					resume(Statics.levelRecName);
			}
			return;
		}
		switch (state) {
		case MAIN:
			// Area 0 does nothing when there is nothing to resume. With a checkpoint present, the
			// player is asked first.
			if (i == 0 && couldContinue) {
				playBtn();
				if (has(Statics.levelRecNameTemp))
					ask = true;
				else
					resume(Statics.levelRecName);
			} else if (i == 1) {
				setState(LEVEL, true);
			} else if (i == 2) {
				setState(MEDALS, true);
			} else if (i == 3) {
				setState(LAB, true);
			} else if (i == 4) {
				setState(HELP, true);
			} else if (i == 5) {
				playBtn();
				game.promoSystem.show();
			} else if (i == 6) {
				Global.enableSound = !Global.enableSound;
				playBtn();
				saveUserRMS();
			} else if (i == 7) {
				Global.mainSound = !Global.mainSound;
				if (Global.mainSound)
					MusicPlayer.play1(Sys.soundRoot + "main");
				else
					MusicPlayer.stop(Sys.soundRoot + "main");
				playBtn();
				saveUserRMS();
			} else if (i == 8) {
				playBtn();
				handler.shareGame();
			}
			break;
		case LEVEL:
			if (sel >= 0) {
				playBtn();
				// Detail areas 5 to 7 choose the mode, 8 to 10 the difficulty, 11 starts the level
				// and 12 closes the overlay.
				if (i >= 5 && i <= 7)
					mode = i - 5;
				else if (i >= 8 && i <= 10)
					diff = i - 8;
				else if (i == 11)
					start(sel);
				else if (i == 12)
					sel = -1;
			} else if (i < Statics.OPEN_LV) {
				playBtn();
				// The star block is checked before the open flag, so a row blocked by stars always
				// shows the star message.
				if (starSum() < need(i))
					handler.showToast(i / 7 == 1 ? Lan.block1Stars : Lan.block2Stars);
				else if (!levelOpen[i])
					handler.showToast(Lan.finishprev);
				else
					sel = i;
			} else if (i == Statics.OPEN_LV) {
				setState(MAIN, true);
			}
			break;
		case LAB:
			// Areas 0 to 9 select items. The next three match upgradeMenuStrs, and 13 buys the
			// selected item.
			if (i < 10) {
				playBtn();
				item = i;
			} else if (i == 10) {
				setState(MAIN, true);
			} else if (i == 11) {
				enterCoinShop();
			} else if (i == 12) {
				setState(LEVEL, true);
			} else if (i == 13) {
				playBtn();
				buy(item);
			}
			break;
		case SHOP:
			if (i < 8) {
				playBtn();
				// Coin pack purchases go to the handler by pack index. Any coin or record change
				// comes back through it.
				handler.buy(i);
			} else if (i == 8) {
				setState(back, true);
			}
			break;
		case MEDALS:
			// Areas 0 to 31 are medals, 32 is back and 33 is the description box.
			if (i < achievePoints.length) {
				playBtn();
				medal = i;
			} else if (i == achievePoints.length) {
				setState(MAIN, true);
			}
			break;
		case HELP:
			// The page stays between 0 and the last help page.
			if (i == 0 && page > 0) {
				playBtn();
				page--;
			} else if (i == 1 && page < Lan.helpNames.length - 1) {
				playBtn();
				page++;
			} else if (i == 2) {
				setState(MAIN, true);
			}
			break;
		}
	}

	private void playBtn() {
		if (Global.enableSound)
			SoundPlayer.play("btn");
	}

	// ---- drawing ----

	private void button(Graphics g, CollisionArea a, int kind, int st, String s, int size) {
		cover.getFrame(BTN + kind * 3 + st).paintFrame(g, a.centerX(), a.centerY());
		if (s != null)
			text(g, s, a.centerX(), a.centerY(), Graphics.HCENTER | Graphics.VCENTER, size, 0xffffffff);
	}

	private static void text(Graphics g, String s, float x, float y, int anchor, int size, int color) {
		ZMDGame.drawString(g, s, x, y, anchor, 0xff000000, color, Global.fontFree.setTrueTypeSize(size));
	}

	/** Text wrapped to the area's width from its top-left: by words in English, else by chars. */
	private static void para(Graphics g, String s, CollisionArea a, float dy) {
		g.setFont(Global.fontFree.setTrueTypeSize(16));
		g.setColor(0xffffff);
		// The wrap width is the area's width minus the two 10 px margins.
		ZMDGame.drawStringWithSplit(g, s, a.x + 10, a.y + dy, Graphics.LEFT | Graphics.TOP, a.right() - a.x - 20,
				Lan.TYPE == Lan.EN ? ZMDGame.SPLIT_WORD : ZMDGame.SPLIT_CHAR);
	}

	private void dim(Graphics g) {
		g.setColor2D(0x88000000);
		g.fillRect(0, 0, Global.scrWidth, Global.scrHeight);
	}

	public void paintHUD(Graphics g) {
		// lvArea is used even while the detail overlay shows, because the overlay draws from
		// infoArea itself.
		CollisionArea[] a = state == LEVEL ? lvArea : area[state];
		// the pressed look belongs to the top layer only
		int p = ask || sel >= 0 ? -1 : pressed;
		int center = Graphics.HCENTER | Graphics.VCENTER;
		g.setColor2D(0xff1b2a41);
		g.fillRect(0, 0, Global.scrWidth, Global.scrHeight);
		if (state == LEVEL)
			selectLv.paint(g, Global.halfScrW, Global.halfScrH);
		else
			cover.getFrame(state).paintFrame(g);
		switch (state) {
		case MAIN:
			for (int i = 0; i < 6; i++)
				button(g, a[i], BIG, i == 0 && !couldContinue ? 2 : p == i ? 1 : 0, Lan.mainMenuStrs[i], 22);
			cover.getFrame(SOUND + (Global.enableSound ? 0 : 1)).paintFrame(g, a[6].centerX(), a[6].centerY());
			cover.getFrame(MUSIC + (Global.mainSound ? 0 : 1)).paintFrame(g, a[7].centerX(), a[7].centerY());
			cover.getFrame(SHARE).paintFrame(g, a[8].centerX(), a[8].centerY());
			text(g, handler.getVersionName(), Global.scrWidth - 8, 8, Graphics.RIGHT | Graphics.TOP, 14, 0xffaaaaaa);
			if (ask) {
				CollisionArea[] d = area[DIALOG];
				dim(g);
				cover.getFrame(DIALOG).paintFrame(g);
				para(g, Lan.wantContinue, d[0], 10);
				button(g, d[1], SMALL, pressed == 1 ? 1 : 0, Lan.yes, 18);
				button(g, d[2], SMALL, pressed == 2 ? 1 : 0, Lan.no, 18);
			}
			break;
		case LEVEL:
			int sum = starSum();
			// The "*" in starsnow is replaced by the current star total.
			text(g, Lan.starsnow.replace("*", "" + sum), a[22].x, a[22].centerY(), Graphics.LEFT | Graphics.VCENTER, 20, 0xffffff00);
			for (int i = 0; i < Statics.OPEN_LV; i++) {
				// Cells are off when the level is closed or its row's star block is unmet.
				// Otherwise they show pressed or normal.
				button(g, a[i], CELL, !levelOpen[i] || sum < need(i) ? 2 : p == i ? 1 : 0, null, 0);
				if (sum < need(i))
					continue; // the row shows its star block instead
				text(g, Lan.mapname[i], a[i].centerX(), a[i].centerY() - 14, center, 15, 0xffffffff);
				for (int s = 0; s < 3; s++)
					cover.getFrame(STAR + (s < stars[i] ? 0 : 1)).paintFrame(g, a[i].centerX() + (s - 1) * 22, a[i].centerY() + 16);
			}
			// Rows 1 and 2 cover levels 7 to 13 and 14 to 20. The message is centred from the left
			// edge of the row's first cell to the right edge of its seventh.
			for (int r = 1; r < 3; r++)
				if (sum < need(r * 7))
					text(g, r == 1 ? Lan.block1Stars : Lan.block2Stars, (a[r * 7].x + a[r * 7 + 6].right()) / 2, a[r * 7].centerY(), center, 18,
							0xffffff00);
			text(g, Lan.playStar, a[23].centerX(), a[23].centerY(), center, 16, 0xffffffff);
			button(g, a[21], SMALL, p == 21 ? 1 : 0, Lan.back, 18);
			if (sel >= 0) {
				CollisionArea[] b = infoArea;
				dim(g);
				selectLv.getFrame(4).paintFrame(g);
				text(g, Lan.mapname[sel], b[0].centerX(), b[0].centerY(), center, 24, 0xffffff00);
				// Start money includes the MORE_MONEY bonus. A level with 200 and the bonus at
				// level 2 reads row 14, column 1, which is +100, so it shows 300.
				String[] v = { "" + (Level.datas[sel].money + (shopItemsLevel[MORE_MONEY] > 0 ? shopItemData[MORE_MONEY + 6][shopItemsLevel[MORE_MONEY] - 1] : 0)),
						"" + (mode == ZMDMapManager.MODE_SINGLELIFE ? 1 : Level.datas[sel].lives),
						mode == ZMDMapManager.MODE_ENDLESS ? "--" : "" + Level.datas[sel].waves, Lan.difficulty[diff] };
				for (int k = 0; k < 4; k++)
					text(g, Lan.levelInfoTypes[k] + " " + v[k], b[k + 1].x, b[k + 1].centerY(), Graphics.LEFT | Graphics.VCENTER, 18, 0xffffffff);
				for (int k = 0; k < 3; k++) {
					// The current mode and difficulty keep the selected look, so each group reads
					// as a radio choice.
					button(g, b[5 + k], SMALL, mode == k || pressed == 5 + k ? 1 : 0, Lan.mode[k], 16);
					button(g, b[8 + k], SMALL, diff == k || pressed == 8 + k ? 1 : 0, Lan.difficulty[k], 16);
				}
				button(g, b[11], SMALL, pressed == 11 ? 1 : 0, Lan.start, 18);
				button(g, b[12], SMALL, pressed == 12 ? 1 : 0, Lan.back, 18);
			}
			break;
		case LAB:
			for (int i = 0; i < 10; i++) {
				// The selected item shows the selected look. Locked turrets show off, unless
				// pressed.
				button(g, a[i], ITEM, i == item || p == i ? 1 : i < Statics.TOWER_SUM && !weaponUnlock[i] ? 2 : 0, null, 0);
				// Items 6 to 9 use upgradeName from index 3 on. Its first two entries label turret
				// power and range.
				text(g, i < Statics.TOWER_SUM ? Lan.turretName[i] : Lan.upgradeName[i - 3], a[i].centerX(), a[i].centerY() - 10, center, 13,
						0xffffffff);
				text(g, shopItemsLevel[i] + "/" + MAX, a[i].centerX(), a[i].centerY() + 13, center, 13, 0xffffffff);
			}
			CollisionArea box = a[14];
			int lv = shopItemsLevel[item], price = price(item);
			boolean locked = item < Statics.TOWER_SUM && !weaponUnlock[item];
			text(g, item < Statics.TOWER_SUM ? Lan.turretName[item] : Lan.upgradeName[item - 3], box.x + 12, box.y + 10, Graphics.LEFT
					| Graphics.TOP, 24, 0xffffff00);
			// Turret 2 reads rows 4 and 5, and item 7 reads row 13. Each line shows the current
			// value and, below MAX, the next one.
			int[] rows = item < Statics.TOWER_SUM ? new int[] { item * 2, item * 2 + 1 } : new int[] { item + 6 };
			for (int k = 0; k < rows.length; k++)
				text(g, (item < Statics.TOWER_SUM ? Lan.upgradeName[k] : Lan.upgradeName[item - 3]) + ": " + value(rows[k], lv)
						+ (lv < MAX ? " > " + value(rows[k], lv + 1) : ""), box.x + 12, box.y + 52 + k * 28, Graphics.LEFT | Graphics.TOP, 18,
						0xffffffff);
			if (item >= SCORE_AWARD)
				para(g, Lan.upgradeDescription[item - SCORE_AWARD], box, 84);
			// Below max, the line shows "unlock" or the next level, then the price.
			text(g, price < 0 ? Lan.maxLevel : (locked ? Lan.unlock : Lan.unitLevel + (lv + 1)) + "  " + price + Lan.coins, box.x + 12,
					a[13].centerY(), Graphics.LEFT | Graphics.VCENTER, 18, 0xffffffff);
			button(g, a[13], SMALL, price < 0 ? 2 : p == 13 ? 1 : 0, price < 0 ? Lan.maxcoins : locked ? Lan.unlock : Lan.upgrade, 18);
			text(g, Lan.coinsGet + getPts(), a[15].right(), a[15].centerY(), Graphics.RIGHT | Graphics.VCENTER, 20, 0xffffff00);
			for (int i = 0; i < 3; i++)
				button(g, a[10 + i], SMALL, p == 10 + i ? 1 : 0, Lan.upgradeMenuStrs[i], 18);
			break;
		case SHOP:
			for (int i = 0; i < 8; i++) {
				button(g, a[i], PACK, p == i ? 1 : 0, null, 0);
				text(g, Lan.buyPoints[i], a[i].centerX(), a[i].centerY() - 12, center, 18, 0xffffffff);
				text(g, Lan.buyPointsPrice[i], a[i].centerX(), a[i].centerY() + 16, center, 16, 0xffffff00);
			}
			button(g, a[8], SMALL, p == 8 ? 1 : 0, Lan.back, 18);
			text(g, Lan.purchaseRemoveAd, a[9].centerX(), a[9].centerY(), center, 16, 0xffffffff);
			text(g, Lan.coinsGet + getPts(), a[10].centerX(), a[10].centerY(), center, 22, 0xffffff00);
			break;
		case MEDALS:
			for (int i = 0; i < achievePoints.length; i++)
				button(g, a[i], MEDAL, i == medal || p == i ? 1 : achieveUnlock[i] ? 0 : 2, "" + (i + 1), 16);
			para(g, Lan.medals[medal], a[33], 10);
			// The reward is shown in green once earned and in grey before.
			text(g, "+" + achievePoints[medal] + Lan.coins, a[33].right() - 10, a[33].bottom() - 8, Graphics.RIGHT | Graphics.BOTTOM, 18,
					achieveUnlock[medal] ? 0xff00ff00 : 0xffaaaaaa);
			button(g, a[32], SMALL, p == 32 ? 1 : 0, Lan.back, 18);
			break;
		case HELP:
			text(g, Lan.help[0] + " - " + Lan.helpNames[page] + "  " + (page + 1) + "/" + Lan.helpNames.length, a[3].centerX(),
					a[3].centerY(), center, 22, 0xffffff00);
			para(g, Lan.helpInfos[page], a[4], 10);
			// Previous is off on the first page and next is off on the last, which matches the
			// bounds act enforces.
			button(g, a[0], SMALL, page == 0 ? 2 : p == 0 ? 1 : 0, Lan.help[1], 18);
			button(g, a[1], SMALL, page == Lan.helpNames.length - 1 ? 2 : p == 1 ? 1 : 0, Lan.help[2], 18);
			button(g, a[2], SMALL, p == 2 ? 1 : 0, Lan.back, 18);
			break;
		}
	}
}
