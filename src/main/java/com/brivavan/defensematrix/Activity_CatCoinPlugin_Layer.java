/*
 * Base activity layer that sells coin packs through payment channels other than Google Play. The
 * parallel arrays name, price, description, amount and priceValue are all indexed by a product id
 * from 0 to 7. On create, initPaymentType either clears appAuditing for the GooglePlay channel or
 * fetches a per-channel text file on a background thread and sets the flag from the line whose
 * first word equals appId. enterPlugin builds an AliPayPlugin order and credits points through
 * addRewardPoints on success. The private helpers launch an external plugin app with the product
 * data in a bundle, or offer to install or update that plugin from an APK bundled in the assets.
 */
package com.brivavan.defensematrix;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.brivavan.util.Callback;
import com.brivavan.util.alipay.AliPayPlugin;
import com.brivavan.zergmustdie.ZMDCover;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public abstract class Activity_CatCoinPlugin_Layer extends UMGameAgentLayer {

	/**
	 * Payment types; among them only TYPE_ZHI_FU_BAO makes _enterPlugin set an explicit component.
	 */
	public static final int TYPE_CHOOSE_UI = 0;
	public static final int TYPE_APP_STORE = 1;
	public static final int TYPE_ZHI_FU_BAO = 2;
	public static final int TYPE_WANG_YIN = 3;
	public static final int TYPE_CAI_FU_TONG = 4;
	public static final int TYPE_YI_DONG = 5;
	public static final int TYPE_LIAN_TONG = 6;
	public static final int TYPE_DIAN_XIN = 7;

    public static final int TYPE_PAYPAL = 8;

	/**
	 * Type and id of the last _enterPlugin call; nothing else in this class sets them.
	 */
	public int laseRequestType;
	public int laseRequestId;

	public String appId = "防御矩阵";// this app's name
	public String coinsName = "星际币";
	public String channel = "GooglePlay";
	
	/**
	 * Written by initPaymentType, possibly from its background thread after onCreate has returned.
	 */
	private boolean appAuditing = true;

	final String[] name = { "3,000 星际币（防御矩阵）",
			"10,000 星际币（防御矩阵）", "18,000 星际币（防御矩阵）",
			"40,000 星际币（防御矩阵）", "68,000 星际币（防御矩阵）",
			"100,000 星际币（防御矩阵）", "140,000 星际币（防御矩阵）",
			"300,000 星际币（防御矩阵）" };
	/**
	 * Display prices; enterPlugin strips the "一口价:" prefix and spaces from the built order string,
	 * so id 1 carries "6.0".
	 */
	final String[] price = { "一口价:2.0", "一口价:6.0", "一口价:10.0", "一口价:20.0",
			"一口价:30.0", "一口价:40.0", "一口价:50.0", "一口价:100.0" };

	String description[] = { "购买3,000 星际币用于升级炮塔",
			"购买10,000 星际币用于升级炮塔", "购买18,000 星际币用于升级炮塔",
			"购买40,000 星际币用于升级炮塔", "购买68,000 星际币用于升级炮塔",
			"购买100,000 星际币用于升级炮塔", "购买140,000 星际币用于升级炮塔",
			"购买300,000 星际币用于升级炮塔" };
	/**
	 * Points credited for each product id on a successful payment.
	 */
	final int[] amount = { 3000, 10000, 18000, 40000, 68000, 100000, 140000,
			300000 };

	/**
	 * Numeric prices matching the price strings at the same index.
	 */
	public double[] priceValue = { 2, 6, 10, 20, 30, 40, 50, 100 };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initPaymentType();
	}

	/**
	 * For GooglePlay the flag is set at once; for other channels the result arrives later, and
	 * until then the field keeps its initial true.
	 */
	public void initPaymentType() {
		if (channel.equals("GooglePlay")) {
			appAuditing = false;
		} else {
			new Thread(new Runnable() {

				@Override
				public void run() {
					try {
						URL url = new URL("http://203.0.113.10/tools/"
								+ channel + ".htm");
						HttpURLConnection hc;
						hc = (HttpURLConnection) url.openConnection();
						hc.connect();
						DataInputStream din = new DataInputStream(
								hc.getInputStream());
						byte[] data = new byte[din.available()];
						din.readFully(data);
						hc.disconnect();
						String cmd = new String(data);
						// The response is read as CRLF-separated lines of the form "<appId>
						// <flag>"; only "true" turns auditing on, any other flag turns it off, and
						// the last matching line wins.
						String[] cmds = cmd.split("\r\n");
						for (int i = 0; i < cmds.length; i++) {
							System.out.println(cmds[i].split(" ")[0]);
							if (cmds[i].split(" ")[0].equals(appId)) {
								System.out.println(cmds[i].split(" ")[1]);
								if (cmds[i].split(" ")[1].equals("true")) {
									appAuditing = true;
								} else {
									appAuditing = false;
								}
							}
						}
					} catch (MalformedURLException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}

				}
			}).start();

		}
	}

	/**
	 * id must be 0..7; points is captured as final so the payment callback can credit it later.
	 */
	public void enterPlugin(int type, final int id) {
		// 支付宝
		final int points = amount[id];
		// Strips the known package prefixes and dots, e.g. "com.brivavan.defensematrix" gives
		// "defensematrix", so the trade number reads "defensematrix-<millis>".
		String appName = getPackageName().replace("com.brivavan.", "")
				.replace("com.dreamstudio.", "").replace(".", "");
		String outTradeNo = appName + "-" + System.currentTimeMillis();
		String orderInfo = AliPayPlugin.init(this).getOrderInfo(outTradeNo,
				name[id].replace(" ", ""), description[id].replace(" ", ""),
				price[id]);
		orderInfo = orderInfo.replace(" ", "").replace("一口价:", "");
		AliPayPlugin.init(this).pay(orderInfo, new Callback() {
			public void callback(int param) {
				// 0 means success; any other value shows the failure toast. addRewardPoints runs
				// on the callback's thread after the toast is posted.
				if (param == 0) {
					Activity_CatCoinPlugin_Layer.this
							.runOnUiThread(new Runnable() {
								public void run() {
									Toast.makeText(
											Activity_CatCoinPlugin_Layer.this,
											"支付成功！", Toast.LENGTH_LONG).show();
								}

							});
					addRewardPoints(points);
				} else {
					Activity_CatCoinPlugin_Layer.this
							.runOnUiThread(new Runnable() {

								@Override
								public void run() {
									Toast.makeText(
											Activity_CatCoinPlugin_Layer.this,
											"支付失败！", Toast.LENGTH_LONG).show();

								}
							});
				}
			}
		});
	}

	/**
	 * Without TYPE_ZHI_FU_BAO the intent has no component and relies on the MAIN/LAUNCHER action
	 * and category alone. The bundle carries the current points from ZMDCover together with every
	 * product array.
	 */
	private void _enterPlugin(int type, int id) {

		laseRequestType = type;
		laseRequestId = id;

		Intent intent = new Intent();
		Bundle bundle = new Bundle();

		intent.setAction("android.intent.action.MAIN");

		intent.addCategory("android.intent.category.LAUNCHER");

		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

		if (type == TYPE_ZHI_FU_BAO) {
			intent.setComponent(new ComponentName(new String(
					"com.brivavan.plugin"), new String(
					"com.brivavan.plugin.Launcher")));
		}

		bundle.putInt("coins", ZMDCover.instance.getPts());
		bundle.putString("app-id", appId);
		bundle.putString("coins-name", coinsName);
		bundle.putStringArray("product-name", name);
		bundle.putStringArray("product-price", price);
		bundle.putStringArray("product-description", description);
		bundle.putIntArray("product-amount", amount);
		bundle.putInt("purchase-id", id);

		intent.putExtras(bundle);

		startActivity(intent);
	}

	/**
	 * Confirming installs the bundled APK; declining continues into the plugin with the same type
	 * and id.
	 */
	private void updatePlugin(final int type, final int id) {

		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				AlertDialog dlg = new AlertDialog.Builder(
						Activity_CatCoinPlugin_Layer.this).create();

				dlg.setTitle("点击确定更新游戏币充值插件");
				dlg.setMessage("    发现游戏币充值插件新版本，需要更新；\n" + "    本次更新软件包已经包含在游戏中，不会耗费额外流量；\n"
						+ "    更新后付费充值功能将更加稳定。");

				DialogInterface.OnClickListener installListener = new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();

						installApk();
					}

				};

				dlg.setButton("确定", installListener);

				DialogInterface.OnClickListener laterListener = new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
						_enterPlugin(type, id);
					}
				};

				dlg.setButton2("暂不更新", laterListener);
				dlg.show();

			}

		});

	}

	/**
	 * Same prompt as updatePlugin, but declining only closes the dialog.
	 */
	private void installPlugin() {

		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				AlertDialog dlg = new AlertDialog.Builder(
						Activity_CatCoinPlugin_Layer.this).create();

				dlg.setTitle("点击确定安装游戏币充值插件");
				dlg.setMessage("    游戏币充值插件用于为 BrivaVan 出品的各种精品游戏充值金币、点券、升级点数等游戏币。\n"
						+ "    本插件为支付宝认证插件，安全绿色环保，不会额外产生隐藏费用，请放心安装。\n"
						+ "    选择取消安装本插件不会对游戏产生任何影响；但如果不安装此插件，您将无法购买游戏币。");

				DialogInterface.OnClickListener installListener = new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();

						installApk();
					}

				};

				dlg.setButton("确定", installListener);

				DialogInterface.OnClickListener laterListener = new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				};

				dlg.setButton2("以后安装", laterListener);
				dlg.show();

			}

		});

	}

	/**
	 * Overwrites any earlier copy in the app's files dir, then opens it with an ACTION_VIEW intent
	 * using the package-archive MIME type.
	 */
	private void installApk() {
		// get the apk file
		File apkFile = new File(getFilesDir(), "Z_Cat_Plugin.apk");
		if (apkFile.exists()) {
			apkFile.delete();
		}
		try {
			apkFile.createNewFile();
			DataInputStream din = new DataInputStream(getAssets().open(
					"Z_Cat_Plugin"));
			DataOutputStream dou = new DataOutputStream(
					new FileOutputStream(apkFile));
			// Copies in 2048-byte chunks until available() reports no more bytes.
			while (true) {
				if (din.available() <= 0)
					break;
				byte[] buffer = new byte[2048];
				int len = din.read(buffer);
				dou.write(buffer, 0, len);
			}
			dou.close();
			// Makes the file readable by all, so the installer can open it from the app's private
			// directory.
			apkFile.setReadable(true, false);
			System.out.println("write finish============================");
		} catch (Exception e) {
			e.printStackTrace();
		}

		// call install activity
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setDataAndType(Uri.fromFile(apkFile),
				"application/vnd.android.package-archive");
		startActivity(i);

	}

	/**
	 * Holds an item id, value, app id and trade number; the constructor sets default strings for
	 * the last two.
	 */
	class KeyPair {
		public int itemId;
		public int value;
		public String appId; // 区分每个游戏的id
		public String tradeNo; // 订单号

		public KeyPair() {
			appId = "";
			tradeNo = "000000000000000";
		}
	}

}
