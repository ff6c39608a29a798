/*
 * Runs one level of a tower-defence game: it loads the level's sprites a piece at a time, steps
 * the world each frame, paints the map and HUD, turns touches on the map and the HUD into
 * building, upgrading, selling, menus and an aimed area strike, and writes or reads the level
 * state. The int field state picks the branch taken in logic, paint, paintHUD and every pointer
 * handler, and setState changes it along with pinch-zoom and ad settings. Bullets, crystals,
 * explosions, smoke, particles and pickups live in static vectors that other classes fill through
 * the static add methods, stepBullets advances and drawNormal and drawBullets paint. setLevel must
 * run before init, because init calls resetDatas, which uses the EnemyHandler that setLevel
 * creates. loadResource must then be called repeatedly until loadFinish is true, since input and
 * stepping do nothing before that.
 */
package com.brivavan.zergmustdie;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;
import com.brivavan.android.StageApplicationAdapter;
import com.brivavan.android.resource.MusicPlayer;
import com.brivavan.android.resource.SoundPlayer;
import com.brivavan.android.resource.TextureManager;
import com.brivavan.engine.Global;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.map.MapManager;
import com.brivavan.engine.map.event.Event;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.map.sprite.Role;
import com.brivavan.engine.storage.DataBase;
import com.brivavan.engine.util.AniFont;
import com.brivavan.engine.util.Tool;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.j2me.lcdui.Image;
import com.brivavan.particle.CatParticleSystem;
import com.brivavan.util.Callback;
import com.brivavan.zergmustdie.bullet.BaseBullet;
import com.brivavan.zergmustdie.bullet.BigCannonBullet;
import com.brivavan.zergmustdie.bullet.Crystal2;
import com.brivavan.zergmustdie.bullet.Explo;
import com.brivavan.zergmustdie.bullet.Missile;
import com.brivavan.zergmustdie.bullet.Pickable;
import com.brivavan.zergmustdie.bullet.PickableHUD;
import com.brivavan.zergmustdie.bullet.SmokeBomb;
import com.brivavan.zergmustdie.def.Enemys;
import com.brivavan.zergmustdie.def.Level;
import com.brivavan.zergmustdie.def.LevelData;
import com.brivavan.zergmustdie.def.LevelWaveBean;
import com.brivavan.zergmustdie.def.Paths;
import com.brivavan.zergmustdie.def.TurretDef;
import com.brivavan.zergmustdie.enemy.ArrowGo;
import com.brivavan.zergmustdie.enemy.BaseEnemy;
import com.brivavan.zergmustdie.lan.Lan;
import com.brivavan.zergmustdie.tower.BaseTurret;
import com.brivavan.zergmustdie.tower.BigLaserTurret;
import com.brivavan.zergmustdie.tower.CannonTurret;
import com.brivavan.zergmustdie.tower.EMPTurret;
import com.brivavan.zergmustdie.tower.FlameTurret;
import com.brivavan.zergmustdie.tower.MachineGunTurret;
import com.brivavan.zergmustdie.tower.MissileTurret;

import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.Vector;

/**
 * Level controller built on MapManager; the constructor stores the newest instance in the static
 * field instance so that other classes can reach it.
 */
public class ZMDMapManager extends MapManager {

    /**
     * Values of prepareState for the wave report. stepPrepareInfo moves PREPARE to STAY to IN to
     * DISP, and drawReport draws something only in the first three.
     */
    public static final int  PREPARE           = 1;
    public static final int  PRE_WAVE          = 3;

    /**
     * STAY, DISP and IN complete the prepareState cycle that PREPARE starts; DISP is the idle
     * value, where nothing is drawn and stepPrepareInfo stops.
     */
    private static final int STAY              = 2;
    private static final int DISP              = 0;
    private static final int IN                = 3;

    /**
     * medalState values: drawMedalHUD slides the medal in while MEDAL_IN, holds it while
     * MEDAL_STAY and slides it back out while MEDAL_OUT.
     */
    private static final int MEDAL_OUT         = 0;
    private static final int MEDAL_STAY        = 1;
    private static final int MEDAL_IN          = 2;

    // Game State
    public static final int  NORMAL            = 0;
    /**
     * Values of state. logic advances the world only in NORMAL, UPGRADE and LASER, so MENU,
     * TUTORIAL and FINISH freeze the game. save writes the value 3 as NORMAL, and load always
     * finishes in NORMAL.
     */
    public static final int  MENU              = 2;
    public static final int  UPGRADE           = 6;
    public static final int  TUTORIAL          = 8;
    public static final int  FINISH            = 5;
    public static final int  LASER             = 9;

    /**
     * mode values. MODE_SINGLELIFE starts the level with one life whatever Level.datas says, and
     * MODE_ENDLESS makes the HUD show the wave number without a total.
     */
    public static final int  MODE_CLASSIC      = 0;
    public static final int  MODE_ENDLESS      = 1;
    public static final int  MODE_SINGLELIFE   = 2;

    /**
     * Set by the constructor, so it refers to the most recently built manager.
     */
    public static ZMDMapManager             instance;

    /**
     * Shared static lists so that bullet, turret and enemy classes can add objects without holding
     * a manager. setLevel and clear empty them, and stepBullets removes entries once they report
     * dead or picked.
     */
    public static Vector<BaseBullet>        bullets            = new Vector<BaseBullet>();
    public static Vector<BaseBullet>        crystals           = new Vector<BaseBullet>();
    public static Vector<BaseBullet>        explo              = new Vector<BaseBullet>();
    public static Vector<BaseBullet>        smoker             = new Vector<BaseBullet>();
    public static Vector<CatParticleSystem> particles          = new Vector<CatParticleSystem>();
    public static Vector<BaseBullet>        overSky            = new Vector<BaseBullet>();
    public static Vector<Pickable>          pickable           = new Vector<Pickable>();
    public static Vector<PickableHUD>       pickableHUD        = new Vector<PickableHUD>();

    /**
     * Created fresh in setLevel for the chosen level and mode; clear sets it to null, so setLevel
     * has to run again before the manager is used.
     */
    public EnemyHandler                     handler;

    public int                              level;
    public int                              mode;
    public int                              diff;
    /**
     * Kept as a float because addMoney multiplies by moneyRate. The HUD and save truncate it to
     * int, so fractions are lost on save.
     */
    public float                            money;

    public boolean                          finished;
    public int                              buildTowers;

    public int                              state              = NORMAL;
    private int                             lastState;
    /**
     * Maps each HUD slot to a tower id. The slot index is used with cover.weaponUnlock and
     * towerArea, while the id is used with TurretDef.datas and getTower. Here both are the same, 0
     * to 5.
     */
    private final int[]                     towerIds           = { 0, 1, 2, 3, 4, 5 };

    public int                              life;
    /**
     * Damage per frame that the strike deals to each enemy in range. setLevel replaces it with 500
     * plus the shop table value once the laser upgrade has been bought.
     */
    private int                             laserPower         = 500;
    /**
     * Multipliers applied in addScore and addMoney. setLevel sets them from shop percentages, so a
     * table value of 120 gives 1.2; with no purchase the field keeps its current value.
     */
    private float                           scoreRate          = 1;
    private float                           moneyRate          = 1;
    /**
     * Number of world steps logic runs per frame when speed-up is on, indexed by speedUpLv: 2
     * steps at level 0 and 3 at level 1. Debug keys in keyUp replace the array.
     */
    private int[]                           speedUpRate        = { 2, 3 };
    private int                             speedUpLv          = 0;

    public int                              score;
    /**
     * A pending money bonus. drawControls shows "+$addMoney" while addMoneyLmt counts down once
     * per painted frame, and credits it through addMoney when the count reaches 0.
     */
    public int                              addMoney;
    public int                              addMoneyLmt;
    /**
     * Set when any tower is upgraded or sold during the level; both are written and read back by
     * save and load.
     */
    private boolean                         isUpgrade;
    private boolean                         isSell;

    /**
     * Enemy the player last tapped near. pointerPressed sets it and marks that enemy as aimed; a
     * tap that finds no enemy leaves the previous value.
     */
    public BaseEnemy                        aimedEnemy;

    /**
     * Scroll offset of the kill list on the finish screen. HUDPointerDragged keeps it between 0
     * and finishOffyMax, which setLevel derives from the number of enemy types.
     */
    private int                             finishOffy;
    private int                             finishOffyMax;
    private float                           lastDragY;

    private int                             stopWatchCharge;
    /**
     * Ticks for the stopwatch to recharge. stopWatchCharge counts up to this value.
     */
    private int                             stopWatchCount     = 6000;

    /**
     * Horizontal distance between the hide and show buttons (tower frame 2 areas 12 and 13),
     * computed once in loadResource.
     */
    public int                              hideLimit;
    private int[]                           kills;
    /**
     * Row height of the finish-screen kill list; it also scales finishOffyMax.
     */
    private int                             itemHeight         = 50;
    /**
     * Shown on the finish screen as "+pointReward" next to the coins and as pointReward / 200 new
     * stars; setLevel resets it and other code sets it.
     */
    public int                              pointReward;

    private boolean                         isSpeedUp;
    private boolean                         isPaused;
    public boolean                          menuHide;

    /**
     * Camera position recorded in pointerPressed. pointerReleased compares it with the current
     * camera, and a move of more than one tile counts as a pan, so the tap does not open a
     * turret's upgrade menu.
     */
    private float                           camX;
    private float                           camY;

    /**
     * Map tile targeted by the tower or strike being placed. pointerPressed sets both to -10, so
     * only a drag or release sets a real tile.
     */
    private int                             tileX;
    private int                             tileY;

    /**
     * Time and HUD point of the previous NORMAL-state HUD release, used to detect a double tap
     * (within 400 ms and 20 px) that toggles zoom. Setting lastReleaseTime to 0 after a button
     * press stops a button tap from counting as the first tap.
     */
    private long                            lastReleaseTime;
    private float                           lastReleaseX;
    private float                           lastReleaseY;

    private static final int                zoomin             = 2;
    private static final int                zoomout            = 1;
    /**
     * Zoom button held down: zoomin or zoomout, or 0 when none. drawControls changes the zoom each
     * painted frame while it is set, and HUDPointerReleased clears it.
     */
    private int                             zoom;

    /**
     * True while the upgrade-all button is held. HUDPointerReleased runs the mass upgrade only
     * when this was set by the matching press, then clears it.
     */
    private boolean                         upgradePressed;

    private boolean                         showSelectedTowerInfo;
    private int                             showSelectedTowerStep;
    /**
     * Turret found under the last map press in NORMAL. It drives the UPGRADE state and is set back
     * to null when that state closes.
     */
    private BaseTurret                      selectedTurret;
    /**
     * Button under the finger in UPGRADE: 0 upgrade, 1 sell, -1 none. pointerPressed and
     * pointerDragged set it and pointerReleased acts on it; upgrade is chosen only when the player
     * can pay.
     */
    private int                             selectedUpgradeMenu;

    /**
     * Set when a HUD release hits one of the control buttons. While it is set, pointerReleased
     * ignores the map side of the same tap; the next HUDPointerReleased clears it first.
     */
    private boolean                         blockMapHandle;
    /**
     * Current strike centre in map coordinates, which moves toward laserTargetX and laserTargetY
     * at 4 px per frame once firing starts.
     */
    private float                           laserX;
    private float                           laserY             = -100;
    private float                           laserTargetX;
    private float                           laserTargetY;
    /**
     * Width scale of the strike sprites: it grows by 0.02 per frame during the first 50 firing
     * frames and shrinks after frame 250.
     */
    private float                           laserScale;
    private boolean                         laserAlphaAdd      = true;
    /**
     * Scroll offset of the beam frame, advanced 15 px per painted frame and wrapped at 307.
     */
    private int                             laserOffset;

    /**
     * Firing frames counted by logic; at 300 the strike ends and the state returns to NORMAL.
     */
    private int                             laserTime          = 0;

    /**
     * Alpha of the dark full-screen overlay drawn while firing; it rises to about 0.6 and falls
     * back near the end.
     */
    private float                           laserTransparency  = 0;

    private float                           laserAlpha         = 0;

    /**
     * Frames since the strike was launched. Until aimTimeLimit (60) the reticle grows; at exactly
     * 60 the firing sounds start, and after 60 the strike deals damage and follows the finger.
     */
    private int                             aimTime;
    private int                             aimTimeLimit       = 60;

    private boolean                         finishPressed;
    /**
     * Tutorial page shown, 0 to tutorialMaxStep - 1; the last page's next button ends the
     * tutorial.
     */
    private int                             tutorialStep       = 0;
    private int                             tutorialMaxStep    = 5;
    /**
     * Index of the tutorial button pressed (0 back, 1 next, 2 skip) or -1. The release acts only
     * if it lands on the same button.
     */
    private int                             tutorialPressed    = -1;

    private int                             medalOffsetIndex;
    /**
     * Horizontal offsets for the medal popup. drawMedalHUD moves one entry per painted frame, so
     * sliding in or out takes 10 frames.
     */
    private int[]                           medalOffset        = { -600, -575, -550, -525, -500, -475, -450, -425, -400, -375, -350 };
    private int                             medalState;
    private int                             stayTime           = 0;
    private int                             medalId;

    /**
     * Vertical offsets for the menu and finish panel. They slide from -600 to 0, overshoot to 50
     * and settle back to 0 at the last of 23 entries, one entry per painted frame.
     */
    private int[]                           menuOffset         = { -600, -550, -500, -450, -400, -350, -300, -250, -200, -150, -100, -50, 0,
            10, 20, 30, 40, 50, 40, 30, 20, 10, 0                                    };
    private int                             menuOffsetIndex;
    private int                             selectedMenu       = -1;
    /**
     * True while the menu should be open. drawMenuHUD moves menuOffsetIndex up while it is true
     * and back down to 0 while it is false.
     */
    private boolean                         menuIn;

    private int                             prepareState;
    private int                             prepareStep;
    /**
     * The report stays 10 steps in PREPARE and IN and 120 steps in STAY; prepareStepPixel is the
     * sideways slide of the enemy icons per step, 250 px at full extent.
     */
    private int                             prepareLimit       = 10;
    private int                             prepareStayLimit   = 60 * 2;
    private int                             prepareStepPixel   = 25;
    /**
     * Frames left to show the spawn arrow of each of the four entrances. prepare sets a used
     * entrance to 60, and stepNormal counts it down once per world step.
     */
    private int[]                           showArrows         = new int[4];
    public Vector<LevelWaveBean>            nextEnemiesInfo;

    /**
     * ArrowGo roles that prepare added to the map for the current wave preview.
     */
    private Vector<ArrowGo>                 lastAddArrowGo     = new Vector<ArrowGo>();

    /**
     * Preview turrets, one per HUD slot, built in demo mode and never added to the map. drawNormal
     * moves the selected one to the target tile to show where a tower will go.
     */
    private BaseTurret[]                    towers;
    private Playerr[]                       enemies;
    private Playerr[]                       arrows;
    /**
     * Reticle image drawn while aiming the strike. It is static, so clear sets it to null for
     * every manager.
     */
    public static Image                     laserAim;
    /**
     * Sprite whose frames 0 to 2 draw the strike body, the beam and the glow.
     */
    public Playerr                          bomber;

    private Playerr                         control;
    private CollisionArea[]                 controlArea;
    private CollisionArea[]                 controlHideArea;

    private Playerr                         tower;
    private CollisionArea[]                 towerArea;
    private CollisionArea[]                 towerInfoArea;
    /**
     * Stopwatch button on the tower bar. A press arms the strike only when stopWatchCharge equals
     * stopWatchCount.
     */
    private CollisionArea                   stopWatchArea;

    /**
     * All areas of tower frame 2. Areas 15, 16 and 17 are the zoom-in, zoom-out and upgrade-all
     * buttons.
     */
    private CollisionArea[]                 towerControlArea;
    private int[]                           showSelectedTowerOffset = { 50, 100, 150, 200, 200, 210, 220, 230, 240, 230, 220 };
    /**
     * Whether the HUD controls slide into view. drawControls moves showControlsStep one step per
     * frame toward 0 when true and toward the last index when false.
     */
    boolean                                 showControls      = true;
    /**
     * Per-step HUD offsets: the first table moves buttons sideways or down, and the second lifts
     * the top text line, so step 6 moves the money text 519 px up and off the screen.
     */
    private int[]                           showControlsOffset = { 0, 15, 30, 45, 60, 75, 90 };
    private int[]                           showControlsOffset2 = { 0, 86, 173, 260, 346, 432, 519 };
    private int                             showControlsStep  = 0;

    private Playerr                         menu;
    private CollisionArea[]                 menuArea;

    private Playerr                         icon;
    private CollisionArea[]                 iconArea;

    private Playerr                         num;
    private AniFont                         numFont;

    /**
     * HUD point of the last HUD press. HUDPointerReleased ignores a release more than one tile
     * away from it, treating it as a drag.
     */
    private float                           HUDPressX;
    private float                           HUDPressY;

    private Playerr                         finish;
    private CollisionArea[]                 finishArea;

    private Playerr                         tutorial;
    private CollisionArea[]                 tutorialArea;

    private Playerr                         medals;
    private CollisionArea[]                 medalsArea;

    private Playerr                         sound;
    public Playerr                          aim;

    /**
     * Alpha of the charged stopwatch icon. It rises by 0.05 per painted frame while the strike is
     * ready, so the icon fades in.
     */
    private float                           planeAlpha;

