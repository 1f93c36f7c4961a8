/*
 * Stand-in for the c client's c067 (ActionSender, which sends requests to the game server). The
 * client and its server are not rebuilt: this keeps the last request instead of sending it.
 */
package c;

public class c067 {
	private static final c067 z0 = new c067();
	/** The last use-item request: type, where, slot, template id. */
	public int[] z300;

	public static c067 z125(){ return z0; }
	public void z125(byte type, byte where, byte slot, short templateId){
		z300 = new int[]{type, where, slot, templateId};
		System.out.println("useItem " + type + " " + where + " " + slot + " " + templateId);
	}
}
