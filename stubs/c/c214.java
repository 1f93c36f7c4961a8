/*
 * Stand-in for the c client's c214 (EffectData: one effect, and the registry of effect infos). The
 * client is the host and is not rebuilt.
 */
package c;

import java.util.Hashtable;

public class c214 {
	private static final Hashtable z0 = new Hashtable();
	public int z300, z301, z302;

	public c214(int id, int x, int y, int a, int b, int c){ z300 = id; z301 = x; z302 = y; }
	public static c234 z125(int id){ return (c234)z0.get(Integer.valueOf(id)); }
	public static void z125(c234 d){ z0.put(Integer.valueOf(d.z106), d); }
}
