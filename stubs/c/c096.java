/*
 * Stand-in for the c client's c096 (GameScreen: which screen is current). The client is the host
 * and is not rebuilt.
 */
package c;

public class c096 {
	public static int z141;
}
