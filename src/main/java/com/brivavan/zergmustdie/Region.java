/*
 * Lists one image path with its width and height in parallel arrays.
 */
package com.brivavan.zergmustdie;

public class Region {

	public static String[] paths = new String[] { "img/base.png" };
	
	public static int[] widths = new int[] { 256 };
	
	public static int[] heights = new int[] { 256 };
}
