/*
 * Handles the confirm button of a download dialog: when NetworkState.getNetworkType reports type 1
 * it starts installOrDownload; otherwise it closes the dialog and shows the carrier network
 * warning instead.
 */
package com.telrelix.gamecenter.sdk.offline.utils;

import android.content.DialogInterface;

import com.telrelix.gamecenter.sdk.offline.net.NetworkState;

final class ConfirmClickListener implements DialogInterface.OnClickListener
{
	final ApkDownloader downloader;

	ConfirmClickListener(ApkDownloader downloader)
	{
		this.downloader = downloader;
	}

	public final void onClick(DialogInterface dialog, int which)
	{
		if (NetworkState.getNetworkType(this.downloader.context) == 1) {
			ApkDownloader.installOrDownload(this.downloader);
			dialog.dismiss();
			return;
		}
		dialog.dismiss();
		ApkDownloader.showCarrierNetworkWarning(this.downloader);
	}
}
