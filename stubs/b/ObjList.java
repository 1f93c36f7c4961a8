/*
 * Stand-in for the game client's ObjList, a named Vector. The client is the host and is not
 * rebuilt.
 */
package b;

import java.util.Vector;

public class ObjList extends Vector {

    public ObjList(String name) {
    }
}
