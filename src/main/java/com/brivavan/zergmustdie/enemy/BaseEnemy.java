/*
 * A Role that walks a tile path set by ZerAstarAI, with its stats taken from Enemys.datas by id.
 * extraMove ticks the slow and blood counters. playAniState plays walking, or after die the death
 * action, until that action ends and the enemy removes itself from the map's role list. An enemy
 * that stands at the end of its path spawns Crystal2 effects for its crystals. Turrets read hp,
 * points, aimed and getLocationNextStep to aim, and save and load mirror each other field by
 * field.
 */
package com.brivavan.zergmustdie.enemy;

import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.entity.Entity;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.map.sprite.Role;
import com.brivavan.engine.storage.DataBase;
import com.brivavan.engine.util.Tool;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.zergmustdie.ZMDMapManager;
import com.brivavan.zergmustdie.bullet.Crystal2;
import com.brivavan.zergmustdie.def.Enemys;
import com.brivavan.zergmustdie.def.ZerAstarAI;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * An enemy walking its path with a ZerAstarAI. Sprite "E0" + id: actions 0 to 3 walk down, up,
 * left and right, action 4 is the death, played once before the enemy leaves the map.
 */
public class BaseEnemy extends Role {
	/**
	 * Action index of the death. Actions 0 to 3 are the walking states mapped in setId.
	 */
	private static final int DEATH = 4;

	public int enemyId;
	public Enemys.EnemyBean bean;
	public int wave;
	public int entrance;
	public int targetX;
	public int targetY;
	public float hp;
	public float maxHp;
	/**
	 * Set by die. From then on extraMove returns true, inPath counts the enemy as still on its
	 * way, and drawBody paints only the body.
	 */
	public boolean die;
	/**
	 * Takes crystalSum crystals when it gets through.
	 */
	public boolean withCrystal = true;
	public int crystalSum;
	/**
	 * Money it drops as a Pickable when killed.
	 */
	public int extraMoney;
	/**
	 * Waypoints reached; turrets shoot first at the one furthest on.
	 */
	public int points;
	/**
	 * Steps left at slowEff times the speed, from the EMP.
	 */
	public int slowSum;
	public float slowEff = 1;
	/**
	 * When set, drawBody paints the aim mark.
	 */
	public boolean aimed;
	/**
	 * Frames of blood left, counted down from 6. drawBody shows blood frame 6 - bloodStep, which
	 * is 0 to 5.
	 */
	private int bloodStep;

	public BaseEnemy(Entity entity, PMap map) {
		this.entity = entity;
		this.map = map;
	}

	public BaseEnemy(int enemyId, Entity entity, PMap map) {
		this(entity, map);
		setId(enemyId);
	}

	/**
	 * Bosses (ids 6 to 9) take two crystals and drop money.
	 */
	private void setId(int enemyId) {
		this.enemyId = enemyId;
		// Enemys.load must have run and the id must be within datas, since the table is read by
		// id.
		bean = Enemys.datas[enemyId];
		speed = bean.speed;
		hp = maxHp = bean.hp;
		// A boss such as id 6 takes 2 crystals and drops its bean money; id 3 takes 1 crystal and
		// drops nothing.
		crystalSum = enemyId >= 6 ? 2 : 1;
		extraMoney = enemyId >= 6 ? bean.money : 0;
		anim = new Playerr(Sys.spriteRoot + "E0" + enemyId);
		// Maps each of the four walk states to the walk action with the same index.
		setStateTable(new int[][] { { 0, 0 }, { 1, 1 }, { 2, 2 }, { 3, 3 } });
		setMoveStyle(MOVE_FREE);
		ai = new ZerAstarAI(this);
	}

	public static BaseEnemy getEnemy(int enemyId, Entity entity, PMap map) {
		return new BaseEnemy(enemyId, entity, map);
	}

	public void setEntrance(int entrance) {
		this.entrance = entrance;
	}

	public void setTarget(int targetX, int targetY) {
		this.targetX = targetX;
		this.targetY = targetY;
	}

	public void initHp(float hp) {
		// Sets both values so the hp bar starts full after a wave scales the hp.
		this.hp = maxHp = hp;
	}

	public void addPoint() {
		points++;
	}

	/**
	 * showBlood starts the blood of the hit.
	 */
	public void hurt(float damage, boolean showBlood) {
		// hp is not clamped and may go below 0; the shown users test hp > 0. Starting the death is
		// left to die.
		hp -= damage;
		if (showBlood) {
			bloodStep = 6;
		}
	}

	public void die() {
		die = true;
		// Plays the death action once; playAniState removes the enemy when it ends.
		anim.setAction(DEATH, 1);
	}

	public int getScore() {
		return bean.score;
	}

	public void setAimed(boolean aimed) {
		this.aimed = aimed;
	}

	public float getDistance(float x, float y) {
		return Tool.getDistance(this.x, this.y, x, y);
	}

	@Override
	public float getSpeed() {
		// Speed is slowed only while slowSum is above 0. Example: slowEff 0.5 turns a speed of 2
		// into 1.
		return slowSum > 0 ? speed * slowEff : speed;
	}

	/**
	 * A dying enemy still counts as on its way, so EnemyHandler never takes it for one that got
	 * through.
	 */
	@Override
	public boolean inPath() {
		return die || super.inPath();
	}

