/*
 * Stand-in for the game client's Char (a character on the map, the player among them). The client
 * is the host and is not rebuilt; this holds only the members the hooks use.
 */
package b;

public class Char {

    private static Char myChar;

    public static boolean autoTarget;

    public boolean dead, inactive, gone, busy;

    public int type, kind, id, x, y;

    public String name;

    public Char focus;

    public Object selected, hovered, lastAttacked;

    public InvItem[] bag;

    public int boundLeft, boundTop, boundRight, boundBottom, hp;

    public short state;

    public static Char getMyChar() {
        return myChar;
    }

    /** The host sets the player. */
    public static void setMyChar(Char c) {
        myChar = c;
    }

    /** A character becomes the focus; anything else becomes the selection. */
    public void setFocus(Object o) {
        focus = (o instanceof Char) ? (Char) o : null;
        selected = (o instanceof Char) ? null : o;
    }
}
