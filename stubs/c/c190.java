/*
 * Stand-in for the c client's c190 (TextField). The client is the host and is not rebuilt.
 */
package c;

public class c190 {
	private String z0 = "";
	public String z185;
	public int z109, z295;
	public boolean z193, z161;

	public String z106(){ return z0; }
	public void z125(String s){ z0 = s; }
}
