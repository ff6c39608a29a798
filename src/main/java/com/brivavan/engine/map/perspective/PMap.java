/*
 * Loads a text tile map and holds its pass grid, jump points, events and roles, then draws the
 * ground with the roles over it. loadMap fills pass and jumps, may clear the roles, and may
 * reposition Global.walkHero; checkJump reuses loadMap to switch maps. Roles are kept in y order
 * in a RoleList. Moves only mark the list unsorted, and logic() rebuilds the order, so logic must
 * run between the moves and paint for the draw order to be right. tileW and tileH are static, so
 * every map and role shares the tile size last loaded.
 */
package com.brivavan.engine.map.perspective;

import com.badlogic.gdx.Gdx;
import com.brivavan.android.StageApplicationAdapter;
import com.brivavan.engine.Global;
import com.brivavan.engine.Sys;
import com.brivavan.engine.map.event.Event;
import com.brivavan.engine.map.sprite.Role;
import com.brivavan.j2me.lcdui.Graphics;

import java.util.Vector;

/**
 * A tile map with its roles. The map file (Sys.mapRoot + name + ".txt", '#' lines and blank lines
 * skipped) holds "columns rows tileWidth tileHeight", then one line of pass types per tile row,
 * one digit per tile, then one line per jump point: "tileX tileY mapName startTileX startTileY".
 */
public class PMap {

	/** Open ground: towers may be built here. */
	public static final int PASS_BUILD = 0;
	/** Road of the enemies: walkable, not buildable. */
	public static final int PASS_ROAD = 2;

	/** Tile size in pixels; the map file sets it (the defaults are those of the game's maps). */
	public static int tileW = 62;
	public static int tileH = 42;

	/** Size in tiles. */
	public int mapWidth;
	public int mapHeight;
	/**
	 * Map size in pixels (mapWidth * tileW); paintGround fills this area as the background.
	 */
	public int mapRealWidth;
	public int mapRealHeight;
	/** Pass type per tile: pass[tileY][tileX]. */
	public int[][] pass;

	public int viewX;
	public int viewY;
	/**
	 * Set by setViewport and read only by setForceMinRect, which passes them on as the camera
	 * bounds.
	 */
	private int vpX, vpY, vpW, vpH;

	public RoleList roleList = new RoleList();
	/** Set when a role moved along y; logic() then restores the y order. */
	private boolean unsorted;
	public Vector<Event> evtList = new Vector<Event>();
	/**
	 * Raw tokens of each jump line, [tileX, tileY, mapName, startTileX, startTileY], parsed again
	 * on every checkJump.
	 */
	private Vector<String[]> jumps = new Vector<String[]>();

	/**
	 * Loads the map. Unless keepRoles, the roles of the last map are cleared and dropped. A start
	 * tile (x, y) of -1 leaves the walking hero where it is; resetView scrolls back to 0, 0.
	 */
	public void loadMap(String name, int x, int y, boolean keepRoles, boolean resetView) {
		String[] lines = Gdx.files.internal(Sys.mapRoot + name + ".txt").readString("UTF-8").split("\n");
		// -1 means the header is not read yet, 0 to mapHeight-1 index pass rows, and anything
		// beyond is a jump line. With mapHeight 3 the header counts as -1, the next three counted
		// lines are rows 0-2, and the fifth counted line is the first jump.
		int row = -1;
		// Jumps and events of the previous map are dropped before parsing, so events must be added
		// after loadMap.
		jumps.removeAllElements();
		evtList.removeAllElements();
		for (int i = 0; i < lines.length; i++) {
			String line = lines[i].trim();
			if (line.length() == 0 || line.startsWith("#")) {
				continue;
			}
			String[] s = line.split("\\s+");
			if (row < 0) {
				mapWidth = Integer.parseInt(s[0]);
				mapHeight = Integer.parseInt(s[1]);
				tileW = Integer.parseInt(s[2]);
				tileH = Integer.parseInt(s[3]);
				mapRealWidth = mapWidth * tileW;
				mapRealHeight = mapHeight * tileH;
				pass = new int[mapHeight][mapWidth];
			} else if (row < mapHeight) {
				for (int tx = 0; tx < mapWidth; tx++) {
					// Each character minus '0' is the pass type, so '2' is PASS_ROAD; a row line
					// needs at least mapWidth characters.
					pass[row][tx] = line.charAt(tx) - '0';
				}
			} else {
				jumps.addElement(s);
			}
			row++;
		}
		// Each role's clear releases its animation before the list head is dropped.
		if (!keepRoles) {
			for (Role r = roleList.start; r != null; r = r.next) {
				r.clear();
			}
			roleList.start = null;
		}
		if (resetView) {
			setMapOffset(0, 0);
		}
		// Tile to pixel centre: start tile (3, 2) with 62x42 tiles puts the hero at (3*62+31,
		// 2*42+21) = (217, 105).
		if (x >= 0 && y >= 0) {
			Global.walkHero.setLocation(x * tileW + tileW / 2, y * tileH + tileH / 2);
		}
	}

