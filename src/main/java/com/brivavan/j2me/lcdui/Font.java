/*
 * Wraps FreeType-generated BitmapFonts behind a j2me-like Font. Each pixel size is generated once,
 * lazily, from Global.fontData, and cached in a static map shared by all instances. A root font
 * and the sizes made from it with setTrueTypeSize form a family that shares one offset and one
 * split width through parent. Measuring estimates sizes until bitmapFont has run for that size and
 * uses real glyph bounds after that, so widths measured before the first draw can differ from
 * later ones.
 */
package com.brivavan.j2me.lcdui;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.brivavan.engine.Global;
import com.brivavan.zergmustdie.lan.Lan;

import java.lang.reflect.Field;
import java.util.HashMap;

/**
 * A TrueType font of one pixel size, made from Global.fontData with FreeType at its first draw.
 * The glyphs are ASCII plus every character of the current language's Lan strings. Until then
 * sizes are estimated: a CJK character is size wide, any other half of it, a line is size high.
 */
public class Font {
	private static FreeTypeFontGenerator generator;
	/**
	 * Generated fonts by pixel size, shared by all Font objects of that size.
	 */
	private static HashMap<Integer, BitmapFont> fonts = new HashMap<Integer, BitmapFont>();

	private int size;
	/**
	 * The font that setTrueTypeSize was called on: it holds the offset and split width of all its
	 * sizes.
	 */
	private Font parent;
	private HashMap<Integer, Font> sizes;
	private float offsetX;
	private float offsetY;
	private int splitWidth;

	public Font(int size) {
		this.size = size;
		// A font made directly is the root of its own family.
		this.parent = this;
	}

	/**
	 * The font of this size, sharing this font's offset and split width.
	 */
	public Font setTrueTypeSize(int size) {
		// Asking for the root's size returns the root itself, so no duplicate Font is made.
		if (size == parent.size)
			return parent;
		if (parent.sizes == null)
			parent.sizes = new HashMap<Integer, Font>();
		Font f = parent.sizes.get(size);
		if (f == null) {
			f = new Font(size);
			f.parent = parent;
			// Sizes are cached on the root, so asking any member of the family for size 20 returns
			// the same Font.
			parent.sizes.put(size, f);
		}
		return f;
	}

	/**
	 * Shifts drawn text by (x, y), given at the size of the font that setTrueTypeSize was called on
	 * (see draw).
	 */
	public void setOffset(float x, float y) {
		parent.offsetX = x;
		parent.offsetY = y;
	}

	/**
	 * Extra pixels between characters (negative draws them closer).
	 */
	public void setSplitWidth(int w) {
		parent.splitWidth = w;
	}

	public int getHeight() {
		BitmapFont f = fonts.get(size);
		// Returns the generated font's line height rounded up, or the size itself before
		// generation.
		return f == null ? size : (int) Math.ceil(f.getLineHeight());
	}

	public int stringWidth(String str) {
		BitmapFont f = fonts.get(size);
		int w = 0;
		if (f != null) {
			w = (int) Math.ceil(f.getBounds(str).width);
		} else {
			// Estimate: characters from U+2E80 up count as size, the rest as size / 2. With size
			// 20, "ab中" is 10 + 10 + 20 = 40.
			for (int i = 0; i < str.length(); i++)
				w += str.charAt(i) >= 0x2e80 ? size : size / 2;
		}
		// The split width is added once per character, including after the last one.
		return w + parent.splitWidth * str.length();
	}

	BitmapFont bitmapFont() {
		BitmapFont f = fonts.get(size);
		if (f == null) {
			if (generator == null) {
				// The generator is made once and gets its bytes from Global.fontData through the
				// overridden readBytes, not from a file on disk.
				generator = new FreeTypeFontGenerator(new FileHandle("font.ttf") {
					@Override
					public byte[] readBytes() {
						return Global.fontData;
					}
				});
			}
			// flipped for the y-down projection
			f = generator.generateFont(size, glyphs(), true);
			fonts.put(size, f);
		}
		return f;
	}

	/**
	 * Draws str with its top-left at (x, y) plus the offset.
	 */
	void draw(SpriteBatch batch, String str, float x, float y, float r, float g, float b, float a) {
		BitmapFont f = bitmapFont();
		f.setColor(r, g, b, a);
		// Offsets are set for the parent's size and scale with the size. The TrueType faces of
		// the languages that need no synthetic bold or italic (Chinese) take the y offset as the
		// baseline below the text's top.
		float scale = (float) size / parent.size;
		// An offset of 4 set on a 20-pixel root becomes 2 on its 10-pixel member.
		x += parent.offsetX * scale;
		y += parent.offsetY * scale - (Global.needBoldFont ? 0 : Math.abs(f.getCapHeight()));
		// With no split width the string is drawn in one call; otherwise each character is drawn
		// alone, and x advances by its width plus splitWidth.
		if (parent.splitWidth == 0) {
			f.draw(batch, str, x, y);
		} else {
			for (int i = 0; i < str.length(); i++)
				x += f.draw(batch, str, x, y, i, i + 1).width + parent.splitWidth;
		}
	}

	/**
	 * ASCII plus the characters of Lan's String and String[] fields.
	 */
	private static String glyphs() {
		StringBuilder sb = new StringBuilder();
		// Printable ASCII 32-126 is always included.
		for (char c = 32; c < 127; c++)
			sb.append(c);
		try {
			// Glyphs are gathered when a size is first generated, so strings that enter Lan later
			// are missing from that size's cached font.
			for (Field field : Lan.class.getFields()) {
				Object v = field.get(null);
				if (v instanceof String)
					addChars(sb, (String) v);
				else if (v instanceof String[])
					for (String s : (String[]) v)
						addChars(sb, s);
			}
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
		return sb.toString();
	}

	private static void addChars(StringBuilder sb, String s) {
		if (s == null)
			return;
		for (int i = 0; i < s.length(); i++) {
			// Control characters are skipped, and each character is added only once.
			if (s.charAt(i) >= 32 && sb.indexOf(s.substring(i, i + 1)) < 0)
				sb.append(s.charAt(i));
		}
	}
}
