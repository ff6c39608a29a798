/*
 * Static helpers: greedy line wrapping by character or by token, measured with a Font. It also
 * opens images and data streams from the assets, holds a shared random source, and does point,
 * distance and segment geometry.
 */
package com.brivavan.engine.util;

import java.io.DataInputStream;
import java.util.Random;
import java.util.Vector;

import com.badlogic.gdx.Gdx;
import com.brivavan.j2me.lcdui.Font;
import com.brivavan.j2me.lcdui.Image;

/**
 * Text splitting, asset opening and small geometry helpers.
 */
public class Tool {
	private static Random random = new Random();

	/** Splits str into lines no wider than width, breaking between any two characters. */
	public static String[] cutString(Font font, String str, float width) {
		Vector<String> lines = new Vector<String>();
		int start = 0;
		for (int i = 1; i <= str.length(); i++) {
			// Greedy: grows the substring until it is too wide, then breaks before its last
			// character. The test i - 1 > start keeps at least one character per line, so a
			// character wider than width gets a line of its own.
			if (i - 1 > start && font.stringWidth(str.substring(start, i)) > width) {
				lines.add(str.substring(start, i - 1));
				start = i - 1;
			}
		}
		// The remainder always becomes the last line, so an empty str gives one empty line.
		lines.add(str.substring(start));
		return lines.toArray(new String[lines.size()]);
	}

	/**
	 * Splits str into lines no wider than width, breaking only at token; a word wider than a line
	 * is cut as in cutString.
	 */
	public static String[] cutToken(Font font, String str, float width, String token) {
		Vector<String> lines = new Vector<String>();
		String line = null;
		// The token is matched literally; split drops trailing empty words.
		String[] words = str.split(java.util.regex.Pattern.quote(token));
		for (int i = 0; i < words.length; i++) {
			// Joining a word costs the token plus the word: at width 50, line "ab" (20 pixels)
			// plus " cd" (20 pixels) fits at 40.
			String next = line == null ? words[i] : line + token + words[i];
			if (font.stringWidth(next) <= width) {
				line = next;
				continue;
			}
			if (line != null)
				lines.add(line);
			String[] cut = cutString(font, words[i], width);
			for (int j = 0; j < cut.length - 1; j++)
				lines.add(cut[j]);
			// The last piece of a cut word stays open, so following words can join it.
			line = cut[cut.length - 1];
		}
		if (line != null)
			lines.add(line);
		return lines.toArray(new String[lines.size()]);
	}

	/** The image at path; ".png" is appended when the file name has no extension. */
	public static Image getImage(String path) {
		// Only the part after the last '/' is checked, so a dot in a directory name does not
		// count.
		if (path.substring(path.lastIndexOf('/') + 1).indexOf('.') < 0)
			path = path + ".png";
		return new Image(path);
	}

	public static DataInputStream getDataInputStream(String path) {
		return new DataInputStream(Gdx.files.internal(path).read(4096));
	}

	/** A random int in [0, n). */
	public static int getRandom(int n) {
		return random.nextInt(n);
	}

	/** Whether (px, py) lies in the rectangle (x, y, w, h). */
	public static boolean inside(float px, float py, float x, float y, float w, float h) {
		// Half-open: the left and top edges are inside, the right and bottom edges are not.
		return px >= x && px < x + w && py >= y && py < y + h;
	}

	public static float getDistance(float x1, float y1, float x2, float y2) {
		return (float) Math.sqrt((x2 - x1) * (x2 - x1) + (y2 - y1) * (y2 - y1));
	}

	/** The squared distance from (px, py) to the segment (x1, y1)-(x2, y2). */
	public static float pointToLineSq(float x1, float y1, float x2, float y2, float px, float py) {
		float dx = x2 - x1;
		float dy = y2 - y1;
		float len = dx * dx + dy * dy;
		// t is the point's projection onto the segment as a fraction of its length; a zero-length
		// segment uses its start point. For segment (0,0)-(10,0) and point (15,3), t is 1.5,
		// clamped to 1, so the result is 5*5+3*3 = 34.
		float t = len == 0 ? 0 : ((px - x1) * dx + (py - y1) * dy) / len;
		if (t < 0)
			t = 0;
		else if (t > 1)
			t = 1;
		float ex = x1 + t * dx - px;
		float ey = y1 + t * dy - py;
		return ex * ex + ey * ey;
	}
}
