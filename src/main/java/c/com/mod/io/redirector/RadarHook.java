/*
 * Routes incoming messages: command 127 is parsed here, and every other command goes to c183.z125.
 * The payload's first byte selects a sub-operation. Type 0 rebuilds the full list of c008 entries
 * and hands it, with its visible count, to the c015 instance. Types 1, 2 and 3 look up an existing
 * entry in c015.z95 by id and update it, and type 4 writes two values onto a character found by
 * id. Any read error is caught and printed, so a malformed message stops partway and never reaches
 * the default handler.
 */
package c.com.mod.io.redirector;

import c.c005;
import c.c008;
import c.c015;
import c.c054;
import c.c094;
import c.c115;
import c.c152;
import c.c169;
import c.c183;

import java.io.DataInputStream;

public final class RadarHook {

	private RadarHook(){}

	public static void dispatch(c054 msg){
		if(msg != null && msg.z125 == 127){
			handleRadar(msg);
		} else {
			c183.z125(msg);
		}
	}

	private static void handleRadar(c054 msg){
		try{
			DataInputStream stream = msg.z288();
			// Every field below is read in a fixed order; reading one field out of order shifts
			// all later reads.
			byte type = stream.readByte();

			if(type == 0){
				c015 radar = c015.z288();
				short count = stream.readShort();
				c094 v = new c094("");
				int visCount = 0;

				for(int i=0; i<count; i++){
					c008 d = new c008();

					d.z193 = stream.readShort();
					d.z271 = stream.readShort();

					byte sh = stream.readByte();
					// Clamped to 0–6, so 9 becomes 6 and -2 becomes 0.
					if(sh < 0) sh = 0; else if(sh > 6) sh = 6;
					d.z125 = sh;

					byte iconId = stream.readByte();
					byte avtId = stream.readByte();
					// A non-positive avtId is replaced by 1.
					d.z125(iconId, avtId > 0 ? avtId : 1);

					byte iconType = stream.readByte();
					d.z106 = iconType;

					// Type 0 carries one short and type 1 carries four; any other type carries
					// none, so the strings are read next.
					if(iconType == 0){
						short item = stream.readShort();
						c169 itemObj = new c169();
						itemObj.z295 = (int)(item < 0 ? 0 : item);
						d.z29 = itemObj;
					} else if(iconType == 1){
						short sw = stream.readShort();
						short hitZ = stream.readShort();
						short ww = stream.readShort();
						short wh = stream.readShort();
						c152 charObj = new c152();
						// The first three values are clamped at 0, while wh is stored as sent.
						charObj.z195 = sw < 0 ? 0 : sw;
						charObj.z234 = hitZ < 0 ? 0 : hitZ;
						charObj.z213 = ww < 0 ? 0 : ww;
						charObj.z199 = wh;
						d.z253 = charObj;
					}

					d.z161 = stream.readUTF();
					d.z185 = stream.readUTF();

					d.z274 = stream.readByte();
					d.z243 = stream.readByte();

					// Read unsigned, so 0–255 entries; with zero entries z245 is left unset.
					int aeCount = stream.readUnsignedByte();
					if(aeCount > 0){
						c115[] aes = new c115[aeCount];
						for(int k=0; k<aeCount; k++){
							int aeid = stream.readUnsignedByte();
							int aidx = stream.readUnsignedShort();
							byte aflip = stream.readByte();
							c115 ae = new c115(aeid, aidx);
							ae.z158 = aflip;
							aes[k] = ae;
						}
						d.z245 = aes;
					}

					// Stores the entry's 1-based position in the message.
					d.z95 = i+1;
					d.z125();

					// An entry counts as visible when z274 is positive. The visible count and the
					// total are passed together.
					if(d.z274 > 0) visCount++;
					v.addElement(d);
				}
				radar.z125(v, visCount, v.size());
			} else if(type == 1){
				short oid = stream.readShort();
				byte newType = stream.readByte();
				// Looks the entry up by id in the current list; unknown ids are ignored.
				c008 d = c008.z125(c015.z95, oid);
				if(d != null){
					d.z158(newType);
					c015.z193();
				}
			} else if(type == 2){
				short oid2 = stream.readShort();
				byte flags = stream.readByte();
				c008 d = c008.z125(c015.z95, oid2);
				if(d != null){
					d.z125(flags);
				}
				// The visible count is recounted over the whole list, even when the id was not
				// found.
				if(c015.z95 != null){
					int vc = 0;
					int n = c015.z95.size();
					for(int j=0; j<n; j++){
						c008 o = (c008)c015.z95.elementAt(j);
						if(o != null && o.z274 > 0) vc++;
					}
					c015.z125(vc, n);
				}
			} else if(type == 3){
				short oid3 = stream.readShort();
				byte mode = stream.readByte();
				byte force = stream.readByte();
				c008 d = c008.z125(c015.z95, oid3);
				if(d != null){
					// A non-positive force is replaced by 1.
					d.z125(mode, force > 0 ? force : 1);
				}
			} else if(type == 4){
				int exclude = stream.readInt();
				short vx = stream.readShort();
				byte vz = stream.readByte();
				c152 p = c152.z106();
				// Uses the player directly when the id matches its z109; otherwise looks the
				// character up through c005.z158.
				c152 target = (p != null && p.z109 == exclude) ? p : c005.z158(exclude);
				if(target != null){
					target.z58 = vx;
					target.z281 = (short)vz;
				}
			}
		} catch(Exception e){
			e.printStackTrace();
		}
	}
}
