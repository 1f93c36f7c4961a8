/*
 * Stand-in for the game client's RadarSlot, one slot of a radar entry. The client is the host and
 * is not rebuilt.
 */
package b;

public class RadarSlot {

    public int id, count;

    public byte extra;

    public RadarSlot(int id, int count) {
        this.id = id;
        this.count = count;
    }
}
