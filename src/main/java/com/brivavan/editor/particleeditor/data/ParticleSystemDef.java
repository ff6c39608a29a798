/*
 * Holds particle settings with defaults, overwrites them from a text stream of one key and its
 * numbers per line, and passes itself to a new CatParticleSystem. A key may appear more than once;
 * its last line wins.
 */
package com.brivavan.editor.particleeditor.data;

import com.brivavan.particle.CatParticleSystem;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * A particle system definition, read from plain text: '#' comments, blank lines, and lines of a
 * key and its numbers. Times are in seconds, distances in pixels, angles in degrees (0 = right,
 * 90 = down), colours r g b a from 0 to 1.
 *
 * <pre>
 * max n                 most particles alive at once
 * rate n                particles emitted per second
 * life min max          lifetime of a particle
 * speed min max         start speed
 * angle min max         start direction
 * spread n              start position within n of the emitter on each axis
 * gravity ax ay         acceleration
 * size start end        side of a particle, changing over its life
 * color r g b a         colour at birth
 * endcolor r g b a      colour at death
 * </pre>
 */
public class ParticleSystemDef {
	/**
	 * Defaults for keys a file leaves out: up to 64 particles, 20 per second, 1 s life, zero
	 * speed, any direction, 8 px, fading from opaque white to transparent white.
	 */
	public int max = 64;
	public float rate = 20;
	public float lifeMin = 1, lifeMax = 1;
	public float speedMin, speedMax;
	public float angleMin, angleMax = 360;
	public float spread;
	public float gravityX, gravityY;
	public float sizeStart = 8, sizeEnd = 8;
	public float[] color = { 1, 1, 1, 1 };
	public float[] endColor = { 1, 1, 1, 0 };

	public void read(InputStream in) throws IOException {
		// Read as UTF-8; the reader is closed only when the loop finishes without throwing.
		BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
		for (String line = reader.readLine(); line != null; line = reader.readLine()) {
			line = line.trim();
			if (line.length() == 0 || line.startsWith("#"))
				continue;
			// Every token after the key must parse as a float or NumberFormatException ends the
			// read: "life 0.5 2" gives v = {0.5, 2}.
			String[] t = line.split("\\s+");
			float[] v = new float[t.length - 1];
			for (int i = 0; i < v.length; i++)
				v[i] = Float.parseFloat(t[i + 1]);
			String key = t[0];
			if (key.equals("max")) {
				// The count is truncated: "max 10.9" gives 10.
				max = (int) v[0];
			} else if (key.equals("rate")) {
				rate = v[0];
			} else if (key.equals("life")) {
				// A line with too few numbers throws ArrayIndexOutOfBoundsException, leaving
				// fields set by earlier lines in place.
				lifeMin = v[0];
				lifeMax = v[1];
			} else if (key.equals("speed")) {
				speedMin = v[0];
				speedMax = v[1];
			} else if (key.equals("angle")) {
				angleMin = v[0];
				angleMax = v[1];
			} else if (key.equals("spread")) {
				spread = v[0];
			} else if (key.equals("gravity")) {
				gravityX = v[0];
				gravityY = v[1];
			} else if (key.equals("size")) {
				sizeStart = v[0];
				sizeEnd = v[1];
			} else if (key.equals("color")) {
				// The parsed array is stored as it is, so its length is whatever the line held.
				color = v;
			} else if (key.equals("endcolor")) {
				endColor = v;
			} else {
				// An unknown key ends the read.
				throw new IOException("Unknown particle key: " + key);
			}
		}
		reader.close();
	}

	/**
	 * @param additive
	 *            draws the particles with additive blending (for glows); smoke uses false
	 */
	public CatParticleSystem createParticleSystem(boolean additive) {
		return new CatParticleSystem(this, additive);
	}
}
