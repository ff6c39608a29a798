/*
 * Hosts the game in libGDX's lifecycle: create() runs initGameSettings and installs an input
 * processor whose touch callbacks go through press, drag and release, which turn device pixels
 * into HUD and world coordinates in Global before calling the p* hooks. Each render() waits out
 * the frame period, moves pinchZoom one step toward targetPinchZoom, clamps the camera to its
 * bounds, then draws the world with the scrolling camera and the HUD with a fixed one. Zoom,
 * camera position and the two-pointer arrays are shared between the input callbacks and render.
 * setCameraBounds reads Global's screen size, so it must follow setScreenResolution.
 */
package com.brivavan.android;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.brivavan.android.resource.MusicPlayer;
import com.brivavan.android.resource.SoundPlayer;
import com.brivavan.engine.Global;
import com.brivavan.j2me.lcdui.Graphics;

/**
 * Runs a game on libGDX: the world through a scrolling, pinch-zoomed camera (y down), the HUD in
 * Global's HUD resolution, and touches and keys turned into the p* hooks. GL objects are made at
 * the first render, so create() and the game's logic need no GL.
 */
public abstract class StageApplicationAdapter implements ApplicationListener {
	/**
	 * Set by the constructor to the most recently built adapter.
	 */
	public static StageApplicationAdapter instance;
	/** The world camera: position is the view centre, zoom = 1 / pinch zoom. */
	public OrthographicCamera camera;
	/**
	 * The zoom that pinches and game code ask for; render moves pinchZoom toward it and, while
	 * pinch zoom is on, clamps it to minPinchZoom..maxPinchZoom.
	 */
	public float targetPinchZoom = 1;
	public float minPinchZoom = 1;
	public float maxPinchZoom = 1;
	/** The zoom change per frame while the shown zoom moves toward targetPinchZoom. */
	public float pinchZoomStep = 0.05f;
	/** The zoom shown now. */
	public float pinchZoom = 1;

	/**
	 * When false, two-finger drags do not zoom, one-finger drags do not pan and targetPinchZoom is
	 * not clamped.
	 */
	private boolean enablePinchZoom;
	/**
	 * World rectangle the camera stays in; a width or height of zero or less, as at start, turns
	 * keepInBounds off.
	 */
	private float boundX, boundY, boundW, boundH;
	/**
	 * Nanoseconds per frame from setFps; 0 means render never waits.
	 */
	private long frameNanos;
	private long lastFrame;
	/**
	 * Made at the first render, when GL exists; null until then.
	 */
	private Graphics g;
	private OrthographicCamera hudCamera;
	/** Screen positions of the first two pointers, for panning and pinching. */
	private boolean[] down = new boolean[2];
	private float[] lastX = new float[2];
	private float[] lastY = new float[2];
	/**
	 * Pointer distance and target zoom at the last press: the reference a pinch scales from.
	 */
	private float pinchDist;
	private float pinchStartZoom;

	public StageApplicationAdapter() {
		instance = this;
		camera = new OrthographicCamera();
		// Pointing up along -y and looking along +z makes world y grow downward, as the Graphics
		// drawing expects.
		camera.up.set(0, -1, 0);
		camera.direction.set(0, 0, 1);
	}

	/** Sets resolutions, fps and pinch zoom; called first in create(). */
	public abstract void initGameSettings();

	public abstract void render(Graphics g);

	public abstract void renderHUD(Graphics g);

	/**
	 * World touches; pTouchDragged returns true when it used the drag, which then does not pan the
	 * camera.
	 */
	public abstract boolean pTouchDown(float x, float y, int pointer);

	public abstract boolean pTouchDragged(float x, float y, int pointer);

	public abstract boolean pTouchUp(float x, float y, int pointer);

	public abstract void pHUDTouchDown(float x, float y, int pointer);

	public abstract void pHUDTouchDragged(float x, float y, int pointer);

	public abstract void pHUDTouchUp(float x, float y, int pointer);

	public void pKeyTyped(char character) {
		// nothing by default
	}

	public abstract void pKeyDown(int keycode);

	public abstract void pKeyUp(int keycode);

