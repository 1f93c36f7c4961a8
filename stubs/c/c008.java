/*
 * Stand-in for the c client's c008 (RadarEntry, one entry in the radar list). The client is the
 * host and is not rebuilt; this keeps what it is given.
 */
package c;

public class c008 {
	public int z193, z271;
	public byte z125, z106;
	public c169 z29;
	public c152 z253;
	public String z161, z185;
	public byte z274, z243;
	public c115[] z245;
	public int z95;
	/** What z125(byte,byte), z158(byte) and z125(byte) were given. */
	public byte z300, z301, z302, z303;

	public void z125(byte type, byte level){ z300 = type; z301 = level; }
	public void z125(){}
	public void z158(byte state){ z302 = state; }
	public void z125(byte flag){ z303 = flag; }
	/** The entry whose 1-based z95 is id. */
	public static c008 z125(c094 v, short id){
		if(v==null) return null;
		for(int i=0;i<v.size();i++){ c008 d=(c008)v.elementAt(i); if(d.z95==id) return d; }
		return null;
	}
}
