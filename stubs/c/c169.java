/*
 * Stand-in for the c client's c169 (MapItem: an item lying on the map). The client is the host and
 * is not rebuilt.
 */
package c;

public class c169 {
	public int z268, z185, z29, z245, z295;
}
