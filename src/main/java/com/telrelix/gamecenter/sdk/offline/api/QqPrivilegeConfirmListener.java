/*
 * Listener for the confirm dialog: confirming starts an SdkAPI download-and-install of the owner's
 * package, and cancelling does nothing.
 */
package com.telrelix.gamecenter.sdk.offline.api;

import com.telrelix.gamecenter.sdk.offline.ui.dialog.ConfirmInfoDialog;

final class QqPrivilegeConfirmListener implements ConfirmInfoDialog.OnResultListener {
	QqPrivilegeConfirmListener(QqPrivilegeDialogTask owner) {
		this.owner = owner;
	}

	public final void onCancel() {
	}

	public final void onConfirm() {
		// Type "2" selects one display name, and any other type selects the other.
		SdkAPI.downLoadAndInstall(owner.packageName, owner.downloadUrl, owner.type.equals("2") ? "QQ电影票" : "QQ浏览器");
	}

	final QqPrivilegeDialogTask owner;
}
