/*
 * Stand-in for the c client's item template. The client is the host and is not rebuilt.
 */
package c;

public class c217 {
	public short z125;
}
