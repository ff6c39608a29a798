/*
 * Hosts the game inside a full-screen Android activity and serves as the platform side the game
 * calls back into: banner and interstitial ads, purchases, offer-wall and promotion rewards,
 * analytics events, language setup, sharing and dialogs. onCreate builds the layout, embeds the
 * game view, creates both ads and starts the splash spinner; the game later calls hideSplash and
 * laterInit. Work that may arrive off the UI thread is moved onto it, either through runOnUiThread
 * or through the Handler from createHandler, which switches on the private message codes declared
 * near the end. Every kind of reward is added to the game's point counter and saved through the
 * cover's save methods. The static instance and chinaUser are shared state; chinaUser, decided in
 * _laterInit, chooses how buy routes a purchase.
 */
package com.brivavan.defensematrix;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.badlogic.gdx.Application;
import com.brivavan.billing.google.GooglePlayBilling;
import com.brivavan.engine.Global;
import com.brivavan.engine.Sys;
import com.brivavan.promotion.IPromoSystemDeviceHandler;
import com.brivavan.promotion.IPromoSystemRewardHandler;
import com.brivavan.promotion.ui.PromotionSystem;
import com.brivavan.util.AndroidTools;
import com.brivavan.util.Share;
import com.brivavan.zergmustdie.Statics;
import com.brivavan.zergmustdie.lan.CN_ZH;
import com.brivavan.zergmustdie.lan.EN;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.tapjoy.TapjoyConnect;
import com.tapjoy.TapjoyNotifier;
import com.tapjoy.TapjoySpendPointsNotifier;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.Hashtable;
import java.util.Locale;

public class ZMDActivity extends com.brivavan.defensematrix.Activity_CatCoinPlugin_Layer implements IPromoSystemDeviceHandler,Application,com.brivavan.zergmustdie.ZMDHandler {

	private static final String LOG_TEXT_KEY = "SoldierOfGlory_LOG_TEXT";
	private static final String TAG = "Little Soldiers";
	
	/**
	 * Set only when the view returned by initializeForView is a GLSurfaceView; onPause and
	 * onResume forward to it only when it is non-null.
	 */
	private android.opengl.GLSurfaceView gameSurfaceView;
	private android.view.View gameView;
	private android.widget.FrameLayout game;
	private RelativeLayout layout;
	
	
	/**
	 * Mirrors the banner visibility last requested through setEnableAdRequest, and is forced to
	 * false once Statics.adRemoved is set; it says nothing about whether an ad actually loaded.
	 */
	private boolean adEnabled;
	/**
	 * Last callback given to showInterstitialAd; the interstitial listener reports code 5 to it
	 * when the ad is closed.
	 */
	private com.brivavan.util.Callback adCallback;
	private AdView adView;
	private InterstitialAd interstitial;


	private static final boolean needVerify = false;
	/**
	 * Starts true and stays true until _laterInit runs; while it is true, buy opens the plugin
	 * instead of Google Play billing.
	 */
	public static boolean chinaUser = true;

	/**
	 * Created during field initialization with the no-argument Handler constructor, so it is bound
	 * to the looper of the thread that constructs the activity, and messages sent from any thread
	 * are handled there.
	 */
	protected android.os.Handler handler = createHandler();

	/**
	 * Assigned in onCreate after the game view exists; getInstance and getInstance_2 return null
	 * before that.
	 */
	private static ZMDActivity instance;

	/**
	 * Set by prepareFeedbackReward and consumed on the next onResume, which grants 500 points once
	 * and clears it.
	 */
	private boolean feedback;
	/**
	 * Gates the Tapjoy and promotion checks in onResume so they run only after _laterInit has
	 * requested the Tapjoy connection.
	 */
	private boolean isLaterInited;
	
	private com.brivavan.zergmustdie.ZMDMain main;
	
