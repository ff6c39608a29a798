// Stand-in for the promotion system's state listener (an outside library).
package com.brivavan.promotion;

/**
 * States: -1 closed, 0 to 3 open.
 */
public interface IPromotionSystemStateListener {
	void stateChanged(int fromState, int toState);
}
