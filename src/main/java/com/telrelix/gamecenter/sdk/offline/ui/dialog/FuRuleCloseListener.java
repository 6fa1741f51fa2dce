/*
 * Dismisses the rule dialog on click.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import android.view.View;

final class FuRuleCloseListener implements View.OnClickListener {
	final FuRuleDialog dialog;

	FuRuleCloseListener(FuRuleDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		dialog.dismiss();
	}
}
