/*
 * Stand-in for the c client's c188 (ChatBox, which shows messages to the player). The client is
 * the host and is not rebuilt: this keeps the last message.
 */
package c;

public class c188 {
	public String z300;

	public void z125(String msg, int type){ z300 = msg; }
}
