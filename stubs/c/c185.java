/*
 * Stand-in for the c client's c185 (EffectManager, the list of effects on screen). The client is
 * the host and is not rebuilt.
 */
package c;

public class c185 {
	public static c094 z125 = new c094("z125");

	/** Removes one effect with that id. */
	public static void z125(int id){
		for(int i=0;i<z125.size();i++) if(((c214)z125.elementAt(i)).z300==id){ z125.removeElementAt(i); return; }
	}
	public static void z125(c214 e){ z125.addElement(e); }
}
