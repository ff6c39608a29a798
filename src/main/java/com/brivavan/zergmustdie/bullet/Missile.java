/*
 * Pooled homing shots that share one static animation, loaded on first use by newObject and freed
 * by releasePool. Each step, logic retargets to the enemy while it lives, moves with moveTo and
 * picks one of eight facing frames. On arrival, execute deals area damage through the firing
 * turret and spawns an explosion. execute reads from, so it must be set before the missile lands.
 */
package com.brivavan.zergmustdie.bullet;

import com.badlogic.gdx.math.MathUtils;
import com.brivavan.android.resource.SoundPlayer;
import com.brivavan.engine.Global;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.zergmustdie.ZMDMapManager;
import com.brivavan.zergmustdie.enemy.BaseEnemy;

import java.util.Vector;

/**
 * Pooled homing missile of the missile turret: it follows its target while the target lives and
 * blows up on it, or where it was last seen, hurting everything within its range.
 */
public class Missile extends BaseBullet {
	private static Vector<Missile> pool = new Vector<Missile>();
	/**
	 * Frames 0 to 7 face the eight compass points, up first, turning clockwise.
	 */
	private static Playerr ani;

	private BaseEnemy enemy;
	private float tx;
	private float ty;
	private int dir;
	private int range;

	public static Missile newObject(int level, float x, float y, int power, int range, BaseEnemy enemy) {
		if (ani == null) {
			ani = new Playerr(Sys.spriteRoot + "Missile");
		}
		Missile m = free(pool);
		if (m == null) {
			m = new Missile();
			pool.addElement(m);
		}
		m.setInUse(true);
		m.dead = false;
		m.x = x;
		m.y = y;
		m.power = power;
		m.range = range;
		// A level 0 missile flies 8 pixels per step; level 2 flies 12.
		m.lineSpeed = 8 + level * 2;
		m.enemy = enemy;
		// Starts aimed at the enemy's current spot, so the target point is valid even if the enemy
		// dies before the first step.
		m.tx = enemy.x;
		m.ty = enemy.y;
		return m;
	}

	@Override
	public void logic() {
		// Once the enemy's hp is gone the target stops updating, so the missile finishes at the
		// last position seen.
		if (enemy.hp > 0) {
			tx = enemy.x;
			ty = enemy.y;
		}
		// Passing dx against the upward dy to atan2 gives 0 degrees for straight up, growing
		// clockwise. Adding 360 keeps the angle positive.
		float deg = MathUtils.atan2(tx - x, y - ty) * MathUtils.radiansToDegrees + 360;
		if (moveTo(tx, ty)) {
			execute();
			return;
		}
		// Rounds to the nearest 45 degrees. Example: 100 degrees becomes 460, and (460 + 22.5) /
		// 45 = 10.7, truncated to 10, then 10 % 8 = 2, the right-facing frame. On the arrival step
		// this line is skipped.
		dir = (int) ((deg + 22.5f) / 45) % 8;
	}

	@Override
	public void execute() {
		dead = true;
		// Damage is routed through the turret that fired, which gets the exp of the kills.
		from.hurtArea(x, y, range, power, 0, 0);
		ZMDMapManager.addExplo(Explo.newObject(Sys.spriteRoot + "Explo1", 1, x, y, false));
		if (Global.enableSound) {
			SoundPlayer.play(Sys.soundRoot + "explo0");
		}
	}

	@Override
	public void paint(Graphics g, float offx, float offy) {
		ani.getFrame(dir).paintFrame(g, x - offx, y - offy);
	}

	public static void releasePool() {
		if (ani != null) {
			ani.clear();
			ani = null;
		}
		pool.clear();
	}
}
