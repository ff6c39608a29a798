// Stand-in for the promotion system's "more games" panel (an outside library): a plain panel with
// a close control, state reports to the listener and a reward that pays only what a test set.
package com.brivavan.promotion.ui;

import com.brivavan.engine.Global;
import com.brivavan.engine.util.Painter;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.promotion.IPromoSystemDeviceHandler;
import com.brivavan.promotion.IPromoSystemRewardHandler;
import com.brivavan.promotion.IPromotionSystemStateListener;

public class PromotionSystem {
	/** Coins waiting for the next getReward; nothing unless a test set them. */
	private static int reward;

	private boolean enabled;
	private IPromotionSystemStateListener listener;
	/** -1 closed, 0 the panel shows. */
	private int state = -1;
	private boolean closePressed;

	/** The stand-in asks the device nothing; enabled false keeps the panel from opening. */
	public PromotionSystem(IPromoSystemDeviceHandler device, boolean enabled) {
		this.enabled = enabled;
	}

	public static void setReward(int coins) {
		reward = coins;
	}

	public static void getReward(IPromoSystemRewardHandler handler) {
		if (reward > 0) {
			int coins = reward;
			reward = 0;
			handler.rewardCoins(coins);
		}
	}

	public void setStateListener(IPromotionSystemStateListener listener) {
		this.listener = listener;
	}

	public void show() {
		if (enabled)
			setState(0);
	}

	private void setState(int s) {
		int from = state;
		state = s;
		if (listener != null && from != s)
			listener.stateChanged(from, s);
	}

	private static boolean onClose(float x, float y) {
		return x >= 640 && x < 690 && y >= 70 && y < 120;
	}

	public void paintHUD(Graphics g) {
		if (state == -1)
			return;
		g.setColor2D(0xaa000000);
		g.fillRect(0, 0, Global.scrWidth, Global.scrHeight);
		g.setColor2D(0xff30405a);
		g.fillRect(100, 60, 600, 360);
		g.setColor2D(0xffc62828);
		g.fillRect(640, 70, 50, 50);
		g.setFont(Global.fontBoldFree);
		Painter.drawString(g, "X", 665, 95, Graphics.HCENTER | Graphics.VCENTER, 0xffffffff);
	}

	/** While the panel shows, every HUD touch is taken (true). */
	public boolean HUDPointerPressed(float x, float y, int pointer) {
		closePressed = state != -1 && onClose(x, y);
		return state != -1;
	}

	public boolean HUDPointerDragged(float x, float y, int pointer) {
		return state != -1;
	}

	public boolean HUDPointerReleased(float x, float y, int pointer) {
		if (state == -1)
			return false;
		if (closePressed && onClose(x, y))
			setState(-1);
		closePressed = false;
		return true;
	}
}
