/*
 * Stand-in for the game client's PacketDispatcher, its own handler for messages. The client is the
 * host and is not rebuilt: this keeps the last message handed to it.
 */
package b;

public class PacketDispatcher {

    public static Packet lastHandled;

    public static void handle(Packet p) {
        lastHandled = p;
    }
}
