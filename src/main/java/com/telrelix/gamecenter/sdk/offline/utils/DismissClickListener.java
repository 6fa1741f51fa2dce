/*
 * Dialog button handler that only closes the dialog it was clicked in, with no other effect on the
 * download.
 */
package com.telrelix.gamecenter.sdk.offline.utils;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener
{
	final ApkDownloader downloader;

	DismissClickListener(ApkDownloader downloader)
	{
		this.downloader = downloader;
	}

	public final void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
