/*
 * Checks quick use on a 130-slot bag: nothing found sends nothing and posts the not-found message;
 * an earring only in slot 129 goes by template id; with earrings in slots 3, 40 and 129, slot 40
 * is sent.
 */
package c.com.mod.io.redirector;

import static org.junit.Assert.*;

import c.c005;
import c.c067;
import c.c152;
import c.c188;
import c.c215;
import c.c217;

import org.junit.Test;

public class PorataHookTest {
	private final c152 me = new c152();

	private void put(int slot, int id){
		c215 it = new c215(); it.z158 = new c217(); it.z158.z125 = (short)id;
		me.z118[slot] = it;
	}

	@Test
	public void quickUseSendsBySlotThenByTemplateThenTellsThePlayer(){
		me.z118 = new c215[130];
		c152.z300(me);
		c005.z37 = new c188();
		c067.z125().z300 = null;
		PorataHook.usePorataQuick();
		assertNull(c067.z125().z300);
		assertEquals("Kh\u00f4ng t\u00ecm th\u1ea5y b\u00f4ng tai", c005.z37.z300);
		put(129, 1884);
		PorataHook.usePorataQuick();
		assertArrayEquals(new int[]{0, 1, -1, 1884}, c067.z125().z300);
		put(3, 454);
		put(40, 1819);
		PorataHook.usePorataQuick();
		assertArrayEquals(new int[]{0, 1, 40, -1}, c067.z125().z300);
	}
}
