// Stand-in for the Google Play in-app billing helper (com.brivavan.billing.google.IabResult).
package com.brivavan.billing.google;

/**
 * Outcome of a billing operation: response 0 is success.
 */
public class IabResult {

	private final int response;
	private final String message;

	public IabResult(int response, String message) {
		this.response = response;
		this.message = message;
	}

	public boolean isSuccess() {
		return response == 0;
	}

	public boolean isFailure() {
		return !isSuccess();
	}

	@Override
	public String toString() {
		return message + " (response: " + response + ")";
	}
}
