/*
 * Axis-aligned rectangle with float position and size that gives its centre, right and bottom
 * edges, and point containment through Tool.inside.
 */
package com.brivavan.engine.animation.normal;

import com.brivavan.engine.util.Tool;

/**
 * A rectangle of a sprite frame, top-left (x, y), in y-down coordinates.
 */
public class CollisionArea {
	public float x;
	public float y;
	public float width;
	public float height;

	public CollisionArea(float x, float y, float width, float height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public float centerX() {
		return x + width / 2;
	}

	public float centerY() {
		return y + height / 2;
	}

	/**
	 * Edges follow y-down: a 10x20 area at (5, 5) ends at right 15 and bottom 25, with centre (10,
	 * 15).
	 */
	public float right() {
		return x + width;
	}

	public float bottom() {
		return y + height;
	}

	/**
	 * The left and top edges are inside, the right and bottom edges outside.
	 */
	public boolean contains(float px, float py) {
		return Tool.inside(px, py, x, y, width, height);
	}
}
