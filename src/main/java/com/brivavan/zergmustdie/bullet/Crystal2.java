/*
 * A floating crystal effect. logic lifts it 2 pixels per step and kills it after LIFE steps, while
 * paint fades it by the same step count. save writes x, y and step in that order, and load reads
 * them in that order and adds the rebuilt crystal straight to ZMDMapManager.
 */
package com.brivavan.zergmustdie.bullet;

import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.storage.DataBase;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.zergmustdie.ZMDMapManager;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * A crystal taken by an enemy that got through: it rises from the end of the path and fades.
 */
public class Crystal2 extends BaseBullet {
	private static final int LIFE = 40;
	private Playerr ani;
	private int step;

	public Crystal2(float x, float y) {
		this.x = x;
		this.y = y;
		// Each crystal owns its own animation, which clear releases.
		ani = new Playerr(Sys.spriteRoot + "Crystal");
	}

	@Override
	public void logic() {
		y -= 2;
		if (++step >= LIFE) {
			dead = true;
		}
	}

	@Override
	public void paint(Graphics g, float offx, float offy) {
		// Alpha falls from 1 toward 0 over LIFE steps; it is 0.5 at step 20.
		g.setColor(1, 1, 1, 1 - (float) step / LIFE);
		ani.paint(g, x - offx, y - offy);
		g.setColor(1, 1, 1, 1);
	}

	@Override
	public void clear() {
		ani.clear();
	}

	public void save(DataBase db) {
		db.putFloat(x);
		db.putFloat(y);
		db.putShort(step);
	}

	/**
	 * Reads one crystal written by save and puts it back in the map manager's list.
	 */
	public static void load(DataInputStream din) throws IOException {
		Crystal2 c = new Crystal2(din.readFloat(), din.readFloat());
		// Restores the saved progress so the rise and fade resume where they stopped. The reads
		// must match the order in save.
		c.step = din.readShort();
		ZMDMapManager.addCrystals(c);
	}
}
