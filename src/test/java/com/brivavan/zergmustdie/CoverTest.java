/*
 * Drives the cover's screens by HUD taps and reads its private fields by reflection. Desk replaces
 * the desktop handler on both main and the cover. It appends every toast, shop dialog and first
 * confirm-dialog string to said and holds the ad switch, so tests can compare said with Lan
 * strings. mainMenu() returns to state 0 and resets said and ads before each test. quit() takes a
 * started mission back to the cover so that later tests begin there.
 */
package com.brivavan.zergmustdie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.brivavan.engine.Global;
import com.brivavan.zergmustdie.lan.Lan;

import java.util.Arrays;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** The cover's screens, played by HUD taps (areas of UI_Cover / UI_CoverLevel around (400, 240)). */
public class CoverTest extends GameTest {

	/** The desktop handler, noting what the cover and the promotion panel ask of it. */
	static class Desk extends ZMDDesktop {
		String said = "";
		boolean ads = true;

		public void showToast(String s) { said += s; }
		public void showEnterShopDialog(String s) { said += s; }
		/**
		 * Only the first string of a confirm dialog is kept.
		 */
		public void showConfirmDialog(String... s) { said += s[0]; }
		public void setEnableAdRequest(boolean e) { ads = e; }
		public boolean isAdEnabled() { return ads; }
	}

	static Desk desk = new Desk();

	@BeforeClass
	public static void start() throws Exception {
		startGame();
		main.handler = game.cover.handler = desk;
		Statics.finishTutorial = true;
	}

	@Before
	public void mainMenu() {
		game.cover.setState(0, false);
		desk.said = "";
		desk.ads = true;
	}

	/** The cover's private screen state (0 main, 1 medals, 2 lab, 3 help, 4 levels, 5 shop) and the like. */
	static int get(String field) throws Exception {
		java.lang.reflect.Field f = ZMDCover.class.getDeclaredField(field);
		f.setAccessible(true);
		// getInt, so only int fields can be read this way.
		return f.getInt(game.cover);
	}

	/** In-game menu, main menu, then back from level select. */
	static void quit() {
		tap(769, 436);
		tap(400, 310);
		tap(90, 440);
	}

	@Test
	public void mainMenuOpensEachScreenAndContinueNeedsASave() throws Exception {
		tap(400, 132);
		assertSame(game.cover, game.currSubSys);
		assertEquals(0, get("state"));
		// The y positions of the medals, lab, help and levels buttons, which give states 1 to 4.
		// (90, 440) is back.
		float[] y = { 244, 300, 356, 188 };
		for (int s = 1; s <= 4; s++) {
			tap(400, y[s - 1]);
			assertEquals(s, get("state"));
			tap(90, 440);
			assertEquals(0, get("state"));
		}
		// Each switch is tapped once to check the flip, then again to restore it.
		boolean sound = Global.enableSound, music = Global.mainSound;
		tap(50, 438);
		tap(120, 438);
		assertEquals(!sound, Global.enableSound);
		assertEquals(!music, Global.mainSound);
		tap(50, 438);
		tap(120, 438);
	}

	@Test
	public void closedLevelsAndStarBlocksRefuse() {
		ZMDCover c = game.cover;
		// With no stars at all, mission 8's star block applies.
		Arrays.fill(c.stars, 0);
		c.levelOpen[1] = false;
		c.levelOpen[7] = true;
		tap(400, 188);
		tap(190, 136); // mission 2, not opened
		// The start button of the mission panel.
		tap(550, 376);
		tap(86, 228); // mission 8: 15 stars needed
		tap(550, 376);
		assertSame(game.cover, game.currSubSys);
		// Both refusals are noted, in order, and the cover stays current.
		assertEquals(Lan.finishprev + Lan.block1Stars, desk.said);
		// Fifteen stars on the first level alone are enough to meet the block.
		c.stars[0] = 15;
		tap(86, 228);
		tap(550, 376);
		assertSame(game.mm, game.currSubSys);
		assertEquals(7, game.mm.level);
		finishLoading();
		quit();
		Arrays.fill(c.stars, 0);
	}

