/*
 * A map role that waits delayMax ticks where it spawns, then moves freely and keeps a five-slot
 * trail of recent positions and facings. move calls extraMove first. During the wait, extraMove
 * only counts. After it, extraMove updates the trail and drops the role from map.roleList once it
 * is off its path with no movement pending. Otherwise move drains the pending vector in sub-steps,
 * and drawBody paints the sprite and its fading trail until clear is called.
 */
package com.brivavan.zergmustdie.enemy;

import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.entity.Entity;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.map.sprite.Role;
import com.brivavan.j2me.lcdui.Graphics;

import java.util.Arrays;
import java.util.Vector;

public class ArrowGo extends Role {
	private int delay;
	private int delayMax = 60;
	public boolean cleared;

	/**
	 * Shared across instances: the first ArrowGo gets id 999 and each later one gets the next
	 * integer.
	 */
	public static int lastID = 999;

	/**
	 * Trail slots run from the oldest at 0 to the newest at 4; extraMove shifts lastX, lastY and
	 * lastDirs together.
	 */
	public float[] lastX = new float[5];
	public float[] lastY = new float[5];

	public int[] lastDirs = new int[5];

	public Vector<Float> lastLocX,lastLocY;

	public boolean targeted;

	public int lastDir;

	public ArrowGo(Entity entity, PMap map) {
		this.entity = entity;
		this.map = map;
		this.id = lastID++;
		this.speed = 2;
		init();
	}

	public void init() {
		anim = new Playerr(Sys.spriteRoot + "ArrowGo", true, true);
		setMoveStyle(MOVE_FREE);
		setStateTable(new int[][] {
				new int[] { 0, 0 },
				new int[] { 1, 1 },
				new int[] { 2, 2 },
				new int[] { 3, 3 }, });
	}

	/**
	 * Returning true makes move skip stepping this tick. The first delayMax calls only count up and
	 * keep the trail where the arrow waits. After that, every call records the trail and removes
	 * the role once it is off its path with nothing left to move.
	 */
	protected boolean extraMove(PMap map) {
		if (delay >= delayMax) {
			// shift the trail positions and append the current one
			for (int i = 1; i < lastX.length; i++) {
				lastX[i - 1] = lastX[i];
				lastY[i - 1] = lastY[i];
				lastDirs[i - 1] = lastDirs[i];
			}
			lastX[4] = x;
			lastY[4] = y;
			lastDirs[4] = getDirect();
			if (!inPath() && moveX == 0 && moveY == 0) {
				map.roleList.remove(this);
				return true;
			}
		} else {
			delay++;
			// Parks every trail slot on the current spot, so the trail starts collapsed once
			// drawing begins; lastDirs is left untouched.
			Arrays.fill(lastX, x);
			Arrays.fill(lastY, y);
			return true;
		}
		return super.extraMove(map);
	}

	public void move(PMap map) {
		if (!extraMove(map)) {
				if (isStand() && ai != null) {
					ai.move(map);
				}
			// 保存当前坐标和移动向量
			for (int count = 0; count < 20; count++) {
				float newX;
				float newY;
				float absX; // 移动向量绝对值
				float absY;
				newX = this.x;
				newY = this.y;
				// Read before this sub-step, so the facing follows the larger axis. On a tie where
				// both axes take full steps, the horizontal branch runs second and wins.
				absX = Math.abs(moveX);
				absY = Math.abs(moveY);
				// 方向判断
				int direct = lastDir;

				float fullSpeedX = getSpeed();
				// The vertical step is scaled by tile height over width; for example, tiles 64
				// wide and 32 high give a vertical step half the horizontal one.
				float ratioY = (float) PMap.tileH / PMap.tileW;
				float fullSpeedY = getSpeed() * ratioY;

				// 计算纵向移动
				// 向下
				if (moveY >= fullSpeedY) {
					newY += fullSpeedY;
					map.sortSpr(this, true);
					moveY -= fullSpeedY;
					if (absY >= absX) {
						direct = DOWN;
						lastDir = direct;
					}
				}
				// 向上
				else if (moveY <= -fullSpeedY) {
					newY -= fullSpeedY;
					map.sortSpr(this, false);
					moveY += fullSpeedY;
					if (absY >= absX) {
						direct = UP;
						lastDir = direct;
					}
				}
				// 结束向下移动
				else if (moveY > 0) {
					newY += (moveY);
					moveY = 0;
					direct = lastDir;
				}
				// 结束向上移动
				else if (moveY < 0) {
					newY += (moveY);
					moveY = 0;
					direct = lastDir;
				}
				// 计算横向移动
				if (moveX >= fullSpeedX) {
					newX += fullSpeedX;
					moveX -= fullSpeedX;
					if (absX >= absY) {
						direct = RIGHT;
						lastDir = direct;
					}
				} else if (moveX <= -fullSpeedX) {
					newX -= fullSpeedX;
					moveX += fullSpeedX;
					if (absX >= absY) {
						direct = LEFT;
						lastDir = direct;
					}
				} else if (moveX > 0) {
					newX += (moveX);
					moveX = 0;
					direct = lastDir;
				} else if (moveX < 0) {
					newX += (moveX);
					moveX = 0;
					direct = lastDir;
				}
				setDirect(direct);
				this.x = newX;
				this.y = newY;
			}
		}
		playAniState(map);
		updateTile();
	}

	public void drawBody(Graphics g, float offx, float offy) {
		if (delay >= delayMax && !cleared) {
			anim.playAction(getDirect(), -1);
			anim.paint(g, x + offx, y + offy);

			// fading trail of previous positions
			for (int i = 0; i < lastX.length; i++) {
				// Alpha grows with index, from 0.15 for the oldest slot to 0.75 for the newest.
				// Full opacity is restored after each copy.
				g.setColor(1, 1, 1, 0.15f * (i + 1));
				anim.playAction(lastDirs[i], -1);
				anim.paint(g, lastX[i] + offx, lastY[i] + offy);
				g.setColor(1, 1, 1, 1);
			}

		}
	}

	public void clear() {
		// Repeat calls do nothing, and the flag also stops drawBody from painting.
		if (!cleared && anim != null) {
			anim.clear();
			cleared = true;
		}
	}

}
