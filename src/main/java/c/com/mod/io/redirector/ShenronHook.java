/*
 * Switches the c005 screen into or out of a mode by setting a group of its flags. Both transitions
 * clear effects 17, 25 and 20 from the shared list c185.z125. Activation can also add a c214
 * effect above the player, then calls screen.z288 with a position. Most steps catch every
 * Throwable, so one failing step does not stop the rest.
 */
package c.com.mod.io.redirector;

import c.c005;
import c.c033;
import c.c094;
import c.c152;
import c.c185;
import c.c214;
import c.c234;
import c.main.m01;

public final class ShenronHook {

	/**
	 * Repeats c185.z125(id) while the list keeps shrinking, up to 16 passes; a pass that removes
	 * nothing ends the loop. Errors are swallowed.
	 */
	private static void removeAllEff(int id){
		try{
			c094 v = c185.z125;
			if(v == null) return;
			for(int loop=0; loop<16; loop++){
				int before = v.size();
				c185.z125(id);
				if(v.size() >= before) break;
			}
		} catch(Throwable e){
		}
	}

	private static void removeDragonEffects(){
		removeAllEff(17);
		removeAllEff(25);
		removeAllEff(20);
	}

	public static void activeRongThan(c005 screen, boolean withEffect){
		if(screen == null) return;

		screen.z128 = true;
		screen.z34 = false;
		screen.z261 = true;
		screen.z113 = 0;
		removeDragonEffects();

		c152 p = null;
		try{
			p = c152.z106();
		} catch(Throwable e){
		}

		if(withEffect){
			try{
				c033 auto = m01.z218;
				if(auto != null) auto.z125 = false;
			} catch(Throwable e){
			}
		}

		if(withEffect && p != null){
			try{
				// The effect is placed at the player's x and 77 px above the player's y.
				c214 eff = new c214(20, p.z245, p.z272 - 77, 2, 8, 1);
				c185.z125(eff);
			} catch(Throwable e){
			}
		}

		int x = screen.z53;
		int y = screen.z97;
		// Falls back to the player's position when both screen coordinates are non-positive.
		if(x <= 0 && y <= 0 && p != null){
			x = p.z245;
			y = p.z272;
		}
		try{
			screen.z288(x, y);
		} catch(Throwable e){
		}
	}

	/**
	 * Clears z284 and z178 in addition to the flags that activation sets.
	 */
	public static void deactiveRongThan(c005 screen){
		if(screen == null) return;
		screen.z128 = false;
		screen.z34 = false;
		screen.z261 = false;
		screen.z284 = false;
		screen.z178 = false;
		screen.z113 = 0;
		removeDragonEffects();
	}

	/**
	 * A newly created entry is registered through c214.z125, so later lookups return the same
	 * instance.
	 */
	public static c234 getOrCreateEffData(int id){
		c234 d = c214.z125(id);
		if(d == null){
			d = new c234();
			d.z106 = id;
			c214.z125(d);
		}
		return d;
	}
}
