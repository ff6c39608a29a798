/*
 * Pooled artillery shell that climbs straight up off-screen, then drops onto a predicted enemy
 * position and deals splash damage. newObject hands out pooled instances, and set reinitialises
 * one. logic advances the UP and then DOWN phases each tick. While the shell falls, paint also
 * draws a pulsing aim marker and a growing shadow at the landing point. execute applies area
 * damage and the explosion; on high graphics a smoke particle system follows the shell, and its
 * die handler frees the pool slot.
 */
package com.brivavan.zergmustdie.bullet;

import com.brivavan.android.resource.CatFileReader;
import com.brivavan.android.resource.SoundPlayer;
import com.brivavan.editor.particleeditor.data.ParticleSystemDef;
import com.brivavan.engine.Global;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.map.sprite.Role;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.particle.CatParticleSystem;
import com.brivavan.zergmustdie.Statics;
import com.brivavan.zergmustdie.ZMDMapManager;
import com.brivavan.zergmustdie.enemy.BaseEnemy;

import java.io.IOException;

public class BigCannonBullet extends BaseBullet {
	private static int currIndex = 0;
	/**
	 * Shared pool, doubled in newObject when no slot is free.
	 */
	private static BigCannonBullet[] nodes = new BigCannonBullet[32];

	public int level;

	public int r;
	public int r2;
	/**
	 * Falling distance per tick, replaced by speedDown when the shell switches to DOWN.
	 */
	public float vy = 1;

	/**
	 * Landing Y chosen at the top of the climb; the DOWN phase ends once y passes it.
	 */
	public float targetY;
	private float[] sizeX = { 60, 90, 120 };
	private float[] sizeY = { 30, 45, 60 };
	private BaseEnemy enemy;
	private boolean inUse;
	/**
	 * Pulse factors for the aim marker, indexed by tick count modulo 27, rising from 0.8 to 1.15
	 * and back down.
	 */
	private float[] scale = new float[] { 0.8f, 0.825f, 0.850f, 0.875f, 0.900f, 0.925f, 0.950f, 0.975f, 1f, 1.025f,
			1.050f, 1.075f, 1.100f, 1.125f, 1.150f, 1.125f, 1.100f, 1.075f, 1.050f, 1.025f, 1f, 0.975f, 0.950f, 0.925f,
			0.900f, 0.875f, 0.850f };
	public float timePassed;
	public static final int UP = 0;
	public static final int DOWN = 1;
	public int state = UP;
	/**
	 * Expected number of falling ticks; timePassed is divided by it so the shadow grows from
	 * nothing to twice its size at impact.
	 */
	public float time = 1;