	@Test
	public void labUnlocksAndUpgradesForCoinsAndMaxingATurretGivesItsMedal() {
		ZMDCover c = game.cover;
		// Zeroes the coins so the first unlock cannot be afforded.
		c.point.addValue(-c.getPts());
		tap(400, 300);
		tap(170, 88); // missile turret, locked
		tap(708, 340);
		assertFalse(c.weaponUnlock[1]);
		assertEquals(Lan.getMorePoint, desk.said);
		// Unlocking costs 300 and the first upgrade 150, which leaves 1550.
		c.point.addValue(2000);
		tap(708, 340);
		assertTrue(c.weaponUnlock[1]);
		tap(708, 340);
		assertEquals(1, c.shopItemsLevel[1]);
		assertEquals(2000 - 300 - 150, c.getPts());
		tap(68, 88); // machine gun: 100 + 200 + ... + 500 to the top level
		// Five upgrades take it to level 5; the sixth tap is refused at the top.
		for (int i = 0; i < 6; i++)
			tap(708, 340);
		assertEquals(5, c.shopItemsLevel[0]);
		assertTrue(c.achieveUnlock[0]);
		// 1550 - 1500 spent, plus medal 0's coins paid at the maximum level.
		assertEquals(1550 - 1500 + ZMDCover.achievePoints[0], c.getPts());
	}

	@Test
	public void coinShopPacksAddTheirPointsOnTheDesktop() throws Exception {
		ZMDCover c = game.cover;
		int pts = c.getPts();
		tap(400, 300);
		tap(400, 440);
		assertEquals(5, get("state"));
		tap(115, 160);
		tap(685, 260);
		// This pack tap on the desktop is expected to add 3000 and 300000 points.
		assertEquals(pts + 3000 + 300000, c.getPts());
		tap(90, 440);
		// Back from the shop returns to the lab (state 2), not to the main menu.
		assertEquals(2, get("state"));
	}

	@Test
	public void medalsScreenShowsTheTappedMedal() throws Exception {
		tap(400, 244);
		tap(718, 224); // medal 32
		assertEquals(31, get("medal"));
		tap(74, 80);
		// The tap at (74, 80) closes the medal view.
		assertEquals(0, get("medal"));
	}

	@Test
	public void helpPagesStopAtBothEnds() throws Exception {
		tap(400, 356);
		// Previous on page 0 stays on page 0.
		tap(390, 440);
		assertEquals(0, get("page"));
		for (int i = 0; i < 20; i++)
			tap(710, 440);
		assertEquals(Lan.helpNames.length - 1, get("page"));
		tap(390, 440);
		assertEquals(Lan.helpNames.length - 2, get("page"));
	}

	@Test
	public void moreGamesPanelTakesTouchesFirstAndTurnsAdsOff() {
		boolean sound = Global.enableSound;
		tap(400, 412);
		// Opening the panel turns ads off.
		assertFalse(desk.ads);
		tap(50, 438);
		// The panel takes this tap, so the sound switch beneath it is not flipped.
		assertEquals(sound, Global.enableSound);
		tap(665, 95); // close
		assertTrue(desk.ads);
		tap(50, 438);
		// After closing, the same tap reaches the sound switch; the next tap flips it back.
		assertEquals(!sound, Global.enableSound);
		tap(50, 438);
	}

	@Test
	public void rateIsAskedFromTheSecondDayAtMostEveryThirdDay() {
		// Whole days since the epoch in UTC, the unit firstPlayDate and lastShowRateDate are set
		// in.
		int today = (int) (System.currentTimeMillis() / 86400000L);
		Statics.firstPlayDate = today;
		Statics.lastShowRateDate = 0;
		game.cover.showRate();
		// On the first play day nothing is asked.
		assertEquals("", desk.said);
		Statics.firstPlayDate = today - 1;
		game.cover.showRate();
		assertFalse(desk.said.isEmpty());
		// Straight after asking, a second call (said cleared and not checked) is followed by a
		// case two days after the last ask, which must ask nothing. Three days after the last ask,
		// it asks again.
		desk.said = "";
		game.cover.showRate();
		Statics.lastShowRateDate = today - 2;
		game.cover.showRate();
		assertEquals("", desk.said);
		Statics.lastShowRateDate = today - 3;
		game.cover.showRate();
		assertFalse(desk.said.isEmpty());
	}
}
