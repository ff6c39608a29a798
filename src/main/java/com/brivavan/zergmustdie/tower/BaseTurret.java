/*
 * Runs a turret's steps and drawing on the map. Each step extraMove first plays the T_Upgrade
 * overlay for building, upgrading or selling, and only once it has ended does the turret count its
 * attack delay and wind down its firing frames. Subclasses use canAtt, inSight, rotate and att to
 * choose, turn to and fire on a target before handing on to this extraMove. Kill exp raises
 * expLevel once level is 2, which shortens the delay. save and load must keep the same field order
 * after the tower id.
 */
package com.brivavan.zergmustdie.tower;

import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.entity.Entity;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.map.sprite.Role;
import com.brivavan.engine.storage.DataBase;
import com.brivavan.engine.util.Tool;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.zergmustdie.ZMDCover;
import com.brivavan.zergmustdie.def.Enemys;
import com.brivavan.zergmustdie.def.TurretDef;
import com.brivavan.zergmustdie.enemy.BaseEnemy;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * A turret on its tile. Its sprite (TowerBean.anim) has 16 frames per level: 8 facings (up first,
 * turning clockwise), then the same 8 firing; collision area 0 of every frame is the turret's
 * centre. T_Upgrade plays over it: action towerId * 3 + level while building or upgrading,
 * towerId * 3 + 18 + level right after, SELL while it is sold; its frame RANGE is the range disc.
 */
public class BaseTurret extends Role {
    /**
     * Action and frame indices into T_Upgrade: SELL and NONE are played as actions, RANGE is
     * painted as a single frame.
     */
    private static final int SELL = 36;
    private static final int NONE = 37;
    private static final int RANGE = 28;
    /**
     * Degrees a turret turns per step.
     */
    private static final int TURN = 20;
    /**
     * The exp that raises expLevel to 1, 2 and 3, once level is 2.
     */
    private static final int[] EXP_LIMIT = { 100, 300, 600 };
    /**
     * Red, green and blue factors for each drawArea colour index; an index above 2 throws.
     */
    private static final float[][] AREA_COLORS = { { 0.3f, 1, 0.3f }, { 1, 0.5f, 0.2f }, { 0.5f, 0.7f, 1 } };

    /**
     * tanTable[i] = tan(i - 89.5 degrees), ending with infinity: the first entry not below dy / dx
     * gives the facing in degrees for a target on the right.
     */
    public static float[] tanTable = new float[181];
    static {
        // Worked case: a target straight right has dy / dx = 0, and the first entry not below 0 is
        // i = 90, tan(0.5 degrees), so the facing is 90; a target almost straight up gives a ratio
        // near minus infinity and matches i = 0.
        for (int i = 0; i < 180; i++) {
            tanTable[i] = (float) Math.tan(Math.toRadians(i - 89.5));
        }
        // With dx = 0 the ratio is plus or minus infinity: plus infinity matches this last entry
        // (facing 180, down) and minus infinity matches entry 0.
        tanTable[180] = Float.POSITIVE_INFINITY;
    }

    public int towerId;
    public TurretDef.TowerBean bean;
    public int level;
    /**
     * Steps the firing frames show after a shot.
     */
    public int singleDelay = 3;
    /**
     * Lab bonuses filled by addShopItems; they stay 0 when the lab level is 0 and before a
     * subclass calls addShopItems.
     */
    public int powerAdd;
    public int rangeAdd;
    /**
     * Overlay player, separate from anim; while it has not ended the turret neither counts its
     * delay nor fires.
     */
    public Playerr towerUpgrade;
    /**
     * 0 working, 1 being built or upgraded, 2 being sold.
     */
    public int towerState;
    /**
     * Facing in degrees, 0 up and 90 right; degree is the facing wanted.
     */
    public float angle;
    public int degree;
    /**
     * Exp for killing each kind of enemy: its money.
     */
    public int[] enemyExp;
    /**
     * Total exp from kills; it builds up at every level but is only turned into expLevel once
     * level is 2.
     */
    public int exp;
    public int expLevel;
    /**
     * Price of exp level n is money[2] * expPrice[n].
     */
    public float[] expPrice = { 1, 1.5f, 2, 3 };
    public boolean couldSell = true;
    /**
     * Built while paused: sold back in full until the game runs again.
     */
    public boolean newBuildTower;
    /**
     * Cleared by buildTower, upgradeTower and sellTower, and set again on every step once the
     * overlay has ended.
     */
    public boolean ready = true;
    public boolean selled;

