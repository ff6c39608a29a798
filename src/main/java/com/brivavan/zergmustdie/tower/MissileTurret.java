/*
 * Launches a missile from the muzzle at the chosen target and hands it to the map's bullet list,
 * which moves it from then on. The damage is rolled when the missile is fired.
 */
package com.brivavan.zergmustdie.tower;

import com.brivavan.android.resource.SoundPlayer;
import com.brivavan.engine.Global;
import com.brivavan.engine.Sys;
import com.brivavan.engine.entity.Entity;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.zergmustdie.ZMDMapManager;
import com.brivavan.zergmustdie.bullet.Missile;
import com.brivavan.zergmustdie.enemy.BaseEnemy;

/**
 * Launches homing missiles that hurt everything within hurtRange where they blow up.
 */
public class MissileTurret extends BaseTurret {

    public MissileTurret(int id, Entity e, PMap map) {
        super(id, e, map);
        addShopItems();
    }

    protected boolean extraMove(PMap map) {
        if (towerUpgrade.isEnd() && canAtt() && inSight() && rotate()) {
            att();
            float[] m = getMuzzle(16);
            // The missile is given the level, the damage, hurtRange and its target, so the blast
            // is settled by the missile rather than the turret.
            Missile missile = Missile.newObject(level, m[0], m[1], getAtt(level), bean.hurtRange[level], (BaseEnemy) target);
            missile.setFrom(this);
            ZMDMapManager.addBullet(missile);
            if (Global.enableSound) {
                SoundPlayer.play(Sys.soundRoot + "missile" + level);
            }
        }
        return super.extraMove(map);
    }
}
