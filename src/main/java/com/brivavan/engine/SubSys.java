/*
 * Screen lifecycle: init when made current, logic and both paints each frame, clear when replaced.
 * paint takes world coordinates and paintHUD HUD coordinates; the empty input hooks let a screen
 * ignore input it does not need.
 */
package com.brivavan.engine;

import com.brivavan.j2me.lcdui.Graphics;

/**
 * One screen of the game (cover, map). SimpleGame runs, draws and feeds input to the current one.
 */
public abstract class SubSys {

	/**
	 * Called by SimpleGame.setCurrSys when thsInit is set.
	 */
	public abstract void init();

	/** Frees what init and the screen loaded. */
	public abstract void clear();

	public abstract void logic();

	/** Draws the world part; a thing at (x, y) is drawn at (x - offx, y - offy). */
	public abstract void paint(Graphics g, float offx, float offy);

	/** Draws in HUD coordinates. */
	public abstract void paintHUD(Graphics g);

	// Input hooks: a screen overrides those it uses.

	public void pointerPressed(float x, float y, int pointer) {
	}

	/**
	 * Pointer hooks receive world coordinates; the HUDPointer hooks receive HUD coordinates.
	 */
	public void pointerDragged(float x, float y, int pointer) {
	}

	public void pointerReleased(float x, float y, int pointer) {
	}

	public void HUDPointerPressed(float x, float y, int pointer) {
	}

	public void HUDPointerDragged(float x, float y, int pointer) {
	}

	public void HUDPointerReleased(float x, float y, int pointer) {
	}

	public void keyTyped(char character) {
	}

	public void keyDown(int keycode) {
	}

	public void keyUp(int keycode) {
	}
}