    /**
     * Starts high so canAtt passes on the first idle step and a new turret can fire at once.
     */
    private int delayCount = 9999;
    /**
     * Steps left to show the firing frames; drawBody adds 8 to the frame index while it is above
     * 0.
     */
    protected int fireStep;

    /**
     * Subclasses call addShopItems after this constructor, so powerAdd and rangeAdd are 0 while it
     * runs.
     */
    public BaseTurret(int towerId, Entity entity, PMap map) {
        this.towerId = towerId;
        this.entity = entity;
        this.map = map;
        bean = TurretDef.datas[towerId];
        anim = new Playerr(Sys.spriteRoot + bean.anim);
        towerUpgrade = new Playerr(Sys.spriteRoot + "T_Upgrade");
        // NONE lasts one tick, so T_Upgrade starts out finished.
        towerUpgrade.setAction(NONE, 1);
        towerUpgrade.playAction();
        // Copies each enemy kind's money as the exp for killing it, indexed by enemyId.
        enemyExp = new int[Enemys.datas.length];
        for (int i = 0; i < enemyExp.length; i++) {
            enemyExp[i] = Enemys.datas[i].money;
        }
        init();
    }

    /**
     * The lab's power and range bonuses of this turret (the cover's turret items are the tower
     * ids).
     */
    protected void addShopItems() {
        // Level lv uses column lv - 1 of row towerId * 2 for power and towerId * 2 + 1 for range:
        // towerId 1 at level 2 reads rows 2 and 3, column 1.
        int lv = ZMDCover.instance.shopItemsLevel[towerId];
        if (lv > 0) {
            powerAdd = ZMDCover.instance.shopItemData[towerId * 2][lv - 1];
            rangeAdd = ZMDCover.instance.shopItemData[towerId * 2 + 1][lv - 1];
        }
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getAtt(int level) {
        // minatt[level] plus powerAdd plus a random term from Tool.getRandom over the span maxatt
        // - minatt + 1.
        return bean.minatt[level] + Tool.getRandom(bean.maxatt[level] - bean.minatt[level] + 1) + powerAdd;
    }

    public int getMaxSight(int level) {
        return bean.maxsight[level] + rangeAdd;
    }

    protected float centerX() {
        // Read from the current anim frame, so every frame has to carry collision area 0.
        return x + anim.getCurrFrame().getCollisionArea(0).centerX();
    }

    protected float centerY() {
        return y + anim.getCurrFrame().getCollisionArea(0).centerY();
    }

    /**
     * The muzzle, r pixels from the centre along the facing.
     */
    protected float[] getMuzzle(float r) {
        double a = Math.toRadians(angle);
        // Screen y grows downward, so angle 0 subtracts r from y (up) and angle 90 adds r to x
        // (right).
        return new float[] { centerX() + (float) Math.sin(a) * r, centerY() - (float) Math.cos(a) * r };
    }

    /**
     * Exp levels make it fire faster: at level 3 twice as fast.
     */
    public boolean canAtt() {
        // Integer maths: delay 30 needs 30 steps at expLevel 0, 30 * 5 / 6 = 25 at expLevel 1 and
        // 15 at expLevel 3.
        return delayCount >= bean.delay[level] * (6 - expLevel) / 6;
    }

    /**
     * Picks the target: the aimed enemy if it is in range, else the one furthest on its path.
     */
    public boolean inSight() {
        target = null;
        int max = getMaxSight(level);
        int min = bean.minsight[level];
        float cx = centerX();
        float cy = centerY();
        for (Role r = map.roleList.start; r != null; r = r.next) {
            if (r instanceof BaseEnemy && ((BaseEnemy) r).hp > 0) {
                BaseEnemy e = (BaseEnemy) r;
                float dx = e.x - cx;
                float dy = e.y - cy;
                // Squared distances are compared with squared radii, so no square root is taken;
                // enemies inside minsight are skipped.
                float dis = dx * dx + dy * dy;
                // An aimed enemy always takes over, so of several aimed enemies the last one in
                // roleList wins; among unaimed ones the higher points wins, and a tie keeps the
                // earlier one.
                if (dis <= max * max && dis >= min * min && (target == null || e.aimed
                        || (!((BaseEnemy) target).aimed && e.points > ((BaseEnemy) target).points))) {
                    target = e;
                }
            }
        }
        return target != null;
    }

    /**
     * Sets degree toward the target.
     */
    public void getAngle() {
        // Needs a non-null target. With speed 10 the two components keep the ratio dy : dx, so
        // their quotient equals dy / dx.
        float[] va = calcSpeed(centerX(), centerY(), target.x, target.y, 10);
        float res = va[1] / va[0];
        for (int i = 0; i < tanTable.length; i++) {
            if (res <= tanTable[i]) {
                degree = i;
                // The table only covers the right half; a target on the left is turned by 180.
                // Example: dx = -1, dy = -1 gives ratio 1, matched at i = 135, so the facing is
                // 315 (up-left).
                if (target.x < centerX()) {
                    degree = (degree + 180) % 360;
                }
                // If nothing matches, as with a NaN ratio when the target is on the centre, degree
                // keeps its old value.
                return;
            }
        }
    }

    /**
     * Turns toward the target by TURN degrees; true once facing it.
     */
    public boolean rotate() {
        getAngle();
        // d is brought into -180..180 so the turn takes the short way: angle 350, degree 10 gives
        // d = -340, then 20, which is within TURN, so the turret snaps to 10.
        float d = degree - angle;
        if (d > 180) {
            d -= 360;
        } else if (d < -180) {
            d += 360;
        }
        if (Math.abs(d) <= TURN) {
            angle = degree;
            return true;
        }
        // Adding 360 keeps the value non-negative before %: angle 10 turning -20 becomes 350, not
        // -10.
        angle = (angle + (d > 0 ? TURN : -TURN) + 360) % 360;
        return false;
    }

    public void att() {
        // Only restarts the delay and the firing frames; the caller does the damage.
        delayCount = 0;
        fireStep = singleDelay;
    }

    /**
     * Splits linearSpeed over the two axes in proportion to the distances, as
     * ZMDMapManager.calcSpeed.
     */
    public float[] calcSpeed(float x, float y, float tox, float toy, float linearSpeed) {
        float xdis = tox - x;
        float ydis = toy - y;
        // The split uses the Manhattan distance, so the vector is linearSpeed long only along an
        // axis: dx 3, dy 4, speed 10 gives (4.29, 5.71). Equal points divide 0 by 0 and give NaN
        // components.
        float tdis = Math.abs(xdis) + Math.abs(ydis);
        return new float[] { xdis / tdis * linearSpeed, ydis / tdis * linearSpeed };
    }

    /**
     * Hurts (and with slowSum above 0 slows) every living enemy within r of (x, y).
     */
    public void hurtArea(float x, float y, int r, int power, int slowSum, float slowEff) {
        for (Role t = map.roleList.start; t != null; t = t.next) {
            if (t instanceof BaseEnemy) {
                BaseEnemy e = (BaseEnemy) t;
                // The edge is strict: an enemy exactly r away is not hit.
                if (e.hp > 0 && (e.x - x) * (e.x - x) + (e.y - y) * (e.y - y) < r * r) {
                    e.hurt(power, false);
                    if (slowSum > 0) {
                        e.slowSum = slowSum;
                        e.slowEff = slowEff;
                    }
                    if (e.hp <= 0) {
                        // Kill exp goes to this turret for every enemy the blast finishes.
                        addExp(enemyExp[e.enemyId]);
                    }
                }
            }
        }
    }

    public void addExp(int exp) {
        this.exp += exp;
        // The loop lets one large gain cross several limits: at level 2 with exp 650, expLevel
        // climbs from 0 to 3. Exp earned before level 2 only counts at the next addExp call after
        // the upgrade.
        while (level == 2 && expLevel < 3 && this.exp >= EXP_LIMIT[expLevel]) {
            expLevel++;
        }
    }

    /**
     * Plays T_Upgrade; once it is done the turret is ready and counts its delay. Returns true:
     * a turret never walks.
     */
    protected boolean extraMove(PMap map) {
        if (!towerUpgrade.isEnd()) {
            towerUpgrade.playAction();
            // The action has just ended: a sale removes the turret from the map, while a build or
            // upgrade goes back to working and plays the follow-up action, which keeps the turret
            // not ready until it ends as well.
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
        // Reached only when the overlay is idle, so ready and couldSell come back one step after
        // the last overlay action ends.
        ready = true;
        couldSell = true;
        newBuildTower = false;
        delayCount++;
        if (fireStep > 0) {
            fireStep--;
        }
        return true;
    }

    /**
     * The facing is drawn, not played.
     */
    protected void playAniState(PMap map) {
    }

    public void drawBody(Graphics g, float offx, float offy) {
        // Rounds to the nearest of 8 facings: 350 gives 372.5 / 45 = 8.3, and 8 % 8 = 0 (up); 100
        // gives 2 (right).
        int dir = (int) ((angle + 22.5f) / 45) % 8;
        // Example: level 1, firing, facing 2 draws frame 16 + 8 + 2 = 26.
        anim.getFrame(level * 16 + (fireStep > 0 ? 8 : 0) + dir).paintFrame(g, x - offx, y - offy);
        if (!towerUpgrade.isEnd()) {
            towerUpgrade.paint(g, centerX() - offx, centerY() - offy);
        }
    }

    /**
     * The range disc in colour 0 (green), 1 (orange) or 2 (blue); the disc frame is 128 wide.
     */
    public void drawArea(Graphics g, float offx, float offy, int color) {
        // The disc frame has radius 64, so this scale makes its radius equal to the sight: a sight
        // of 96 gives 1.5.
        float s = getMaxSight(level) / 64f;
        g.setColor(AREA_COLORS[color][0], AREA_COLORS[color][1], AREA_COLORS[color][2], 1);
        towerUpgrade.getFrame(RANGE).paintFrame(g, centerX() - offx, centerY() - offy, 0, false, s, s);
        // Resets the tint to white so later drawing is not coloured.
        g.setColor(1, 1, 1, 1);
    }

    public void buildTower() {
        ready = false;
        couldSell = newBuildTower; // built while paused: sold back in full at once
        towerState = 1;
        // The action uses level as it stands when called.
        towerUpgrade.setAction(towerId * 3 + level, 1);
    }

    public void upgradeTower() {
        ready = false;
        towerState = 1;
        // Unlike buildTower, it leaves couldSell unchanged.
        towerUpgrade.setAction(towerId * 3 + level, 1);
    }

    public void sellTower() {
        selled = true;
        ready = false;
        couldSell = false;
        towerState = 2;
        // The turret stays on the map until the SELL action ends in extraMove.
        towerUpgrade.setAction(SELL, 1);
    }

    public void clear() {
        super.clear();
        // The overlay is a separate player, so it is cleared here as well.
        towerUpgrade.clear();
    }

    /**
     * The tower id first: ZMDMapManager.load reads it to make the turret, then calls load.
     */
    public void save(DataBase db) {
        // Written as short, short, short, short, short, int, float; load reads them back in the
        // same order after the tower id.
        db.putShort(towerId);
        db.putShort(xTile);
        db.putShort(yTile);
        db.putShort(level);
        db.putShort(expLevel);
        db.putInt(exp);
        db.putFloat(angle);
    }

    public void load(DataInputStream din) throws IOException {
        xTile = din.readShort();
        yTile = din.readShort();
        // towerState is not read back; the overlay keeps the finished NONE action from the
        // constructor, so a loaded turret works at once.
        setLevel(din.readShort());
        expLevel = din.readShort();
        exp = din.readInt();
        angle = din.readFloat();
    }
}
