/*
 * Base of every short-lived map object: it holds the position, power, firing turret and a pool
 * flag. Subclasses supply one step of logic and a paint, and by default execute just ends the
 * object. free lets pooled kinds reuse a slot, and moveTo homes in on a point at lineSpeed.
 */
package com.brivavan.zergmustdie.bullet;

import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.zergmustdie.tower.BaseTurret;

import java.util.Vector;

/**
 * Something short-lived that ZMDMapManager keeps in one of its lists: it runs logic() every step
 * until dead, then gets clear()ed and dropped. Pooled kinds hand their slot back in clear().
 */
public abstract class BaseBullet {
	public PMap map;
	public boolean dead;
	public float x;
	public float y;
	public int power;
	public float lineSpeed;
	/**
	 * The turret that fired it; it gets the exp of the kills.
	 */
	public BaseTurret from;

	/**
	 * Marks a pooled object as taken. free skips taken objects, and clear gives the slot back.
	 */
	private boolean inUse;

	public abstract void paint(Graphics g, float offx, float offy);

	public abstract void logic();

	/**
	 * The hit. By default it just ends the bullet.
	 */
	public void execute() {
		dead = true;
	}

	public void clear() {
		setInUse(false);
	}

	public void setInUse(boolean b) {
		inUse = b;
	}

	public boolean isInUse() {
		return inUse;
	}

	public void setFrom(BaseTurret from) {
		this.from = from;
	}

	/**
	 * The first bullet of the pool that is not in use, or null.
	 */
	protected static <T extends BaseBullet> T free(Vector<T> pool) {
		// Linear scan where the first free entry wins. An empty or fully used pool gives null, and
		// the shown callers then make a new one and add it.
		for (int i = 0; i < pool.size(); i++) {
			if (!pool.elementAt(i).isInUse()) {
				return pool.elementAt(i);
			}
		}
		return null;
	}

	/**
	 * Moves lineSpeed toward (tx, ty); true, standing on it, once it is within reach.
	 */
	protected boolean moveTo(float tx, float ty) {
		float dx = tx - x;
		float dy = ty - y;
		float dis = (float) Math.sqrt(dx * dx + dy * dy);
		// Snapping to the target when it is within one step prevents overshooting. It also covers
		// dis of 0, where the division below would produce NaN.
		if (dis <= lineSpeed) {
			x = tx;
			y = ty;
			return true;
		}
		// Moves by the unit direction times lineSpeed. Example: heading from (0,0) to (30,40) at
		// speed 10 lands on (6,8).
		x += dx / dis * lineSpeed;
		y += dy / dis * lineSpeed;
		return false;
	}
}
