package com.telrelix.gamecenter.sdk.offline.ui.brower;

import android.graphics.Bitmap;

import com.telrelix.gamecenter.sdk.offline.api.AccountAPI;
import com.telrelix.gamecenter.sdk.offline.listener.OnResultListener;
import com.telrelix.gamecenter.sdk.offline.model.FriendInfo;
import com.telrelix.gamecenter.sdk.offline.model.ResultWrapper;
import com.telrelix.gamecenter.sdk.offline.utils.DebugLog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;

/**
 * 上传网页选择的头像：保存图片，以当前账号上传，再把结果（失败时为 null）交给 listener
 */
final class AvatarUploadThread extends Thread {
	final JavaScriptInterface jsInterface;
	final OnResultListener listener;

	AvatarUploadThread(JavaScriptInterface javaScriptInterface, OnResultListener resultListener) {
		jsInterface = javaScriptInterface;
		listener = resultListener;
	}

	@Override
	public final void run() {
		// Stays null when there is no account, no bitmap or any exception, so the listener is
		// always called once and null means failure.
		ResultWrapper<HashMap<String, String>> result = null;
		try {
			FriendInfo account = AccountAPI.getCurrentAccount();
			if (account != null && jsInterface.avatarBitmap != null) {
				// The name is fixed, so each upload overwrites the last file.
				File avatarFile = new File(jsInterface.context.getCacheDir(), "avatar.png");
				FileOutputStream out = new FileOutputStream(avatarFile);
				jsInterface.avatarBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
				out.close();
				result = AccountAPI.uploadAvatarFromWeb(jsInterface.context, account.userId, avatarFile);
			}
		} catch (Exception e) {
			DebugLog.logException(e);
		}
		// Called on this thread, not the UI thread.
		if (listener != null) {
			listener.onResult(result);
		}
	}
}
