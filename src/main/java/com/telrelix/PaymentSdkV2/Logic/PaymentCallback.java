package com.telrelix.PaymentSdkV2.Logic;

/**
 * 初始化和支付的结果。code：100 成功，101 失败；msg 是说明，json 是平台返回的内容（可为 null）。
 */
public interface PaymentCallback {
	/**
	 * PaymentJoy.charge adds to the spending totals only when code is 100. Any other code is
	 * passed on unchanged.
	 */
	public void onCallback(int code, String msg, String json);
}
