/*
 * Implements the game handler, the promotion device handler and UMGameHandler with fixed behavior
 * for running without a device platform. Most methods do nothing, a few print to standard output,
 * and queries return constant values. init is the one with real effect: it picks the language and
 * sets up the fonts before the game loads.
 */
package com.brivavan.zergmustdie;

import com.brivavan.engine.Global;
import com.brivavan.engine.Sys;
import com.brivavan.promotion.IPromoSystemDeviceHandler;
import com.brivavan.util.Callback;
import com.brivavan.zergmustdie.lan.CN_ZH;
import com.brivavan.zergmustdie.lan.EN;

public class ZMDHandlerAdapter implements ZMDHandler , IPromoSystemDeviceHandler, UMGameHandler {

	@Override
	public void setEnableAdRequest(boolean enable) {
	}

	@Override
	public void showToast(String string) {
		System.out.println("ZMDHandlerAdapter.showToast(" + string + ")");
	}

	@Override
	public void init() {
		Sys.setSupportedLanguage(0, 1, 2);
		getSystemLanguage();
		// the language is fixed here, the system language is not used
		int language = 1;
		// Falls back to the engine default if 1 is not among the supported languages 0, 1 and 2.
		if(!Sys.isSupported(language))
			language = Sys.getDefaultLanguage();
		Sys.setLanguage(language);
		Global.setRootSuffix("zmd/rpg/");

		//language
		if(Sys.lan == 0){
			EN.init();
			Global.fontFree.setOffset(2, -5);
			Global.fontFree.setSplitWidth(-1);
			Global.fontBoldFree.setOffset(0, 0);
			Global.fontBoldFree.setSplitWidth(-3);
			Global.needItalicFont = true;
			Global.needBoldFont = true;
		}else if(Sys.lan == 1){
			CN_ZH.init();
			Global.fontFree.setOffset(0, 16);
			Global.fontFree.setSplitWidth(0);
			Global.fontBoldFree.setOffset(0, 16);
			Global.fontBoldFree.setSplitWidth(0);
			Global.needItalicFont = false;
			Global.needBoldFont = false;
		}else if(Sys.lan == 2){
			CN_ZH.init();
			Global.fontFree.setOffset(0, 16);
			Global.fontFree.setSplitWidth(0);
			Global.fontBoldFree.setOffset(0, 16);
			Global.fontBoldFree.setSplitWidth(0);
			Global.needItalicFont = false;
			Global.needBoldFont = false;
		}else{
			EN.init();
			Global.fontFree.setOffset(2, -5);
			Global.fontFree.setSplitWidth(-1);
			Global.fontBoldFree.setOffset(0, 0);
			Global.fontBoldFree.setSplitWidth(-3);
			Global.needItalicFont = true;
			Global.needBoldFont = true;
		}
	}

	@Override
	public void laterInit() {
	}

	@Override
	public void showConfirmDialog(String... params) {
		for (int i = 0; i < params.length; i++) {
			System.out.println(params[i]);
		}
	}

	@Override
	public void buy(int id) {
		
	}

	@Override
	public void shareGame() {
	}


	@Override
	public void notifyEvents(String... params) {
	}

	@Override
	public int getSystemLanguage() {
		return 0;
	}

	@Override
	public String getVersionName() {
		return "v1.0.0";
	}
	@Override
	public void makeScreenShot(String screenShotName) {
	}
	@Override
	public boolean isAdEnabled() {
		// Always false. With this adapter, the ad listener in ZMDGame saves false when a promotion
		// opens and never turns ad requests back on when it closes.
		return false;
	}

	@Override
	public void showEnterShopDialog(String showInfo) {
		System.out.println("enter shop " + showInfo);
	}

	@Override
	public void enterTapJoyOffers() {
	}


	@Override
	public void showInterstitialAd(final Callback callback) {
		// Reports 0 at once on the calling thread. A background thread then reports 5 after about
		// 3 seconds, even if its sleep is interrupted. The callback must therefore cope with
		// running off the caller's thread.
		callback.callback(0);
		new Thread(new Runnable(){

			@Override
			public void run() {
				try {
					Thread.sleep(3000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				callback.callback(5);
			}
			
		}).start();
		
		System.out.println("IEpicDefenseHandlerAdapter.showInterstitialAd()");
	}

	@Override
	public String getPackageName() {
		return "com.brivavan.zergmustdie";
	}

	@Override
	public boolean isGooglePlayUser() {
		return false;
	}

	@Override
	public void prepareFeedbackReward() {
		
	}

	@Override
	public void addRewardPoints(int number) {
		
	}

	@Override
	public int getVersionCode() {
		return 0;
	}

	@Override
	public void hideSplash() {
		
	}

	@Override
	public String getIMEI() {
		// Returns null, so a caller reading the device id here must handle null.
		// getInstalledPackages does the same.
		return null;
	}

    public void setEnableAdRequest(boolean enable, int position) {
       
    }

    @Override
    public void setPlayerLevel(String level) {
       
    }

    @Override
    public void setPlayerInfo(String playerId, int level, int isPaid,
            String serverId) {
       
    }

    @Override
    public void startLevel(String levelName) {
       
    }

    @Override
    public void failLevel(String levelName) {
       
    }

    @Override
    public void finishLevel(String levelName) {
       
    }

    @Override
    public void use(String itemName, int amount, double price) {
       
    }

    @Override
    public void buy(String itemName, int amount, double price) {
       
    }

    @Override
    public void bonus(double coinAmount, int source) {
       
    }

    @Override
    public void bonus(String itemName, int amount, double price, int source) {
       
    }

    @Override
    public void pay(double money, double coin, int source) {
       
    }

    @Override
    public void pay(double money, String item, int amount, double price,
            int source) {
       
    }

    @Override
    public void showDetails(String packageName) {
    }

    @Override
    public String[] getInstalledPackages() {
        return null;
    }

    @Override
    public void exitGame() {
    }
}
