/*
 * Stand-in for the c client's c054 (Packet, a message from the game server). The client is the
 * host and is not rebuilt.
 */
package c;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

public class c054 {
	public int z125;
	private final byte[] z0;

	public c054(int cmd, byte[] payload){ z125 = cmd; z0 = payload; }
	public DataInputStream z288(){ return new DataInputStream(new ByteArrayInputStream(z0)); }
}
