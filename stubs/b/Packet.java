/*
 * Stand-in for the game client's Packet, a message from the game server. The client is the host
 * and is not rebuilt.
 */
package b;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

public class Packet {

    public int cmd;

    private final byte[] payload;

    public Packet(int cmd, byte[] payload) {
        this.cmd = cmd;
        this.payload = payload;
    }

    public DataInputStream stream() {
        return new DataInputStream(new ByteArrayInputStream(payload));
    }
}
