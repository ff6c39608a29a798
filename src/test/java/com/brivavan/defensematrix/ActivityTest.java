/*
 * Tests ZMDActivity under Robolectric. start builds the activity through its full setup; game also
 * creates the game and runs its first logic step on the test thread. step runs a fixed number of
 * main-looper tasks, since the activity posts its UI work there. The static flags reset before
 * each test keep one test's purchases and ads from reaching the next.
 */
package com.brivavan.defensematrix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Environment;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.GLCommon;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.brivavan.billing.google.GooglePlayBilling;
import com.brivavan.billing.google.IabHelper;
import com.brivavan.engine.Global;
import com.brivavan.engine.storage.DataBase;
import com.brivavan.promotion.ui.PromotionSystem;
import com.brivavan.util.Callback;
import com.brivavan.zergmustdie.lan.CN_ZH;
import com.brivavan.zergmustdie.lan.EN;
import com.brivavan.zergmustdie.lan.Lan;
import com.brivavan.zergmustdie.Statics;
import com.brivavan.zergmustdie.ZMDCover;
import com.brivavan.zergmustdie.ZMDGame;
import com.brivavan.zergmustdie.ZMDMain;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.tapjoy.TapjoyConnect;

import java.io.File;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** ZMDActivity hosted by Robolectric as Android would host it, and the services it gives the game. */
@RunWith(RobolectricTestRunner.class)
public class ActivityTest {
	ActivityController<ZMDActivity> c;
	ZMDActivity a;

	@BeforeClass
	public static void noNatives() {
		// Must be set before the activity brings up libGDX.
		GdxNativesLoader.disableNativesLoading = true;
	}

	/**
	 * The test hooks and the purchase path are static and outlive a test. Music and sounds stay off:
	 * opening an asset's descriptor needs java.io opened to Robolectric (--add-opens) on Java 17.
	 */
	@Before
	public void resetHooks() {
		// A chained assignment: all four flags become false.
		InterstitialAd.fill = IabHelper.testPaid = Statics.adRemoved = GooglePlayBilling.IAP_OK = false;
		Global.mainSound = Global.enableSound = false;
		PromotionSystem.setReward(0);
	}

	void start() {
		// setup() takes the activity through create, start and resume.
		c = Robolectric.buildActivity(ZMDActivity.class).setup();
		a = c.get();
	}

	/** Starts the app and builds the game as the GL thread would once its surface exists. */
	ZMDCover game() {
		start();
		// Done on the test thread in place of the GL thread.
		ZMDMain.instance.create();
		ZMDMain.instance.game.logic();
		ZMDMain.instance.game.showLoading = false; // as drawLoading ends the loading screen
		step();
		return ZMDCover.instance;
	}

	/** Runs the main looper a bounded number of tasks (the splash spinner never ends). */
	static void step() {
		// The spinner keeps posting tasks, so the looper is never empty; 40 tasks is a fixed
		// bound.
		for (int i = 0; i < 40; i++)
			shadowOf(Looper.getMainLooper()).runOneTask();
	}

	AdView banner() {
		// The banner is a sibling of gameView in the same parent; null when there is none.
		ViewGroup root = (ViewGroup) a.findViewById(R.id.gameView).getParent();
		for (int i = 0; i < root.getChildCount(); i++)
			if (root.getChildAt(i) instanceof AdView)
				return (AdView) root.getChildAt(i);
		return null;
	}

	static int saved() throws Exception {
		// The first float in the shop record, truncated to an int, is the saved points.
		return (int) DataBase.read(ZMDMain.REC_PATH, "zmd_shop").readFloat();
	}

	static String lastLog(String tag) {
		List<ShadowLog.LogItem> l = ShadowLog.getLogsForTag(tag);
		// Throws when the tag has no log entries at all.
		return l.get(l.size() - 1).msg;
	}

	static String log(String tag) {
		String s = "";
		// Each message ends with a newline, so a test can match "event x\n" as a whole line.
		for (ShadowLog.LogItem l : ShadowLog.getLogsForTag(tag))
			s += l.msg + "\n";
		return s;
	}

	static void tap(float x, float y) {
		// Down and up at one point with pointer 0 make a single tap.
		ZMDMain.instance.pHUDTouchDown(x, y, 0);
		ZMDMain.instance.pHUDTouchUp(x, y, 0);
	}