    private boolean                         cancelTower;

    public Playerr                          hpAni;
    private Playerr                         towerUpgrade;

    public Playerr                          bullet;

    public Playerr                          blood;

    public Playerr                          explo1;

    public ZMDGame                          game;
    private ZMDCover                        cover;

    /**
     * The game's cover must already exist, because its shop levels and unlocks are read through it
     * in setLevel and drawControls.
     */
    public ZMDMapManager(ZMDGame game) {
        super(game);
        this.game = game;
        this.cover = game.cover;
        instance = this;
    }

    @Override
    protected void initMap() {
        this.map = new ZMDMap(this);
    }

    /**
     * Ads are turned off, the level is reset and the music started. loadFinish is cleared last, so
     * input and stepping wait until loadResource has loaded every asset again.
     */
    public void init() {
        super.init();
        ZMDMain.instance.handler.setEnableAdRequest(false);
        resetDatas();
        playBGM();
        loadFinish = false;
    }

    /**
     * Loads at most one asset per call: the first null field is loaded and the method returns, so
     * the caller spreads loading over several frames. Only when every field is set does it reach
     * the end and set loadFinish. Because each check is against null, calling it after clear loads
     * everything again.
     */
    public void loadResource() {

        if (loadFinish)
            return;

        // Game Resource
        if (laserAim == null) {
            laserAim = Tool.getImage(Sys.addPngRoot + "big_laser");
            return;
        }
        if (aim == null) {
            aim = new Playerr(Sys.spriteRoot + "Aim");
            return;
        }
        if (control == null) {
            control = new Playerr(Sys.spriteRoot + "UI_Control");
            control.setLinear();
            // The control areas are taken from frame 0 with the half-screen sizes passed in, so
            // that they line up with HUD coordinates used by contains.
            controlArea = control.getFrame(0).getReformedCollisionAreas(Global.halfScrW, Global.halfScrH);
            return;
        }
        if (tower == null) {
            tower = new Playerr(Sys.spriteRoot + "UI_Turret");
            tower.setLinear();
            // Frame 2 of the tower bar holds all of its hit boxes: areas 0 to 5 are the tower
            // slots, 6 to 11 their price labels, 12 and 13 the hide and show buttons, and 14 the
            // stopwatch.
            towerArea = tower.getFrame(2).getReformedCollisionAreas(0, 5, Global.halfScrW, Global.halfScrH);
            towerInfoArea = tower.getFrame(2).getReformedCollisionAreas(6, 11, Global.halfScrW, Global.halfScrH);
            stopWatchArea = tower.getFrame(2).getReformedCollisionArea(14, Global.halfScrW, Global.halfScrH);
            controlHideArea = tower.getFrame(2).getReformedCollisionAreas(12, 13, Global.halfScrW, Global.halfScrH);
            towerControlArea = tower.getFrame(2).getReformedCollisionAreas(Global.halfScrW, Global.halfScrH);
            hideLimit = (int) (controlHideArea[1].x - controlHideArea[0].x);
            return;
        }
        if (menu == null) {
            menu = new Playerr(Sys.spriteRoot + "UI_Menu");
            menu.setLinear();
            menuArea = menu.getFrame(0).getReformedCollisionAreas(Global.halfScrW, Global.halfScrH);
            return;
        }
        if (sound == null) {
            sound = new Playerr(Sys.spriteRoot + "UI_Sound", true, true);
            sound.setLinear();
            return;
        }
        if (icon == null) {
            icon = new Playerr(Sys.spriteRoot + "UI_Icon", true, true);
            icon.setLinear();
            iconArea = icon.getFrame(0).getCollisionAreas();
            return;
        }
        if (num == null) {
            num = new Playerr(Sys.spriteRoot + "UI_Num");
            num.setLinear();
            // Sprite font for the stopwatch countdown; '-' is used as the separator between
            // minutes and seconds.
            numFont = new AniFont(num, new char[] { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '-', ' ' }, 25, 40);
            return;
        }
        if (bomber == null) {
            bomber = new Playerr(Sys.spriteRoot + "Bomber1", true, true);
            bomber.setAction(0, 1);
            return;
        }
        if (finish == null) {
            finish = new Playerr(Sys.spriteRoot + "UI_Finish");
            finish.setLinear();
            finishArea = finish.getFrame(5).getReformedCollisionAreas(Global.halfScrW, Global.halfScrH);
            return;
        }
        if (tutorial == null) {
            tutorial = new Playerr(Sys.spriteRoot + "UI_Tutorial", true, true);
            tutorial.setLinear();
            tutorial.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            tutorialArea = tutorial.getFrame(5).getReformedCollisionAreas(Global.halfScrW, Global.halfScrH);
            return;
        }
        if (medals == null) {
            medals = new Playerr(Sys.spriteRoot + "UI_Medal");
            medals.setLinear();
            medalsArea = medals.getFrame(0).getReformedCollisionAreas(Global.halfScrW, Global.halfScrH);
            return;
        }
        if (arrows == null) {
            arrows = new Playerr[4];
            for (int i = 0; i < arrows.length; i++) {
                arrows[i] = new Playerr(Sys.spriteRoot + "Arrow");
            }
            return;
        }

        TextureManager.useRGBA4444 = true;
        if (towers == null) {
            towers = new BaseTurret[towerIds.length];
            for (int i = 0; i < towerIds.length; i++) {
                // Demo-mode turrets only serve as placement previews; the towers that are actually
                // built come from getTower with demoMode false.
                towers[i] = getTower(towerIds[i], true);
            }
            return;
        }
        if (towerUpgrade == null) {
            towerUpgrade = new Playerr(Sys.spriteRoot + "T_Upgrade");
            return;
        }
        if (enemies == null) {
            enemies = new Playerr[Enemys.datas.length];
            for (int i = 0; i < enemies.length; i++) {
                enemies[i] = new Playerr(Sys.spriteRoot + "E0" + i);
                // Action 3 is started looping (-1) for each enemy sprite.
                enemies[i].playAction(3, -1);
            }
            return;
        }
        TextureManager.useRGBA4444 = false;

        if (hpAni == null) {
            hpAni = new Playerr(Sys.spriteRoot + "HP");
            return;
        }
        if (bullet == null) {
            bullet = new Playerr(Sys.spriteRoot + "Bullet00", true, true);
            blood = new Playerr(Sys.spriteRoot + "Blood");
            explo1 = new Playerr(Sys.spriteRoot + "Explo1");
            return;
        }

        // Set only once every asset above is non-null; all pointer handlers and stepNormal check
        // it.
        loadFinish = true;
    }

    /**
     * Chooses NORMAL or the tutorial, closes the menu, recharges the stopwatch and resets the
     * viewport and camera. handler must already exist, so setLevel has to come first.
     */
    private void resetDatas() {
        handler.firstRequest();
        if (Statics.finishTutorial) {
            state = NORMAL;
        } else {
            state = TUTORIAL;
            // Pinch zoom stays off during the tutorial; finishing or skipping it switches back to
            // NORMAL, where setState enables zoom again.
            StageApplicationAdapter.instance.setEnablePinchZoom(false);
        }

        menuIn = false;
        menuOffsetIndex = 0;
        selectedMenu = -1;

        // Every level starts with the strike charged.
        stopWatchCharge = stopWatchCount;
        this.map.setViewport(0, 0, map.mapRealWidth, map.mapRealHeight);
        this.map.setForceMinRect(true);

        StageApplicationAdapter.instance.targetPinchZoom = 1;
        // Pinch zoom is limited to the adapter's minimum and 1.5, with 0.05 as the third setting.
        // Arming the strike later changes the upper limit to 1, and this call restores 1.5.
        StageApplicationAdapter.instance.setPinchZoomSettings(StageApplicationAdapter.instance.minPinchZoom, 1.5f,
                0.05f);
        StageApplicationAdapter.instance.setCameraPos(Global.scrWidth / 2, 0);
    }

    @Override
    public void clear() {
        super.clear();
        laserAim.clear();
        aim.clear();
        control.clear();
        tower.clear();
        menu.clear();
        sound.clear();
        icon.clear();
        num.clear();
        bomber.clear();
        finish.clear();
        tutorial.clear();
        medals.clear();
        bullet.clear();
        hpAni.clear();
        blood.clear();
        explo1.clear();
        towerUpgrade.clear();

        int i = 0;
        // Each bullet, crystal and explosion is cleared before its list is emptied.
        for (i = 0; i < bullets.size(); i++) {
            BaseBullet b = bullets.elementAt(i);
            b.clear();
        }
        bullets.clear();
        for (i = 0; i < crystals.size(); i++) {
            BaseBullet b = crystals.elementAt(i);
            b.clear();
        }
        crystals.clear();
        for (i = 0; i < explo.size(); i++) {
            BaseBullet b = explo.elementAt(i);
            b.clear();
        }
        explo.clear();
        for (i = 0; i < pickable.size(); i++) {
            BaseBullet b = pickable.elementAt(i);
            b.clear();
        }
        particles.clear();
        smoker.clear();
        overSky.clear();
        for (i = 0; i < arrows.length; i++) {
            arrows[i].clear();
            arrows[i] = null;
        }
        arrows = null;
        for (i = 0; i < towers.length; i++) {
            towers[i].clear();
            towers[i] = null;
        }
        towers = null;
        for (i = 0; i < enemies.length; i++) {
            enemies[i].clear();
            enemies[i] = null;
        }
        enemies = null;
        handler.clear();

        laserAim = null;
        aim = null;
        control = null;
        tower = null;
        menu = null;
        sound = null;
        icon = null;
        num = null;
        bomber = null;
        finish = null;
        tutorial = null;
        arrows = null;
        towers = null;
        enemies = null;
        hpAni = null;
        handler = null;
        medals = null;
        bullet = null;
        blood = null;
        explo1 = null;
        towerUpgrade = null;

        // Static pools kept by these bullet types are released along with the level.
        BigCannonBullet.releasePool();
        Explo.releasePool();
        Missile.releasePool();
        SmokeBomb.releasePool();

        stopBGM();
        MusicPlayer.stop(Sys.soundRoot + "fire");
    }

    /**
     * Resets the per-level counters, applies bought shop upgrades, sets lives and starting money,
     * and creates a new EnemyHandler for the level and mode. load calls it first and then
     * overwrites the saved fields, so anything added here must also be saved if it changes during
     * play.
     */
    public void setLevel(int level, int mode, int diff) {

        this.level = level;
        this.mode = mode;
        this.diff = diff;

        speedUpLv = 0;
        pointReward = 0;
        aimedEnemy = null;
        isUpgrade = false;
        isSell = false;
        towerTypeBuild = new boolean[Statics.TOWER_SUM];

        finished = false;
        score = 0;
        buildTowers = 0;
        kills = new int[Enemys.datas.length];
        // With 10 enemy types, for example, this gives (10 - 4) * 50 + 96 = 396 px of scroll for
        // the kill list.
        finishOffyMax = (kills.length - 4) * itemHeight + 96;

        // shopItemsLevel holds the bought level of each item, so 0 means not bought and gives
        // index -1, which skips the table lookup.
        int scoreRateLevel = cover.shopItemsLevel[ZMDCover.SCORE_AWARD] - 1;
        if (scoreRateLevel >= 0) {
            scoreRate = (float) (cover.shopItemData[ZMDCover.SCORE_AWARD + 6][scoreRateLevel]) / 100;
        }
        int moneyRateLevel = cover.shopItemsLevel[ZMDCover.MONEY_AWARD] - 1;
        if (moneyRateLevel >= 0) {
            moneyRate = (float) (cover.shopItemData[ZMDCover.MONEY_AWARD + 6][moneyRateLevel]) / 100;
        }
        int laserLevel = cover.shopItemsLevel[ZMDCover.LASER_POWER] - 1;
        if (laserLevel >= 0) {
            // The laser upgrade reads two rows: row LASER_POWER + 7 gives the recharge length in
            // ticks and row + 6 the extra damage added to 500.
            stopWatchCount = cover.shopItemData[ZMDCover.LASER_POWER + 7][laserLevel];
            laserPower = cover.shopItemData[ZMDCover.LASER_POWER + 6][laserLevel] + 500;
        }
        // Charging is done after stopWatchCount may have changed, so the strike is ready at the
        // start of the level.
        stopWatchCharge = stopWatchCount;

        if (mode == MODE_SINGLELIFE) {
            startLife = life = 1;
        } else {
            startLife = life = Level.datas[level].lives;
        }
        // The map's crystal count is kept equal to the lives.
        ZMDMap.crystalSum = life;

        int moneyAdd = 0;
        int moneyLevel = ZMDCover.instance.shopItemsLevel[ZMDCover.MORE_MONEY] - 1;
        if (moneyLevel >= 0) {
            moneyAdd = cover.shopItemData[ZMDCover.MORE_MONEY + 6][moneyLevel];
        }
        // Starting money is the level's base amount plus the bought extra-money bonus.
        money = Level.datas[level].money + moneyAdd;
        isSpeedUp = false;
        isPaused = false;

        handler = new EnemyHandler(this, level, mode);

        bullets.clear();
        crystals.clear();
        explo.clear();
        smoker.clear();
        overSky.clear();
        particles.clear();
        pickable.clear();
    }

    /**
     * A single hero is created as an invisible Watcher that moves freely and is registered as
     * Global.walkHero, which stepNormal uses for map event and tile checks.
     */
    @Override
    protected void initHero() {
        this.heroes = new Role[heroSum];
        this.heroes[0] = new Watcher(0, null, entity, map);
        heroes[0].setMoveStyle(Role.MOVE_FREE);
        this.heroes[0].setVisible(false);
        heroes[0].id = 0;
        Global.walkHero = heroes[0];
    }

    @Override
    public void logic() {
        switch (state) {
        case NORMAL:
        case UPGRADE:
            if (!isPaused) {
                if (isSpeedUp) {
                    // For example, with speedUpLv 1 the rate is 3, so the wave report and the
                    // world both advance three steps per frame.
                    for (int i = 0; i < speedUpRate[speedUpLv]; i++) {
                        stepPrepareInfo();
                    }
                } else {
                    stepPrepareInfo();
                }
                if (isSpeedUp) {
                    for (int i = 0; i < speedUpRate[speedUpLv]; i++) {
                        stepNormal();
                    }
                } else {
                    stepNormal();
                }
            }
            break;
        case LASER:
            if (!isPaused) {
                stepPrepareInfo();
                stepNormal();

                aimTime++;

                // The firing sound and the looping fire sound start only on the frame where aiming
                // ends.
                if (aimTime == aimTimeLimit) {
                    if (Global.enableSound) {
                        SoundPlayer.play(Sys.soundRoot + "big_laser1");
                    }
                    if (Global.enableSound) {
                        MusicPlayer.play(Sys.soundRoot + "fire");
                    }
                }

                if (aimTime > aimTimeLimit) {
                    for (Role r = map.roleList.start; r != null; r = r.next) {
                        if (r instanceof BaseEnemy) {
                            BaseEnemy enemy = (BaseEnemy) r;
                            // Enemies inside an ellipse around the strike centre are hit: dx^2 +
                            // 2.25 * dy^2 < 10000 reaches 100 px sideways but only about 67 px up
                            // or down.
                            if ((laserX - enemy.x) * (laserX - enemy.x) + (laserY - enemy.y) * (laserY - enemy.y) * 2.25f < 10000) {
                                // Damage is the larger of laserPower and a share of the enemy's
                                // max HP given per type. With laserPower 500, maxHp 10000 and a
                                // share of 0.1, each frame deals 1000.
                                float minDamage = enemy.maxHp * LevelData.laserMaxDamage[enemy.enemyId];
                                float hurt = laserPower > minDamage ? laserPower : minDamage;
                                enemy.hurt(hurt, false);
                            }
                        }
                    }

                    laserTime++;
                    float align = 4;

                    // After 300 firing frames the controls return and the state goes back to
                    // NORMAL; the rest of this branch still runs once on that frame.
                    if (laserTime >= 60 * 5) {
                        showControls = true;
                        setState(NORMAL);
                        MusicPlayer.stop(Sys.soundRoot + "fire");
                    }
                    // The centre moves toward the finger at 4 px per frame in total, and each axis
                    // snaps to the target once it is within 4 px. When the centre is on the target
                    // both deltas are 0, so the snap branches run and the speed values are not
                    // used.
                    float[] speed = calcSpeed(laserX, laserY, laserTargetX, laserTargetY, align);
                    float dx = laserTargetX - laserX;
                    float dy = laserTargetY - laserY;
                    if (Math.abs(dx) > align) {
                        laserX += speed[0];
                    } else {
                        laserX = laserTargetX;
                    }
                    if (Math.abs(dy) > align) {
                        laserY += speed[1];
                    } else {
                        laserY = laserTargetY;
                    }

                    // During the first 50 firing frames the overlay darkens by 0.03 per frame to
                    // about 0.6 and the beam widens by 0.02 per frame to full size (50 * 0.02 =
                    // 1). After frame 250 both reverse, so they are near 0 when the strike ends at
                    // frame 300.
                    if (laserTime < 50) {
                        if (laserTransparency < 0.6f) {
                            laserTransparency += 0.03f;
                        }
                        laserScale += 0.02f;
                        if (laserScale > 1) {
                            laserScale = 1;
                        }
                    } else if (laserTime > 250) {
                        if (laserTransparency > 0) {
                            laserTransparency -= 0.03f;
                        }
                        if (laserScale > 0) {
                            laserScale -= 0.02f;
                        }
                    }

                    // laserAlpha pulses between 0 and 1 in 0.025 steps, which is 40 frames each
                    // way. It drives the alpha of the glow frame in drawLaser.
                    if (laserAlphaAdd) {
                        laserAlpha += 0.025f;
                        if (laserAlpha > 1) {
                            laserAlpha = 1;
                            laserAlphaAdd = false;
                        }
                    } else {
                        laserAlpha -= 0.025f;
                        if (laserAlpha < 0) {
                            laserAlpha = 0;
                            laserAlphaAdd = true;
                        }
                    }
                }
            }
            break;
        default:
            break;
        }
    }

