/*
 * Stand-in for the game client's TextField. The client is the host and is not rebuilt.
 */
package b;

public class TextField {

    private String text = "";

    public String title;

    public int maxLength, inputType;

    public boolean submitted, pending;

    public String getText() {
        return text;
    }

    public void setText(String s) {
        text = s;
    }
}
