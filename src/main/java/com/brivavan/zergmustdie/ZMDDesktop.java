/*
 * Starts the game on desktop through libGDX's LWJGL backend in an 800 by 480 window, passing this
 * class as both handlers to ZMDMain. init picks the language, loads EN or CN_ZH strings, and sets
 * font offsets and italic or bold flags to match. buy adds points for a purchase index and saves
 * the shop record, and ad requests are ignored.
 */
package com.brivavan.zergmustdie;

import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.brivavan.engine.Global;
import com.brivavan.engine.Sys;
import com.brivavan.zergmustdie.lan.CN_ZH;
import com.brivavan.zergmustdie.lan.EN;

public class ZMDDesktop extends ZMDHandlerAdapter {

	public static void main(String[] argv) {
		ZMDDesktop app = new ZMDDesktop();
		new LwjglApplication(new ZMDMain(app, app), "ZergMustDie", 800, 480, false);
	}

	@Override
	public void init() {
		Sys.setSupportedLanguage(0, 1, 2);
		getSystemLanguage();
		// Language 1 is preferred, falling back to Sys.getDefaultLanguage when unsupported.
		// Language 0 and unknown values load EN; 1 and 2 load CN_ZH with the same font settings.
		int default_lang = 1;
		if (!Sys.isSupported(default_lang)) {
			default_lang = Sys.getDefaultLanguage();
		}
		Sys.setLanguage(default_lang);
		Global.setRootSuffix("zmd/rpg/");
		if (Sys.lan == 0) {
			EN.init();
			Global.fontFree.setOffset(2f, -5);
			Global.fontFree.setSplitWidth(-1);
			Global.fontBoldFree.setOffset(0, 0);
			Global.fontBoldFree.setSplitWidth(-3);
			Global.needItalicFont = true;
			Global.needBoldFont = true;
		} else if (Sys.lan == 1) {
			CN_ZH.init();
			Global.fontFree.setOffset(0, 16);
			Global.fontFree.setSplitWidth(0);
			Global.fontBoldFree.setOffset(0, 16);
			Global.fontBoldFree.setSplitWidth(0);
			Global.needItalicFont = false;
			Global.needBoldFont = false;
		} else if (Sys.lan == 2) {
			CN_ZH.init();
			Global.fontFree.setOffset(0, 16);
			Global.fontFree.setSplitWidth(0);
			Global.fontBoldFree.setOffset(0, 16);
			Global.fontBoldFree.setSplitWidth(0);
			Global.needItalicFont = false;
			Global.needBoldFont = false;
		} else {
			EN.init();
			Global.fontFree.setOffset(2f, -5);
			Global.fontFree.setSplitWidth(-1);
			Global.fontBoldFree.setOffset(0, 0);
			Global.fontBoldFree.setSplitWidth(-3);
			Global.needItalicFont = true;
			Global.needBoldFont = true;
		}
	}

	@Override
	public void buy(int id) {
		// points granted per purchase index
		ZMDCover.instance.point.addValue(new int[] { 3000, 10000, 18000, 40000, 68000, 100000, 140000, 300000 }[id]);
		ZMDCover.instance.saveShopRMS();
	}

	@Override
	public void setEnableAdRequest(boolean enable) {}
}