	/**
	 * Six placements built once in onCreate, each pinning the banner to the left, centre or right
	 * of the top or bottom edge; setEnableAdRequest picks one by location.
	 */
	RelativeLayout.LayoutParams paramTopLeft;
	RelativeLayout.LayoutParams paramTopCenter;
	RelativeLayout.LayoutParams paramTopRight;
	RelativeLayout.LayoutParams paramBottomLeft;
	RelativeLayout.LayoutParams paramBottomCenter;
	RelativeLayout.LayoutParams paramBottomRight;

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        
        // Window features must be requested before setContentView, so these calls come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN,
        		          android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN); 
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
        		          WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); 
        
        // Inflated without a parent; this RelativeLayout holds the game frame, the splash views
        // and, later, the banner.
        layout = (RelativeLayout)LayoutInflater.from(this).inflate(R.layout.game, null);
        setContentView(layout);
        
        
        game = (android.widget.FrameLayout)findViewById(R.id.gameView);
        // The activity is passed as both constructor arguments; the view built from main is placed
        // inside the gameView frame.
        main = new com.brivavan.zergmustdie.ZMDMain(this,this);
        gameView = initializeForView(main, false);
        game.addView(gameView);
        
        if (gameView instanceof android.opengl.GLSurfaceView) {
        	gameSurfaceView = (android.opengl.GLSurfaceView) gameView;
	    }
        
        // Must be set before the getInstance_2 lookup of the splash logo a few lines below.
        instance = this;
        
        paramTopLeft = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        paramTopLeft.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        paramTopCenter = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        paramTopCenter.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        paramTopCenter.addRule(RelativeLayout.CENTER_IN_PARENT);
        paramTopRight = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        paramTopRight.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        paramTopRight.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        paramBottomLeft = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        paramBottomLeft.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        paramBottomCenter = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        paramBottomCenter.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        paramBottomCenter.addRule(RelativeLayout.CENTER_IN_PARENT);
        paramBottomRight = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        paramBottomRight.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        paramBottomRight.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        
        // Create an ad.
        adView = new AdView(this);
        // The banner starts at top centre and requests an ad at once; whether it is shown is
        // decided later by setEnableAdRequest.
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
        layout.addView(adView, paramTopCenter);
        adView.loadAd(new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID_1").build());

        // Create an interstitial ad.
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");

        AdRequest request = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID_1").build();
        interstitial.loadAd(request);
        
        
        // On a failed load the request is retried after 10 seconds, and on close the next
        // interstitial is requested, so one is usually ready for the next showInterstitialAd.
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdOpened() {
                super.onAdOpened();
                
            }
            
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                
                System.out.println("===============================================ad loaded!");
                
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                System.out.println("===============================================ad load failed!");
                
                // retry the interstitial request after a 10 second pause
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                    	try {
	                        java.lang.Thread.sleep(10000);
	                    } catch (InterruptedException e) {
	                        e.printStackTrace();
	                    }
            
                    	runOnUiThread(new Runnable() {
                    	   public void run() {
                    		   System.out.println("===============================================request ad after failed!");
                    		   AdRequest request = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID_2").addTestDevice("YOUR_TEST_DEVICE_ID_1").build();
                   	           interstitial.loadAd(request);
                    	   }
                    	});
                    	
                    	
                    }
                }).start();
                
                
                
            }
            
            @Override
			public void onAdClosed() {
            	super.onAdClosed();
            	
            	
            	// Requesting the next ad here lets isLoaded become true again before the game asks
            	// for another interstitial.
            	AdRequest request = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID_2").addTestDevice("YOUR_TEST_DEVICE_ID_1").build();
       	        interstitial.loadAd(request);
            	
            	
            	// The null check covers a close event arriving before any showInterstitialAd call
            	// has stored a callback.
            	if(adCallback!=null)adCallback.callback(5);//5 = AD Closed
            	
			}
        });
        
        // The splash logo is a ProgressBar that keeps spinning with the rotate animation until
        // hideSplash fades it out.
        android.widget.ProgressBar logoImage = (android.widget.ProgressBar)getInstance_2().findViewById(R.id.logo);

    	Animation rotation = AnimationUtils.loadAnimation(this, R.anim.rotate);
        
        
        
        logoImage.startAnimation(rotation);
        
        // Initialises billing here; _laterInit and buy read GooglePlayBilling.IAP_OK afterwards.
        GooglePlayBilling.init(this);
    }
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		// Purchase results come back as activity results, so they are forwarded to the billing
		// helper after the default handling.
		GooglePlayBilling.onActivityResult(requestCode, resultCode, data);
	}
	
	
	@Override
	public void hideSplash() {
		// Can be called from the game thread, so every view change is posted to the UI thread.
		runOnUiThread(new Runnable() {
		   @Override
		   public void run() {
		    final android.widget.ProgressBar logoImage = (android.widget.ProgressBar)getInstance_2().findViewById(R.id.logo);
		    final android.widget.ImageView bgImage = (android.widget.ImageView)getInstance_2().findViewById(R.id.bg);
		    final android.widget.TextView loadingText = (android.widget.TextView)getInstance_2().findViewById(R.id.loading);
		    AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
		    alphaAnimation.setDuration(500);
		    
		    // Reusing the running rotation inside the set keeps the logo spinning while it fades
		    // over 500 ms.
		    Animation rotateAnim = logoImage.getAnimation();
		    
		    AnimationSet animationSet = new AnimationSet(true);
		    animationSet.addAnimation(rotateAnim);
		    animationSet.addAnimation(alphaAnimation);
		    
		    
		    logoImage.startAnimation(animationSet);
		    
		    alphaAnimation.setAnimationListener(new Animation.AnimationListener(){
	
				public void onAnimationStart(
						android.view.animation.Animation animation) {
					
				}
	
				public void onAnimationRepeat(
						android.view.animation.Animation animation) {
					
				}
	
				// When the fade ends, the logo, background and loading text are all set GONE, so
				// they stop drawing over the game and take no space.
				public void onAnimationEnd(
						android.view.animation.Animation animation) {
					logoImage.setVisibility(android.view.View.GONE);
			        bgImage.setVisibility(android.view.View.GONE);
			        loadingText.setVisibility(android.view.View.GONE);
				}
				
		    });
		   }
		  });
	}

	
	

	@Override
	public void showInterstitialAd(final com.brivavan.util.Callback callback) {
		// Stored before posting so that onAdClosed can report to the same callback.
		this.adCallback = callback;
		runOnUiThread(new Runnable() {
            @Override
            public void run() {
            	
            	// Shows only when an ad is loaded and ads have not been removed by a purchase;
            	// code 0 is reported right after show(), before the user closes the ad, and code 1
            	// otherwise.
            	if (interstitial.isLoaded()&&!Statics.adRemoved) {
            		interstitial.show();
            		
            		callback.callback(0);//0= Success
            	} else {
            		callback.callback(1);//1= Not Ready
            	}

            	
            }
		});
	}
	

	@Override
	public boolean isAdEnabled() {
		return adEnabled;
	}
	

	@Override
	public void setEnableAdRequest(final boolean enable,final int location) {
		runOnUiThread(new Runnable() {
            @Override
            public void run() {
            	// Any other location keeps the current position. The view is removed first because
            	// a view with a parent cannot be added again.
            	if (location == TOP_CENTER) {
            		layout.removeView(adView);
                    layout.addView(adView, paramTopCenter);
            	} 
            	else if (location == TOP_LEFT) {
            		layout.removeView(adView);
            		layout.addView(adView, paramTopLeft);
            	} else if (location == TOP_RIGHT) {
            		layout.removeView(adView);
            		layout.addView(adView, paramTopRight);
            	} else if (location == BOTTOM_CENTER) {
            		layout.removeView(adView);
            		layout.addView(adView, paramBottomCenter);
            	} else if (location == BOTTOM_LEFT) {
            		layout.removeView(adView);
            		layout.addView(adView, paramBottomLeft);
            	} else if (location == BOTTOM_RIGHT) {
            		layout.removeView(adView);
            		layout.addView(adView, paramBottomRight);
            	}
            	// A purchase overrides the request: the banner stays INVISIBLE, which keeps its
            	// layout space, and adEnabled stays false whatever enable says.
            	if(Statics.adRemoved){
            		adEnabled = false;
                    adView.setVisibility(View.INVISIBLE);
            	}
            	else{
	            	adEnabled = enable;
	                adView.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
            	}
            }
		});
	}






	@Override
	public void setEnableAdRequest(final boolean enable) {
		runOnUiThread(new Runnable() {
	           @Override
	           public void run() {
	           	// Same visibility rule as the positioned overload, but the banner stays where it
	           	// is.
	           	if(Statics.adRemoved){
	           	  adEnabled = false;
	               adView.setVisibility(View.INVISIBLE);
	           	}
	           	else{
		          adEnabled = enable;
		          adView.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
	           	}
	           }
		});
	}
	
	
	
	@Override
	public void laterInit() {
		// Posted to the handler so that _laterInit runs on the handler's thread, after any
		// messages already queued.
		handler.sendEmptyMessage(LATER_INIT);
	}

	public void _laterInit() {
		// chinaUser becomes false only when the Play Store package is installed and either billing
		// initialised or getSPInChina is false. Example: Play Store present, IAP_OK false and
		// getSPInChina true gives chinaUser true.
		if (checkInstalledPackage("com.android.vending")&&(GooglePlayBilling.IAP_OK||!AndroidTools.getSPInChina(this))) {
            chinaUser = false;
		} else {
			chinaUser = true;
		}
		Hashtable<String, Object> connectFlags = new Hashtable<String, Object>();
		
		// The advertising-id flag is added only for chinaUser; logging is always enabled. Both are
		// passed to requestTapjoyConnect.
		if(chinaUser)connectFlags.put("disable_advertising_id_check", "true");
        connectFlags.put("enable_logging", "true");

        TapjoyConnect.requestTapjoyConnect(this.getApplicationContext(), "YOUR_TAPJOY_APP_ID", "YOUR_TAPJOY_SECRET_KEY", connectFlags);
		
		
		// Set last so that onResume starts the Tapjoy and promotion checks only after the
		// connection has been requested.
		isLaterInited = true;
	}
	
	
	@Override
	protected void onStart() {
	  super.onStart();
	  // activityStart here and activityStop in onStop are paired so analytics sees each visible
	  // period of the activity.
	  EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	protected void onStop() {
	  super.onStop();
	  EasyTracker.getInstance(this).activityStop(this);
	}
	


	@Override
	public void buy(final int index) {
		// chinaUser routes the index to enterPlugin on the UI thread; otherwise Google Play is
		// used if billing initialised, and if it did not, a toast explains this and the Tapjoy
		// offer wall opens instead.
		if(chinaUser){
			runOnUiThread(new Runnable(){
				@Override
				public void run() {
					enterPlugin(2, index);
				}
			});
		}else{
			if(GooglePlayBilling.IAP_OK){
				GooglePlayBilling.purchase(index);
			}else{
	            showToast(getString(R.string.billing_not_supported_message));
	            enterTapJoyOffers();
			}
		}
	}

	public void onPurchaseOK(String productID){
		// Each known product id credits its fixed amount, e.g. "buy_40000_points" adds 40000. Any
		// other id credits 1 point and reports an analytics event.
		int points=0;
		if(productID.equals("buy_3000_points")){
			points = 3000;
		}else if(productID.equals("buy_10000_points")){
			points = 10000;
		}else if(productID.equals("buy_18000_points")){
			points = 18000;
		}else if(productID.equals("buy_40000_points")){
			points = 40000;
		}else if(productID.equals("buy_68000_points")){
			points = 68000;
		}else if(productID.equals("buy_100000_points")){
			points = 100000;
		}else if(productID.equals("buy_140000_points")){
			points = 140000;
		}else if(productID.equals("buy_300000_points")){
			points = 300000;
		}else{
			points = 1;
			notifyEvents("buy_points_success", "!!!Google Play - ERROR - 0 Points Return!!!");
		}
		
		// Goes through the static ZMDMain.instance rather than the main field; points are saved
		// right after they are added.
		com.brivavan.zergmustdie.ZMDMain.instance.game.cover.point.addValue(points);
		com.brivavan.zergmustdie.ZMDMain.instance.game.cover.saveShopRMS();
		
		// Any successful purchase also removes ads: the flag is set, the banner is hidden through
		// setEnableAdRequest, and saveUserRMS runs after the flag changes.
		Statics.adRemoved = true;
		setEnableAdRequest(false);
		com.brivavan.zergmustdie.ZMDMain.instance.game.cover.saveUserRMS();
		
		notifyEvents("buy_points_success","Google Play Purchase["+productID+"]- quantity = 1");
		// "@@@" in the string resource is replaced with the credited point count.
		showToast(getString(R.string.str_buypts).replace("@@@", points+""));
	}
	
	
	
	public static UMGameAgentLayer getInstance() {
		// Returns the same static instance as getInstance_2, typed as UMGameAgentLayer.
		return getInstance_2();
	}

	@Override
	public void init() {
		// Only codes 0, 1 and 2 are supported, so codes 3 to 9 from getSystemLanguage fall back to
		// Sys.getDefaultLanguage.
		Sys.setSupportedLanguage(0, 1, 2);
		int lan = getSystemLanguage();
		if (!Sys.isSupported(lan)) {
			lan = Sys.getDefaultLanguage();
		}
		Sys.setLanguage(lan);
		Global.setRootSuffix("zmd/rpg/");
		// Code 0 and any unmatched code load the English table with its font offsets and split
		// widths and turn italic and bold fonts on. Codes 1 and 2 both load the CN_ZH table with
		// zero split widths and turn those fonts off.
		if(Sys.lan==0){
			EN.init();
			Global.fontFree.setOffset(2, -5);
			Global.fontFree.setSplitWidth(-1);
			Global.fontBoldFree.setOffset(0, 0);
			Global.fontBoldFree.setSplitWidth(-3);
			Global.needItalicFont=true;
			Global.needBoldFont=true;
		}else if(Sys.lan==1){
			CN_ZH.init();
			Global.fontFree.setOffset(0, 16);
			Global.fontFree.setSplitWidth(0);
			Global.fontBoldFree.setOffset(0, 16);
			Global.fontBoldFree.setSplitWidth(0);
			Global.needItalicFont=false;
			Global.needBoldFont=false;
		}else if(Sys.lan==2){
			CN_ZH.init();
			Global.fontFree.setOffset(0, 16);
			Global.fontFree.setSplitWidth(0);
			Global.fontBoldFree.setOffset(0, 16);
			Global.fontBoldFree.setSplitWidth(0);
			Global.needItalicFont=false;
			Global.needBoldFont=false;
		}else{
			EN.init();
			Global.fontFree.setOffset(2, -5);
			Global.fontFree.setSplitWidth(-1);
			Global.fontBoldFree.setOffset(0, 0);
			Global.fontBoldFree.setSplitWidth(-3);
			Global.needItalicFont=true;
			Global.needBoldFont=true;
		}
	}
	
	@Override
	public int getSystemLanguage() {
		int lan = 0;
		
		Locale spanish = new Locale("es");
		Locale italian = new Locale("it");
		Locale russian = new Locale("ru");

		// Locale.equals compares language, country and variant exactly. Example: zh_TW gives 2,
		// but en_AU or zh_HK match nothing and fall to the default 0; the Spanish, Russian and
		// Italian locales match only without a country, so es gives 8 but es_ES gives 0.
		Locale locale=getResources().getConfiguration().locale;
		if (locale.equals(Locale.ENGLISH) ||
			locale.equals(Locale.US) ||
			locale.equals(Locale.UK) || 
			locale.equals(Locale.CANADA)){ 
			lan = 0;
		}else if (locale.equals(Locale.CHINA) || 
				  locale.equals(Locale.CHINESE) ||
				  locale.equals(Locale.PRC) ||  
				  locale.equals(Locale.SIMPLIFIED_CHINESE)){ 
			lan = 1;
		}else if (locale.equals(Locale.TAIWAN) ||
				  locale.equals(Locale.TRADITIONAL_CHINESE)){ 
			lan = 2;
		}else if (locale.equals(Locale.JAPAN) ||
			      locale.equals(Locale.JAPANESE)){ 
			lan = 3;
		}else if (locale.equals(Locale.KOREA) ||
				  locale.equals(Locale.KOREAN)){ 
			lan = 4;
		}else if (locale.equals(Locale.GERMAN) ||
				  locale.equals(Locale.GERMANY)){ 
			lan = 5;
		}else if (locale.equals(Locale.FRANCE) ||
				  locale.equals(Locale.FRENCH)){ 
			lan = 7;
		}else if (locale.equals(spanish)){ 
			lan = 8;
		}else if (locale.equals(russian)){ 
			lan = 6;
		}else if (locale.equals(italian)){ 
			lan = 9;
		}
		return lan;
	}
	

	@Override
	protected void onPause() {
		// The banner is paused before super.onPause, and the GL view is paused last.
		adView.pause();
		
		super.onPause();

		MobclickAgent.onPause(this);

		if (gameSurfaceView != null) {
			gameSurfaceView.onPause();
		}
	}

	@Override
	public void prepareFeedbackReward() {
		  feedback=true;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		adView.resume();
		
		MobclickAgent.onResume(this);

		if (gameSurfaceView != null) {
			gameSurfaceView.onResume();
		}
		// A pending feedback reward is granted here, once, when the user returns to the activity.
		if (feedback) {
			feedback = false;
	    	 addRewardPoints(500);
	    }
		
		if (isLaterInited) {
			checkTapJoy();
			checkReward();
		}
	}
	
	public void checkReward() {
		// Each coin amount the promotion system reports goes through addRewardPoints, which shows
		// a toast and saves the points.
		PromotionSystem.getReward(new IPromoSystemRewardHandler() {
			@Override
			public void rewardCoins(int coins) {
				addRewardPoints(coins);
			}
		});
	}
	
	private void checkTapJoy() {
		// Moves the whole Tapjoy balance into game points. Example: a balance of 120 is spent in
		// full; when the spend response reports 0 left, 120 points are added and a "get_tapjoy"
		// event with "120" is sent.
		TapjoyConnect.getTapjoyConnectInstance().getTapPoints(new TapjoyNotifier() {
			@Override
			public void getUpdatePointsFailed(String error) {
				
				System.out.println("TapJoy=================getUpdatePointsFailed");
			}

			@Override
			public void getUpdatePoints(String currencyName, int pointTotal) {
				// Kept in a final copy because the spend callback's own pointTotal parameter is
				// the remaining balance, not the amount spent.
				final int point = pointTotal;
				
				System.out.println("TapJoy=================getUpdatePoints " + point);
				if (point > 0) {
					TapjoyConnect.getTapjoyConnectInstance().spendTapPoints(pointTotal, new TapjoySpendPointsNotifier() {
						@Override
						public void getSpendPointsResponseFailed(String error) {
						}

						@Override
						public void getSpendPointsResponse(String currencyName, int pointTotal) {
							if (pointTotal==0) {
								addRewardPoints(point);
								notifyEvents("get_tapjoy", point+"");
							}
						}
					});
				}
			}
		});
	}

	@Override
	public void enterTapJoyOffers() {
		TapjoyConnect.getTapjoyConnectInstance().showOffers();
	}
	
	
	@Override
	protected void onDestroy() {
		// The banner is destroyed before super.onDestroy; killing the process afterwards means
		// static state such as instance and chinaUser starts fresh on the next launch.
		adView.destroy();
		
		super.onDestroy();
		android.os.Process.killProcess(android.os.Process.myPid());
	}
	
	@Override
	public void exit() {
		// Ends the process at once; no further activity lifecycle callbacks run.
		android.os.Process.killProcess(android.os.Process.myPid());
	}
	
	public boolean networkEnable() {
		// Reports true whenever an active network entry exists; it does not check whether that
		// network is connected.
		ConnectivityManager connManager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connManager.getActiveNetworkInfo();

		if (networkInfo != null) {
			return true;
		} else {
			return false;
		}
	}
	
	@Override
	public void notifyEvents(String... params) {
		// One argument is sent as an event id; two are sent as an event id plus label, as
		// onPurchaseOK and checkTapJoy do. Any other count is ignored.
		if (params.length==1) {
			System.out.println("SoldierOfGloryActivity.notifyEvents()" + params[0]);
			MobclickAgent.onEvent(this,params[0]);
		} else if (params.length==2) {
			System.out.println("SoldierOfGloryActivity.notifyEvents()" + params[0] + " " + params[1]);
			MobclickAgent.onEvent(this,params[0], params[1]);
		}
	}
	
	private boolean showed = false;
	
	/**
	 * Message codes for the handler: each sender sets what to one of these values, and
	 * handleMessage switches on it.
	 */
	private final int SHOW_UPGRADE=3;
	private final int SHOW_TOAST=4;
	private final int SHOW_SHOP_INFO=6;
	private final int SHOW_CAP=7;
	private final int SHOW_CONFIRM_DIALOG=10;
	private final int LATER_INIT=13;
	private final int SHOW_PURCHASE_DIALOG=15;
	private final int HIDE_PURCHASE_DIALOG=16;
	
	
	
	@Override
	public void addRewardPoints(final int sum) {
		// Shows the toast first, then adds the sum to the game's points and saves them; this needs
		// ZMDMain.instance and its game to exist.
		showToast(getString(R.string.str_getpts).replace("@@@", sum+""));
		com.brivavan.zergmustdie.ZMDMain.instance.game.cover.point.addValue(sum);
		com.brivavan.zergmustdie.ZMDMain.instance.game.cover.saveShopRMS();
	}

	private void showPurchaseWaitDialog() {
		// Posted rather than shown directly so the dialog is built on the handler's thread.
		Message msg = new Message();
		msg.what=SHOW_PURCHASE_DIALOG;
		handler.sendMessage(msg);
	}
	
	private ProgressDialog purchaseDialog;
	
	/**
	 * The handler calls hide rather than dismiss, so the same ProgressDialog is reused on the next
	 * show.
	 */
	private void hidePurchaseWaitDialog() {
		Message msg = new Message();
		msg.what=HIDE_PURCHASE_DIALOG;
		handler.sendMessage(msg);
	}
	
	
	/**
	 * Returns null until onCreate has run.
	 */
	public static ZMDActivity getInstance_2() {
		return instance;
	}

	@Override
	public String getVersionName() {
		String version;

		try {
			// Adds a "v" prefix to the manifest's versionName; if the package lookup fails, the
			// fixed "v1.0.0" is returned instead.
			version = "v" + this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			version = "v1.0.0";
		}
		return version;
	}

	private Handler createHandler() {
		return new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case SHOW_TOAST:
					// The message's obj becomes the toast text and arg1 is used as the toast
					// duration.
					Toast.makeText(ZMDActivity.this, msg.obj.toString(), msg.arg1).show();
					break;
				// Three buttons: the first closes the dialog and opens the coin shop, the second
				// only closes it, and the third opens the Tapjoy offer wall.
				case SHOW_SHOP_INFO:
					String info = (String)msg.obj;
					AlertDialog dlg = new AlertDialog.Builder(ZMDActivity.this).create();
					dlg.setTitle(getString(R.string.str_tips));
					dlg.setMessage(info);
					DialogInterface.OnClickListener lis = new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
							main.game.cover.enterCoinShop();
						}
					};
					dlg.setButton(getString(R.string.str_buypoints), lis);
					lis = new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
						}
					};
					dlg.setButton2(getString(R.string.str_knowthat), lis);
					lis = new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							enterTapJoyOffers();
							dialog.cancel();
						}
					};
					dlg.setButton3(getString(R.string.str_freePoints), lis);
					dlg.show();
					break;
				case SHOW_CAP:
					final File file = (File)msg.obj;
					// makeScreenShot may send a null file; in that case no dialog is shown.
					if (file==null) break;
					final Dialog dialog = new Dialog(ZMDActivity.this);
					dialog.setTitle(R.string.share_title);
					RelativeLayout layout = (RelativeLayout) View.inflate(ZMDActivity.this, R.layout.cap_share, null);
					dialog.setContentView(layout);
					TextView txt = (TextView) layout.findViewById(R.id.textView1);
					txt.setText(file.getPath());
					ImageView img = (ImageView) layout.findViewById(R.id.imageView1);
					final Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
					img.setImageBitmap(bitmap);
					final EditText editText = (EditText) layout.findViewById(R.id.editText1);
					ImageButton btn = (ImageButton) layout.findViewById(R.id.imageButton1);
					btn.setOnClickListener(new android.view.View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Shares the image file together with the user's text, with the device
							// model appended.
							Share.sharePic(ZMDActivity.this, file, getString(R.string.share_title),
									getString(R.string.share_email_title),
									editText.getText().toString()+" \n Send By "+Build.MODEL,
									getString(R.string.email));
						}
					});
					ImageButton btn2 = (ImageButton) layout.findViewById(R.id.imageButton2);
					btn2.setOnClickListener(new android.view.View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
							// The preview bitmap is recycled when this close button dismisses the
							// dialog.
							bitmap.recycle();
						}
					});
					dialog.show();
					break;
				case SHOW_CONFIRM_DIALOG:
					// Expects at least three entries: title, message and first button label; a
					// fourth entry adds a second button. Both buttons only close the dialog.
					String[] infos = (String[])msg.obj;
					dlg = new AlertDialog.Builder(ZMDActivity.this).create();
					dlg.setTitle(infos[0]);
					dlg.setMessage(infos[1]);
					lis = new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
						}
					};
					dlg.setButton(infos[2], lis);
					if (infos.length>=4) {
						lis = new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.cancel();
							}
						};
						dlg.setButton2(infos[3], lis);
					}
					dlg.show();
					break;
				case LATER_INIT:
					_laterInit();
					break;
				case SHOW_PURCHASE_DIALOG:
					// Created lazily on first use and then reused; HIDE_PURCHASE_DIALOG only hides
					// it.
					if (purchaseDialog == null) {
						purchaseDialog = new ProgressDialog(getInstance_2());
						purchaseDialog.setMessage(getString(R.string.str_pleasewait));
					}
					purchaseDialog.show();
					break;
				case HIDE_PURCHASE_DIALOG:
					if (purchaseDialog != null) {
						purchaseDialog.hide();
					}
					break;
				}
			}
		};
	}

	@Override
	public void shareGame() {
		// Shares plain text with the device model appended; the last argument is passed as an
		// empty string.
		Share.shareText(ZMDActivity.this,getString(R.string.share_game_title),
				getString(R.string.share_email_title),
				getString(R.string.str_share)+" \n Send By "+Build.MODEL,"");
	}

	
	@Override
	public void makeScreenShot(String name) {
		try {
			// On any exception the stack trace is printed and no message is sent, so no share
			// dialog appears.
			java.io.File filePath = AndroidTools.makeCapture("/sdcard/"+name);
			Message msg = new Message();
			msg.what = SHOW_CAP;
			msg.obj = filePath;
			handler.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void showEnterShopDialog(String info) {
		Message msg = new Message();
		msg.what=SHOW_SHOP_INFO;
		// The dialog is built in the handler, so this method can be called from any thread.
		msg.obj = info;
		handler.sendMessage(msg);
	}

	@Override
	public void showConfirmDialog(String... infos) {
		Message msg = new Message();
		msg.what=SHOW_CONFIRM_DIALOG;
		// The varargs array is passed as the message object unchanged, so SHOW_CONFIRM_DIALOG
		// reads its entries by position.
		msg.obj = infos;
		handler.sendMessage(msg);
	}
	
}
