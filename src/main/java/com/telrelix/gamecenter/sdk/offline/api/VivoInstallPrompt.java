/*
 * Runnable that chooses which confirm dialog to show on the activity. If the saved URL names an
 * APK in StoragePaths.appDir that parses with a positive versionCode, it offers installation
 * through InstallConfirmListener. Otherwise it clears the saved URL and offers a download through
 * DownloadConfirmListener. Both listeners and the download chain reach the activity through this
 * object.
 */
package com.telrelix.gamecenter.sdk.offline.api;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.telrelix.gamecenter.sdk.offline.ui.dialog.ConfirmInfoDialog;
import com.telrelix.gamecenter.sdk.offline.utils.FileUtil;
import com.telrelix.gamecenter.sdk.offline.utils.StoragePaths;

import java.io.File;

final class VivoInstallPrompt implements Runnable {
	VivoInstallPrompt(Activity act) {
		this.activity = act;
	}

	public final void run() {
		boolean downloaded = false;
		String url = SdkAPI.getConfig("com.vivo.game");
		if (!TextUtils.isEmpty(url)) {
			String fName = FileUtil.getFileNameFromDownloadUrl(url);
			File apk = new File(StoragePaths.appDir, fName);
			if (apk.exists()) {
				PackageInfo pi = activity.getPackageManager().getPackageArchiveInfo(apk.getAbsolutePath(),
						PackageManager.GET_ACTIVITIES);
				// A file that exists but fails to parse, or reports versionCode 0, counts as not
				// downloaded.
				if (pi != null && pi.versionCode > 0) {
					downloaded = true;
					ConfirmInfoDialog dlg = new ConfirmInfoDialog(activity, "vivo官方游戏中心已下载完成，是否立即安装？");
					dlg.setOnResultListener(new InstallConfirmListener(this, apk));
					dlg.show();
				}
			}
		}
		if (!downloaded) {
			// Clearing the entry drops any stale URL; DownloadLocationThread stores the new one
			// once it is resolved.
			SdkAPI.saveConfig("com.vivo.game", "");
			ConfirmInfoDialog dlg = new ConfirmInfoDialog(activity, "安装vivo官方游戏中心，更多免费礼包等你拿！确定立即下载安装？");
			dlg.setOnResultListener(new DownloadConfirmListener(this));
			dlg.show();
		}
	}

	final Activity activity;
}
