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

					byte kind = stream.readByte();
					// Clamped to 0–6, so 9 becomes 6 and -2 becomes 0.
					if(kind < 0) kind = 0; else if(kind > 6) kind = 6;
					d.z125 = kind;

					byte entryType = stream.readByte();
					byte level = stream.readByte();
					// A non-positive level is replaced by 1.
					d.z125(entryType, level > 0 ? level : 1);

					byte shapeType = stream.readByte();
					d.z106 = shapeType;

					// Type 0 carries one short and type 1 carries four; any other type carries
					// none, so the strings are read next.
					if(shapeType == 0){
						short itemId = stream.readShort();
						c169 itemObj = new c169();
						itemObj.z295 = itemId < 0 ? 0 : itemId;
						d.z29 = itemObj;
					} else if(shapeType == 1){
						short left = stream.readShort();
						short top = stream.readShort();
						short right = stream.readShort();
						short bottom = stream.readShort();
						c152 charObj = new c152();
						// The first three values are clamped at 0, while bottom is stored as sent.
						charObj.z195 = left < 0 ? 0 : left;
						charObj.z234 = top < 0 ? 0 : top;
						charObj.z213 = right < 0 ? 0 : right;
						charObj.z199 = bottom;
						d.z253 = charObj;
					}

					d.z161 = stream.readUTF();
					d.z185 = stream.readUTF();

					d.z274 = stream.readByte();
					d.z243 = stream.readByte();

					// Read unsigned, so 0–255 entries; with zero entries z245 is left unset.
					int slotCount = stream.readUnsignedByte();
					if(slotCount > 0){
						c115[] slots = new c115[slotCount];
						for(int k=0; k<slotCount; k++){
							int slotId = stream.readUnsignedByte();
							int slotCnt = stream.readUnsignedShort();
							byte extra = stream.readByte();
							c115 slot = new c115(slotId, slotCnt);
							slot.z158 = extra;
							slots[k] = slot;
						}
						d.z245 = slots;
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
				short id = stream.readShort();
				byte state = stream.readByte();
				// Looks the entry up by id in the current list; unknown ids are ignored.
				c008 d = c008.z125(c015.z95, id);
				if(d != null){
					d.z158(state);
					c015.z193();
				}
			} else if(type == 2){
				short id = stream.readShort();
				byte flag = stream.readByte();
				c008 d = c008.z125(c015.z95, id);
				if(d != null){
					d.z125(flag);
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
				short id = stream.readShort();
				byte entryType = stream.readByte();
				byte level = stream.readByte();
				c008 d = c008.z125(c015.z95, id);
				if(d != null){
					// A non-positive level is replaced by 1.
					d.z125(entryType, level > 0 ? level : 1);
				}
			} else if(type == 4){
				int id = stream.readInt();
				short hp = stream.readShort();
				byte state = stream.readByte();
				c152 p = c152.z106();
				// Uses the player directly when the id matches its z109; otherwise looks the
				// character up through c005.z158.
				c152 target = (p != null && p.z109 == id) ? p : c005.z158(id);
				if(target != null){
					target.z58 = hp;
					target.z281 = state;
				}
			}
		} catch(Exception e){
			e.printStackTrace();
		}
	}
}
