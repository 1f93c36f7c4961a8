/*
 * An example host for build b: does only what the game client does around the hooks, on the
 * client's stand-ins (stubs/b), in MicroEmulator. Tap the focus button (bottom right) to cycle the
 * focus, tap anywhere else to edit the chat line; keys: 1 uses an earring, 2 and 3 turn dragon mode
 * on and off. The focus button's images are blank placeholders, since the client's art is not here.
 */
package example;

import b.AutoState;
import b.ChatBox;
import b.ChatManager;
import b.Char;
import b.Game;
import b.InvItem;
import b.ItemTemplate;
import b.Painter;
import b.TextField;
import b.com.mod.io.redirector.FocusHook;
import b.com.mod.io.redirector.PorataHook;
import b.com.mod.io.redirector.ShenronHook;
import b.com.mod.io.redirector.TouchKbHook;
import b.main.Main;

import com.teltavel.io.redirector.TouchKeyboard;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/**
 * Drives the hooks the way the host client does: the canvas gives each touch and key to
 * TouchKeyboard first and passes on only what it declines, and startApp fills the shared static
 * state of Game, Main and Char that the hooks read.
 */
public class ExampleMidlet extends MIDlet {

    /**
     * Passed to FocusHook.handleFocusBtn on every pointer event and to the ShenronHook calls on
     * keys 2 and 3.
     */
    private final Game game = new Game();

    private final TextField chat = new TextField();

    /**
     * Built in the field initialiser, so it is already in Game.chars before startApp makes it the
     * player's own character.
     */
    private final Char player = character(1, 240, 160, "Me");

    /**
     * Adds each new character to Game.chars, the list the focus hooks scan for targets; the Boss
     * and Mob made in startApp are found the same way.
     */
    private static Char character(int id, int x, int y, String name) {
        Char c = new Char();
        c.id = id;
        c.x = x;
        c.y = y;
        c.name = name;
        Game.chars.addElement(c);
        return c;
    }

    private final Canvas canvas = new Canvas() {
        protected void paint(Graphics g) {
            int w = getWidth(), h = getHeight();
            g.setColor(0x203040);
            g.fillRect(0, 0, w, h);
            // Runs before the status line is drawn, so the Focus text shows the result of this
            // frame's check, which can clear a dead boss focus.
            FocusHook.shouldKeepFocus(player);
            g.setColor(0xFFFFFF);
            g.drawString("Focus: " + (player.focus != null ? player.focus.name : "-") + "  Chat: " + chat.getText()
                    + "  " + (Game.chatBox.lastMessage != null ? Game.chatBox.lastMessage : ""), 4, 4, Graphics.TOP | Graphics.LEFT);
            FocusHook.paintFocusBtn(new Painter(g));
            // Painted last so an open keyboard covers the scene and the focus button.
            TouchKeyboard.paint(g, w, h);
        }

        protected void pointerPressed(int x, int y) {
            if (!TouchKeyboard.onPointerPressed(x, y)) {
                // Only a press records lastPointerX/Y; FocusHook.shouldSkipMapClick tests skill
                // slots against these, while its button test uses pointerX/Y.
                Main.lastPointerX = x;
                Main.lastPointerY = y;
                pointer(x, y, false);
            }
            repaint();
        }

        protected void pointerDragged(int x, int y) {
            if (!TouchKeyboard.onPointerDragged(x, y)) pointer(x, y, false);
            repaint();
        }

        protected void pointerReleased(int x, int y) {
            // A release counts as a map tap only when the keyboard, the focus button (with tap
            // true) and the skip check all decline; the && order stops at the first taker. Chat is
            // marked active before open, so a submit from the keyboard goes out as a chat message.
            if (!TouchKeyboard.onPointerReleased(x, y) && !pointer(x, y, true) && !FocusHook.shouldSkipMapClick()) {
                ChatManager.instance().active = true;
                TouchKbHook.open(chat);
            }
            repaint();
        }

        /** Sets Main's pointer fields as the client does; the focus button may take the event. */
        private boolean pointer(int x, int y, boolean tap) {
            Main.pointerX = x;
            Main.pointerY = y;
            // Set on each event; handleFocusBtn clears pointerDown and pointerTap when it takes a
            // tap, so one tap cycles the focus once.
            Main.pointerDown = true;
            Main.pointerTap = tap;
            return FocusHook.handleFocusBtn(game);
        }

        protected void keyPressed(int keyCode) {
            // While the keyboard is open it consumes keys, so keys 1 to 3 reach the hooks only
            // when no text is being edited.
            if (!TouchKeyboard.onKeyPressed(keyCode)) {
                if (keyCode == '1') PorataHook.usePorataQuick();
                if (keyCode == '2') ShenronHook.activeRongThan(game, true);
                if (keyCode == '3') ShenronHook.deactiveRongThan(game);
            }
            repaint();
        }

        protected void keyReleased(int keyCode) {
            TouchKeyboard.onKeyReleased(keyCode);
            repaint();
        }
    };

    protected void startApp() {
        canvas.setFullScreenMode(true);
        Char.setMyChar(player);
        character(2, 300, 150, "Boss").kind = 5;
        character(3, 200, 180, "Mob");
        InvItem earring = new InvItem();
        earring.template = new ItemTemplate();
        // A template id 921 earring in bag slot 2 gives key 1 something to find.
        earring.template.id = 921;
        player.bag = new InvItem[]{null, null, earring};
        chat.title = "Chat";
        ChatManager.instance().owner = chat;
        Main.focusEnabled = true;
        Game.mode = 0;
        // Read after full-screen mode is set, so the focus button is placed for the whole screen.
        Main.screenWidth = canvas.getWidth();
        Main.screenHeight = canvas.getHeight();
        Game.chatBox = new ChatBox();
        Main.autoState = new AutoState();
        Game.focusBtnImg = Image.createImage(40, 40);
        Game.focusBtnSelected = Image.createImage(40, 40);
        Display.getDisplay(this).setCurrent(canvas);
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
    }
}
