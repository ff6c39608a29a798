package com.brivavan.zergmustdie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.brivavan.zergmustdie.def.Level;
import com.brivavan.zergmustdie.lan.CN_ZH;
import com.brivavan.zergmustdie.lan.Lan;

import org.junit.BeforeClass;
import org.junit.Test;

public class StartTest extends GameTest {

	@BeforeClass
	public static void start() throws Exception {
		startGame();
	}

	@Test
	public void desktopStartShowsTheCoverInChinese() {
		assertSame(game.cover, game.currSubSys);
		assertSame(CN_ZH.mainMenuStrs, Lan.mainMenuStrs);
	}

	@Test
	public void theFirstMissionStartsFromTheCover() {
		startMission(0, 0);
		assertSame(game.mm, game.currSubSys);
		assertEquals(0, game.mm.level);
		assertEquals(Level.datas[0].money, (int) game.mm.money);
		frames(300);
		assertTrue(game.mm.map.roleList.start != null);
	}
}
