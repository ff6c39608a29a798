/*
 * A sprite frame built by Playerr's parser: PNG regions and collision areas, all offset from an
 * origin. Drawing takes the owner's texture, loading it on first use, and draws the regions in
 * list order, so later pieces cover earlier ones.
 */
package com.brivavan.engine.animation.normal;

import com.badlogic.gdx.graphics.Texture;
import com.brivavan.engine.Global;
import com.brivavan.j2me.lcdui.Graphics;

import java.util.ArrayList;

/**
 * One frame of a Playerr: image pieces and collision areas, both placed relative to the frame's
 * origin.
 */
public class Frame {
	/**
	 * Supplies the texture shared by all frames of the sprite.
	 */
	private Playerr owner;
	/**
	 * Each piece is { sx, sy, sw, sh, dx, dy }: the region of the sprite's PNG and its top-left
	 * relative to the origin.
	 */
	ArrayList<int[]> imgs = new ArrayList<int[]>();
	/**
	 * Playerr's parser grows this by one per area line.
	 */
	CollisionArea[] areas = new CollisionArea[0];

	Frame(Playerr owner) {
		this.owner = owner;
	}

	/**
	 * Whole-screen frames are laid out around the screen centre.
	 */
	public void paint(Graphics g) {
		paintFrame(g, Global.halfScrW, Global.halfScrH);
	}

	public void paintFrame(Graphics g) {
		paintFrame(g, Global.halfScrW, Global.halfScrH);
	}

	public void paintFrame(Graphics g, float x, float y) {
		paintFrame(g, x, y, 0, false, 1, 1);
	}

	/**
	 * Draws the frame with its origin at (x, y), rotated by rotate degrees and scaled around the
	 * origin. flip mirrors it left to right.
	 */
	public void paintFrame(Graphics g, float x, float y, float rotate, boolean flip, float scaleX, float scaleY) {
		// An empty frame returns before the texture is asked for, so it never loads the PNG.
		if (imgs.isEmpty())
			return;
		Texture tex = owner.getTexture();
		for (int[] p : imgs) {
			// The draw origin is (-dx, -dy) from the piece's corner, so rotation, scale and the
			// negative x scale of flip all pivot on the frame origin: a piece spanning 10 to 30
			// right of the origin lands 10 to 30 left of it when flipped.
			g.draw(tex, x + p[4], y + p[5], -p[4], -p[5], p[2], p[3], flip ? -scaleX : scaleX, scaleY, rotate, p[0], p[1],
					p[2], p[3]);
		}
	}

	public CollisionArea[] getCollisionAreas() {
		return areas;
	}

	public CollisionArea getCollisionArea(int i) {
		return areas[i];
	}

	/**
	 * New areas, each moved by (ox, oy).
	 */
	public CollisionArea[] getReformedCollisionAreas(float ox, float oy) {
		// With no areas the range is 0 to -1 and an empty array comes back.
		return getReformedCollisionAreas(0, areas.length - 1, ox, oy);
	}

	/**
	 * Areas from..to inclusive, moved by (ox, oy).
	 */
	public CollisionArea[] getReformedCollisionAreas(int from, int to, float ox, float oy) {
		// to is inclusive: from 1 to 3 gives three areas.
		CollisionArea[] res = new CollisionArea[to - from + 1];
		for (int i = from; i <= to; i++) {
			res[i - from] = getReformedCollisionArea(i, ox, oy);
		}
		return res;
	}

	public CollisionArea getReformedCollisionArea(int i, float ox, float oy) {
		CollisionArea a = areas[i];
		// A new area each call, so callers may move it without changing the frame's own.
		return new CollisionArea(a.x + ox, a.y + oy, a.width, a.height);
	}
}
