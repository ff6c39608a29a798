/*
 * Holds a fixed table of waypoint routes, indexed first by level (0 to 20) and then by entrance,
 * with each route stored as a flat run of x, y tile coordinates. The static initializer builds
 * each route once, and publishes the finished table through the final field only at its end. Most
 * routes are written one element at a time into zero-filled arrays; some are array literals.
 * Callers read routes through two accessors: one packs each waypoint into a single int, the other
 * scales each waypoint to pixels using the tile size from PMap. Both accessors build a fresh
 * result array on every call.
 */
package com.brivavan.zergmustdie.def;

import com.brivavan.engine.map.perspective.PMap;

public class Paths {

    // Per level and entrance: flat list of tile coordinates as x, y pairs.
    public static final int[][][] paths;

    // Packs each waypoint as (y << 16) + x.
    public static int[] getPaths(int level, int entrance) {
        // A level outside 0..20, or an entrance past that level's count, throws
        // ArrayIndexOutOfBoundsException.
        int[] p = paths[level][entrance];
        // The integer division drops an odd trailing element, so a route of 2n entries yields n
        // waypoints; for level 0, entrance 0, the 32 entries give 16.
        int[] packed = new int[p.length / 2];
        // Waypoint i reads its x from element 2i and its y from element 2i + 1.
        for (int i = 0; i < packed.length; i++) {
            // y fills the upper 16 bits and x the lower 16, so while x stays below 65536 the sum
            // equals a bitwise OR of the two halves; the waypoint (20, 8) packs to 8 * 65536 + 20
            // = 524308. The returned array is new on each call, so writing into it leaves the
            // table unchanged.
            packed[i] = (p[i * 2 + 1] << 16) + p[i * 2];
        }
        return packed;
    }

    // Converts each waypoint from tile units to pixel coordinates.
    public static int[][] getExactPaths(int level, int entrance) {
        // Uses the same lookup as getPaths, and so throws the same out-of-range exceptions.
        int[] p = paths[level][entrance];
        // Each row holds one waypoint as {x, y}. The rows are freshly allocated, so callers may
        // change them without touching paths.
        int[][] exactPaths = new int[p.length / 2][2];
        for (int i = 0; i < exactPaths.length; i++) {
            // Tile units become pixels by multiplying x by PMap.tileW and y by PMap.tileH; tile
            // (5, 12) becomes (5 * tileW, 12 * tileH).
            exactPaths[i][0] = PMap.tileW * p[i * 2];
            exactPaths[i][1] = PMap.tileH * p[i * 2 + 1];
        }
        return exactPaths;
    }

