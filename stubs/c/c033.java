/*
 * Stand-in for the c client's c033 (AutoState, the auto-play switch). The client is the host and
 * is not rebuilt.
 */
package c;

public class c033 {
	public boolean z125;
}
