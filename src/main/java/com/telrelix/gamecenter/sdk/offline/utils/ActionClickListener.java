package com.telrelix.gamecenter.sdk.offline.utils;

import android.content.DialogInterface;

final class ActionClickListener implements DialogInterface.OnClickListener
{
	final ApkDownloader outer;

	ActionClickListener(ApkDownloader paramApkDownloader)
	{
		this.outer = paramApkDownloader;
	}

	public final void onClick(DialogInterface paramDialogInterface, int paramInt)
	{
		ApkDownloader.access$1800(this.outer);
		paramDialogInterface.dismiss();
	}
}
