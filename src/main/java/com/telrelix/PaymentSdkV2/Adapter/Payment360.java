/*
 * Sends a 360 purchase request through Platform360.payqihoo using the uid from SdkAPI, then turns
 * the platform's integer result code into a boolean for the caller's pay360Callback.
 */
package com.telrelix.PaymentSdkV2.Adapter;

import android.content.Context;

import com.fxlib.util.android.FALog;
import com.telrelix.PaymentSdkV2.Logic.PaymentCallback;
import com.telrelix.PaymentSdkV2.model.Platform360;
import com.telrelix.gamecenter.sdk.offline.api.SdkAPI;

public class Payment360 {

	// 360支付
	private static pay360Callback pay360callback = null;

	public static boolean is360other = false;

	/**
	 * 360支付
	 * 
	 */
	public static void payqihoo(Context context, String chargeIndex, String price,
			String chargeName, String gameName, boolean isLandScape,
			final pay360Callback callback) {

		String yunweiUid = SdkAPI.getUid();
		Platform360.payqihoo(context, yunweiUid, chargeName, chargeIndex, price,
				gameName, isLandScape, new PaymentCallback() {

					@Override
					public void onCallback(int code, String msg, String json) {
						FALog.i("360 pay code:" + code);
						// Only result code 100 counts as success; every other code reports false,
						// and msg and json are dropped.
						if (code == 100) {
							callback.onBack(true);
						} else {
							callback.onBack(false);
						}

					}
				});

	}

	/**
	 * Receives the single success flag from payqihoo; the static pay360callback field is never
	 * assigned in this class.
	 */
	public interface pay360Callback {
		public void onBack(boolean res);
	}
}
