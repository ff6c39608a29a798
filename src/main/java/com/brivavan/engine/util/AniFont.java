/*
 * Draws strings as fixed-width runs of animation frames, mapping each character to the frame at
 * its index in the glyph string.
 */
package com.brivavan.engine.util;

import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.j2me.lcdui.Graphics;

/**
 * Text drawn with sprite frames: frame i of the Playerr is glyph i, each in a cellW x cellH cell
 * whose top-left is the frame's origin.
 */
public class AniFont {
	private Playerr ani;
	private String glyphs;
	private int cellW;
	private int cellH;

	public AniFont(Playerr ani, char[] glyphs, int cellW, int cellH) {
		this.ani = ani;
		this.glyphs = new String(glyphs);
		this.cellW = cellW;
		this.cellH = cellH;
	}

	/**
	 * Characters that are not glyphs leave their cell empty.
	 */
	public void drawString(Graphics g, String str, float x, float y, int anchor) {
		// Anchoring uses the width of the full row: 5 characters in 16-pixel cells with HCENTER
		// start 40 pixels left of x.
		x = Graphics.anchorX(x, str.length() * cellW, anchor);
		y = Graphics.anchorY(y, cellH, anchor);
		for (int i = 0; i < str.length(); i++) {
			int index = glyphs.indexOf(str.charAt(i));
			if (index >= 0)
				ani.getFrame(index).paintFrame(g, x + i * cellW, y);
		}
	}
}