	@Test
	public void startShowsTheSplashUntilTheGameHidesIt() {
		start();
		ViewGroup game = (ViewGroup) a.findViewById(R.id.gameView);
		assertTrue(game.getChildAt(0) instanceof GLSurfaceView);
		assertSame(ZMDMain.instance, a.getApplicationListener());
		assertNotNull(banner());
		View logo = a.findViewById(R.id.logo);
		assertTrue(logo.getAnimation() instanceof RotateAnimation);
		assertTrue(GooglePlayBilling.IAP_OK);
		assertSame(a, GooglePlayBilling.activity);
		int[] splash = { R.id.logo, R.id.bg, R.id.loading };
		for (int id : splash)
			assertEquals(View.VISIBLE, a.findViewById(id).getVisibility());
		// Checked before create, so the language is already chosen when the activity starts.
		assertSame(EN.mainMenuStrs, Lan.mainMenuStrs); // the default locale is English
		ZMDMain.instance.create();
		ZMDMain.instance.game.logic();
		assertSame(ZMDGame.instance.cover, ZMDGame.instance.currSubSys);
		// The splash is hidden by posted tasks, so they have to run before the views read as GONE.
		step();
		for (int id : splash)
			assertEquals(View.GONE, a.findViewById(id).getVisibility());
	}

	@Test
	@Config(qualifiers = "zh-rCN")
	public void aChineseLocalePicksChinese() {
		start();
		assertSame(CN_ZH.mainMenuStrs, Lan.mainMenuStrs);
	}

