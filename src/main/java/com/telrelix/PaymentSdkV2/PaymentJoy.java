package com.telrelix.PaymentSdkV2;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.fxlib.util.android.FALog;
import com.fxlib.util.android.FAProperty;
import com.telrelix.PaymentSdkV2.Logic.PaymentCallback;
import com.telrelix.PaymentSdkV2.biz.PaymentLimitBiz;
import com.telrelix.PaymentSdkV2.constants.Constants;
import com.telrelix.PaymentSdkV2.model.PlatformAdapter;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 支付 SDK 的入口。游戏的 Application 是（或继承）PaymentBaseApplication；游戏的 Activity 创建时调用
 * init，之后按计费点 charge，并在 onPause/onResume 时转给平台。支付走 config.txt 中第一个启用的平台；
 * 每笔先按当天和当月的限额（PaymentLimitBiz）检查，支付成功后计入累计。
 */
public class PaymentJoy {
	/** 计费运营商：空或 "1" 按 SIM 卡，"2" 电信，"3" 联通（见 PaymentLimitBiz.getName） */
	public static String mOperator = "";
	/** SIM 卡运营商：CM、CU、CT 或 NOSIM */
	public static String mOperatorName = "";
	private static String mGameId = "";
	private static String mCid = "";
	private static Activity mActivity = null;
	/**
	 * Stays null until init creates a platform. charge reads it without a check, so charge must
	 * only follow a successful init.
	 */
	private static PlatformAdapter mPlatform = null;

	public static String getgameid() {
		return mGameId;
	}

	public static String getcid() {
		return mCid;
	}

	/** 初始化支付平台（结果经 initCallback），并读取限额 */
	public static void init(Activity activity, PaymentCallback initCallback) {
		mActivity = activity;
		// Missing keys in config.txt become "", not null.
		mGameId = FAProperty.getString(activity, PlatformAdapter.CONFIG_FILE, "gameId", "");
		mCid = FAProperty.getString(activity, PlatformAdapter.CONFIG_FILE, "channelId", "");
		mOperator = FAProperty.getString(activity, PlatformAdapter.CONFIG_FILE, "operator", "");
		mOperatorName = getOperatorName(activity);
		// Runs before the platform is created, so it runs even when creation below fails.
		PaymentLimitBiz.getInstance(activity).initRecharge();
		ArrayList<String> platforms = PlatformAdapter.getSupportPlatform();
		try {
			// Only the first listed platform is used. split always yields at least one entry, so
			// get(0) does not throw. An empty "platforms" setting asks for the bare class
			// "Platform", which fails and reports 101.
			mPlatform = PlatformAdapter.newPlatform(platforms.get(0), activity);
		} catch (Exception e) {
			FALog.e("支付平台 " + platforms + " 无法创建：" + e);
			initCallback.onCallback(101, "初始化失败", null);
			return;
		}
		// From here the platform alone decides when and how initCallback is called.
		mPlatform.onCreate(initCallback);
	}

	/**
	 * 计费计费点 chargePoint（payment_config.json 中的 charges.chargePoint_N）。超过当天金额、当天次数或
	 * 当月金额的限额时不计费，直接回报 101。
	 */
	public static void charge(final String chargePoint, final PaymentCallback callback) {
		// The key is one literal dotted string. For chargePoint "3" it looks up the top-level key
		// "charges.chargePoint_3", not a nested object.
		JSONObject charge = mPlatform.getPaymentConfig().optJSONObject("charges.chargePoint_" + chargePoint);
		if (charge == null) {
			callback.onCallback(101, "没有计费点 " + chargePoint, null);
			return;
		}
		// optInt gives 0 when "price" is missing, so such a point never raises the amount totals.
		final int price = charge.optInt("price");
		final String ct = PaymentLimitBiz.getName();
		final PaymentLimitBiz biz = PaymentLimitBiz.getInstance(mActivity);
		// Called for its side effect of filling Constants.todayPrice and todaynumber for ct, which
		// the check below reads.
		biz.getTodayPrice(ct);
		// With curToday 3000, todayPrice 2500 and price 600, 3100 > 3000 refuses the charge. With
		// curNumber 5 and todaynumber 5, 6 > 5 also refuses. Limits left at 0 refuse every charge,
		// including one with price 0 through the count limit.
		if (Constants.todayPrice + price > Constants.curToday || Constants.todaynumber + 1 > Constants.curNumber
				|| biz.getMonthPrice(ct) + price > Constants.curMonth) {
			FALog.i("超出限额：" + ct + " 今日 " + Constants.todayPrice + "/" + Constants.curToday + "，"
					+ Constants.todaynumber + "/" + Constants.curNumber + " 次，本月 " + biz.getMonthPrice(ct) + "/"
					+ Constants.curMonth);
			callback.onCallback(101, "超出消费限额", null);
			return;
		}
		// Totals grow only on code 100, so failed or cancelled payments add nothing. The caller
		// hears the result after the totals are updated.
		mPlatform.pay(chargePoint, mGameId, new PaymentCallback() {
			@Override
			public void onCallback(int code, String msg, String json) {
				if (code == 100) {
					biz.addTodayPrice(ct, price);
					biz.addMonthPrice(ct, price);
				}
				callback.onCallback(code, msg, json);
			}
		});
	}

	/**
	 * Does nothing before init or after platform creation failed.
	 */
	public static void onPause() {
		if (mPlatform != null) {
			mPlatform.onPause();
		}
	}

	public static void onResume() {
		if (mPlatform != null) {
			mPlatform.onResume();
		}
	}

	/** 按 SIM 卡的运营商编码（MCC+MNC） */
	private static String getOperatorName(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// getSimOperator gives the SIM's MCC+MNC as a string, empty when no SIM is ready.
		String sim = tm.getSimOperator();
		if (TextUtils.isEmpty(sim)) {
			return "NOSIM";
		} else if ("46001".equals(sim) || "46006".equals(sim) || "46009".equals(sim)) {
			return "CU";
		} else if ("46003".equals(sim) || "46005".equals(sim) || "46011".equals(sim)) {
			return "CT";
		}
		// Any other non-empty code, foreign ones included, is reported as CM.
		return "CM";
	}
}
