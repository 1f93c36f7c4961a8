/*
 * Bridges a c190 text field to the touch keyboard. open reads the field's text, title, length
 * limit and z295, then opens TouchKeyboard with a new listener bound to that field. The listener
 * writes submitted text back into the field. When the field belongs to the active c261 chat box,
 * it sends 8000 for non-empty text, or 8001 on empty submit or cancel, and then clears ch.z158.
 */
package c.com.mod.io.redirector;

import c.c190;
import c.c261;

import com.teltavel.io.redirector.TouchKbListener;
import com.teltavel.io.redirector.TouchKeyboard;

public final class TouchKbHook implements TouchKbListener {
	private final c190 tf;
	private final c261 ch;
	private final boolean isChat;

	private TouchKbHook(c190 tf, c261 ch, boolean isChat) {
		this.tf = tf;
		this.ch = ch;
		this.isChat = isChat;
	}

	public static void open(c190 field) {
		if (field == null) {
			return;
		}

		c261 ch = null;
		boolean isChat = false;
		try {
			ch = c261.z158();
			// Chat mode applies only when the c261 instance has z158 set and its z125 is this
			// exact field.
			isChat = ch != null && ch.z158 && ch.z125 == field;
		} catch (Throwable e) {
		}

		String init = "";
		try {
			String text = field.z106();
			init = text != null ? text : "";
		} catch (Throwable e) {
		}
		String title = isChat ? "Chat" : field.z185;
		int max = field.z109;
		// A non-positive limit is replaced by 80.
		if (max <= 0) {
			max = 80;
		}
		TouchKeyboard.open(title, init, max, field.z295, isChat, new TouchKbHook(field, ch, isChat));
	}

	public void onSubmit(String text) {
		if (text == null) {
			text = "";
		}
		try {
			tf.z125(text);
			tf.z193 = true;
			tf.z161 = true;
			// For non-chat fields, processing stops once the text and both flags are set.
			if (!isChat || ch == null) {
				return;
			}
			if (text.length() > 0) {
				ch.z125(8000, null);
				tf.z161 = false;
				ch.z158 = false;
			} else {
				tf.z161 = false;
				// 8001 is sent only when ch.z288 is non-null, on both the empty-submit path and
				// the cancel path.
				if (ch.z288 != null) {
					ch.z125(8001, null);
				}
				ch.z158 = false;
			}
		} catch (Throwable e) {
		}
	}

	/**
	 * Cancel leaves non-chat fields untouched and empties chat fields.
	 */
	public void onCancel() {
		try {
			if (!isChat || ch == null) {
				return;
			}
			tf.z125("");
			tf.z161 = false;
			if (ch.z288 != null) {
				ch.z125(8001, null);
			}
			ch.z158 = false;
		} catch (Throwable e) {
		}
	}
}
