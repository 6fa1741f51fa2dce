/*
 * Closes the activity-center dialog when the view this listener is attached to is clicked.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import android.view.View;

final class ActivityCenterCloseListener implements View.OnClickListener {
	final ActivityCenterDialog dialog;

	ActivityCenterCloseListener(ActivityCenterDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		dialog.dismiss();
	}
}