	@Test
	public void bannerMovesShowsHidesAndStaysHiddenOnceAdsAreRemoved() {
		start();
		// Position code 4 gives bottom alignment here, and code 2 right alignment further down, as
		// the asserted layout rules show.
		a.setEnableAdRequest(true, 4);
		RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) banner().getLayoutParams();
		assertEquals(RelativeLayout.TRUE, p.getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);
		assertEquals(View.VISIBLE, banner().getVisibility());
		assertTrue(a.isAdEnabled());
		a.setEnableAdRequest(false);
		assertEquals(View.INVISIBLE, banner().getVisibility());
		assertFalse(a.isAdEnabled());
		Statics.adRemoved = true;
		// Once ads are removed, asking for the banner leaves it hidden and isAdEnabled false.
		a.setEnableAdRequest(true, 2);
		p = (RelativeLayout.LayoutParams) banner().getLayoutParams();
		assertEquals(RelativeLayout.TRUE, p.getRules()[RelativeLayout.ALIGN_PARENT_RIGHT]);
		assertEquals(View.INVISIBLE, banner().getVisibility());
		assertFalse(a.isAdEnabled());
	}

	@Test
	public void interstitialReportsShownThenClosedThenNotReady() {
		// With fill set an interstitial is available; the loop runs the looper until code 5
		// arrives, then a second call is made, giving the sequence 0, 5, 1.
		InterstitialAd.fill = true;
		start();
		final List<Integer> codes = new ArrayList<Integer>();
		Callback cb = new Callback() {
			public void callback(int code) {
				codes.add(code);
			}
		};
		a.showInterstitialAd(cb);
		for (int i = 0; i < 40 && !codes.contains(5); i++)
			shadowOf(Looper.getMainLooper()).runOneTask();
		a.showInterstitialAd(cb);
		assertEquals("[0, 5, 1]", codes.toString());
	}

	@Test
	public void unpaidPurchasesToastFailureOnBothPaths() {
		ZMDCover cover = game();
		// chinaUser chooses between the two purchase paths; with testPaid false both fail and no
		// points are credited.
		ZMDActivity.chinaUser = true;
		a.buy(0);
		step();
		assertEquals("支付失败！", ShadowToast.getTextOfLatestToast());
		ZMDActivity.chinaUser = false;
		a.buy(0);
		step();
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error purchasing"));
		assertEquals(0, cover.getPts());
	}

	@Test
	public void paidPurchaseCreditsPointsAndRemovesAds() throws Exception {
		ZMDCover cover = game();
		ZMDActivity.chinaUser = false;
		IabHelper.testPaid = true;
		a.buy(1);
		step();
		assertEquals(10000, cover.getPts());
		assertEquals(10000, saved());
		assertTrue(Statics.adRemoved);
		assertEquals(View.INVISIBLE, banner().getVisibility());
		// The expected text is the string resource with @@@ replaced by the amount credited.
		assertEquals(a.getString(R.string.str_buypts).replace("@@@", "10000"), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void confirmDialogHasTwoOrThreeButtons() {
		start();
		a.showToast("hi");
		assertEquals("hi", ShadowToast.getTextOfLatestToast());
		a.showConfirmDialog("Rate", "Like it?", "Yes");
		step();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Rate", shadowOf(d).getTitle());
		assertEquals("Like it?", shadowOf(d).getMessage());
		assertEquals("Yes", d.getButton(AlertDialog.BUTTON_POSITIVE).getText());
		// With three arguments the negative button is there but hidden; the four-argument form
		// shows it with the given label.
		assertEquals(View.GONE, d.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		step();
		assertFalse(d.isShowing());
		a.showConfirmDialog("Rate", "Like it?", "Yes", "Later");
		step();
		d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Later", d.getButton(AlertDialog.BUTTON_NEGATIVE).getText());
		d.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		step();
		assertFalse(d.isShowing());
	}

	@Test
	public void shopDialogOpensTheCoinShopOrTheOffersAndPurchaseWaitDialogShows() throws Exception {
		ZMDCover cover = game();
		int[] buttons = { AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL };
		int[] words = { R.string.str_buypoints, R.string.str_knowthat, R.string.str_freePoints };
		// state is private, so it is read by reflection after each click.
		java.lang.reflect.Field state = ZMDCover.class.getDeclaredField("state");
		state.setAccessible(true);
		for (int b = 0; b < 3; b++) {
			// Reset to state 0 each round, so only the positive button's click can leave state 5.
			cover.setState(0, false);
			a.showEnterShopDialog("more coins");
			step();
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("more coins", shadowOf(d).getMessage());
			assertEquals(a.getString(words[b]), d.getButton(buttons[b]).getText());
			d.getButton(buttons[b]).performClick();
			step();
			assertFalse(d.isShowing());
			assertEquals(b == 0 ? 5 : 0, state.getInt(cover));
		}
		// At least one of the clicks opened the offer wall, as its log shows.
		assertTrue(log("TapjoyConnect").contains("offer wall"));
		// Both wait-dialog methods are private, so they are called by reflection.
		Method m = ZMDActivity.class.getDeclaredMethod("showPurchaseWaitDialog");
		m.setAccessible(true);
		m.invoke(a);
		step();
		ProgressDialog w = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(w.isShowing());
		assertEquals(a.getString(R.string.str_pleasewait), shadowOf(w).getMessage());
		m = ZMDActivity.class.getDeclaredMethod("hidePurchaseWaitDialog");
		m.setAccessible(true);
		m.invoke(a);
		step();
		assertFalse(w.isShowing());
	}

	@Test
	public void screenShotIsSavedShownAndShared() throws Exception {
		start();
		// An 8 by 4 screen keeps the pixel read small.
		Gdx.graphics = (com.badlogic.gdx.Graphics) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class[] { com.badlogic.gdx.Graphics.class },
				(p, m, args) -> m.getName().equals("getWidth") ? 8 : m.getName().equals("getHeight") ? 4 : null);
		Gdx.gl = (GLCommon) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { GLCommon.class }, (p, m, args) -> {
			if (m.getName().equals("glReadPixels"))
				((ByteBuffer) args[6]).put(new byte[8 * 4 * 4]);
			return null;
		});
		a.makeScreenShot("brivavan/zmd2/capture/cap_1.png");
		step();
		// The path given to makeScreenShot is relative to external storage.
		File file = new File(Environment.getExternalStorageDirectory(), "brivavan/zmd2/capture/cap_1.png");
		assertTrue(file.length() > 0);
		Dialog d = ShadowDialog.getLatestDialog();
		assertEquals(file.getPath(), ((TextView) d.findViewById(R.id.textView1)).getText().toString());
		// imageButton1 starts a share through a chooser, whose inner intent holds the file;
		// imageButton2 closes the dialog.
		d.findViewById(R.id.imageButton1).performClick();
		Intent send = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(Uri.fromFile(file), send.getParcelableExtra(Intent.EXTRA_STREAM));
		d.findViewById(R.id.imageButton2).performClick();
		assertFalse(d.isShowing());
	}

	@Test
	public void shareGameSendsTheText() {
		start();
		a.shareGame();
		Intent chooser = shadowOf(a).getNextStartedActivity();
		assertEquals(a.getString(R.string.share_game_title), chooser.getStringExtra(Intent.EXTRA_TITLE));
		// The chooser wraps the real send intent in EXTRA_INTENT.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("text/plain", send.getType());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith(a.getString(R.string.str_share)));
	}

	@Test
	public void resumeCreditsFeedbackOffersAndPromotionRewards() throws Exception {
		ZMDCover cover = game();
		a.prepareFeedbackReward();
		TapjoyConnect.getTapjoyConnectInstance().awardTapPoints(70);
		// The feedback reward, 70 offer points and 30 promotion points together have to come to
		// 600 after resume.
		PromotionSystem.setReward(30);
		final AndroidGraphics g = (AndroidGraphics) a.getGraphics();
		final AtomicBoolean on = new AtomicBoolean(true);
		// Keeps calling onDrawFrame so that pause, which waits on the render loop, can return.
		Thread gl = new Thread(() -> {
			while (on.get())
				try {
					g.onDrawFrame(null);
				} catch (Throwable e) {
					// no GL here: a frame stops at its first GL call
				}
		});
		gl.setDaemon(true);
		gl.start();
		c.pause();
		// The loop stops only after pause has returned; join then waits for the last frame.
		on.set(false);
		gl.join();
		// The rewards are credited on resume and saved by the posted tasks that step runs.
		c.resume();
		step();
		assertEquals(600, cover.getPts());
		assertEquals(600, saved());
	}

	@Test
	public void laterInitPicksThePurchasePathAndConnectsTheOfferWall() {
		start();
		// Without the store package installed, the first call takes the chinaUser path and logs
		// the advertising-id flag.
		a.laterInit();
		step();
		assertTrue(ZMDActivity.chinaUser);
		assertTrue(lastLog("TapjoyConnect").contains("disable_advertising_id_check"));
		PackageInfo store = new PackageInfo();
		store.packageName = "com.android.vending";
		// With the store package present, the same call switches to the other path.
		shadowOf(a.getPackageManager()).installPackage(store);
		a.laterInit();
		step();
		assertFalse(ZMDActivity.chinaUser);
		assertFalse(lastLog("TapjoyConnect").contains("disable_advertising_id_check"));
		// With billing marked unavailable and that SIM operator set, chinaUser is true again.
		GooglePlayBilling.IAP_OK = false;
		shadowOf((TelephonyManager) a.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator("46001");
		a.laterInit();
		step();
		assertTrue(ZMDActivity.chinaUser);
	}

	@Test
	public void versionNameAndAnalyticsEvents() {
		game();
		// The package info is changed in place; getVersionName puts a v in front.
		shadowOf(a.getPackageManager()).getInternalMutablePackageInfo(a.getPackageName()).versionName = "2.5";
		assertEquals("v2.5", a.getVersionName());
		a.notifyEvents("open_shop");
		a.notifyEvents("buy", "pack 2");
		// These taps move from the cover to the map screen, as the assert below checks.
		tap(400, 188);
		tap(85, 135);
		tap(550, 375);
		ZMDGame game = ZMDGame.instance;
		assertSame(game.mm, game.currSubSys);
		// Calls loadResource 25 times, i = 0, 4, ..., 96.
		for (int i = 0; i < 100; i += 4)
			game.mm.loadResource();
		game.showLoading = false;
		// Takes all lives away, then clears finished before finishGame(true) runs.
		game.mm.subLife(game.mm.life);
		game.mm.finished = false;
		game.mm.finishGame(true);
		String l = log("MobclickAgent");
		// Each expected event has to appear as a whole logged line; the two-argument form logs the
		// name and value joined by a space.
		for (String e : new String[] { "open_shop", "buy pack 2", "finish_game lose", "fail_level 0", "finish_level 0" })
			assertTrue(e, l.contains("event " + e + "\n"));
	}
}
