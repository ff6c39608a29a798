/*
 * Strategy for a role's next move target; Role supplies a path-following default in its ai field.
 */
package com.brivavan.engine.map.sprite.ai;

import com.brivavan.engine.map.perspective.PMap;

/**
 * Decides a role's next step. Role.move asks it while the role stands; it sets the role's
 * moveX/moveY and returns true, or returns false when it has no step to give.
 */
public interface AI {
	boolean move(PMap map);
}
