/*
 * Defines an invisible, non-colliding role that steers the map view. Each move shifts the map
 * offset by 5 and recentres the role on the screen. Drawing, animation, init and reload do
 * nothing, and extraMove always returns true.
 */
package com.brivavan.zergmustdie;

import com.brivavan.engine.Global;
import com.brivavan.engine.entity.Entity;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.map.sprite.Role;
import com.brivavan.j2me.lcdui.Graphics;

public class Watcher extends Role{

	public Watcher(int id, Role target, Entity entity, PMap map) {
		super(id, target, entity, map);
		setCollidable(false);
	}
	@Override
	public void init() {
	}

	@Override
	public void reload() {
	}

	@Override
	public void drawBody(Graphics g, float offX, float offY) {
	}

	@Override
	protected void playAniState(PMap map) {
	}
	@Override
    public void moveDown(PMap map, boolean checkPass) {
		map.setMapOffset(map.viewX, map.viewY+5);
		// Placing the role at viewX + scrWidth/2 and viewY + scrHeight/2 keeps it at the centre of
		// the offset just set.
		setLocation(map.viewX+Global.scrWidth/2, map.viewY+Global.scrHeight/2);
    }
	@Override
	public void moveUp(PMap map, boolean checkPass) {
		map.setMapOffset(map.viewX, map.viewY-5);
		setLocation(map.viewX+Global.scrWidth/2, map.viewY+Global.scrHeight/2);
	}	
	@Override
	public void moveLeft(PMap map, boolean checkPass) {
		map.setMapOffset(map.viewX-5, map.viewY);
		setLocation(map.viewX+Global.scrWidth/2, map.viewY+Global.scrHeight/2);
	}
	@Override
	public void moveRight(PMap map, boolean checkPass) {
		map.setMapOffset(map.viewX+5, map.viewY);
		setLocation(map.viewX+Global.scrWidth/2, map.viewY+Global.scrHeight/2);
	}

	@Override
	protected boolean extraMove(PMap map) {
		return true;
	}
}
