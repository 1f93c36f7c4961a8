/*
 * Stand-in for the game client's ActionSender, which sends requests to the game server. The client
 * and its server are not rebuilt: this keeps the last request instead of sending it.
 */
package b;

public class ActionSender {

    private static final ActionSender INSTANCE = new ActionSender();

    /** The last use-item request: type, where, slot, template id. */
    public int[] lastUseItem;

    public static ActionSender instance() {
        return INSTANCE;
    }

    public void sendUseItem(byte type, byte where, byte slot, short templateId) {
        lastUseItem = new int[]{type, where, slot, templateId};
        System.out.println("useItem " + type + " " + where + " " + slot + " " + templateId);
    }
}
