/*
 * Implements a single, statically held on-screen keyboard drawn with plain Graphics fills, lines
 * and fonts: a top bar with a title, an input box and Clear/Cancel/Submit buttons, plus a QWERTY,
 * symbol or numeric pad below it. open() loads the state, and the host then calls paint() every
 * frame and forwards pointer and key events to the on* methods. paint() rebuilds the key table
 * through ensureLayout() whenever the size, mode or title changed, and the pointer handlers
 * hit-test against that same table. All state is shared under LOCK, and the submit or cancel
 * callback fires once, outside the lock, after the keyboard has already been deactivated.
 */
package com.teltavel.io.redirector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**

 * <p>Render hoàn toàn bằng Graphics primitives (fillRect + Font).

 */

public final class TouchKeyboard {



    // ─── Kiểu input ───

    public static final int TYPE_ANY      = 0;  // QWERTY đầy đủ + 123 (số + ký tự)

    /**
     * The numeric layout also adds a bottom row (Clear, 0, backspace) and a tall OK column, and
     * hardware key input is filtered to the digits 0–9 in this mode.
     */
    public static final int TYPE_NUMERIC  = 1;  // Numpad 3x3

    /**
     * Password input differs from TYPE_ANY only in display: getDisplayMaskedText shows one '*' per
     * character, while getCurrentText and onSubmit still receive the real text.
     */
    public static final int TYPE_PASSWORD = 2;  // QWERTY đầy đủ + ẩn ký tự * + 123



    // ─── Key kinds ───

    private static final int KIND_CHAR          = 0;

    /**
     * The kind stored per key slot in kKind decides both how drawKey colours and labels it and
     * what onPointerReleased does when it is tapped.
     */
    private static final int KIND_SHIFT         = 1;

    private static final int KIND_BACKSPACE     = 2;

    private static final int KIND_MODE_123      = 3;

    private static final int KIND_SPACE         = 4;

    private static final int KIND_SUBMIT        = 5;

    private static final int KIND_CANCEL        = 6;

    private static final int KIND_CLEAR         = 7;



    // ─── Màu ───

    private static final int COL_BAR_BG          = 0x101828;  // nền bar trên

    /**
     * Colours are 0xRRGGBB integers passed to Graphics.setColor(int).
     */
    private static final int COL_GOLD            = 0xF0B429;  // viền vàng

    private static final int COL_TITLE           = 0xFCD34D;

    private static final int COL_INPUT_BG        = 0x1B263B;  // ô nhập

    private static final int COL_INPUT_BORDER    = 0x334155;

    private static final int COL_PLACEHOLDER     = 0x94A3B8;

    private static final int COL_WHITE           = 0xFFFFFF;

    private static final int COL_CARET           = 0xFACC15;

    private static final int COL_KB_BG           = 0x0F172A;  // nền bàn phím

    private static final int COL_KEY_BG          = 0x1E293B;  // nền keycap

    private static final int COL_KEY_HI          = 0x334155;  // viền nổi keycap

    private static final int COL_KEY_BORDER      = 0x090E1A;  // viền tối keycap

    private static final int COL_ACT_BG          = 0x334155;  // keycap hành động

    private static final int COL_ACT_BORDER      = 0x475569;

    private static final int COL_CANCEL_BG       = 0x991B1B;  // phím hủy

    private static final int COL_CANCEL_BORDER   = 0xDC2626;

    private static final int COL_SUBMIT_BG       = 0x15803D;  // phím submit

    private static final int COL_SUBMIT_BORDER   = 0x22C55E;

    private static final int COL_PRESSED_BG      = 0x3B82F6;

    private static final int COL_PRESSED_BORDER  = 0x93C5FD;







    // ─── Layout QWERTY (3 hàng trong mode thường + mode shift) ───

    // Mode thường (shift=false): lowercase

    private static final String[] ROW0_LO = new String[]{"q","w","e","r","t","y","u","i","o","p"};

    private static final String[] ROW1_LO = new String[]{"a","s","d","f","g","h","j","k","l"};

    private static final String[] ROW2_LO = new String[]{"z","x","c","v","b","n","m"};

    // Mode shift (uppercase)

    private static final String[] ROW0_HI = new String[]{"Q","W","E","R","T","Y","U","I","O","P"};

    private static final String[] ROW1_HI = new String[]{"A","S","D","F","G","H","J","K","L"};

    private static final String[] ROW2_HI = new String[]{"Z","X","C","V","B","N","M"};

    // Mode symbols (123 toggle)

    private static final String[] SYM0 = new String[]{"1","2","3","4","5","6","7","8","9","0"};

    /**
     * Each row's label strings are single characters, because addEqualRow takes charAt(0) of each
     * label as the character the key types.
     */
    private static final String[] SYM1 = new String[]{"@","#","$","%","&","*","-","+","(",")"};

    private static final String[] SYM2 = new String[]{"!","\"","'",":",";","/","?",",","."};







    // ─── Trạng thái (synchronized trên LOCK) ───

    private static final Object LOCK = new Object();

    /**
     * Volatile so that paint and onKeyReleased can read it without LOCK; every write still happens
     * inside LOCK.
     */
    private static volatile boolean active = false;

    /**
     * The edited text, capped at maxSize characters by every code path that appends to it.
     */
    private static final StringBuffer buf = new StringBuffer();

