/*
 * Stand-in for the c client's c215 (InvItem: an item in the bag). The client is the host and is
 * not rebuilt.
 */
package c;

public class c215 {
	public c217 z158;
}
