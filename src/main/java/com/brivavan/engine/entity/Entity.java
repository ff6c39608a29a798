package com.brivavan.engine.entity;

/**
 * What a role belongs to. The map manager makes one and hands it to every role it creates; the
 * game keys nothing on it, so it carries no state.
 */
public class Entity {
}