	@Override
	public void create() {
		initGameSettings();
		// Centring on half the logical screen puts world (0, 0) at the top-left at zoom 1; the
		// screen size must already be set by initGameSettings.
		camera.position.set(Global.halfScrW, Global.halfScrH, 0);
		// Every handler returns true, so each event is marked handled.
		Gdx.input.setInputProcessor(new InputAdapter() {
			@Override
			public boolean touchDown(int x, int y, int pointer, int button) {
				press(x, y, pointer);
				return true;
			}

			@Override
			public boolean touchDragged(int x, int y, int pointer) {
				drag(x, y, pointer);
				return true;
			}

			@Override
			public boolean touchUp(int x, int y, int pointer, int button) {
				release(x, y, pointer);
				return true;
			}

			@Override
			public boolean keyTyped(char character) {
				pKeyTyped(character);
				return true;
			}

			@Override
			public boolean keyDown(int keycode) {
				pKeyDown(back(keycode));
				return true;
			}

			@Override
			public boolean keyUp(int keycode) {
				pKeyUp(back(keycode));
				return true;
			}
		});
	}

	/** A desktop has no back key: Escape stands for it. */
	private static int back(int keycode) {
		return keycode == Keys.ESCAPE ? Keys.BACK : keycode;
	}

	@Override
	public void resize(int width, int height) {
		// Only the device size changes; the logical world and HUD sizes stay, and locate rescales
		// touches from device pixels.
		Global.setDevSize(width, height);
	}

	@Override
	public void render() {
		if (frameNanos > 0) {
			// Waits out the rest of the period since the last frame began: at setFps(20)
			// frameNanos is 50,000,000, so a frame arriving 30 ms after the last sleeps about 20
			// ms, split into whole milliseconds and leftover nanoseconds.
			long wait = lastFrame + frameNanos - System.nanoTime();
			if (wait > 0) {
				try {
					Thread.sleep(wait / 1000000, (int) (wait % 1000000));
				} catch (InterruptedException e) {
					// an interrupt only shortens the wait
				}
			}
		}
		// Taken after the sleep, so the next wait counts from this frame's start.
		lastFrame = System.nanoTime();

		if (enablePinchZoom)
			targetPinchZoom = MathUtils.clamp(targetPinchZoom, minPinchZoom, maxPinchZoom);
		float d = targetPinchZoom - pinchZoom;
		// Moves by at most pinchZoomStep per frame: from 1 toward 1.12 with step 0.05 the shown
		// zoom goes 1.05, 1.10, then 1.12.
		pinchZoom += Math.abs(d) <= pinchZoomStep ? d : Math.signum(d) * pinchZoomStep;
		// The allowed camera range depends on zoom, so bounds are applied again after each zoom
		// change.
		keepInBounds();

		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		// Graphics and the HUD camera need GL, so they are made here rather than in create(); the
		// HUD size is read only this once, so later setHUDResolution calls leave the HUD camera as
		// it is.
		if (g == null) {
			g = new Graphics();
			hudCamera = new OrthographicCamera();
			// true puts y down, with the HUD origin at the top-left.
			hudCamera.setToOrtho(true, Global.HUDWidth, Global.HUDHeight);
		}
		camera.viewportWidth = Global.scrWidth;
		camera.viewportHeight = Global.scrHeight;
		// At pinchZoom 2 an 800x480 logical screen shows 400x240 world units.
		camera.zoom = 1 / pinchZoom;
		camera.update();
		g.setProjectionMatrix(camera.combined);
		render(g);
		// The HUD is drawn after the world, so it lies on top.
		g.setProjectionMatrix(hudCamera.combined);
		renderHUD(g);
	}

	@Override
	public void dispose() {
		SoundPlayer.dispose();
		MusicPlayer.dispose();
	}

	public void setFps(int fps) {
		// fps must be above zero; 30 gives 33,333,333 ns per frame.
		frameNanos = 1000000000L / fps;
	}

	public void setEnablePinchZoom(boolean enable) {
		enablePinchZoom = enable;
	}

	public void setPinchZoomSettings(float min, float max, float step) {
		minPinchZoom = min;
		maxPinchZoom = max;
		pinchZoomStep = step;
	}

	/** The camera stays inside this world rectangle; minPinchZoom becomes the zoom that fills the screen with it. */
	public void setCameraBounds(float x, float y, float w, float h) {
		boundX = x;
		boundY = y;
		boundW = w;
		boundH = h;
		// The smallest zoom at which the visible area, scrWidth / zoom by scrHeight / zoom, fits
		// inside the bounds on both axes: an 800x480 screen over a 1600x600 world gives max(0.5,
		// 0.8) = 0.8; it overwrites a minimum from setPinchZoomSettings, so the order of the two
		// calls matters.
		minPinchZoom = Math.max(Global.scrWidth / w, Global.scrHeight / h);
	}

	public void setCameraPos(float x, float y) {
		camera.position.set(x, y, 0);
	}

	public Vector2 getCameraPos() {
		return new Vector2(camera.position.x, camera.position.y);
	}

