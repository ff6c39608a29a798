/*
 * Loads a PNG lazily: the constructor reads only the width and height from the file header, so the
 * size is known without any texture. The public region builds the texture the first time its
 * texture is requested. clear() releases the texture, and the next request for it reloads it from
 * the same path.
 */
package com.brivavan.j2me.lcdui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.GdxRuntimeException;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * A PNG image. The size comes from the PNG header; the texture is made the first time region's
 * texture is asked for (Graphics does that before drawing), and region is flipped for y-down
 * drawing.
 */
public class Image {
	public TextureRegion region;
	private String path;
	private Texture texture;
	private int width;
	private int height;

	public Image(String path) {
		this.path = path;
		try {
			DataInputStream in = new DataInputStream(Gdx.files.internal(path).read());
			// 8 bytes signature, 4 length, 4 "IHDR", then width and height
			in.skipBytes(16);
			// DataInputStream reads big-endian ints, which is PNG's byte order, so the header
			// bytes 00 00 01 E0 give a width of 480.
			width = in.readInt();
			height = in.readInt();
			in.close();
		} catch (IOException e) {
			throw new GdxRuntimeException("Cannot read " + path, e);
		}
		region = new TextureRegion() {
			@Override
			public Texture getTexture() {
				// The texture is built at most once per clear(). setRegion covers the whole
				// texture, then the vertical flip inverts its coordinates, and every later call
				// just returns the cached texture.
				if (texture == null) {
					texture = new Texture(Gdx.files.internal(Image.this.path));
					setRegion(texture);
					flip(false, true);
				}
				return texture;
			}
		};
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	/**
	 * Disposes the texture. A later draw loads it again.
	 */
	public void clear() {
		if (texture != null) {
			texture.dispose();
			texture = null;
		}
	}
}
