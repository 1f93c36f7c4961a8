/*
 * Stand-in for the c client's c115 (RadarSlot, one slot of a radar entry). The client is the host
 * and is not rebuilt.
 */
package c;

public class c115 {
	public int z300, z301;
	public byte z158;

	public c115(int id, int count){ z300 = id; z301 = count; }
}
