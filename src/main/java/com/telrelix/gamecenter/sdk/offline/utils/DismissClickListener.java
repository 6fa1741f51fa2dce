package com.telrelix.gamecenter.sdk.offline.utils;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener
{
	final ApkDownloader outer;

	DismissClickListener(ApkDownloader paramApkDownloader)
	{
		this.outer = paramApkDownloader;
	}

	public final void onClick(DialogInterface paramDialogInterface, int paramInt)
	{
		paramDialogInterface.dismiss();
	}
}
