/*
 * Stand-in for the game client's EffectManager, the list of effects on screen. The client is the
 * host and is not rebuilt.
 */
package b;

public class EffectManager {

    public static ObjList effects = new ObjList("effects");

    /** Removes one effect with that id. */
    public static void removeEffect(int id) {
        for (int i = 0; i < effects.size(); i++) {
            if (((EffectData) effects.elementAt(i)).id == id) {
                effects.removeElementAt(i);
                return;
            }
        }
    }

    public static void addEffect(EffectData e) {
        effects.addElement(e);
    }
}
