/*
 * Plays mission 0 through ZMDMain's hooks. Every test calls mission() or startGame(), which
 * launches a new game, so no state carries over except the static mm and said, which those calls
 * and the tests set again. enemy() gives the first live enemy in role-list order. untilEnemy()
 * runs up to 500 frames waiting for one. killUntil() kills every enemy before each frame, as a
 * turret would, until the mission finishes, the wave index is reached or 30000 frames pass. walk()
 * measures how far an enemy moves in x over some frames, which is how the tests check game speed,
 * and field() reads private ZMDMapManager fields by reflection.
 */
package com.brivavan.zergmustdie;

import static com.brivavan.zergmustdie.ZMDMapManager.*;
import static org.junit.Assert.*;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.math.Vector2;
import com.brivavan.android.StageApplicationAdapter;
import com.brivavan.engine.Global;
import com.brivavan.engine.Sys;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.map.sprite.Role;
import com.brivavan.zergmustdie.def.Level;
import com.brivavan.zergmustdie.def.LevelData;
import com.brivavan.zergmustdie.def.Paths;
import com.brivavan.zergmustdie.enemy.ArrowGo;
import com.brivavan.zergmustdie.enemy.BaseEnemy;
import com.brivavan.zergmustdie.lan.CN_ZH;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.junit.Test;

/** A mission of level 0 played through ZMDMain's hooks, each test from a fresh start. */
public class MissionTest extends GameTest {
	private static ZMDMapManager mm;
	private static String said;

	/** Level 0 on easy in the given mode, past the tutorial. */
	private static void mission(int mode) throws Exception {
		Statics.finishTutorial = true;
		startGame();
		startMission(0, 0, mode, 0);
		mm = game.mm;
	}

	private static BaseEnemy enemy() {
		// Dead enemies still in the list are skipped because their hp is not above 0.
		for (Role r = mm.map.roleList.start; r != null; r = r.next)
			if (r instanceof BaseEnemy && ((BaseEnemy) r).hp > 0)
				return (BaseEnemy) r;
		return null;
	}

	private static BaseEnemy untilEnemy() {
		for (int f = 0; f < 500 && enemy() == null; f++)
			game.logic();
		return enemy();
	}

	/** Plays, killing every enemy as a turret would, until the mission ends or wave `wave` starts. */
	private static void killUntil(int wave) {
		for (int f = 0; f < 30000 && !mm.finished && mm.handler.wave < wave; f++) {
			for (Role r = mm.map.roleList.start; r != null; r = r.next)
				if (r instanceof BaseEnemy)
					((BaseEnemy) r).hurt(((BaseEnemy) r).hp, false);
			game.logic();
		}
	}

	/** Pixels the enemy walks in n frames. */
	private static float walk(BaseEnemy e, int n) {
		float x = e.x;
		frames(n);
		// Only x is measured, so the result is the pixels moved along x.
		return e.x - x;
	}

	private static Object field(String name) throws Exception {
		java.lang.reflect.Field f = ZMDMapManager.class.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(mm);
	}

