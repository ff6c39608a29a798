// Stand-in for the AliPay payment plugin (com.brivavan.util.alipay.AliPayPlugin).
package com.brivavan.util.alipay;

import android.app.Activity;
import android.util.Log;

import com.brivavan.util.Callback;

/**
 * Builds AliPay order strings. There is no AliPay client or server here, so every payment answers
 * unpaid (code 1) to its callback; 0 would mean paid.
 */
public class AliPayPlugin {

	private static final String TAG = "AliPayPlugin";
	private final Activity activity;

	private AliPayPlugin(Activity activity) {
		this.activity = activity;
	}

	public static AliPayPlugin init(Activity activity) {
		return new AliPayPlugin(activity);
	}

	public String getOrderInfo(String outTradeNo, String subject, String body, String price) {
		return "out_trade_no=\"" + outTradeNo + "\"&subject=\"" + subject + "\"&body=\"" + body
				+ "\"&total_fee=\"" + price + "\"";
	}

	public void pay(String orderInfo, Callback callback) {
		Log.i(TAG, activity.getPackageName() + " unpaid: " + orderInfo);
		callback.callback(1);
	}
}
