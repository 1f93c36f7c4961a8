/*
 * Stand-in for the game client's EffectData (one effect, and the registry of effect infos). The
 * client is the host and is not rebuilt.
 */
package b;

import java.util.Hashtable;

public class EffectData {

    private static final Hashtable INFOS = new Hashtable();

    public int id, x, y;

    public EffectData(int id, int x, int y, int a, int b, int c) {
        this.id = id;
        this.x = x;
        this.y = y;
    }

    public static EffectInfo findInfo(int id) {
        return (EffectInfo) INFOS.get(Integer.valueOf(id));
    }

    public static void registerInfo(EffectInfo info) {
        INFOS.put(Integer.valueOf(info.id), info);
    }
}
