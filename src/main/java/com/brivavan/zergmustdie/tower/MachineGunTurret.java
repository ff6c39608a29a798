/*
 * Damages its target in the same step as the shot, credits the kill exp itself, puts a flash at
 * the muzzle and plays a per-level sound when sound is on.
 */
package com.brivavan.zergmustdie.tower;

import com.brivavan.android.resource.SoundPlayer;
import com.brivavan.engine.Global;
import com.brivavan.engine.Sys;
import com.brivavan.engine.entity.Entity;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.zergmustdie.ZMDMapManager;
import com.brivavan.zergmustdie.bullet.Explo;
import com.brivavan.zergmustdie.enemy.BaseEnemy;

/**
 * Hits its target at once, with a muzzle flash.
 */
public class MachineGunTurret extends BaseTurret {

    public MachineGunTurret(int id, Entity e, PMap map) {
        super(id, e, map);
        addShopItems();
    }

    protected boolean extraMove(PMap map) {
        if (towerUpgrade.isEnd() && canAtt() && inSight() && rotate()) {
            att();
            BaseEnemy e = (BaseEnemy) target;
            // The damage is applied straight away, so hp can be checked for a kill right after.
            e.hurt(getAtt(level), true);
            if (e.hp <= 0) {
                addExp(enemyExp[e.enemyId]);
            }
            float[] m = getMuzzle(20);
            // The flash sits 20 pixels out along the facing.
            ZMDMapManager.addExplo(Explo.newObject(Sys.spriteRoot + "Explo_vehicle", 1, m[0], m[1], true));
            if (Global.enableSound) {
                // The sound name ends with the level, so each level needs its own sound file.
                SoundPlayer.play(Sys.soundRoot + "mgun" + level);
            }
        }
        return super.extraMove(map);
    }
}
