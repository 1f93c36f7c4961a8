/*
 * Stand-in for the c client's c005 (Game: the map screen and its world). The client is the host
 * and is not rebuilt; this holds only the members the hooks use.
 */
package c;

import javax.microedition.lcdui.Image;

public class c005 {
	public static c094 z30 = new c094("z30"), z145 = new c094("z145"), z168 = new c094("z168");
	public static int z143, z149, z207, z21, z32, z274, z243;
	public static int[] z46, z179;
	public static Image z130, z18;
	public static c188 z37;
	public boolean z142, z128, z34, z261, z284, z178;
	public int z113, z53, z97;

	/** Looks the character up by id in z30. */
	public static c152 z158(int id){
		for(int i=0;i<z30.size();i++){ c152 c=(c152)z30.elementAt(i); if(c.z109==id) return c; }
		return null;
	}
	/** Moves the player to (x, y). */
	public void z288(int x, int y){
		c152 p=c152.z106(); if(p==null) return;
		p.z245=x; p.z272=y;
	}
}
