/*
 * Feeds RadarHook.dispatch hand-built packets with command 127, whose first byte is a sub-command:
 * 0 rebuilds RadarManager.entries, 1 to 3 update one entry found by its index, and 4 sets hp and
 * state on a character by id; any other command goes to PacketDispatcher.
 */
package b.com.mod.io.redirector;

import static org.junit.Assert.*;

import b.Char;
import b.Game;
import b.ObjList;
import b.Packet;
import b.PacketDispatcher;
import b.RadarEntry;
import b.RadarManager;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.junit.Test;

public class RadarHookTest {

    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    private final DataOutputStream out = new DataOutputStream(bytes);

    private void send() {
        // Each packet is built from the shared stream, which is reset after sending so the next
        // one starts empty.
        RadarHook.dispatch(new Packet(127, bytes.toByteArray()));
        bytes.reset();
    }

    /** Writes one sub-command 0 entry in the order the parser reads it. */
    private void entry(int kind, int level, int shape, int count) throws IOException {
        // Shape 0 adds one short and shape 1 four; the byte 2 written just before the loop matches
        // the two slots that follow.
        out.writeShort(10);
        out.writeShort(20);
        out.writeByte(kind);
        out.writeByte(3);
        out.writeByte(level);
        out.writeByte(shape);
        if (shape == 0) out.writeShort(-5);
        for (int i = 0; shape == 1 && i < 4; i++) out.writeShort(i == 3 ? -4 : i - 1);
        out.writeUTF("Rada");
        out.writeUTF("info");
        out.writeByte(count);
        out.writeByte(7);
        out.writeByte(2);
        for (int s = 1; s <= 2; s++) {
            out.writeByte(s);
            out.writeShort(300 * s);
            out.writeByte(-s);
        }
    }

    private void twoEntries() throws IOException {
        out.writeByte(0);
        out.writeShort(2);
        entry(9, 0, 0, 0);
        entry(2, 4, 1, 5);
        send();
    }

    private static RadarEntry at(int i) {
        return (RadarEntry) RadarManager.entries.elementAt(i);
    }

    @Test
    public void fullRefreshBuildsTheRadarList() throws IOException {
        twoEntries();
        RadarEntry a = at(0), b = at(1);
        // Kind byte 9 comes back as 6, level 0 as typeLevel 1, and index counts from 1, so the
        // parser maps these rather than copying them.
        assertEquals(2, b.index);
        assertEquals(6, a.kind);
        assertEquals(1, a.typeLevel);
        assertEquals(0, a.item.itemId);
        assertEquals(0, b.monster.boundLeft);
        // Of shape 1's four shorts (-1, 0, 1, -4), boundLeft takes the second and boundBottom the
        // fourth.
        assertEquals(-4, b.monster.boundBottom);
        assertEquals(-2, b.slots[1].extra);
        // shown is 1 with counts 0 and 5; total is the number of entries.
        assertEquals(1, RadarManager.shown);
        assertEquals(2, RadarManager.total);
    }

    @Test
    public void truncatedRefreshKeepsThePreviousList() throws IOException {
        twoEntries();
        ObjList before = RadarManager.entries;
        out.writeByte(0);
        out.writeShort(2);
        // The header promises two entries but only one follows, so the parse fails and the old
        // list object stays in place.
        entry(1, 1, 0, 1);
        send();
        assertSame(before, RadarManager.entries);
    }

    private void update(int sub, int id, int... values) throws IOException {
        out.writeByte(sub);
        out.writeShort(id);
        for (int i = 0; i < values.length; i++) out.writeByte(values[i]);
        send();
    }

    @Test
    public void entryUpdatesFindTheEntryById() throws IOException {
        twoEntries();
        RadarManager.refreshes = 0;
        // Id 9 matches no index, so nothing changes and refreshes stays 0; id 2 finds the second
        // entry and counts one refresh.
        update(1, 9, 4);
        assertEquals(0, RadarManager.refreshes);
        update(1, 2, 4);
        assertEquals(4, at(1).state);
        assertEquals(1, RadarManager.refreshes);
        at(0).count = 3;
        update(2, 9, 1);
        // Sub-command 2 recounts shown even when id 9 matches nothing, picking up the count of 3
        // set by hand.
        assertEquals(2, RadarManager.shown);
        update(2, 1, 8);
        assertEquals(8, at(0).flag);
        update(3, 1, 5, 0);
        assertEquals(5, at(0).type);
        assertEquals(1, at(0).typeLevel);
    }

    @Test
    public void hpAndStateGoToThePlayerOrACharacterById() throws IOException {
        Char me = new Char();
        me.id = 1;
        Char.setMyChar(me);
        Char other = new Char();
        other.id = 2;
        Game.chars.removeAllElements();
        Game.chars.addElement(other);
        for (int id = 1; id <= 2; id++) {
            out.writeByte(4);
            out.writeInt(id);
            out.writeShort(100 * id);
            // Id 1 is the player, reached even though only other is in Game.chars.
            out.writeByte(-id);
            send();
        }
        assertEquals(100, me.hp);
        assertEquals(-1, me.state);
        assertEquals(200, other.hp);
        assertEquals(-2, other.state);
    }

    @Test
    public void otherMessagesGoToTheClientsHandler() {
        Packet p = new Packet(12, new byte[0]);
        RadarHook.dispatch(p);
        assertSame(p, PacketDispatcher.lastHandled);
        // A null packet is passed on as well, leaving lastHandled null.
        RadarHook.dispatch(null);
        assertNull(PacketDispatcher.lastHandled);
    }
}
