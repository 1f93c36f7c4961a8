/*
 * Picks and keeps a target for the player character returned by c152.z106(). isBoss classifies
 * characters, and shouldKeepFocus decides whether the current target t.z122 stays locked; both it
 * and cycleTarget use the shared static flag c152.z187. cycleTarget builds an ordered candidate
 * list and advances to the next entry. A focus button is placed relative to the screen's
 * bottom-right corner, drawn and hit-tested, and handleFocusBtn calls cycleTarget when it is
 * pressed. shouldSkipMapClick lets callers ignore taps over the button or the skill bar, and
 * nearly every input and drawing path returns early unless m01.z193 is set.
 */
package c.com.mod.io.redirector;

import c.c005;
import c.c045;
import c.c094;
import c.c096;
import c.c152;
import c.c169;
import c.c264;
import c.main.m01;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class FocusHook {
	private FocusHook(){}
	/**
	 * Rejects null, the player itself, characters with z146, z254 or z64 set, and z280 states 14,
	 * 5 and 15. It accepts z112 == 5, or a negative z109 with a non-empty z44 that does not start
	 * with '$'.
	 */
	public static boolean isBoss(c152 ch){
		if (ch == null || ch == c152.z106()) return false;
		if (ch.z146 || ch.z254 || ch.z64) return false;
		if (ch.z280 == 14 || ch.z280 == 5 || ch.z280 == 15) return false;
		if (ch.z112 == 5) return true;
		if (ch.z109 < 0) { String name = ch.z44; if (name != null && name.length() > 0 && name.charAt(0) != '$') return true; }
		return false;
	}
	/**
	 * Compares by identity, so only the same instance counts as contained.
	 */
	private static boolean containsChar(c094 v, c152 ch){
		if (v == null || ch == null) return false;
		int n = v.size();
		for (int i = 0; i < n; i++) if (v.elementAt(i) == ch) return true;
		return false;
	}
	/**
	 * Returns true only when the referenced target is alive, is listed in c005.z30, and is either
	 * a boss or the z187 latch is already set. In those cases it clears t.z3, z222 and z191,
	 * leaving z122 as the only target reference.
	 */
	public static boolean shouldKeepFocus(c152 t){
		if (t == null) return false;
		c152 ref = t.z122;
		if (ref == null) return false;
		boolean refAlive = (ref.z280 != 14) && (ref.z280 != 5) && (ref.z280 != 15) && !ref.z146;
		if (refAlive && containsChar(c005.z30, ref)) {
			if (isBoss(ref)) {
				// Setting the latch makes the branch below also keep non-boss listed targets on
				// later calls, until it is reset at the bottom of this method.
				c152.z187 = true;
				t.z3 = null; t.z222 = null; t.z191 = null;
				return true;
			}
			if (c152.z187) {
				t.z3 = null; t.z222 = null; t.z191 = null;
				return true;
			}
			return false;
		}
		// Reached when the target is dead or unlisted. isDeadOrMissingBoss skips the z280 and z146
		// checks, so a boss-like target that has died still matches and is dropped, and the latch
		// is reset.
		if(isDeadOrMissingBoss(ref)){
			t.z122 = null;
			c152.z187 = false;
		}
		return false;
	}
	private static boolean isDeadOrMissingBoss(c152 ch){
		if(ch == null || ch == c152.z106() || ch.z254 || ch.z64) return false;
		if(ch.z112 == 5) return true;
		if(ch.z109 < 0){ String name = ch.z44; if(name != null && name.length() > 0 && name.charAt(0) != '$') return true; }
		return false;
	}
	public static void initFocusBtn(){
		if(!m01.z193) return; if(c005.z143!=0) return;
		// For example, a 480x320 screen places the button origin at (435, 230).
		c005.z149 = m01.z226 - 45;
		c005.z207 = m01.z92 - 90;
	}
	public static void paintFocusBtn(c264 g){
		if(g==null) return;
		if(!m01.z193) return; if(c005.z143!=0) return;
		c152 t=c152.z106(); if(t==null || t.z280==14) return;
		// Both coordinates non-positive means the button has not been placed yet, so it is placed
		// on first use.
		if(c005.z149<=0 && c005.z207<=0) initFocusBtn();
		// Image z18 is shown while c096.z141 is 13, the value handleFocusBtn writes on a press;
		// otherwise z130 is shown.
		Image i = (c096.z141==13) ? c005.z18 : c005.z130;
		if(i!=null) g.z125(i,c005.z149+20,c005.z207+20,Graphics.HCENTER|Graphics.VCENTER);
	}
	/**
	 * The hit box extends 4 px outside a 34-px square, so it is 42 px wide. With the button at x
	 * 435, it accepts x from 431 to 473.
	 */
	private static boolean isInFocusBtn(int x,int y){
		if(!m01.z193 || c005.z149<=0) return false;
		int bx=c005.z149, by=c005.z207;
		return x>=bx-4 && x<=bx+38 && y>=by-4 && y<=by+38;
	}
	/**
	 * Each slot sits at offset (z46[i], z179[i]) from (c005.z32+12, 12) and accepts a square of
	 * half-width z21/2+4. When z21 is unset it defaults to 30, giving a half-width of 19. Only
	 * index pairs up to the shorter array are tested.
	 */
	private static boolean isInSkillBar(int x,int y){
		if(!m01.z193) return false;
		int[] xs=c005.z46, ys=c005.z179;
		if(xs==null || ys==null) return false;
		int size=c005.z21; if(size<=0) size=30;
		int half=size/2;
		int baseX=c005.z32 + 12;
		int baseY=12;
		int n=xs.length<ys.length?xs.length:ys.length;
		for(int i=0;i<n;i++){
			int sx=baseX+xs[i], sy=baseY+ys[i];
			if(x>=sx-half-4 && x<=sx+half+4 && y>=sy-half-4 && y<=sy+half+4) return true;
		}
		return false;
	}
	/**
	 * Both coordinate pairs are tested, so a press is swallowed if either point lands on the
	 * controls.
	 */
	public static boolean shouldSkipMapClick(){
		if(!m01.z193) return false;
		int cx=m01.z272, cy=m01.z268;
		if(isInSkillBar(cx,cy)||isInFocusBtn(cx,cy)) return true;
		int px=m01.z229, py=m01.z2;
		if(isInSkillBar(px,py)||isInFocusBtn(px,py)) return true;
		return false;
	}
	public static boolean handleFocusBtn(c005 c){
		if(!m01.z193) return false; if(c005.z143!=0) return false;
		c152 t=c152.z106(); if(t==null || t.z280==14) return false;
		if(c005.z149<=0 && c005.z207<=0) initFocusBtn();
		// The press region is the 34x34 square at the button origin, without the 4-px margin used
		// by isInFocusBtn.
		if(m01.z125(c005.z149,c005.z207,34,34)){
			c096.z141=13; m01.z82=false;
			if(c!=null) c.z142=false;
			// Cycling happens only when m01.z253 and m01.z29 are both set. Clearing them
			// afterwards keeps the same press from cycling again.
			if(m01.z253 && m01.z29){
				cycleTarget(t);
				m01.z29=false; m01.z253=false; m01.z82=false;
				return true;
			}
		}
		return false;
	}
	/**
	 * Candidates are ordered as bosses, then other live characters on screen or within one screen
	 * width and height of t, then drops, then NPCs. Selection moves one past the current target
	 * and wraps around.
	 */
	public static void cycleTarget(c152 t){
		if(t==null){ t=c152.z106(); if(t==null) return; }
		Vector v=new Vector();
		int cx=c005.z274, cy=c005.z243;
		int sw=m01.z226>0?m01.z226:480, sh=m01.z92>0?m01.z92:320;
		// The screen box is the camera origin (z274, z243) inset 10 px on the left, top and right;
		// the bottom edge is not inset.
		int minX=cx+10, maxX=cx+sw-10, minY=cy+10, maxY=cy+sh;
		c094 chars=c005.z30;
		if(chars!=null){
			int n=chars.size();
			// Bosses first, then other visible or nearby characters
			for(int i=0;i<n;i++){ c152 ch=(c152)chars.elementAt(i); if(isBoss(ch)) v.addElement(ch); }
			for(int i=0;i<n;i++){
				c152 ch=(c152)chars.elementAt(i); if(ch==null||ch==t||isBoss(ch)) continue;
				if(ch.z146||ch.z254||ch.z64) continue; if(ch.z280==14||ch.z280==5||ch.z280==15) continue;
				if(ch.z109==-114) continue;
				int dx=ch.z245-t.z245; if(dx<0)dx=-dx;
				int dy=ch.z272-t.z272; if(dy<0)dy=-dy;
				boolean inView=ch.z245>=minX&&ch.z245<=maxX&&ch.z272>=minY&&ch.z272<=maxY;
				if(inView||(dx<=sw&&dy<=sh)) v.addElement(ch);
			}
		}
		c094 drops=c005.z145;
		if(drops!=null){
			int d=drops.size();
			for(int i=0;i<d;i++){
				// Skips drops whose z268 is 0 or 1, or whose z185 is not positive.
				c169 dr=(c169)drops.elementAt(i); if(dr==null||dr.z268==0||dr.z268==1||dr.z185<=0) continue;
				if(dr.z29>=minX&&dr.z29<=maxX&&dr.z245>=minY&&dr.z245<=maxY) v.addElement(dr);
			}
		}
		c094 npcs=c005.z168;
		if(npcs!=null){
			int nn=npcs.size();
			for(int i=0;i<nn;i++){
				c045 npc=(c045)npcs.elementAt(i); if(npc==null||npc.z280==15||npc.z146) continue;
				if(npc.z245>=minX&&npc.z245<=maxX&&npc.z272>=minY&&npc.z272<=maxY) v.addElement(npc);
			}
		}
		int n=v.size(); if(n==0) return;
		// The current target is taken from z122, then z3, then z222, whichever is first non-null.
		Object cur=t.z122; if(cur==null) cur=t.z3; if(cur==null) cur=t.z222;
		int next=0;
		// If there is no current target, or it is not in the list, next stays 0 and the first
		// candidate is chosen, which is a boss whenever one exists. For example, with 4 candidates
		// and the current target at index 3, next = (3+1)%4 = 0.
		if(cur!=null){ for(int i=0;i<n;i++) if(v.elementAt(i)==cur){ next=(i+1)%n; break; } }
		t.z125(v.elementAt(next));
		// Setting the latch makes shouldKeepFocus keep a listed non-boss choice as well.
		c152.z187=true;
	}
}
