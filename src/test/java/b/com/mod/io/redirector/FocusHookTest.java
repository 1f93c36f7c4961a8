/*
 * Checks FocusHook on static world state: which focus shouldKeepFocus keeps or drops, how the
 * focus button paints and takes a tap, the order cycleTarget walks candidates in, and which map
 * taps are skipped. Every test starts from world(), which empties the shared lists and resets the
 * static flags the hook reads, since these outlive each test.
 */
package b.com.mod.io.redirector;

import static com.teltavel.io.redirector.TestDevice.*;
import static org.junit.Assert.*;

import b.Char;
import b.Game;
import b.GameScreen;
import b.MapItem;
import b.Npc;
import b.Painter;
import b.main.Main;

import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.Test;

public class FocusHookTest {

    private Char me, boss, mob;

    @Before
    public void world() {
        Game.chars.removeAllElements();
        Game.mapItems.removeAllElements();
        Game.npcs.removeAllElements();
        me = chr(1, 100, 100);
        Char.setMyChar(me);
        // The negative id and the name Ma make this the boss in these checks; it sits far off at
        // (2000, 2000), yet it is still the first cycle target.
        boss = chr(-7, 2000, 2000);
        boss.name = "Ma";
        mob = chr(3, 150, 120);
        Char.autoTarget = false;
        Main.focusEnabled = true;
        Main.screenWidth = 480;
        Main.screenHeight = 320;
        Main.pointerX = Main.pointerY = Main.lastPointerX = Main.lastPointerY = 0;
        Game.mode = Game.focusBtnX = Game.focusBtnY = 0;
        GameScreen.current = 0;
    }

    private static Char chr(int id, int x, int y) {
        Char c = new Char();
        c.id = id;
        c.x = x;
        c.y = y;
        Game.chars.addElement(c);
        return c;
    }

    @Test
    public void keepsALiveBossFocus() {
        me.focus = boss;
        // A kept boss focus wipes the other three target fields and turns autoTarget on, even
        // though world() left it off.
        me.selected = me.hovered = me.lastAttacked = mob;
        assertTrue(FocusHook.shouldKeepFocus(me));
        assertTrue(Char.autoTarget);
        assertTrue(me.selected == null && me.hovered == null && me.lastAttacked == null);
    }

    @Test
    public void ordinaryFocusNeedsAutoTargetAndADeadBossIsDropped() {
        mob.id = -8;
        mob.name = "$pet";
        me.focus = mob;
        me.selected = boss;
        // With autoTarget off, a non-boss focus is not kept and selected is left alone; with it
        // on, the focus is kept and selected is cleared.
        assertFalse(FocusHook.shouldKeepFocus(me));
        assertSame(boss, me.selected);
        Char.autoTarget = true;
        assertTrue(FocusHook.shouldKeepFocus(me));
        assertNull(me.selected);
        // A dead ordinary focus is reported as not kept but stays in focus, and autoTarget stays
        // on.
        mob.dead = true;
        assertFalse(FocusHook.shouldKeepFocus(me));
        assertSame(mob, me.focus);
        assertTrue(Char.autoTarget);

        boss.dead = true;
        // First pass: a dead boss is dropped and autoTarget turned off; second pass: a live boss
        // that is no longer in Game.chars is dropped the same way.
        for (int i = 0; i < 2; i++) {
            Char.autoTarget = true;
            me.focus = boss;
            assertFalse(FocusHook.shouldKeepFocus(me));
            assertNull(me.focus);
            assertFalse(Char.autoTarget);
            boss.dead = false;
            Game.chars.removeElement(boss);
        }
    }

    @Test
    public void focusButtonIsPaintedAndATapCyclesOnce() {
        // image() also sets up the emulated device that filled() needs, so it must run first.
        Image screen = image();
        Game.focusBtnImg = filled(0xFF0000);
        Game.focusBtnSelected = filled(0x0000FF);
        FocusHook.paintFocusBtn(new Painter(screen.getGraphics()));
        assertEquals(0xFF0000, rgb(screen, 455, 250));
        assertEquals(0xFF0000, rgb(screen, 446, 241));
        Game game = new Game();
        Main.pointerX = 440;
        Main.pointerY = 240;
        Main.pointerDown = Main.pointerTap = true;
        // The tap lands on the button, sets GameScreen.current to 13, picks the boss first and
        // clears both pointer flags; the second call finds no tap and changes nothing.
        assertTrue(FocusHook.handleFocusBtn(game));
        assertEquals(13, GameScreen.current);
        assertSame(boss, me.focus);
        assertFalse(Main.pointerDown || Main.pointerTap);
        assertFalse(FocusHook.handleFocusBtn(game));
        assertSame(boss, me.focus);
        // After the tap, the button paints with focusBtnSelected.
        FocusHook.paintFocusBtn(new Painter(screen.getGraphics()));
        assertEquals(0x0000FF, rgb(screen, 455, 250));
    }

    private static MapItem item(int timeLeft) {
        MapItem it = new MapItem();
        it.kind = 2;
        it.timeLeft = timeLeft;
        it.posX = it.posY = 200;
        Game.mapItems.addElement(it);
        return it;
    }

    @Test
    public void cycleTargetGoesBossesCharsItemsNpcsAndWraps() {
        // The far, dead, type 15 and id -114 characters, and the item with timeLeft 0, never
        // appear in the expected order.
        chr(4, 900, 900);
        chr(5, 160, 120).dead = true;
        chr(6, 160, 120).type = 15;
        chr(-114, 160, 120);
        MapItem item = item(5);
        item(0);
        Npc npc = new Npc();
        npc.x = npc.y = 250;
        Game.npcs.addElement(npc);
        Object[] order = {boss, mob, item, npc, boss};
        for (int i = 0; i < order.length; i++) {
            FocusHook.cycleTarget(me);
            // Items and NPCs may end up in selected rather than focus, so whichever is set is
            // compared.
            assertSame(order[i], me.focus != null ? me.focus : me.selected);
        }
        assertTrue(Char.autoTarget);
    }

    @Test
    public void cycleTargetWithNoCandidatesChangesNothing() {
        // Game.chars is emptied, me included, so there is no candidate at all.
        Game.chars.removeAllElements();
        me.focus = mob;
        FocusHook.cycleTarget(me);
        assertSame(mob, me.focus);
        assertFalse(Char.autoTarget);
    }

    @Test
    public void mapTapsOnTheButtonOrASkillSlotAreSkipped() {
        // The button is hit-tested with pointerX/Y and a skill slot with lastPointerX/Y: 130
        // against a slot at x 100 is skipped, 150 is not, and with focusEnabled off the button no
        // longer blocks the tap.
        FocusHook.initFocusBtn();
        Main.pointerX = 440;
        Main.pointerY = 240;
        assertTrue(FocusHook.shouldSkipMapClick());
        Game.skillXs = new int[]{100};
        Game.skillYs = new int[]{50};
        Main.pointerX = Main.pointerY = 10;
        Main.lastPointerX = 130;
        Main.lastPointerY = 80;
        assertTrue(FocusHook.shouldSkipMapClick());
        Main.lastPointerX = 150;
        assertFalse(FocusHook.shouldSkipMapClick());
        Main.pointerX = 440;
        Main.pointerY = 240;
        Main.focusEnabled = false;
        assertFalse(FocusHook.shouldSkipMapClick());
    }
}
