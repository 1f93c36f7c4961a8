/*
 * Stand-in for the game client's MapItem (an item lying on the map). The client is the host and is
 * not rebuilt.
 */
package b;

public class MapItem {

    public int kind, timeLeft, posX, posY, itemId;
}
