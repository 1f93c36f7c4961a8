/*
 * Finds the highest-priority item from a fixed id list in the player's bag and sends a use-item
 * request for it. porataIds gives the priority order. findBagIndex searches only the first 128
 * slots and returns a slot index that fits in a byte. findPorataTemplateAbove127 searches the
 * slots beyond that and returns the template id instead. The quick and auto paths take the
 * highest-priority id in the whole bag and send its slot index, or its template id past slot 127.
 */
package b.com.mod.io.redirector;

import b.ActionSender;
import b.ChatBox;
import b.Char;
import b.Game;
import b.InvItem;

public final class PorataHook {

    private PorataHook() {
    }

    /** Thứ tự ưu tiên bông tai. */
    private static short[] porataIds() {
        return new short[]{1819, 1884, 921, 454};
    }

    /** Tìm slot bag có template item thuộc ids. Trả -1 nếu không có. */
    public static byte findBagIndex(short[] ids) {
        if (ids == null || ids.length == 0) return -1;
        Char mc = Char.getMyChar();
        if (mc == null) return -1;
        InvItem[] bag = mc.bag;
        if (bag == null || bag.length == 0) return -1;
        // Capped at 128 because any larger slot cast to byte turns negative, e.g. (byte) 128 is
        // -128.
        int max = bag.length < 128 ? bag.length : 128;

        // Ids form the outer loop so priority beats slot order: with 921 in slot 3 and 1819 in
        // slot 40, slot 40 is returned.
        for (int i = 0; i < ids.length; i++) {
            short id = ids[i];
            for (int j = 0; j < max; j++) {
                InvItem it = bag[j];
                if (it != null && it.template != null && it.template.id == id) {
                    return (byte) j;
                }
            }
        }
        return -1;
    }

    /** ID bông tai nằm ở ô túi từ 128 trở lên — đọc-chỉ, không mutate bag. */
    public static short findPorataTemplateAbove127() {
        Char mc = Char.getMyChar();
        if (mc == null) return -1;
        InvItem[] bag = mc.bag;
        if (bag == null || bag.length <= 128) return -1;

        short[] ids = porataIds();
        for (int i = 0; i < ids.length; i++) {
            short id = ids[i];
            for (int j = 128; j < bag.length; j++) {
                InvItem it = bag[j];
                if (it != null && it.template != null && it.template.id == id) return id;
            }
        }
        return -1;
    }

    public static void usePorataQuick() {
        byte idx = findBagIndex(new short[]{(short) getHighestPorataId()});
        if (idx != -1) {
            ActionSender sender = ActionSender.instance();
            // Sends the slot index with -1 as template id; the fallback below does the reverse, -1
            // as slot with the template id.
            if (sender != null) sender.sendUseItem((byte) 0, (byte) 1, idx, (short) -1);
            return;
        }
        short tid = findPorataTemplateAbove127();
        if (tid != -1) {
            ActionSender sender = ActionSender.instance();
            if (sender != null) sender.sendUseItem((byte) 0, (byte) 1, (byte) -1, tid);
            return;
        }
        // Only this manual path tells the player that nothing was found.
        ChatBox chat = Game.chatBox;
        if (chat != null) chat.show("Không tìm thấy bông tai", 0);
    }

    /**
     * Does nothing while disabled or while the player is busy, and shows no message when nothing
     * is found.
     */
    public static void autoUsePorata(boolean enabled) {
        if (!enabled) return;
        Char mc = Char.getMyChar();
        if (mc == null || mc.busy) return;

        byte idx = findBagIndex(new short[]{(short) getHighestPorataId()});
        if (idx != -1) {
            ActionSender sender = ActionSender.instance();
            if (sender != null) sender.sendUseItem((byte) 0, (byte) 1, idx, (short) -1);
            return;
        }
        short tid = findPorataTemplateAbove127();
        if (tid != -1) {
            ActionSender sender = ActionSender.instance();
            if (sender != null) sender.sendUseItem((byte) 0, (byte) 1, (byte) -1, tid);
        }
    }

    /** Trả ID bông tai ưu tiên cao nhất đang có trong túi (trả về -1 nếu không có). */
    public static int getHighestPorataId() {
        Char mc = Char.getMyChar();
        if (mc == null) return -1;
        InvItem[] bag = mc.bag;
        if (bag == null || bag.length == 0) return -1;
        short[] ids = porataIds();
        for (int i = 0; i < ids.length; i++) {
            short id = ids[i];
            for (int j = 0; j < bag.length; j++) {
                InvItem it = bag[j];
                if (it != null && it.template != null && it.template.id == id) return id;
            }
        }
        return -1;
    }

}
