/*
 * Runs a charged beam turret. Each extraMove call either plays the upgrade or removal animation,
 * or counts down a charge, then ramps a glow up over lightStepLimit calls once a target is in
 * sight and the turret has turned to it, and finally spawns a long laser bullet and resets. The
 * beam's damage is dealt in calcDamage on the call after firing, along the same line the laser
 * bullet uses. drawBody reads lightStep and lightAngle, which extraMove sets, to draw an additive
 * glow.
 */
package com.brivavan.zergmustdie.tower;

import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.MathUtils;
import com.brivavan.android.resource.SoundPlayer;
import com.brivavan.engine.Global;
import com.brivavan.engine.Sys;
import com.brivavan.engine.entity.Entity;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.map.sprite.Role;
import com.brivavan.engine.util.Tool;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.j2me.lcdui.Image;
import com.brivavan.zergmustdie.ZMDCover;
import com.brivavan.zergmustdie.ZMDMapManager;
import com.brivavan.zergmustdie.bullet.BigLaser;
import com.brivavan.zergmustdie.enemy.BaseEnemy;

public class BigLaserTurret extends BaseTurret {

    /**
     * Shared by all instances and loaded once in init.
     */
    private static Image laserImg;
    private static Image laserLight;
    private BaseEnemy aimed;
    private int lightStepLimit = 8;
    private int lightStep = 0;
    /**
     * Per-step alpha, so the full glow stays just under opaque: 8 * (0.125 - 0.001) = 0.992.
     */
    private float lightAlpha = 1F / lightStepLimit - 0.001f;
    private float lightAngle;
    private int lightLen;

    private int lockStepLimit = 20;
    /**
     * Starts above the limit, so a new turret needs no charge before its first shot.
     */
    private int lockStep = lockStepLimit + 1;
    private boolean lightFallDown = true;
    /**
     * Damage is dealt only on a call where this is positive; firing resets it to 1, so each shot
     * hurts once.
     */
    private int damageRemain = 1;
    private int damageMax = 1;

    public int powerAdd;
    public int rangeAdd;

    public BigLaserTurret(int id, Entity e, PMap map) {
        super(id, e, map);

        // A shop level of 0 means no bonus; level n reads column n-1 of the power row (BIGLASER*2)
        // or the range row (BIGLASER*2+1).
        int powerLV = ZMDCover.instance.shopItemsLevel[ZMDCover.BIGLASER];
        if (powerLV > 0) {
            powerAdd = ZMDCover.instance.shopItemData[ZMDCover.BIGLASER * 2][powerLV - 1];
        }

        int rangeLV = ZMDCover.instance.shopItemsLevel[ZMDCover.BIGLASER];
        if (rangeLV > 0) {
            rangeAdd = ZMDCover.instance.shopItemData[ZMDCover.BIGLASER * 2 + 1][rangeLV - 1];
        }

        setLevel(0);
    }

    public void init() {
        super.init();
        if (laserImg == null) {
            laserImg = Tool.getImage(Sys.spriteRoot + "laser3.png");
            laserLight = Tool.getImage(Sys.spriteRoot + "light1.png");
        }
        // Must follow the image load; the glow is drawn as a square of this side.
        lightLen = laserLight.getWidth();
    }

    public int getMaxSight(int level) {
        return super.getMaxSight(level) + rangeAdd;
    }

    public void getAimedAngle(BaseEnemy eny) {
        // 角度的计算
        float va[] = calcSpeed(x, y, eny.x, eny.y, 10);
        // Compared against tanTable, and the first entry above it gives the degree; if none is
        // above, degree stays unchanged.
        float res = va[1] / va[0];
        for (int i = 0; i < tanTable.length; i++) {
            if (res < tanTable[i]) {
                degree = i;
                // Adds 180 when the enemy is to the left, or straight below at the same x.
                if (eny.x - x < 0 || (eny.x == x && eny.y > y)) {
                    degree += 180;
                }
                return;
            }
        }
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
            return true;
        }
        // tower work...

        calcDamage();

        // 充能
        if (lockStep < lockStepLimit) {
            lockStep++;
            return super.extraMove(map);
        }

        // 激光发射
        if (lightFallDown && lightStep == 0 && canAtt() && inSight()) {
            if (rotate()) {
                att();
                lightFallDown = false;
                lightAngle = Tool.getRandom(360);
                aimed = (BaseEnemy) target;
            }
        }

