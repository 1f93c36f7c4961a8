/*
 * Stand-in for the c client's c094 (ObjList, a named Vector). The client is the host and is not
 * rebuilt.
 */
package c;

import java.util.Vector;

public class c094 extends Vector {
	public c094(String name){}
}
