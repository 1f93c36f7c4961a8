/*
 * Finds an item in the player's bag (c152.z106().z118) whose template z158.z125 matches a fixed id
 * list, and asks the c067 service to use the first match found. Ids are tried in list order. Slots
 * 0–127 are addressed by byte index; an item found only past slot 127 is addressed by template id
 * with index -1. usePorataQuick reports through c005.z37 when nothing is found, while
 * autoUsePorata stays silent.
 */
package c.com.mod.io.redirector;

import c.c005;
import c.c067;
import c.c152;
import c.c188;
import c.c215;

public final class PorataHook {
	private PorataHook(){}
	/**
	 * A new array is returned on each call. Its order sets priority: an earlier id wins even when
	 * a later id sits in a lower slot.
	 */
	private static short[] porataIds(){ return new short[]{1819, 1884, 921, 454}; }
	/**
	 * Returns -1 for null or empty ids, no player, or an empty bag.
	 */
	public static byte findBagIndex(short[] ids){
		if(ids==null||ids.length==0) return -1;
		c152 me=c152.z106(); if(me==null) return -1;
		c215[] bag=me.z118; if(bag==null||bag.length==0) return -1;
		// Only the first 128 slots fit in a byte index
		int limit=bag.length<128?bag.length:128;
		for(int i=0;i<ids.length;i++){
			short id=ids[i];
			for(int j=0;j<limit;j++){
				c215 it=bag[j];
				if(it==null||it.z158==null) continue;
				// j stays below 128, so the byte cast never wraps to a negative index.
				if(it.z158.z125==id) return (byte)j;
			}
		}
		return -1;
	}
	/**
	 * Scans only slots 128 and up, and returns the template id rather than a slot. Returns -1 when
	 * the bag has 128 or fewer slots.
	 */
	public static short findPorataTemplateAbove127(){
		c152 me=c152.z106(); if(me==null) return -1;
		c215[] bag=me.z118; if(bag==null||bag.length<=128) return -1;
		short[] ids=porataIds();
		for(int i=0;i<ids.length;i++){
			short id=ids[i];
			for(int j=128;j<bag.length;j++){
				c215 it=bag[j];
				if(it!=null&&it.z158!=null&&it.z158.z125==id) return id;
			}
		}
		return -1;
	}
	public static void usePorataQuick(){
		byte idx=findBagIndex(new short[]{(short)getHighestPorataId()});
		if(idx!=-1){
			c067 service=c067.z125();
			// Exactly one of the slot and the template argument is set; the other is passed as -1.
			if(service!=null) service.z125((byte)0,(byte)1,idx,(short)-1);
			return;
		}
		short tid=findPorataTemplateAbove127();
		if(tid!=-1){
			c067 service=c067.z125();
			if(service!=null) service.z125((byte)0,(byte)1,(byte)-1,tid);
			return;
		}
		c188 notifier=c005.z37;
		if(notifier!=null) notifier.z125("Kh\u00f4ng t\u00ecm th\u1ea5y b\u00f4ng tai", 0);
	}
	public static void autoUsePorata(boolean enabled){
		if(!enabled) return;
		c152 me=c152.z106();
		// Does nothing when the player's z271 flag is set.
		if(me==null||me.z271) return;
		byte idx=findBagIndex(new short[]{(short)getHighestPorataId()});
		if(idx!=-1){
			c067 service=c067.z125();
			if(service!=null) service.z125((byte)0,(byte)1,idx,(short)-1);
			return;
		}
		short tid=findPorataTemplateAbove127();
		if(tid!=-1){
			c067 service=c067.z125();
			if(service!=null) service.z125((byte)0,(byte)1,(byte)-1,tid);
		}
	}
	/**
	 * Scans the whole bag and returns the first id, in list order, that is present. A bag holding
	 * both 454 and 921 returns 921 because 921 comes earlier in the list.
	 */
	public static int getHighestPorataId(){
		c152 me=c152.z106(); if(me==null) return -1;
		c215[] bag=me.z118; if(bag==null||bag.length==0) return -1;
		short[] ids=porataIds();
		for(int i=0;i<ids.length;i++){
			short id=ids[i];
			for(int j=0;j<bag.length;j++){
				c215 it=bag[j];
				if(it!=null&&it.z158!=null&&it.z158.z125==id) return id;
			}
		}
		return -1;
	}
}
