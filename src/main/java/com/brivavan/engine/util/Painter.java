/*
 * Sets an opaque text colour from an RGB int and draws the string through Graphics in one call.
 */
package com.brivavan.engine.util;

import com.brivavan.j2me.lcdui.Graphics;

public class Painter {

	/**
	 * Draws str in the current font with the opaque RGB colour (the top byte is not used).
	 */
	public static void drawString(Graphics g, String str, float x, float y, int anchor, int color) {
		g.setColor(color & 0xffffff);
		g.drawString(str, x, y, anchor);
	}
}
