package com.brivavan.android.resource;

/**
 * Texture loading settings read when a texture is made.
 */
public class TextureManager {
	/** When set, textures made from now on are stored as RGBA4444 to save memory. */
	public static boolean useRGBA4444;
}
