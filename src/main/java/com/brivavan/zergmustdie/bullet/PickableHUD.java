/*
 * A flying coin in HUD coordinates. Each step it speeds up by 1 and moves straight toward the
 * fixed point (TO_X, TO_Y). It dies once that point is within one step.
 */
package com.brivavan.zergmustdie.bullet;

import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.j2me.lcdui.Graphics;

/**
 * A picked coin on the HUD, flying to the money readout at the top left (UI_Control area 3).
 */
public class PickableHUD extends BaseBullet {
	private static final float TO_X = 40;
	private static final float TO_Y = 11;
	private Playerr ani;

	public PickableHUD(Playerr ani, float x, float y) {
		this.ani = ani;
		this.x = x;
		this.y = y;
		lineSpeed = 4;
	}

	@Override
	public void logic() {
		ani.playAction();
		float dx = TO_X - x;
		float dy = TO_Y - y;
		float dis = (float) Math.sqrt(dx * dx + dy * dy);
		// speeds up as it goes
		lineSpeed += 1;
		if (dis <= lineSpeed) {
			dead = true;
		} else {
			x += dx / dis * lineSpeed;
			y += dy / dis * lineSpeed;
		}
	}

	@Override
	public void paint(Graphics g, float offx, float offy) {
		ani.paint(g, x - offx, y - offy);
	}
}
