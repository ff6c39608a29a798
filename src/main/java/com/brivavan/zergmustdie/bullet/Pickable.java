/*
 * A coin left on the map whose animation plays until it is picked. pick converts the coin's map
 * position to HUD coordinates and accepts a press within 40 pixels. autoPick credits the value to
 * ZMDMapManager and hands the same animation to a PickableHUD that flies to the money readout.
 * picked keeps pick from paying twice.
 */
package com.brivavan.zergmustdie.bullet;

import com.badlogic.gdx.math.Vector2;
import com.brivavan.android.StageApplicationAdapter;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.zergmustdie.ZMDMapManager;

/**
 * Money dropped on the map. Picking it adds its value and sends a copy flying to the money on the
 * HUD.
 */
public class Pickable extends BaseBullet {
	public boolean picked;
	private int value;
	private Playerr ani;

	public Pickable(String sprite, int action, float x, float y, int value) {
		this.x = x;
		this.y = y;
		this.value = value;
		ani = new Playerr(sprite);
		ani.setAction(action, -1);
	}

	/**
	 * Picks it when the press (px, py) on the HUD is near it; the copy starts at (hudX, hudY).
	 */
	public void pick(float px, float py, float hudX, float hudY) {
		Vector2 v = StageApplicationAdapter.instance.convertPt2HUD(x, y);
		// Compares squared distance against 40 * 40. A press 24 right and 32 down gives 576 + 1024
		// = 1600, which is not below 1600, so it just misses.
		if (!picked && (v.x - px) * (v.x - px) + (v.y - py) * (v.y - py) < 40 * 40) {
			autoPick(hudX, hudY);
		}
	}

	/**
	 * Picks it at once; (hudX, hudY) is where it shows on the HUD.
	 */
	public void autoPick(float hudX, float hudY) {
		picked = true;
		ZMDMapManager.instance.addMoney(value);
		// The HUD copy gets this very Playerr, so both share one animation object.
		ZMDMapManager.pickableHUD.addElement(new PickableHUD(ani, hudX, hudY));
	}

	@Override
	public void logic() {
		ani.playAction();
	}

	@Override
	public void paint(Graphics g, float offx, float offy) {
		ani.paint(g, x - offx, y - offy);
	}
}
