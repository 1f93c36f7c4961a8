/*
 * Stand-in for the game client's InvItem (an item in the bag). The client is the host and is not
 * rebuilt.
 */
package b;

public class InvItem {

    public ItemTemplate template;
}
