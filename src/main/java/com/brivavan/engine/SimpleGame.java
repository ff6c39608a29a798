/*
 * Forwards the adapter's frame and input calls to the current SubSys, all gated on showLoading.
 * logic calls onLoadFinish once before any subsystem step, so currSubSys must be set there or
 * elsewhere before showLoading is cleared; until then only drawLoading runs.
 */
package com.brivavan.engine;

import com.brivavan.j2me.lcdui.Graphics;

/**
 * Runs the current subsystem: logic, world and HUD drawing, input, and the loading screen.
 */
public abstract class SimpleGame {
	public SubSys currSubSys;
	/**
	 * While set, the subsystem waits, takes no touch and drawLoading is drawn instead. The game
	 * starts on the loading screen.
	 */
	public boolean showLoading = true;
	/**
	 * Progress values for drawLoading; nothing in this class reads them.
	 */
	public int loadingProgress;
	public int loadingStop = 100;
	private boolean loadFinished;

	/** Called once, at the first logic(); a subclass builds its subsystems here. */
	public void onLoadFinish() {
		// An override must call super, or loadFinished stays false and onLoadFinish runs on every
		// logic().
		loadFinished = true;
	}

	/** Draws the loading screen and drives loading; called from renderHUD while showLoading. */
	public abstract void drawLoading(Graphics g);

	public void logic() {
		if (!loadFinished)
			onLoadFinish();
		// Logic is skipped while loading, so the subsystem's state does not advance.
		if (!showLoading)
			currSubSys.logic();
	}

	/** While loading, the subsystem's resources may be missing, so only the loading screen shows. */
	public void render(Graphics g) {
		if (!showLoading)
			currSubSys.paint(g, 0, 0);
	}

	public void renderHUD(Graphics g) {
		if (showLoading)
			drawLoading(g);
		else
			currSubSys.paintHUD(g);
	}

	/**
	 * Makes sys current. lastClearMem clears the old subsystem first, thsInit inits the new one.
	 * scene and changeSound are not used here.
	 */
	public void setCurrSys(SubSys sys, int scene, boolean lastClearMem, boolean thsInit, boolean changeSound) {
		// The old subsystem is cleared before the switch; passing the current one as sys with both
		// flags set clears it and then inits it again.
		if (lastClearMem && currSubSys != null)
			currSubSys.clear();
		currSubSys = sys;
		if (thsInit)
			sys.init();
	}

	/**
	 * Input calls are dropped while loading, so touches on the loading screen never reach the
	 * subsystem.
	 */
	public void pointerPressed(float x, float y, int pointer) {
		if (!showLoading)
			currSubSys.pointerPressed(x, y, pointer);
	}

	public void pointerDragged(float x, float y, int pointer) {
		if (!showLoading)
			currSubSys.pointerDragged(x, y, pointer);
	}

	public void pointerReleased(float x, float y, int pointer) {
		if (!showLoading)
			currSubSys.pointerReleased(x, y, pointer);
	}

	public void HUDPointerPressed(float x, float y, int pointer) {
		if (!showLoading)
			currSubSys.HUDPointerPressed(x, y, pointer);
	}

	public void HUDPointerDragged(float x, float y, int pointer) {
		if (!showLoading)
			currSubSys.HUDPointerDragged(x, y, pointer);
	}

	public void HUDPointerReleased(float x, float y, int pointer) {
		if (!showLoading)
			currSubSys.HUDPointerReleased(x, y, pointer);
	}
}
