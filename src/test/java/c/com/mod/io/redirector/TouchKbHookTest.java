/*
 * Escape on an open field keeps "hi" and sends no command; once z158 is true, typing ! and Enter
 * sends 8000 with "hi!" and sets z158 false.
 */
package c.com.mod.io.redirector;

import static org.junit.Assert.*;

import c.c190;
import c.c261;

import com.teltavel.io.redirector.TouchKeyboard;

import org.junit.Test;

public class TouchKbHookTest {
	@Test
	public void chatSubmitSendsAndClosesButPlainCancelKeepsTheText(){
		c190 field = new c190(); field.z125("hi");
		c261 chat = c261.z158();
		chat.z125 = field;
		TouchKbHook.open(field);
		TouchKeyboard.onKeyPressed(27);
		assertEquals("hi", field.z106());
		assertEquals(0, chat.z300);
		chat.z158 = true;
		TouchKbHook.open(field);
		TouchKeyboard.onKeyPressed('!');
		TouchKeyboard.onKeyPressed(13);
		assertEquals(8000, chat.z300);
		assertEquals("hi!", chat.z301);
		assertFalse(chat.z158);
	}
}
