/*
 * Facing constants; the values 0-3 index the first dimension of Role's stateTable.
 */
package com.brivavan.engine.map.sprite;

/**
 * Facing directions (Role.getDirect/setDirect). They are also the rows of a role's state table.
 */
public interface Direction {
	int DOWN = 0;
	int UP = 1;
	int LEFT = 2;
	int RIGHT = 3;
}
