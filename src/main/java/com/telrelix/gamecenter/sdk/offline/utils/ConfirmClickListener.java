package com.telrelix.gamecenter.sdk.offline.utils;

import android.content.DialogInterface;

import com.telrelix.gamecenter.sdk.offline.net.NetworkState;

final class ConfirmClickListener implements DialogInterface.OnClickListener
{
	final ApkDownloader outer;

	ConfirmClickListener(ApkDownloader paramApkDownloader)
	{
		this.outer = paramApkDownloader;
	}

	public final void onClick(DialogInterface paramDialogInterface, int paramInt)
	{
		if (NetworkState.getNetworkType(this.outer.context) == 1) {
			ApkDownloader.access$1800(this.outer);
			paramDialogInterface.dismiss();
			return;
		}
		paramDialogInterface.dismiss();
		ApkDownloader.access$1900(this.outer);
	}
}
