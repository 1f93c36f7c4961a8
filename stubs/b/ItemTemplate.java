/*
 * Stand-in for the game client's item template. The client is the host and is not rebuilt.
 */
package b;

public class ItemTemplate {

    public short id;
}