    /**
     * Advances the wave report by one step: PREPARE lasts 11 calls (step 0 to 10 and then the
     * switch), STAY 121 and IN 11, so a report takes 143 world steps before it rests in DISP.
     */
    private void stepPrepareInfo() {
        if (prepareState == PREPARE) {
            if (prepareStep < prepareLimit) {
                prepareStep++;
            } else {
                prepareStep = 0;
                prepareState = STAY;
            }
        } else if (prepareState == STAY) {
            if (prepareStep < prepareStayLimit) {
                prepareStep++;
            } else {
                prepareStep = 0;
                prepareState = IN;
            }
        } else if (prepareState == IN) {
            if (prepareStep < prepareLimit) {
                prepareStep++;
            } else {
                prepareStep = 0;
                prepareState = DISP;
            }
        }
    }

    /**
     * One world step: it recharges the stopwatch, moves roles, checks map events, runs the enemy
     * handler, bullets and map, and counts down entrance arrows. Speed-up runs it several times a
     * frame, so the recharge also speeds up.
     */
    private void stepNormal() {
        if (loadFinish) {
            // The charge goes up by one per world step until it reaches stopWatchCount.
            if (stopWatchCharge < stopWatchCount) {
                stopWatchCharge++;
            }
            roleMove();
            if (Global.noneActiveScript) {
                // Events are checked in list order while the main hero stands; the first one whose
                // checkEvent returns true stops the scan for this step.
                for (int i = 0; i < map.evtList.size(); i++) {
                    Event evt = map.evtList.elementAt(i);
                    if (getMainHero().isStand()) {
                        if (evt.checkEvent(this)) {
                            break;
                        }
                    }
                }
                Role hero = Global.walkHero;
                // A changed tile triggers a jump check at the hero's position, and the hero's own
                // logic runs only when it is unlocked, not moving and not following a path.
                if (hero.notifyChangedTile) {
                    this.map.checkJump(hero.x, hero.y);
                }
                if (!hero.isLocked() && (hero.moveX == 0) && (hero.moveY == 0) && !hero.inPath()) {
                    hero.logic();
                }
            }

            handler.logic();
            stepBullets();

            this.map.logic();

            for (int i = 0; i < showArrows.length; i++) {
                if (showArrows[i] > 0) {
                    showArrows[i]--;
                    arrows[i].playAction();
                }
            }
        }
    }

    /**
     * Steps every shared list once. Dead bullets, crystals, explosions, smoke and sky objects are
     * cleared and removed, and i is moved back by one so that the element shifted into slot i is
     * not skipped. Pickables are removed when picked and HUD pickups when dead, without clear.
     * Particles are only updated; removeParticle takes them out.
     */
    public void stepBullets() {
        for (int i = 0; i < bullets.size(); i++) {
            BaseBullet b = bullets.elementAt(i);
            if (b.dead) {
                b.clear();
                bullets.removeElement(b);
                i--;
            } else {
                b.logic();
            }
        }
        for (int i = 0; i < crystals.size(); i++) {
            BaseBullet b = crystals.elementAt(i);
            if (b.dead) {
                b.clear();
                crystals.removeElement(b);
                i--;
            } else {
                b.logic();
            }
        }
        for (int i = 0; i < explo.size(); i++) {
            BaseBullet e = explo.elementAt(i);
            if (e.dead) {
                e.clear();
                explo.removeElement(e);
                i--;
            } else {
                e.logic();
            }
        }
        for (int i = 0; i < smoker.size(); i++) {
            BaseBullet e = smoker.elementAt(i);
            if (e.dead) {
                e.clear();
                smoker.removeElement(e);
                i--;
            } else {
                e.logic();
            }
        }
        for (int i = 0; i < overSky.size(); i++) {
            BaseBullet b = overSky.elementAt(i);
            if (b.dead) {
                b.clear();
                overSky.removeElement(b);
                i--;
            } else {
                b.logic();
            }
        }
        for (int i = 0; i < pickable.size(); i++) {
            Pickable p = pickable.elementAt(i);
            if (p.picked) {
                pickable.removeElement(p);
                i--;
            } else {
                p.logic();
            }
        }
        for (int i = 0; i < pickableHUD.size(); i++) {
            PickableHUD p = pickableHUD.elementAt(i);
            if (p.dead) {
                pickableHUD.removeElement(p);
                i--;
            } else {
                p.logic();
            }
        }
        for (int i = 0; i < particles.size(); i++) {
            CatParticleSystem par = particles.elementAt(i);
            par.onUpdate();
        }
    }

    @Override
    public void paint(Graphics g, float offx, float offy) {
        switch (state) {
        case NORMAL:
            drawNormal(g, offx, offy);
            break;
        case MENU:
            drawNormal(g, offx, offy);
            break;
        case UPGRADE:
            drawNormal(g, offx, offy);
            drawUpgrade(g);
            break;
        case LASER:
            drawNormal(g, offx, offy);
            drawLaser(g, offx, offy);
            break;
        default:
            drawNormal(g, offx, offy);
            break;
        }
    }

    /**
     * With the upgrade button chosen on a turret below level 2, the current range is drawn in
     * style 2 and the next level's range in style 0. The level is raised just for drawing and put
     * back at once. The sell button shows style 1, and anything else shows the current range.
     */
    private void drawUpgrade(Graphics g) {
        if (selectedUpgradeMenu == 0 && selectedTurret.level < 2) {
            selectedTurret.drawArea(g, 0, 0, 2);
            selectedTurret.setLevel(selectedTurret.level + 1);
            selectedTurret.drawArea(g, 0, 0, 0);
            selectedTurret.setLevel(selectedTurret.level - 1);
        } else if (selectedUpgradeMenu == 1) {
            selectedTurret.drawArea(g, 0, 0, 1);
        } else {
            selectedTurret.drawArea(g, 0, 0, 0);
        }
        selectedTurret.drawBody(g, 0, 0);
    }

    /**
     * Draws the upgrade and sell buttons next to the selected turret. The 60 px offsets are
     * divided by the target zoom so that they stay 60 HUD px after the map point is converted to
     * HUD coordinates. Within 2.5 tiles of the right edge the sell button moves below the turret,
     * and within 2.5 tiles of the left edge the upgrade button does.
     */
    private void drawUpgradeHUD(Graphics g) {
        float x = selectedTurret.x;
        float y = selectedTurret.y;

        float offx0 = -60;
        float offy0 = 0;
        float offx1 = 60;
        float offy1 = 0;
        if (x > map.mapRealWidth - PMap.tileW * 2.5f) {
            offx1 = 0;
            offy1 = 60;
        } else if (x < PMap.tileW * 2.5f) {
            offx0 = 0;
            offy0 = 60;
        }

        float scale = 1f / StageApplicationAdapter.instance.targetPinchZoom;

        // Frame 6 is upgrade available, 7 too expensive and 8 fully upgraded (level 2 with
        // expLevel 3). Below level 2 the price is bean.money[level]; at level 2 it is money[2] *
        // expPrice[expLevel + 1], so money[2] = 300 and expPrice[1] = 1.5 cost 450.
        int drawIndex = 6;
        int upgradeMoney = selectedTurret.bean.money[selectedTurret.level];
        if (selectedTurret.level == 2 && selectedTurret.expLevel == 3) {
            drawIndex = 8;
        } else {
            if (selectedTurret.level == 2) {
                upgradeMoney = (int) (selectedTurret.bean.money[2] * selectedTurret.expPrice[selectedTurret.expLevel + 1]);
            } else {
                upgradeMoney = selectedTurret.bean.money[selectedTurret.level];
            }
            if (money < upgradeMoney) {
                drawIndex = 7;
            }
        }
        Vector2 hudPt0 = StageApplicationAdapter.instance.convertPt2HUD(x + offx0 * scale, y + offy0 * scale);
        Vector2 hudPt1 = StageApplicationAdapter.instance.convertPt2HUD(x + offx1 * scale, y + offy1 * scale);
        control.getFrame(drawIndex).paintFrame(g, hudPt0.x, hudPt0.y);
        // The chosen button is drawn a second time with additive blending to highlight it, and
        // normal alpha blending is restored right after.
        if (selectedUpgradeMenu == 0) {
            g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
            control.getFrame(drawIndex).paintFrame(g, hudPt0.x, hudPt0.y);
            g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
        }
        control.getFrame(9).paintFrame(g, hudPt1.x, hudPt1.y);
        if (selectedUpgradeMenu == 1) {
            g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
            control.getFrame(9).paintFrame(g, hudPt1.x, hudPt1.y);
            g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
        }

        // A turret that cannot be sold shows "$--" for both prices.
        if (!selectedTurret.couldSell) {
            if (drawIndex == 6 || drawIndex == 7) {
                ZMDGame.drawString(g, "$--", hudPt0.x, 30 + hudPt0.y, Graphics.HCENTER | Graphics.TOP, 0xff000000, 0xffffffff, Global.fontFree
                        .setTrueTypeSize(16));
            }
            ZMDGame.drawString(g, "$--", hudPt1.x, 30 + hudPt1.y, Graphics.HCENTER | Graphics.TOP, 0xff000000, 0xffffffff, Global.fontFree
                    .setTrueTypeSize(16));
        } else {
            if (drawIndex == 6 || drawIndex == 7) {
                if (money >= upgradeMoney) {
                    ZMDGame.drawString(g, "$" + upgradeMoney, hudPt0.x, 30 + hudPt0.y, Graphics.HCENTER | Graphics.TOP, 0xff000000, 0xffffffff,
                            Global.fontFree.setTrueTypeSize(16));
                } else {
                    // The upgrade price is drawn in red when money is short.
                    ZMDGame.drawString(g, "$" + upgradeMoney, hudPt0.x, 30 + hudPt0.y, Graphics.HCENTER | Graphics.TOP, 0xff000000, 0xfffa0303,
                            Global.fontFree.setTrueTypeSize(16));
                }
            }

            // A tower built while the game was paused shows its refund in yellow, because
            // getSellMoney returns its full cost.
            if (selectedTurret.newBuildTower) {
                ZMDGame.drawString(g, "$" + getSellMoney(selectedTurret), hudPt1.x, 30 + hudPt1.y, Graphics.HCENTER | Graphics.TOP, 0xff000000,
                        0xffffff00, Global.fontFree.setTrueTypeSize(16));
            } else {
                ZMDGame.drawString(g, "$" + getSellMoney(selectedTurret), hudPt1.x, 30 + hudPt1.y, Graphics.HCENTER | Graphics.TOP, 0xff000000,
                        0xffffffff, Global.fontFree.setTrueTypeSize(16));
            }
        }
    }

    /**
     * Draws the map, the spawn arrows at the centre of each entrance tile, bullets, then
     * explosions and sky objects at the map view offsets, and finally the preview of the tower
     * being placed. A selectedTowerIndex of 99 means the strike is being aimed, so no preview is
     * drawn.
     */
    protected void drawNormal(Graphics g, float offx, float offy) {
        // draw map
        this.map.paint(g, offx, offy, true);

        for (int i = 0; i < showArrows.length; i++) {
            if (showArrows[i] > 0) {
                arrows[i].paint(g, Level.datas[level].bornX[i] * PMap.tileW + PMap.tileW / 2, Level.datas[level].bornY[i] * PMap.tileH + PMap.tileH
                        / 2);
            }
        }

        drawBullets(g, offx, offy);

        for (int i = 0; i < explo.size(); i++) {
            BaseBullet e = explo.elementAt(i);
            e.paint(g, map.viewX, map.viewY);
        }
        for (int i = 0; i < overSky.size(); i++) {
            BaseBullet b = overSky.elementAt(i);
            b.paint(g, map.viewX, map.viewY);
        }

        if (selectedTowerIndex != 99 && selectedTowerIndex != -1) {
            // Area-1 towers sit at the tile corner and area-2 towers at the tile centre minus 1,
            // matching the four-tile hit test in pointerPressed; they use range styles 0 and 1.
            if (towers[selectedTowerIndex].bean.area == 1) {
                towers[selectedTowerIndex].setLocation(tileX * PMap.tileW, tileY * PMap.tileH);
                towers[selectedTowerIndex].drawArea(g, offx, offy, 0);
                towers[selectedTowerIndex].drawBody(g, offx, offy);
            } else if (towers[selectedTowerIndex].bean.area == 2) {
                towers[selectedTowerIndex].setLocation(tileX * PMap.tileW + PMap.tileW / 2 - 1, tileY * PMap.tileH + PMap.tileH / 2 - 1);
                towers[selectedTowerIndex].drawArea(g, offx, offy, 1);
                towers[selectedTowerIndex].drawBody(g, offx, offy);
            }
        }
    }

    /**
     * While aiming, the reticle is drawn three times in green and scaled by aimTime / 60, so at
     * aimTime 30 it is 120 x 60. After aiming it draws the strike body, the dark overlay, the
     * scrolling beam clipped above laserY, the body again, and the glow frame at the pulsing
     * laserAlpha.
     */
    private void drawLaser(Graphics g, float offx, float offy) {
        if (aimTime < aimTimeLimit) {
            float scale = (aimTime + 0.0f) / aimTimeLimit;
            g.setFilter(true);
            g.setColor(0.2f, 1, 0, 1);
            g.drawImage(laserAim, laserX, laserY, 240 * scale, 120 * scale, Graphics.VCENTER | Graphics.HCENTER);
            g.drawImage(laserAim, laserX, laserY, 240 * scale, 120 * scale, Graphics.VCENTER | Graphics.HCENTER);
            g.drawImage(laserAim, laserX, laserY, 240 * scale, 120 * scale, Graphics.VCENTER | Graphics.HCENTER);
            g.setColor(1, 1, 1, 1);
            g.setFilter(false);
        } else {
            bomber.getFrame(0).paintFrame(g, laserX, laserY, 0, false, laserScale, laserScale);
            g.setColor(0);
            g.setAlpha(laserTransparency);
            g.fillRect(0, 0, 1488, 882);
            g.setColor(1, 1, 1, 1);

            g.setFilter(true);
            // Wraps the beam scroll at 307 px, so it loops every 21 frames at 15 px per frame (315
            // px).
            laserOffset = (laserOffset + 15) % 307;
            g.setClipF(0, 0, map.mapRealWidth, laserY);
            bomber.getFrame(2).paintFrame(g, laserX, laserY + laserOffset, 0, false, laserScale, 1);
            g.resetClip();

            bomber.getFrame(0).paintFrame(g, laserX, laserY, 0, false, laserScale, laserScale);
            g.setAlpha(laserAlpha);
            bomber.getFrame(1).paintFrame(g, laserX, laserY, 0, false, laserScale, laserScale);

            g.setColor(1, 1, 1, 1);
            g.setFilter(false);
        }
    }

    /**
     * The drawing order sets the layers: bullets, crystals, particles, smoke, then pickables.
     * drawNormal draws explosions and sky objects after this, so they appear on top.
     */
    private void drawBullets(Graphics g, float offx, float offy) {
        for (int i = 0; i < bullets.size(); i++) {
            BaseBullet b = bullets.elementAt(i);
            b.paint(g, offx, offy);
        }
        for (int i = 0; i < crystals.size(); i++) {
            BaseBullet b = crystals.elementAt(i);
            b.paint(g, offx, offy);
        }

        for (int i = 0; i < particles.size(); i++) {
            CatParticleSystem e = particles.elementAt(i);
            e.paint(g, offx, offy);
        }

        for (int i = 0; i < smoker.size(); i++) {
            BaseBullet e = smoker.elementAt(i);
            e.paint(g, offx, offy);
        }
        for (int i = 0; i < pickable.size(); i++) {
            BaseBullet b = pickable.elementAt(i);
            b.paint(g, offx, offy);
        }
    }

    /**
     * HUD pickups are drawn in screen space with no map offset.
     */
    public void drawPickableHUD(Graphics g) {
        for (int i = 0; i < pickableHUD.size(); i++) {
            BaseBullet b = pickableHUD.elementAt(i);
            b.paint(g, 0, 0);
        }
    }

    private void checkPickable(float hudx, float hudy) {
        if (!isPaused) {
            for (int i = 0; i < pickable.size(); i++) {
                Pickable pick = pickable.get(i);
                pick.pick(hudx, hudy, Global.HUDcurrX, Global.HUDcurrY);
            }
        }
    }