	public BigCannonBullet(PMap map, int level, int r, float x, float y, float speed, int power, BaseEnemy enemy) {
		this.map = map;
		ani = new Playerr(Sys.spriteRoot + "Bullet00", true, true);
		if (Statics.GRAPHICS_LEVEL == Statics.HIGH) {
			// The smoke definition is static, so it is read only once, by the first instance built
			// under high graphics.
			if (def == null) {
				def = new ParticleSystemDef();
				try {
					def.read(CatFileReader.read(Sys.particleRoot + "PSmoke.par").read());
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			particle = def.createParticleSystem(false);
			particle.setDefaultSecondsElapsed(0.05f);
		}
		set(level, r, x, y, speed, power, enemy);
	}

	public BigCannonBullet set(int level, int r, float x, float y, float speed, int power, BaseEnemy enemy) {
		// Resets every per-shot field so a reused pool object behaves like a fresh one; r2 caches
		// the squared blast radius for execute.
		setInUse(true);
		this.dead = false;
		this.state = UP;
		this.level = level;
		this.r = r;
		this.r2 = r * r;
		this.x = x;
		this.y = y;
		this.power = power;
		this.lineSpeed = speed;
		this.enemy = enemy;
		ani.setAction(level, -1);
		if (Statics.GRAPHICS_LEVEL == Statics.HIGH) {
			// The smoke keeps emitting until execute drops the life cycle to 0; only when its
			// particles die does the handler free this slot, so a high-graphics shell stays
			// reserved for a while after impact.
			particle.setLifeCycle(Integer.MAX_VALUE);
			particle.setPosition(x, y);
			particle.onUpdate(0.1f);
			ZMDMapManager.addParticle(particle);
			particle.setOnParticlesDie(new CatParticleSystem.ParticleSystemDieHandler() {

				@Override
				public void handle() {
					ZMDMapManager.removeParticle(particle);
					setInUse(false);
				}
			});
		}
		return this;
	}

	@Override
	public void paint(Graphics g, float offx, float offy) {
		ani.paint(g, x + offx, y + offy);
		if (state == DOWN) {
			g.setFilter(true);
			if (level == 0) {
				g.setColor(0, 1, 1, 1);
			} else if (level == 1) {
				g.setColor(0, 1, 0, 1);
			} else if (level == 2) {
				g.setColor(1, 1, 0, 1);
			}
			// Casting before the modulo keeps the index within the 27 entries as timePassed counts
			// up.
			float scale = this.scale[(int) timePassed % this.scale.length];
			g.drawImage(ZMDMapManager.laserAim, x + offx, targetY + offy, sizeX[level] * scale, sizeY[level] * scale, Graphics.HCENTER | Graphics.VCENTER);
			g.setColor(1, 1, 1, 1);
			g.setFilter(false);
			// Semi-transparent black copy of the first frame at the landing point, scaled by the
			// elapsed share of the fall.
			g.setColor(0, 0, 0, 0.8f);
			ani.getFrame(0).paintFrame(g, x + offx, targetY + offy, 0, false,
					timePassed / time * 2.0f, 2.0f * (timePassed / time));
			g.setColor(1, 1, 1, 1);
		}
	}

	@Override
	public void logic() {
		if (this.dead) {
			return;
		}
		switch (this.state) {
		case UP:
			ani.setRotate(0);
			ani.playAction();

			float speedUp = 8;
			float speedDown = 12;
			// 开始上升
			this.y -= speedUp;
			// Once the shell is above the screen, the drop is aimed. For a live target, a first
			// guess of 80 steps gives a fall time, and the enemy is predicted again that many
			// steps ahead: from y -304 with a predicted Y of 200, time is (200 + 304) / 12 = 42,
			// so the shell lands where the enemy should be 42 ticks later.
			if (this.y < -300) {
				vy = speedDown;
				this.timePassed = 0;
				// 目标死亡
				if (this.enemy.hp <= 0) {
					this.x = enemy.x;
					this.targetY = enemy.y;
					this.time = (this.targetY - this.y) / speedDown;
					this.state = DOWN;
				} else {
					float[] loc = enemy.getLocationNextStep(80);
					this.time = (loc[1] - this.y) / speedDown;
					loc = enemy.getLocationNextStep((int) time);
					this.x = loc[0];
					this.targetY = loc[1];
					this.state = DOWN;
				}
			}
			break;
		case DOWN:
			ani.setRotate(180);
			ani.playAction();
			this.timePassed += 1;
			this.y += vy;
			// Clamping centres the explosion exactly on the target point instead of up to one step
			// past it.
			if (this.y > this.targetY) {
				this.y = this.targetY;
				this.execute();
			}
			break;
		}
		if (Statics.GRAPHICS_LEVEL == Statics.HIGH) {
			this.particle.setPosition(x, y);
		}
	}

	@Override
	public void execute() {
		// Setting dead stops logic at once; without high graphics there is no particle handler, so
		// the slot is freed here instead.
		this.dead = true;
		if (Statics.GRAPHICS_LEVEL == Statics.HIGH) {
			this.particle.setLifeCycle(0);
		} else {
			setInUse(false);
		}
		// Walks the map's role list and hurts each living enemy whose squared distance is under
		// r2. With r 50, r2 is 2500, so an enemy 30 right and 40 down (distance exactly 50) is not
		// hit by the strict test.
		Role role = map.roleList.start;
		while (role != null) {
			if (role instanceof BaseEnemy) {
				BaseEnemy be = (BaseEnemy) role;
				if (be.hp > 0) {
					if ((be.x - x) * (be.x - x) + (be.y - y) * (be.y - y) < r2) {
						be.hurt(power, false);
						if (be.equals(enemy)) {
							enemy.hurt(power, false);
						}
						// The shell's source gains the enemy's experience value for each enemy
						// this blast kills.
						if (be.hp <= 0) {
							this.from.addExp(from.enemyExp[be.enemyId]);
						}
					}
				}
			}
			role = role.next;
		}
		// 播放爆炸图像
		ZMDMapManager.addExplo(Explo.newObject(Sys.spriteRoot + "Explo1", 0, x, y, false));
		if (Global.enableSound) {
			SoundPlayer.play(Sys.soundRoot + "cannon_explo0");
		}
	}

	@Override
	public void clear() {
		inUse = false;
	}

	public static ParticleSystemDef def;
	public Playerr ani;
	public CatParticleSystem particle;

	/**
	 * Returns the first empty or free slot; when all are taken, the array doubles and the search
	 * repeats, landing in the first new slot.
	 */
	public static BigCannonBullet newObject(PMap map, int level, int r, float x, float y, float speed, int power,
			BaseEnemy enemy) {
		for (int i = 0; i < nodes.length; i++) {
			if (nodes[i] == null) {
				nodes[i] = new BigCannonBullet(map, level, r, x, y, speed, power, enemy);
				return nodes[i];
			} else {
				if (!nodes[i].isInUse()) {
					return nodes[i].set(level, r, x, y, speed, power, enemy);
				}
			}
		}
		BigCannonBullet[] newNodes = new BigCannonBullet[nodes.length * 2];
		for (int i = 0; i < nodes.length; i++) {
			newNodes[i] = nodes[i];
		}
		nodes = newNodes;
		return newObject(map, level, r, x, y, speed, power, enemy);
	}

	@Override
	public void setInUse(boolean b) {
		inUse = b;
	}

	@Override
	public boolean isInUse() {
		return inUse;
	}

	private void release() {
		this.ani.clear();
		this.ani = null;
	}

	/**
	 * Drops every pooled shell and its animation, so later newObject calls build instances from
	 * scratch.
	 */
	public static void releasePool() {
		currIndex = 0;
		for (int i = 0; i < nodes.length; i++) {
			if (nodes[i] != null) {
				nodes[i].release();
				nodes[i] = null;
			}
		}
	}
}
