/*
 * Listener for the confirm dialog shown when an APK is already downloaded: confirming asks
 * SysCaller to install the stored file from the prompt's activity, and cancelling does nothing.
 */
package com.telrelix.gamecenter.sdk.offline.api;

import com.telrelix.gamecenter.sdk.offline.ui.dialog.ConfirmInfoDialog;
import com.telrelix.gamecenter.sdk.offline.utils.SysCaller;

import java.io.File;

final class InstallConfirmListener implements ConfirmInfoDialog.OnResultListener {
	InstallConfirmListener(VivoInstallPrompt prompt, File file) {
		this.owner = prompt;
		this.file = file;
	}

	public final void onCancel() {
	}

	public final void onConfirm() {
		SysCaller.callInstall(owner.activity, file);
	}

	final VivoInstallPrompt owner;
	final File file;
}
