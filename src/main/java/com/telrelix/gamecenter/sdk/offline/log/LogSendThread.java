package com.telrelix.gamecenter.sdk.offline.log;

import android.content.Context;

import com.telrelix.gamecenter.sdk.offline.net.HttpApiClient;

/**
 * Sends one game log of LogClient off the caller's thread; the reply is not used.
 */
final class LogSendThread extends Thread {
	/**
	 * The context is handed to HttpApiClient when the thread runs, not when it is built.
	 */
	final Context context;
	final String[] fields;

	/**
	 * The array is kept, not copied, so changes made to it before run() are what gets posted.
	 */
	LogSendThread(Context context, String[] fields) {
		this.context = context;
		this.fields = fields;
	}

	@Override
	public final void run() {
		// Start the thread with start(); calling run() directly would post on the caller's thread.
		new HttpApiClient(context).sendLog(fields);
	}
}
