/*
 * Stand-in for the game client's GameScreen (which screen is current). The client is the host and
 * is not rebuilt.
 */
package b;

public class GameScreen {

    public static int current;
}
