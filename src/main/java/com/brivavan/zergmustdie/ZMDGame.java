/*
 * Runs the game layer on top of SimpleGame. Loading the class reads the turret, enemy and level
 * definitions. The constructor attaches a promotion overlay that stops ad requests while it is
 * open, and onLoadFinish builds the cover and the map manager and shows the cover. HUD touches
 * reach the promotion system first, and its HUD is painted over the game's. drawLoading animates a
 * sectored loading sprite and drives the map manager's resource loading. The constructor reads
 * ZMDMain.instance, so the main adapter must be built first.
 */
package com.brivavan.zergmustdie;

import com.brivavan.engine.Global;
import com.brivavan.engine.SimpleGame;
import com.brivavan.engine.SubSys;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.util.Painter;
import com.brivavan.engine.util.Tool;
import com.brivavan.j2me.lcdui.Font;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.promotion.IPromotionSystemStateListener;
import com.brivavan.promotion.ui.PromotionSystem;
import com.brivavan.zergmustdie.def.Enemys;
import com.brivavan.zergmustdie.def.Level;
import com.brivavan.zergmustdie.def.TurretDef;

public class ZMDGame extends SimpleGame {
	public static ZMDGame instance;
	public PromotionSystem promoSystem;
	public ZMDCover cover;
	public ZMDMapManager mm;
	public static int SPLIT_NONE = 0;
	public static int SPLIT_CHAR = 1;
	public static int SPLIT_WORD = 2;

	/**
	 * Draws str as one or more lines stacked by font height and returns the number of lines. With
	 * a 20-pixel font and three pieces, the lines land at y, y+20 and y+40. SPLIT_CHAR breaks by
	 * width anywhere, and SPLIT_WORD breaks only on spaces.
	 */
	public static final int drawStringWithSplit(Graphics g, String str,float x,float y,int anchor,float maxWidth,int splitType) {
		String[] strs = null;
		if(splitType == SPLIT_NONE)
			strs = new String[] { str };
		else if(splitType == SPLIT_CHAR)
			strs =  Tool.cutString(g.getFont(), str, maxWidth);
		else if(splitType == SPLIT_WORD)
			strs = Tool.cutToken(g.getFont(), str, maxWidth, " ");
		for (int i = 0; i < strs.length; i++)
			g.drawString(strs[i], x, y+i*g.getFont().getHeight(), anchor);
		return strs.length;
	}
	/**
	 * The font is set first so both passes use it. The outline copy is drawn 2 pixels right and
	 * down, then the main text goes over it, so the outline shows as a shadow at the lower right.
	 */
	public final static void drawString(Graphics g,String str,float x,float y,int anchor,int outlineColor,int strColor,Font font){
 		g.setFont(font);
 		Painter.drawString(g, str, x + 2, y+2, anchor, outlineColor);
        Painter.drawString(g, str, x, y, anchor, strColor);
	}

	static{
		// Runs once when the class is initialized, before any instance exists, so the definitions
		// are in memory before the constructor and the cover run.
		TurretDef.load();
		Enemys.load();
		Level.load();
		Global.loadBin();
	}

	public ZMDGame() {
		instance = this;
		promoSystem = new PromotionSystem(ZMDMain.instance.promoHandler,true);
		promoSystem.setStateListener(new IPromotionSystemStateListener() {
			private boolean lastAdEnable = false;
			@Override
			public void stateChanged(int fromState, int toState) {
				//google ad
				if(toState == -1){// restore the ad request state saved when the promotion UI opened
					if(lastAdEnable)
						ZMDMain.instance.handler.setEnableAdRequest(true);
				}else if(toState == 1
						|| toState == 0 
						|| toState == 2 
						|| toState == 3){
					// The flag is saved only when leaving state -1. Moving between open states 0
					// to 3 therefore keeps the value from before the promotion UI opened, instead
					// of recording the false that was just set.
					if(fromState == -1)//check last state
						lastAdEnable = ZMDMain.instance.handler.isAdEnabled();
					ZMDMain.instance.handler.setEnableAdRequest(false);
				}
			}
		});
	}

	public void onLoadFinish() {
		super.onLoadFinish();
	    cover = new ZMDCover(this);
	    mm = new ZMDMapManager(this);
	    // The cover becomes current only after both the cover and the map manager exist.
	    setCurrSys(cover, -1, true, true, false);
	}



