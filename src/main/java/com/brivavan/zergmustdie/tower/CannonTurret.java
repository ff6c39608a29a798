/*
 * Runs a cannon turret that fires splash shells. Each extraMove call first plays any upgrade or
 * removal animation; otherwise, when the turret can attack, has a target in sight and has turned
 * to it, fireShell adds a muzzle explosion at the collision-area centre and launches a shell from
 * the turret origin toward the target. The shell carries hurtRange[level] as its range and
 * getAtt(level) as its damage, and a sound picked by level plays if enabled.
 */
package com.brivavan.zergmustdie.tower;

import com.brivavan.android.resource.SoundPlayer;
import com.brivavan.engine.Global;
import com.brivavan.engine.Sys;
import com.brivavan.engine.entity.Entity;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.zergmustdie.ZMDCover;
import com.brivavan.zergmustdie.ZMDMapManager;
import com.brivavan.zergmustdie.bullet.BigCannonBullet;
import com.brivavan.zergmustdie.bullet.Explo;
import com.brivavan.zergmustdie.enemy.BaseEnemy;

public class CannonTurret extends BaseTurret {

    private static final String CannonBllet1 = null;
    private int cannonBulletSpeed = 60;

    public CannonTurret(int id, Entity e, PMap map) {
        super(id, e, map);
        // Set after the base constructor, so this value replaces any that the base set.
        this.singleDelay = 5;

        // Shop bonuses go into inherited fields; a shop level of 0 leaves them untouched.
        int powerLV = ZMDCover.instance.shopItemsLevel[ZMDCover.CANNON];
        if (powerLV > 0) {
            powerAdd = ZMDCover.instance.shopItemData[ZMDCover.CANNON * 2][powerLV - 1];
        }

        int rangeLV = ZMDCover.instance.shopItemsLevel[ZMDCover.CANNON];
        if (rangeLV > 0) {
            rangeAdd = ZMDCover.instance.shopItemData[ZMDCover.CANNON * 2 + 1][rangeLV - 1];
        }

        setLevel(0);
    }

    protected boolean extraMove(PMap map) {
        // for role's animation
        if (!towerUpgrade.isEnd()) {
            towerUpgrade.playAction();
            if (towerUpgrade.isEnd()) {
                if (towerState == 2) {
                    map.roleList.remove(this);
                } else if (towerState == 1) {
                    towerState = 0;
                    towerUpgrade.playAction(towerId * 3 + 18 + level, 1);
                }
            }
            // Returning here skips attacking until the animation finishes.
            return true;
        }
        // tower work...
        if (canAtt() && inSight()) {
            if (rotate()) {
                att();
                fireShell();
            }
        }
        return super.extraMove(map);
    }

    @Override
    public void getAngle() {

    }

    private void fireShell() {

        float x = this.x + anim.getCurrFrame().getCollisionArea(0).centerX();
        float y = this.y + anim.getCurrFrame().getCollisionArea(0).centerY();
        int range = bean.hurtRange[level];

        ZMDMapManager.addExplo(Explo.newObject(Sys.spriteRoot + "Explo_vehicle", 0, x, y, true));

        // Speed 10; the shell starts at the turret origin, not at the explosion point.
        BigCannonBullet cb = BigCannonBullet.newObject(map, level, range, this.x, this.y, 10.0F, getAtt
            (level), (BaseEnemy) target);
        cb.setFrom(this);
        ZMDMapManager.addBullet(cb);

        if (Global.enableSound) {
            if (level == 0) SoundPlayer.play(Sys.soundRoot + "cannon0");
            else if (level == 1) SoundPlayer.play(Sys.soundRoot + "cannon1");
            else if (level == 2) SoundPlayer.play(Sys.soundRoot + "cannon2");
        }
    }
}
