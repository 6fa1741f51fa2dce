/*
 * Checks the answer to the sum operandA + operandB, given either as a choice among answerViews or
 * as typed input. A right answer reports true and dismisses the dialog. A wrong one disables the
 * confirm button, increments the shared errorCount and shows a toast. In choice mode each miss
 * draws a new question, and a miss when errorCount is already 1 switches to input mode.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

/**
 * 游戏验证码弹窗确定按钮监听
 *
 */
final class CheckCodeConfirmListener implements View.OnClickListener {

	final CheckCodeDialog dialog;

	CheckCodeConfirmListener(CheckCodeDialog checkCodeDialog) {
		this.dialog = checkCodeDialog;
	}

	@Override
	public final void onClick(View v) {
		// This check applies in both modes, so typed answers are only checked while selectedIndex
		// is not -1.
		if (dialog.selectedIndex == -1) {
			return;
		}
		if (dialog.choiceMode) {// 选择题
			if (dialog.selectedIndex == dialog.answerIndex) {
				// dismiss sits inside the null check, so with no listener a right answer leaves
				// the dialog open.
				if (dialog.listener != null) {
					dialog.listener.onResult(true);
					dialog.dismiss();
				}
			} else {
				if (dialog.errorCount == 1) {
					CheckCodeDialog.switchToInput(dialog);
					dialog.hintText.setText("请输入正确答案");
					dialog.inputLayout.setVisibility(View.VISIBLE);
					dialog.answerGrid.setVisibility(View.GONE);
				} else {
					TextView lastView = dialog.answerViews
							.get(dialog.selectedIndex);
					lastView.setBackgroundDrawable(dialog.helper.getScaledDrawable(
							"assets/code/draw_code_answer_bg.png",
							dialog.screenScale));
				}
				// The question text and choice labels are rewritten from the new operands and
				// choices, so choices needs at least answerViews.size() entries.
				dialog.generateQuestion();
				dialog.confirmButton.setBackgroundDrawable(dialog.helper.getScaledDrawable(
						"assets/code/draw_code_confirm_button_selected.png",
						dialog.screenScale));
				dialog.confirmButton.setEnabled(false);
				dialog.questionText.setText(dialog.operandA + " + "
						+ dialog.operandB + " = ?");
				for (int i = 0; i < dialog.answerViews.size(); i++) {
					TextView view = dialog.answerViews.get(i);
					view.setText(String.valueOf(dialog.choices[i]));
				}
				// errorCount counts wrong attempts across both modes.
				dialog.errorCount++;
				Toast.makeText(dialog.context, "答案错误", Toast.LENGTH_LONG)
						.show();
			}
		} else {// 填空题
			try {
				// Text that is not an integer, including an empty field, throws
				// NumberFormatException and takes the catch path as a wrong answer.
				int answer = Integer.parseInt(dialog.answerInput.getText()
						.toString());
				if (answer == dialog.answerSum) {
					if (dialog.listener != null) {
						dialog.listener.onResult(true);
						dialog.dismiss();
					}
				} else {
					// At the fourth wrong attempt (errorCount 3) the dialog closes and reports
					// failure.
					if (dialog.errorCount == 3) {
						dialog.dismiss();
						if (dialog.listener != null) {
							dialog.listener.onResult(false);
							dialog.dismiss();
						}
					} else {
						// Clearing the field fires any attached watcher, such as
						// CheckCodeTextWatcher, which enables the button; the lines below then
						// disable it again.
						dialog.answerInput.setText("");
					}
					dialog.confirmButton
							.setBackgroundDrawable(dialog.helper
									.getScaledDrawable("assets/code/draw_code_confirm_button_selected.png",
											dialog.screenScale));
					dialog.confirmButton.setEnabled(false);
					dialog.errorCount++;
					Toast.makeText(dialog.context, "答案错误", Toast.LENGTH_LONG)
							.show();
				}
			} catch (Exception e) {
				e.printStackTrace();
				if (dialog.errorCount == 3) {
					dialog.dismiss();
					if (dialog.listener != null) {
						dialog.listener.onResult(false);
						dialog.dismiss();
					}
				} else {
					dialog.answerInput.setText("");
				}
				dialog.confirmButton.setBackgroundDrawable(dialog.helper.getScaledDrawable(
						"assets/code/draw_code_confirm_button_selected.png",
						dialog.screenScale));
				dialog.confirmButton.setEnabled(false);
				dialog.errorCount++;
				Toast.makeText(dialog.context, "答案错误", Toast.LENGTH_LONG).show();
			}
		}
	}

}