    /**
     * Handles a press on the map. It records the camera for pan detection and resets the target
     * tile. In NORMAL with no tower being placed it first looks for a turret under the finger and
     * otherwise aims the nearest enemy. In UPGRADE it hit-tests the two buttons, and in LASER it
     * moves the strike target.
     */
    public void pointerPressed(float x, float y, int pointer) {
        if (loadFinish) {
            camX = StageApplicationAdapter.instance.camera.position.x;
            camY = StageApplicationAdapter.instance.camera.position.y;
            tileX = -10;
            tileY = -10;
            selectedUpgradeMenu = -1;

            if (state == NORMAL && selectedTowerIndex == -1) {
                selectedTurret = null;
                // Tiles come from dividing map coordinates by the tile size. For example, with 40
                // px tiles a press at (130, 95) is tile (3, 2).
                int selectTileX = (int) (x / PMap.tileW);
                int selectTileY = (int) (y / PMap.tileH);
                Role r = null;
                for (r = map.roleList.start; r != null; r = r.next) {
                    if (r instanceof BaseTurret) {
                        BaseTurret tr = (BaseTurret) r;
                        if (tr.bean.area == 1) {
                            if (r.xTile == selectTileX && r.yTile == selectTileY) {
                                selectedTurret = tr;
                                break;
                            }
                        } else if (tr.bean.area == 2) {
                            if ((r.xTile == selectTileX && r.yTile == selectTileY) || (r.xTile == selectTileX - 1 && r.yTile == selectTileY)
                                    || (r.xTile == selectTileX && r.yTile == selectTileY - 1)
                                    || (r.xTile == selectTileX - 1 && r.yTile == selectTileY - 1)) {
                                selectedTurret = tr;
                                break;
                            }
                        }
                    }
                }

                // With no turret under the finger, every enemy is un-aimed and the closest one
                // within 120 px becomes aimedEnemy.
                if (selectedTurret == null) {
                    r = map.roleList.start;
                    float nearestDistance = 100000f;
                    BaseEnemy nearestEnemy = null;
                    while (r != null) {
                        if (r instanceof BaseEnemy) {
                            BaseEnemy enemy = (BaseEnemy) r;
                            enemy.setAimed(false);
                            float distance = enemy.getDistance(x, y);
                            if (distance < 120 && distance < nearestDistance) {
                                nearestDistance = distance;
                                nearestEnemy = enemy;
                            }
                        }
                        r = r.next;
                    }
                    if (nearestEnemy != null) {
                        aimedEnemy = nearestEnemy;
                        nearestEnemy.setAimed(true);
                    }
                }
            }
            if (state == UPGRADE) {
                float tx = selectedTurret.x;
                float ty = selectedTurret.y;
                // Button boxes are squares 60 / zoom map px wide, centred at the same offsets
                // drawUpgradeHUD uses, so at zoom 0.5 each box is 120 map px. The layout here, in
                // pointerDragged and in pointerReleased has to stay the same as the one in
                // drawUpgradeHUD.
                float width = 60f / StageApplicationAdapter.instance.targetPinchZoom;
                float offx0 = -width;
                float offy0 = 0;
                float offx1 = width;
                float offy1 = 0;
                if (tx > map.mapRealWidth - PMap.tileW * 2.5f) {
                    offx1 = 0;
                    offy1 = width;
                } else if (tx < PMap.tileW * 2.5f) {
                    offx0 = 0;
                    offy0 = width;
                }
                if (Tool.inside(x, y, tx + offx0 - width / 2, ty + offy0 - width / 2, width, width)) {
                    // Upgrade is chosen only when the player can pay: the level price below level
                    // 2, or otherwise the next experience level's price while expLevel is below 3.
                    // If neither holds, selectedUpgradeMenu keeps the -1 set at the top.
                    if (selectedTurret.level < 2 && money >= selectedTurret.bean.money[selectedTurret.level]) {
                        selectedUpgradeMenu = 0;
                    } else if (selectedTurret.expLevel < 3
                            && money >= (int) (selectedTurret.bean.money[2] * selectedTurret.expPrice[selectedTurret.expLevel + 1])) {
                        selectedUpgradeMenu = 0;
                    }
                } else if (Tool.inside(x, y, tx + offx1 - width / 2, ty + offy1 - width / 2, width, width)) {
                    selectedUpgradeMenu = 1;
                } else {
                    selectedUpgradeMenu = -1;
                }
            } else if (state == LASER && aimTime > aimTimeLimit) {
                // The strike follows the global current pointer position, not the x and y passed
                // in, and only after aiming has finished.
                laserTargetX = Global.currX;
                laserTargetY = Global.currY;
            }
        }
    }

    @Override
    public void pointerDragged(float x, float y, int pointer) {
        if (loadFinish) {
            if (state == NORMAL) {
                if (selectedTowerIndex != -1) {
                    if (selectedTowerIndex == 99) {
                        tileX = (int) (x / PMap.tileW);
                        tileY = (int) (y / PMap.tileH);
                        ((ZMDMap) map).setBomberLine(tileX, tileY);
                    } else {
                        setTile((int) (x / PMap.tileW), (int) (y / PMap.tileH), towers[selectedTowerIndex].bean.area, false);
                    }
                }
            } else if (state == UPGRADE) {
                float tx = selectedTurret.x;
                float ty = selectedTurret.y;
                float width = 60f / StageApplicationAdapter.instance.targetPinchZoom;
                float offx0 = -width;
                float offy0 = 0;
                float offx1 = width;
                float offy1 = 0;
                if (tx > map.mapRealWidth - PMap.tileW * 2.5f) {
                    offx1 = 0;
                    offy1 = width;
                } else if (tx < PMap.tileW * 2.5f) {
                    offx0 = 0;
                    offy0 = width;
                }
                if (Tool.inside(x, y, tx + offx0 - width / 2, ty + offy0 - width / 2, width, width)) {
                    if (selectedTurret.level < 2 && money >= selectedTurret.bean.money[selectedTurret.level]) {
                        selectedUpgradeMenu = 0;
                    } else if (selectedTurret.expLevel < 3
                            && money >= (int) (selectedTurret.bean.money[2] * selectedTurret.expPrice[selectedTurret.expLevel + 1])) {
                        selectedUpgradeMenu = 0;
                    }
                } else if (Tool.inside(x, y, tx + offx1 - width / 2, ty + offy1 - width / 2, width, width)) {
                    selectedUpgradeMenu = 1;
                } else {
                    selectedUpgradeMenu = -1;
                }
            } else if (state == LASER && aimTime > aimTimeLimit) {
                laserTargetX = Global.currX;
                laserTargetY = Global.currY;
            }
        }
    }

    /**
     * Splits linearSpeed over the two axes in proportion to the Manhattan distance, so |vx| + |vy|
     * always equals linearSpeed. For example, dx 30, dy 10 and speed 4 give (3, 1). If the points
     * coincide, tdis is 0 and both components are NaN.
     */
    public float[] calcSpeed(float x, float y, float tox, float toy, float linearSpeed) {
        float[] speed = new float[2];
        float xdis = tox - x;
        float ydis = toy - y;
        float tdis = Math.abs(xdis) + Math.abs(ydis);
        speed[0] = xdis / tdis * linearSpeed;
        speed[1] = ydis / tdis * linearSpeed;
        return speed;
    }

    /**
     * Acts on the end of a map tap. The light and bomber lines are cleared first. In NORMAL it
     * launches the strike, builds the tower being placed, or opens a tapped turret's upgrade menu.
     * In UPGRADE it upgrades, sells or just closes. Nothing happens while blockMapHandle is set by
     * a HUD button.
     */
    public void pointerReleased(float x, float y, int pointer) {
        if (loadFinish) {
            ((ZMDMap) map).setLightLine(-1, -1, 1, 0);
            ((ZMDMap) map).setBomberLine(-1, -1);

            boolean cameraMoved = false;
            float camX = StageApplicationAdapter.instance.camera.position.x;
            float camY = StageApplicationAdapter.instance.camera.position.y;
            // A camera move of more than one tile since the press marks the gesture as a pan.
            if (Math.abs(camX - this.camX) > PMap.tileW || Math.abs(camY - this.camY) > PMap.tileH) {
                cameraMoved = true;
            }
            if (!blockMapHandle) {
                if (state == NORMAL) {
                    if (selectedTowerIndex != -1) {
                        if (selectedTowerIndex == 99) {
                            // Resetting stopWatchCharge restarts the stopwatch recharge. The
                            // strike button reactivates once stopWatchCharge climbs back to
                            // stopWatchCount.
                            stopWatchCharge = 0;
                            tileX = (int) (x / PMap.tileW);
                            tileY = (int) (y / PMap.tileH);
                            // The strike starts at the release point with the target on the same
                            // point; the matching press or drag later moves the target. aimTime,
                            // laserTime and the overlay alpha start over, and the HUD slides away.
                            laserX = (int) x;
                            laserY = (int) y;
                            laserTargetX = laserX;
                            laserTargetY = laserY;
                            setState(LASER);

                            if (Global.enableSound) {
                                SoundPlayer.play(Sys.soundRoot + "big_laser0");
                            }

                            aimTime = 0;
                            laserTime = 0;
                            laserTransparency = 0;
                            menuHide = true;
                            showControls = false;
                        } else {
                            // Builds only on a tile of pass type PASS_BUILD. tileX and tileY come
                            // from the last drag and are -10 if the finger never moved.
                            if (map.isPassType(tileX, tileY, PMap.PASS_BUILD)) {
                                // addTower places the tower and takes its build cost; buildTower
                                // then runs on the new map role.
                                BaseTurret tower = addTower(towerIds[selectedTowerIndex], tileX, tileY, true, false);
                                tower.buildTower();
                                // 建造音效
                                if (Global.enableSound) {
                                    SoundPlayer.play("build2");
                                }
                            }
                        }
                        // The slot selection is cleared whether or not the tower could be built,
                        // so a release on a blocked tile cancels the placement.
                        showSelectedTowerInfo = false;
                        selectedTowerIndex = -1;
                        StageApplicationAdapter.instance.setEnablePinchZoom(true);
                        lastReleaseTime = 0;
                    } else if (!cameraMoved) {
                        // A plain tap on a turret opens UPGRADE with no button chosen and with
                        // pinch zoom off while it is open.
                        if (selectedTurret != null) {
                            selectedUpgradeMenu = -1;
                            state = UPGRADE;
                            StageApplicationAdapter.instance.setEnablePinchZoom(false);
                            lastReleaseTime = 0;
                        }
                    }
                } else if (state == UPGRADE) {

                    // For a turret that cannot be sold, any release closes the menu.
                    if (!selectedTurret.couldSell) {
                        state = NORMAL;
                        selectedTurret = null;
                        StageApplicationAdapter.instance.setEnablePinchZoom(true);
                        lastReleaseTime = 0;
                    } else {
                        float tx = selectedTurret.x;
                        float ty = selectedTurret.y;
                        float width = 60f / StageApplicationAdapter.instance.targetPinchZoom;
                        float offx0 = -width;
                        float offy0 = 0;
                        float offx1 = width;
                        float offy1 = 0;
                        if (tx > map.mapRealWidth - PMap.tileW * 2.5f) {
                            offx1 = 0;
                            offy1 = width;
                        } else if (tx < PMap.tileW * 2.5f) {
                            offx0 = 0;
                            offy0 = width;
                        }
                        // Acts only when the press or drag chose upgrade, the turret is ready, it
                        // is not fully upgraded and the release is still on the button.
                        if (selectedUpgradeMenu == 0 && selectedTurret.ready && selectedTurret.expLevel < 3
                                && Tool.inside(x, y, tx + offx0 - width / 2, ty + offy0 - width / 2, width, width)) {
                            if (selectedTurret.level < 2) {
                                money -= selectedTurret.bean.money[selectedTurret.level];
                                selectedTurret.setLevel(selectedTurret.level + 1);
                                selectedTurret.upgradeTower();
                                // 升级音效()
                                if (Global.enableSound) {
                                    SoundPlayer.play((isSpeedUp ? "build2" : "build1"));
                                }
                                lastReleaseTime = 0;
                            } else if (selectedTurret.expLevel < 3) {
                                // expLevel is raised before charging, so the charge uses expPrice
                                // of the new level, which is the price drawUpgradeHUD showed as
                                // expLevel + 1.
                                selectedTurret.expLevel++;
                                money -= selectedTurret.bean.money[2] * selectedTurret.expPrice[selectedTurret.expLevel];
                                // 升级音效()
                                if (Global.enableSound) {
                                    SoundPlayer.play("build3");
                                }
                                lastReleaseTime = 0;
                            }

                            // Achievements 12 to 17 go to fully upgrading tower types 0 to 5;
                            // getAchieve ignores ids that are already unlocked.
                            if (selectedTurret.towerId == 0 && selectedTurret.level == 2 && selectedTurret.expLevel == 3) {
                                getAchieve(12);
                            }
                            if (selectedTurret.towerId == 1 && selectedTurret.level == 2 && selectedTurret.expLevel == 3) {
                                getAchieve(13);
                            }
                            if (selectedTurret.towerId == 2 && selectedTurret.level == 2 && selectedTurret.expLevel == 3) {
                                getAchieve(14);
                            }
                            if (selectedTurret.towerId == 3 && selectedTurret.level == 2 && selectedTurret.expLevel == 3) {
                                getAchieve(15);
                            }
                            if (selectedTurret.towerId == 4 && selectedTurret.level == 2 && selectedTurret.expLevel == 3) {
                                getAchieve(16);
                            }
                            if (selectedTurret.towerId == 5 && selectedTurret.level == 2 && selectedTurret.expLevel == 3) {
                                getAchieve(17);
                            }

                            isUpgrade = true;
                            state = NORMAL;
                        } else if (selectedUpgradeMenu == 1 && !selectedTurret.selled
                                && Tool.inside(x, y, tx + offx1 - width / 2, ty + offy1 - width / 2, width, width)) {

                            // Clears the pass entry at the turret's own tile, the one addTower
                            // marked, so that tile can be built on again.
                            map.pass[(int) selectedTurret.y / PMap.tileH][(int) selectedTurret.x / PMap.tileW] = 0;
                            selectedTurret.sellTower();

                            money += getSellMoney(selectedTurret);
                            isSell = true;
                            state = NORMAL;
                            lastReleaseTime = 0;
                        } else {
                            state = NORMAL;
                        }
                        selectedTurret = null;
                        StageApplicationAdapter.instance.setEnablePinchZoom(true);
                    }
                }
            }
        }
    }

    /**
     * Refund for a turret: the full build cost plus every bought level if it was built while
     * paused, otherwise half of each, truncated as it goes. Build 75 with one 45 level gives 37,
     * then 37 + 22.5 truncated to 59. Experience levels are not refunded.
     */
    private int getSellMoney(BaseTurret turret) {
        int sellMoney = 0;
        if (turret.newBuildTower) {
            sellMoney = sellMoney + turret.bean.buildMoney;
            for (int i = 0; i < turret.level; i++) {
                sellMoney = sellMoney + turret.bean.money[i];
            }
        } else {
            sellMoney = (int) (sellMoney + turret.bean.buildMoney * 0.5f);
            for (int i = 0; i < turret.level; i++) {
                sellMoney = (int) (sellMoney + turret.bean.money[i] * 0.5f);
            }
        }
        return sellMoney;
    }

    /**
     * Stores the target tile and lights the area a tower would take there.
     */
    private void setTile(int tileX, int tileY, int area, boolean testPath) {
        this.tileX = tileX;
        this.tileY = tileY;
        ((ZMDMap) map).setLightLine(tileX, tileY, area, 0x8867cd00);
    }

    /**
     * Creates a real, non-demo turret for the tower id and places it.
     */
    private BaseTurret addTower(int index, int tileX, int tileY, boolean useMoney, boolean testPath) {
        return addTower(getTower(index, false), tileX, tileY, useMoney, testPath);
    }

    /**
     * Marks the tile as taken, puts the turret at the tile corner, adds it to the map and counts
     * it. It charges the build cost only when useMoney is set; load passes false so restored
     * towers cost nothing. The count also goes up during load, but load then reads the saved
     * buildTowers over it.
     */
    private BaseTurret addTower(BaseTurret tower, int tileX, int tileY, boolean useMoney, boolean testPath) {
        map.pass[tileY][tileX] = 1;
        tower.setLocation(PMap.tileW * tileX, PMap.tileH * tileY);

        map.addRole(tower);

        if (useMoney) {
            money -= TurretDef.datas[tower.towerId].buildMoney;
        }

        buildTowers++;
        // achieve
        towerTypeBuild[tower.towerId] = true;
        // Towers built while paused are flagged newBuildTower, which gives them a full refund when
        // sold.
        if (isPaused) {
            tower.newBuildTower = true;
        }

        return tower;
    }

    /**
     * Picks the HUD layers for each state. UPGRADE adds the turret buttons, TUTORIAL draws only
     * the tutorial overlay, and FINISH shows the results with any medal popup.
     */
    public void paintHUD(Graphics g) {
        switch (state) {
        case NORMAL:
        case LASER:
            drawNormalHUD(g);
            drawPickableHUD(g);
            drawMenuHUD(g);
            drawMedalHUD(g);
            break;
        case MENU:
            drawNormalHUD(g);
            drawMenuHUD(g);
            drawPickableHUD(g);
            break;
        case UPGRADE:
            drawNormalHUD(g);
            drawMenuHUD(g);
            drawUpgradeHUD(g);
            drawPickableHUD(g);
            drawMedalHUD(g);
            break;
        case TUTORIAL:
            drawTutorialHUD(g);
            break;
        case FINISH:
            drawFinishGameHUD(g);
            drawMedalHUD(g);
            break;
        default:
            drawNormalHUD(g);
            drawMenuHUD(g);
            break;
        }
    }

