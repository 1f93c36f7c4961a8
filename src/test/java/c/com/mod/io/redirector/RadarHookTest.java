/*
 * Feeds RadarHook.dispatch packets with command 127: sub-command 0 builds c015.z95 from two
 * entries, a truncated copy must leave that list object unchanged, and sub-command 4 writes a
 * short and a byte onto the character with id 1; command 12 goes to c183.z300.
 */
package c.com.mod.io.redirector;

import static org.junit.Assert.*;

import c.c005;
import c.c008;
import c.c015;
import c.c054;
import c.c094;
import c.c152;
import c.c183;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.junit.Test;

public class RadarHookTest {
	private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
	private final DataOutputStream out = new DataOutputStream(bytes);

	private void send(){
		RadarHook.dispatch(new c054(127, bytes.toByteArray()));
		bytes.reset();
	}

	/** Sub-command 0 with two entries, the second cut short after its name when truncated. */
	private void twoEntries(boolean truncated) throws IOException {
		out.writeByte(0); out.writeShort(2);
		for(int shape=0; shape<2; shape++){
			out.writeShort(10); out.writeShort(20);
			out.writeByte(9); out.writeByte(3); out.writeByte(0); out.writeByte(shape);
			// Shape 0 writes one short (-4), shape 1 four (-4 to -1).
			for(int i=0; i<1+shape*3; i++) out.writeShort(i-4);
			out.writeUTF("Rada");
			// Stopping after the second name leaves the packet shorter than its header promises.
			if(truncated && shape==1) break;
			out.writeUTF("info"); out.writeByte(shape); out.writeByte(7);
			out.writeByte(1); out.writeByte(4); out.writeShort(300); out.writeByte(-2);
		}
		send();
	}

	@Test
	public void fullRefreshLandsInTheRadarListWithItsCounts() throws IOException {
		twoEntries(false);
		assertEquals(1, c015.z300);
		assertEquals(2, c015.z301);
		c008 a = (c008)c015.z95.elementAt(0), b = (c008)c015.z95.elementAt(1);
		assertEquals(1, a.z95);
		assertEquals(2, b.z95);
		// Kind byte 9 is expected back as 6, and level 0 as 1 in z301.
		assertEquals(6, a.z125);
		assertEquals(1, a.z301);
		assertEquals(0, a.z29.z295);
		assertEquals(0, b.z253.z213);
		assertEquals(-1, b.z253.z199);
		assertEquals(-2, b.z245[0].z158);
		c094 before = c015.z95;
		twoEntries(true);
		assertSame(before, c015.z95);
	}

	@Test
	public void hpAndStateGoToTheCharacterAndOtherMessagesToTheClient() throws IOException {
		c152 me = new c152(); me.z109 = 1; c152.z300(me);
		out.writeByte(4); out.writeInt(1); out.writeShort(100); out.writeByte(-1);
		send();
		assertEquals(100, me.z58);
		assertEquals(-1, me.z281);
		c054 m = new c054(12, new byte[0]);
		RadarHook.dispatch(m);
		assertSame(m, c183.z300);
	}
}
