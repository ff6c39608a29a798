/*
 * Starts the game after GdxTest.setUp, expects the loading flag raised with the cover as current
 * subsystem, and once loading finishes, Lan's main-menu strings being CN_ZH's very array.
 */
package com.brivavan.zergmustdie;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.brivavan.GdxTest;
import com.brivavan.zergmustdie.lan.CN_ZH;
import com.brivavan.zergmustdie.lan.Lan;

import org.junit.Test;

public class StartTest extends GameTest {

	@Test
	public void desktopStartShowsTheLoadingScreenThenTheCoverInChinese() throws Exception {
		GdxTest.setUp();
		launch();
		assertTrue(game.showLoading);
		assertSame(game.cover, game.currSubSys);
		finishLoading();
		assertSame(CN_ZH.mainMenuStrs, Lan.mainMenuStrs);
	}
}
