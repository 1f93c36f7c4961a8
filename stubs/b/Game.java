/*
 * Stand-in for the game client's Game (the map screen and its world). The client is the host and
 * is not rebuilt; this holds only the members the hooks use.
 */
package b;

import javax.microedition.lcdui.Image;

public class Game {

    public static ObjList chars = new ObjList("chars");

    public static ObjList mapItems = new ObjList("mapItems");

    public static ObjList npcs = new ObjList("npcs");

    public static int mode, focusBtnX, focusBtnY, skillSize, skillBaseX, cameraX, cameraY;

    public static int[] skillXs, skillYs;

    public static Image focusBtnImg, focusBtnSelected;

    public static ChatBox chatBox;

    public boolean touchActive, rongThanActive, skillLock, rongMode, rongWait, rongReady;

    public int rongStep, spawnX, spawnY;

    /** Looks the character up by id in chars. */
    public static Char findChar(int id) {
        for (int i = 0; i < chars.size(); i++) {
            Char c = (Char) chars.elementAt(i);
            if (c.id == id) return c;
        }
        return null;
    }

    /** Moves the player to (x, y). */
    public void moveTo(int x, int y) {
        Char me = Char.getMyChar();
        if (me == null) return;
        me.x = x;
        me.y = y;
    }
}
