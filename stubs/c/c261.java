/*
 * Stand-in for the c client's c261 (ChatManager, the chat input). The client and its server are
 * not rebuilt: this keeps what was sent instead of sending it.
 */
package c;

public class c261 {
	private static final c261 z0 = new c261();
	public boolean z158;
	public c190 z125;
	public Object z288;
	/** The last command sent, and the text that 8000 sent. */
	public int z300;
	public String z301;

	public static c261 z158(){ return z0; }
	/** 8000 sends the z125 field's text; 8001 closes the chat. */
	public void z125(int cmd, Object arg){
		z300 = cmd;
		if(cmd == 8000) z301 = z125.z106();
		if(cmd == 8001) z158 = false;
		System.out.println("chat " + cmd + (cmd == 8000 ? " " + z301 : ""));
	}
}
