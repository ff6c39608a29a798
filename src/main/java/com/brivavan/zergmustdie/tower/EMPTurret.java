/*
 * Fires an area pulse centred on its target once the overlay is idle, the delay is spent, a target
 * is in range and the turret is facing it. Because the && stops early, no target search and no
 * turning happen while the turret is reloading.
 */
package com.brivavan.zergmustdie.tower;

import com.brivavan.engine.Sys;
import com.brivavan.engine.entity.Entity;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.zergmustdie.ZMDMapManager;
import com.brivavan.zergmustdie.bullet.Explo;

/**
 * Sends a pulse onto its target that hurts and slows (slowSum steps at slowEff of the speed)
 * every enemy within hurtRange.
 */
public class EMPTurret extends BaseTurret {

    public EMPTurret(int id, Entity e, PMap map) {
        super(id, e, map);
        addShopItems();
    }

    protected boolean extraMove(PMap map) {
        if (towerUpgrade.isEnd() && canAtt() && inSight() && rotate()) {
            att();
            // The pulse is centred on the target, so the target is always inside it whenever
            // hurtRange is above 0.
            hurtArea(target.x, target.y, bean.hurtRange[level], getAtt(level), bean.slowSum[level], bean.slowEff[level]);
            ZMDMapManager.addExplo(Explo.newObject(Sys.spriteRoot + "Explo_EMP", level, target.x, target.y, true));
        }
        return super.extraMove(map);
    }
}
