/*
 * Pooled puffs that share one static eight-frame animation, loaded on first use. logic rolls a
 * puff at 9 pixels per step with moveTo. On arrival, execute burns the area once through the
 * firing turret and sets burnt to 0. From then on logic only counts burnt up to FADE and ends the
 * puff. paint chooses the frame from step and the alpha from burnt.
 */
package com.brivavan.zergmustdie.bullet;

import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.j2me.lcdui.Graphics;

import java.util.Vector;

/**
 * Pooled fire puff of the flame turret: it rolls to its target point growing, burns everything in
 * its range there once, and fades out as smoke.
 */
public class SmokeBomb extends BaseBullet {
	private static Vector<SmokeBomb> pool = new Vector<SmokeBomb>();
	/**
	 * Frames 0 to 7: the puff from a small flame to a large grey cloud.
	 */
	private static Playerr ani;
	private static final int FADE = 8;

	private float tox;
	private float toy;
	private int range;
	private int step;
	/**
	 * Steps since the puff reached its point, -1 while it rolls.
	 */
	private int burnt;

	public static SmokeBomb newObject(float x, float y, float tox, float toy, int power, int range) {
		if (ani == null) {
			ani = new Playerr(Sys.spriteRoot + "Smoke");
		}
		SmokeBomb s = free(pool);
		if (s == null) {
			s = new SmokeBomb();
			pool.addElement(s);
		}
		s.setInUse(true);
		s.dead = false;
		s.x = x;
		s.y = y;
		s.tox = tox;
		s.toy = toy;
		s.power = power;
		s.range = range;
		s.lineSpeed = 9;
		// Both counters are reset because a pooled entry keeps the values of its last run.
		s.step = 0;
		s.burnt = -1;
		return s;
	}

	@Override
	public void logic() {
		step++;
		// Once the puff has burnt it stops moving. With FADE at 8 it lasts 8 more steps.
		if (burnt >= 0) {
			burnt++;
			if (burnt >= FADE) {
				dead = true;
			}
			return;
		}
		if (moveTo(tox, toy)) {
			execute();
		}
	}

	/**
	 * Burns the enemies in range; the puff then fades for FADE steps.
	 */
	@Override
	public void execute() {
		burnt = 0;
		from.hurtArea(x, y, range, power, 0, 0);
	}

	@Override
	public void paint(Graphics g, float offx, float offy) {
		// Fully opaque while rolling, then 1 - burnt / 8: 0.5 four steps after the burn.
		g.setColor(1, 1, 1, burnt < 0 ? 1 : 1 - (float) burnt / FADE);
		// One frame per two steps, held at frame 7. At step 5 it shows frame 2, and from step 14
		// on it shows the last frame.
		ani.getFrame(Math.min(step / 2, 7)).paintFrame(g, x - offx, y - offy);
		g.setColor(1, 1, 1, 1);
	}

	public static void releasePool() {
		if (ani != null) {
			ani.clear();
			ani = null;
		}
		pool.clear();
	}
}
