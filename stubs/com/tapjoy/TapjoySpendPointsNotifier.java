// Stand-in for the Tapjoy SDK (com.tapjoy.TapjoySpendPointsNotifier).
package com.tapjoy;

/**
 * Answer to a spend request.
 */
public interface TapjoySpendPointsNotifier {

	public void getSpendPointsResponse(String currencyName, int pointTotal);

	public void getSpendPointsResponseFailed(String error);
}
