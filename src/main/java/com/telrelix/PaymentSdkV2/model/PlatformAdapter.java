package com.telrelix.PaymentSdkV2.model;

import android.app.Activity;
import android.content.Context;

import com.fxlib.util.android.FAProperty;
import com.telrelix.PaymentSdkV2.Logic.PaymentCallback;
import com.telrelix.PaymentSdkV2.PaymentBaseApplication;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 支付平台的基类。平台名 NAME 对应类 com.telrelix.PaymentSdkV2.model.Platform + NAME；启用的平台写在
 * payment_res/config.txt 的 platforms（逗号分隔）。计费点和平台参数在 payment_res/payment_config.json，
 * 键是带点的路径（"cmmmConfig.appId"、"charges.chargePoint_1"）。
 */
public abstract class PlatformAdapter {
	/**
	 * PAYMENT_CONFIG_FILE is opened through the Activity's assets. CONFIG_FILE is read through
	 * FAProperty.
	 */
	public static final String CONFIG_FILE = "payment_res/config.txt";
	public static final String PAYMENT_CONFIG_FILE = "payment_res/payment_config.json";

	private Activity mActivity;
	private JSONObject mPaymentConfig;
	/**
	 * Reused across pay calls. Each pay overwrites CHARGE_POINT and GAME_ID, and any other keys a
	 * platform added remain.
	 */
	private HashMap<String, String> mPaymentMap = new HashMap<String, String>();

	/** 启用的平台名，读自 Application（attachBaseContext 时还没有其他 Context） */
	public static ArrayList<String> getSupportPlatform() {
		ArrayList<String> platforms = new ArrayList<String>();
		String names = FAProperty.getString(PaymentBaseApplication.getApplication(), CONFIG_FILE, "platforms", "");
		// Names are trimmed, so "A, B" gives A and B. An empty setting gives a single empty name.
		for (String name : names.split(",")) {
			platforms.add(name.trim());
		}
		return platforms;
	}

	/** 创建平台 name 的适配器，用于游戏的 activity */
	public static PlatformAdapter newPlatform(String name, Activity activity) throws Exception {
		// The class needs a public no-argument constructor. Any failure to find or create it
		// throws to the caller.
		PlatformAdapter platform = (PlatformAdapter) Class.forName(
				"com.telrelix.PaymentSdkV2.model.Platform" + name).newInstance();
		// Set after construction, so getActivity returns null inside a platform's constructor.
		platform.mActivity = activity;
		return platform;
	}

	public static void attachBaseContextOfApplication(Context context) {
	}

	public static void onCreateOfApplication(Context context) {
	}

	/** 初始化平台 SDK，结果经 initCallback 返回（100 成功） */
	public abstract void onCreate(PaymentCallback initCallback);

	/** 计费；调用前 getPaymentMap() 已有 CHARGE_POINT 和 GAME_ID */
	protected abstract void pay(PaymentCallback callback);

	/** 为游戏 gameId 计费计费点 chargePoint */
	public void pay(String chargePoint, String gameId, PaymentCallback callback) {
		mPaymentMap.put("CHARGE_POINT", chargePoint);
		mPaymentMap.put("GAME_ID", gameId);
		pay(callback);
	}

	public void onPause() {
	}

	public void onResume() {
	}

	public Activity getActivity() {
		return mActivity;
	}

	/** payment_res/payment_config.json；读不到时为空 */
	public JSONObject getPaymentConfig() {
		// Loaded once and cached. On any read or parse error the empty object set above stays
		// cached and is not read again.
		if (mPaymentConfig == null) {
			mPaymentConfig = new JSONObject();
			try {
				InputStream in = mActivity.getAssets().open(PAYMENT_CONFIG_FILE);
				byte[] buf = new byte[in.available()];
				in.read(buf);
				in.close();
				mPaymentConfig = new JSONObject(new String(buf, "UTF-8"));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return mPaymentConfig;
	}

	public HashMap<String, String> getPaymentMap() {
		return mPaymentMap;
	}
}
