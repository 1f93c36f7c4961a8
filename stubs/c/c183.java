/*
 * Stand-in for the c client's c183 (PacketDispatcher, its own handler for messages). The client is
 * the host and is not rebuilt: this keeps the last message handed to it.
 */
package c;

public class c183 {
	public static c054 z300;

	public static void z125(c054 m){ z300 = m; }
}
