/*
 * Path follower for a role: each move call points the role at the centre of its next path tile and
 * advances the path index, dropping the path if the role's current tile cannot be passed.
 */
package com.brivavan.zergmustdie.def;

import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.map.sprite.Direction;
import com.brivavan.engine.map.sprite.Role;
import com.brivavan.engine.map.sprite.ai.AI;
import com.brivavan.zergmustdie.enemy.BaseEnemy;

public class ZerAstarAI implements AI, Direction {

	public Role role;
	public float oneMove;

	public ZerAstarAI(Role r) {
		this.role = r;
		oneMove = r.getSpeed();
	}

	@Override
	public boolean move(PMap map) {
		boolean moved = false;

		if (role.path != null && role.pIndex < role.path.length) {
			// Each entry packs tile x in the low 16 bits and tile y in the high 16; adding half a
			// tile gives the centre, so tile 3 with a tileW of 32 is pixel 112.
			int nexttx = role.path[role.pIndex] & 0xffff;
			int nextty = role.path[role.pIndex] >>> 16;
			int nextx = nexttx * PMap.tileW + (PMap.tileW >> 1);
			int nexty = nextty * PMap.tileH + (PMap.tileH >> 1);

			int tx = (int) role.x / PMap.tileW;
			int ty = (int) role.y / PMap.tileH;
			if (!map.canPass(role, tx, ty)) {
				role.clearWayPoint();
			} else {
				// moveX and moveY hold the full offset to that centre, not a single step.
				role.moveX = nextx - role.x;
				role.moveY = nexty - role.y;
				role.pIndex++;
				((BaseEnemy) role).addPoint();
				moved = true;
			}
		}

		return moved;
	}
}
