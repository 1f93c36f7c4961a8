/*
 * Switches the game's dragon-mode flags on and off and clears the effects tied to them. Activation
 * sets the flags, clears effects 17, 25 and 20, and when withEffect is true disables the auto
 * state and adds effect 20 above the player. It then moves to the spawn point or the player's
 * position. Deactivation resets every flag and clears the same effects. Most steps sit in their
 * own try block, so one failure does not stop the rest.
 */
package b.com.mod.io.redirector;

import b.AutoState;
import b.Char;
import b.EffectData;
import b.EffectInfo;
import b.EffectManager;
import b.Game;
import b.ObjList;
import b.main.Main;

/**
 * Hook logic cho tính năng "Triệu hồi Rồng".
 */
public final class ShenronHook {

    private static void removeAllEff(int ef) {
        ObjList effects;
        try {
            effects = EffectManager.effects;
            if (effects == null) return;
            // Xoá lặp tối đa 16 lần, dừng khi lần xoá không làm giảm số hiệu ứng.
            int loop = 0;
            // The size check returns on the first call that removes nothing, and the loop stops
            // after 16 calls even if effects remain.
            while (loop < 16) {
                int before = effects.size();
                EffectManager.removeEffect(ef);
                if (effects.size() >= before) return;
                loop++;
            }
        } catch (Throwable t) {
            // empty catch block
        }
    }

    private static void removeDragonEffects() {
        removeAllEff(17);
        removeAllEff(25);
        removeAllEff(20);
    }

    public static void activeRongThan(Game g, boolean withEffect) {
        if (g == null) return;
        g.rongThanActive = true;
        g.skillLock = false;
        g.rongMode = true;
        g.rongStep = 0;
        // Old effects go first, so the new effect 20 added below is not removed straight away.
        removeDragonEffects();
        Char mc = null;
        try {
            mc = Char.getMyChar();
        } catch (Throwable throwable) {
            // empty catch block
        }
        if (withEffect) {
            try {
                AutoState as = Main.autoState;
                if (as != null) { as.enabled = false; }
            } catch (Throwable throwable) {
                // empty catch block
            }
        }
        if (withEffect && mc != null) {
            try {
                // Placed 77 px above the player.
                EffectManager.addEffect(new EffectData(20, mc.x, mc.y - 77, 2, 8, 1));
            } catch (Throwable throwable) {
                // empty catch block
            }
        }
        int tx = g.spawnX, ty = g.spawnY;
        // A spawn point with both coordinates at or below zero counts as unset and falls back to
        // the player's position. Without a player, the unset spawn is used as it is.
        if (tx <= 0 && ty <= 0 && mc != null) {
            tx = mc.x;
            ty = mc.y;
        }
        try {
            g.moveTo(tx, ty);
        } catch (Throwable throwable) {
            // empty catch block
        }
    }

    public static void deactiveRongThan(Game g) {
        if (g == null) return;
        g.rongThanActive = false;
        g.skillLock = false;
        g.rongMode = false;
        g.rongWait = false;
        g.rongReady = false;
        g.rongStep = 0;
        removeDragonEffects();
    }

    /**
     * Returns the existing info for the id, or creates one with only the id set and registers it.
     */
    public static EffectInfo getOrCreateEffData(int effId) {
        EffectInfo effInfo = EffectData.findInfo(effId);
        if (effInfo == null) {
            effInfo = new EffectInfo();
            effInfo.id = effId;
            EffectData.registerInfo(effInfo);
        }
        return effInfo;
    }

}
