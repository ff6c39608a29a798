// Stand-in for the Tapjoy SDK (com.tapjoy.TapjoyNotifier).
package com.tapjoy;

/**
 * Answer to a balance request.
 */
public interface TapjoyNotifier {

	public void getUpdatePoints(String currencyName, int pointTotal);

	public void getUpdatePointsFailed(String error);
}
