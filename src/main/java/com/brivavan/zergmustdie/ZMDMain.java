/*
 * Hosts the game inside the StageApplicationAdapter lifecycle. The constructor stores the platform
 * handlers, runs handler.init and publishes the instance that ZMDGame's constructor reads later.
 * initGameSettings fixes key capture and an 800 by 480 logical resolution. create sets up the
 * music and sound tables and builds ZMDGame last. Each frame, render runs game logic before
 * drawing, and touch and key callbacks go to the game or its current subsystem.
 */
package com.brivavan.zergmustdie;

import com.badlogic.gdx.Gdx;
import com.brivavan.android.StageApplicationAdapter;
import com.brivavan.android.resource.MusicPlayer;
import com.brivavan.android.resource.SoundPlayer;
import com.brivavan.engine.Global;
import com.brivavan.engine.Sys;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.promotion.IPromoSystemDeviceHandler;

public class ZMDMain extends StageApplicationAdapter {
	public final static String REC_PATH = "brivavan/zmd2/";
	public static ZMDMain instance;
	public ZMDGame game;
	public ZMDHandler handler;
	public IPromoSystemDeviceHandler promoHandler;
	
	public ZMDMain(ZMDHandler handler,IPromoSystemDeviceHandler promoHandler) {
		this.handler = handler;
		this.promoHandler = promoHandler;
		
		// init runs before instance is set, so it must not read ZMDMain.instance; the adapter's
		// version only sets up language and fonts.
		handler.init();
		instance = this;
	}
	
	@Override
	public void initGameSettings() {
		// Catching the back and menu keys keeps the platform from acting on them itself.
		Gdx.input.setCatchBackKey(true);
		Gdx.input.setCatchMenuKey(true);

		Global.setScreenResolution(800, 480);
		Global.setHUDResolution(800, 480);
		setFps(30);
		Global.setFrameDuration(50);
		setEnablePinchZoom(true);
	}

	@Override
	public void create() {
		super.create();
		String suffix = ".ogg";
		// Records the real display size alongside the 800 by 480 logical size set in
		// initGameSettings.
		Global.setDevSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		String[] musName = {
			    Sys.soundRoot + "main" + suffix,
			    Sys.soundRoot + "bgm" + suffix,
			    Sys.soundRoot + "fire" + suffix,
			};
	    MusicPlayer.init(musName, new boolean[] { true, true,true});
	    MusicPlayer.setVolume(1,0.7f);
		// setSndLength below pairs these 47 names with 47 lengths by index. A new sound needs its
		// length inserted at the same position, or every later entry shifts.
		String[] sndName = {
				Sys.soundRoot + "big_laser0" + suffix,
				Sys.soundRoot + "big_laser1" + suffix,
				Sys.soundRoot + "btn" + suffix,
				Sys.soundRoot + "build1" + suffix,
				Sys.soundRoot + "build2" + suffix,
				Sys.soundRoot + "build3" + suffix,
				Sys.soundRoot + "cannon_explo0" + suffix,
				Sys.soundRoot + "cannon0" + suffix,
				Sys.soundRoot + "cannon1" + suffix,
				Sys.soundRoot + "cannon2" + suffix,
				Sys.soundRoot + "e00_die" + suffix,
				Sys.soundRoot + "e00" + suffix,
				Sys.soundRoot + "e01_die" + suffix,
				Sys.soundRoot + "e01" + suffix,
				Sys.soundRoot + "e02_die" + suffix,
				Sys.soundRoot + "e02" + suffix,
				Sys.soundRoot + "e03_die" + suffix,
				Sys.soundRoot + "e03" + suffix,
				Sys.soundRoot + "e04_die" + suffix,
				Sys.soundRoot + "e04" + suffix,
				Sys.soundRoot + "e05_die" + suffix,
				Sys.soundRoot + "e05" + suffix,
				Sys.soundRoot + "e06_die" + suffix,
				Sys.soundRoot + "e06" + suffix,
				Sys.soundRoot + "e07_die" + suffix,
				Sys.soundRoot + "e07" + suffix,
				Sys.soundRoot + "e08_die" + suffix,
				Sys.soundRoot + "e08" + suffix,
				Sys.soundRoot + "e09_die" + suffix,
				Sys.soundRoot + "e09" + suffix,
				Sys.soundRoot + "explo0" + suffix,
				Sys.soundRoot + "laser0" + suffix,
				Sys.soundRoot + "laser1" + suffix,
				Sys.soundRoot + "laser2" + suffix,
				Sys.soundRoot + "mgun0" + suffix,
				Sys.soundRoot + "mgun1" + suffix,
				Sys.soundRoot + "mgun2" + suffix,
				Sys.soundRoot + "missile0" + suffix,
				Sys.soundRoot + "missile1" + suffix,
				Sys.soundRoot + "missile2" + suffix,
				Sys.soundRoot + "mission_accomplish" + suffix,
				Sys.soundRoot + "mission_fail" + suffix,
				Sys.soundRoot + "pass" + suffix,
				Sys.soundRoot + "ricochet_0" + suffix,
				Sys.soundRoot + "ricochet_1" + suffix,
				Sys.soundRoot + "ricochet_2" + suffix,
				Sys.soundRoot + "whosyourdaddy" + suffix,
		};
		SoundPlayer.init(sndName);
		SoundPlayer.setSndLength(new long[] { 4504, 4156, 650, 6384, 2716,
				1021, 1021, 1834, 3186, 3111, 1440, 1648, 1118, 1648, 2015,
				1996, 1989, 1578, 1954, 3715, 1466, 998, 2619, 2089, 1284,2089,
				2590, 2739, 2270, 2020, 2241, 1416,2043, 1996, 348, 603, 650, 952,
				1114, 1811, 1973, 1857, 3784, 835,
				1184, 1369, 1000

		});
		SoundPlayer.setMaxSndSum(8);
		// Both loops run over minDivide's length, so each slot gets 350 and a multi-sum of 2. That
		// range follows minDivide, not the sound list.
		for (int i = 0; i < SoundPlayer.minDivide.length; i++) {
			SoundPlayer.minDivide[i] = 350;
		}

		for (int i = 0; i < SoundPlayer.minDivide.length; i++) {
			SoundPlayer.setMultiSum(i, 2);
		}

		// Built last, after the audio setup and after ZMDMain.instance is set, because its
		// constructor reads instance.promoHandler.
		game = new ZMDGame();
	}