	/**
	 * Takes the jump point under (x, y), if any, into its map.
	 */
	public void checkJump(float x, float y) {
		// Pixel to tile by integer division: (130.7, 50) with 62x42 tiles is tile (2, 1).
		int tx = (int) x / tileW;
		int ty = (int) y / tileH;
		for (int i = 0; i < jumps.size(); i++) {
			String[] j = jumps.elementAt(i);
			if (Integer.parseInt(j[0]) == tx && Integer.parseInt(j[1]) == ty) {
				// A jump always clears the roles and resets the view; the walking hero is placed
				// only when the jump line gives non-negative start tiles.
				loadMap(j[2], Integer.parseInt(j[3]), Integer.parseInt(j[4]), false, true);
				return;
			}
		}
	}

	public boolean isPassType(int tx, int ty, int type) {
		// Tiles outside the map never match any type.
		return tx >= 0 && ty >= 0 && tx < mapWidth && ty < mapHeight && pass[ty][tx] == type;
	}

	/**
	 * Roads and open ground can be walked (towers stand off the roads), so every tile inside the
	 * map can; a role that does not collide passes anywhere.
	 */
	public boolean canPass(Role role, int tx, int ty) {
		return !role.collidable || (tx >= 0 && ty >= 0 && tx < mapWidth && ty < mapHeight);
	}

	public void addRole(Role role) {
		// Points the role at this map, then inserts it by its current y.
		role.map = this;
		roleList.add(role);
	}

	/**
	 * Called when a role moved down (true) or up; the list is put back in y order by the next
	 * logic(), so walks over the list in progress are not disturbed.
	 */
	public void sortSpr(Role role, boolean down) {
		// Only sets a flag; the arguments are not needed because logic re-sorts the whole list.
		unsorted = true;
	}

	public void logic() {
		if (unsorted) {
			unsorted = false;
			// Detaches the chain and reinserts each role; next is saved first because add
			// overwrites it. Roles of equal y keep their order, since add inserts after equals.
			Role r = roleList.start;
			roleList.start = null;
			while (r != null) {
				Role next = r.next;
				roleList.add(r);
				r = next;
			}
		}
	}

	public void setMapOffset(int x, int y) {
		viewX = x;
		viewY = y;
	}

	public void setViewport(int x, int y, int w, int h) {
		vpX = x;
		vpY = y;
		vpW = w;
		vpH = h;
	}

	/**
	 * When set, the camera is kept inside the viewport.
	 */
	public void setForceMinRect(boolean forceMinRect) {
		// The viewport must be set before this call. With no StageApplicationAdapter instance
		// nothing happens, and passing false leaves any bounds set earlier in place.
		if (forceMinRect && StageApplicationAdapter.instance != null) {
			StageApplicationAdapter.instance.setCameraBounds(vpX, vpY, vpW, vpH);
		}
	}

	/**
	 * Draws the ground and, if drawRoles, the visible roles in y order.
	 */
	public void paint(Graphics g, float offx, float offy, boolean drawRoles) {
		// The ground is painted at integer offsets, while the roles get the float offsets.
		paintGround(g, (int) offx, (int) offy);
		if (drawRoles) {
			for (Role r = roleList.start; r != null; r = r.next) {
				if (r.visible) {
					r.paint(g, offx, offy);
				}
			}
		}
	}

	/**
	 * Plain tiles: roads in one piece, other tiles inset by a pixel so the building grid shows.
	 */
	protected void paintGround(Graphics g, int offx, int offy) {
		g.setColor2D(0xff1e2a1a);
		// The background covers the whole map first; the 1-pixel inset of non-road tiles lets it
		// show as grid lines.
		g.fillRect(-offx, -offy, mapRealWidth, mapRealHeight);
		for (int ty = 0; ty < mapHeight; ty++) {
			for (int tx = 0; tx < mapWidth; tx++) {
				int type = pass[ty][tx];
				if (type == PASS_ROAD) {
					g.setColor2D(0xff9a8358);
					g.fillRect(tx * tileW - offx, ty * tileH - offy, tileW, tileH);
				} else {
					// Tile types other than PASS_BUILD and PASS_ROAD share a third colour.
					g.setColor2D(type == PASS_BUILD ? 0xff45613a : 0xff34432e);
					g.fillRect(tx * tileW - offx + 1, ty * tileH - offy + 1, tileW - 2, tileH - 2);
				}
			}
		}
		// Resets the image tint to opaque white; the fill colour stays at the last tile colour.
		g.setColor(1, 1, 1, 1);
	}
}
