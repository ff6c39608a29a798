package com.brivavan.zergmustdie.bullet;

import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.zergmustdie.tower.BaseTurret;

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
}
