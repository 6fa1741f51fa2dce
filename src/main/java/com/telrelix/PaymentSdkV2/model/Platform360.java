package com.telrelix.PaymentSdkV2.model;

import android.content.Context;

import com.fxlib.util.android.FALog;
import com.telrelix.PaymentSdkV2.Logic.PaymentCallback;

/**
 * 360 支付。本工程不带 360 支付 SDK，所以无法经它计费：每次支付都回报未支付（101）。
 */
public class Platform360 {

	/**
	 * The arguments are only logged. The callback always gets 101, synchronously, before this
	 * method returns.
	 */
	public static void payqihoo(Context context, String uid, String chargeName, String chargeIndex,
			String price, String gameName, boolean isLandScape, PaymentCallback callback) {
		FALog.e("360 pay: no 360 SDK, " + gameName + " " + chargeName + " (" + chargeIndex + ", " + price
				+ ") for uid " + uid + " not paid");
		callback.onCallback(101, "支付失败", null);
	}
}
