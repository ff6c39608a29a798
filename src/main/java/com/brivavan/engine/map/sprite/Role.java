/*
 * A map role that moves each tick toward a pending offset (moveX, moveY) in bounded steps. The
 * offset comes from its path-following AI or from the moveDown/Up/Left/Right helpers. move runs
 * extraMove, the AI when the role stands, the step, then the animation and the tile update, and
 * any change in y tells the map to re-sort. Subclasses change behaviour through extraMove,
 * playAniState and getSpeed. Position is in map pixels; xTile and yTile cache the tile and are
 * current only after updateTile or setLocation.
 */
package com.brivavan.engine.map.sprite;

import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.entity.Entity;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.map.sprite.ai.AI;
import com.brivavan.j2me.lcdui.Graphics;

/**
 * Something that lives on a map: a position in map pixels, the movement still to do (moveX,
 * moveY), an optional path of packed waypoints ((y << 16) + x, in tiles) and an animation. The
 * map keeps its roles in a list linked through next.
 */
public class Role implements Direction {

	/** moveStyle of a role that may move. */
	public static final int MOVE_FREE = 0;
	/** moveStyle of a role held in place: move skips stepping and isLocked is true. */
	public static final int MOVE_LOCKED = 1;

	public int id;
	public Role target;
	public Entity entity;
	public PMap map;

	public float x;
	public float y;
	public int xTile;
	/**
	 * Cached tile of (x, y); the move helpers use it to pick the neighbour tile to check.
	 */
	public int yTile;
	/** True when the last updateTile found the role on another tile. */
	public boolean notifyChangedTile;

	/** Pixels per step along x; a step along y is scaled by tileH / tileW. */
	public float speed = 1;
	public float moveX;
	public float moveY;

	/**
	 * Packed waypoints, (tileY << 16) + tileX; pIndex is the next one to use.
	 */
	public int[] path;
	public int pIndex;
	public Role next;

	public Playerr anim;
	public boolean visible = true;
	public boolean collidable = true;

	protected int direct = DOWN;
	protected int moveStyle = MOVE_FREE;
	/** [direction][0 standing, 1 walking] gives the animation action. */
	protected int[][] stateTable;

	/**
	 * The role's own path follower: it aims at the centre of the next waypoint and consumes it,
	 * and drops the path when the role stands on a tile it cannot pass.
	 */
	public AI ai = new AI() {
		public boolean move(PMap map) {
			if (path == null || pIndex >= path.length) {
				return false;
			}
			// Checks the tile under the role, not the tile of the waypoint.
			if (!map.canPass(Role.this, (int) x / PMap.tileW, (int) y / PMap.tileH)) {
				clearWayPoint();
				return false;
			}
			// Unpacks the waypoint: the low 16 bits are tileX and the high bits are tileY.
			// Waypoint (1 << 16) + 4 with 62x42 tiles aims at pixel (4*62+31, 1*42+21) = (279,
			// 63), minus the current position.
			moveX = (path[pIndex] & 0xffff) * PMap.tileW + (PMap.tileW >> 1) - x;
			moveY = (path[pIndex] >>> 16) * PMap.tileH + (PMap.tileH >> 1) - y;
			// The waypoint is consumed when its offset is set, not when it is reached; the next
			// one is asked for only once the role stands again.
			pIndex++;
			return true;
		}
	};

	public Role() {
	}

	public Role(int id, Role target, Entity entity, PMap map) {
		this.id = id;
		this.target = target;
		this.entity = entity;
		this.map = map;
		init();
	}

	/**
	 * Resets the walk: no pending movement, no path, shown.
	 */
	public void init() {
		moveX = 0;
		moveY = 0;
		clearWayPoint();
		visible = true;
	}

	public void reload() {
		clear();
		init();
	}

	public void clear() {
		if (anim != null) {
			anim.clear();
		}
	}

