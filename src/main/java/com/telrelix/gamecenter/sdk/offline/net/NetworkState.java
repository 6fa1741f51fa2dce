package com.telrelix.gamecenter.sdk.offline.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public final class NetworkState {

	/**
	 * 当前连接的网络类型（ConnectivityManager.TYPE_*，1 为 Wi-Fi），未连接时为 -1
	 */
	public static int getNetworkType(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// Both no active network and one not yet connected give -1.
		if (info == null || !info.isConnected()) {
			return -1;
		}
		// Compare against the ConnectivityManager.TYPE_* constants rather than fixed numbers.
		return info.getType();
	}

	/**
	 * SIM 卡序列号（ICCID）；没有 SIM 卡或无权读取时为 ""
	 */
	public static String getIccid(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			// Without the phone-state permission this throws a SecurityException, which the catch
			// turns into "".
			String iccid = tm.getSimSerialNumber();
			return iccid == null ? "" : iccid;
		} catch (Exception e) {
			return "";
		}
	}
}