	/** A wave comes out of its entrance, walks its whole path and takes the crystals. */
	@Test
	public void aWaveWalksItsPathToTheCrystalsThenTheNextComes() throws Exception {
		mission(MODE_CLASSIC);
		Level.LevelBean lv = Level.datas[0];
		// Each life is one crystal.
		assertEquals(lv.lives, ZMDMap.crystalSum);
		// before the enemies, the wave's ArrowGo walks its entrance's path from Paths, facing the
		// way it goes even on a tick that ends its straight move
		Set<String> arrow = new HashSet<String>();
		Map<Role, float[]> last = new HashMap<Role, float[]>();
		for (int f = 0; f < 500 && enemy() == null; f++) {
			for (Role r = mm.map.roleList.start; r != null; r = r.next)
				if (r instanceof ArrowGo) {
					arrow.add(Math.round(r.x) + "," + Math.round(r.y));
					float[] p = last.put(r, new float[] { r.x, r.y });
					// A move where exactly one coordinate changed is straight. The expected
					// direction is 3 for right, 2 for left, 0 when y grows and 1 when y shrinks.
					if (p != null && (p[0] == r.x) != (p[1] == r.y))
						assertEquals(p[1] == r.y ? (r.x > p[0] ? 3 : 2) : (r.y > p[1] ? 0 : 1), r.getDirect());
				}
			game.logic();
		}
		// Each path point is packed y << 16 | x. The arrow must have passed the pixel centre of
		// every tile of entrance 0's path.
		for (int p : Paths.getPaths(0, 0))
			assertTrue(arrow.contains((p & 0xffff) * PMap.tileW + PMap.tileW / 2 + "," + ((p >> 16) * PMap.tileH + PMap.tileH / 2)));
		BaseEnemy first = untilEnemy();
		// The first enemy appears at the centre of born tile 0.
		assertEquals(PMap.tileW * lv.bornX[0] + PMap.tileW / 2, first.x, 0);
		assertEquals(PMap.tileH * lv.bornY[0] + PMap.tileH / 2, first.y, 0);
		Set<BaseEnemy> wave = new HashSet<BaseEnemy>();
		int crystals = 0;
		// Stops when the wave reports, or after 9000 frames. Each newly seen enemy adds the
		// crystals it carries.
		for (int f = 0; f < 9000 && mm.handler.reportWave == 0; f++) {
			BaseEnemy e = enemy();
			if (e != null && wave.add(e))
				crystals += e.crystalSum;
			game.logic();
		}
		assertEquals(mm.handler.total, wave.size());
		for (BaseEnemy e : wave)
			assertEquals(Paths.getPaths(0, e.entrance).length, e.points);
		assertNull(enemy());
		assertEquals(lv.lives - crystals, mm.life);
		// The next wave starts on exactly the 45th frame after the report.
		frames(44);
		assertEquals(0, mm.handler.wave);
		frames(1);
		assertEquals(1, mm.handler.wave);
	}

	/** The last wave wins a star, its coins and the next level, then level select. */
	@Test
	public void theLastWaveWinsAndTheFinishPanelLeadsToTheNextLevel() throws Exception {
		mission(MODE_CLASSIC);
		ZMDCover cover = game.cover;
		boolean[] had = cover.achieveUnlock.clone();
		int coins = cover.point.getValue();
		// 99 is past every wave, so only the mission's end stops the loop.
		killUntil(99);
		assertTrue(mm.win);
		assertEquals(FINISH, mm.state);
		assertEquals(Level.datas[0].waves - 1, mm.handler.wave);
		assertEquals(1, cover.stars[0]);
		assertTrue(cover.levelOpen[1]);
		assertEquals(200, mm.pointReward);
		for (int i = 0; i < had.length; i++)
			if (!had[i] && cover.achieveUnlock[i])
				coins += ZMDCover.achievePoints[i];
		// Coins are the starting coins, plus newly unlocked medals, plus the 200 reward, plus
		// score / 10000.
		assertEquals(coins + 200 + mm.score / 10000, cover.point.getValue());
		// The finish panel's button leads to level select. Mission 2 and start follow.
		tap(400, 425);
		assertSame(cover, game.currSubSys);
		tap(189, 135);
		tap(550, 375);
		finishLoading();
		assertEquals(1, mm.level);
	}

