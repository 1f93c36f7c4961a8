/*
 * Stand-in for the game client's Npc. The client is the host and is not rebuilt.
 */
package b;

public class Npc {

    public int type, x, y;

    public boolean dead;
}
