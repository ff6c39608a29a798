/*
 * Keeps the one running game in static fields shared by every test of a class. startGame, or
 * launch followed by finishLoading, must run before any helper that reads game, and startMission
 * must run before build or any use of game.mm. All play goes through ZMDMain's hooks and
 * game.logic(), one frame a call. finger turns a HUD point into a world point using the camera and
 * the pinch zoom and calls both hooks, so one touch reaches HUD buttons and the map as it would on
 * screen.
 */
package com.brivavan.zergmustdie;

import com.badlogic.gdx.math.Vector2;
import com.brivavan.GdxTest;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.map.sprite.Role;
import com.brivavan.zergmustdie.tower.BaseTurret;

/**
 * Starts the game as ZMDDesktop does, without a window, and plays it through ZMDMain's touch and
 * key hooks.
 */
public abstract class GameTest {
	protected static ZMDMain main;
	protected static ZMDGame game;

	/** Starts on the loading screen; then the cover shows. */
	protected static void startGame() throws Exception {
		GdxTest.setUp();
		launch();
		finishLoading();
	}

	/** ZMDDesktop's start: the first frame's logic builds the cover behind the loading screen. */
	protected static void launch() {
		ZMDDesktop app = new ZMDDesktop();
		main = new ZMDMain(app, app);
		main.create();
		game = main.game;
		game.logic();
	}

	protected static void tap(float x, float y) {
		main.pHUDTouchDown(x, y, 0);
		main.pHUDTouchUp(x, y, 0);
	}

	/** One finger at HUD point (x, y), phase 0 down, 1 drag, 2 up: HUD hook, then world hook. */
	protected static void finger(int phase, float x, float y) {
		// The HUD centre (400, 240) is the camera position, and offsets shrink by the zoom. At
		// zoom 2, HUD x 600 is camera x + 100.
		float wx = main.camera.position.x + (x - 400) / main.pinchZoom;
		float wy = main.camera.position.y + (y - 240) / main.pinchZoom;
		if (phase == 0) {
			main.pHUDTouchDown(x, y, 0);
			main.pTouchDown(wx, wy, 0);
		} else if (phase == 1) {
			main.pHUDTouchDragged(x, y, 0);
			main.pTouchDragged(wx, wy, 0);
		} else {
			main.pHUDTouchUp(x, y, 0);
			main.pTouchUp(wx, wy, 0);
		}
	}

	/** Presses HUD slot i, drags onto tile (tx, ty), lets go; the turret standing there or null. */
	protected static BaseTurret build(int slot, int tx, int ty) {
		// Slot i sits at x = 105 + 78 × i on the bottom bar, so slot 2 is at x = 261.
		finger(0, 105 + 78 * slot, 436);
		Vector2 p = main.convertPt2HUD((tx + 0.5f) * PMap.tileW, (ty + 0.5f) * PMap.tileH);
		finger(1, p.x, p.y);
		finger(2, p.x, p.y);
		// Skips sold turrets that are still on the map, so a tile sold a moment ago reports only a
		// new turret.
		for (Role r = game.mm.map.roleList.start; r != null; r = r.next)
			if (r instanceof BaseTurret && r.xTile == tx && r.yTile == ty && !((BaseTurret) r).selled)
				return (BaseTurret) r;
		return null;
	}

	/** Loads what the loading screen would, one resource a call, as drawLoading does. */
	protected static void finishLoading() {
		// Twenty-five calls, i = 0, 4, …, 96.
		for (int i = 0; i < 100; i += 4)
			game.mm.loadResource();
		// Clearing these drops the loading screen, so the next frame runs the current subsystem.
		game.showLoading = false;
		game.loadingProgress = 0;
	}

	/** From the main menu: start game, mission, start (classic, easy), then the loading screen. */
	protected static void startMission(int row, int col) {
		startMission(row, col, 0, 0);
	}

	/** The same with a mode (classic, endless, single life) and a difficulty (easy to hard). */
	protected static void startMission(int row, int col, int mode, int diff) {
		tap(400, 188);
		// Mission buttons sit on a grid 104 apart across and 92 apart down. Row 0, column 1 is at
		// (189, 135).
		tap(85 + col * 104, 135 + row * 92);
		// Mode and difficulty buttons are 150 apart from x = 250. The tap at (550, 375) then
		// starts the mission.
		tap(250 + 150 * mode, 270);
		tap(250 + 150 * diff, 320);
		tap(550, 375);
		finishLoading();
	}

	protected static void frames(int n) {
		for (int i = 0; i < n; i++)
			game.logic();
	}
}
