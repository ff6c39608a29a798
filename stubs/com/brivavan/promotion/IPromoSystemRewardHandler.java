// Stand-in for the promotion system's reward callback (an outside library).
package com.brivavan.promotion;

public interface IPromoSystemRewardHandler {
	void rewardCoins(int coins);
}
