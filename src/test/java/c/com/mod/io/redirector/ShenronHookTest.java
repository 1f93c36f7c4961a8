/*
 * Activates, then deactivates, on a c005 seeded with effects 17, 25 and 20: activation leaves one
 * effect 20 at (300, 123) with the player unmoved at (300, 200), and deactivation clears the flags
 * and empties the list.
 */
package c.com.mod.io.redirector;

import static org.junit.Assert.*;

import c.c005;
import c.c033;
import c.c152;
import c.c185;
import c.c214;
import c.main.m01;

import org.junit.Test;

public class ShenronHookTest {
	@Test
	public void activateThenDeactivate(){
		c152 me = new c152(); me.z245 = 300; me.z272 = 200; c152.z300(me);
		m01.z218 = new c033(); m01.z218.z125 = true;
		c185.z125.removeAllElements();
		int[] ids = {17, 25, 20, 17, 20, 25};
		for(int i=0; i<ids.length; i++) c185.z125(new c214(ids[i], 0, 0, 0, 0, 0));
		c005 screen = new c005();
		// Set beforehand so the test sees activation reset them.
		screen.z34 = true; screen.z113 = 3;
		ShenronHook.activeRongThan(screen, true);
		assertTrue(screen.z128 && screen.z261);
		assertFalse(screen.z34 || m01.z218.z125);
		assertEquals(0, screen.z113);
		assertEquals(1, c185.z125.size());
		c214 e = (c214)c185.z125.elementAt(0);
		assertEquals(20, e.z300);
		assertEquals(300, e.z301);
		assertEquals(123, e.z302);
		assertEquals(300, me.z245);
		assertEquals(200, me.z272);
		screen.z284 = screen.z178 = true;
		ShenronHook.deactiveRongThan(screen);
		assertFalse(screen.z128 || screen.z34 || screen.z261 || screen.z284 || screen.z178);
		assertEquals(0, c185.z125.size());
	}
}
