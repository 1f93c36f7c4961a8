/*
 * Checks FocusHook with the c classes: a kept focus on boss and its drop once z146 is set,
 * painting and tapping the button with one cycle per tap (boss, then mob), and skipping a map
 * click near a skill slot.
 */
package c.com.mod.io.redirector;

import static com.teltavel.io.redirector.TestDevice.*;
import static org.junit.Assert.*;

import c.c005;
import c.c096;
import c.c152;
import c.c264;
import c.main.m01;

import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.Test;

public class FocusHookTest {
	private c152 me, boss, mob;

	@Before
	public void world(){
		// Static lists and flags outlive each test, so world() resets them first.
		c005.z30.removeAllElements();
		me = chr(1, 100, 100);
		c152.z300(me);
		boss = chr(2, 2000, 2000);
		boss.z112 = 5;
		mob = chr(3, 150, 120);
		c152.z187 = false;
		m01.z193 = true; m01.z226 = 480; m01.z92 = 320;
		c005.z143 = c005.z149 = c005.z207 = 0;
		c096.z141 = 0;
	}

	private static c152 chr(int id, int x, int y){
		c152 c = new c152(); c.z109 = id; c.z245 = x; c.z272 = y;
		c005.z30.addElement(c);
		return c;
	}

	@Test
	public void keepsALiveBossFocusAndDropsADeadOne(){
		me.z122 = boss; me.z3 = mob;
		assertTrue(FocusHook.shouldKeepFocus(me));
		assertTrue(c152.z187);
		assertNull(me.z3);
		boss.z146 = true;
		assertFalse(FocusHook.shouldKeepFocus(me));
		assertNull(me.z122);
		assertFalse(c152.z187);
	}

	@Test
	public void focusButtonIsPaintedAndATapCyclesOnceBossFirst(){
		Image screen = image();
		c005.z130 = filled(0xFF0000);
		FocusHook.paintFocusBtn(new c264(screen.getGraphics()));
		// With a 480x320 screen, the paint places the button at (435, 230).
		assertEquals(435, c005.z149);
		assertEquals(230, c005.z207);
		assertEquals(0xFF0000, rgb(screen, 446, 241));
		m01.z272 = 440; m01.z268 = 240; m01.z253 = m01.z29 = true;
		assertTrue(FocusHook.handleFocusBtn(new c005()));
		assertEquals(13, c096.z141);
		assertSame(boss, me.z122);
		assertFalse(m01.z253 || m01.z29);
		assertFalse(FocusHook.handleFocusBtn(new c005()));
		assertSame(boss, me.z122);
		// Re-arming the two flags lets a third call take a new tap, which moves on to mob.
		m01.z253 = m01.z29 = true;
		FocusHook.handleFocusBtn(new c005());
		assertSame(mob, me.z122);
	}

	@Test
	public void mapClickOverASkillSlotIsSkipped(){
		c005.z46 = new int[]{100}; c005.z179 = new int[]{50};
		// 130 against a slot at x 100 is skipped; 150 is not.
		m01.z272 = 130; m01.z268 = 80;
		assertTrue(FocusHook.shouldSkipMapClick());
		m01.z272 = 150;
		assertFalse(FocusHook.shouldSkipMapClick());
	}
}
