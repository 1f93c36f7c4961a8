/*
 * Sets up a headless MicroEmulator device once, on the first image() call, and offers small
 * helpers: blank and filled images, reading a pixel, and tapping a TouchKeyboard key by its label.
 * Image.createImage needs that device, so filled() works only after image() has run at least once.
 */
package com.teltavel.io.redirector;

import java.io.InputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.microemu.DisplayComponent;
import org.microemu.EmulatorContext;
import org.microemu.device.DeviceDisplay;
import org.microemu.device.DeviceFactory;
import org.microemu.device.FontManager;
import org.microemu.device.InputMethod;
import org.microemu.device.impl.DeviceImpl;
import org.microemu.device.j2se.J2SEDevice;
import org.microemu.device.j2se.J2SEDeviceDisplay;
import org.microemu.device.j2se.J2SEFontManager;
import org.microemu.device.j2se.J2SEInputMethod;

/** A headless MicroEmulator device, so that tests paint on real MIDP images. */
public final class TestDevice {

    /**
     * Set after the device is installed, so later calls skip the setup.
     */
    private static boolean ready;

    private TestDevice() {
    }

    /** A 480x320 image to paint on. */
    public static Image image() {
        if (!ready) {
            // Lets the J2SE font and display classes run without a screen.
            System.setProperty("java.awt.headless", "true");
            EmulatorContext ctx = new EmulatorContext() {
                private final J2SEFontManager fonts = new J2SEFontManager();
                private final J2SEInputMethod input = new J2SEInputMethod();
                private final J2SEDeviceDisplay display = new J2SEDeviceDisplay(this);

                // No display component: images are drawn off-screen only.
                public DisplayComponent getDisplayComponent() { return null; }
                public InputMethod getDeviceInputMethod() { return input; }
                public DeviceDisplay getDeviceDisplay() { return display; }
                public FontManager getDeviceFontManager() { return fonts; }
                // Resources come from the test classpath.
                public InputStream getResourceAsStream(String name) { return TestDevice.class.getResourceAsStream(name); }
                public boolean platformRequest(String url) { return false; }
            };
            try {
                DeviceFactory.setDevice(DeviceImpl.create(ctx, TestDevice.class.getClassLoader(),
                        DeviceImpl.DEFAULT_LOCATION, J2SEDevice.class));
            } catch (java.io.IOException e) {
                // Rethrown unchecked, so image() declares no exception.
                throw new IllegalStateException(e);
            }
            ready = true;
        }
        return Image.createImage(480, 320);
    }

    /** A 20x20 image of one colour. */
    public static Image filled(int rgb) {
        Image img = Image.createImage(20, 20);
        Graphics g = img.getGraphics();
        g.setColor(rgb);
        g.fillRect(0, 0, 20, 20);
        return img;
    }

    /** Taps a keyboard key as the client's canvas does, painting before and after. */
    public static void tap(String label) {
        Graphics g = image().getGraphics();
        TouchKeyboard.paint(g, 480, 320);
        // Key centres are looked up after a paint so they match the 480x320 layout; the result is
        // null when no key has that label.
        int[] c = TouchKeyboard.findKeyCenter(label);
        TouchKeyboard.onPointerPressed(c[0], c[1]);
        TouchKeyboard.onPointerReleased(c[0], c[1]);
        // The second paint shows the keyboard as it stands after the key, or after it has closed.
        TouchKeyboard.paint(g, 480, 320);
    }

    public static int rgb(Image img, int x, int y) {
        int[] px = new int[1];
        img.getRGB(px, 0, 1, x, y, 1, 1);
        // Masks off alpha so the result compares against plain 0xRRGGBB colours.
        return px[0] & 0xFFFFFF;
    }
}
