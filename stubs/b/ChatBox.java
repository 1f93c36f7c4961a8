/*
 * Stand-in for the game client's ChatBox, which shows messages to the player. The client is the
 * host and is not rebuilt: this keeps the last message.
 */
package b;

public class ChatBox {

    public String lastMessage;

    public void show(String msg, int type) {
        lastMessage = msg;
    }
}
