/*
 * A beam that does all its damage at once and afterwards only animates. logic hurts a living
 * target on step 0 and counts up to LIFE. paint draws overlapping dots along the line with
 * additive blending, coloured by level and faded by step, then restores the normal blend and tint.
 */
package com.brivavan.zergmustdie.bullet;

import com.badlogic.gdx.graphics.GL20;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.j2me.lcdui.Image;
import com.brivavan.zergmustdie.enemy.BaseEnemy;

/**
 * The ion cannon's beam from (x, y) to (tox, toy): it hurts its target, if it has one, on its
 * first step and fades out over LIFE steps. The beam is drawn as a row of glowing dots.
 */
public class BigLaser extends BaseBullet {
	private static final int LIFE = 12;
	/**
	 * One tint per level, so level must be 0, 1 or 2.
	 */
	private static final float[][] COLORS = { { 0, 1, 0 }, { 1, 1, 1 }, { 1, 1, 0 } };

	private int level;
	private float tox;
	private float toy;
	private Image image;
	private BaseEnemy target;
	private int step;

	public BigLaser(int level, float x, float y, float tox, float toy, int power, Image image, BaseEnemy target) {
		this.level = level;
		this.x = x;
		this.y = y;
		this.tox = tox;
		this.toy = toy;
		this.power = power;
		this.image = image;
		this.target = target;
	}

	@Override
	public void logic() {
		// Damage happens only on the first step, so the beam hurts once however long it shows. A
		// target already at 0 hp or below is skipped.
		if (step == 0 && target != null && target.hp > 0) {
			target.hurt(power, false);
		}
		if (++step >= LIFE) {
			dead = true;
		}
	}

	@Override
	public void paint(Graphics g, float offx, float offy) {
		// Dot size grows with level (16, 22, 28 pixels), and dots are spaced half a size apart so
		// they overlap into a line.
		float w = 16 + level * 6;
		float len = (float) Math.sqrt((tox - x) * (tox - x) + (toy - y) * (toy - y));
		float ux = (tox - x) / len;
		float uy = (toy - y) / len;
		float[] c = COLORS[level];
		g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
		// Alpha falls linearly with step: 1 at step 0, 0.5 at step 6.
		g.setColor(c[0], c[1], c[2], 1 - (float) step / LIFE);
		for (float d = 0; d < len; d += w / 2) {
			g.drawImage(image, x + ux * d - offx, y + uy * d - offy, w, w, Graphics.HCENTER | Graphics.VCENTER);
		}
		// Restores ordinary alpha blending so later drawing is not additive.
		g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
		g.setColor(1, 1, 1, 1);
	}
}