    private static String title = "Chat";

    /**
     * Taken from open's maxLen, with any value of 0 or less replaced by 80.
     */
    private static int maxSize = 80;

    private static int inputType = TYPE_ANY;

    private static boolean isChat = false;



    /**
     * shift and symMode choose which character table ensureLayout builds; changing either must
     * also reset layW so that the next paint rebuilds.
     */
    private static boolean shift = false;       // chế độ chữ hoa

    private static boolean symMode = false;     // chế độ ký tự 123

    private static TouchKbListener listener = null;

    /**
     * Index into the key table of the key currently held under the finger, or -1; drawKey paints
     * that slot in the pressed colours.
     */
    private static int pressedIdx = -1;          // phím đang nhấn (visual feedback)

    /**
     * Time of the last text change, which keeps the caret solid for 450 ms after each edit before
     * blinking resumes.
     */
    private static long lastEditMs = 0L;         // để vẽ caret nhấp nháy



    // Pressed key reset thủ công — không dùng background timer.



    // ─── Bảng phím render (rebuild khi đổi layout) ───

    // Pre-allocated key slots.

    private static final int MAX_KEYS = 48;

    /**
     * Parallel arrays form the key table: slot i holds a key's bounds, kind, label and typed
     * character, and only slots below keyCount are valid.
     */
    private static final int[]    kX      = new int[MAX_KEYS];

    private static final int[]    kY      = new int[MAX_KEYS];

    private static final int[]    kW      = new int[MAX_KEYS];

    private static final int[]    kH      = new int[MAX_KEYS];

    private static final int[]    kKind   = new int[MAX_KEYS];

    private static final String[] kLabel  = new String[MAX_KEYS];

    private static final char[]   kChar   = new char[MAX_KEYS];

    /**
     * Reset to 0 at the start of every layout rebuild, and used as the loop bound by paint,
     * hitTest and findKeyCenter.
     */
    private static int keyCount = 0;



    // ─── Vùng cố định ───

    // Một thanh action trên cùng gồm OK/Hủy/Xóa và ô hiện nội dung nằm

    // ngang hàng, phía dưới là bàn phím.

    private static int barX, barY, barW, barH;        // bảng trên: tiêu đề + ô nhập

    /**
     * The input box shares its y position and height with the action buttons, so it sits on the
     * same line between the title and the Clear button.
     */
    private static int inX, inY, inW, inH;            // ô nhập (nằm trong bảng trên)

    private static int kbY, kbH;                      // vùng bàn phím (y bắt đầu, cao)

    private static String displayTitle = "Chat:";



    /**
     * Snapshot of the inputs used for the last build; ensureLayout skips rebuilding while all of
     * them match, and setting layW to -1 forces the next paint to rebuild.
     */
    private static int layW = -1, layH = -1;

    private static int layInputType = -1;

    private static boolean layShift = false, laySym = false, layIsChat = false;

    private static String layTitle = null;



    // Font cache.

    private static Font fontKey = null, fontBold = null, fontSmall = null;







    private TouchKeyboard() {}



    // =================== PUBLIC API ===================



    /** Mở bàn phím. Nếu đã mở → ghi đè state. Thread-safe. */

    public static void open(String titleStr, String prefill, int maxLen, int type,

                            boolean chat, TouchKbListener l) {

        // The whole state is replaced under the lock, so a keyboard that is already open is simply
        // reset to the new title, text and listener.
        synchronized (LOCK) {

            buf.setLength(0);

            if (prefill != null && prefill.length() > 0) {

                // The prefill is truncated to the same cap used for maxSize; for example, a
                // 100-character prefill with maxLen 0 keeps only its first 80 characters.
                int cap = maxLen > 0 ? maxLen : 80;

                if (prefill.length() > cap) buf.append(prefill.substring(0, cap));

                else buf.append(prefill);

            }

            // A null or empty title falls back to "Chat" for chat input and to "Nhập" otherwise.
            title = (titleStr != null && titleStr.length() > 0)

                    ? titleStr : (chat ? "Chat" : "Nhập");

            maxSize = (maxLen > 0) ? maxLen : 80;

            inputType = type;

            isChat = chat;

            listener = l;

            shift = false;

            symMode = false;

            pressedIdx = -1;

            lastEditMs = System.currentTimeMillis();

            // Mode flags alone might match the old snapshot, so layW is cleared to make sure the
            // first paint after open builds a fresh key table.
            layW = -1; // force rebuild

            // active is set last, so the keyboard only becomes visible to paint and the event
            // handlers once the rest of the state has been filled in.
            active = true;

        }

    }



    /**
     * Closing drops the listener without calling it; only submit and cancel keys fire callbacks.
     */
    public static void close() {

        synchronized (LOCK) {

            active = false;

            pressedIdx = -1;

            listener = null;

        }

    }



    /**
     * Read without the lock; the host can use it to decide whether to route input here at all.
     */
    public static boolean isActive() { return active; }



    /** Lấy text hiện tại. */

    public static String getCurrentText() {

        synchronized (LOCK) { return buf.toString(); }

    }



    /**

     * Lấy text để HIỂN THỊ trên ô input.

     * - TYPE_PASSWORD: trả về chuỗi ký tự `*` thay vì ký tự thật.

     * - Các type khác: trả lại text thật.

     */