	/** The HUD point where the world point (x, y) is shown. */
	public Vector2 convertPt2HUD(float x, float y) {
		// Inverts locate: offset from the camera centre, times zoom, as a fraction of the screen,
		// shifted by a half and scaled to HUD size; with the camera at (400, 240), zoom 1 and
		// 800x480 world and HUD, world (600, 240) gives HUD (600, 240).
		return new Vector2(((x - camera.position.x) * pinchZoom / Global.scrWidth + 0.5f) * Global.HUDWidth,
				((y - camera.position.y) * pinchZoom / Global.scrHeight + 0.5f) * Global.HUDHeight);
	}

	private void keepInBounds() {
		if (boundW <= 0 || boundH <= 0)
			return;
		// Half the visible extent in world units; bounds narrower than the view centre the camera
		// on them, otherwise the centre is clamped so the view never goes past an edge.
		float hw = Global.halfScrW / pinchZoom;
		float hh = Global.halfScrH / pinchZoom;
		camera.position.x = boundW < hw * 2 ? boundX + boundW / 2 : MathUtils.clamp(camera.position.x, boundX + hw, boundX + boundW - hw);
		camera.position.y = boundH < hh * 2 ? boundY + boundH / 2 : MathUtils.clamp(camera.position.y, boundY + hh, boundY + boundH - hh);
	}

	/** Sets Global's HUD and world touch positions from the screen point (sx, sy). */
	private void locate(int sx, int sy) {
		// The HUD point is a plain rescale of device pixels; the world point is the camera centre
		// plus the touch's fraction from screen centre divided by zoom: device (0, 0) on an
		// 800x480 device, camera at (400, 240), zoom 2 gives world (200, 120).
		Global.HUDcurrX = (float) sx * Global.HUDWidth / Global.devWidth;
		Global.HUDcurrY = (float) sy * Global.HUDHeight / Global.devHeight;
		Global.currX = camera.position.x + ((float) sx / Global.devWidth - 0.5f) * Global.scrWidth / pinchZoom;
		Global.currY = camera.position.y + ((float) sy / Global.devHeight - 0.5f) * Global.scrHeight / pinchZoom;
	}

	private float pointerDist() {
		float dx = lastX[1] - lastX[0];
		float dy = lastY[1] - lastY[0];
		return (float) Math.sqrt(dx * dx + dy * dy);
	}

	private void press(int sx, int sy, int pointer) {
		// Only the first two pointers are tracked; each press resets the pinch reference, so a
		// second finger starts scaling from the current target zoom.
		if (pointer < 2) {
			down[pointer] = true;
			lastX[pointer] = sx;
			lastY[pointer] = sy;
			pinchDist = pointerDist();
			pinchStartZoom = targetPinchZoom;
		}
		locate(sx, sy);
		Global.HUDpressX = Global.HUDcurrX;
		Global.HUDpressY = Global.HUDcurrY;
		pHUDTouchDown(Global.HUDcurrX, Global.HUDcurrY, pointer);
		pTouchDown(Global.currX, Global.currY, pointer);
	}

	private void drag(int sx, int sy, int pointer) {
		float dx = 0;
		float dy = 0;
		if (pointer < 2) {
			// dx and dy stay 0 for pointers 2 and up, so those never pan.
			dx = sx - lastX[pointer];
			dy = sy - lastY[pointer];
			lastX[pointer] = sx;
			lastY[pointer] = sy;
		}
		// Two fingers pinch while pinch zoom is on: the zoom follows their distance.
		if (down[0] && down[1] && enablePinchZoom) {
			if (pinchDist > 0)
				targetPinchZoom = pinchStartZoom * pointerDist() / pinchDist;
			return;
		}
		locate(sx, sy);
		pHUDTouchDragged(Global.HUDcurrX, Global.HUDcurrY, pointer);
		boolean used = pTouchDragged(Global.currX, Global.currY, pointer);
		// One finger pans the map while pinch zoom is on.
		if (!used && enablePinchZoom && pointer == 0 && !down[1]) {
			// The drag in device pixels becomes world units and is subtracted, so the world moves
			// with the finger.
			camera.position.x -= dx / Global.devWidth * Global.scrWidth / pinchZoom;
			camera.position.y -= dy / Global.devHeight * Global.scrHeight / pinchZoom;
			keepInBounds();
		}
	}

	private void release(int sx, int sy, int pointer) {
		// Clearing down ends a pinch; after that only pointer 0 may pan.
		if (pointer < 2)
			down[pointer] = false;
		locate(sx, sy);
		pHUDTouchUp(Global.HUDcurrX, Global.HUDcurrY, pointer);
		pTouchUp(Global.currX, Global.currY, pointer);
	}
}
