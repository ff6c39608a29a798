/*
 * Draws the mission ground through PMap, then adds three overlays in map pixels shifted by the
 * camera offset: the build light bands, the strike marker and the crystal rows at each path's end.
 * setLightLine and setBomberLine only store tile positions, and paintGround reads them on every
 * paint. A negative tile hides that overlay. The crystal rows read the static crystalSum and the
 * map manager's level and life, so those must be set before the map paints.
 */
package com.brivavan.zergmustdie;

import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.zergmustdie.def.Paths;

/**
 * The mission map: the ground plus the build light line, the strike line and the crystals at the
 * ends of the level's paths.
 */
public class ZMDMap extends PMap {

	/** Crystals at each path end; the first mm.life of them are still there. */
	public static int crystalSum;

	/**
	 * Supplies the level, which picks the path table, and life, the number of crystals still drawn
	 * bright.
	 */
	private ZMDMapManager mm;

	private int lightX = -1;
	private int lightY = -1;
	private int lightArea = 1;
	private int lightColor;

	private int bomberX = -1;
	private int bomberY = -1;

	public ZMDMap(ZMDMapManager mm) {
		this.mm = mm;
	}

	/**
	 * Lights the row and column through the area x area tiles a new tower would take at tile
	 * (tileX, tileY), in argb. A negative tile turns it off.
	 */
	public void setLightLine(int tileX, int tileY, int area, int argb) {
		lightX = tileX;
		lightY = tileY;
		lightArea = area;
		lightColor = argb;
	}

	/**
	 * Shows the strike coming down onto tile (tileX, tileY). A negative tile turns it off.
	 */
	public void setBomberLine(int tileX, int tileY) {
		bomberX = tileX;
		bomberY = tileY;
	}

	protected void paintGround(Graphics g, int offx, int offy) {
		super.paintGround(g, offx, offy);

		if (lightX >= 0 && lightY >= 0) {
			// A 2x2 tower is centred on its tile, a 1x1 tower covers it.
			int x = lightX * tileW - (lightArea - 1) * tileW / 2 - offx;
			int y = lightY * tileH - (lightArea - 1) * tileH / 2 - offy;
			g.setColor2D(lightColor);
			// One full-height column band and one full-width row band; each starts at the map edge
			// shifted by the offset.
			g.fillRect(x, -offy, lightArea * tileW, mapRealHeight);
			g.fillRect(-offx, y, mapRealWidth, lightArea * tileH);
		}

		if (bomberX >= 0 && bomberY >= 0) {
			g.setColor2D(0x66ff3020);
			// A half-tile-wide shaft runs from the top of the map down to the middle of the target
			// tile, then the target tile itself is filled.
			g.fillRect(bomberX * tileW + tileW / 4 - offx, -offy, tileW / 2, bomberY * tileH + tileH / 2);
			g.fillRect(bomberX * tileW - offx, bomberY * tileH - offy, tileW, tileH);
		}

		// Crystals, 6 a row, centred on each path's last waypoint; lost ones are dark.
		int[][] paths = Paths.paths[mm.level];
		// Rows are rounded up, so 7 crystals give (7 + 5) / 6 = 2 rows. The stack is raised 7
		// pixels per 14-pixel row, so it stays centred on the waypoint.
		int rows = (crystalSum + 5) / 6;
		for (int i = 0; i < paths.length; i++) {
			int[] p = paths[i];
			// A path is a flat list of tile x, y pairs, so its last two entries are the final
			// waypoint.
			int cx = p[p.length - 2] * tileW + tileW / 2 - offx;
			int cy = p[p.length - 1] * tileH + tileH / 2 - offy - rows * 7;
			for (int c = 0; c < crystalSum; c++) {
				// Full rows hold 6 and the last row holds the remainder: with 8 crystals, crystal
				// 7 sits in a row of 2. A row starts inRow * 5 pixels left of the centre, with 10
				// pixels per crystal, which centres it.
				int inRow = Math.min(6, crystalSum - c / 6 * 6);
				g.setColor2D(c < mm.life ? 0xff40e0ff : 0xff30404a);
				g.fillRect(cx - inRow * 5 + c % 6 * 10 + 1, cy + c / 6 * 14, 8, 12);
			}
		}
		// Resets the tint so later drawing is not coloured.
		g.setColor(1, 1, 1, 1);
	}
}
