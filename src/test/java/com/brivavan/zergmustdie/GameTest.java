package com.brivavan.zergmustdie;

import com.brivavan.GdxTest;

/**
 * Starts the game as ZMDDesktop does, without a window, and plays it through ZMDMain's touch and
 * key hooks.
 */
public abstract class GameTest {
	protected static ZMDMain main;
	protected static ZMDGame game;

	/** After the first frame's logic the cover shows. */
	protected static void startGame() throws Exception {
		GdxTest.setUp();
		ZMDDesktop app = new ZMDDesktop();
		main = new ZMDMain(app, app);
		main.create();
		game = main.game;
		game.logic();
	}

	protected static void tap(float x, float y) {
		main.pHUDToucDown(x, y, 0);
		main.pHUDTouchUp(x, y, 0);
	}

	/** Loads what the loading screen would, one resource a call, as drawLoading does. */
	protected static void finishLoading() {
		for (int i = 0; i < 100; i += 4)
			game.mm.loadResource();
		game.showLoading = false;
		game.loadingProgress = 0;
	}

	/** From the main menu: start game, mission, start (classic, easy), then the loading screen. */
	protected static void startMission(int row, int col) {
		tap(400, 188);
		tap(85 + col * 104, 135 + row * 92);
		tap(550, 375);
		finishLoading();
	}

	protected static void frames(int n) {
		for (int i = 0; i < n; i++)
			game.logic();
	}
}