    public static String getDisplayMaskedText() {

        synchronized (LOCK) {

            // For password input, the mask is built with the same length as the real text.
            if (inputType != TYPE_PASSWORD) return buf.toString();

            int n = buf.length();

            StringBuffer sb = new StringBuffer(n);

            for (int i = 0; i < n; i++) sb.append('*');

            return sb.toString();

        }

    }



    // =================== LAYOUT BUILDER ===================



    private static void ensureFonts() {

        // Fonts are created once, on the first layout, and reused for all later frames.
        if (fontKey == null) {

            fontKey = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);

            fontBold = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);

            fontSmall = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);

        }

    }



    private static void addKey(int x, int y, int w, int h, int kind, String label, char ch) {

        // Once all 48 slots are full, any further keys are dropped without notice; the largest
        // layout, the symbol mode, uses 38 slots.
        if (keyCount >= MAX_KEYS) return;

        kX[keyCount] = x; kY[keyCount] = y; kW[keyCount] = w; kH[keyCount] = h;

        kKind[keyCount] = kind; kLabel[keyCount] = label; kChar[keyCount] = ch;

        keyCount++;

    }



    /**
     * Computes every on-screen rectangle for the current size and mode and refills the key table.
     * Keys are added in a fixed order (action buttons first, then the keyboard rows), which is
     * also the order hitTest and findKeyCenter search.
     */
    private static void ensureLayout(int w, int h) {

        // A zero or negative size leaves the previous layout untouched.
        if (w <= 0 || h <= 0) return;

        if (w == layW && h == layH && inputType == layInputType &&

            shift == layShift && symMode == laySym && isChat == layIsChat

            && title == layTitle) return;



        ensureFonts();

        layW = w; layH = h;

        layInputType = inputType;

        layShift = shift; laySym = symMode; layIsChat = isChat;

        layTitle = title;

        keyCount = 0;



        // Worked sizes for 480x320: barX 6, barW 468, barH = max(36, min(50, 41)) = 41, kbH =
        // max(130, 172) = 172 clamped to at most 320-45-6 = 269, so kbH is 172 and kbY is 148.
        final boolean wideScreen = w >= 400;

        barX = w >= 360 ? 6 : 3;

        barY = 4;

        barW = w - barX * 2;

        barH = Math.max(36, Math.min(50, (h * 13) / 100));



        int minKbH = 130;

        int wantedKbH = Math.max(minKbH, (h * 54) / 100);

        int preferredKbH = h - (barY + barH) - 6;

        // On short screens, the margin below the bar shrinks from 6 to 2 pixels. The clamp that
        // follows can reduce the keyboard below its 130-pixel minimum so that it never overlaps
        // the bar.
        if (preferredKbH < 96) preferredKbH = h - (barY + barH) - 2;

        if (wantedKbH > preferredKbH) wantedKbH = preferredKbH;

        kbH = wantedKbH;

        kbY = h - kbH;



        // Ba nút Xóa/Hủy/OK nằm ở mép phải thanh trên.

        final int actionGap = wideScreen ? 5 : 3;

        // Each action button takes 10% of the bar width, clamped to 36–64 pixels; with barW 468
        // that gives 46.
        int actionW = (barW * 10) / 100;

        if (actionW < 36) actionW = 36;

        if (actionW > 64) actionW = 64;

        final int actionH = barH - 10;

        final int actionY = barY + 5;

        final String submitLabel = isChat ? "Gửi" : "OK";

        // The buttons are right-aligned, with Submit nearest the right edge (x 423 in the 480-wide
        // example), then Cancel at 372 and Clear at 321.
        int submitX = barX + barW - 5 - actionW;

        int cancelX = submitX - actionGap - actionW;

        int clearX = cancelX - actionGap - actionW;



        addKey(clearX, actionY, actionW, actionH, KIND_CLEAR, "Xóa", (char) 0);

        addKey(cancelX, actionY, actionW, actionH, KIND_CANCEL, "Hủy", (char) 0);

        addKey(submitX, actionY, actionW, actionH, KIND_SUBMIT, submitLabel, (char) 0);



        if (isChat) {

            displayTitle = "Chat:";

        } else {

            String t = title;

            // Non-chat titles are cut to 14 characters and always end with one colon; "Tên"
            // becomes "Tên:", and "Tên:" stays unchanged.
            final int TMAX = 14;

            if (t.length() > TMAX) t = t.substring(0, TMAX);

            if (t.endsWith(":")) {

                displayTitle = t;

            } else {

                StringBuffer sb = new StringBuffer(t.length() + 1);

                sb.append(t);

                sb.append(':');

                displayTitle = sb.toString();

            }

        }



        Font textFont = wideScreen ? fontBold : fontSmall;

        // The title column is its text width plus 8 pixels, capped at a quarter of the bar, and
        // the input box fills the space from there up to the Clear button.
        int titleW = textFont.stringWidth(displayTitle) + 8;

        int maxTitleW = barW / 4;

        if (titleW > maxTitleW) titleW = maxTitleW;

        inX = barX + 5 + titleW;

        inY = actionY;

        inW = clearX - actionGap - inX;

        // If fewer than 40 pixels would remain for the input box, the title is dropped and the box
        // starts at the bar's left padding. paint skips drawing an empty displayTitle.
        if (inW < 40) {

            inX = barX + 5;

            inW = clearX - actionGap - inX;

            displayTitle = "";

        }

        inH = actionH;



        final int padX = wideScreen ? 6 : 3;

        final int padTop = 7;

        final int padBot = 5;

        final int gap = wideScreen ? 5 : 3;

        final int rowGap = h >= 300 ? 5 : 3;

        int gridW = w - padX * 2;

        // Four rows of keys share the keyboard height after padding and three row gaps; for kbH
        // 172 on a 320-high screen that is (172-7-5-15)/4 = 36 pixels, and never less than 20.
        int keyH = (kbH - padTop - padBot - rowGap * 3) / 4;

        if (keyH < 20) keyH = 20;



        // The numeric pad is at most 460 pixels wide and is centred horizontally.
        if (inputType == TYPE_NUMERIC) {

            int pad9W = gridW;

            int maxPad9 = 460;

            if (pad9W > maxPad9) pad9W = maxPad9;

            int pad9X = (w - pad9W) / 2;

            // The OK column takes 24% of the pad width, and the remaining content area holds three
            // equal key columns separated by gaps.
            int okW = (pad9W * 24) / 100;

            int gridContentW = pad9W - okW - gap * 2;

            int keyW = (gridContentW - gap * 2) / 3;

            String[] nums = new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9"};

            for (int r = 0; r < 3; r++) {

                int ky = kbY + padTop + r * (keyH + rowGap);

                for (int c = 0; c < 3; c++) {

                    String num = nums[r * 3 + c];

                    addKey(pad9X + c * (keyW + gap), ky, keyW, keyH, KIND_CHAR, num, num.charAt(0));

                }

            }

            int lastRowY = kbY + padTop + 3 * (keyH + rowGap);

            addKey(pad9X, lastRowY, keyW, keyH, KIND_CLEAR, "Xóa", (char) 0);

            addKey(pad9X + keyW + gap, lastRowY, keyW, keyH, KIND_CHAR, "0", '0');

            addKey(pad9X + (keyW + gap) * 2, lastRowY, keyW, keyH, KIND_BACKSPACE, "DEL", (char) 0);

            // The OK key spans all four rows, so its height is four key heights plus three row
            // gaps.
            addKey(pad9X + gridContentW + gap * 2, kbY + padTop, okW, keyH * 4 + rowGap * 3, KIND_SUBMIT, "OK", (char) 0);

        } else if (!symMode) {

            String[] r0 = shift ? ROW0_HI : ROW0_LO;

            String[] r1 = shift ? ROW1_HI : ROW1_LO;

            String[] r2 = shift ? ROW2_HI : ROW2_LO;



            int row0Y = kbY + padTop;

            addEqualRow(padX, row0Y, gridW, keyH, gap, r0);



            int row1Y = row0Y + keyH + rowGap;

            // The second letter row is indented on both sides by half of one key-plus-gap; with
            // gridW 468 and gap 5 the key width is 42, so the indent is (42+5)/2 = 23.
            int row1Indent = (gridW - gap * 9) / 10;

            row1Indent = (row1Indent + gap) / 2;

            addEqualRow(padX + row1Indent, row1Y, gridW - row1Indent * 2, keyH, gap, r1);



            int row2Y = row1Y + keyH + rowGap;

            // The shift and backspace keys each take 14.5% of the grid width, and the seven
            // letters share the space between them.
            int shiftW = (gridW * 145) / 1000;

            int row2Inner = gridW - shiftW * 2 - gap * 2;

            addKey(padX, row2Y, shiftW, keyH, KIND_SHIFT, "SHF", (char) 0);

            addEqualRow(padX + shiftW + gap, row2Y, row2Inner, keyH, gap, r2);

            addKey(padX + gridW - shiftW, row2Y, shiftW, keyH, KIND_BACKSPACE, "DEL", (char) 0);



            int row3Y = row2Y + keyH + rowGap;

            // The bottom row has five keys and four gaps. Fixed percentages go to the mode,
            // punctuation and submit keys, and the space bar takes the remainder, so the row
            // always fills exactly row3TotalW.
            int row3TotalW = gridW - gap * 4;

            int sym123W = (row3TotalW * 15) / 100;

            int dotW = (row3TotalW * 9) / 100;

            int commaW = (row3TotalW * 9) / 100;

            int okW = (row3TotalW * 20) / 100;

            int spaceW = row3TotalW - sym123W - dotW - commaW - okW;

            int rx = padX;

            addKey(rx, row3Y, sym123W, keyH, KIND_MODE_123, "123", (char) 0);

            rx += sym123W + gap;

            addKey(rx, row3Y, dotW, keyH, KIND_CHAR, ".", '.');

            rx += dotW + gap;

            addKey(rx, row3Y, spaceW, keyH, KIND_SPACE, "Dấu cách", ' ');

            rx += spaceW + gap;

            addKey(rx, row3Y, commaW, keyH, KIND_CHAR, ",", ',');

            rx += commaW + gap;

            addKey(rx, row3Y, okW, keyH, KIND_SUBMIT, submitLabel, (char) 0);

        } else {

            int row0Y = kbY + padTop;

            addEqualRow(padX, row0Y, gridW, keyH, gap, SYM0);



            int row1Y = row0Y + keyH + rowGap;

            addEqualRow(padX, row1Y, gridW, keyH, gap, SYM1);



            int row2Y = row1Y + keyH + rowGap;

            // In symbol mode there is no shift key: the nine symbols fill the row up to a
            // right-aligned backspace key of the same 14.5% width.
            int delW = (gridW * 145) / 1000;

            addEqualRow(padX, row2Y, gridW - delW - gap, keyH, gap, SYM2);

            addKey(padX + gridW - delW, row2Y, delW, keyH, KIND_BACKSPACE, "DEL", (char) 0);



            int row3Y = row2Y + keyH + rowGap;

            int row3TotalW = gridW - gap * 4;

            int abcW = (row3TotalW * 15) / 100;

            int underW = (row3TotalW * 9) / 100;

            int eqW = (row3TotalW * 9) / 100;

            int okW = (row3TotalW * 20) / 100;

            int spaceW = row3TotalW - abcW - underW - eqW - okW;

            int rx = padX;

            // "ABC" uses the same kind as "123", so one tap handler toggles between letter and
            // symbol mode in both directions.
            addKey(rx, row3Y, abcW, keyH, KIND_MODE_123, "ABC", (char) 0);

            rx += abcW + gap;

            addKey(rx, row3Y, underW, keyH, KIND_CHAR, "_", '_');

            rx += underW + gap;

            addKey(rx, row3Y, spaceW, keyH, KIND_SPACE, "Dấu cách", ' ');

            rx += spaceW + gap;

            addKey(rx, row3Y, eqW, keyH, KIND_CHAR, "=", '=');

            rx += eqW + gap;

            addKey(rx, row3Y, okW, keyH, KIND_SUBMIT, submitLabel, (char) 0);

        }

    }



    /**
     * Splits a width into equal keys. The remainder pixels from the integer division go one each
     * to the first keys, so the row ends exactly at startX + gridW.
     */
    private static void addEqualRow(int startX, int y, int gridW, int keyH, int gap, String[] labels) {

        int n = labels.length;

        int totalGap = gap * (n - 1);

        int kw = (gridW - totalGap) / n;

        // Example: gridW 468 with ten keys and gap 5 gives totalGap 45 and kw 42. extra is 423 -
        // 420 = 3, so the first three keys are 43 pixels wide.
        int extra = gridW - totalGap - kw * n;

        int x = startX;

        for (int i = 0; i < n; i++) {

            int w = kw + (i < extra ? 1 : 0);

            String lab = labels[i];

            addKey(x, y, w, keyH, KIND_CHAR, lab, lab.charAt(0));

            x += w + gap;

        }

    }



    // =================== RENDER ===================



    public static void paint(Graphics g, int w, int h) {

        // This unsynchronized check returns early on frames where the keyboard is closed; the
        // check is repeated inside the lock because close or submit may happen in between.
        if (!active) return;

        if (g == null || w <= 0 || h <= 0) return;

        synchronized (LOCK) {

            if (!active) return;

            try {

                // The layout is built lazily here, on the first paint after any change, so the
                // event handlers only hit keys that have already been drawn at least once.
                ensureLayout(w, h);

                g.setClip(0, 0, w, h);



                g.setColor(COL_BAR_BG);

                g.fillRect(barX, barY, barW, barH);

                g.setColor(COL_GOLD);

                g.drawRect(barX, barY, barW - 1, barH - 1);

                g.drawRect(barX + 1, barY + 1, barW - 3, barH - 3);



                Font titleFont = w >= 400 ? fontBold : fontSmall;

                if (displayTitle.length() > 0) {

                    g.setFont(titleFont);

                    g.setColor(COL_TITLE);

                    int ty = barY + (barH - titleFont.getHeight()) / 2;

                    g.drawString(displayTitle, barX + 7, ty, Graphics.TOP | Graphics.LEFT);

                }



                g.setColor(COL_INPUT_BG);

                g.fillRect(inX, inY, inW, inH);

                g.setColor(COL_INPUT_BORDER);

                g.drawRect(inX, inY, inW - 1, inH - 1);



                // Text is clipped to the inside of the input box, so long text, the placeholder
                // and the caret never spill over the border.
                g.setClip(inX + 3, inY + 1, inW - 6, inH - 2);

                Font f = fontKey;

                g.setFont(f);

                int textY = inY + (inH - f.getHeight()) / 2;

                long now = System.currentTimeMillis();

                // The caret stays solid for 450 ms after an edit and then blinks on 500 ms
                // periods; for example, at now = 1250 with no recent edit, 1250/500 = 2 is even,
                // so the caret is shown.
                boolean caretVisible = ((now - lastEditMs) < 450L) || ((now / 500) & 1) == 0;

                if (buf.length() == 0) {

                    g.setColor(COL_PLACEHOLDER);

                    g.drawString("Nhập nội dung...", inX + 10, textY, Graphics.TOP | Graphics.LEFT);

                    if (caretVisible) {

                        g.setColor(COL_CARET);

                        g.fillRect(inX + 7, textY, 2, f.getHeight());

                    }

                } else {

                    String text = getDisplayMaskedText();

                    int textW = f.stringWidth(text);

                    int maxW = inW - 16;

                    // When the text is wider than the box, it is shifted left so that its end
                    // stays visible; textW 300 in a box with inW 200 gives maxW 184 and scrolls by
                    // 116 pixels.
                    int scrollX = (textW > maxW) ? (textW - maxW) : 0;

                    int drawX = inX + 7 - scrollX;

                    g.setColor(COL_WHITE);

                    g.drawString(text, drawX, textY, Graphics.TOP | Graphics.LEFT);

                    if (caretVisible) {

                        g.setColor(COL_CARET);

                        int caretX = drawX + textW + 1;

                        // The caret is clamped to the right edge of the box, in case the caret
                        // would land past the visible area.
                        if (caretX > inX + inW - 6) caretX = inX + inW - 6;

                        g.fillRect(caretX, textY, 2, f.getHeight());

                    }

                }



                // The clip is reset to the whole screen before the keyboard area and the keys are
                // drawn.
                g.setClip(0, 0, w, h);

                g.setColor(COL_KB_BG);

                g.fillRect(0, kbY, w, kbH);

                g.setColor(COL_GOLD);

                g.fillRect(0, kbY, w, 2);



                // Keys are drawn in table order; this includes the action buttons that lie inside
                // the top bar.
                for (int i = 0; i < keyCount; i++) {

                    drawKey(g, i, w);

                }

            } catch (Throwable t) {

                // Không bao giờ để exception render phá loop — bỏ qua frame này.

            }

        }

    }



    /**
     * Draws one key from the table. The pressed state takes priority over every kind colour, and
     * only plain character and space keys get the raised highlight line.
     */
    private static void drawKey(Graphics g, int idx, int screenW) {

        int x = kX[idx], y = kY[idx];

        int w = kW[idx], h = kH[idx];

        int kind = kKind[idx];

        boolean pressed = (idx == pressedIdx);



        // Bevel nổi: viền sáng trên + viền tối dưới.

        int bg, border;

        boolean raised = false;

        if (pressed) {

            bg = COL_PRESSED_BG; border = COL_PRESSED_BORDER;

        } else if (kind == KIND_SUBMIT) {

            bg = COL_SUBMIT_BG; border = COL_SUBMIT_BORDER;

        } else if (kind == KIND_CANCEL) {

            bg = COL_CANCEL_BG; border = COL_CANCEL_BORDER;

        } else if (kind == KIND_SHIFT) {

            // Shift có trạng thái active (đang bật → màu khác).

            bg = shift ? COL_PRESSED_BG : COL_ACT_BG;

            border = shift ? COL_PRESSED_BORDER : COL_ACT_BORDER;

        } else if (kind == KIND_CLEAR || kind == KIND_BACKSPACE || kind == KIND_MODE_123) {

            bg = COL_ACT_BG; border = COL_ACT_BORDER;

        } else {

            bg = COL_KEY_BG; border = COL_KEY_BORDER; raised = true;

        }



        // Bóng dưới (depth shadow).

        if (y >= kbY) {

            // The shadow is added only for keys inside the keyboard area, not for the action
            // buttons in the top bar.
            g.setColor(COL_KEY_BORDER);

            g.fillRect(x, y + h - 1, w, 2);

        }



        // Body keycap.

        g.setColor(bg);

        g.fillRect(x, y, w, h);

        // Highlight nổi trên (chỉ keycap thường, không hover).

        if (raised && h > 4 && w > 4) {

            g.setColor(COL_KEY_HI);

            g.drawLine(x + 1, y + 1, x + w - 2, y + 1);

        }

        // Viền keycap.

        g.setColor(border);

        g.drawRect(x, y, w - 1, h - 1);



        // Icon vẽ tay cho SHIFT / BACKSPACE.

        if (kind == KIND_SHIFT) {

            // Shift and backspace show drawn icons instead of their "SHF" and "DEL" labels.
            // findKeyCenter still matches those labels.
            drawShiftIcon(g, x + w / 2, y + h / 2, h, shift || pressed);

            return;

        }

        if (kind == KIND_BACKSPACE) {

            drawBackspaceIcon(g, x + w / 2, y + h / 2, h);

            return;

        }



        // Nhãn text

        String lbl = kLabel[idx];

        if (lbl == null || lbl.length() == 0) return;

        // On the numeric pad, every label is bold.
        boolean bold = (kind == KIND_SUBMIT || kind == KIND_CANCEL || kind == KIND_CLEAR

                || kind == KIND_MODE_123 || inputType == TYPE_NUMERIC);

        Font f;

        // Screens at least 360 pixels wide use the normal-size fonts for labels of up to three
        // characters or keys at least 56 pixels wide; all other cases use the small bold font, so
        // long labels such as "Dấu cách" fit.
        if (screenW >= 360 && (lbl.length() <= 3 || w >= 56)) {

            f = bold ? fontBold : fontKey;

        } else {

            f = fontSmall;

        }

        g.setFont(f);

        g.setColor(COL_WHITE);

        int ly = y + (h - f.getHeight()) / 2;

        g.drawString(lbl, x + w / 2, ly, Graphics.TOP | Graphics.HCENTER);

    }



    /**
     * Draws an up arrow centred on (cx, cy), 7 pixels in size for keys at least 36 high and 5
     * otherwise: a triangular head above cy and a short stem below it.
     */
    private static void drawShiftIcon(Graphics g, int cx, int cy, int h, boolean active) {

        int s = h >= 36 ? 7 : 5;

        g.setColor(COL_WHITE);

        int topY = cy - s;

        // Đầu mũi tên hướng lên: rỗng khi tắt, đặc khi bật.

        for (int i = 0; i <= s; i++) {

            if (active) {

                g.drawLine(cx - i, topY + i, cx + i, topY + i);

            } else {

                // The outline mode draws only two pixels at each edge of every row, which leaves
                // the inside of the triangle open.
                g.drawLine(cx - i, topY + i, cx - i + 1, topY + i);

                g.drawLine(cx + i - 1, topY + i, cx + i, topY + i);

            }

        }

        // The stem is half the arrow size, but at least 2 pixels on each side of the centre line.
        int stemHalf = s / 2;

        if (stemHalf < 2) stemHalf = 2;

        g.drawLine(cx - s, cy, cx - stemHalf, cy);

        g.drawLine(cx + stemHalf, cy, cx + s, cy);

        if (active) {

            g.fillRect(cx - stemHalf, cy, stemHalf * 2 + 1, s - 1);

        } else {

            g.drawRect(cx - stemHalf, cy, stemHalf * 2, s - 2);

            // The stem's top edge is painted over in the idle shift background, so the outline
            // stem joins the arrow head without a line between them. This only happens when the
            // key is neither shifted nor pressed, which is exactly when that background is used.
            g.setColor(COL_ACT_BG);

            g.drawLine(cx - stemHalf + 1, cy, cx + stemHalf - 1, cy);

        }

    }



    /**
     * Draws a backspace symbol: a five-sided outline pointing left, with an X inside. Sizes step
     * up for keys at least 36 pixels high.
     */
    private static void drawBackspaceIcon(Graphics g, int cx, int cy, int h) {

        int s = h >= 36 ? 10 : 7;

        int sHalf = (h >= 36) ? 6 : 4;

        g.setColor(COL_WHITE);

        // Khung phím xóa: đầu nhọn bên trái, thân chữ nhật bên phải.

        int x0 = cx - s, y0 = cy;

        // Points 1 and 2 are where the left point meets the rectangular body, at plus and minus
        // sHalf from the centre line.
        int x1 = cx - s + sHalf, y1 = cy - sHalf;

        int x2 = cx - s + sHalf, y2 = cy + sHalf;

        int x3 = cx + s, y3 = cy - sHalf;

        int x4 = cx + s, y4 = cy + sHalf;

        g.drawLine(x0, y0, x1, y1);

        g.drawLine(x0, y0, x2, y2);

        g.drawLine(x1, y1, x3, y3);

        g.drawLine(x2, y2, x4, y4);

        g.drawLine(x3, y3, x4, y4);

        // Dấu X ở giữa

        int xs = cx + 2;

        // The X sits 2 pixels right of centre, with a half-size of sHalf - 3 that is never below
        // 2.
        int gap = sHalf - 3; if (gap < 2) gap = 2;

        g.drawLine(xs - gap, cy - gap, xs + gap, cy + gap);

        // Each stroke of the X is drawn twice, one pixel apart, to make it two pixels thick.
        g.drawLine(xs - gap + 1, cy - gap, xs + gap + 1, cy + gap);

        g.drawLine(xs - gap, cy + gap, xs + gap, cy - gap);

        g.drawLine(xs - gap + 1, cy + gap, xs + gap + 1, cy - gap);

    }



    // =================== TOUCH ROUTING ===================



    /** Tìm phím đang nằm tại (x,y); -1 nếu không phím nào. */

    private static int hitTest(int x, int y) {

        // Returns the first key in table order whose rectangle contains the point; the right and
        // bottom edges are exclusive.
        for (int i = 0; i < keyCount; i++) {

            int kx = kX[i], ky = kY[i], kw = kW[i], kh = kH[i];

            if (x >= kx && x < kx + kw && y >= ky && y < ky + kh) return i;

        }

        return -1;

    }



    /**

     * Tìm vị trí phím theo nhãn.

     * Trả về int[2]={x_center, y_center} nếu tìm được, null nếu không.

     */

    public static int[] findKeyCenter(String label) {

        // Returns the centre of the first key whose label matches exactly. On the numeric pad the
        // top-bar "Xóa" is found before the pad's own "Xóa", because it was added first.
        synchronized (LOCK) {

            if (!active || label == null) return null;

            for (int i = 0; i < keyCount; i++) {

                if (label.equals(kLabel[i])) {

                    return new int[]{ kX[i] + kW[i] / 2, kY[i] + kH[i] / 2 };

                }

            }

            return null;

        }

    }



    /** Trả true = đã tiêu thụ event (caller bỏ qua). */

    public static boolean onPointerPressed(int x, int y) {

        synchronized (LOCK) {

            if (!active) return false;

            // Press and drag only move the pressed highlight; no key acts until release.
            pressedIdx = hitTest(x, y);

            return true;

        }

    }



    /**
     * Dragging off every key sets pressedIdx to -1, and release then falls back to nothing unless
     * the release point itself hits a key.
     */
    public static boolean onPointerDragged(int x, int y) {

        synchronized (LOCK) {

            if (!active) return false;

            pressedIdx = hitTest(x, y);

            return true;

        }

    }



    /**
     * Performs the action of the key under the release point. Submit and cancel deactivate the
     * keyboard inside the lock and call the listener after the lock is released.
     */
    public static boolean onPointerReleased(int x, int y) {

        TouchKbListener fireSubmit = null;

        TouchKbListener fireCancel = null;

        String submitText = null;

        synchronized (LOCK) {

            if (!active) return false;

            int idx = hitTest(x, y);

            // A release that lands on no key uses the key from the last press or drag, if there
            // was one.
            if (idx < 0) idx = pressedIdx; // fallback: same key as press

            pressedIdx = -1;

            // The bounds check also covers a stale index left from a layout that has since been
            // rebuilt with fewer keys.
            if (idx < 0 || idx >= keyCount) return true;

            int kind = kKind[idx];

            switch (kind) {

                case KIND_CHAR:

                case KIND_SPACE:

                    // Space and character keys both append kChar. Once the text reaches maxSize,
                    // further characters are ignored.
                    if (buf.length() < maxSize) {

                        buf.append(kChar[idx]);

                        lastEditMs = System.currentTimeMillis();

                    }

                    // Auto-tắt shift sau 1 ký tự

                    if (kind == KIND_CHAR && shift && !symMode && inputType != TYPE_NUMERIC) {

                        // Shift is single-shot: one typed letter turns it off and rebuilds the
                        // layout in lowercase. Space does not reset it.
                        shift = false;

                        layW = -1; // force rebuild for lowercase

                    }

                    break;

                case KIND_SHIFT:

                    // Toggling shift changes the row tables, so the layout snapshot is cleared.
                    shift = !shift;

                    layW = -1;

                    break;

                case KIND_MODE_123:

                    // Switching between letter and symbol mode always turns shift off.
                    symMode = !symMode;

                    shift = false;

                    layW = -1;

                    break;

                case KIND_BACKSPACE:

                    if (buf.length() > 0) {

                        buf.setLength(buf.length() - 1);

                        lastEditMs = System.currentTimeMillis();

                    }

                    break;

                case KIND_CLEAR:

                    buf.setLength(0);

                    lastEditMs = System.currentTimeMillis();

                    break;

                case KIND_SUBMIT:

                    // The listener and the text are captured before the state is cleared, because
                    // listener is nulled in the same step.
                    fireSubmit = listener;

                    submitText = buf.toString();

                    // The keyboard is marked inactive before the callback runs, so a callback that
                    // calls open() again starts a fresh session that nothing here overwrites
                    // afterwards.
                    active = false;

                    listener = null;

                    break;

                case KIND_CANCEL:

                    fireCancel = listener;

                    active = false;

                    listener = null;

                    break;

            }

        }

        // Gọi callback ngoài lock.

        if (fireSubmit != null) {

            // The callback runs outside LOCK, and any exception it throws is swallowed, so the
            // event handler still reports the event as consumed.
            try { fireSubmit.onSubmit(submitText); } catch (Throwable t) { /* ignore */ }

        } else if (fireCancel != null) {

            try { fireCancel.onCancel(); } catch (Throwable t) { /* ignore */ }

        }

        return true;

    }



    // =================== KEYBOARD EVENT (fallback phím thật) ===================



    /** Cho phép phím cứng cũng gõ vào ô khi bàn phím ảo đã mở. */

    public static boolean onKeyPressed(int keyCode) {

        // Lets a hardware keyboard edit the same text. It follows the same cap and the same submit
        // and cancel flow as the touch keys, but it does not use shift or symbol mode.
        TouchKbListener fireSubmit = null;

        TouchKbListener fireCancel = null;

        String submitText = null;

        synchronized (LOCK) {

            if (!active) return false;

            // Printable ASCII codes are appended as characters; on the numeric pad, anything other
            // than 0–9 is consumed without being typed.
            if (keyCode >= 32 && keyCode <= 126) {

                // Printable ASCII

                char c = (char) keyCode;

                if (inputType == TYPE_NUMERIC && (c < '0' || c > '9')) return true; // nuốt

                if (buf.length() < maxSize) {

                    buf.append(c);

                    lastEditMs = System.currentTimeMillis();

                }

                return true;

            }

            // Backspace variations

            if (keyCode == -8 || keyCode == 8 || keyCode == -7) {

                // Each of these codes removes one character, and does nothing when the text is
                // empty.
                if (buf.length() > 0) {

                    buf.setLength(buf.length() - 1);

                    lastEditMs = System.currentTimeMillis();

                }

                return true;

            }

            // These codes submit the current text, in the same way as the touch Submit key.
            if (keyCode == -5 || keyCode == 10 || keyCode == 13) {

                // Phím fire / enter — submit

                fireSubmit = listener;

                submitText = buf.toString();

                active = false;

                listener = null;

            } else if (keyCode == 27) {

                // Hủy (ESC)

                fireCancel = listener;

                active = false;

                listener = null;

            }

        }

        // Any other key code is consumed while the keyboard is active, without changing anything.
        if (fireSubmit != null) {

            try { fireSubmit.onSubmit(submitText); } catch (Throwable t) { /* ignore */ }

        } else if (fireCancel != null) {

            try { fireCancel.onCancel(); } catch (Throwable t) { /* ignore */ }

        }

        return true;

    }



    /**
     * Releases are swallowed whenever the keyboard is active, matching how onKeyPressed consumes
     * presses.
     */
    public static boolean onKeyReleased(int keyCode) {

        // Bàn phím ảo không xử lý keyReleased ngoài việc nuốt event khi active.

        return active;

    }

}