	/**
	 * At the end of its path it takes its crystals; EnemyHandler then drops it from the map.
	 */
	public void move(PMap map) {
		super.move(map);
		// Being alive, standing and off the path means the enemy reached the end. Each crystal is
		// placed 12 pixels to the right of the last, so a boss's two do not overlap. With
		// withCrystal false no crystals are made, but the animation is still cleared.
		if (!die && isStand() && !inPath()) {
			for (int i = 0; withCrystal && i < crystalSum; i++) {
				ZMDMapManager.addCrystals(new Crystal2(x + i * 12, y));
			}
			anim.clear();
		}
	}

	protected boolean extraMove(PMap map) {
		if (slowSum > 0) {
			slowSum--;
		}
		if (bloodStep > 0) {
			bloodStep--;
		}
		// The counters tick every step, even while dying. A dying enemy returns true without
		// running Role's own extraMove.
		return die || super.extraMove(map);
	}

	protected void playAniState(PMap map) {
		if (!die) {
			super.playAniState(map);
			return;
		}
		anim.playAction();
		if (anim.isEnd()) {
			// The enemy takes itself off the role list only after the death action has played out.
			map.roleList.remove(this);
			anim.clear();
		}
	}

	/**
	 * Where it will stand after n more steps on its path, stepping as Role.move and ZerAstarAI do.
	 */
	public float[] getLocationNextStep(int n) {
		float px = x;
		float py = y;
		float mx = moveX;
		float my = moveY;
		int index = pIndex;
		for (int i = 0; i < n; i++) {
			// When the current leg is used up, the next waypoint starts a new leg aimed at that
			// tile's centre. Each path entry holds tile x in its low 16 bits and tile y in its
			// high 16 bits.
			if (mx == 0 && my == 0) {
				// Stops early at the path's end, so the result may be fewer than n steps away.
				if (path == null || index >= path.length) {
					break;
				}
				mx = (path[index] & 0xffff) * PMap.tileW + (PMap.tileW >> 1) - px;
				my = (path[index] >>> 16) * PMap.tileH + (PMap.tileH >> 1) - py;
				index++;
			}
			// slowSum falls by one per step, so predicted step i is slowed while i + 1 < slowSum.
			// Example: with slowSum 3, the first two steps are slowed and the third is not.
			float stepX = i + 1 < slowSum ? speed * slowEff : speed;
			// The vertical step is scaled by the tile aspect: with 32x16 tiles, a speed of 4 moves
			// 2 pixels vertically.
			float stepY = stepX * PMap.tileH / PMap.tileW;
			// Each axis is clamped to its step, so the end of a leg is reached exactly without
			// overshoot.
			float dx = mx > stepX ? stepX : (mx < -stepX ? -stepX : mx);
			float dy = my > stepY ? stepY : (my < -stepY ? -stepY : my);
			px += dx;
			py += dy;
			mx -= dx;
			my -= dy;
		}
		return new float[] { px, py };
	}

	/**
	 * Body, then the hp bar (HP frame 0 the back, frame 1 the fill, both from their left end),
	 * the blood of the last hit and the aim mark.
	 */
	public void drawBody(Graphics g, float offx, float offy) {
		anim.paint(g, x - offx, y - offy);
		if (die) {
			return;
		}
		ZMDMapManager mm = ZMDMapManager.instance;
		// The bar sits 40 pixels above a boss and 28 above other enemies, starting 16 pixels left
		// of centre.
		float top = y - offy - (enemyId >= 6 ? 40 : 28);
		mm.hpAni.getFrame(0).paintFrame(g, x - offx - 16, top);
		// The fill gets hp / maxHp as its share, or 0 once hp is gone. Example: 30 of 120 hp gives
		// 0.25.
		mm.hpAni.getFrame(1).paintFrame(g, x - offx - 16, top, 0, false, hp > 0 ? hp / maxHp : 0, 1);
		if (bloodStep > 0) {
			// Frame 6 - bloodStep runs from 0 to 5 as bloodStep falls from 6 to 1.
			mm.blood.getFrame(6 - bloodStep).paintFrame(g, x - offx, y - offy);
		}
		if (aimed) {
			mm.aim.paint(g, x - offx, y - offy);
		}
	}

	/**
	 * This field order is the save format, and load must read it in the same order. The path is
	 * written as its length, then each packed waypoint.
	 */
	public void save(DataBase db) {
		db.putShort(enemyId);
		db.putShort(wave);
		db.putShort(entrance);
		db.putFloat(x);
		db.putFloat(y);
		db.putFloat(moveX);
		db.putFloat(moveY);
		db.putFloat(hp);
		db.putFloat(maxHp);
		db.putShort(points);
		db.putShort(slowSum);
		db.putFloat(slowEff);
		db.putShort(path == null ? 0 : path.length);
		for (int i = 0; path != null && i < path.length; i++) {
			db.putInt(path[i]);
		}
		db.putShort(pIndex);
	}

	public void load(DataInputStream din) throws IOException {
		// setId runs first because it resets speed, hp, animation and AI, which the reads below
		// then overwrite where saved. crystalSum and extraMoney are not saved; setId rebuilds them
		// from the id.
		setId(din.readShort());
		wave = din.readShort();
		entrance = din.readShort();
		setLocation(din.readFloat(), din.readFloat());
		moveX = din.readFloat();
		moveY = din.readFloat();
		hp = din.readFloat();
		maxHp = din.readFloat();
		points = din.readShort();
		slowSum = din.readShort();
		slowEff = din.readFloat();
		int[] p = new int[din.readShort()];
		for (int i = 0; i < p.length; i++) {
			p[i] = din.readInt();
		}
		setPath(p);
		// pIndex is set after setPath, so the saved index is the one that stays.
		pIndex = din.readShort();
	}
}