    /**
     * The HUD is drawn, darkened by a translucent overlay, and drawn again, followed by the menu,
     * the back and next buttons, the skip label and the current page. A pressed button is drawn
     * again additively. Text on each page is anchored to that page frame's own collision areas.
     */
    private void drawTutorialHUD(Graphics g) {
        drawNormalHUD(g);
        g.setColor2D(0xaa000000);
        g.fillRect(0, 0, Global.scrWidth, Global.scrHeight);

        g.setColor2D(0xffffffff);
        drawNormalHUD(g);

        drawMenuHUD(g);

        tutorial.getFrame(5).paint(g);
        tutorial.getFrame(6).paint(g);

        ZMDGame.drawString(g, Lan.skipTut, tutorialArea[2].centerX(), tutorialArea[2].centerY(), Graphics.HCENTER | Graphics.VCENTER, 0xaa000000,
                0xffffff00, Global.fontFree.setTrueTypeSize(25));

        if (tutorialPressed == 0) {
            g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
            tutorial.getFrame(5).paint(g);
            g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
        } else if (tutorialPressed == 1) {
            g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
            tutorial.getFrame(6).paint(g);
            g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
        }
        tutorial.getFrame(tutorialStep).paint(g);
        CollisionArea coll[] = tutorial.getFrame(tutorialStep).getReformedCollisionAreas(Global.halfScrW, Global.halfScrH);
        // Pages 0 and 4 anchor some text by its left edge and the others by the right edge; page 4
        // labels seven areas with Lan.tut[4] to Lan.tut[10].
        if (tutorialStep == 0) {
            ZMDGame.drawString(g, Lan.tut[0], coll[0].x, coll[0].centerY(), Graphics.LEFT | Graphics.VCENTER, 0xaa000000, 0xffffffff, Global.fontBoldFree
                    .setTrueTypeSize(12));
        } else if (tutorialStep == 1) {
            ZMDGame.drawString(g, Lan.tut[1], coll[0].right(), coll[0].centerY(), Graphics.RIGHT | Graphics.VCENTER, 0xaa000000, 0xffffffff,
                    Global.fontBoldFree.setTrueTypeSize(12));
        } else if (tutorialStep == 2) {
            ZMDGame.drawString(g, Lan.tut[2], coll[0].right(), coll[0].centerY(), Graphics.RIGHT | Graphics.VCENTER, 0xaa000000, 0xffffffff,
                    Global.fontBoldFree.setTrueTypeSize(12));
        } else if (tutorialStep == 3) {
            ZMDGame.drawString(g, Lan.tut[3], coll[0].right(), coll[0].centerY(), Graphics.RIGHT | Graphics.VCENTER, 0xaa000000, 0xffffffff,
                    Global.fontBoldFree.setTrueTypeSize(12));
        } else if (tutorialStep == 4) {
            ZMDGame.drawString(g, Lan.tut[4], coll[0].x, coll[0].centerY(), Graphics.LEFT | Graphics.VCENTER, 0xaa000000, 0xffffffff, Global.fontBoldFree
                    .setTrueTypeSize(12));
            ZMDGame.drawString(g, Lan.tut[5], coll[1].right(), coll[1].centerY(), Graphics.RIGHT | Graphics.VCENTER, 0xaa000000, 0xffffffff,
                    Global.fontBoldFree.setTrueTypeSize(12));
            ZMDGame.drawString(g, Lan.tut[6], coll[2].x, coll[2].centerY(), Graphics.LEFT | Graphics.VCENTER, 0xaa000000, 0xffffffff, Global.fontBoldFree
                    .setTrueTypeSize(12));
            ZMDGame.drawString(g, Lan.tut[7], coll[3].right(), coll[3].centerY(), Graphics.RIGHT | Graphics.VCENTER, 0xaa000000, 0xffffffff,
                    Global.fontBoldFree.setTrueTypeSize(12));
            ZMDGame.drawString(g, Lan.tut[8], coll[4].right(), coll[4].centerY(), Graphics.RIGHT | Graphics.VCENTER, 0xaa000000, 0xffffffff,
                    Global.fontBoldFree.setTrueTypeSize(12));
            ZMDGame.drawString(g, Lan.tut[9], coll[5].right(), coll[5].centerY(), Graphics.RIGHT | Graphics.VCENTER, 0xaa000000, 0xffffffff,
                    Global.fontBoldFree.setTrueTypeSize(12));
            ZMDGame.drawString(g, Lan.tut[10], coll[6].centerX(), coll[6].centerY(), Graphics.HCENTER | Graphics.VCENTER, 0xaa000000, 0xff00ff00,
                    Global.fontBoldFree.setTrueTypeSize(16));
        }
    }

    /**
     * The medal animation advances inside the draw call, so it moves once per painted frame and
     * only in states whose HUD calls this method. It slides in over 10 frames, holds for 101 and
     * slides out over 10, showing the medal and its coin reward.
     */
    private void drawMedalHUD(Graphics g) {
        if (medalState != MEDAL_OUT || medalOffsetIndex > 0) {
            if (medalState == MEDAL_IN && medalOffsetIndex < medalOffset.length - 1) {
                medalOffsetIndex++;
                if (medalOffsetIndex == medalOffset.length - 1) {
                    medalState = MEDAL_STAY;
                }
            } else if (medalState == MEDAL_STAY) {
                if (stayTime < 100) {
                    stayTime++;
                } else {
                    medalState = MEDAL_OUT;
                    stayTime = 0;
                }
            } else if (medalState == MEDAL_OUT && medalOffsetIndex > 0) {
                medalOffsetIndex--;
            }
            medals.getFrame(0).paintFrame(g, Global.halfScrW + medalOffset[medalOffsetIndex], Global.halfScrH);
            medals.getFrame(medalId + 1).paintFrame(g, medalsArea[0].centerX() + medalOffset[medalOffsetIndex], medalsArea[0].centerY());

            String s = "+" + ZMDCover.achievePoints[medalId] + " coins";
            ZMDGame.drawString(g, s, medalOffset[medalOffsetIndex] + medalsArea[0].centerX(), medalsArea[0].bottom() - 5, Graphics.BOTTOM | Graphics.HCENTER,
                    0xff000000, 0xffffff00, Global.fontBoldFree.setTrueTypeSize(12));
        }
    }

    /**
     * Draws the menu over a dimmed screen while it is open or still sliding out. The slide index
     * moves one entry per painted frame. Entries 0 to 4 are text buttons, and 5 and 6 show the
     * sound and music switches with frames chosen by the current setting.
     */
    private void drawMenuHUD(Graphics g) {
        if (menuIn || menuOffsetIndex != 0) {

            g.setColor2D(0x88000000);
            g.fillRect(0, 0, Global.scrWidth, Global.scrHeight);
            if (menuIn && menuOffsetIndex < menuOffset.length - 1) {
                menuOffsetIndex++;
            } else if (menuIn == false && menuOffsetIndex > 0) {
                menuOffsetIndex--;
            }
            menu.getFrame(0).paintFrame(g, Global.halfScrW, Global.halfScrH + menuOffset[menuOffsetIndex]);

            for (int i = 0; i < 5; i++) {
                float x = menuArea[i].centerX();
                float y = menuArea[i].centerY() + menuOffset[menuOffsetIndex];
                // The pressed entry's text is drawn with additive blending to highlight it.
                if (selectedMenu == i) {
                    g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
                    ZMDGame.drawString(g, Lan.gameMenu[i], x, y, Graphics.HCENTER | Graphics.VCENTER, 0x00000000, 0xc9c9bc, Global.fontFree
                            .setTrueTypeSize(13));
                    g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
                } else {
                    ZMDGame.drawString(g, Lan.gameMenu[i], x, y, Graphics.HCENTER | Graphics.VCENTER, 0x00000000, 0xc9c9bc, Global.fontFree
                            .setTrueTypeSize(13));
                }
            }

            if (Global.enableSound) {
                sound.getFrame(5).paintFrame(g, menuArea[5].centerX(), menuArea[5].centerY() + menuOffset[menuOffsetIndex]);
            } else {
                sound.getFrame(6).paintFrame(g, menuArea[5].centerX(), menuArea[5].centerY() + menuOffset[menuOffsetIndex]);
            }

            if (Global.mainSound) {
                sound.getFrame(4).paintFrame(g, menuArea[6].centerX(), menuArea[6].centerY() + menuOffset[menuOffsetIndex]);
            } else {
                sound.getFrame(7).paintFrame(g, menuArea[6].centerX(), menuArea[6].centerY() + menuOffset[menuOffsetIndex]);
            }
        }
    }

    /**
     * Starts the preview of the next wave. It restarts the report animation, resets the entrance
     * arrows, shows each used entrance's arrow for 60 steps and sends an ArrowGo along that
     * entrance's path.
     */
    public void prepare(Vector<LevelWaveBean> nextEnemiesInfo) {
        lastAddArrowGo.clear();

        this.nextEnemiesInfo = nextEnemiesInfo;
        prepareStep = 0;
        prepareState = PREPARE;

        for (int i = 0; i < showArrows.length; i++) {
            showArrows[i] = 0;
        }

        for (int i = 0; i < lastAddArrowGo.size(); i++) {
            if (!lastAddArrowGo.get(i).cleared) {
                map.roleList.remove(lastAddArrowGo.get(i));
            }
        }
        lastAddArrowGo.clear();
        for (int i = 0; i < nextEnemiesInfo.size(); i++) {
            LevelWaveBean bean = nextEnemiesInfo.get(i);
            System.out.println("bean.entrance=" + bean.entrance);
            // bean.entrance indexes the four-entry showArrows array and the born position tables,
            // so it has to be 0 to 3.
            showArrows[bean.entrance] = 60;
            ArrowGo go = new ArrowGo(entity, map);
            map.addRole(go);
            go.setLocation(Level.datas[level].bornX[bean.entrance] * PMap.tileW + PMap.tileW / 2, Level.datas[level].bornY[bean.entrance] * PMap.tileH
                    + PMap.tileH / 2);
            go.setPath(Paths.getPaths(level, bean.entrance));
            lastAddArrowGo.add(go);
        }
        if (arrows != null) {
            for (int i = 0; i < showArrows.length; i++) {
                if (showArrows[i] > 0) {
                    // The arrow direction comes from the first segment of the path: the same x
                    // with y growing gives 0, y shrinking gives 1, x growing gives 2 and x
                    // shrinking gives 3.
                    int x0 = Paths.paths[level][i][0];
                    int y0 = Paths.paths[level][i][1];
                    int x1 = Paths.paths[level][i][2];
                    int y1 = Paths.paths[level][i][3];
                    int arrowDirect = 0;
                    if (x0 == x1) {
                        if (y0 < y1) {
                            arrowDirect = 0;
                        } else {
                            arrowDirect = 1;
                        }
                    } else {
                        if (x0 < x1) {
                            arrowDirect = 2;
                        } else {
                            arrowDirect = 3;
                        }
                    }
                    arrows[i].playAction(arrowDirect, -1);
                }
            }
        }
    }

    private void drawNormalHUD(Graphics g) {
        drawControls(g);
        if (state != TUTORIAL) {
            drawReport(g);
        }
    }

    /**
     * Draws the control bar, the clock, zoom and upgrade-all buttons, speed button, money, pending
     * bonus, lives, wave, score, tower slots with prices, stopwatch, pause and menu buttons. Each
     * is offset by showControlsStep so the bar slides together. Button states come from the fields
     * the HUD handlers set.
     */
    private void drawControls(Graphics g) {
        if (showControls) {
            // When the controls are fully back (step 0), menuHide is cleared so the buttons take
            // input again.
            if (showControlsStep > 0) {
                showControlsStep--;
                if (showControlsStep == 0) {
                    menuHide = false;
                }
            }
        } else {
            if (showControlsStep < showControlsOffset.length - 1) {
                showControlsStep++;
            }
        }
        control.getFrame(10).paintFrame(g, controlArea[5].centerX() - showControlsOffset[showControlsStep], controlArea[5].centerY());
        // hour
        date.setTime(System.currentTimeMillis());
        int h = date.getHours();
        int m = date.getMinutes();
        // Hours and minutes are padded to two digits, so 9:05 shows as "09:05".
        String time = (h < 10 ? "0" : "") + h + ":" + (m < 10 ? "0" : "") + m;
        ZMDGame.drawString(g, time, controlArea[0].right(), 16, Graphics.RIGHT | Graphics.TOP, 0, 0xffff00, Global.fontBoldFree
                .setTrueTypeSize(12));
        tower.getFrame(25).paintFrame(g, towerControlArea[15].centerX() - showControlsOffset[showControlsStep], towerControlArea[15].centerY());
        tower.getFrame(26).paintFrame(g, towerControlArea[16].centerX() - showControlsOffset[showControlsStep], towerControlArea[16].centerY());

        if (zoom == zoomin) {
            tower.getFrame(25).paintFrame(g, towerControlArea[15].centerX() - showControlsOffset[showControlsStep], towerControlArea[15].centerY());
            // A held zoom button changes the zoom by 0.01 per frame, clamped at the minimum or 1.5.
            // zoom is reset on every HUD release.
            StageApplicationAdapter.instance.targetPinchZoom -= 0.01f;
            if (StageApplicationAdapter.instance.targetPinchZoom < StageApplicationAdapter.instance.minPinchZoom) {
                StageApplicationAdapter.instance.targetPinchZoom = StageApplicationAdapter.instance.minPinchZoom;
            }
        } else if (zoom == zoomout) {
            tower.getFrame(26).paintFrame(g, towerControlArea[16].centerX() - showControlsOffset[showControlsStep], towerControlArea[16].centerY());
            StageApplicationAdapter.instance.targetPinchZoom += 0.01f;
            if (StageApplicationAdapter.instance.targetPinchZoom > 1.5f) {
                StageApplicationAdapter.instance.targetPinchZoom = 1.5f;
            }
        }

        tower.getFrame(27).paintFrame(g, towerControlArea[17].centerX() - showControlsOffset[showControlsStep], towerControlArea[17].centerY());
        if (upgradePressed) {
            tower.getFrame(27).paintFrame(g, towerControlArea[17].centerX() - showControlsOffset[showControlsStep], towerControlArea[17].centerY());
        }

        // The speed button frame is 0 when off, 1 at level 0 and 2 at level 1.
        control.getFrame((isSpeedUp ? (speedUpLv + 1) : 0)).paintFrame(g, controlArea[0].centerX() + showControlsOffset[showControlsStep],
                controlArea[0].centerY());
        ZMDGame.drawString(g, "$" + (int) money, controlArea[3].x, -showControlsOffset2[showControlsStep], Graphics.LEFT | Graphics.TOP, 0xff000000,
                0xffffffff, Global.fontFree.setTrueTypeSize(17));
        if (addMoney > 0 && addMoneyLmt > 0) {
            addMoneyLmt--;
            // The bonus text starts after the money text. The width is measured with font size 20
            // while the text is drawn at 17.
            float len = Global.fontFree.setTrueTypeSize(20).stringWidth("$" + (int) money);
            ZMDGame.drawString(g, "+$" + addMoney, controlArea[3].x + len, -showControlsOffset2[showControlsStep], Graphics.LEFT | Graphics.TOP,
                    0xff000000, 0xffffff00, Global.fontFree.setTrueTypeSize(17));
            if (addMoneyLmt == 0) {
                addMoney(addMoney);
            }
        }
        ZMDGame.drawString(g, Lan.life + life, controlArea[4].right(), -showControlsOffset2[showControlsStep], Graphics.RIGHT | Graphics.TOP,
                0xff000000, 0xffffffff, Global.fontFree.setTrueTypeSize(17));
        // Endless mode shows only the wave number; other modes show it as wave out of the level's
        // total waves.
        if (mode == MODE_ENDLESS) {
            ZMDGame.drawString(g, (handler.wave + 1) + "", controlArea[7].centerX(), -showControlsOffset2[showControlsStep], Graphics.HCENTER
                    | Graphics.TOP, 0xff000000, 0xffffffff, Global.fontFree.setTrueTypeSize(17));
        } else {
            ZMDGame.drawString(g, (handler.wave + 1) + "/" + Level.datas[level].waves, controlArea[7].centerX(), -showControlsOffset2[showControlsStep],
                    Graphics.HCENTER | Graphics.TOP, 0xff000000, 0xffffffff, Global.fontFree.setTrueTypeSize(17));
        }
        ZMDGame.drawString(g, Lan.score + score, controlArea[8].centerX(), -showControlsOffset2[showControlsStep], Graphics.HCENTER | Graphics.TOP,
                0xff000000, 0xffffffff, Global.fontFree.setTrueTypeSize(17));
        if (showControlsStep == showControlsOffset.length - 1) {
            tower.getFrame(4).paintFrame(g, Global.halfScrW, Global.halfScrH);
        }
        tower.getFrame(2).paintFrame(g, Global.halfScrW, Global.halfScrH + showControlsOffset[showControlsStep]);
        for (int i = 0; i < towerArea.length; i++) {
            // A slot uses frame 6 + id when it can be bought and is unlocked, and the greyed frame
            // 6 + TOWER_SUM + id otherwise; frame 24 adds a lock over locked slots.
            if (money >= TurretDef.datas[towerIds[i]].buildMoney && cover.weaponUnlock[i]) {
                tower.getFrame(6 + towerIds[i]).paintFrame(g, towerArea[i].centerX(), towerArea[i].centerY() + showControlsOffset[showControlsStep]);
            } else {
                tower.getFrame(6 + Statics.TOWER_SUM + towerIds[i]).paintFrame(g, towerArea[i].centerX(),
                        towerArea[i].centerY() + showControlsOffset[showControlsStep]);
                if (!cover.weaponUnlock[i]) {
                    tower.getFrame(24).paintFrame(g, towerArea[i].centerX(), towerArea[i].centerY() + showControlsOffset[showControlsStep]);
                }
            }
        }
        if (selectedTowerIndex != -1 && selectedTowerIndex != 99) {
            g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
            tower.getFrame(towerIds[selectedTowerIndex] + 6).paintFrame(g, towerArea[selectedTowerIndex].centerX(),
                    towerArea[selectedTowerIndex].centerY() + showControlsOffset[showControlsStep]);
            g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
        }
        g.setFont(Global.font);
        for (int i = 0; i < towerInfoArea.length; i++) {
            if (money >= TurretDef.datas[towerIds[i]].buildMoney && cover.weaponUnlock[i]) {
                ZMDGame.drawString(g, "$" + TurretDef.datas[towerIds[i]].buildMoney, towerInfoArea[i].right(), towerInfoArea[i].centerY()
                        + showControlsOffset[showControlsStep], Graphics.RIGHT | Graphics.VCENTER, 0xff000000, 0xffffff00, Global.fontBoldFree
                        .setTrueTypeSize(12));
            } else {
                ZMDGame.drawString(g, "$" + TurretDef.datas[towerIds[i]].buildMoney, towerInfoArea[i].right(), towerInfoArea[i].centerY()
                        + showControlsOffset[showControlsStep], Graphics.RIGHT | Graphics.VCENTER, 0xff000000, 0xff888888, Global.fontBoldFree
                        .setTrueTypeSize(12));
            }
        }
        if (stopWatchCharge < stopWatchCount) {
            tower.getFrame(18).paintFrame(g, stopWatchArea.centerX(), stopWatchArea.centerY() + showControlsOffset[showControlsStep]);
            g.setClipF(545, 404, 136, 75);
            tower.getFrame(21).paintFrame(g, stopWatchArea.centerX(), stopWatchArea.centerY() + showControlsOffset[showControlsStep] - 2);
            g.resetClip();

            // Remaining ticks are divided by 20 to give seconds. 6000 remaining ticks give 300 s
            // and show "5-00", and 1234 give 61 s and show "1-01".
            int sec = (stopWatchCount - stopWatchCharge) / 20 % 60;
            int min = (stopWatchCount - stopWatchCharge) / 20 / 60;
            String watchStr = (min) + "-" + (sec < 10 ? "0" + sec : sec + "");
            numFont.drawString(g, watchStr, stopWatchArea.centerX(), stopWatchArea.centerY() + showControlsOffset[showControlsStep],
                    Graphics.HCENTER | Graphics.VCENTER);
        } else {
            if (planeAlpha < 0.95f) {
                planeAlpha += 0.05f;
            }
            g.setColor(1, 1, 1, planeAlpha);
            tower.getFrame(18).paintFrame(g, stopWatchArea.centerX(), stopWatchArea.centerY() + showControlsOffset[showControlsStep]);
            g.setColor(1, 1, 1, 1);
        }

        // Frame 3 is the paused look and frame 4 the running look; the label moves by one pixel
        // between them.
        control.getFrame((isPaused == true ? 3 : 4)).paintFrame(g, controlArea[1].centerX(), controlArea[1].centerY()
                + showControlsOffset[showControlsStep]);
        if (isPaused) {
            ZMDGame.drawString(g, Lan.ingame[0], controlArea[1].centerX(), controlArea[1].centerY() + showControlsOffset[showControlsStep] - 6,
                    Graphics.HCENTER | Graphics.TOP, 0xff000000, 0xc4c2c1, Global.fontFree.setTrueTypeSize(13));
        } else {
            ZMDGame.drawString(g, Lan.ingame[0], controlArea[1].centerX(), controlArea[1].centerY() + showControlsOffset[showControlsStep] - 7,
                    Graphics.HCENTER | Graphics.TOP, 0xff000000, 0xffffffff, Global.fontFree.setTrueTypeSize(13));
        }
        control.getFrame(5).paintFrame(g, controlArea[2].centerX(), controlArea[2].centerY() + showControlsOffset[showControlsStep]);
        ZMDGame.drawString(g, Lan.ingame[1], controlArea[2].centerX(), controlArea[2].centerY() + showControlsOffset[showControlsStep] - 7,
                Graphics.HCENTER | Graphics.TOP, 0xff000000, 0xffffffff, Global.fontFree.setTrueTypeSize(13));
    }

