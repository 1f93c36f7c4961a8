/*
 * Stand-in for the game client's AutoState (the auto-play switch). The client is the host and is
 * not rebuilt.
 */
package b;

public class AutoState {

    public boolean enabled;
}
