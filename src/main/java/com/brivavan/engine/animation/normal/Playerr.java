/*
 * A sprite that parses its .spr text into frames and actions in the constructor, then steps
 * through the current action one frame index per playAction call. Frames draw through getTexture,
 * which loads the PNG on first use with the format fixed at construction and the filters from
 * setFilter; clear releases it and a later paint loads it again. GL is needed only at the first
 * paint, not to build the sprite.
 */
package com.brivavan.engine.animation.normal;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.brivavan.android.resource.TextureManager;
import com.brivavan.j2me.lcdui.Graphics;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * A sprite: frames and actions read from name + ".spr", drawn from name + ".png". The text is
 * parsed here; the texture is made at the first paint and disposed by clear().
 *
 * <pre>
 * frame                    starts the next frame
 * img sx sy sw sh dx dy    PNG region (sx, sy, sw, sh) with its top-left at origin + (dx, dy)
 * area dx dy w h           collision area, top-left relative to the origin
 * action f0 f1 ...         next action: one frame index per tick
 * </pre>
 *
 * Without action lines, action i is the single frame i.
 */
public class Playerr {
	public int currActionId;
	/**
	 * Position in the current action's frame list, not a frame number.
	 */
	private int actionPos;
	/**
	 * Plays left; -1 and 0 never count down, so the action repeats.
	 */
	private int loop = -1;
	private boolean end;
	private float rotate;

	private String name;
	private Frame[] frames;
	private int[][] actions;
	private Texture texture;
	private boolean rgba4444;
	/**
	 * Nearest by default, so scaled pixels keep hard edges.
	 */
	private TextureFilter minFilter = TextureFilter.Nearest;
	private TextureFilter magFilter = TextureFilter.Nearest;

	public Playerr(String name) {
		this(name, false, false);
	}

	/**
	 * @param linear
	 *            filters the texture linearly, as setLinear() does
	 * @param fullColour
	 *            keeps 8 bits per channel even while TextureManager.useRGBA4444 is on
	 */
	public Playerr(String name, boolean linear, boolean fullColour) {
		this.name = name;
		// The flag is switched around construction, so it is read now, not when the texture is made.
		rgba4444 = TextureManager.useRGBA4444 && !fullColour;
		if (linear)
			setLinear();
		ArrayList<Frame> fl = new ArrayList<Frame>();
		ArrayList<int[]> al = new ArrayList<int[]>();
		// Lines split on \n; trim removes a leftover \r from Windows line ends.
		for (String line : Gdx.files.internal(name + ".spr").readString("UTF-8").split("\n")) {
			line = line.trim();
			if (line.length() == 0 || line.startsWith("#"))
				continue;
			String[] t = line.split("\\s+");
			// Every token after the keyword must be an integer, or NumberFormatException is
			// thrown.
			int[] v = new int[t.length - 1];
			for (int i = 0; i < v.length; i++)
				v[i] = Integer.parseInt(t[i + 1]);
			if (t[0].equals("frame")) {
				fl.add(new Frame(this));
			} else if (t[0].equals("img")) {
				// An img or area line before any frame line throws, as there is no last frame yet.
				fl.get(fl.size() - 1).imgs.add(v);
			} else if (t[0].equals("area")) {
				Frame f = fl.get(fl.size() - 1);
				// The array is copied one slot larger per area line; unknown keywords are ignored.
				f.areas = Arrays.copyOf(f.areas, f.areas.length + 1);
				f.areas[f.areas.length - 1] = new CollisionArea(v[0], v[1], v[2], v[3]);
			} else if (t[0].equals("action")) {
				al.add(v);
			}
		}
		frames = fl.toArray(new Frame[fl.size()]);
		// A sprite with 3 frames and no action lines gets actions {0}, {1} and {2}.
		if (al.isEmpty()) {
			for (int i = 0; i < frames.length; i++)
				al.add(new int[] { i });
		}
		actions = al.toArray(new int[al.size()][]);
	}

	Texture getTexture() {
		if (texture == null) {
			FileHandle file = Gdx.files.internal(name + ".png");
			// RGBA4444 textures are made without mipmaps; otherwise the file's own format is kept.
			texture = rgba4444 ? new Texture(file, Pixmap.Format.RGBA4444, false) : new Texture(file);
			texture.setFilter(minFilter, magFilter);
		}
		return texture;
	}

	public void setLinear() {
		setFilter(TextureFilter.Linear, TextureFilter.Linear);
	}

	public void setFilter(TextureFilter min, TextureFilter mag) {
		minFilter = min;
		magFilter = mag;
		// Stored for the next load and applied at once if the texture is already loaded.
		if (texture != null)
			texture.setFilter(min, mag);
	}

	/**
	 * Disposes the texture. A later paint loads it again.
	 */
	public void clear() {
		if (texture != null) {
			texture.dispose();
			texture = null;
		}
	}

	public Frame getFrame(int i) {
		return frames[i];
	}

	public Frame getCurrFrame() {
		// Throws when the action id or position is out of range; setAction does not check the id.
		return frames[actions[currActionId][actionPos]];
	}

	/**
	 * Sets the action and restarts it. loop -1 repeats forever, n plays it n times.
	 */
	public void setAction(int action, int loop) {
		currActionId = action;
		this.loop = loop;
		// Restarting resets position and end even when the same action is running.
		actionPos = 0;
		end = false;
	}

	/**
	 * Switches to the action (restarting it only when it is a different one) and advances a tick.
	 */
	public void playAction(int action, int loop) {
		if (action != currActionId)
			setAction(action, loop);
		playAction();
	}

	/**
	 * Advances one tick. After the last loop the action stays on its last frame and isEnd() is
	 * true.
	 */
	public void playAction() {
		if (end)
			return;
		// The first tick after setAction moves to position 1. Action {4, 5, 6} with loop 2:
		// positions 1, 2, wrap to 0 with loop 1, then 1, 2; the next tick brings loop to 0, sets
		// end and steps back to position 2, frame 6.
		if (++actionPos >= actions[currActionId].length) {
			if (loop > 0 && --loop == 0) {
				end = true;
				actionPos--;
			} else {
				actionPos = 0;
			}
		}
	}

	public boolean isEnd() {
		return end;
	}

	public void setRotate(float degree) {
		rotate = degree;
	}

	public void paint(Graphics g, float x, float y) {
		// Always unflipped at scale 1; only the rotation from setRotate applies.
		getCurrFrame().paintFrame(g, x, y, rotate, false, 1, 1);
	}
}