	/** Endless mode goes past the last wave; single life loses at the first crystal. */
	@Test
	public void endlessNeverEndsAndSingleLifeLosesAtTheFirstCrystal() throws Exception {
		mission(MODE_ENDLESS);
		killUntil(Level.datas[0].waves);
		assertEquals(Level.datas[0].waves, mm.handler.wave);
		assertFalse(mm.finished);
		// past wave 80 the wave's normal type comes twice, even on level 0's single path
		mm.handler.getEnemyId(85);
		java.lang.reflect.Field ids = EnemyHandler.class.getDeclaredField("e_ids");
		ids.setAccessible(true);
		int normal = 0;
		for (int id : (int[]) ids.get(mm.handler))
			if (id == LevelData.enemyOrders[0][86 % 10])
				normal++;
		assertEquals(2, normal);

		// A fresh single-life mission with one crystal. No turrets are built, so the first enemy
		// through ends it.
		mission(MODE_SINGLELIFE);
		assertEquals(1, ZMDMap.crystalSum);
		for (int f = 0; f < 9000 && !mm.finished; f++)
			game.logic();
		assertEquals(0, mm.life);
		assertFalse(mm.win);
		assertEquals(FINISH, mm.state);
		assertEquals(0, game.cover.stars[0]);
		assertFalse(game.cover.levelOpen[1]);
	}

	/** The charged stopwatch, released on the map, burns what is under it for 300 frames. */
	@Test
	public void theLaserStrikeBurnsWhatIsUnderIt() throws Exception {
		mission(MODE_CLASSIC);
		BaseEnemy e = untilEnemy();
		frames(100);
		// The enemy's position 61 frames ahead, where the strike is aimed.
		float[] at = e.getLocationNextStep(61);
		// Presses the stopwatch button, then releases on the HUD and the world at that position.
		main.pHUDTouchDown(613, 441, 0);
		Vector2 hud = StageApplicationAdapter.instance.convertPt2HUD(at[0], at[1]);
		main.pHUDTouchUp(hud.x, hud.y, 0);
		main.pTouchUp(at[0], at[1], 0);
		assertEquals(LASER, mm.state);
		frames(60);
		// For 60 frames nothing is hit. On the 61st the enemy under the beam dies.
		assertEquals(e.maxHp, e.hp, 0);
		frames(1);
		assertTrue(e.hp <= 0);
		frames(298);
		// LASER lasts 360 frames from the release: 60 before the burn and 300 of burn.
		assertEquals(LASER, mm.state);
		frames(1);
		assertEquals(NORMAL, mm.state);
	}

	/** The first kill unlocks its medal once: it slides in and pays its coins. */
	@Test
	public void aMedalSlidesInAndPaysItsCoinsOnce() throws Exception {
		mission(MODE_CLASSIC);
		int coins = game.cover.point.getValue();
		BaseEnemy e = untilEnemy();
		e.hurt(e.hp, false);
		frames(1);
		assertTrue(game.cover.achieveUnlock[29]);
		assertEquals(29, field("medalId"));
		// The first kill unlocks medal 29, which is then at slide state 2.
		assertEquals(2, field("medalState"));
		coins += ZMDCover.achievePoints[29];
		assertEquals(coins, game.cover.point.getValue());
		e = untilEnemy();
		e.hurt(e.hp, false);
		frames(1);
		// A second kill pays no more coins.
		assertEquals(coins, game.cover.point.getValue());
	}

