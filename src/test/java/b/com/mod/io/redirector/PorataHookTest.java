/*
 * Checks how PorataHook picks an earring from a 130-slot bag and what ActionSender.lastUseItem
 * receives: {0, 1, slot, -1} when sent by slot, {0, 1, -1, templateId} otherwise.
 */
package b.com.mod.io.redirector;

import static org.junit.Assert.*;

import b.ActionSender;
import b.ChatBox;
import b.Char;
import b.Game;
import b.InvItem;
import b.ItemTemplate;

import org.junit.Before;
import org.junit.Test;

public class PorataHookTest {

    private Char me;

    @Before
    public void bag() {
        me = new Char();
        me.bag = new InvItem[130];
        Char.setMyChar(me);
        Game.chatBox = new ChatBox();
        // Cleared each time, so a test that sends nothing sees null.
        ActionSender.instance().lastUseItem = null;
    }

    private void put(int slot, int id) {
        InvItem it = new InvItem();
        it.template = new ItemTemplate();
        it.template.id = (short) id;
        me.bag[slot] = it;
    }

    private static int[] sent() {
        return ActionSender.instance().lastUseItem;
    }

    @Test
    public void quickUseSendsTheSlotOfTheHighestPriorityEarring() {
        put(3, 921);
        put(40, 1819);
        PorataHook.usePorataQuick();
        // With 921 in slot 3 and 1819 in slot 40, slot 40 is sent.
        assertArrayEquals(new int[]{0, 1, 40, -1}, sent());
    }

    @Test
    public void quickUseTellsThePlayerOfNoneAndSendsTheTemplateIdBeyondSlot127() {
        PorataHook.usePorataQuick();
        assertNull(sent());
        assertEquals("Không tìm thấy bông tai", Game.chatBox.lastMessage);
        // An earring in slot 129 goes out by its template id 454, with the slot field -1.
        put(129, 454);
        PorataHook.usePorataQuick();
        assertArrayEquals(new int[]{0, 1, -1, 454}, sent());
    }

    @Test
    public void autoUseSkipsWhenDisabledOrBusyAndIsSilentWhenNoneIsFound() {
        // The auto path sends nothing and, unlike quick use, leaves the chat box empty when no
        // earring is found; passing false or a busy player also blocks it.
        PorataHook.autoUsePorata(true);
        assertNull(Game.chatBox.lastMessage);
        put(5, 454);
        PorataHook.autoUsePorata(false);
        me.busy = true;
        PorataHook.autoUsePorata(true);
        assertNull(sent());
        me.busy = false;
        PorataHook.autoUsePorata(true);
        assertArrayEquals(new int[]{0, 1, 5, -1}, sent());
    }

    @Test
    public void highestIdScansTheWholeBagByPriority() {
        put(3, 921);
        put(129, 1884);
        assertEquals(1884, PorataHook.getHighestPorataId());
    }
}
