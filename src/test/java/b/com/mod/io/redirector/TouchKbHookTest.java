/*
 * Checks how TouchKbHook connects a TextField to TouchKeyboard: a plain edit writes the text back,
 * while with ChatManager active a submit or cancel also closes chat and may send command 8000 or
 * 8001.
 */
package b.com.mod.io.redirector;

import static org.junit.Assert.*;

import b.ChatManager;
import b.TextField;

import com.teltavel.io.redirector.TestDevice;
import com.teltavel.io.redirector.TouchKeyboard;

import org.junit.Before;
import org.junit.Test;

public class TouchKbHookTest {

    private final TextField field = new TextField();
    private final ChatManager chat = ChatManager.instance();

    @Before
    public void reset() {
        field.setText("hi");
        chat.active = false;
        chat.owner = field;
        chat.pending = null;
        chat.lastCmd = 0;
    }

    private void openChat() {
        chat.active = true;
        TouchKbHook.open(field);
    }

    @Test
    public void openEditsTheFieldAndOkWritesItBack() {
        // A cap of 3 keeps "his" and drops x; outside chat, OK sends no command.
        field.maxLength = 3;
        TouchKbHook.open(field);
        assertEquals("hi", TouchKeyboard.getCurrentText());
        TouchKeyboard.onKeyPressed('s');
        TouchKeyboard.onKeyPressed('x');
        TestDevice.tap("OK");
        assertEquals("his", field.getText());
        assertTrue(field.submitted);
        assertEquals(0, chat.lastCmd);
        // A maxLength of 0 falls back to a cap of 80 characters on the 100-character text.
        field.setText(new String(new char[100]));
        field.maxLength = 0;
        TouchKbHook.open(field);
        assertEquals(80, TouchKeyboard.getCurrentText().length());
    }

    @Test
    public void chatSubmitSendsAndCloses() {
        openChat();
        TouchKeyboard.onKeyPressed('!');
        TouchKeyboard.onKeyPressed(13);
        assertEquals(8000, chat.lastCmd);
        assertEquals("hi!", chat.lastText);
        assertFalse(chat.active);
        // Here pending is the field's flag, not ChatManager's string.
        assertFalse(field.pending);
    }

    @Test
    public void emptyChatSubmitClosesOnlyWhenPending() {
        field.setText("");
        openChat();
        // An empty submit sends nothing unless ChatManager holds a pending string, and then sends
        // 8001; chat closes either way.
        TouchKeyboard.onKeyPressed(13);
        assertEquals(0, chat.lastCmd);
        assertFalse(chat.active);
        chat.pending = "p";
        openChat();
        TouchKeyboard.onKeyPressed(13);
        assertEquals(8001, chat.lastCmd);
    }

    @Test
    public void chatCancelEmptiesTheFieldButPlainCancelKeepsIt() {
        TouchKbHook.open(field);
        // Escape outside chat leaves the text; in chat with a pending string, it empties the
        // field, sends 8001 and closes chat.
        TouchKeyboard.onKeyPressed(27);
        assertEquals("hi", field.getText());
        chat.pending = "p";
        openChat();
        TouchKeyboard.onKeyPressed(27);
        assertEquals("", field.getText());
        assertEquals(8001, chat.lastCmd);
        assertFalse(chat.active);
    }
}
