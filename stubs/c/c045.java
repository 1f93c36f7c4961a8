/*
 * Stand-in for the c client's c045 (Npc). The client is the host and is not rebuilt.
 */
package c;

public class c045 {
	public int z280, z245, z272;
	public boolean z146;
}
