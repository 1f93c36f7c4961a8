/*
 * Stand-in for the c client's c152 (Char: a character on the map, the player among them). The
 * client is the host and is not rebuilt; this holds only the members the hooks use.
 */
package c;

public class c152 {
	private static c152 z0;
	public static boolean z187;
	public boolean z146, z254, z64, z271;
	public int z280, z112, z109, z245, z272;
	public String z44;
	public c152 z122;
	public Object z3, z222, z191;
	public c215[] z118;
	public int z195, z234, z213, z199, z58;
	public short z281;

	public static c152 z106(){ return z0; }
	/** The host sets the player. */
	public static void z300(c152 p){ z0 = p; }
	/** A character becomes z122; anything else becomes z3. */
	public void z125(Object o){
		z122 = (o instanceof c152) ? (c152)o : null;
		z3 = (o instanceof c152) ? null : o;
	}
}
