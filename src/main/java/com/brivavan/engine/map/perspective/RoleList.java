/*
 * Singly linked list of roles sorted by y for drawing order. Insertion keeps roles of equal y in
 * arrival order, and removal finds a role by identity.
 */
package com.brivavan.engine.map.perspective;

import com.brivavan.engine.map.sprite.Role;

/**
 * The roles of a map, linked through Role.next and kept in drawing order (ascending y). Walk it
 * with {@code for (Role r = list.start; r != null; r = r.next)}. A removed role keeps its next, so
 * a walk that removes the role it stands on goes on with the following one.
 */
public class RoleList {
	public Role start;

	/**
	 * Inserts the role after every role whose y is not greater than its own.
	 */
	public void add(Role role) {
		if (start == null || role.y < start.y) {
			role.next = start;
			start = role;
			return;
		}
		Role r = start;
		// Stops before the first role with a greater y: adding y=5 to 3, 5, 7 places it after the
		// existing 5.
		while (r.next != null && r.next.y <= role.y) {
			r = r.next;
		}
		role.next = r.next;
		r.next = role;
	}

	public void remove(Role role) {
		if (start == role) {
			start = role.next;
			return;
		}
		for (Role r = start; r != null; r = r.next) {
			if (r.next == role) {
				r.next = role.next;
				return;
			}
		}
	}
}
