/*
 * Holds the map, the shared Entity and the heroes of a game subsystem, and drives the roles on the
 * map each tick. The constructor calls initMap and then initHero, so the map already exists when
 * each hero is built with it. initHero publishes the first hero as Global.walkHero, and init
 * publishes it again. roleMove and clear walk the map's linked role list from its start.
 */
package com.brivavan.engine.map;

import com.brivavan.engine.Global;
import com.brivavan.engine.SimpleGame;
import com.brivavan.engine.SubSys;
import com.brivavan.engine.entity.Entity;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.map.sprite.Role;

/**
 * A subsystem that plays on a map with its heroes. The map and the heroes are made at
 * construction (initMap, initHero), so a map exists before the first level is set.
 */
public abstract class MapManager extends SubSys {

	public SimpleGame game;
	public PMap map;
	public Entity entity;
	public int heroSum = 1;
	public Role[] heroes;

	public MapManager(SimpleGame game) {
		this.game = game;
		entity = new Entity();
		initMap();
		initHero();
	}

	protected void initMap() {
		map = new PMap();
	}

	protected void initHero() {
		// This runs inside the superclass constructor, before any subclass field initializer, so
		// heroSum is 1 here unless an override changes it first.
		heroes = new Role[heroSum];
		for (int i = 0; i < heroSum; i++) {
			heroes[i] = new Role(i, null, entity, map);
		}
		Global.walkHero = heroes[0];
	}

	public Role getMainHero() {
		return heroes[0];
	}

	/**
	 * Scrolls back to the map origin and puts the heroes, standing and without a path, at the
	 * centre of the screen.
	 */
	public void initDefaultStart() {
		map.setMapOffset(0, 0);
		for (int i = 0; i < heroSum; i++) {
			heroes[i].clearWayPoint();
			heroes[i].moveX = 0;
			heroes[i].moveY = 0;
			heroes[i].setLocation(map.viewX + Global.scrWidth / 2, map.viewY + Global.scrHeight / 2);
		}
	}

	public void init() {
		Global.walkHero = getMainHero();
	}

	/**
	 * Releases the roles left on the map and drops them.
	 */
	public void clear() {
		for (Role r = map.roleList.start; r != null; r = r.next) {
			r.clear();
		}
		map.roleList.start = null;
	}

	/**
	 * Moves every role on the map one tick.
	 */
	public void roleMove() {
		for (Role r = map.roleList.start; r != null; r = r.next) {
			r.move(map);
		}
	}
}