    /**
     * Draws the wave report for prepareState. In PREPARE the enemy icons slide right by 25 px per
     * step while the wave banner falls to the middle (halfScrH * step / 10). STAY holds them,
     * adding each enemy's HP and count. IN slides the icons back and pushes the banner further
     * down, to twice halfScrH at step 5.
     */
    private void drawReport(Graphics g) {
        if (prepareState == PREPARE) {
            for (int i = 0; i < nextEnemiesInfo.size(); i++) {
                LevelWaveBean bean = nextEnemiesInfo.get(i);
                icon.getFrame(0).paintFrame(g, prepareStep * prepareStepPixel, i * 80 + 100);
                icon.getFrame(bean.enemyId + 1).paintFrame(g, prepareStep * prepareStepPixel, i * 80 + 100);
            }
            if (prepareStep != 0) {
                icon.getFrame(12).paintFrame(g, Global.halfScrW, Global.halfScrH * (prepareStep) / prepareLimit);
                String s = Lan.wave + (handler.reportWave + 1) + Lan.wave_suffix;
                float textX = iconArea[1].centerX() + Global.halfScrW;
                float textOffY = Global.halfScrH * (prepareStep) / prepareLimit;
                ZMDGame.drawString(g, s, textX, iconArea[1].centerY() + textOffY, Graphics.HCENTER | Graphics.VCENTER, 0xff000000, 0xffffffff,
                        Global.fontFree.setTrueTypeSize(24));
            }
        } else if (prepareState == STAY) {
            int offsetX = prepareLimit * prepareStepPixel;
            for (int i = 0; i < nextEnemiesInfo.size(); i++) {
                LevelWaveBean bean = nextEnemiesInfo.get(i);
                int offsetY = i * 80 + 100;
                icon.getFrame(0).paintFrame(g, offsetX, offsetY);
                icon.getFrame(bean.enemyId + 1).paintFrame(g, offsetX, offsetY);

                int hpInt = bean.hp;
                String hp = "" + hpInt;
                // Large HP values are shortened with truncation: 2,500,000 shows as "2M" and
                // 15,000 as "15K", and because the test is strict 1000 stays "1000".
                if (hpInt > 1000000) {
                    hpInt = hpInt / 1000000;
                    hp = hpInt + "M";
                } else if (hpInt > 1000) {
                    hpInt = hpInt / 1000;
                    hp = hpInt + "K";
                }
                String hpText = Lan.hp + hp;
                String sumText = Lan.sum + bean.sum;

                ZMDGame.drawString(g, hpText, iconArea[0].x + offsetX - 40, iconArea[0].y + offsetY, Graphics.LEFT | Graphics.TOP, 0xff000000,
                        0xffffffff, Global.fontFree.setTrueTypeSize(12));

                ZMDGame.drawString(g, sumText, iconArea[0].x + offsetX - 40, offsetY + iconArea[0].y + 16, Graphics.LEFT | Graphics.TOP, 0xff000000,
                        0xffffffff, Global.fontFree.setTrueTypeSize(12));

                icon.getFrame(12).paintFrame(g, Global.halfScrW, Global.halfScrH);
                ZMDGame.drawString(g, Lan.wave + (handler.reportWave + 1) + Lan.wave_suffix, Global.halfScrW + iconArea[1].centerX(), Global.halfScrH
                        + iconArea[1].centerY() + 5, Graphics.HCENTER | Graphics.VCENTER, 0xff000000, 0xffffffff, Global.fontFree.setTrueTypeSize(24));
            }
        } else if (prepareState == IN) {
            for (int i = 0; i < nextEnemiesInfo.size(); i++) {
                LevelWaveBean bean = nextEnemiesInfo.get(i);
                icon.getFrame(0).paintFrame(g, (prepareLimit - prepareStep) * prepareStepPixel, i * 80 + 100);
                icon.getFrame(bean.enemyId + 1).paintFrame(g, (prepareLimit - prepareStep) * prepareStepPixel, i * 80 + 100);
            }
            if ((prepareLimit - prepareStep) != 0) {
                icon.getFrame(12).paintFrame(g, Global.halfScrW, (Global.halfScrH / (prepareLimit - prepareStep)) * prepareLimit);
                ZMDGame.drawString(g, Lan.wave + (handler.reportWave + 1) + Lan.wave_suffix, Global.halfScrW + iconArea[1].centerX(),
                        (Global.halfScrH / (prepareLimit - prepareStep)) * prepareLimit + iconArea[1].centerY(), Graphics.HCENTER | Graphics.VCENTER,
                        0xff000000, 0xffffffff, Global.fontFree.setTrueTypeSize(24));
            }
        }
    }

    /**
     * Handles a HUD press. It clears the tower and menu selection, then in NORMAL with the
     * controls shown checks the tower slots, the stopwatch, the zoom buttons and upgrade-all.
     * MENU, FINISH and TUTORIAL only record which button or position was pressed; the release does
     * the action.
     */
    public void HUDPointerPressed(float hudx, float hudy, int pointer) {
        if (loadFinish) {
            HUDPressX = hudx;
            HUDPressY = hudy;

            selectedTowerIndex = -1;
            selectedMenu = -1;
            if (state == NORMAL) {
                if (!menuHide) {
                    if (selectedTowerIndex == -1) {
                        for (int i = 0; i < towerArea.length; i++) {
                            if (towerArea[i].contains(hudx, hudy)) {
                                // A slot the player cannot pay for ignores the press. One that can
                                // be paid for but is still locked shows a toast instead of being
                                // selected.
                                if ((money >= TurretDef.datas[towerIds[i]].buildMoney)) {
                                    if (cover.weaponUnlock[i]) {
                                        selectedTowerIndex = i;
                                        showSelectedTowerInfo = true;
                                        showSelectedTowerStep = 0;
                                        StageApplicationAdapter.instance.setEnablePinchZoom(false);
                                        return;
                                    } else {
                                        cover.handler.showToast(Lan.unlockfirst);
                                        return;
                                    }
                                }
                            }
                        }
                        // Pressing the charged stopwatch arms the strike (index 99), unpauses,
                        // zooms fully out with the zoom limit set to 1 and recentres the camera;
                        // the strike itself starts on the map release.
                        if (stopWatchArea.contains(hudx, hudy) && stopWatchCount == stopWatchCharge) {
                            if (isPaused) {
                                isPaused = false;
                            }
                            selectedTowerIndex = 99;
                            StageApplicationAdapter.instance.targetPinchZoom = StageApplicationAdapter.instance.minPinchZoom;
                            StageApplicationAdapter.instance.setPinchZoomSettings(StageApplicationAdapter.instance.minPinchZoom, 1,
                                    0.05f);
                            StageApplicationAdapter.instance.setCameraPos(Global.scrWidth / 2, 0);
                            StageApplicationAdapter.instance.setEnablePinchZoom(false);
                        }
                        if (towerControlArea[15].contains(hudx, hudy)) {
                            zoom = zoomin;
                            lastReleaseTime = 0;
                        } else if (towerControlArea[16].contains(hudx, hudy)) {
                            zoom = zoomout;
                            lastReleaseTime = 0;
                        } else if (towerControlArea[17].contains(hudx, hudy)) {
                            upgradePressed = true;
                            lastReleaseTime = 0;
                        }
                    }
                }
            } else if (state == MENU) {
                for (int i = 0; i < menuArea.length; i++) {
                    if (menuArea[i].contains(hudx, hudy)) {
                        selectedMenu = i;
                        return;
                    }
                }
            } else if (state == FINISH) {
                // The FINISH press stores the starting y for scrolling the kill list.
                lastDragY = hudy;
                if (finishArea[0].contains(hudx, hudy)) {
                    finishPressed = true;
                }
            } else if (state == TUTORIAL) {
                for (int i = 0; i < tutorialArea.length; i++) {
                    if (tutorialArea[i].contains(hudx, hudy)) {
                        tutorialPressed = i;
                        return;
                    }
                }
            }
        }
    }

    /**
     * In NORMAL, dragging a selected slot more than 30 px from the press point hides the controls
     * so the finger can reach the map. In FINISH it scrolls the kill list: dragging up 20 px adds
     * 20 to finishOffy, clamped to 0 and finishOffyMax.
     */
    public void HUDPointerDragged(float hudx, float hudy, int pointer) {
        if (loadFinish) {
            cancelTower = false;
            if (state == NORMAL) {
                if (!menuHide) {
                    if (selectedTowerIndex != -1) {
                        if (Math.abs(hudx - Global.HUDpressX) > 30 || Math.abs(hudy - Global.HUDpressY) > 30) {
                            if (showControls) {
                                showControls = false;
                                showSelectedTowerInfo = false;
                            }
                        }
                    }
                }
            } else if (state == FINISH) {
                float offset = lastDragY - hudy;
                finishOffy = (int) (finishOffy + offset);
                if (finishOffy > finishOffyMax) {
                    finishOffy = finishOffyMax;
                } else if (finishOffy < 0) {
                    finishOffy = 0;
                }
                lastDragY = hudy;
            }
        }
    }