	/** Speed-up, pause, screenshot, double tap, zoom buttons and keys, hide and show. */
	@Test
	public void theControlsChangeSpeedPauseShotAndZoom() throws Exception {
		mission(MODE_CLASSIC);
		// The speed button; this first tap doubles the speed.
		tap(760, 62);
		// Even doubled, no enemy shows for 95 frames, and the 96th frame has one.
		for (int f = 0; f < 95; f++) {
			assertNull(enemy());
			game.logic();
		}
		BaseEnemy e = enemy();
		// At normal speed an enemy walks 2.2 px a frame. Taps cycle the speed 2×, 3×, then back to
		// 1×.
		assertEquals(2 * 2.2f * 10, walk(e, 10), 0.01);
		tap(760, 62);
		assertEquals(3 * 2.2f * 10, walk(e, 10), 0.01);
		tap(760, 62);
		assertEquals(2.2f * 10, walk(e, 10), 0.01);
		// The pause button stops the enemy; a second tap resumes at 22 px in 10 frames.
		tap(712, 436);
		assertEquals(0, walk(e, 10), 0);
		tap(712, 436);
		assertEquals(22, walk(e, 10), 0.01);

		// Keeps the screenshot name instead of taking a picture.
		main.handler = new ZMDDesktop() {
			public void makeScreenShot(String name) {
				said = name;
			}
		};
		tap(44, 85);
		assertTrue(said.startsWith("brivavan/zmd2/capture/cap_"));
		// Taking the shot also leaves the game paused.
		assertEquals(0, walk(e, 10), 0);

		StageApplicationAdapter adapter = StageApplicationAdapter.instance;
		// Taps at the centre alternate the target zoom: 1, the minimum, then 1 again.
		tap(400, 240);
		assertEquals(1, adapter.targetPinchZoom, 0);
		tap(400, 240);
		assertEquals(adapter.minPinchZoom, adapter.targetPinchZoom, 0);
		tap(400, 240);
		assertEquals(1, adapter.targetPinchZoom, 0);
		// 's' adds 0.1. Twenty 'w' presses go down to the minimum zoom and stay there.
		main.pKeyTyped('s');
		assertEquals(1.1f, adapter.targetPinchZoom, 1e-6);
		for (int i = 0; i < 20; i++)
			main.pKeyTyped('w');
		assertEquals(adapter.minPinchZoom, adapter.targetPinchZoom, 0);
		// The zoom field is 2 while (44, 145) is held, 1 while (44, 205) is held, and 0 after
		// release.
		main.pHUDTouchDown(44, 145, 0);
		assertEquals(2, field("zoom"));
		main.pHUDTouchUp(44, 145, 0);
		main.pHUDTouchDown(44, 205, 0);
		assertEquals(1, field("zoom"));
		main.pHUDTouchUp(44, 205, 0);
		assertEquals(0, field("zoom"));

		// (34, 422) hides the menu and the controls; (34, 464) shows the controls again.
		tap(34, 422);
		assertTrue(mm.menuHide);
		assertFalse(mm.showControls);
		tap(34, 464);
		assertTrue(mm.showControls);
	}

	/** The menu button freezes the mission; each item does its work. */
	@Test
	public void theMenuSavesTogglesSoundShowsHelpRestartsAndQuits() throws Exception {
		mission(MODE_CLASSIC);
		BaseEnemy e = untilEnemy();
		tap(769, 436);
		assertEquals(MENU, mm.state);
		// While the menu is open the enemy does not move.
		assertEquals(0, walk(e, 10), 0);
		boolean sound = Global.enableSound, music = Global.mainSound;
		// Sound and music switches, each tapped again below to restore them.
		tap(335, 374);
		tap(465, 374);
		assertEquals(!sound, Global.enableSound);
		assertEquals(!music, Global.mainSound);
		tap(335, 374);
		tap(465, 374);
		// Save writes the level record under REC_PATH and lets the cover continue.
		tap(400, 206);
		assertTrue(Gdx.files.external(ZMDMain.REC_PATH + Statics.levelRecName).exists());
		assertTrue(game.cover.couldContinue);
		// Resume goes back to normal play at normal speed.
		tap(400, 102);
		assertEquals(NORMAL, mm.state);
		assertEquals(22, walk(e, 10), 0.01);

		tap(769, 436);
		// Help opens the tutorial. Closing it with the flag cleared sets finishTutorial again.
		tap(400, 258);
		assertEquals(TUTORIAL, mm.state);
		Statics.finishTutorial = false;
		tap(400, 284);
		assertEquals(NORMAL, mm.state);
		assertTrue(Statics.finishTutorial);

		// Money is zeroed so the restart can be seen restoring the level's starting money.
		mm.money = 0;
		tap(769, 436);
		tap(400, 154);
		assertEquals(NORMAL, mm.state);
		assertNull(enemy());
		assertEquals(Level.datas[0].money, mm.money, 0);
		assertEquals(0, mm.handler.wave);

		tap(769, 436);
		// Quit returns to the cover.
		tap(400, 310);
		assertSame(game.cover, game.currSubSys);
	}

