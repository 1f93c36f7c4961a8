/*
 * Stand-in for the c client's c234 (EffectInfo). The client is the host and is not rebuilt.
 */
package c;

public class c234 {
	public int z106;
}
