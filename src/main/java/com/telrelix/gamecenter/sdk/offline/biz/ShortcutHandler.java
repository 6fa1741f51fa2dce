/*
 * Handler run on the given Looper on behalf of BizFacade. Message 1 records in short_cut_file that
 * a shortcut was made and creates a launcher shortcut from the Bitmap in msg.obj, message 2 calls
 * LicenseChecker.getInstance, and other codes are ignored.
 */
package com.telrelix.gamecenter.sdk.offline.biz;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.telrelix.gamecenter.sdk.offline.Global;

final class ShortcutHandler extends Handler {

	final BizFacade bizMgr;

	ShortcutHandler(BizFacade bizManager, Looper looper) {
		super(looper);
		this.bizMgr = bizManager;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			String shortcutAppName;
			String shortcutActivityName;
			try {
				SharedPreferences iconPref = bizMgr.context.getSharedPreferences(
						"short_cut_file", 0);
				SharedPreferences.Editor editor = iconPref.edit();
				// The flag is committed before the shortcut is built, so it stays "true" even if
				// the class lookup or the creation then throws.
				editor.putString("short_cut_key", "true");
				editor.commit();
				Bitmap iconBitmap = (Bitmap) msg.obj;
				// An empty shortcutName is filled once from the "app_name" string resource and cached
				// on bizMgr.
				if ("".equals(bizMgr.shortcutName)) {
					bizMgr.shortcutName = bizMgr.context.getString(bizMgr
							.getResourceId("app_name", "string"));
				}

				shortcutAppName = bizMgr.shortcutName;
				shortcutActivityName = bizMgr.getLauncherActivityName();
				// The launcher activity name must be a loadable class, or Class.forName throws and
				// no shortcut is made.
				Class<?> shortcutClass = Class
						.forName(shortcutActivityName);
				bizMgr.createShortcut(bizMgr.context, shortcutAppName, shortcutClass,
						iconBitmap);
			} catch (Exception shortcutE) {
				shortcutE.printStackTrace();
			}
			break;
		case 2:
			LicenseChecker.getInstance(Global.gameContext);
			break;
		default:
			break;
		}
	}
}
