package com.telrelix.gamecenter.sdk.offline.utils;

import android.content.DialogInterface;

final class ContinueDownloadClickListener implements DialogInterface.OnClickListener
{
	final ApkDownloader downloader;

	ContinueDownloadClickListener(ApkDownloader downloader)
	{
		this.downloader = downloader;
	}

	public final void onClick(DialogInterface dialog, int which)
	{
		// The install or download starts first; the dialog is dismissed only after that call
		// returns.
		ApkDownloader.installOrDownload(this.downloader);
		dialog.dismiss();
	}
}
