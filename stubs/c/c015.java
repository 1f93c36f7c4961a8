/*
 * Stand-in for the c client's c015 (RadarManager, which holds the radar list). The client is the
 * host and is not rebuilt; this keeps the list, its counts and how often it was refreshed.
 */
package c;

public class c015 {
	private static final c015 z0 = new c015();
	public static c094 z95;
	/** The counts last given: entries with a positive count, and all entries. */
	public static int z300, z301;
	public static int z302;

	public static c015 z288(){ return z0; }
	public void z125(c094 v, int shown, int total){ z95 = v; z125(shown, total); }
	public static void z193(){ z302++; }
	public static void z125(int shown, int total){ z300 = shown; z301 = total; }
}
