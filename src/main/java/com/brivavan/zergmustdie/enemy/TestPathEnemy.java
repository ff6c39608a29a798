/*
 * An empty subclass of Role that adds no fields or behaviour of its own.
 */
package com.brivavan.zergmustdie.enemy;

import com.brivavan.engine.map.sprite.Role;

public class TestPathEnemy extends Role {
}