    /**
     * Handles a HUD release. It clears blockMapHandle, brings the controls back unless hidden, and
     * ignores releases that moved more than a tile from the press. Taps then toggle speed, pause,
     * menu, capture, upgrade-all or hiding in NORMAL, pick menu entries in MENU, confirm in FINISH
     * and turn pages in TUTORIAL. The press flags are cleared at the end.
     */
    public void HUDPointerReleased(float hudx, float hudy, int pointer) {
        if (loadFinish) {
            blockMapHandle = false;
            if (!menuHide && !showControls) {
                showControls = true;
            }
            if (Math.abs(HUDPressX - hudx) > PMap.tileW || Math.abs(HUDPressY - hudy) > PMap.tileH) {
                return;
            }

            if (state == NORMAL) {
                // A second tap within 400 ms and 20 px jumps to the nearer zoom end. With minimum
                // 0.5 and current 0.6, 1 - 0.6 > 0.6 - 0.5, so it goes to 1.
                if (System.currentTimeMillis() - lastReleaseTime < 400 && Tool.getDistance(lastReleaseX, lastReleaseY, hudx, hudy) < 20) {
                    float minZoom = StageApplicationAdapter.instance.minPinchZoom;
                    float maxZoom = 1;
                    float current = StageApplicationAdapter.instance.targetPinchZoom;
                    if ((maxZoom - current) > (current - minZoom)) {
                        StageApplicationAdapter.instance.targetPinchZoom = maxZoom;
                    } else {
                        StageApplicationAdapter.instance.targetPinchZoom = minZoom;
                    }
                }
                lastReleaseX = hudx;
                lastReleaseY = hudy;
                lastReleaseTime = System.currentTimeMillis();

                if (!menuHide) {
                    if (controlArea[0].contains(hudx, hudy)) {
                        blockMapHandle = true;
                        // Each tap on the speed button moves through off, level 0 (2 steps per
                        // frame), level 1 (3 steps per frame) and back to off.
                        if (isSpeedUp) {
                            if (speedUpLv == 0) {
                                speedUpLv = 1;
                            } else {
                                speedUpLv = 0;
                                isSpeedUp = false;
                            }
                        } else {
                            isSpeedUp = true;
                        }
                        lastReleaseTime = 0;
                    } else if (controlArea[1].contains(hudx, hudy)) {
                        blockMapHandle = true;
                        isPaused = !isPaused;
                        lastReleaseTime = 0;
                    } else if (controlArea[2].contains(hudx, hudy)) {
                        blockMapHandle = true;
                        setState(MENU);
                        menuIn = true;
                        menuOffsetIndex = 0;
                        StageApplicationAdapter.instance.setEnablePinchZoom(false);
                        lastReleaseTime = 0;
                    } else if (controlArea[5].contains(hudx, hudy)) {
                        // The capture button pauses the game and asks the platform handler for a
                        // screenshot named after the current date and time, creating the capture
                        // directory first if needed.
                        blockMapHandle = true;
                        isPaused = true;
                        Date date = new Date();
                        int year = date.getYear() + 1900;
                        int month = date.getMonth() + 1;
                        int day = date.getDate();
                        String hhmm = date.getHours() + "_" + date.getMinutes() + "_" + date.getSeconds();
                        String suffix = year + "_" + month + "_" + day + "_" + hhmm;
                        System.out.println("date=" + suffix);
                        File dir = new File("/sdcard/brivavan/zmd2/capture");
                        if (!dir.exists()) {
                            dir.mkdirs();
                        }
                        ZMDMain.instance.handler.makeScreenShot("brivavan/zmd2/capture/cap_" + suffix + ".png");
                        lastReleaseTime = 0;
                    } else if (towerControlArea[17].contains(hudx, hudy) && upgradePressed) {
                        if (money > 0) {
                            boolean anyTowerUpgraded = false;
                            for (Role r = map.roleList.start; r != null; r = r.next) {
                                if (r instanceof BaseTurret) {
                                    BaseTurret bt = (BaseTurret) r;
                                    if (bt.level < 2 && bt.ready && money >= bt.bean.money[bt.level]) {
                                        money -= bt.bean.money[bt.level];
                                        bt.setLevel(bt.level + 1);
                                        bt.upgradeTower();
                                        anyTowerUpgraded = true;
                                        isUpgrade = true;
                                        // 升级音效()
                                        if (Global.enableSound) {
                                            SoundPlayer.play((isSpeedUp ? "build2" : "build1"));
                                        }
                                    }

                                    if (bt.towerId == 0 && bt.level == 2 && bt.expLevel == 3) {
                                        getAchieve(12);
                                    }
                                    if (bt.towerId == 1 && bt.level == 2 && bt.expLevel == 3) {
                                        getAchieve(13);
                                    }
                                    if (bt.towerId == 2 && bt.level == 2 && bt.expLevel == 3) {
                                        getAchieve(14);
                                    }
                                    if (bt.towerId == 3 && bt.level == 2 && bt.expLevel == 3) {
                                        getAchieve(15);
                                    }
                                    if (bt.towerId == 4 && bt.level == 2 && bt.expLevel == 3) {
                                        getAchieve(16);
                                    }
                                    if (bt.towerId == 5 && bt.level == 2 && bt.expLevel == 3) {
                                        getAchieve(17);
                                    }
                                    if (money <= 0) {
                                        break;
                                    }
                                }
                            }

                            if (Global.enableSound) {
                                if (anyTowerUpgraded) {
                                    SoundPlayer.play("upgrade1");
                                }
                            }
                        }
                        lastReleaseTime = 0;
                    }
                }
                // The hide button hides the controls and blocks their input through menuHide; the
                // show button only sets showControls, and menuHide clears when the slide-in
                // finishes.
                if (!menuHide && controlHideArea[0].contains(hudx, hudy)) {
                    menuHide = true;
                    showControls = false;
                    lastReleaseTime = 0;
                } else if (menuHide && controlHideArea[1].contains(hudx, hudy)) {
                    showControls = true;
                    lastReleaseTime = 0;
                }
            }
            // 菜单
            else if (state == MENU) {
                // Menu entries by index: 0 resume, 1 restart, 2 save, 3 tutorial, 4 leave to level
                // select, 5 sound switch, 6 music switch. Each acts only if the release is on the
                // entry that was pressed.
                if (selectedMenu == 0) {
                    if (menuArea[0].contains(hudx, hudy)) {
                        setState(NORMAL);
                        menuIn = false;
                        // An index equal to menuOffset.length is not used directly: drawMenuHUD
                        // lowers it before reading, so the slide out starts at the last entry, 22.
                        menuOffsetIndex = menuOffset.length;
                        StageApplicationAdapter.instance.setEnablePinchZoom(true);

                        playBtn();
                    }
                } else if (selectedMenu == 1) {
                    if (menuArea[1].contains(hudx, hudy)) {
                        game.cover.saveUserRMS();

                        setState(NORMAL);
                        StageApplicationAdapter.instance.setEnablePinchZoom(true);
                        // The restart order matters: setLevel resets the counters and makes a new
                        // handler, initDefaultStart and loadMap rebuild the map, and resetDatas
                        // uses that handler and resets the view.
                        setLevel(level, mode, diff);
                        initDefaultStart();
                        map.loadMap(Level.datas[level].mapName, -1, -1, false, true);
                        resetDatas();

                        playBtn();
                    }
                } else if (selectedMenu == 3) {
                    if (menuArea[3].contains(hudx, hudy)) {
                        tutorialStep = -1;
                        menuOffsetIndex = 0;
                        menuIn = false;
                        tutorialStep = 0;
                        setState(TUTORIAL);
                        playBtn();
                    }
                } else if (selectedMenu == 2) {
                    if (menuArea[2].contains(hudx, hudy)) {
                        game.cover.saveUserRMS();
                        // Saving needs external storage. Without it a toast is shown and the
                        // method returns early, which skips the flag resets at the end.
                        if (!Gdx.files.isExternalStorageAvailable()) {
                            ZMDMain.instance.handler.showToast("Need SD Card to store record.");
                            selectedMenu = -1;
                            return;
                        }
                        // The temporary record is deleted and the full level state is written to
                        // the level record, which lets the cover offer to continue.
                        deleteTemplate();
                        DataBase dataBase = new DataBase(ZMDMain.REC_PATH, Statics.levelRecName);
                        save(dataBase);
                        dataBase.storeRec();
                        game.cover.couldContinue = true;
                        StageApplicationAdapter.instance.setEnablePinchZoom(true);
                        ZMDMain.instance.handler.showToast("Game have been saved.");

                        playBtn();
                    }
                } else if (selectedMenu == 4) {
                    if (menuArea[4].contains(hudx, hudy)) {
                        game.cover.saveUserRMS();
                        deleteTemplate();
                        game.setCurrSys(game.cover, -1, true, true, false);
                        game.cover.selectLv.setAction(1, -1);
                        game.cover.setState(4, false);
                        StageApplicationAdapter.instance.setEnablePinchZoom(true);
                        playBtn();
                        ZMDMain.instance.handler.showInterstitialAd(new Callback());
                    }
                } else if (selectedMenu == 5) {
                    if (menuArea[5].contains(hudx, hudy)) {
                        if (Global.enableSound) {
                            Global.enableSound = false;
                        } else {
                            Global.enableSound = true;
                        }
                        cover.saveUserRMS();
                        playBtn();
                    }
                } else if (selectedMenu == 6) {
                    if (menuArea[6].contains(hudx, hudy)) {
                        if (Global.mainSound) {
                            Global.mainSound = false;
                            stopBGM();
                        } else {
                            Global.mainSound = true;
                            playBGM();
                        }
                        cover.saveUserRMS();
                        playBtn();
                    }
                }
            } else if (state == FINISH) {
                // The finish confirm button works only when the press also started on it.
                if (finishArea[0].contains(hudx, hudy) && finishPressed) {
                    StageApplicationAdapter.instance.setEnablePinchZoom(true);
                    game.setCurrSys(game.cover, -1, true, true, false);
                    game.cover.selectLv.setAction(1, -1);
                    game.cover.setState(4, false);
                    ZMDMain.instance.handler.showInterstitialAd(new Callback());
                }
            } else if (state == TUTORIAL) {
                if (tutorialPressed != -1) {
                    if (tutorialArea[tutorialPressed].contains(hudx, hudy)) {
                        // Back works from page 1 upward. Page 2 hides the controls and pages 1 and
                        // 3 bring them back, so each page shows the part of the HUD it explains.
                        if (tutorialPressed == 0 && tutorialStep > 0) {
                            tutorialStep--;
                            if (tutorialStep == 2) {
                                menuHide = true;
                                showControls = false;
                            } else if (tutorialStep == 1) {
                                showControls = true;
                            }
                        } else if (tutorialPressed == 1) {
                            // Next moves up to page tutorialMaxStep - 1; from the last page it
                            // marks the tutorial done, saves and returns to NORMAL.
                            if (tutorialStep < tutorialMaxStep - 1) {
                                tutorialStep++;
                                if (tutorialStep == 2) {
                                    menuHide = true;
                                    showControls = false;
                                } else if (tutorialStep == 3) {
                                    showControls = true;
                                }
                            } else {
                                Statics.finishTutorial = true;
                                game.cover.saveUserRMS();
                                setState(NORMAL);
                                StageApplicationAdapter.instance.setEnablePinchZoom(true);
                            }
                        }
                        // SKIP
                        else if (tutorialPressed == 2) {
                            Statics.finishTutorial = true;
                            game.cover.saveUserRMS();
                            setState(NORMAL);
                        }
                    }
                }
            }
            // Press state is cleared after every handled release, so a held zoom or upgrade-all
            // stops when the finger lifts.
            zoom = 0;
            upgradePressed = false;
            finishPressed = false;
            tutorialPressed = -1;
            selectedMenu = -1;

        }
    }

    private void playBtn() {
        if (Global.enableSound)
            SoundPlayer.play("btn");
    }

    /**
     * Writes the level state to the temporary record; finishGame, leaving from the menu and a full
     * save delete it.
     */
    public void saveTemplate() {
        DataBase dataBase = new DataBase(ZMDMain.REC_PATH, Statics.levelRecNameTemp);
        save(dataBase);
        dataBase.storeRec();
    }

    public void deleteTemplate() {
        DataBase dataBase = new DataBase(ZMDMain.REC_PATH, Statics.levelRecNameTemp);
        dataBase.delete();
    }

    private int      lastKeyCode;
    private int      repeat;
    private Date     date              = new Date();
    /**
     * Tower slot being placed: -1 for none, 0 to 5 for a slot, 99 for the armed strike.
     */
    private int      selectedTowerIndex = -1;
    private boolean  whosyourdaddyOpen;

    /**
     * BACK opens the menu from NORMAL and closes it from MENU. Pressing MENU and BACK one after
     * another while paused counts up repeat, and any other press of these two keys resets it.
     * Letter keys change level, speed or pause for testing.
     */
    public void keyUp(int keyCode) {

        if (keyCode == Keys.BACK) {
            if ((lastKeyCode == Keys.MENU) && isPaused) {
                repeat++;
                System.out.println("repeat=" + repeat);
            } else {
                repeat = 0;
                if (state == NORMAL) {
                    menuIn = true;
                    setState(MENU);
                    menuOffsetIndex = 0;
                    StageApplicationAdapter.instance.setEnablePinchZoom(false);
                } else if (state == MENU) {
                    setState(NORMAL);
                    menuIn = false;
                    menuOffsetIndex = menuOffset.length;
                    StageApplicationAdapter.instance.setEnablePinchZoom(true);
                }
            }
        } else if (keyCode == Keys.MENU) {
            if ((lastKeyCode == Keys.BACK) && isPaused) {
                repeat++;
                System.out.println("repeat=" + repeat);
            } else {
                repeat = 0;
            }
        } else if (keyCode == Keys.N) {
            // Development keys: N and M move one level forward or back, X/Z/V/F replace the speed
            // multipliers, B toggles pause and H toggles speed-up.
            game.cover.saveUserRMS();
            setState(NORMAL);
            // Level changes are clamped to the level table; each one runs the same rebuild steps
            // as a restart.
            level = Math.min(level + 1, Level.datas.length - 1);
            StageApplicationAdapter.instance.setEnablePinchZoom(true);
            setLevel(level, mode, diff);
            initDefaultStart();
            map.loadMap(Level.datas[level].mapName, -1, -1, false, true);
            resetDatas();
        } else if (keyCode == Keys.M) {
            game.cover.saveUserRMS();
            setState(NORMAL);
            level = Math.max(level - 1, 0);
            StageApplicationAdapter.instance.setEnablePinchZoom(true);
            setLevel(level, mode, diff);
            initDefaultStart();
            map.loadMap(Level.datas[level].mapName, -1, -1, false, true);
            resetDatas();
        } else if (keyCode == Keys.X) {
            speedUpRate = new int[] { 2, 4 };
        } else if (keyCode == Keys.Z) {
            speedUpRate = new int[] { 8, 16 };
        } else if (keyCode == Keys.V) {
            speedUpRate = new int[] { 16, 32 };
        } else if (keyCode == Keys.F) {
            speedUpRate = new int[] { 160, 320 };
        } else if (keyCode == Keys.B) {
            isPaused = !isPaused;
        } else if (keyCode == Keys.H) {
            isSpeedUp = !isSpeedUp;
        }

        lastKeyCode = keyCode;

        // After 8 alternating presses a sound plays and the flag is set; at 16 money becomes
        // 1,000,000 and the counter starts again.
        if (repeat == 8) {
            SoundPlayer.play(Sys.soundRoot + "whosyourdaddy");
            whosyourdaddyOpen = true;
        } else if (repeat == 16) {
            if (whosyourdaddyOpen) {
                repeat = 0;
                money = 1000000;
                SoundPlayer.play(Sys.soundRoot + "whosyourdaddy");
                System.out.println("秘籍开启!");
            }
        }
    }

    public void playBGM() {
        // The music starts only when music is switched on.
        if (Global.mainSound)
            MusicPlayer.play1(Sys.soundRoot + "bgm");
    }

    public void stopBGM() {
        MusicPlayer.stop(Sys.soundRoot + "bgm");
    }

    /**
     * Records the old state and sets the new one. NORMAL turns pinch zoom on and ad requests off,
     * FINISH turns zoom off and ads on at the bottom left, and MENU turns ads on at the top
     * centre. Other states leave both as they are.
     */
    public void setState(int state) {
        lastState = this.state;
        this.state = state;

        if (state == NORMAL) {
            StageApplicationAdapter.instance.setEnablePinchZoom(true);
            ZMDMain.instance.handler.setEnableAdRequest(false, ZMDHandler.TOP_CENTER);
        } else if (state == FINISH) {
            StageApplicationAdapter.instance.setEnablePinchZoom(false);
            ZMDMain.instance.handler.setEnableAdRequest(true, ZMDHandler.BOTTOM_LEFT);
        } else if (state == MENU) {
            ZMDMain.instance.handler.setEnableAdRequest(true, ZMDHandler.TOP_CENTER);
        }
    }

    /**
     * Stores the shop record and grants wave achievements. Thresholds 200, 300 and 400 give 26 to
     * 28, and reaching exactly wave 25, 50, 75 or 100 with no life lost gives 22 to 25.
     */
    public void checkWaveAward(int wave) {
        game.cover.saveShopRMS();
        if (wave >= 200) {
            getAchieve(26);
        }
        if (wave >= 300) {
            getAchieve(27);
        }
        if (wave >= 400) {
            getAchieve(28);
        }
        if (startLife == life && wave == 25) {
            getAchieve(22);
        }
        if (startLife == life && wave == 50) {
            getAchieve(23);
        }
        if (startLife == life && wave == 75) {
            getAchieve(24);
        }
        if (startLife == life && wave == 100) {
            getAchieve(25);
        }
    }

    /**
     * These add methods let bullets, explosions, smoke and sky objects join the shared lists that
     * stepBullets updates and the draw methods paint.
     */
    public static void addExplo(BaseBullet explo) {
        ZMDMapManager.explo.add(explo);
    }

    public static void addBullet(BaseBullet bullet) {
        bullets.add(bullet);
    }

    public static void addCrystals(BaseBullet bullet) {
        crystals.add(bullet);
    }

    public static void addSmoke(BaseBullet smoker) {
        ZMDMapManager.smoker.add(smoker);
    }

    public static void addOverSkyObject(BaseBullet overSkyObj) {
        ZMDMapManager.overSky.add(overSkyObj);
    }

    /**
     * Losing the last life ends the level as a loss; finishGame ignores later calls.
     */
    public void subLife(int life) {
        this.life -= life;
        if (this.life <= 0) {
            finishGame(false);
        }
    }

    /**
     * Lives at level start; compared with life for the no-loss achievements and the star rating.
     */
    public int                                startLife;

    public boolean                            win;
    /**
     * One flag per tower type built this level, sized Statics.TOWER_SUM by setLevel and set by
     * addTower.
     */
    public boolean[]                          towerTypeBuild;

    /**
     * Ends the level once, guarded by finished. It saves user data, deletes the temporary record,
     * reports the result, switches to FINISH and grants win achievements: 30 for winning on the
     * last life, 31 for losing none, 6 to 8 by the cover's difficulty and 21 for ten towers or
     * fewer.
     */
    public void finishGame(boolean win) {
        if (!finished) {
            game.cover.saveUserRMS();
            deleteTemplate();
            ZMDMain.instance.handler.notifyEvents("finish_game", win ? "win" : "lose");

            if (win) {
                ((UMGameHandler) cover.handler).finishLevel(level + "");
            } else {
                ((UMGameHandler) cover.handler).failLevel(level + "");
            }
            finished = true;
            this.win = win;
            gameFinishStep = 0;
            finish.setAction(0, 1);
            setState(FINISH);
            StageApplicationAdapter.instance.setEnablePinchZoom(false);
            if (win) {
                if (life == 1) {
                    getAchieve(30);
                }

                if (startLife == life) {
                    getAchieve(31);
                }

                if (cover.diff == 0) {
                    getAchieve(6);
                }
                if (cover.diff == 1) {
                    getAchieve(7);
                }
                if (cover.diff == 2) {
                    getAchieve(8);
                }
                if (buildTowers <= 10) {
                    getAchieve(21);
                }
            }
            if (win) {
                cover.showRate();
            }
        }
    }


    private boolean           loadFinish;
    /**
     * Step of the finish panel slide-in, reset by finishGame.
     */
    private int               gameFinishStep;

