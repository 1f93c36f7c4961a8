/*
 * Decides which character the player keeps targeted, and lets an on-screen button cycle through
 * nearby targets. shouldKeepFocus checks the current focus against Game.chars and the boss test,
 * and clears selected, hovered and lastAttacked so that focus alone drives targeting. The static
 * Char.autoTarget flag is set whenever a boss is focused or cycleTarget picks a target, and it is
 * cleared when a boss-like focus drops out. The button position lives in Game.focusBtnX/Y and is
 * set lazily by initFocusBtn. Painting, tap handling and shouldSkipMapClick all share it, so taps
 * on the button or on the skill bar do not reach the map.
 */
package b.com.mod.io.redirector;

import b.Char;
import b.Game;
import b.GameScreen;
import b.MapItem;
import b.Npc;
import b.ObjList;
import b.Painter;
import b.main.Main;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class FocusHook {

    private FocusHook() {
    }

    /**
     * A living, present character other than the player counts as a boss when its kind is 5, or
     * when its id is negative and its name is non-empty and does not start with '$'. Types 14, 5
     * and 15 are rejected before either test.
     */
    public static boolean isBoss(Char c) {
        if (c == null) return false;
        if (c == Char.getMyChar()) return false;
        if (c.dead || c.inactive || c.gone) return false;
        if (c.type == 14) return false;
        if (c.type == 5) return false;
        if (c.type == 15) return false;
        if (c.kind == 5) return true;
        if (c.id < 0 && c.name != null && c.name.length() > 0 && c.name.charAt(0) != '$') return true;
        return false;
    }

    /**
     * Matches by reference, not equals, so the focus counts only while that exact object is still
     * in the list.
     */
    private static boolean containsChar(ObjList list, Char target) {
        if (list == null || target == null) return false;
        int n = list.size();
        for (int i = 0; i < n; i++) {
            if (list.elementAt(i) == target) return true;
        }
        return false;
    }

    public static boolean shouldKeepFocus(Char me) {
        if (me == null) return false;
        Char f = me.focus;
        if (f == null) return false;

        // Valid means the type is not excluded, the character is not dead, and it is still present
        // in Game.chars.
        boolean valid = (f.type != 14 && f.type != 5
                && f.type != 15 && !f.dead)
                && containsChar(Game.chars, f);

        // A valid boss focus forces autoTarget on. A valid non-boss focus is kept only while
        // autoTarget is already on; otherwise false is returned and the fields are left untouched.
        if (valid) {
            if (isBoss(f)) {
                Char.autoTarget = true;
                me.selected = null;
                me.hovered = null;
                me.lastAttacked = null;
                return true;
            }
            if (Char.autoTarget) {
                me.selected = null;
                me.hovered = null;
                me.lastAttacked = null;
                return true;
            }
            return false;
        }

        // Reached when the focus is dead, has an excluded type, or has left Game.chars. Focus and
        // autoTarget are reset only for boss-like characters, so an invalid ordinary focus stays
        // set even though false is returned.
        if (isDeadOrMissingBoss(f)) {
            me.focus = null;
            Char.autoTarget = false;
        }
        return false;
    }

    /**
     * Same boss test as isBoss but without the dead and type checks, so a boss that has just died
     * still matches.
     */
    private static boolean isDeadOrMissingBoss(Char c) {
        if (c == null) return false;
        if (c == Char.getMyChar()) return false;
        if (c.inactive || c.gone) return false;
        if (c.kind == 5) return true;
        if (c.id < 0 && c.name != null && c.name.length() > 0 && c.name.charAt(0) != '$') return true;
        return false;
    }

    /**
     * Places the button 45 px from the right edge and 90 px from the bottom; on a 480x320 screen
     * it sits at (435, 230). When focus is off or mode is not 0, the old coordinates are kept.
     */
    public static void initFocusBtn() {
        if (!Main.focusEnabled) return;
        if (Game.mode != 0) return;
        Game.focusBtnX = Main.screenWidth - 45;
        Game.focusBtnY = Main.screenHeight - 90;
    }

    /** Vẽ nút chọn mục tiêu. */
    public static void paintFocusBtn(Painter g) {
        if (g == null) return;
        if (!Main.focusEnabled || Game.mode != 0) return;
        Char mc = Char.getMyChar();
        if (mc == null || mc.type == 14) return;
        // Both coordinates at or below zero mean the position was never set.
        if (Game.focusBtnX <= 0 && Game.focusBtnY <= 0) initFocusBtn();
        // Screen 13 is the state handleFocusBtn sets on touch, so the selected image shows while
        // the button is pressed.
        Image img = (GameScreen.current == 13) ? Game.focusBtnSelected : Game.focusBtnImg;
        if (img != null) {
            g.drawImage(img, Game.focusBtnX + 20, Game.focusBtnY + 20,
                    Graphics.HCENTER | Graphics.VCENTER);
        }
    }

    /**
     * The hit box runs from 4 px before the corner to 38 px after it; with the button at (435,
     * 230), x 431..473 and y 226..268 hit.
     */
    private static boolean isInFocusBtn(int px, int py) {
        if (!Main.focusEnabled || Game.focusBtnX <= 0) return false;
        int cx = Game.focusBtnX;
        int cy = Game.focusBtnY;
        return px >= cx - 4 && px <= cx + 38 && py >= cy - 4 && py <= cy + 38;
    }

    /**
     * Each slot centre is its stored coordinate plus 12 px, with a 4 px margin around a square of
     * skillSize (30 when unset). A 30 px slot centred at (100, 50) accepts x 81..119. Only as many
     * slots as the shorter array holds are checked.
     */
    private static boolean isInSkillBar(int px, int py) {
        if (!Main.focusEnabled) return false;
        int[] xs = Game.skillXs;
        int[] ys = Game.skillYs;
        if (xs == null || ys == null) return false;
        int sz = (Game.skillSize > 0) ? Game.skillSize : 30;
        int half = sz / 2;
        int baseX = Game.skillBaseX + 12;
        int n = xs.length < ys.length ? xs.length : ys.length;
        for (int i = 0; i < n; i++) {
            int cx = baseX + xs[i];
            int cy = ys[i] + 12;
            if (px >= cx - half - 4 && px <= cx + half + 4
                    && py >= cy - half - 4 && py <= cy + half + 4) return true;
        }
        return false;
    }

    /**
     * Checks both the current and the previous pointer positions, so a gesture that started or
     * ended on a control is still kept off the map.
     */
    public static boolean shouldSkipMapClick() {
        if (!Main.focusEnabled) return false;
        int px = Main.pointerX;
        int py = Main.pointerY;
        if (isInSkillBar(px, py) || isInFocusBtn(px, py)) return true;
        px = Main.lastPointerX;
        py = Main.lastPointerY;
        if (isInSkillBar(px, py) || isInFocusBtn(px, py)) return true;
        return false;
    }

    /** Xử lý chạm vào nút chọn mục tiêu; trả true nếu đã đổi mục tiêu. */
    public static boolean handleFocusBtn(Game g) {
        if (!Main.focusEnabled || Game.mode != 0) return false;
        Char mc = Char.getMyChar();
        if (mc == null || mc.type == 14) return false;
        if (Game.focusBtnX <= 0 && Game.focusBtnY <= 0) initFocusBtn();
        // A touch inside the 34x34 box selects screen 13 and consumes the pointer. The target
        // changes only on a tap with the pointer down, and the tap flags are then cleared so one
        // tap cycles exactly once.
        if (Main.inRect(Game.focusBtnX, Game.focusBtnY, 34, 34)) {
            GameScreen.current = 13;
            Main.pointerUsed = false;
            if (g != null) g.touchActive = false;
            if (Main.pointerDown && Main.pointerTap) {
                cycleTarget(mc);
                Main.pointerTap = false;
                Main.pointerDown = false;
                Main.pointerUsed = false;
                return true;
            }
        }
        return false;
    }

    public static void cycleTarget(Char c) {
        if (c == null) {
            c = Char.getMyChar();
            if (c == null) return;
        }
        Vector all = new Vector();

        // View rectangle in world coordinates, inset 10 px on the left, right and top but not at
        // the bottom. Screen size falls back to 480x320 when unknown.
        int camX = Game.cameraX;
        int camY = Game.cameraY;
        int sw = Main.screenWidth > 0 ? Main.screenWidth : 480;
        int sh = Main.screenHeight > 0 ? Main.screenHeight : 320;
        int viewX1 = camX + 10;
        int viewX2 = camX + sw - 10;
        int viewY1 = camY + 10;
        int viewY2 = camY + sh;

        ObjList chars = Game.chars;
        if (chars != null) {
            int n = chars.size();
            // Bosses are added first, whatever their distance, so they lead the cycle order.
            for (int i = 0; i < n; i++) {
                Char o = (Char) chars.elementAt(i);
                if (isBoss(o)) all.addElement(o);
            }
            for (int i = 0; i < n; i++) {
                Char o = (Char) chars.elementAt(i);
                if (o == null || o == c) continue;
                if (isBoss(o)) continue;
                if (o.dead || o.inactive || o.gone) continue;
                if (o.type == 14 || o.type == 5 || o.type == 15
                        || o.id == -114) continue;
                // A non-boss qualifies when inside the view or within one screen width and height
                // of c. With sw=480, a mob 500 px away horizontally and outside the view is
                // skipped.
                int dx = o.x - c.x;
                if (dx < 0) dx = -dx;
                int dy = o.y - c.y;
                if (dy < 0) dy = -dy;
                boolean inViewport =
                        (o.x >= viewX1 && o.x <= viewX2 && o.y >= viewY1 && o.y <= viewY2);
                if (inViewport || (dx <= sw && dy <= sh)) all.addElement(o);
            }
        }

        ObjList mapItems = Game.mapItems;
        if (mapItems != null) {
            int n = mapItems.size();
            for (int i = 0; i < n; i++) {
                MapItem mi = (MapItem) mapItems.elementAt(i);
                // Item kinds 0 and 1 and expired items are skipped; the rest count only inside the
                // view.
                if (mi == null || mi.kind == 0
                        || mi.kind == 1 || mi.timeLeft <= 0) continue;
                if (mi.posX >= viewX1 && mi.posX <= viewX2
                        && mi.posY >= viewY1 && mi.posY <= viewY2) {
                    all.addElement(mi);
                }
            }
        }

        ObjList npcs = Game.npcs;
        if (npcs != null) {
            int n = npcs.size();
            for (int i = 0; i < n; i++) {
                Npc npc = (Npc) npcs.elementAt(i);
                if (npc == null || npc.type == 15 || npc.dead) continue;
                if (npc.x >= viewX1 && npc.x <= viewX2 && npc.y >= viewY1 && npc.y <= viewY2) {
                    all.addElement(npc);
                }
            }
        }

        int total = all.size();
        // With no candidates, focus and autoTarget stay unchanged.
        if (total == 0) return;

        // The current target is taken from focus, then selected, then hovered. If it is absent
        // from the list, next stays 0 and the first candidate (a boss if any) is chosen. With 3
        // candidates and the current one at index 2, next is (2+1)%3 = 0.
        Object cur = c.focus;
        if (cur == null) cur = c.selected;
        if (cur == null) cur = c.hovered;
        int next = 0;
        if (cur != null) {
            for (int i = 0; i < total; i++) {
                if (all.elementAt(i) == cur) {
                    next = (i + 1) % total;
                    break;
                }
            }
        }
        c.setFocus(all.elementAt(next));
        Char.autoTarget = true;
    }
}