	public void renderHUD(Graphics g) {
		super.renderHUD(g);
		promoSystem.paintHUD(g);
	}

	public void HUDPointerPressed(float x, float y, int pointer) {
  		// A true return means the promotion overlay took the touch, and the game never sees it.
  		// Drag and release follow the same pattern.
  		boolean block = promoSystem.HUDPointerPressed(x, y, pointer);
  		if(!block)
  			super.HUDPointerPressed(x, y, pointer);
	}
	
	public void HUDPointerDragged(float x, float y, int pointer) {
		boolean block = promoSystem.HUDPointerDragged(x, y, pointer);
  		if(!block)
  			super.HUDPointerDragged(x, y, pointer);
	}
	
	public void HUDPointerReleased(float x, float y, int pointer) {
		boolean block = promoSystem.HUDPointerReleased(x, y, pointer);
  		if(!block)
  			super.HUDPointerReleased(x, y, pointer);
	}
	
	  private int sectorFrame = 2;
	  private Playerr loadingSprite;

	  public void drawLoading(Graphics g)
	  {
	      // Each frame advances loadingProgress by one until it reaches loadingStop. At 13, 26,
	      // 38, 50, 59, 69 and 80 one more sector is revealed, so sectorFrame climbs from 2 to 9.
	      if (this.showLoading)
	      {
	          if (this.loadingProgress < this.loadingStop)
	          {
	              this.loadingProgress += 1;
	              if (this.loadingProgress == 13)
	          	  this.sectorFrame += 1;
	              else if (this.loadingProgress == 26)
	              	this.sectorFrame += 1;
	              else if (this.loadingProgress == 38)
	              	this.sectorFrame += 1;
	              else if (this.loadingProgress == 50)
	               this.sectorFrame += 1;
	              else if (this.loadingProgress == 59)
	               this.sectorFrame += 1;
	              else if (this.loadingProgress == 69)
	               this.sectorFrame += 1;
	              else if (this.loadingProgress == 80)
	            this.sectorFrame += 1;
	          }
   if (this.loadingSprite == null)
   {
    // The sprite is built on the first loading frame and released when progress reaches 100, so
    // each loading run loads it again.
    this.loadingSprite = new Playerr(Sys.spriteRoot + "UI_Loading", true, true);
    this.loadingSprite.setLinear();
    this.rect = this.loadingSprite.getFrame(0).getReformedCollisionAreas(Global.halfScrW, Global.halfScrH);
   }
              // Map resources load on frames where the progress is a multiple of 4, which spreads
              // the work across the animation.
              if (this.loadingProgress % 4 == 0){
            	  this.mm.loadResource();
       	  }
              // Frame 0 is the base and frames 2 to 9 are sectors. The sectors are drawn
              // cumulatively, so revealed ones stay visible. Frame 1 is not painted here.
              this.loadingSprite.getFrame(0).paintFrame(g);
              if (this.sectorFrame >= 2)
                 this.loadingSprite.getFrame(2).paintFrame(g);
              if (this.sectorFrame >= 3)
                this.loadingSprite.getFrame(3).paintFrame(g);
              if (this.sectorFrame >= 4)
                this.loadingSprite.getFrame(4).paintFrame(g);
              if (this.sectorFrame >= 5)
                this.loadingSprite.getFrame(5).paintFrame(g);
              if (this.sectorFrame >= 6)
                this.loadingSprite.getFrame(6).paintFrame(g);
              if (this.sectorFrame >= 7)
                this.loadingSprite.getFrame(7).paintFrame(g);
              if (this.sectorFrame >= 8)
                this.loadingSprite.getFrame(8).paintFrame(g);
              if (this.sectorFrame >= 9)
                this.loadingSprite.getFrame(9).paintFrame(g);

              if (this.loadingProgress == 100)
              {
                // Resets the stop value, visibility and sector count so the next loading run
                // starts the sectors again from 2.
                this.loadingStop = 0;
                this.showLoading = false;
                this.sectorFrame = 2;
                this.loadingSprite.clear();
                this.loadingSprite = null;
              }
	      }
	  }

  private CollisionArea[] rect;
@Override
public void setCurrSys(SubSys newSys, int changeScene, boolean lastClearMem,
		boolean thsInit, boolean changeSound) {
	// Ignores the changeScene argument and always passes -1 to the base class.
	super.setCurrSys(newSys, -1, lastClearMem, thsInit, changeSound);
}
}
