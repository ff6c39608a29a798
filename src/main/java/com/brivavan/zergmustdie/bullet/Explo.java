/*
 * Pooled one-shot animations. newObject reuses a free entry with the same sprite name and
 * otherwise makes and keeps a new one. set marks the entry in use and starts the action once, and
 * logic plays it until the animation ends. releasePool frees every animation and empties the pool.
 */
package com.brivavan.zergmustdie.bullet;

import com.badlogic.gdx.graphics.GL20;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.j2me.lcdui.Graphics;

import java.util.Vector;

/**
 * Pooled explosion or flash: plays one action of its sprite once, then is dead.
 */
public class Explo extends BaseBullet {
	private static Vector<Explo> pool = new Vector<Explo>();

	private String sprite;
	private Playerr ani;
	/**
	 * Drawn with additive blending, for flashes.
	 */
	private boolean light;

	/**
	 * The constructor is private, so every explosion goes through newObject and ends up in the
	 * pool.
	 */
	private Explo(String sprite) {
		this.sprite = sprite;
		ani = new Playerr(sprite);
	}

	private Explo set(int action, float x, float y, boolean light) {
		setInUse(true);
		// A reused entry was left dead by its last run, so dead is reset here.
		dead = false;
		this.x = x;
		this.y = y;
		this.light = light;
		ani.setAction(action, 1);
		return this;
	}

	/**
	 * Reuses a free explosion of the same sprite, or makes one.
	 */
	public static Explo newObject(String sprite, int action, float x, float y, boolean light) {
		for (int i = 0; i < pool.size(); i++) {
			Explo e = pool.elementAt(i);
			// Matching on the sprite name keeps each entry's loaded animation. A free entry of
			// another sprite is passed over.
			if (!e.isInUse() && e.sprite.equals(sprite)) {
				return e.set(action, x, y, light);
			}
		}
		Explo e = new Explo(sprite);
		pool.addElement(e);
		return e.set(action, x, y, light);
	}

	@Override
	public void logic() {
		ani.playAction();
		if (ani.isEnd()) {
			dead = true;
		}
	}

	@Override
	public void paint(Graphics g, float offx, float offy) {
		// Additive blending applies only while this one draws; the normal blend is put back right
		// after.
		if (light) {
			g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
		}
		ani.paint(g, x - offx, y - offy);
		if (light) {
			g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
		}
	}

	public static void releasePool() {
		for (int i = 0; i < pool.size(); i++) {
			pool.elementAt(i).ani.clear();
		}
		pool.clear();
	}
}
