/*
 * Checks ShenronHook on a Game and the static effect list: world() seeds effects 17, 25, 20 and
 * 30, sets skillLock and rongStep, and turns auto on, so each test can see what activation and
 * deactivation reset.
 */
package b.com.mod.io.redirector;

import static org.junit.Assert.*;

import b.AutoState;
import b.Char;
import b.EffectData;
import b.EffectInfo;
import b.EffectManager;
import b.Game;
import b.main.Main;

import org.junit.Before;
import org.junit.Test;

public class ShenronHookTest {

    private final Game game = new Game();
    private Char me;

    @Before
    public void world() {
        me = new Char();
        me.x = 300;
        me.y = 200;
        Char.setMyChar(me);
        Main.autoState = new AutoState();
        Main.autoState.enabled = true;
        EffectManager.effects.removeAllElements();
        int[] ids = {17, 25, 20, 17, 30, 20, 25, 17};
        for (int i = 0; i < ids.length; i++) EffectManager.addEffect(new EffectData(ids[i], 0, 0, 0, 0, 0));
        game.skillLock = true;
        game.rongStep = 3;
    }

    private static EffectData only() {
        assertEquals(1, EffectManager.effects.size());
        return (EffectData) EffectManager.effects.elementAt(0);
    }

    @Test
    public void activatingSetsTheModeAndPlacesTheDragon() {
        game.spawnX = 50;
        game.spawnY = 60;
        ShenronHook.activeRongThan(game, true);
        assertTrue(game.rongThanActive && game.rongMode);
        assertFalse(game.skillLock);
        assertEquals(0, game.rongStep);
        assertFalse(Main.autoState.enabled);
        EffectManager.removeEffect(30);
        // Activation removes every 17, 25 and 20 but keeps 30, and adds one dragon effect 20 at
        // (300, 123); the player moves to the spawn point (50, 60).
        EffectData e = only();
        assertEquals(20, e.id);
        assertEquals(300, e.x);
        assertEquals(123, e.y);
        assertEquals(50, me.x);
        assertEquals(60, me.y);
    }

    @Test
    public void activatingQuietlyAddsNoEffectAndFallsBackToThePlayer() {
        // With false, no effect is added and auto stays on; with the spawn point unset, the player
        // keeps x 300.
        ShenronHook.activeRongThan(game, false);
        assertEquals(30, only().id);
        assertTrue(Main.autoState.enabled);
        assertEquals(300, me.x);
    }

    @Test
    public void deactivatingResetsEveryFlagAndTheEffects() {
        game.rongThanActive = game.rongMode = game.rongWait = game.rongReady = true;
        // Deactivation clears all five flags and the step, and removes 17, 25 and 20 but not 30.
        ShenronHook.deactiveRongThan(game);
        assertFalse(game.rongThanActive || game.skillLock || game.rongMode || game.rongWait || game.rongReady);
        assertEquals(0, game.rongStep);
        assertEquals(30, only().id);
    }

    @Test
    public void effectInfoIsRegisteredOnce() {
        // Creates info 77, registers it for EffectData.findInfo, and returns the same object on a
        // second call.
        EffectInfo info = ShenronHook.getOrCreateEffData(77);
        assertEquals(77, info.id);
        assertSame(info, EffectData.findInfo(77));
        assertSame(info, ShenronHook.getOrCreateEffData(77));
    }
}