        if (lightFallDown) {
            if (lightStep > 0) lightStep--;
        } else {
            if (lightStep < lightStepLimit) lightStep++;
        }

        // Reached on the eighth call after aiming.
        if (lightStep == lightStepLimit) {
            if (Global.enableSound) {
                if (level == 0) SoundPlayer.play(Sys.soundRoot + "laser0");
                else if (level == 1) SoundPlayer.play(Sys.soundRoot + "laser1");
                else if (level == 2) SoundPlayer.play(Sys.soundRoot + "laser2");
            }
            lightFallDown = true;
            lockStep = 0;
            float x = anim.getCurrFrame().getCollisionArea(0).centerX();
            float y = anim.getCurrFrame().getCollisionArea(0).centerY();
            // Beam end 2048 units away; angle 0 gives (0, -2048), straight up, and angle 90 gives
            // (2048, 0).
            float tox = 2048 * MathUtils.cos((90 - angle) * MathUtils.degreesToRadians);
            float toy = -2048 * MathUtils.sin((90 - angle) * MathUtils.degreesToRadians);

            // Beam power grows with level: 32, 50, 68.
            addLaser(this.x + x, this.y + y, this.x + tox, this.y + toy, level * 18 + 32, null);
            aimed = null;
            target = null;
            lightAngle = 0;
            damageRemain = 1;
            damageMax = 1;
        }
        return super.extraMove(map);
    }

    public void calcDamage() {
        if (damageRemain > 0) {
            float x = anim.getCurrFrame().getCollisionArea(0).centerX();
            float y = anim.getCurrFrame().getCollisionArea(0).centerY();
            float tox = 2048 * MathUtils.cos((90 - angle) * MathUtils.degreesToRadians);
            float toy = -2048 * MathUtils.sin((90 - angle) * MathUtils.degreesToRadians);

            Role r = map.roleList.start;
            BaseEnemy b;

            // Squared range, compared with the squared distance from each enemy to the beam line.
            float dis = bean.hurtRange[level] * bean.hurtRange[level];

            float damage = (powerAdd + getAtt(level)) / damageMax;
            while (r != null) {
                if (r instanceof BaseEnemy) {
                    b = (BaseEnemy) r;
                    if (b.hp > 0 && Tool.pointToLineSq(this.x + x, this.y + y, this.x + tox, this.y + toy, r.x, r.y) < dis) {
                        b.hurt(damage, false);
                        // Experience is granted only by the hit that brings hp to zero or below,
                        // since enemies already at 0 are skipped.
                        if (b.hp <= 0) {
                            addExp(enemyExp[b.enemyId]);
                        }
                    }
                }
                r = r.next;
            }
        }
        damageRemain--;
    }

    public void drawBody(Graphics g, float offx, float offy) {
        super.drawBody(g, offx, offy);

        if (lightStep <= 0) return;

        // Advanced per draw, so the glow spins at the frame rate.
        lightAngle += 1;

        if (level == 0) g.setColor(0, 1, 0, lightStep * lightAlpha);
        else if (level == 1) g.setColor(1, 1, 1, lightStep * lightAlpha);
        else if (level == 2) g.setColor(1, 1, 0, lightStep * lightAlpha);

        // Additive blending brightens the glow; the default blend and white colour are restored
        // afterwards so later draws are unaffected.
        g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);

        float x = anim.getCurrFrame().getCollisionArea(0).centerX();
        float y = anim.getCurrFrame().getCollisionArea(0).centerY();
        g.draw(laserLight.region, this.x + x - lightLen / 2, this.y + y - lightLen / 2, lightLen / 2, lightLen / 2,
            lightLen, lightLen, 1, 1, lightAngle);

        // A second, unrotated copy is drawn over the rotating one.
        g.drawImage(laserLight, this.x + x, this.y + y, Graphics.HCENTER | Graphics.VCENTER);

        g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);

        g.setColor(1F, 1F, 1F, 1F);
    }

    private void addLaser(float x, float y, float tox, float toy, int pow, BaseEnemy target) {
        ZMDMapManager.bullets.addElement(new BigLaser(level, x, y, tox, toy, pow, laserImg, target));
    }
}
