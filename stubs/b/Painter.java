/*
 * Stand-in for the game client's Painter, which draws through a MIDP Graphics. The client is the
 * host and is not rebuilt.
 */
package b;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Painter {

    private final Graphics g;

    public Painter(Graphics g) {
        this.g = g;
    }

    public void drawImage(Image img, int x, int y, int anchor) {
        g.drawImage(img, x, y, anchor);
    }
}
