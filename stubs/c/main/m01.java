/*
 * Stand-in for the c client's main.m01 (main.Main: settings, screen size and pointer state). The
 * client is the host and is not rebuilt; this holds only the members the hooks use.
 */
package c.main;

import c.c033;

public class m01 {
	public static boolean z193, z82, z253, z29;
	public static int z226, z92, z272, z268, z229, z2;
	public static c033 z218;

	/** Whether the pointer is inside the rectangle. */
	public static boolean z125(int x, int y, int w, int h){
		return z272>=x && z272<x+w && z268>=y && z268<y+h;
	}
}
