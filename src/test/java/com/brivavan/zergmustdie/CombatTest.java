/*
 * Plays the first mission's combat through GameTest's touch helpers: building from HUD slots,
 * damage and slowing, kill rewards, upgrades and sales. start() opens mission 0 once and replaces
 * the cover's handler so that toasts land in a list. restart() runs before each test. It restarts
 * the mission from the in-game menu and stops waves by filling the handler's delays with -1. It
 * also resets the camera, unlocks every turret and clears the toasts, so each test begins from the
 * level's starting state. enemy() places an enemy whose path is its own tile and whose movement is
 * locked, so it stays in place for the turrets.
 */
package com.brivavan.zergmustdie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector2;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.map.sprite.Role;
import com.brivavan.zergmustdie.def.Enemys;
import com.brivavan.zergmustdie.def.TurretDef;
import com.brivavan.zergmustdie.enemy.BaseEnemy;
import com.brivavan.zergmustdie.lan.Lan;
import com.brivavan.zergmustdie.tower.BaseTurret;
import com.brivavan.zergmustdie.tower.MachineGunTurret;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The first mission: turrets built from the HUD slots, fighting enemies, upgraded
 * and sold from their panel, all through ZMDMain's touch hooks.
 */
public class CombatTest extends GameTest {
	private static ZMDMapManager mm;
	/**
	 * Shared by every test. restart() clears it so each test sees only its own toasts.
	 */
	private static final List<String> toasts = new ArrayList<String>();

	@BeforeClass
	public static void start() throws Exception {
		Statics.finishTutorial = true;
		startGame();
		startMission(0, 0);
		mm = game.mm;
		game.cover.handler = new ZMDHandlerAdapter() {
			public void showToast(String s) {
				toasts.add(s);
			}
		};
	}

	/**
	 * Restart from the in-game menu. The lab has unlocked every turret; no wave comes, so only a
	 * test's own enemies are on the map; the camera stands where the first frame clamps it.
	 */
	@Before
	public void restart() {
		// Menu button, then the restart item.
		tap(769, 436);
		tap(400, 154);
		Arrays.fill(mm.handler.delays, -1);
		main.setCameraPos(400, 240);
		Arrays.fill(game.cover.weaponUnlock, true);
		toasts.clear();
	}

	private static void tapMap(float wx, float wy) {
		// A world point goes through the camera to the HUD, and finger then presses and releases
		// there on both the HUD hook and the world hook.
		Vector2 p = main.convertPt2HUD(wx, wy);
		finger(0, p.x, p.y);
		finger(2, p.x, p.y);
	}

	/** Taps the turret, then its upgrade (side -1) or sell (side 1) button beside it. */
	private static void panel(BaseTurret t, int side) {
		tapMap(t.x + 31, t.y + 21);
		tapMap(t.x + side * 60, t.y);
	}

	/** An enemy held on the centre of tile (tx, ty), still on its way there. */
	private static BaseEnemy enemy(int id, int tx, int ty, float hp) {
		BaseEnemy e = BaseEnemy.getEnemy(id, mm.entity, mm.map);
		e.initHp(hp);
		// Tile centre: for tile (11, 5), x = 11.5 × tileW and y = 5.5 × tileH.
		e.setLocation((tx + 0.5f) * PMap.tileW, (ty + 0.5f) * PMap.tileH);
		// A one-point path packed as y << 16 + x, the same packing that build and Paths use.
		e.setPath(new int[] { (ty << 16) + tx });
		e.setMoveStyle(Role.MOVE_LOCKED);
		mm.map.addRole(e);
		return e;
	}

	@Test
	public void aBuildNeedsAnUnlockedAffordableSlotAndAnOpenTile() {
		float money = mm.money;
		BaseTurret t = build(0, 10, 4);
		assertTrue(t instanceof MachineGunTurret);
		money -= TurretDef.datas[0].buildMoney;
		assertEquals(money, mm.money, 0);
		assertEquals(1, mm.map.pass[4][10]); // a tower stands there
		// Building again on a taken tile adds nothing. The turret already there is returned and
		// buildTowers stays 1.
		assertSame(t, build(0, 10, 4));
		assertNull(build(0, 10, 8)); // road
		game.cover.weaponUnlock[1] = false;
		// A locked slot is refused with the unlockfirst toast, which is the only toast this test
		// expects.
		assertNull(build(1, 12, 4));
		assertEquals(Arrays.asList(Lan.unlockfirst), toasts);
		// One coin short of slot 2's price; the money must stay unchanged.
		mm.money = money = TurretDef.datas[2].buildMoney - 1;
		assertNull(build(2, 12, 4)); // too poor: the press is ignored
		assertEquals(money, mm.money, 0);
		assertEquals(1, mm.buildTowers);
		assertEquals(1, toasts.size());
	}

