/*
 * Stand-in for the game client's EffectInfo. The client is the host and is not rebuilt.
 */
package b;

public class EffectInfo {

    public int id;
}
