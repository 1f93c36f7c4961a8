/*
 * Stand-in for the game client's main.Main (settings, screen size and pointer state). The client is
 * the host and is not rebuilt; this holds only the members the hooks use.
 */
package b.main;

import b.AutoState;

public class Main {

    public static boolean focusEnabled, pointerUsed, pointerDown, pointerTap;

    public static int screenWidth, screenHeight, pointerX, pointerY, lastPointerX, lastPointerY;

    public static AutoState autoState;

    /** Whether the pointer is inside the rectangle. */
    public static boolean inRect(int x, int y, int w, int h) {
        return pointerX >= x && pointerX < x + w && pointerY >= y && pointerY < y + h;
    }
}