	@Override
	public void render(Graphics g) {
		// Logic runs before drawing, so each frame shows the state that was just updated. begin,
		// blending and end bracket every draw call.
		game.logic();
		g.begin();
		g.enableBlending();
		game.render(g);
		g.end();
	}



	@Override
	public void renderHUD(Graphics g) {
		g.begin();
		g.enableBlending();
		game.renderHUD(g);
		g.end();
	}

	@Override
	public void resume() {
		
	}

	@Override
	public void pause() {
		
	}

	@Override
	public boolean pTouchDown(float x, float y, int pointer) {
		game.pointerPressed(x, y, pointer);
		// Each touch is forwarded, and all three touch callbacks return false.
		return false;
	}

	@Override
	public boolean pTouchDragged(float x, float y, int pointer) {
		game.pointerDragged(x, y, pointer);
		return false;
	}

	@Override
	public boolean pTouchUp(float x, float y, int pointer) {
		game.pointerReleased(x, y, pointer);
		return false;
	}

	@Override
	public void pHUDTouchDown(float x, float y, int pointer) {
		game.HUDPointerPressed(x, y, pointer);
	}

	@Override
	public void pHUDTouchDragged(float x, float y, int pointer) {
		game.HUDPointerDragged(x, y, pointer);
	}

	@Override
	public void pHUDTouchUp(float x, float y, int pointer) {
		game.HUDPointerReleased(x, y, pointer);
	}

	@Override
	public void pKeyTyped(char character) {
		// The current subsystem gets the key before the base class does.
		game.currSubSys.keyTyped(character);
		super.pKeyTyped(character);
		// 'w' lowers the target zoom by 0.1, clamped to minPinchZoom: from 0.5 with a minimum of
		// 0.45, the result 0.4 is raised to 0.45. 's' raises it by 0.1 with no upper limit here.
		if (character == 'w') {
			StageApplicationAdapter.instance.targetPinchZoom -= 0.1f;
			if (StageApplicationAdapter.instance.targetPinchZoom < StageApplicationAdapter.instance.minPinchZoom) {
				StageApplicationAdapter.instance.targetPinchZoom = StageApplicationAdapter.instance.minPinchZoom;
			}
		}
		if (character == 's') {
			StageApplicationAdapter.instance.targetPinchZoom += 0.1f;
		}
	}

	@Override
	public void pKeyDown(int keycode) {
		game.currSubSys.keyDown(keycode);
	}

	@Override
	public void pKeyUp(int keycode) {
		game.currSubSys.keyUp(keycode);
	}



	protected int lastTouchX;

	protected int lastTouchY;

}