	@Test
	public void eachTurretKindHurtsAnEnemyInRangeAndNotOneOutside() {
		mm.money = 5000;
		for (int id = 0; id < 6; id++) {
			BaseTurret t = build(id, 10, 4);
			// The enemies have 1e6 hp so that no turret kills them within 250 frames.
			BaseEnemy near = enemy(3, 11, 5, 1e6f);
			BaseEnemy far = enemy(3, 16, 0, 1e6f); // first in map order
			frames(250);
			String kind = t.bean.name;
			assertTrue(kind, near.hp < near.maxHp);
			assertEquals(kind, far.maxHp, far.hp, 0);
			// the EMP alone slows, by its slowEff
			assertEquals(kind, id == 4 ? near.speed * t.bean.slowEff[0] : near.speed, near.getSpeed(), 0);
			assertEquals(kind, far.speed, far.getSpeed(), 0);
			mm.map.roleList.remove(near);
			mm.map.roleList.remove(far);
			panel(t, 1); // sold: the tile takes the next kind once its shots are spent
			// Gives the sale time to finish before the next kind is built on the same tile.
			frames(30);
		}
	}

	@Test
	public void aKillPaysMoneyAndScoreOnceAndABossDropsItsExtraMoney() {
		BaseTurret t = build(0, 10, 4);
		float money = mm.money;
		int score = mm.score;
		// A boss with 1 hp dies on the first hit. The loop stops as soon as it dies, after at most
		// 150 frames.
		BaseEnemy boss = enemy(6, 11, 5, 1);
		for (int i = 0; i < 150 && !boss.die; i++)
			frames(1);
		assertTrue(boss.die);
		assertEquals(1, ZMDMapManager.pickableHUD.size()); // the picked coin flies to the HUD
		frames(60);
		assertTrue(ZMDMapManager.pickableHUD.isEmpty());
		// The kill pays the enemy's money plus the boss's extraMoney, and the turret gains exp
		// equal to that money value.
		assertEquals(money + Enemys.datas[6].money + boss.extraMoney, mm.money, 0);
		assertEquals(score + Enemys.datas[6].score, mm.score);
		assertEquals(Enemys.datas[6].money, t.exp);
	}

	@Test
	public void upgradesAndSalesFollowTheirPrices() {
		mm.money = 5000;
		BaseTurret t = build(0, 10, 4);
		int[] up = t.bean.money;
		float money = mm.money;
		t.addExp(1000); // a veteran of many kills is still bought level 1 first
		// levels 1 and 2, exp levels 1 to 3, then a maxed turret refuses
		for (int n = 1; n <= 6; n++) {
			frames(40);
			panel(t, -1);
			// n = 1 and 2 pay up[0] and up[1] for the levels. n = 3 to 5 pay up[2] ×
			// expPrice[1..3] for the exp levels. n = 6 pays nothing.
			money -= n > 5 ? 0 : n <= 2 ? up[n - 1] : up[2] * t.expPrice[n - 2];
			assertEquals(money, mm.money, 0);
		}
		assertEquals(2, t.level);
		assertEquals(3, t.expLevel);
		panel(t, 1);
		// The sale refunds half the build price and half of each level price. The exp upgrades are
		// not refunded.
		money += t.bean.buildMoney / 2 + up[0] / 2 + up[1] / 2;
		assertEquals(money, mm.money, 0);
		assertEquals(PMap.PASS_BUILD, mm.map.pass[4][10]);
		frames(30);
		// upgrade all: turrets in map order while money lasts; the sold turret's tile builds again
		BaseTurret a = build(0, 10, 4);
		BaseTurret b = build(0, 12, 4);
		assertNotSame(t, a);
		frames(40);
		// Enough for one first-level upgrade but not two. The upgrade-all button at (44, 265)
		// upgrades a, which comes first in map order, and leaves b.
		mm.money = money = 2 * up[0] - 1;
		finger(0, 44, 265);
		finger(2, 44, 265);
		assertEquals(1, a.level);
		assertEquals(0, b.level);
		assertEquals(money - up[0], mm.money, 0);
		// built while paused: sold back in full
		mm.money = money = 1000;
		// The pause button.
		finger(0, 712, 436);
		finger(2, 712, 436);
		// Built and sold while paused, so the 1000 coins must come back exactly.
		panel(build(0, 14, 4), 1);
		assertEquals(money, mm.money, 0);
	}
}
