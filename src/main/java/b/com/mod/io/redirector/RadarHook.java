/*
 * Intercepts incoming packets: command 127 is parsed here, and everything else, null included,
 * goes to PacketDispatcher.handle. The first payload byte picks a sub-command. 0 rebuilds the
 * whole radar list and passes it to RadarManager; 1 to 3 patch one entry found by id in
 * RadarManager.entries; 4 writes to one character. Fields must be read in exactly the order they
 * were written, since any slip shifts every later read. Unknown sub-commands are ignored.
 */
package b.com.mod.io.redirector;

import b.Char;
import b.Game;
import b.MapItem;
import b.ObjList;
import b.Packet;
import b.PacketDispatcher;
import b.RadarEntry;
import b.RadarManager;
import b.RadarSlot;

import java.io.DataInputStream;

public final class RadarHook {

    private RadarHook() {
    }

    public static void dispatch(Packet packet) {
        if (packet != null && packet.cmd == 127) {
            handleRadar(packet);
            return;
        }
        PacketDispatcher.handle(packet);
    }

    // ── Parser chính ────
    private static void handleRadar(Packet m) {
        try {
            DataInputStream dis = m.stream();
            // Sub-command selector; values outside 0..4 fall through with nothing done.
            byte cmd = dis.readByte();

            if (cmd == 0) {
                // full refresh
                RadarManager rm = RadarManager.instance();
                // Read as a signed short, so a negative count yields an empty list.
                short count = dis.readShort();
                ObjList nl = new ObjList("");
                int visibleCount = 0;

                // Per entry the order is x, y, kind, type, level, shape type, shape payload, name,
                // info, count, level, then the slot list.
                for (int i = 0; i < count; i++) {
                    RadarEntry e = new RadarEntry();
                    e.x = dis.readShort();
                    e.y = dis.readShort();
                    byte kind = dis.readByte();
                    // clamp kind to [0,6]
                    if (kind < 0) kind = 0; else if (kind > 6) kind = 6;
                    e.kind = kind;

                    byte type = dis.readByte();
                    byte level = dis.readByte();
                    // A level at or below zero is raised to 1; the same rule applies in
                    // sub-command 3.
                    if (level <= 0) level = 1;
                    e.setTypeAndLevel(type, level);

                    // shapeType: 0=item, 1=monster bounds
                    byte shapeType = dis.readByte();
                    e.shapeType = shapeType;
                    // Shape types other than 0 and 1 carry no payload, so nothing more is read for
                    // them.
                    if (shapeType == 0) {
                        short itemId = dis.readShort();
                        MapItem mapItem = new MapItem();
                        // Negative item ids are clamped to 0.
                        mapItem.itemId = itemId < 0 ? 0 : itemId;
                        e.item = mapItem;
                    } else if (shapeType == 1) {
                        short left = dis.readShort();
                        short top = dis.readShort();
                        short right = dis.readShort();
                        short bottom = dis.readShort(); // không chặn âm
                        Char mobInfo = new Char();
                        mobInfo.boundLeft = left < 0 ? 0 : left;
                        mobInfo.boundTop = top < 0 ? 0 : top;
                        mobInfo.boundRight = right < 0 ? 0 : right;
                        mobInfo.boundBottom = bottom;
                        e.monster = mobInfo;
                    }

                    e.name = dis.readUTF();
                    e.info = dis.readUTF();
                    e.count = dis.readByte();
                    e.level = dis.readByte();

                    // Unsigned, so up to 255 slots; zero leaves e.slots unset.
                    int slotCount = dis.readUnsignedByte();
                    if (slotCount > 0) {
                        RadarSlot[] slots = new RadarSlot[slotCount];
                        for (int j = 0; j < slotCount; j++) {
                            int slotId = dis.readUnsignedByte();
                            int slotCnt = dis.readUnsignedShort();
                            byte extra = dis.readByte();
                            RadarSlot s = new RadarSlot(slotId, slotCnt);
                            s.extra = extra;
                            slots[j] = s;
                        }
                        e.slots = slots;
                    }

                    // Indexes are 1-based in list order.
                    e.index = i + 1;
                    e.init();
                    // Counts entries with a positive count, passed alongside the total.
                    if (e.count > 0) visibleCount++;
                    nl.addElement(e);
                }

                // The list is handed over only after every entry parses. A truncated packet throws
                // first and leaves the previous list in place.
                rm.update(nl, visibleCount, nl.size());

            } else if (cmd == 1) {
                // state update
                short id = dis.readShort();
                byte state = dis.readByte();
                RadarEntry e = RadarEntry.findById(RadarManager.entries, id);
                if (e != null) {
                    e.setState(state);
                    // A refresh happens only when an entry was found and changed.
                    RadarManager.refresh();
                }

            } else if (cmd == 2) {
                // flag update
                short id = dis.readShort();
                byte flag = dis.readByte();
                RadarEntry e = RadarEntry.findById(RadarManager.entries, id);
                if (e != null) e.setFlag(flag);
                // Recounts whether or not the id was found; if 3 of 5 entries have a positive
                // count, updateCount(3, 5) is called.
                if (RadarManager.entries != null) {
                    int n = 0;
                    int total = RadarManager.entries.size();
                    for (int i = 0; i < total; i++) {
                        RadarEntry x = (RadarEntry) RadarManager.entries.elementAt(i);
                        if (x != null && x.count > 0) n++;
                    }
                    RadarManager.updateCount(n, total);
                }

            } else if (cmd == 3) {
                // typeLevel update
                short id = dis.readShort();
                byte kind = dis.readByte();
                byte level = dis.readByte();
                if (level <= 0) level = 1;
                RadarEntry e = RadarEntry.findById(RadarManager.entries, id);
                if (e != null) e.setTypeAndLevel(kind, level);

            } else if (cmd == 4) {
                int id = dis.readInt();
                short hp = dis.readShort();
                byte state = dis.readByte();
                Char mc = Char.getMyChar();
                // The player's own character is checked first, before the general lookup.
                Char ch = (mc != null && mc.id == id) ? mc : Game.findChar(id);
                if (ch != null) {
                    // Values are stored as read: the short goes to hp and the byte is widened into
                    // state.
                    ch.hp = hp;
                    ch.state = state;
                }
            }

        } catch (Exception e) {
            // Any read error prints a trace and drops the rest of the packet.
            e.printStackTrace();
        }
    }

}
