/*
 * Connects a popup touch keyboard to a TextField. open reads the field's text, title, length limit
 * and input type, checks whether the field is the active chat input, and passes a new TouchKbHook
 * to TouchKeyboard.open, which later calls onSubmit or onCancel on it. Each instance keeps the
 * field, chat manager and chat flag captured at open time, so a later change in chat state does
 * not alter how the result is applied.
 */
package b.com.mod.io.redirector;

import b.ChatManager;
import b.TextField;

import com.teltavel.io.redirector.TouchKbListener;
import com.teltavel.io.redirector.TouchKeyboard;

/**
 * Adapter: xử lý kết quả từ {@link TouchKeyboard} và
 * đẩy text vào TextField gốc.
 */
public final class TouchKbHook implements TouchKbListener {

    private final TextField tf;
    private final ChatManager ch;
    private final boolean isChat;

    private TouchKbHook(TextField tf, ChatManager ch, boolean isChat) {
        this.tf = tf;
        this.ch = ch;
        this.isChat = isChat;
    }

    /**
     * Mở popup touch keyboard cho TextField nguồn.
     * Tự đọc title/maxLen/inputType + phân biệt chat focus khỏi field.
     */
    public static void open(TextField src) {
        if (src == null) return;
        boolean isChat = false;
        ChatManager ch = null;
        try {
            ch = ChatManager.instance();
            // Counts as chat only when the chat manager is active and owns this field. Any failure
            // here leaves it treated as a plain field.
            isChat = (ch != null && ch.active && ch.owner == src);
        } catch (Throwable t) {
            // empty catch block
        }
        // Điền nội dung hiện tại vào popup.
        String seed = "";
        try {
            String s = src.getText();
            if (s != null) seed = s;
        } catch (Throwable t) {
            // empty catch block
        }
        // Chat popups get a fixed title; a length limit that is not positive falls back to 80.
        String title = isChat ? "Chat" : src.title;
        int maxLen = src.maxLength > 0 ? src.maxLength : 80;
        TouchKeyboard.open(title, seed, maxLen, src.inputType, isChat,
                new TouchKbHook(src, ch, isChat));
    }

    public void onSubmit(String text) {
        // A null result is treated as empty text.
        String s = (text == null) ? "" : text;
        try {
            tf.setText(s);
            // Every field is marked submitted and pending. For chat, pending is cleared again once
            // the send is handled.
            tf.submitted = true;
            tf.pending = true;
            if (isChat && ch != null) {
                // Chat: bắn cmd 8000 "gửi" rồi đóng khung chat
                if (s.length() > 0) {
                    ch.send(8000, null);
                    tf.pending = false;
                    ch.active = false;
                } else {
                    tf.pending = false;
                    if (ch.pending != null) ch.send(8001, null);
                    ch.active = false;
                }
            }
        } catch (Throwable t) {
            // empty catch block
        }
    }

    public void onCancel() {
        try {
            // Cancelling a chat clears the field and closes the chat the same way an empty submit
            // does.
            if (isChat && ch != null) {
                tf.setText("");
                tf.pending = false;
                if (ch.pending != null) ch.send(8001, null);
                ch.active = false;
            }
            // Field thường: giữ nguyên text hiện tại, không submit
        } catch (Throwable t) {
            // empty catch block
        }
    }

}