	/** The first mission starts frozen in the tutorial; next, back, and the end is saved. */
	@Test
	public void theFirstMissionTeachesUntilDoneAndSavesIt() throws Exception {
		startGame();
		Statics.finishTutorial = false;
		startMission(0, 0);
		mm = game.mm;
		assertEquals(TUTORIAL, mm.state);
		// Frozen in the tutorial, 300 frames bring no enemy.
		frames(300);
		assertNull(enemy());
		tap(490, 232);
		// Two taps on next reach a page that hides the controls. Back at (310, 232) shows them
		// again.
		tap(490, 232);
		assertFalse(mm.showControls);
		tap(310, 232);
		assertTrue(mm.showControls);
		for (int i = 0; i < 3; i++)
			tap(490, 232);
		assertEquals(TUTORIAL, mm.state);
		// After three more taps on next, this one ends the tutorial.
		tap(490, 232);
		assertEquals(NORMAL, mm.state);
		assertTrue(Statics.finishTutorial);
		Statics.finishTutorial = false;
		// A new cover is made with the flag cleared; the check below expects finishTutorial to be
		// true again.
		new ZMDCover(game);
		assertTrue(Statics.finishTutorial);
	}

	/** BACK toggles the menu, N/M change level, H/X/Z/V/F speed, B pauses, the sequence. */
	@Test
	public void keysDriveMenuLevelSpeedAndPause() throws Exception {
		mission(MODE_CLASSIC);
		main.pKeyUp(Keys.BACK);
		assertEquals(MENU, mm.state);
		main.pKeyUp(Keys.BACK);
		assertEquals(NORMAL, mm.state);
		main.pKeyUp(Keys.N);
		assertEquals(1, mm.level);
		assertEquals(Level.datas[1].money, mm.money, 0);
		main.pKeyUp(Keys.M);
		assertEquals(0, mm.level);

		BaseEnemy e = untilEnemy();
		main.pKeyUp(Keys.H);
		// H sets double speed: 4.4 px a frame.
		assertEquals(2 * 2.2f, walk(e, 1), 0.01);
		tap(760, 62);
		// After a tap on the speed button, each key sets its step count per frame.
		int[] keys = { Keys.X, Keys.Z, Keys.V, Keys.F };
		int[] steps = { 4, 16, 32, 320 };
		for (int i = 0; i < keys.length; i++) {
			main.pKeyUp(keys[i]);
			assertEquals(steps[i] * 2.2f, walk(e, 1), 0.01);
		}
		main.pKeyUp(Keys.B);
		assertEquals(0, walk(e, 1), 0);

		// BACK, then eight MENU and BACK pairs; afterwards the money is expected to be 1000000.
		main.pKeyUp(Keys.BACK);
		for (int i = 0; i < 8; i++) {
			main.pKeyUp(Keys.MENU);
			main.pKeyUp(Keys.BACK);
		}
		assertEquals(1000000, mm.money, 0);
	}

	/** The desktop picks CN_ZH and the mission speaks it. */
	@Test
	public void theMissionSpeaksTheLanguagePicked() throws Exception {
		mission(MODE_CLASSIC);
		game.cover.handler = new ZMDDesktop() {
			public void showToast(String s) {
				said = s;
			}
		};
		// The desktop starts with language 1, CN_ZH.
		assertEquals(1, Sys.lan);
		// Slot 1 (x = 105 + 78) is locked in a fresh game, so pressing it raises the unlockfirst
		// toast.
		tap(183, 436);
		assertEquals(CN_ZH.unlockfirst, said);
	}
}
