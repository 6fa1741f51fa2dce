/*
 * Adapts the mm.purchasesdk Purchase library to PlatformAdapter. onCreate reads the app id and key
 * from the payment config and, on the main thread, initializes the Purchase singleton with one
 * shared listener. pay stores its callback and places an order on the main thread, and the
 * listener later reports the billing outcome to that stored callback. onCreate has to run before
 * pay, since it creates the main-thread handler and, through its posted task, the Purchase object
 * that pay orders through. Pause and resume are forwarded to MobileAgent.
 */
package com.telrelix.PaymentSdkV2.model;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.chinaMobile.MobileAgent;
import com.fxlib.util.android.FALog;
import com.telrelix.PaymentSdkV2.Logic.PaymentCallback;
import com.telrelix.gamecenter.sdk.offline.api.SdkAPI;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

public class PlatformCMMM extends PlatformAdapter{
	private PaymentCallback mInitCallback,mPayCallback;
	/**
	 * Static, so once any instance's init finishes it stays true; nothing in this class resets it.
	 */
	public static boolean isInit = false;//是否初始化
	/** 当前执行支付请求的计费点ID. */
	private String mChargeIndex;
	/**
	 * Static and shared by all instances; pay overwrites it before each order.
	 */
	private static String yunweiUid = "";
	private Purchase mPurchase;
	private ExecutorService mThreadPool;
	private Handler mMainHandler;
	private String mAppId,mAppKey;
	
	
	public static void attachBaseContextOfApplication(Context context) {
		
	}
	
	/**
	 * One listener serves init and every order, so billing results go to whichever callback the
	 * latest pay stored in mPayCallback.
	 */
	private OnPurchaseListener mOnPurchaseListener = new OnPurchaseListener() {

		@Override
		public void onAfterApply() {

		}

		@Override
		public void onAfterDownload() {

		}

		@Override
		public void onBeforeApply() {
		}

		@Override
		public void onBeforeDownload() {

		}

		@Override
		public void onInitFinish(String code) {
			isInit = true;
			// The library's result code reaches the caller only inside the message text.
			mInitCallback.onCallback(100, "初始化成功结果："+code, null); 
		}
		
		
		@Override
		public void onQueryFinish(String code, HashMap arg1) {

		}

		@Override
		public void onBillingFinish(String code, HashMap arg1) {
			// 这些返回码视为支付成功
			if ("1030000".equalsIgnoreCase(code)
					|| "1020000".equalsIgnoreCase(code)
					|| "1090003".equalsIgnoreCase(code)) {
				mPayCallback.onCallback(100, "支付成功", "支付成功");
			}else{
				// Any other code, including null, lands here, because equalsIgnoreCase on a
				// literal returns false for null.
				mPayCallback.onCallback(101, "支付失败", null);
			}
		}

		@Override
		public void onUnsubscribeFinish(String code) {
			
		}
	};

	@Override
	public void onCreate(PaymentCallback initCallback) {
		mThreadPool = Executors.newCachedThreadPool();
		mMainHandler = new Handler(Looper.getMainLooper());
		mInitCallback = initCallback;
		mAppId = getPaymentConfig().optString("cmmmConfig.appId");
		mAppKey = getPaymentConfig().optString("cmmmConfig.appKey");
		FALog.e("AppId:"+mAppId);
		// Logs only whether a key is set, never its value.
		FALog.e("AppKey:"+(mAppKey.length() > 0 ? "****" : ""));
		mMainHandler.post(new Runnable() {
			@Override
			public void run() {
				try {
					// Runs on the main thread; if setup throws here, init reports the failure (101).
					mPurchase = Purchase.getInstance();
					mPurchase.setAppInfo(mAppId, mAppKey, 1);
					// Init finishes asynchronously in onInitFinish; this task itself reports 101
					// only when one of these calls throws.
					mPurchase.init(getActivity(), mOnPurchaseListener);
					FALog.e("init:");
				} catch (Exception e) {
					FALog.e("CMMM初始化失败："+e.getMessage());
					e.printStackTrace();
					mInitCallback.onCallback(101, "初始化失败", null);
				}
			}
		});
	}
	public static boolean isCM(Context context){
		TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		String imsi = tm.getSubscriberId();
		String imei = tm.getDeviceId();
		FALog.e("imei:"+imei);
		// True when no subscriber id is readable or when it starts with one of the three listed
		// prefixes.
		if(imsi == null || imsi.startsWith("46000") || imsi.startsWith("46002") || imsi.startsWith("46007")){
			return true;
		}
		return false;
	}
	/**
	 * Left-pads gameId to 4 and uid to 12 characters, e.g. "7" and "123" give "0007000000000123";
	 * longer inputs are kept whole, because a negative count skips the loop.
	 */
	public String getReserve(String gameId,String uid){
		int zeros = 4 - gameId.length();
		for (int i = 0; i < zeros; i++) {
			gameId = "0" + gameId;
		}
		zeros = 12 - uid.length();
		for (int i = 0; i < zeros; i++) {
			uid = "0" + uid;
		}
		return gameId + uid;
	}
	
	@Override
	protected void pay(final PaymentCallback callback) {
		mMainHandler.post(new Runnable() {
			@Override
			public void run() {
				mPayCallback = callback;
				mChargeIndex = getPaymentMap().get("CHARGE_POINT");
				// Requires a config entry charges.chargePoint_<index> with a platIndex, e.g.
				// charge point 3 reads charges.chargePoint_3.
				String platIndex = getPaymentConfig().optJSONObject("charges.chargePoint_"+mChargeIndex).optString("platIndex");
				String gameId = getPaymentMap().get("GAME_ID");
				try{
					if (FALog.DEBUG) {
						yunweiUid = "111111";
					}else{
						// Confirms that SdkAPI is loadable; if it is not, the catch below falls
						// back to the fixed uid.
						Class.forName("com.telrelix.gamecenter.sdk.offline.api.SdkAPI");
						yunweiUid = SdkAPI.getUid();
					}
				}catch(Exception e){
					e.printStackTrace();
					yunweiUid = "111111";
				}
				try {
					// The product code is the app id followed by platIndex, and the result arrives
					// later in onBillingFinish. If init failed and mPurchase is still null, the
					// exception is caught below and reported as 101.
					mPurchase.order(getActivity(), mAppId+platIndex, 1, getReserve(gameId,yunweiUid), true, mOnPurchaseListener);
				} catch (Exception e) {
					e.printStackTrace();
					callback.onCallback(101, "支付失败", null);
				}
			}
		});
		
	}

	@Override
	public void onPause() {
		// Super runs first; any MobileAgent exception is only printed, so lifecycle handling
		// continues.
		super.onPause();
		try {
			MobileAgent.onPause(getActivity());
			FALog.e("MobileAgent onPause");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		try {
			MobileAgent.onResume(getActivity());
			FALog.e("MobileAgent onResume");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
