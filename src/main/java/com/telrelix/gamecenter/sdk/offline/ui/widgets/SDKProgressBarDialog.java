package com.telrelix.gamecenter.sdk.offline.ui.widgets;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;

/**
 * 等待Dialog: 显示后一段时间才可以取消.
 */
public class SDKProgressBarDialog extends ProgressDialog {

	/**
	 * Delay before the wait dialog can be cancelled.
	 */
	private static final long CANCEL_DELAY = 5000;

	Handler handler = new CancelableHandler(this);

	public SDKProgressBarDialog(Context context) {
		super(context);
		setCanceledOnTouchOutside(false);
	}

	@Override
	public void show() {
		// Cancelling is turned off at each show and turned on again 5 s later by EnableCancelTask
		// if the dialog still shows.
		setCancelable(false);
		super.show();
		handler.postDelayed(new EnableCancelTask(this), CANCEL_DELAY);
	}
}
