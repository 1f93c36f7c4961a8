/*
 * Stand-in for the game client's RadarEntry, one entry in the radar list. The client is the host
 * and is not rebuilt; this keeps what it is given.
 */
package b;

public class RadarEntry {

    public int x, y;

    public byte kind, shapeType;

    public MapItem item;

    public Char monster;

    public String name, info;

    public byte count, level;

    public RadarSlot[] slots;

    public int index;

    /** What setTypeAndLevel, setState and setFlag were given. */
    public byte type, typeLevel, state, flag;

    public void setTypeAndLevel(byte type, byte level) {
        this.type = type;
        this.typeLevel = level;
    }

    public void init() {
    }

    public void setState(byte state) {
        this.state = state;
    }

    public void setFlag(byte flag) {
        this.flag = flag;
    }

    /** The entry whose 1-based index is id. */
    public static RadarEntry findById(ObjList list, short id) {
        if (list == null) return null;
        for (int i = 0; i < list.size(); i++) {
            RadarEntry e = (RadarEntry) list.elementAt(i);
            if (e.index == id) return e;
        }
        return null;
    }
}
