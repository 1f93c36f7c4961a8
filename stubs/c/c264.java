/*
 * Stand-in for the c client's c264 (Painter, which draws through a MIDP Graphics). The client is
 * the host and is not rebuilt.
 */
package c;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class c264 {
	private final Graphics z0;

	public c264(Graphics g){ z0 = g; }
	public void z125(Image img, int x, int y, int anchor){ z0.drawImage(img, x, y, anchor); }
}
