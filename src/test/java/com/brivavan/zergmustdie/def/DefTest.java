/*
 * Loads the shipped turret, enemy and level tables through their own load methods after the
 * handler's init, then checks their counts and basic values. Each turret's sprite must exist under
 * Sys.spriteRoot, and each level's map must exist under Sys.mapRoot. Every level entrance must
 * start and end where its path in Paths does.
 */
package com.brivavan.zergmustdie.def;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.brivavan.GdxTest;
import com.brivavan.engine.Sys;
import com.brivavan.zergmustdie.ZMDHandlerAdapter;

import org.junit.Test;

public class DefTest {

	/** As ZMDGame's static block, after the language and root calls of the handler's init. */
	@Test
	public void theShippedDefinitionsLoadAndLevelEntrancesFollowThePaths() throws Exception {
		GdxTest.setUp();
		new ZMDHandlerAdapter().init();
		// Clearing the tables first means that a table present afterwards came from these load
		// calls, not from an earlier test or class initialisation.
		TurretDef.datas = null;
		Enemys.datas = null;
		Level.datas = null;
		TurretDef.load();
		Enemys.load();
		Level.load();

		assertEquals(6, TurretDef.datas.length);
		for (TurretDef.TowerBean t : TurretDef.datas) {
			// Only the entries at index 2 of the attack and delay arrays are checked; the failure
			// message for the sprite check is the anim name.
			assertTrue(t.buildMoney > 0 && t.maxatt[2] >= t.minatt[2] && t.delay[2] > 0);
			assertTrue(t.anim, Gdx.files.internal(Sys.spriteRoot + t.anim + ".spr").exists());
		}
		assertEquals(10, Enemys.datas.length);
		for (Enemys.EnemyBean e : Enemys.datas)
			// EnemyHandler divides by the speed
			assertTrue(e.hp > 0 && e.speed > 0 && e.score > 0);
		assertEquals(21, Level.datas.length);
		for (int l = 0; l < 21; l++) {
			Level.LevelBean b = Level.datas[l];
			assertTrue(b.mapName, b.waves > 0 && Gdx.files.internal(Sys.mapRoot + b.mapName + ".txt").exists());
			// One entrance per path: level l has as many born and target points as Paths.paths[l]
			// has paths.
			assertEquals(Paths.paths[l].length, b.bornX.length);
			for (int e = 0; e < b.bornX.length; e++) {
				int[] p = Paths.paths[l][e];
				int n = p.length;
				// A path is a flat run of x,y pairs, so the path {3,0, 3,5, 9,5} gives n = 6 and
				// must match "3,0 9,5", its born point then its target point.
				assertEquals("level " + l + " entrance " + e, p[0] + "," + p[1] + " " + p[n - 2] + "," + p[n - 1],
						b.bornX[e] + "," + b.bornY[e] + " " + b.targetX[e] + "," + b.targetY[e]);
			}
		}
	}
}