	/**
	 * One tick: unless extraMove takes over, a standing role asks its AI for the next step, then
	 * moves at most one step toward moveX/moveY. The animation and the tile follow.
	 */
	public void move(PMap map) {
		if (!extraMove(map)) {
			if (isStand() && ai != null) {
				ai.move(map);
			}
			float stepX = getSpeed();
			// The vertical step is scaled to the tile aspect. Speed 1 on 62x42 tiles gives stepY
			// 42/62 ≈ 0.68, so crossing one tile takes 62 ticks on either axis.
			float stepY = getSpeed() * PMap.tileH / PMap.tileW;
			// Clamps each axis to its step: moveX 2.5 with stepX 1 moves 1 and leaves 1.5, while
			// moveX 0.4 moves 0.4 and ends the axis exactly at zero.
			float dx = moveX > stepX ? stepX : (moveX < -stepX ? -stepX : moveX);
			float dy = moveY > stepY ? stepY : (moveY < -stepY ? -stepY : moveY);
			// The axis with more distance left decides the facing; a tie faces sideways.
			if (Math.abs(moveY) > Math.abs(moveX)) {
				setDirect(moveY > 0 ? DOWN : UP);
			} else if (moveX != 0) {
				setDirect(moveX > 0 ? RIGHT : LEFT);
			}
			x += dx;
			y += dy;
			moveX -= dx;
			moveY -= dy;
			if (dy != 0) {
				// Only vertical motion can change the y order, so horizontal steps skip the
				// re-sort.
				map.sortSpr(this, dy > 0);
			}
		}
		// The animation and the tile update also run when extraMove took over, so a locked role
		// still plays its action.
		playAniState(map);
		updateTile();
	}

	/**
	 * Hook run first by move. Returning true skips the stepping for this tick.
	 */
	protected boolean extraMove(PMap map) {
		return isLocked();
	}

	/**
	 * Plays the state table's action for the facing, standing or walking.
	 */
	protected void playAniState(PMap map) {
		if (anim != null && stateTable != null) {
			// stateTable needs a row for each of the four Direction values and two columns in each
			// row.
			anim.playAction(stateTable[direct][isStand() ? 0 : 1], -1);
		}
	}

	/**
	 * Idle logic, run by the map manager for the walking hero when it has nothing to do.
	 */
	public void logic() {
		playAniState(map);
	}

	public void moveDown(PMap map, boolean checkPass) {
		setDirect(DOWN);
		// A blocked move only turns the role. The offset adds to any pending one, so two calls
		// queue two tiles.
		if (!checkPass || map.canPass(this, xTile, yTile + 1)) {
			moveY += PMap.tileH;
		}
	}

	public void moveUp(PMap map, boolean checkPass) {
		setDirect(UP);
		if (!checkPass || map.canPass(this, xTile, yTile - 1)) {
			moveY -= PMap.tileH;
		}
	}

	public void moveLeft(PMap map, boolean checkPass) {
		setDirect(LEFT);
		if (!checkPass || map.canPass(this, xTile - 1, yTile)) {
			moveX -= PMap.tileW;
		}
	}

	public void moveRight(PMap map, boolean checkPass) {
		setDirect(RIGHT);
		if (!checkPass || map.canPass(this, xTile + 1, yTile)) {
			moveX += PMap.tileW;
		}
	}

	public void updateTile() {
		int tx = (int) x / PMap.tileW;
		int ty = (int) y / PMap.tileH;
		// Compares with the previous cached tile, so the flag is true only for the update in which
		// the tile changed.
		notifyChangedTile = tx != xTile || ty != yTile;
		xTile = tx;
		yTile = ty;
	}

	public void setLocation(float x, float y) {
		this.x = x;
		this.y = y;
		updateTile();
	}

	public void paint(Graphics g, float offx, float offy) {
		drawBody(g, offx, offy);
	}

	public void drawBody(Graphics g, float offx, float offy) {
		if (anim != null) {
			anim.paint(g, x - offx, y - offy);
		}
	}

	public void setPath(int[] path) {
		this.path = path;
		// Restarts at the first waypoint; the AI reads it only once the role stands.
		pIndex = 0;
	}

	public void clearWayPoint() {
		path = null;
		pIndex = 0;
	}

	public boolean inPath() {
		return path != null && pIndex < path.length;
	}

	public boolean isStand() {
		// An exact float comparison works because the step clamp in move ends each axis exactly at
		// zero.
		return moveX == 0 && moveY == 0;
	}

	public boolean isLocked() {
		return moveStyle == MOVE_LOCKED;
	}

	public float getSpeed() {
		return speed;
	}

	public int getDirect() {
		return direct;
	}

	public void setDirect(int direct) {
		this.direct = direct;
	}

	public void setMoveStyle(int moveStyle) {
		this.moveStyle = moveStyle;
	}

	public void setStateTable(int[][] stateTable) {
		this.stateTable = stateTable;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public void setCollidable(boolean collidable) {
		this.collidable = collidable;
	}
}
