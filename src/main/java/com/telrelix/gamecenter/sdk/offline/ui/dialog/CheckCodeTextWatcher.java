/*
 * Reacts after any edit of the answer field by clearing the hint, setting white text and enabling
 * the confirm button with its normal background. It runs even when the new text is empty, so
 * clearing the field re-enables the button unless the caller disables it afterwards.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

/**
 * 答案输入监听
 *
 */
final class CheckCodeTextWatcher implements TextWatcher {

	final CheckCodeDialog dialog;

	CheckCodeTextWatcher(CheckCodeDialog checkCodeDialog) {
		this.dialog = checkCodeDialog;
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
	}

	@Override
	public final void afterTextChanged(Editable s) {
		dialog.answerInput.setHint("");
		dialog.answerInput.setTextColor(Color.WHITE);
		dialog.confirmButton.setEnabled(true);
		dialog.confirmButton.setBackgroundDrawable(dialog.helper.getScaledDrawable(
				"assets/code/draw_code_confirm_button.png", dialog.screenScale));
	}

}
