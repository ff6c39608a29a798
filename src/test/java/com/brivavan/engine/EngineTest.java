/*
 * Tests engine pieces inside a running game: the cannon shell's smoke particle, camera pan, pinch
 * and HUD mapping, wrapped string drawing, map loading against the level paths, sprite action
 * playback and the sound player. start() launches the game with Gdx.input wrapped in a proxy that
 * keeps the InputProcessor passed to setInputProcessor, so the camera test can feed raw touches
 * straight to it. The tests run in name order, so the camera test runs while the cover still
 * shows. inMission() starts mission 0 only for the tests that need it, and the tests after that
 * share the mission.
 */
package com.brivavan.engine;

import static org.junit.Assert.*;

import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.math.Vector2;
import com.brivavan.GdxTest;
import com.brivavan.android.resource.SoundPlayer;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.j2me.lcdui.Font;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.zergmustdie.*;
import com.brivavan.zergmustdie.bullet.BigCannonBullet;
import com.brivavan.zergmustdie.def.Level;
import com.brivavan.zergmustdie.def.Paths;

import java.lang.reflect.Proxy;
import java.util.*;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** The camera test runs on the cover, before the first test that needs a mission starts one. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class EngineTest extends GameTest {
	/**
	 * Set only by the proxy in start(); drag and the camera test send their touches through it.
	 */
	static InputProcessor input;

	/** startGame(), keeping the input processor that the adapter gives libGDX. */
	@BeforeClass
	public static void start() throws Exception {
		GdxTest.setUp();
		final Input silent = Gdx.input;
		// Every other Input call goes on to the original object. setInputProcessor only stores its
		// argument, so touches reach the processor only from these tests.
		Gdx.input = (Input) Proxy.newProxyInstance(EngineTest.class.getClassLoader(), new Class[] { Input.class },
				(p, m, a) -> m.getName().equals("setInputProcessor") ? input = (InputProcessor) a[0] : m.invoke(silent, a));
		launch();
		finishLoading();
		// Set after loading, so a mission started later skips the tutorial.
		Statics.finishTutorial = true;
		Statics.GRAPHICS_LEVEL = Statics.HIGH;
	}

	static void inMission() {
		// Starts the mission only when the mission manager is not already current, then runs 300
		// frames so it is under way before the test looks at it.
		if (game.currSubSys != game.mm) {
			startMission(0, 0);
			frames(300);
		}
	}

	@Test
	public void bigCannonSmokeFreesTheShellOnceItsLastParticleIsGone() {
		BigCannonBullet b = BigCannonBullet.newObject(game.mm.map, 0, 50, -900, -900, 1, 10, null);
		// The new shell's particle is in the shared particle list as soon as the shell is made.
		assertTrue(ZMDMapManager.particles.contains(b.particle));
		b.execute();
		b.particle.onUpdate();
		assertTrue(b.isInUse());
		// One execute and one particle update leave the shell in use. Twenty more updates end the
		// particle, which releases the shell and leaves the list.
		for (int i = 0; i < 20; i++)
			b.particle.onUpdate();
		assertFalse(b.isInUse());
		assertFalse(ZMDMapManager.particles.contains(b.particle));
		// Once the particle is gone, a shell taken into use again stays in use after a further
		// update.
		b.setInUse(true);
		b.particle.onUpdate();
		assertTrue(b.isInUse());
	}

	@Test
	public void cameraPansInsideItsBoundsTwoFingersPinchAndWorldPointsMapToTheHUD() {
		game.mm.map.setViewport(0, 0, 1600, 960);
		game.mm.map.setForceMinRect(true);
		// With min rect forced on a 1600×960 world, the smallest pinch zoom is expected to be 0.5.
		assertEquals(0.5f, main.minPinchZoom, 0);
		main.setCameraPos(400, 240);
		// The camera moves against the finger. A (+600, +300) drag would take it to (-200, -60),
		// so it stays held at (400, 240). The later (-700, -400) drag moves it to (1100, 640),
		// which is inside the bounds.
		drag(0, 100, 100, 700, 400);
		assertEquals(new Vector2(400, 240), main.getCameraPos());
		drag(0, 700, 400, 0, 0);
		assertEquals(new Vector2(1100, 640), main.getCameraPos());
		main.pinchZoom = 2;
		// HUD x = 400 + (1200 - 1100) × 2 = 600, and HUD y = 240 + (640 - 640) × 2 = 240.
		assertEquals(new Vector2(600, 240), main.convertPt2HUD(1200, 640));
		main.pinchZoom = 1;
		main.targetPinchZoom = 1;
		// above the cover's buttons
		input.touchDown(100, 60, 0, 0);
		// Finger 0 holds still while finger 1 moves from 200 px to 400 px away from it. The
		// distance doubles, so the target zoom goes from 1 to 2.
		drag(1, 300, 60, 500, 60);
		input.touchUp(100, 60, 0, 0);
		assertEquals(2, main.targetPinchZoom, 1e-6);
	}

	/**
	 * One pointer goes down, makes a single drag event to the end point and lifts there.
	 */
	static void drag(int pointer, int x0, int y0, int x1, int y1) {
		input.touchDown(x0, y0, pointer, 0);
		input.touchDragged(x1, y1, pointer);
		input.touchUp(x1, y1, pointer, 0);
	}

	@Test
	public void drawStringWithSplitBreaksAnywhereOrAtSpaces() {
		final List<String> lines = new ArrayList<String>();
		// Records each drawn line as "text@y" instead of drawing it, so the test can compare the
		// wrapping.
		Graphics g = new Graphics() {
			@Override
			public void drawString(String s, float x, float y, int anchor) {
				lines.add(s + "@" + (int) y);
			}
		};
		// before glyphs exist a Latin character is half the size wide: 10 px
		g.setFont(new Font(20));
		// SPLIT_NONE draws "ab cd" (50 px) as one line, even though the width is only 25 px.
		assertEquals(1, ZMDGame.drawStringWithSplit(g, "ab cd", 0, 0, 0, 25, ZMDGame.SPLIT_NONE));
		// At 45 px only four 10 px characters fit, giving "abcd", "efgh" and "ij" at y 0, 20 and
		// 40.
		assertEquals(3, ZMDGame.drawStringWithSplit(g, "abcdefghij", 0, 0, 0, 45, ZMDGame.SPLIT_CHAR));
		// The break comes at the space first. "abcdefghij" is still too wide on its own, so it is
		// then split by characters.
		assertEquals(4, ZMDGame.drawStringWithSplit(g, "ab abcdefghij", 0, 0, 0, 45, ZMDGame.SPLIT_WORD));
		// "ab cd" is 50 px and fits in 55 px; the space and "efg" would not, so "efg" goes to the
		// next line.
		assertEquals(2, ZMDGame.drawStringWithSplit(g, "ab cd efg", 0, 0, 0, 55, ZMDGame.SPLIT_WORD));
		assertEquals(Arrays.asList("ab cd@0", "abcd@0", "efgh@20", "ij@40", "ab@0", "abcd@20", "efgh@40", "ij@60",
				"ab cd@0", "efg@20"), lines);
	}

	@Test
	public void mapLoadMakesThePathsRoadAndDropsTheLastRoles() {
		inMission();
		PMap map = game.mm.map;
		assertNotNull(map.roleList.start);
		// Every load, from level 20 down to 0, is expected to leave the role list empty.
		for (int l = 20; l >= 0; l--) {
			map.loadMap(Level.datas[l].mapName, -1, -1, false, true);
			assertNull(map.roleList.start);
			Set<Integer> road = new HashSet<Integer>();
			// Each path is flat x, y tile pairs. Each segment is walked one tile per step toward
			// its end, stepping diagonally while both coordinates differ. Each tile is stored as y
			// << 16 | x.
			for (int[] p : Paths.paths[l])
				for (int i = 2; i < p.length; i += 2)
					for (int x = p[i - 2], y = p[i - 1];; x += Integer.signum(p[i] - x), y += Integer.signum(p[i + 1] - y)) {
						road.add(y << 16 | x);
						if (x == p[i] && y == p[i + 1])
							break;
					}
			// Tiles on the road must not be buildable and all other tiles must be. The message
			// names the level and the tile.
			for (int y = 0; y < map.mapHeight; y++)
				for (int x = 0; x < map.mapWidth; x++)
					assertEquals(l + ":" + x + "," + y, !road.contains(y << 16 | x), map.isPassType(x, y, PMap.PASS_BUILD));
		}
	}

	@Test
	public void playerrPlaysAnActionItsLoopCountThenEnds() {
		Playerr p = new Playerr(Sys.spriteRoot + "Explo1");
		// Action 0 is set to play twice; 25 plays do not finish it.
		p.setAction(0, 2);
		for (int i = 0; i < 25; i++)
			p.playAction();
		assertFalse(p.isEnd());
		// This further play of action 0 with count 2 ends it, and it rests on frame 4.
		p.playAction(0, 2);
		assertTrue(p.isEnd());
		assertSame(p.getFrame(4), p.getCurrFrame());
		// With count -1, action 1 has not ended even after 100 plays.
		p.playAction(1, -1);
		for (int i = 0; i < 100; i++)
			p.playAction();
		assertFalse(p.isEnd());
		assertSame(p.getFrame(7), p.getCurrFrame());
	}

	@Test
	public void soundPlayerPlaysNamesWithOrWithoutTheRootAndNothingUnknown() {
		final List<String> log = new ArrayList<String>();
		ClassLoader cl = getClass().getClassLoader();
		// Logs the path of every sound loaded and returns a Sound whose every call logs its method
		// name. The add always returns true, so every call returns 0L.
		Gdx.audio = (Audio) Proxy.newProxyInstance(cl, new Class[] { Audio.class }, (p, m, a) -> {
			log.add(((FileHandle) a[0]).path());
			return Proxy.newProxyInstance(cl, new Class[] { Sound.class }, (q, n, b) -> log.add(n.getName()) ? 0L : 0L);
		});
		SoundPlayer.dispose();
		SoundPlayer.setMaxSndSum(8);
		// A bare name gets the sound root and ".ogg". A name that already has the root does not
		// get it twice. The log shows that "upgrade1" is neither loaded nor played.
		SoundPlayer.play("whosyourdaddy");
		SoundPlayer.play(Sys.soundRoot + "mission_fail");
		SoundPlayer.play("upgrade1");
		assertEquals(Arrays.asList(Sys.soundRoot + "whosyourdaddy.ogg", "play", Sys.soundRoot + "mission_fail.ogg", "play"),
				log);
	}
}
