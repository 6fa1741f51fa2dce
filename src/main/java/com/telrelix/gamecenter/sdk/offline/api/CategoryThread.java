/*
 * Background job that asks BizFacade.getCategory for a category with the current token. It passes
 * the token first and the category second, the reverse of CategoryDataThread's argument order, so
 * changing either call must keep its own order.
 */
package com.telrelix.gamecenter.sdk.offline.api;

import com.telrelix.gamecenter.sdk.offline.Global;
import com.telrelix.gamecenter.sdk.offline.biz.BizFacade;

/**
 * Works like CategoryDataThread but calls queryCategoryData, with the same null guards.
 */
final class CategoryThread extends Thread {

	final String callbackName;

	final String category;

	CategoryThread(String category, String callback) {
		this.category = category;
		this.callbackName = callback;
	}

	@Override
	public final void run() {
		String token = SdkAPI.getToken();

		String responseJson = new BizFacade(Global.gameContext).getCategory(token, this.category);

		if (this.callbackName != null && responseJson != null) {
			SingleAPI.sendMessageToUnity(this.callbackName, responseJson);
		}
	}
}