    /**
     * Slides the finish panel in over 22 frames and plays the win or fail sound when it arrives.
     * It runs the panel animation and, when action 2 ends, returns to the cover. It then draws the
     * confirm button, the result, a scrolling kill list clipped to area 1 and the totals.
     */
    private void drawFinishGameHUD(Graphics g) {
        if (gameFinishStep < menuOffset.length - 1) {
            gameFinishStep++;
            if (gameFinishStep == menuOffset.length - 1) {
                if (Global.enableSound)
                    SoundPlayer.play(Sys.soundRoot + (win ? "mission_accomplish" : "mission_fail"));
            }
        }
        finish.paint(g, Global.halfScrW, Global.halfScrH + menuOffset[gameFinishStep]);

        g.setColor2D(0x88000000);
        g.fillRect(0, 0, Global.scrWidth, Global.scrHeight);

        finish.paint(g, Global.halfScrW, Global.halfScrH + menuOffset[gameFinishStep]);

        finish.playAction();
        // Action 0 plays once and then action 1 loops; action 2 ending hands control back to the
        // cover's level selection.
        if (finish.currActionId == 0 && finish.isEnd()) {
            finish.setAction(1, -1);
        } else if (finish.currActionId == 2 && finish.isEnd()) {
            StageApplicationAdapter.instance.setEnablePinchZoom(true);
            game.cover.setState(4, false);
            game.setCurrSys(game.cover, -1, true, true, false);
        }
        finish.getCurrFrame().getReformedCollisionAreas(Global.halfScrW, Global.halfScrH);
        if (finishPressed) {
            finish.getFrame(6).paintFrame(g, finishArea[0].centerX(), finishArea[0].centerY() + menuOffset[gameFinishStep]);
            ZMDGame.drawString(g, Lan.confirm, finishArea[0].centerX(), finishArea[0].centerY() + menuOffset[gameFinishStep],
                    Graphics.HCENTER | Graphics.VCENTER, 0xff000000, 0xb2b1b1, Global.fontFree.setTrueTypeSize(24));
        } else {
            finish.getFrame(6).paintFrame(g, finishArea[0].centerX() - 2, finishArea[0].centerY() + menuOffset[gameFinishStep] - 2);
            ZMDGame.drawString(g, Lan.confirm, finishArea[0].centerX() - 2, finishArea[0].centerY() + menuOffset[gameFinishStep] - 2,
                    Graphics.HCENTER | Graphics.VCENTER, 0xff000000, 0xffffffff, Global.fontFree.setTrueTypeSize(24));
        }
        ZMDGame.drawString(g, (win ? Lan.win : Lan.lose), finishArea[2].centerX(), finishArea[2].centerY() + menuOffset[gameFinishStep],
                Graphics.HCENTER | Graphics.VCENTER, 0xff000000, 0xffffffff, Global.fontFree.setTrueTypeSize(24));

        // Clipping to area 1 and translating by -finishOffy scrolls the list. Both are undone at
        // the end so the rest of the HUD draws normally.
        g.setClipF(0, finishArea[1].y - 1, Global.scrWidth, finishArea[1].height + 2);
        g.translate(0, -finishOffy);
        int width = 80;

        int kill = 0;
        for (int i = 0; i < kills.length; i++) {
            kill += kills[i];
            icon.getFrame(13 + i).paintFrame(g, finishArea[1].x + 50, finishArea[1].y + itemHeight * (i + 1) + menuOffset[gameFinishStep]);
            ZMDGame.drawString(g, "x" + kills[i], finishArea[1].right() - width, finishArea[1].y + itemHeight * (i + 1) + menuOffset[gameFinishStep],
                    Graphics.LEFT | Graphics.BOTTOM, 0xff000000, 0xffffffff, Global.fontFree.setTrueTypeSize(16));
        }
        float offsetY = (finishArea[1].y + itemHeight * kills.length) + menuOffset[gameFinishStep];

        String split = "------------------------------------------";
        if (Sys.lan == 2 || Sys.lan == 1) {
            split = "---------------------------";
        }
        ZMDGame.drawString(g, split, finishArea[1].x, 16 + offsetY + menuOffset[gameFinishStep], Graphics.LEFT | Graphics.TOP, 0xff000000, 0xffffffff,
                Global.fontFree.setTrueTypeSize(14));

        ZMDGame.drawString(g, Lan.build, finishArea[1].x, 32 + offsetY + menuOffset[gameFinishStep], Graphics.LEFT | Graphics.TOP, 0xff000000,
                0xffffffff, Global.fontFree.setTrueTypeSize(14));
        ZMDGame.drawString(g, buildTowers + "", finishArea[1].right() - width, 32 + offsetY + menuOffset[gameFinishStep], Graphics.LEFT
                | Graphics.TOP, 0xff000000, 0xffffffff, Global.fontFree.setTrueTypeSize(14));

        ZMDGame.drawString(g, Lan.waves, finishArea[1].x, 48 + offsetY + menuOffset[gameFinishStep], Graphics.LEFT | Graphics.TOP, 0xff000000,
                0xffffffff, Global.fontFree.setTrueTypeSize(14));
        ZMDGame.drawString(g, (handler.wave + 1) + "", finishArea[1].right() - width, 48 + offsetY + menuOffset[gameFinishStep],
                Graphics.LEFT | Graphics.TOP, 0xff000000, 0xffffffff, Global.fontFree.setTrueTypeSize(14));

        ZMDGame.drawString(g, Lan.defeat, finishArea[1].x, 64 + offsetY + menuOffset[gameFinishStep], Graphics.LEFT | Graphics.TOP, 0xff000000,
                0xffffffff, Global.fontFree.setTrueTypeSize(14));
        ZMDGame.drawString(g, kill + "", finishArea[1].right() - width, 64 + offsetY + menuOffset[gameFinishStep], Graphics.LEFT | Graphics.TOP,
                0xff000000, 0xffffffff, Global.fontFree.setTrueTypeSize(14));

        ZMDGame.drawString(g, Lan.scores, finishArea[1].x, 80 + offsetY + menuOffset[gameFinishStep], Graphics.LEFT | Graphics.TOP, 0xff000000,
                0xffffffff, Global.fontFree.setTrueTypeSize(14));
        ZMDGame.drawString(g, score + "", finishArea[1].right() - width, 80 + offsetY + menuOffset[gameFinishStep], Graphics.LEFT | Graphics.TOP,
                0xff000000, 0xffffffff, Global.fontFree.setTrueTypeSize(14));

        // Stars come from difficulty and lives lost: on difficulty 2 a win gives 3 with no loss
        // and 2 otherwise, on difficulty 1 it gives 2 or 1, on difficulty 0 it gives 1, and a loss
        // gives 0.
        int star = 0;
        if (win) {
            if (diff == 2) {
                if (startLife == life) {
                    star = 3;
                } else {
                    star = 2;
                }
            } else if (diff == 1) {
                if (startLife == life) {
                    star = 2;
                } else {
                    star = 1;
                }
            } else if (diff == 0) {
                star = 1;
            }
        }

        ZMDGame.drawString(g, Lan.coinsGet, finishArea[1].x, 96 + offsetY + menuOffset[gameFinishStep], Graphics.LEFT | Graphics.TOP, 0xff000000,
                0xffffffff, Global.fontFree.setTrueTypeSize(14));
        // Coins shown are the score divided by 10000 and truncated, so 123,456 shows as 12.
        ZMDGame.drawString(g, (int) (score / 10000f) + "", finishArea[1].right() - width, 96 + offsetY + menuOffset[gameFinishStep], Graphics.LEFT
                | Graphics.TOP, 0xff000000, 0xffffffff, Global.fontFree.setTrueTypeSize(14));
        float len = Global.fontFree.stringWidth((int) (score / 10000f) + "");
        ZMDGame.drawString(g, "+" + pointReward, finishArea[1].right() - width + len, 96 + offsetY + menuOffset[gameFinishStep], Graphics.LEFT
                | Graphics.TOP, 0xff000000, 0xff00ff00, Global.fontFree.setTrueTypeSize(14));

        ZMDGame.drawString(g, Lan.stars + Lan.reward, finishArea[1].x, 112 + offsetY + menuOffset[gameFinishStep], Graphics.LEFT | Graphics.TOP,
                0xff000000, 0xffffffff, Global.fontFree.setTrueTypeSize(14));
        ZMDGame.drawString(g, star + "/3", finishArea[1].right() - width, 112 + offsetY + menuOffset[gameFinishStep], Graphics.LEFT | Graphics.TOP,
                0xff000000, 0xffffffff, Global.fontFree.setTrueTypeSize(14));
        len = Global.fontFree.stringWidth(star + "/3");
        ZMDGame.drawString(g, "[" + pointReward / 200 + " new]", finishArea[1].right() - width + len, 112 + offsetY
                + menuOffset[gameFinishStep], Graphics.LEFT | Graphics.TOP, 0xff000000, 0xff00ff00, Global.fontFree.setTrueTypeSize(14));

        g.translate(0, finishOffy);
        g.setClip(0, 0, Global.scrWidth, Global.scrHeight);
    }

    /**
     * Adds the amount scaled by moneyRate, then checks the money held against 500, 1000 and 5000
     * for achievements 18 to 20.
     */
    public void addMoney(int money) {
        this.money += money * moneyRate;
        if (this.money >= 500) {
            getAchieve(18);
        }
        if (this.money >= 1000) {
            getAchieve(19);
        }
        if (this.money >= 5000) {
            getAchieve(20);
        }
    }

    /**
     * Scales the kill score by scoreRate and adds it to the level score, the overall score and the
     * cover's points (score * 0.0001). It counts the kill for the enemy type and grants kill
     * achievements 29 for the first kill and 9, 10 and 11 at 1000, 10,000 and 100,000.
     */
    public void addScore(int enemyId, int score) {
        score = (int) (score * scoreRate);

        game.cover.point.addValue(score * 0.0001f);
        game.cover.allScore += score;
        this.score += score;
        // enemyId indexes kills, which setLevel sizes by Enemys.datas.length.
        kills[enemyId]++;

        game.cover.allKilled++;
        if (game.cover.allKilled >= 1) {
            getAchieve(29);
        }
        if (game.cover.allKilled >= 1000) {
            getAchieve(9);
        }
        if (game.cover.allKilled >= 10000) {
            getAchieve(10);
        }
        if (game.cover.allKilled >= 100000) {
            getAchieve(11);
        }
    }

    /**
     * On the first unlock of an id it adds the achievement's points, marks it and starts the medal
     * popup. Pinch zoom is set to on only in NORMAL with nothing being placed, or in LASER. The
     * user record is saved even when the id was already unlocked.
     */
    public void getAchieve(int id) {
        if (!cover.achieveUnlock[id]) {
            cover.point.addValue(ZMDCover.achievePoints[id]);
            cover.achieveUnlock[id] = true;
            medalId = id;

            medalOffsetIndex = 0;
            medalState = MEDAL_IN;
            StageApplicationAdapter.instance.setEnablePinchZoom((state == NORMAL && selectedTowerIndex == -1) || state == LASER);
        }
        cover.saveUserRMS();
    }

    /**
     * Maps a tower id to its turret class; only FlameTurret receives demoMode. An id outside 0 to
     * 5 returns null.
     */
    private BaseTurret getTower(int index, boolean demoMode) {
        BaseTurret turret = null;
        switch (index) {
        case 0:
            turret = new MachineGunTurret(index, entity, map);
            break;
        case 1:
            turret = new MissileTurret(index, entity, map);
            break;
        case 2:
            turret = new FlameTurret(index, entity, map, demoMode);
            break;
        case 3: // Laser
            turret = new BigLaserTurret(index, entity, map);
            break;
        case 4:
            turret = new EMPTurret(index, entity, map);
            break;
        case 5:
            turret = new CannonTurret(index, entity, map);
            break;
        }

        return turret;

    }

    /**
     * Writes the level in a fixed order that load reads back in the same order: level, mode,
     * difficulty, state, life, money, score, kills, stopwatch charge, camera and zoom, towers,
     * live enemies, crystals, handler data, then achievement fields. Any change here must be made
     * in load as well.
     */
    public void save(DataBase dataBase) {
        dataBase.putShort(level);
        dataBase.putShort(mode);
        dataBase.putShort(diff);
        // State 3 is written as NORMAL. load forces NORMAL at the end in any case.
        dataBase.putShort(state == 3 ? NORMAL : state);
        dataBase.putShort(life);
        dataBase.putInt((int) money);
        dataBase.putInt(score);

        // kills[]
        dataBase.putInt(kills.length);
        for (int i = 0; i < kills.length; i++) {
            dataBase.putInt(kills[i]);
        }

        dataBase.putInt(stopWatchCharge);

        // camera pos
        dataBase.putFloat(StageApplicationAdapter.instance.getCameraPos().x);
        dataBase.putFloat(StageApplicationAdapter.instance.getCameraPos().y);
        dataBase.putFloat(StageApplicationAdapter.instance.targetPinchZoom);

        // all roles in map
        // Towers
        int roleSum = 0;
        Role r = null;
        for (r = map.roleList.start; r != null; r = r.next) {
            if (r instanceof BaseTurret) {
                roleSum++;
            }
        }
        dataBase.putShort(roleSum);
        for (r = map.roleList.start; r != null; r = r.next) {
            if (r instanceof BaseTurret) {
                BaseTurret tower = (BaseTurret) r;
                tower.save(dataBase);
            }
        }

        // Enemies
        roleSum = 0;
        for (r = map.roleList.start; r != null; r = r.next) {
            if (r instanceof BaseEnemy) {
                if (!((BaseEnemy) r).die) {
                    roleSum++;
                }
            }
        }
        dataBase.putShort(roleSum);
        for (r = map.roleList.start; r != null; r = r.next) {
            if (r instanceof BaseEnemy) {
                if (!((BaseEnemy) r).die) {
                    BaseEnemy enemy = (BaseEnemy) r;
                    enemy.save(dataBase);
                }
            }
        }

        // crystals
        dataBase.putInt(crystals.size());
        for (int i = 0; i < crystals.size(); i++) {
            // Every entry in crystals is cast to Crystal2 here.
            Crystal2 crystal = (Crystal2) crystals.get(i);
            crystal.save(dataBase);
        }
        handler.save(dataBase);

        // achieve

        dataBase.putInt(startLife);

        for (int i = 0; i < 6; i++) {
            dataBase.putBool(towerTypeBuild[i]);
        }
        dataBase.putBool(isUpgrade);
        dataBase.putBool(isSell);

        dataBase.putInt(buildTowers);

        for (int i = 0; i < towerTypeBuild.length; i++) {
            dataBase.putBool(towerTypeBuild[i]);
        }
    }

    /**
     * Writes the mode followed by the six slot tower ids.
     */
    public void saveTowerIds(DataBase dataBase) {
        dataBase.putInt(mode);
        for (int i = 0; i < towerIds.length; i++) {
            dataBase.putInt(towerIds[i]);
        }
    }

    /**
     * Reads the record written by save. setLevel and loadMap rebuild a fresh level first, and the
     * saved fields are then read over the defaults. Towers are restored without charging money,
     * enemies are added to the role list directly, and crystals are rebuilt by Crystal2.load.
     */
    public void load(DataInputStream din) throws IOException {
        level = din.readShort();
        mode = din.readShort();
        diff = din.readShort();
        setLevel(level, mode, diff);
        map.loadMap(Level.datas[level].mapName, -1, -1, false, true);

        state = din.readShort();
        life = din.readShort();
        ZMDMap.crystalSum = life;
        money = din.readInt();
        score = din.readInt();

        int length = din.readInt();
        kills = new int[length];
        for (int i = 0; i < kills.length; i++) {
            kills[i] = din.readInt();
        }
        stopWatchCharge = din.readInt();

        float camX = din.readFloat();
        float camY = din.readFloat();
        StageApplicationAdapter.instance.setCameraPos(camX, camY);
        StageApplicationAdapter.instance.targetPinchZoom = din.readFloat();

        // Towers
        int roleSum = din.readShort();
        for (int i = 0; i < roleSum; i++) {
            // Each tower record starts with a short tower id that chooses the turret class, and
            // the turret reads the rest itself.
            int id = din.readShort();
            BaseTurret tower = getTower(id, false);
            tower.load(din);
            addTower(tower, tower.xTile, tower.yTile, false, false);
        }
        // Enemies
        roleSum = din.readShort();
        for (int i = 0; i < roleSum; i++) {
            BaseEnemy enemy = new BaseEnemy(entity, map);
            enemy.load(din);
            map.roleList.add(enemy);
        }
        int size = din.readInt();
        for (int i = 0; i < size; i++) {
            Crystal2.load(din);
        }

        handler.load(din);

        // achieve
        try {
            startLife = din.readInt();

            for (int i = 0; i < 6; i++) {
                towerTypeBuild[i] = din.readBoolean();
            }
            isUpgrade = din.readBoolean();
            isSell = din.readBoolean();
            buildTowers = din.readInt();

            for (int i = 0; i < towerTypeBuild.length; i++) {
                towerTypeBuild[i] = din.readBoolean();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Whatever state was stored, play resumes in NORMAL, and one logic step runs right away.
        state = NORMAL;

        logic();
    }

    /**
     * Adds the particle system only if no equal entry is in the list yet, so adding the same
     * system twice leaves one entry.
     */
    public static void addParticle(CatParticleSystem particle) {
        boolean contains = false;
        for (int i = 0; i < particles.size(); i++) {
            if (particles.get(i).equals(particle)) {
                contains = true;
                break;
            }
        }
        if (!contains) {
            particles.add(particle);
        }

    }

    /**
     * Removes only the first equal entry; particles are dropped from the list only here and in
     * setLevel and clear.
     */
    public static void removeParticle(CatParticleSystem particle) {
        for (int i = 0; i < particles.size(); i++) {
            if (particles.get(i).equals(particle)) {
                particles.remove(i);
                break;
            }
        }
    }
}
