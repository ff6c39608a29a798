/*
 * Static state shared by the whole game: logical world and HUD sizes, the device size, fonts,
 * sound and script flags, and the latest touch positions. StageApplicationAdapter writes the
 * device size on resize and the touch fields before each input hook, and reads the sizes to map
 * touches and draw, so game code can read the last touch here at any time.
 */
package com.brivavan.engine;

import com.badlogic.gdx.Gdx;
import com.brivavan.engine.map.sprite.Role;
import com.brivavan.j2me.lcdui.Font;

/**
 * Screen sizes, fonts, sound switches and the last touch positions shared by the whole game.
 */
public class Global {
	public static Font fontFree = new Font(20);
	public static Font fontBoldFree = new Font(22);
	/**
	 * Starts as the same object as fontFree.
	 */
	public static Font font = fontFree;
	/** The TrueType file the fonts draw with, read by loadBin(). */
	public static byte[] fontData;
	public static boolean needItalicFont;
	public static boolean needBoldFont;

	public static boolean enableSound = true;
	public static boolean mainSound = true;
	/** True while no script holds the map, so map events and the walking hero run. */
	public static boolean noneActiveScript = true;
	public static Role walkHero;

	/** The logical world screen (y down). */
	public static int scrWidth = 800;
	public static int scrHeight = 480;
	/**
	 * Only setScreenResolution keeps these at half of scrWidth and scrHeight.
	 */
	public static int halfScrW = 400;
	public static int halfScrH = 240;
	/** The logical HUD screen (y down). */
	public static int HUDWidth = 800;
	public static int HUDHeight = 480;
	/** The real screen in pixels. */
	public static int devWidth = 800;
	public static int devHeight = 480;
	/** Milliseconds per game frame. */
	public static int frameDuration = 50;

	/** The last touch in world coordinates. */
	public static float currX;
	public static float currY;
	/** The last touch and the last press in HUD coordinates. */
	public static float HUDcurrX;
	public static float HUDcurrY;
	/**
	 * Written only on a press, so during a drag they still hold where the touch began.
	 */
	public static float HUDpressX;
	public static float HUDpressY;

	/** Puts every asset root below suffix, e.g. "zmd/rpg/" gives "zmd/rpg/sprite/". */
	public static void setRootSuffix(String suffix) {
		// Each root is suffix plus a fixed folder name, so suffix needs its trailing slash.
		Sys.spriteRoot = suffix + "sprite/";
		Sys.soundRoot = suffix + "sound/";
		Sys.defRoot = suffix + "def/";
		Sys.particleRoot = suffix + "particle/";
		Sys.addPngRoot = suffix + "png/";
		Sys.mapRoot = suffix + "map/";
		Sys.fontRoot = suffix + "font/";
	}

	public static void setScreenResolution(int w, int h) {
		scrWidth = w;
		scrHeight = h;
		// Integer halves: a width of 801 gives 400.
		halfScrW = w / 2;
		halfScrH = h / 2;
	}

	public static void setHUDResolution(int w, int h) {
		HUDWidth = w;
		HUDHeight = h;
	}

	public static void setFrameDuration(int ms) {
		frameDuration = ms;
	}

	public static void setDevSize(int w, int h) {
		// Called from resize with the pixel size; locate divides by these.
		devWidth = w;
		devHeight = h;
	}

	/** Reads the font file; glyphs are made from it at the first draw. */
	public static void loadBin() {
		// font.ttf is looked up under fontRoot, so setRootSuffix must run first; a missing file
		// throws.
		fontData = Gdx.files.internal(Sys.fontRoot + "font.ttf").readBytes();
	}
}
