/*
 * Fires a fire puff from the muzzle toward its target under the same conditions as the other
 * turrets. In build-preview mode it shows its firing frames on every draw.
 */
package com.brivavan.zergmustdie.tower;

import com.brivavan.engine.entity.Entity;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.zergmustdie.ZMDMapManager;
import com.brivavan.zergmustdie.bullet.SmokeBomb;

/**
 * Throws fire puffs (SmokeBomb) that burn everything in hurtRange where they land.
 */
public class FlameTurret extends BaseTurret {
    /**
     * The build preview: it always shows its flame.
     */
    private boolean demoMode;

    public FlameTurret(int id, Entity e, PMap map, boolean demoMode) {
        super(id, e, map);
        this.demoMode = demoMode;
        addShopItems();
    }

    protected boolean extraMove(PMap map) {
        if (towerUpgrade.isEnd() && canAtt() && inSight() && rotate()) {
            att();
            // The puff starts 18 pixels out along the facing and carries the damage and hurtRange
            // with it.
            float[] m = getMuzzle(18);
            SmokeBomb s = SmokeBomb.newObject(m[0], m[1], target.x, target.y, getAtt(level), bean.hurtRange[level]);
            s.setFrom(this);
            ZMDMapManager.addSmoke(s);
        }
        return super.extraMove(map);
    }

    public void drawBody(Graphics g, float offx, float offy) {
        if (demoMode) {
            // Set before every draw, so the countdown in extraMove never gets as far as showing
            // the idle frames.
            fireStep = 1;
        }
        super.drawBody(g, offx, offy);
    }
}
