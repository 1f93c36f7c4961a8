/*
 * Stand-in for the game client's RadarManager, which holds the radar list. The client is the host
 * and is not rebuilt; this keeps the list, its counts and how often it was refreshed.
 */
package b;

public class RadarManager {

    private static final RadarManager INSTANCE = new RadarManager();

    public static ObjList entries;

    /** The counts last given: entries with a positive count, and all entries. */
    public static int shown, total;

    public static int refreshes;

    public static RadarManager instance() {
        return INSTANCE;
    }

    public void update(ObjList list, int shown, int total) {
        entries = list;
        updateCount(shown, total);
    }

    public static void refresh() {
        refreshes++;
    }

    public static void updateCount(int shown, int total) {
        RadarManager.shown = shown;
        RadarManager.total = total;
    }
}
