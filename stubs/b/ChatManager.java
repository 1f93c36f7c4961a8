/*
 * Stand-in for the game client's ChatManager, the chat input. The client and its server are not
 * rebuilt: this keeps what was sent instead of sending it.
 */
package b;

public class ChatManager {

    private static final ChatManager INSTANCE = new ChatManager();

    public boolean active;

    public TextField owner;

    public Object pending;

    /** The last command sent, and the text that 8000 sent. */
    public int lastCmd;

    public String lastText;

    public static ChatManager instance() {
        return INSTANCE;
    }

    /** 8000 sends the owner's text; 8001 closes the chat. */
    public void send(int cmd, Object arg) {
        lastCmd = cmd;
        if (cmd == 8000) lastText = owner.getText();
        if (cmd == 8001) active = false;
        System.out.println("chat " + cmd + (cmd == 8000 ? " " + lastText : ""));
    }
}