    static {
        // Twenty-one level slots, 0 to 20, and each one is filled below, so a level index in that
        // range never yields null.
        int[][][] levels = new int[21][][];

        // Each level array is sized to its number of entrances, and each slot is filled in its own
        // brace block. The blocks only scope the local route variable, which is why the same name
        // path0 can be reused within one level.
        int[][] level0 = new int[1][];
        {
            // Elements that are never written keep the 0 that Java gives new int arrays, and those
            // zeros are real coordinates. Here index 0 stays 0, so the first waypoint is (0, 8),
            // and index 30 stays 0, so the last waypoint is (0, 8) as well.
            int[] path0 = new int[32];
            // Each waypoint repeats one coordinate of the one before it, so every leg is
            // horizontal or vertical. This route runs (0, 8), (20, 8), (20, 16), (5, 16), (5, 12),
            // (11, 12), (11, 10), (15, 10), (15, 14). It then turns back through (11, 14), (11,
            // 12), (5, 12), (5, 16), (20, 16) and (20, 8), ending at (0, 8).
            path0[1] = 8;
            path0[2] = 20;
            path0[3] = 8;
            path0[4] = 20;

            path0[5] = 16;
            path0[6] = 5;
            path0[7] = 16;
            path0[8] = 5;

            path0[9] = 12;
            path0[10] = 11;
            path0[11] = 12;
            path0[12] = 11;

            path0[13] = 10;
            path0[14] = 15;
            path0[15] = 10;
            path0[16] = 15;

            path0[17] = 14;
            path0[18] = 11;
            path0[19] = 14;
            path0[20] = 11;

            path0[21] = 12;
            path0[22] = 5;
            path0[23] = 12;
            path0[24] = 5;

            path0[25] = 16;
            path0[26] = 20;
            path0[27] = 16;
            path0[28] = 20;

            path0[29] = 8;
            path0[31] = 8;

            // The level now holds its only route. getPaths(0, 0) returns 16 packed waypoints, the
            // first being 8 << 16 = 524288 for (0, 8).
            level0[0] = path0;
        }
        levels[0] = level0;


        // Level 1 has two entrances whose routes differ in length: 38 entries (19 waypoints) and
        // 28 entries (14 waypoints).
        int[][] level1 = new int[2][];
        {
            int[] path0 = new int[38];
            path0[1] = 6;
            path0[2] = 10;
            path0[3] = 6;
            path0[4] = 10;

            path0[5] = 13;
            path0[6] = 14;
            path0[7] = 13;
            path0[8] = 14;

            path0[9] = 7;
            path0[10] = 18;
            path0[11] = 7;
            path0[12] = 18;

            path0[13] = 9;
            path0[14] = 16;
            path0[15] = 9;
            path0[16] = 16;

            path0[17] = 13;
            path0[18] = 18;
            path0[19] = 13;
            path0[20] = 20;

            path0[21] = 13;
            path0[22] = 20;
            path0[23] = 9;
            path0[24] = 18;

            path0[25] = 9;
            path0[26] = 18;
            path0[27] = 7;
            path0[28] = 14;

            path0[29] = 7;
            path0[30] = 14;
            path0[31] = 13;
            path0[32] = 10;

            path0[33] = 13;
            path0[34] = 10;
            path0[35] = 6;
            path0[37] = 6;

            level1[0] = path0;
        }
        {
            // With index 0 and index 27 unwritten, this route starts at (0, 10) and ends at (18,
            // 0). On the way it passes (4, 10), (4, 17), (22, 17) and (22, 7).
            int[] path1 = new int[28];
            path1[1] = 10;
            path1[2] = 4;
            path1[3] = 10;
            path1[4] = 4;

            path1[5] = 17;
            path1[6] = 22;
            path1[7] = 17;
            path1[8] = 22;

            path1[9] = 7;
            path1[10] = 18;
            path1[11] = 7;
            path1[12] = 18;

            path1[13] = 9;
            path1[14] = 20;
            path1[15] = 9;
            path1[16] = 20;

            path1[17] = 13;
            path1[18] = 18;
            path1[19] = 13;
            path1[20] = 16;

            path1[21] = 13;
            path1[22] = 16;
            path1[23] = 9;
            path1[24] = 18;

            path1[25] = 9;
            path1[26] = 18;


            level1[1] = path1;
        }
        levels[1] = level1;


        int[][] level2 = new int[1][];
        {
            // Index 37 is never written, so the final waypoint is (20, 0). The last leg therefore
            // runs straight along column x = 20 from (20, 13).
            int[] path0 = new int[38];
            path0[1] = 6;
            path0[2] = 3;
            path0[3] = 6;
            path0[4] = 3;

            path0[5] = 5;
            path0[6] = 7;
            path0[7] = 5;
            path0[8] = 7;

            path0[9] = 10;
            path0[10] = 3;
            path0[11] = 10;
            path0[12] = 3;

            path0[13] = 14;
            path0[14] = 11;
            path0[15] = 14;
            path0[16] = 11;

            path0[17] = 5;
            path0[18] = 18;
            path0[19] = 5;
            path0[20] = 18;

            path0[21] = 8;
            path0[22] = 16;
            path0[23] = 8;
            path0[24] = 16;

            path0[25] = 11;
            path0[26] = 14;
            path0[27] = 11;
            path0[28] = 14;

            path0[29] = 15;
            path0[30] = 18;
            path0[31] = 15;
            path0[32] = 18;

            path0[33] = 13;
            path0[34] = 20;
            path0[35] = 13;
            path0[36] = 20;

            level2[0] = path0;
        }
        levels[2] = level2;


        int[][] level3 = new int[2][];
        {
            // Reads (0, 15), (5, 15), (5, 9), (3, 9), (3, 6), (9, 6), (9, 8), (12, 8). It then
            // loops through (12, 12), (10, 12), (10, 16), (14, 16) and (14, 12) back to (12, 12),
            // and goes on to end at (19, 20).
            int[] path0 = new int[42];
            path0[1] = 15;
            path0[2] = 5;
            path0[3] = 15;
            path0[4] = 5;

            path0[5] = 9;
            path0[6] = 3;
            path0[7] = 9;
            path0[8] = 3;

            path0[9] = 6;
            path0[10] = 9;
            path0[11] = 6;
            path0[12] = 9;

            path0[13] = 8;
            path0[14] = 12;
            path0[15] = 8;
            path0[16] = 12;

            path0[17] = 12;
            path0[18] = 10;
            path0[19] = 12;
            path0[20] = 10;

            path0[21] = 16;
            path0[22] = 14;
            path0[23] = 16;
            path0[24] = 14;

            path0[25] = 12;
            path0[26] = 12;
            path0[27] = 12;
            path0[28] = 12;

            path0[29] = 8;
            path0[30] = 15;
            path0[31] = 8;
            path0[32] = 15;

            path0[33] = 6;
            path0[34] = 21;
            path0[35] = 6;
            path0[36] = 21;

            path0[37] = 9;
            path0[38] = 19;
            path0[39] = 9;
            path0[40] = 19;
            // Only the y of the last waypoint, whose x was written just above; element 0 stays 0,
            // which gives the first waypoint its x.
            path0[41] = 20;

            level3[0] = path0;
        }
        {
            // This route is the first one read backwards, waypoint for waypoint, from (19, 20) to
            // (0, 15); element 40 stays 0 to give the closing x. Changing one of these routes
            // without the other breaks that mirror.
            int[] path1 = new int[42];
            path1[0] = 19;
            path1[1] = 20;
            path1[2] = 19;
            path1[3] = 9;

            path1[4] = 21;
            path1[5] = 9;
            path1[6] = 21;
            path1[7] = 6;

            path1[8] = 15;
            path1[9] = 6;
            path1[10] = 15;
            path1[11] = 8;

            path1[12] = 12;
            path1[13] = 8;
            path1[14] = 12;
            path1[15] = 12;

            path1[16] = 14;
            path1[17] = 12;
            path1[18] = 14;
            path1[19] = 16;

            path1[20] = 10;
            path1[21] = 16;
            path1[22] = 10;
            path1[23] = 12;

            path1[24] = 12;
            path1[25] = 12;
            path1[26] = 12;
            path1[27] = 8;

            path1[28] = 9;
            path1[29] = 8;
            path1[30] = 9;
            path1[31] = 6;

            path1[32] = 3;
            path1[33] = 6;
            path1[34] = 3;
            path1[35] = 9;

            path1[36] = 5;
            path1[37] = 9;
            path1[38] = 5;
            path1[39] = 15;

            path1[41] = 15;
            level3[1] = path1;
        }
        levels[3] = level3;


        int[][] level4 = new int[3][];
        {
            // Starts at (0, 10), circles the block between (18, 8) and (22, 12), and returns to
            // (0, 10) through the unwritten element 14.
            int[] path0 = new int[16];
            path0[1] = 10;
            path0[2] = 18;
            path0[3] = 10;
            path0[4] = 18;

            path0[5] = 12;
            path0[6] = 22;
            path0[7] = 12;
            path0[8] = 22;

            path0[9] = 8;
            path0[10] = 18;
            path0[11] = 8;
            path0[12] = 18;

            path0[13] = 10;

            path0[15] = 10;
            level4[0] = path0;
        }
        {
            // Starts at (7, 0) through the unwritten element 1, and ends at (11, 20).
            int[] path1 = new int[28];
            path1[0] = 7;

            path1[2] = 7;
            path1[3] = 6;
            path1[4] = 11;
            path1[5] = 6;
            path1[6] = 11;
            path1[7] = 10;
            path1[8] = 18;
            path1[9] = 10;
            path1[10] = 18;
            path1[11] = 8;
            path1[12] = 22;
            path1[13] = 8;
            path1[14] = 22;
            path1[15] = 12;
            path1[16] = 18;
            path1[17] = 12;
            path1[18] = 18;
            path1[19] = 10;

            path1[20] = 5;
            path1[21] = 10;
            path1[22] = 5;

            path1[23] = 14;
            path1[24] = 11;
            path1[25] = 14;
            path1[26] = 11;
            path1[27] = 20;
            level4[1] = path1;
        }
        {
            // Runs from (11, 20) to (7, 0), the previous route's endpoints swapped, with element
            // 27 left 0. Its middle loop (18, 10), (18, 8), (22, 8), (22, 12), (18, 12), (18, 10)
            // turns the same way as in the previous route, so the two are not exact reversals.
            int[] path2 = new int[28];
            path2[0] = 11;
            path2[1] = 20;
            path2[2] = 11;
            path2[3] = 14;
            path2[4] = 5;
            path2[5] = 14;
            path2[6] = 5;
            path2[7] = 10;
            path2[8] = 18;
            path2[9] = 10;
            path2[10] = 18;
            path2[11] = 8;
            path2[12] = 22;
            path2[13] = 8;
            path2[14] = 22;
            path2[15] = 12;
            path2[16] = 18;
            path2[17] = 12;
            path2[18] = 18;
            path2[19] = 10;
            path2[20] = 11;
            path2[21] = 10;
            path2[22] = 11;
            path2[23] = 6;
            path2[24] = 7;
            path2[25] = 6;
            path2[26] = 7;
            level4[2] = path2;
        }
        levels[4] = level4;


        int[][] level5 = new int[2][];
        {
            // Goes out from (0, 15) in steps to (10, 4) and crosses to (14, 4). It then retraces
            // the same steps to finish at (0, 15); elements 0 and 44 stay 0.
            int[] path0 = new int[46];
            path0[1] = 15;
            path0[2] = 4;
            path0[3] = 15;
            path0[4] = 4;

            path0[5] = 13;
            path0[6] = 7;
            path0[7] = 13;
            path0[8] = 7;

            path0[9] = 11;
            path0[10] = 9;
            path0[11] = 11;
            path0[12] = 9;

            path0[13] = 10;
            path0[14] = 12;
            path0[15] = 10;
            path0[16] = 12;

            path0[17] = 8;
            path0[18] = 10;
            path0[19] = 8;
            path0[20] = 10;

            path0[21] = 4;
            path0[22] = 12;
            path0[23] = 4;
            path0[24] = 14;

            path0[25] = 4;
            path0[26] = 14;
            path0[27] = 8;
            path0[28] = 12;

            path0[29] = 8;
            path0[30] = 12;
            path0[31] = 10;
            path0[32] = 9;

            path0[33] = 10;
            path0[34] = 9;
            path0[35] = 11;
            path0[36] = 7;

            path0[37] = 11;
            path0[38] = 7;
            path0[39] = 13;
            path0[40] = 4;

            path0[41] = 13;
            path0[42] = 4;
            path0[43] = 15;

            path0[45] = 15;
            level5[0] = path0;
        }
        {
            // Written as a literal, so every coordinate is explicit. It starts and ends at (23,
            // 15).
            int[] path1 = new int[]{23, 15, 20, 15, 20, 13, 17, 13, 17, 11, 15, 11, 15,
                    10, 12, 10, 12, 8, 14, 8, 14, 4, 12, 4, 10,
                    4, 10, 8, 12, 8, 12, 10, 15, 10, 15, 11, 17, 11, 17, 13, 20, 13, 20, 15, 23, 15};
            level5[1] = path1;
        }
        levels[5] = level5;


        int[][] level6 = new int[2][];
        {
            // The route from (0, 2) to (12, 20) in 16 waypoints. From (19, 10) onward it has the
            // same waypoints as the second entrance.
            int[] path0 = new int[32];
            path0[1] = 2;
            path0[2] = 22;
            path0[3] = 2;
            path0[4] = 22;

            path0[5] = 6;
            path0[6] = 3;
            path0[7] = 6;
            path0[8] = 3;

            path0[9] = 10;
            path0[10] = 19;
            path0[11] = 10;
            path0[12] = 19;

            path0[13] = 14;
            path0[14] = 6;
            path0[15] = 14;
            path0[16] = 6;

            path0[17] = 12;
            path0[18] = 2;
            path0[19] = 12;
            path0[20] = 2;

            path0[21] = 14;
            path0[22] = 2;
            path0[23] = 16;
            path0[24] = 6;

            path0[25] = 16;
            path0[26] = 6;
            path0[27] = 14;
            path0[28] = 12;

            path0[29] = 14;
            path0[30] = 12;
            path0[31] = 20;
            level6[0] = path0;
        }
        {
            // Begins at (0, 10), then follows exactly the first route's waypoints from (19, 10) to
            // the end at (12, 20). An edit to that shared part must be made in both arrays to keep
            // them joined.
            int[] path1 = new int[24];
            path1[1] = 10;
            path1[2] = 19;
            path1[3] = 10;
            path1[4] = 19;

            path1[5] = 14;
            path1[6] = 6;
            path1[7] = 14;
            path1[8] = 6;

            path1[9] = 12;
            path1[10] = 2;
            path1[11] = 12;
            path1[12] = 2;

            path1[13] = 14;
            path1[14] = 2;
            path1[15] = 16;
            path1[16] = 6;

            path1[17] = 16;
            path1[18] = 6;
            path1[19] = 14;
            path1[20] = 12;

            path1[21] = 14;
            path1[22] = 12;
            path1[23] = 20;
            level6[1] = path1;
        }
        levels[6] = level6;


        int[][] level7 = new int[2][];
        {
            // Runs from (0, 10) to (14, 20). After (20, 12) it visits (20, 5), (16, 5), (16, 3),
            // (12, 3), (12, 7), (16, 7), (16, 5) and (20, 5). It comes back to (20, 12) before
            // heading to the exit.
            int[] path0 = new int[34];
            path0[1] = 10;
            path0[2] = 5;
            path0[3] = 10;
            path0[4] = 5;

            path0[5] = 6;
            path0[6] = 9;
            path0[7] = 6;
            path0[8] = 9;

            path0[9] = 12;
            path0[10] = 20;
            path0[11] = 12;
            path0[12] = 20;

            path0[13] = 5;
            path0[14] = 16;
            path0[15] = 5;
            path0[16] = 16;

            path0[17] = 3;
            path0[18] = 12;
            path0[19] = 3;
            path0[20] = 12;

            path0[21] = 7;
            path0[22] = 16;
            path0[23] = 7;
            path0[24] = 16;

            path0[25] = 5;
            path0[26] = 20;
            path0[27] = 5;
            path0[28] = 20;

            path0[29] = 12;
            path0[30] = 14;
            path0[31] = 12;
            path0[32] = 14;

            path0[33] = 20;
            level7[0] = path0;
        }
        {
            // Begins and ends at (14, 20), the end point of the first route, and covers the same
            // loop between rows 3 and 12.
            int[] path1 = new int[]{14, 20, 14, 12, 20, 12, 20, 5, 16, 5, 16, 3, 12, 3, 12, 7, 16, 7, 16, 5, 20, 5, 20, 12, 14, 12, 14, 20};
            level7[1] = path1;
        }
        levels[7] = level7;


        int[][] level8 = new int[4][];
        {
            // Level 8's first two routes share every waypoint from (7, 10) through (17, 10) and
            // differ only at their two ends. This one enters at (0, 5) and leaves at (23, 20).
            int[] path0 = new int[32];
            path0[1] = 5;
            path0[2] = 7;
            path0[3] = 5;
            path0[4] = 7;

            path0[5] = 10;
            path0[6] = 12;
            path0[7] = 10;
            path0[8] = 12;

            path0[9] = 13;
            path0[10] = 10;
            path0[11] = 13;
            path0[12] = 10;

            path0[13] = 17;
            path0[14] = 12;
            path0[15] = 17;
            path0[16] = 14;

            path0[17] = 17;
            path0[18] = 14;
            path0[19] = 13;
            path0[20] = 12;

            path0[21] = 13;
            path0[22] = 12;
            path0[23] = 10;
            path0[24] = 17;

            path0[25] = 10;
            path0[26] = 17;
            path0[27] = 15;
            path0[28] = 23;

            path0[29] = 15;
            path0[30] = 23;
            path0[31] = 20;
            level8[0] = path0;
        }
        {
            // Enters at (0, 15) and leaves through (23, 5) to (23, 0), since elements 0 and 31 are
            // never written.
            int[] path1 = new int[32];
            path1[1] = 15;
            path1[2] = 7;
            path1[3] = 15;
            path1[4] = 7;

            path1[5] = 10;
            path1[6] = 12;
            path1[7] = 10;
            path1[8] = 12;

            path1[9] = 13;
            path1[10] = 10;
            path1[11] = 13;
            path1[12] = 10;

            path1[13] = 17;
            path1[14] = 12;
            path1[15] = 17;
            path1[16] = 14;

            path1[17] = 17;
            path1[18] = 14;
            path1[19] = 13;
            path1[20] = 12;

            path1[21] = 13;
            path1[22] = 12;
            path1[23] = 10;
            path1[24] = 17;

            path1[25] = 10;
            path1[26] = 17;
            path1[27] = 5;
            path1[28] = 23;

            path1[29] = 5;
            path1[30] = 23;
            level8[1] = path1;
        }
        {
            // Element 1 is unwritten, so the route starts at (1, 0). From (1, 10) to the end at
            // (23, 10) it matches the next route.
            int[] path2 = new int[24];
            path2[0] = 1;
            path2[2] = 1;
            path2[3] = 10;
            path2[4] = 12;
            path2[5] = 10;
            path2[6] = 12;

            path2[7] = 13;
            path2[8] = 10;
            path2[9] = 13;
            path2[10] = 10;

            path2[11] = 17;
            path2[12] = 12;
            path2[13] = 17;
            path2[14] = 14;

            path2[15] = 17;
            path2[16] = 14;
            path2[17] = 13;
            path2[18] = 12;

            path2[19] = 13;
            path2[20] = 12;
            path2[21] = 10;
            path2[22] = 23;

            path2[23] = 10;
            level8[2] = path2;
        }
        {
            // The same waypoints as the route above except the first, (1, 20) instead of (1, 0).
            int[] path3 = new int[]{1, 20, 1, 10, 12, 10, 12, 13, 10, 13, 10, 17, 12, 17, 14, 17, 14, 13, 12, 13, 12, 10, 23, 10};
            level8[3] = path3;
        }
        levels[8] = level8;


        int[][] level9 = new int[2][];
        {
            // Runs from (0, 9) to (4, 20); the second entrance is this route reversed, from (4,
            // 20) to (0, 9).
            int[] path0 = new int[30];
            path0[1] = 9;
            path0[2] = 3;
            path0[3] = 9;
            path0[4] = 3;

            path0[5] = 6;
            path0[6] = 13;
            path0[7] = 6;
            path0[8] = 13;

            path0[9] = 10;
            path0[10] = 18;
            path0[11] = 10;
            path0[12] = 18;

            path0[13] = 8;
            path0[14] = 22;
            path0[15] = 8;
            path0[16] = 22;

            path0[17] = 12;
            path0[18] = 18;
            path0[19] = 12;
            path0[20] = 18;

            path0[21] = 10;
            path0[22] = 13;
            path0[23] = 10;
            path0[24] = 13;

            path0[25] = 13;
            path0[26] = 4;
            path0[27] = 13;
            path0[28] = 4;

            path0[29] = 20;
            level9[0] = path0;
        }
        {
            // Holds level 9's second route. Its last x, element 28, stays 0.
            int[] path0 = new int[30];
            path0[0] = 4;
            path0[1] = 20;
            path0[2] = 4;
            path0[3] = 13;

            path0[4] = 13;
            path0[5] = 13;
            path0[6] = 13;
            path0[7] = 10;

            path0[8] = 18;
            path0[9] = 10;
            path0[10] = 18;
            path0[11] = 12;

            path0[12] = 22;
            path0[13] = 12;
            path0[14] = 22;
            path0[15] = 8;

            path0[16] = 18;
            path0[17] = 8;
            path0[18] = 18;
            path0[19] = 10;

            path0[20] = 13;
            path0[21] = 10;
            path0[22] = 13;
            path0[23] = 6;

            path0[24] = 3;
            path0[25] = 6;
            path0[26] = 3;
            path0[27] = 9;

            path0[29] = 9;
            level9[1] = path0;
        }
        levels[9] = level9;

        int[][] level10 = new int[2][];
        {
            // Both level 10 routes go from (0, 5) to (4, 20). They visit the same middle corners
            // in opposite order: (11, 9), (20, 9), (20, 12), (22, 12), (22, 16), (18, 16), (18,
            // 14) and (11, 14).
            int[] path0 = new int[26];
            path0[1] = 5;
            path0[2] = 11;
            path0[3] = 5;
            path0[4] = 11;

            path0[5] = 14;
            path0[6] = 18;
            path0[7] = 14;
            path0[8] = 18;

            path0[9] = 16;
            path0[10] = 22;
            path0[11] = 16;
            path0[12] = 22;

            path0[13] = 12;
            path0[14] = 20;
            path0[15] = 12;
            path0[16] = 20;

            path0[17] = 9;
            path0[18] = 11;
            path0[19] = 9;
            path0[20] = 11;

            path0[21] = 10;
            path0[22] = 4;
            path0[23] = 10;
            path0[24] = 4;

            // Element 25 is the y of the last waypoint (4, 20); element 0 stays 0 as the first x.
            path0[25] = 20;

            level10[0] = path0;
        }
        {
            int[] path0 = new int[26];
            path0[1] = 5;
            path0[2] = 11;
            path0[3] = 5;
            path0[4] = 11;

            path0[5] = 9;
            path0[6] = 20;
            path0[7] = 9;
            path0[8] = 20;

            path0[9] = 12;
            path0[10] = 22;
            path0[11] = 12;
            path0[12] = 22;

            path0[13] = 16;
            path0[14] = 18;
            path0[15] = 16;
            path0[16] = 18;

            path0[17] = 14;
            path0[18] = 11;
            path0[19] = 14;
            path0[20] = 11;

            path0[21] = 10;
            path0[22] = 4;
            path0[23] = 10;
            path0[24] = 4;

            path0[25] = 20;

            level10[1] = path0;
        }
        levels[10] = level10;

        int[][] level11 = new int[2][];
        {
            // Runs from (0, 12) to (23, 16). It takes a side loop through (2, 1), (4, 1) and (6,
            // 1) before returning to (4, 12).
            int[] path0 = new int[34];
            path0[1] = 12;
            path0[2] = 4;
            path0[3] = 12;
            path0[4] = 4;

            path0[5] = 5;
            path0[6] = 2;
            path0[7] = 5;
            path0[8] = 2;

            path0[9] = 1;
            path0[10] = 4;
            path0[11] = 1;
            path0[12] = 6;

            path0[13] = 1;
            path0[14] = 6;
            path0[15] = 5;
            path0[16] = 4;

            path0[17] = 5;
            path0[18] = 4;
            path0[19] = 12;
            path0[20] = 9;

            path0[21] = 12;
            path0[22] = 9;
            path0[23] = 5;
            path0[24] = 22;

            path0[25] = 5;
            path0[26] = 22;
            path0[27] = 9;
            path0[28] = 14;

            path0[29] = 9;
            path0[30] = 14;
            path0[31] = 16;
            path0[32] = 23;

            path0[33] = 16;
            level11[0] = path0;
        }
        {
            // Starts at (0, 16) and ends at (0, 12), so it is not a reversal of the first route,
            // which ends at (23, 16).
            int[] path0 = new int[34];
            path0[1] = 16;
            path0[2] = 14;
            path0[3] = 16;
            path0[4] = 14;

            path0[5] = 9;
            path0[6] = 22;
            path0[7] = 9;
            path0[8] = 22;

            path0[9] = 5;
            path0[10] = 9;
            path0[11] = 5;
            path0[12] = 9;

            path0[13] = 12;
            path0[14] = 4;
            path0[15] = 12;
            path0[16] = 4;

            path0[17] = 5;
            path0[18] = 6;
            path0[19] = 5;
            path0[20] = 6;

            path0[21] = 1;
            path0[22] = 4;
            path0[23] = 1;
            path0[24] = 2;

            path0[25] = 1;
            path0[26] = 2;
            path0[27] = 5;
            path0[28] = 4;

            path0[29] = 5;
            path0[30] = 4;
            path0[31] = 12;

            path0[33] = 12;
            level11[1] = path0;
        }
        levels[11] = level11;

        int[][] level12 = new int[2][];
        {
            // Starts at (8, 0) because element 1 stays 0, and climbs in steps to (12, 17). It
            // loops through (12, 12), (10, 12), (10, 8), (12, 8), (14, 8) and (14, 12), then
            // retraces its steps to end at (8, 0) through the unwritten element 73.
            int[] path0 = new int[74];
            path0[0] = 8;

            path0[2] = 8;
            path0[3] = 7;
            path0[4] = 6;
            path0[5] = 7;
            path0[6] = 6;
            path0[7] = 8;
            path0[8] = 2;
            path0[9] = 8;
            path0[10] = 2;
            path0[11] = 11;
            path0[12] = 4;
            path0[13] = 11;
            path0[14] = 4;
            path0[15] = 13;
            path0[16] = 6;
            path0[17] = 13;
            path0[18] = 6;
            path0[19] = 14;
            path0[20] = 8;
            path0[21] = 14;
            path0[22] = 8;
            path0[23] = 16;
            path0[24] = 10;
            path0[25] = 16;
            path0[26] = 10;
            path0[27] = 17;
            path0[28] = 12;
            path0[29] = 17;
            path0[30] = 12;
            path0[31] = 12;
            path0[32] = 10;
            path0[33] = 12;
            path0[34] = 10;
            path0[35] = 8;
            path0[36] = 12;
            path0[37] = 8;
            path0[38] = 14;
            path0[39] = 8;
            path0[40] = 14;
            path0[41] = 12;
            path0[42] = 12;
            path0[43] = 12;
            path0[44] = 12;
            path0[45] = 17;
            path0[46] = 10;
            path0[47] = 17;
            path0[48] = 10;
            path0[49] = 16;
            path0[50] = 8;
            path0[51] = 16;
            path0[52] = 8;
            path0[53] = 14;
            path0[54] = 6;
            path0[55] = 14;
            path0[56] = 6;
            path0[57] = 13;
            path0[58] = 4;
            path0[59] = 13;
            path0[60] = 4;
            path0[61] = 11;
            path0[62] = 2;
            path0[63] = 11;
            path0[64] = 2;
            path0[65] = 8;
            path0[66] = 6;
            path0[67] = 8;
            path0[68] = 6;
            path0[69] = 7;
            path0[70] = 8;
            path0[71] = 7;
            path0[72] = 8;

            level12[0] = path0;
        }
        {
            // The outer staircase is the first route reflected by x to 24 - x: 8 becomes 16, 6
            // becomes 18, 2 becomes 22. The middle loop through (10, 8) and (14, 12) is left
            // identical, and the route again ends where it began, at (16, 0).
            int[] path0 = new int[74];
            path0[0] = 16;

            path0[2] = 16;
            path0[3] = 7;
            path0[4] = 18;
            path0[5] = 7;
            path0[6] = 18;
            path0[7] = 8;
            path0[8] = 22;
            path0[9] = 8;
            path0[10] = 22;
            path0[11] = 11;
            path0[12] = 20;
            path0[13] = 11;
            path0[14] = 20;
            path0[15] = 13;
            path0[16] = 18;
            path0[17] = 13;
            path0[18] = 18;
            path0[19] = 14;
            path0[20] = 16;
            path0[21] = 14;
            path0[22] = 16;
            path0[23] = 16;
            path0[24] = 14;
            path0[25] = 16;
            path0[26] = 14;
            path0[27] = 17;
            path0[28] = 12;
            path0[29] = 17;
            path0[30] = 12;
            path0[31] = 12;
            path0[32] = 10;
            path0[33] = 12;
            path0[34] = 10;
            path0[35] = 8;
            path0[36] = 12;
            path0[37] = 8;
            path0[38] = 14;
            path0[39] = 8;
            path0[40] = 14;
            path0[41] = 12;
            path0[42] = 12;
            path0[43] = 12;
            path0[44] = 12;
            path0[45] = 17;
            path0[46] = 14;
            path0[47] = 17;
            path0[48] = 14;
            path0[49] = 16;
            path0[50] = 16;
            path0[51] = 16;
            path0[52] = 16;
            path0[53] = 14;
            path0[54] = 18;
            path0[55] = 14;
            path0[56] = 18;
            path0[57] = 13;
            path0[58] = 20;
            path0[59] = 13;
            path0[60] = 20;
            path0[61] = 11;
            path0[62] = 22;
            path0[63] = 11;
            path0[64] = 22;
            path0[65] = 8;
            path0[66] = 18;
            path0[67] = 8;
            path0[68] = 18;
            path0[69] = 7;
            path0[70] = 16;
            path0[71] = 7;
            path0[72] = 16;

            level12[1] = path0;
        }
        levels[12] = level12;

        int[][] level13 = new int[1][];
        {
            // An out-and-back route: from (0, 10) to the turn at (19, 2) and (15, 2), then back
            // along the same corners to (0, 10).
            int[] path0 = new int[36];
            path0[1] = 10;
            path0[2] = 4;
            path0[3] = 10;
            path0[4] = 4;

            path0[5] = 7;
            path0[6] = 9;
            path0[7] = 7;
            path0[8] = 9;

            path0[9] = 10;
            path0[10] = 17;
            path0[11] = 10;
            path0[12] = 17;

            path0[13] = 6;
            path0[14] = 19;
            path0[15] = 6;
            path0[16] = 19;

            path0[17] = 2;
            path0[18] = 15;
            path0[19] = 2;
            path0[20] = 15;

            path0[21] = 6;
            path0[22] = 17;
            path0[23] = 6;
            path0[24] = 17;

            path0[25] = 10;
            path0[26] = 9;
            path0[27] = 10;
            path0[28] = 9;

            path0[29] = 7;
            path0[30] = 4;
            path0[31] = 7;
            path0[32] = 4;

            path0[33] = 10;
            path0[35] = 10;

            level13[0] = path0;
        }
        levels[13] = level13;

        // A single literal route for level 14 that starts and ends at (4, 20).
        levels[14] = new int[][]{{4, 20, 4, 6, 10, 6, 10, 9, 13, 9, 13, 13, 20, 13, 20, 9, 18, 9,
                18, 6, 20, 6, 20, 2, 16, 2, 16, 6, 18, 6, 18, 9, 20, 9, 20, 13, 13, 13, 13, 9, 10, 9, 10, 6, 4, 6, 4, 20}};
        // Both level 15 routes start and end at (15, 20). Where the first detours through (19, 8),
        // (16, 8) and (16, 5), the second goes straight from (19, 11) to (19, 5); it skips the
        // same corners on the way back.
        levels[15] = new int[][]{{15, 20, 15, 11, 19, 11, 19, 8, 16, 8, 16, 5, 8, 5, 8, 11, 4, 11, 4, 7,
                6, 7, 6, 3, 2, 3, 2, 7, 4, 7, 4, 11, 8, 11, 8, 5, 16, 5, 16, 8, 19, 8, 19, 11, 15, 11, 15, 20},
                {15, 20, 15, 11, 19, 11, 19, 5, 8, 5, 8, 11, 4, 11, 4, 7,
                        6, 7, 6, 3, 2, 3, 2, 7, 4, 7, 4, 11, 8, 11, 8, 5, 19, 5, 19, 11, 15, 11, 15, 20}};

        int[][] level16 = new int[2][];
        {
            // From (0, 13) around the cell between columns 11 and 15 and back to (0, 13); elements
            // 0 and 28 stay 0.
            int[] path0 = new int[30];
            path0[1] = 13;
            path0[2] = 9;
            path0[3] = 13;
            path0[4] = 9;

            path0[5] = 14;
            path0[6] = 13;
            path0[7] = 14;
            path0[8] = 13;

            path0[9] = 7;
            path0[10] = 11;
            path0[11] = 7;
            path0[12] = 11;

            path0[13] = 3;
            path0[14] = 13;
            path0[15] = 3;
            path0[16] = 15;

            path0[17] = 3;
            path0[18] = 15;
            path0[19] = 7;
            path0[20] = 13;

            path0[21] = 7;
            path0[22] = 13;
            path0[23] = 14;
            path0[24] = 9;

            path0[25] = 14;
            path0[26] = 9;
            path0[27] = 13;

            path0[29] = 13;

            level16[0] = path0;
        }
        {
            // Enters at (19, 0) and reaches (13, 7). It runs the first route's loop through (11,
            // 3) and (15, 3) in the other direction, then returns to (19, 0) through the unwritten
            // element 25.
            int[] path0 = new int[26];
            path0[0] = 19;

            path0[2] = 19;
            path0[3] = 12;
            path0[4] = 13;
            path0[5] = 12;
            path0[6] = 13;
            path0[7] = 7;
            path0[8] = 15;
            path0[9] = 7;
            path0[10] = 15;
            path0[11] = 3;
            path0[12] = 13;
            path0[13] = 3;
            path0[14] = 11;
            path0[15] = 3;
            path0[16] = 11;
            path0[17] = 7;
            path0[18] = 13;
            path0[19] = 7;
            path0[20] = 13;
            path0[21] = 12;
            path0[22] = 19;
            path0[23] = 12;
            path0[24] = 19;

            level16[1] = path0;
        }
        levels[16] = level16;

        int[][] level17 = new int[2][];
        {
            // Goes from (0, 8) out to (22, 18), loops around to (22, 14) and (20, 14), and returns
            // along (20, 5), (5, 5) and (5, 8) to (0, 8).
            int[] path0 = new int[30];
            path0[1] = 8;
            path0[2] = 5;
            path0[3] = 8;
            path0[4] = 5;

            path0[5] = 5;
            path0[6] = 20;
            path0[7] = 5;
            path0[8] = 20;

            path0[9] = 14;
            path0[10] = 18;
            path0[11] = 14;
            path0[12] = 18;

            path0[13] = 18;
            path0[14] = 20;
            path0[15] = 18;
            path0[16] = 22;

            path0[17] = 18;
            path0[18] = 22;
            path0[19] = 14;
            path0[20] = 20;

            path0[21] = 14;
            path0[22] = 20;
            path0[23] = 5;
            path0[24] = 5;

            path0[25] = 5;
            path0[26] = 5;
            path0[27] = 8;

            path0[29] = 8;

            level17[0] = path0;
        }
        {
            // Starts and ends at (0, 13), with elements 0 and 36 left 0.
            int[] path0 = new int[38];
            path0[1] = 13;
            path0[2] = 5;
            path0[3] = 13;
            path0[4] = 5;

            path0[5] = 17;
            path0[6] = 13;
            path0[7] = 17;
            path0[8] = 13;

            path0[9] = 10;
            path0[10] = 20;
            path0[11] = 10;
            path0[12] = 20;

            path0[13] = 14;
            path0[14] = 22;
            path0[15] = 14;
            path0[16] = 22;

            path0[17] = 18;
            path0[18] = 20;
            path0[19] = 18;
            path0[20] = 18;

            path0[21] = 18;
            path0[22] = 18;
            path0[23] = 14;
            path0[24] = 20;

            path0[25] = 14;
            path0[26] = 20;
            path0[27] = 10;
            path0[28] = 13;

            path0[29] = 10;
            path0[30] = 13;
            path0[31] = 17;

            path0[32] = 5;
            path0[33] = 17;
            path0[34] = 5;
            path0[35] = 13;

            path0[37] = 13;
            level17[1] = path0;
        }
        levels[17] = level17;

        int[][] level18 = new int[2][];
        {
            // Runs from (0, 4) to (8, 20). On the way it passes an inner loop that leaves (3, 14)
            // for (1, 14) and returns via (5, 14).
            int[] path0 = new int[40];
            path0[1] = 4;
            path0[2] = 22;
            path0[3] = 4;
            path0[4] = 22;

            path0[5] = 17;
            path0[6] = 8;
            path0[7] = 17;
            path0[8] = 8;

            path0[9] = 13;
            path0[10] = 18;
            path0[11] = 13;
            path0[12] = 18;

            path0[13] = 8;
            path0[14] = 3;
            path0[15] = 8;
            path0[16] = 3;

            path0[17] = 14;
            path0[18] = 1;
            path0[19] = 14;
            path0[20] = 1;

            path0[21] = 18;
            path0[22] = 3;
            path0[23] = 18;
            path0[24] = 5;

            path0[25] = 18;
            path0[26] = 5;
            path0[27] = 14;
            path0[28] = 3;

            path0[29] = 14;
            path0[30] = 3;
            path0[31] = 8;
            path0[32] = 18;

            path0[33] = 8;
            path0[34] = 18;
            path0[35] = 13;
            path0[36] = 8;

            path0[37] = 13;
            path0[38] = 8;
            path0[39] = 20;

            level18[0] = path0;
        }
        {
            // Starts and ends at (8, 20), the first route's last waypoint. It walks the inner loop
            // the other way, reaching (5, 14) before (1, 14).
            int[] path0 = new int[]{8, 20, 8, 13, 18, 13, 18, 8, 3, 8, 3, 14, 5, 14, 5, 18, 3, 18, 1, 18, 1, 14, 3, 14, 3, 8, 18, 8, 18, 13, 8, 13, 8, 20};
            level18[1] = path0;
        }
        levels[18] = level18;

        int[][] level19 = new int[4][];
        {
            // All four level 19 routes circle the block with corners at columns 10 and 14 and rows
            // 8 and 12, each from a different side. This one goes from (0, 10) to (12, 20).
            int[] path0 = new int[14];
            path0[1] = 10;
            path0[2] = 10;
            path0[3] = 10;
            path0[4] = 10;

            path0[5] = 8;
            path0[6] = 14;
            path0[7] = 8;
            path0[8] = 14;

            path0[9] = 12;
            path0[10] = 12;
            path0[11] = 12;
            path0[12] = 12;

            path0[13] = 20;

            level19[0] = path0;
        }
        {
            // From (12, 0) to (0, 10); elements 1 and 12 stay 0.
            int[] path0 = new int[14];
            path0[0] = 12;

            path0[2] = 12;
            path0[3] = 8;
            path0[4] = 14;
            path0[5] = 8;
            path0[6] = 14;

            path0[7] = 12;
            path0[8] = 10;
            path0[9] = 12;
            path0[10] = 10;

            path0[11] = 10;

            path0[13] = 10;

            level19[1] = path0;
        }
        {
            // From (23, 10) to (12, 0), the last y being the unwritten element 13.
            int[] path0 = new int[14];
            path0[0] = 23;
            path0[1] = 10;

            path0[2] = 14;
            path0[3] = 10;
            path0[4] = 14;
            path0[5] = 12;

            path0[6] = 10;
            path0[7] = 12;
            path0[8] = 10;
            path0[9] = 8;

            path0[10] = 12;
            path0[11] = 8;
            path0[12] = 12;

            level19[2] = path0;
        }
        {
            // From (12, 20) to (23, 10), written out in full.
            int[] path0 = new int[]{12, 20, 12, 12, 10, 12, 10, 8, 14, 8, 14, 10, 23, 10};
            level19[3] = path0;
        }
        levels[19] = level19;

        int[][] level20 = new int[4][];
        {
            // Each of the four level 20 routes ends on the tile where it began. This one leaves
            // from (2, 0) and returns there through the unwritten elements 1 and 29.
            int[] path0 = new int[30];
            path0[0] = 2;

            path0[2] = 2;
            path0[3] = 5;
            path0[4] = 5;
            path0[5] = 5;
            path0[6] = 5;
            path0[7] = 10;
            path0[8] = 10;
            path0[9] = 10;
            path0[10] = 10;
            path0[11] = 8;
            path0[12] = 14;
            path0[13] = 8;
            path0[14] = 14;
            path0[15] = 12;
            path0[16] = 12;
            path0[17] = 12;
            path0[18] = 10;
            path0[19] = 12;
            path0[20] = 10;
            path0[21] = 10;
            path0[22] = 5;
            path0[23] = 10;
            path0[24] = 5;
            path0[25] = 5;
            path0[26] = 2;
            path0[27] = 5;
            path0[28] = 2;

            level20[0] = path0;
        }
        {
            // Starts and ends at (23, 2), passing the same middle corners (12, 8), (14, 12) and
            // (10, 12) as the other level 20 routes.
            int[] path0 = new int[]{23, 2, 17, 2, 17, 5, 12, 5, 12, 8, 14, 8, 14, 12, 12, 12, 10, 12, 10, 8, 12, 8, 12, 5, 17, 5, 17, 2, 23, 2};
            level20[1] = path0;
        }
        {
            // Starts and ends at (22, 20).
            int[] path0 = new int[]{22, 20, 22, 15, 19, 15, 19, 10, 14, 10, 14, 12, 12, 12, 10, 12, 10, 8, 14, 8, 14, 10, 19, 10, 19, 15, 22, 15, 22, 20};
            level20[2] = path0;
        }
        {
            // From (0, 18) to the loop at (10, 8) and (14, 12), then back through (12, 15) and (7,
            // 18) to (0, 18), with elements 0 and 26 left 0.
            int[] path0 = new int[28];
            path0[1] = 18;
            path0[2] = 7;
            path0[3] = 18;
            path0[4] = 7;

            path0[5] = 15;
            path0[6] = 12;
            path0[7] = 15;
            path0[8] = 12;

            path0[9] = 12;
            path0[10] = 10;
            path0[11] = 12;
            path0[12] = 10;

            path0[13] = 8;
            path0[14] = 14;
            path0[15] = 8;
            path0[16] = 14;

            path0[17] = 12;
            path0[18] = 12;
            path0[19] = 12;
            path0[20] = 12;

            path0[21] = 15;
            path0[22] = 7;
            path0[23] = 15;
            path0[24] = 7;

            path0[25] = 18;
            path0[27] = 18;
            level20[3] = path0;

        }
        levels[20] = level20;

        // Assigned only after every level is built, so the final field never holds a partly filled
        // table. The inner arrays are not copied and stay writable through the public field.
        paths = levels;
    }
}
