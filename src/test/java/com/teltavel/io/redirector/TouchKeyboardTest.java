/*
 * Drives TouchKeyboard through touch taps and hardware key codes, and checks the text, the
 * listener calls and what a closed keyboard does. A fresh image per test instance also sets up the
 * emulated device, and open() paints right away so key positions exist before any tap.
 */
package com.teltavel.io.redirector;

import static com.teltavel.io.redirector.TestDevice.tap;
import static org.junit.Assert.*;

import javax.microedition.lcdui.Image;

import org.junit.Test;

public class TouchKeyboardTest {

    private final Image img = TestDevice.image();
    private String submitted;
    private int cancels;

    private final TouchKbListener listener = new TouchKbListener() {
        public void onSubmit(String text) { submitted = text; }
        public void onCancel() { cancels++; }
    };

    private void open(String prefill, int maxLen, int type) {
        TouchKeyboard.open("Name", prefill, maxLen, type, false, listener);
        TouchKeyboard.paint(img.getGraphics(), 480, 320);
    }

    @Test
    public void typingByTouchSubmitsWithSingleShotShift() {
        open("", 20, TouchKeyboard.TYPE_ANY);
        // Shift applies to one key only: H comes out upper case, i lower case.
        tap("SHF");
        tap("H");
        tap("i");
        tap("OK");
        assertEquals("Hi", submitted);
    }

    @Test
    public void hardwareKeysTypeDeleteSubmitAndCancel() {
        open("", 20, TouchKeyboard.TYPE_ANY);
        assertTrue(TouchKeyboard.onKeyPressed('a'));
        TouchKeyboard.onKeyPressed('b');
        // -8 deletes the last character and 13 submits.
        TouchKeyboard.onKeyPressed(-8);
        TouchKeyboard.onKeyPressed(13);
        assertEquals("a", submitted);
        open("x", 20, TouchKeyboard.TYPE_ANY);
        // 27 cancels; submitted still holds the earlier "a".
        TouchKeyboard.onKeyPressed(27);
        assertEquals(1, cancels);
        assertEquals("a", submitted);
    }

    @Test
    public void numericPadTakesDigitsOnly() {
        open("", 10, TouchKeyboard.TYPE_NUMERIC);
        // A letter on the numeric pad is consumed but not typed.
        assertTrue(TouchKeyboard.onKeyPressed('x'));
        TouchKeyboard.onKeyPressed('4');
        tap("7");
        assertNull(TouchKeyboard.findKeyCenter("q"));
        assertEquals("47", TouchKeyboard.getCurrentText());
    }

    @Test
    public void passwordIsMaskedButSubmittedInFull() {
        open("ab", 10, TouchKeyboard.TYPE_PASSWORD);
        tap("c");
        // Only the shown text is masked; the listener gets the real one.
        assertEquals("***", TouchKeyboard.getDisplayMaskedText());
        tap("OK");
        assertEquals("abc", submitted);
    }

    @Test
    public void modeKeySwitchesRows() {
        open("", 10, TouchKeyboard.TYPE_ANY);
        // 123 swaps the letter rows for digits and ABC swaps back, keeping the typed text.
        tap("123");
        assertNull(TouchKeyboard.findKeyCenter("q"));
        tap("1");
        tap("ABC");
        assertNull(TouchKeyboard.findKeyCenter("1"));
        tap("q");
        assertEquals("1q", TouchKeyboard.getCurrentText());
    }

    @Test
    public void deleteAndClear() {
        open("abc", 10, TouchKeyboard.TYPE_ANY);
        tap("DEL");
        assertEquals("ab", TouchKeyboard.getCurrentText());
        // Xóa clears the whole text, while DEL drops one character.
        tap("Xóa");
        assertEquals("", TouchKeyboard.getCurrentText());
    }

    @Test
    public void textIsCappedAtMaxLen() {
        open("abcdef", 4, TouchKeyboard.TYPE_ANY);
        // The prefill is cut to maxLen, and neither a tap nor a key can add past it.
        assertEquals("abcd", TouchKeyboard.getCurrentText());
        tap("q");
        TouchKeyboard.onKeyPressed('z');
        assertEquals("abcd", TouchKeyboard.getCurrentText());
    }

    @Test
    public void cancelKeyCallsOnCancelOnlyAndCloses() {
        open("abc", 10, TouchKeyboard.TYPE_ANY);
        tap("Hủy");
        assertEquals(1, cancels);
        assertNull(submitted);
        assertFalse(TouchKeyboard.isActive());
        // Once closed, each input is declined so the host handles it.
        assertFalse(TouchKeyboard.onPointerPressed(10, 200));
        assertFalse(TouchKeyboard.onPointerReleased(10, 200));
        assertFalse(TouchKeyboard.onKeyPressed('a'));
        assertFalse(TouchKeyboard.onKeyReleased('a'));
        assertNull(TouchKeyboard.findKeyCenter("q"));
    }

    @Test
    public void releaseOffEveryKeyUsesTheKeyPressedLast() {
        open("", 10, TouchKeyboard.TYPE_ANY);
        int[] c = TouchKeyboard.findKeyCenter("w");
        TouchKeyboard.onPointerPressed(c[0], c[1]);
        // The release at the far corner hits no key, yet the key pressed last is typed.
        TouchKeyboard.onPointerReleased(479, 319);
        assertEquals("w", TouchKeyboard.getCurrentText());
    }

    @Test
    public void paintDrawsTheSubmitKey() {
        open("", 10, TouchKeyboard.TYPE_ANY);
        int[] c = TouchKeyboard.findKeyCenter("OK");
        // A point 18 left of and 10 below the OK centre is checked for its colour.
        assertEquals(0x15803D, TestDevice.rgb(img, c[0] - 18, c[1] + 10));
    }
}
