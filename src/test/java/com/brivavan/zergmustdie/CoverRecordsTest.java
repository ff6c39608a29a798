/*
 * Checks that the cover's user and shop records and the mission saves survive a fresh launch over
 * the same records folder. restart() runs launch and finishLoading again, which makes new main and
 * game objects, so each test reads game.cover again afterwards. The record tests change values,
 * save them and then overwrite the in-memory copies before restarting. Because of that, a check
 * can pass only if the value was read back from the record. The continue tests save a mission,
 * from the menu or at a wave checkpoint, and compare it after the continue.
 */
package com.brivavan.zergmustdie;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.brivavan.engine.Global;

import com.brivavan.engine.map.sprite.Role;
import com.brivavan.zergmustdie.enemy.BaseEnemy;
import com.brivavan.zergmustdie.tower.BaseTurret;

import org.junit.BeforeClass;
import org.junit.Test;

/** Records and continued games across program starts over one records folder. */
public class CoverRecordsTest extends GameTest {

	@BeforeClass
	public static void start() throws Exception {
		startGame();
		Statics.finishTutorial = true;
	}

	/** The program starts again as ZMDDesktop does, over the same records. */
	static void restart() {
		launch();
		finishLoading();
	}

	@Test
	public void userAndShopRecordsSurviveARestart() {
		ZMDCover c = game.cover;
		// Holds the value the sound switch will have after the tap below, which also writes the
		// user record.
		boolean sound = !Global.enableSound;
		tap(50, 438); // the sound switch saves the user record
		c.point.addValue(1234.5f);
		c.shopItemsLevel[ZMDCover.MORE_MONEY] = 2;
		c.weaponUnlock[4] = true;
		c.saveShopRMS();
		c.levelOpen[5] = true;
		c.stars[2] = 3;
		c.achieveUnlock[20] = true;
		// Beyond the int range, so allScore must come back with all 64 bits.
		c.allScore = 5000000000L;
		c.allKilled = 77;
		Statics.adRemoved = true;
		Statics.lastShowRateDate = 12345;
		c.saveUserRMS();
		int first = Statics.firstPlayDate, pts = c.getPts();
		// Overwritten in memory so that only values read back from the records can pass the checks
		// below.
		Global.enableSound = !sound;
		Statics.adRemoved = Statics.finishTutorial = false;
		Statics.firstPlayDate = Statics.lastShowRateDate = 0;
		restart();
		c = game.cover;
		assertEquals(sound, Global.enableSound);
		assertTrue(Statics.adRemoved && Statics.finishTutorial);
		assertEquals(first, Statics.firstPlayDate);
		assertEquals(12345, Statics.lastShowRateDate);
		assertTrue(c.levelOpen[5] && c.achieveUnlock[20] && c.weaponUnlock[4]);
		assertEquals(3, c.stars[2]);
		assertEquals(5000000000L, c.allScore);
		assertEquals(77, c.allKilled);
		assertEquals(pts, c.getPts());
		// Only the MORE_MONEY entry, index 8 here, was set.
		assertArrayEquals(new int[] { 0, 0, 0, 0, 0, 0, 0, 0, 2, 0 }, c.shopItemsLevel);
		// Resets the ad flag and flips sound back for the tests that follow.
		Statics.adRemoved = false;
		tap(50, 438);
	}

	@Test
	public void continueRestoresTheGameSavedFromTheMenu() {
		startMission(0, 0, ZMDMapManager.MODE_ENDLESS, 2); // hard
		int lives = game.mm.life;
		// Runs until an enemy reaches the crystals and a life is lost.
		while (game.mm.life == lives) // an enemy gets through
			game.logic();
		main.setCameraPos(400, 240);
		build(0, 3, 3);
		String roles = roles();
		assertTrue(roles.contains("MachineGunTurret") && roles.contains("BaseEnemy"));
		// Menu, save, main menu, back from level select, then continue from the cover.
		tap(769, 436);
		tap(400, 206); // save
		tap(400, 310);
		tap(90, 440);
		tap(400, 132); // continue
		finishLoading();
		assertSame(game.mm, game.currSubSys);
		assertEquals(ZMDMapManager.MODE_ENDLESS, game.mm.mode);
		assertEquals(2, game.mm.diff);
		assertEquals(lives - 1, game.mm.life);
		// The turrets and enemies are compared by kind and exact position.
		assertEquals(roles, roles());
		CoverTest.quit();
	}

	/** The turrets and enemies on the map, by kind and place. */
	private static String roles() {
		StringBuilder sb = new StringBuilder();
		for (Role r = game.mm.map.roleList.start; r != null; r = r.next)
			if (r instanceof BaseTurret || r instanceof BaseEnemy)
				sb.append(r.getClass().getSimpleName()).append(' ').append(r.x).append(',').append(r.y).append(';');
		return sb.toString();
	}

	@Test
	public void continueAsksAndRestoresTheWaveCheckpointAfterARestart() {
		startMission(0, 0);
		while (game.mm.handler.wave < 1) // the first wave passes: its checkpoint is saved
			game.logic();
		float money = game.mm.money;
		int life = game.mm.life;
		// Only the automatic wave checkpoint exists here; nothing was saved from the menu.
		restart();
		tap(400, 132); // continue asks
		assertSame(game.cover, game.currSubSys);
		tap(290, 300); // yes
		finishLoading();
		assertSame(game.mm, game.currSubSys);
		assertEquals(1, game.mm.handler.wave);
		assertEquals(life, game.mm.life);
		assertEquals(money, game.mm.money, 0);
		CoverTest.quit();
	}
}
