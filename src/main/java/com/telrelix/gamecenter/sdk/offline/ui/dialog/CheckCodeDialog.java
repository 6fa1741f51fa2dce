/*
 * Shows a full-screen translucent check that asks the sum of two random digits and offers four
 * numbered tiles, one of them correct. The constructor keeps the CheckCodeListener, and each
 * show() resets the per-show state, draws a new question through generateQuestion, builds the
 * whole view tree in code and wires the close, confirm and text listeners. onClick keeps a single
 * highlighted tile in selectedIndex. switchToInput clears choiceMode for typed answers. If
 * building fails, the dialog closes and the listener gets onResult(false).
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telrelix.gamecenter.sdk.offline.listener.CheckCodeListener;

import java.util.ArrayList;
import java.util.Random;

/**
 * Only the four answer tiles register this class as their click listener; the close button,
 * confirm button and text field use separate helper objects built in show().
 */
public class CheckCodeDialog extends BaseDialog implements View.OnClickListener {
	/**
	 * The shorter screen side, set in show(); widths of the window, question, answer row and input
	 * field are derived from it.
	 */
	private int dialogWidth = 0;
	/**
	 * Slot 0..3 in choices that holds the correct sum.
	 */
	int answerIndex = 0;
	int answerSum = 0;
	/**
	 * -1 means no tile is picked; otherwise it is an index into answerViews and choices, equal to
	 * the tile's view id.
	 */
	int selectedIndex = -1;

	/**
	 * Reset to 0 on every show(), so wrong attempts never carry over between shows.
	 */
	int errorCount = 0;
	/**
	 * True while the tiles are the way to answer; switchToInput clears it and the next show() sets
	 * it again.
	 */
	boolean choiceMode = true;

	/**
	 * The four values drawn on the tiles, in tile order; generateQuestion fills every slot.
	 */
	int[] choices = new int[4];
	int operandA = 0;
	int operandB = 0;

	/**
	 * Tiles in creation order, so position, view id and choices index agree; show() clears it
	 * before rebuilding so repeated shows don't append to old views.
	 */
	ArrayList<TextView> answerViews = null;
	ImageView confirmButton = null;
	private ImageView closeButton = null;

	LinearLayout inputLayout = null;
	LinearLayout answerGrid = null;
	CheckCodeListener listener = null;
	EditText answerInput = null;
	TextView questionText = null;
	TextView hintText = null;

	public CheckCodeDialog(Context context, CheckCodeListener listener) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		this.answerViews = new ArrayList<>();
		this.listener = listener;
	}

	/**
	 * 生成随机的问题和答案选项
	 */
	final void generateQuestion() {
		// Each operand is 0..9, so the sum is 0..18, exactly the range that createNumberPool
		// provides.
		this.operandA = new Random().nextInt(10);
		this.operandB = new Random().nextInt(10);
		this.answerIndex = new Random().nextInt(4);
		answerSum = this.operandA + this.operandB;

		ArrayList<Integer> numPool = createNumberPool();
		// remove(int) removes by position, not by value, but a fresh pool holds value i at
		// position i, so this drops the value answerSum and leaves 18 candidates. No wrong choice
		// can then equal the correct one.
		numPool.remove(answerSum);
		for (int i = 0; i < 4; i++) {
			if (i == this.answerIndex) {
				choices[i] = this.answerSum;
				continue;
			}
			// Each pick is removed from the pool, so the three wrong choices are distinct and the
			// pool never shrinks below 16. For example, 3 + 5 with answerIndex 2 gives choices[2]
			// = 8 and the other slots three different values from 0..18 without 8.
			int outIndex = new Random().nextInt(numPool.size());
			choices[i] = numPool.get(outIndex);
			numPool.remove(outIndex);
		}
	}

	/**
	 * 创建一个含有指定范围内数字的列表
	 * 
	 * @return 指定空间的数字列表 0 - 18
	 */
	private static ArrayList<Integer> createNumberPool() {
		ArrayList<Integer> pool = new ArrayList<Integer>();
		// The inclusive bound 18 is the largest possible sum, 9 + 9.
		for (int i = 0; i <= 18; i++) {
			pool.add(i);
		}
		return pool;
	}

	/**
	 * 切换到填空题. errorCount keeps its count, so the typed answers end the check at the fourth
	 * wrong attempt.
	 */
	static void switchToInput(CheckCodeDialog dialog) {
		// Only the flag changes here; no view visibility is touched by this method.
		dialog.choiceMode = false;
	}

	@Override
	public void onClick(View v) {
		// 将之前选中的选项恢复为未选状态，高亮当前选项，并启用确定按钮
		int id = v.getId();
		// Any pick swaps the confirm button to the image it did not have at build time and enables
		// it.
		this.confirmButton.setBackgroundDrawable(helper.getScaledDrawable(
				"assets/code/draw_code_confirm_button.png", screenScale));
		confirmButton.setEnabled(true);
		// Only the previously picked tile is reset; clicking the same tile again resets it and
		// then highlights it once more.
		if (selectedIndex >= 0) {
			// 之前就有选中的了
			TextView answerCheckView = this.answerViews.get(selectedIndex);
			answerCheckView.setBackgroundDrawable(helper.getScaledDrawable(
					"assets/code/draw_code_answer_bg.png", screenScale));
		}
		TextView answerCheckView = this.answerViews.get(id);
		if (answerCheckView != null) {
			answerCheckView.setBackgroundDrawable(helper.getScaledDrawable(
					"assets/code/draw_code_answer_bg_selected.png",
					screenScale));
			selectedIndex = id;
		}

	}

	@Override
	public void show() {
		// The content is built after the base show() and installed at the end with setContentView.
		super.show();
		try {
			// A new show starts afresh: the answer views are rebuilt below, and no pick, wrong
			// attempt or typed-answer mode is kept from an earlier show.
			this.answerViews.clear();
			this.selectedIndex = -1;
			this.errorCount = 0;
			this.choiceMode = true;
			generateQuestion();
			// Takes the shorter side, e.g. 1080 for a 1080×1920 screen in either orientation, so
			// the dialog fits both ways.
			if (screenWidth > screenHeight) {
				dialogWidth = screenHeight;
			} else {
				dialogWidth = screenWidth;
			}

			getWindow().setBackgroundDrawable(
					helper.getDrawable("assets/adImg/translate.png"));
			RelativeLayout relativeLayout = new RelativeLayout(context);
			RelativeLayout.LayoutParams relativeLayout_lp = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			relativeLayout.setLayoutParams(relativeLayout_lp);

			// 对话框主体布局
			RelativeLayout activityWindow = new RelativeLayout(context);
			RelativeLayout.LayoutParams lp_activityWindow = new RelativeLayout.LayoutParams(
					dialogWidth - this.scaleForDisplayHalf(40),
					LayoutParams.WRAP_CONTENT);
			lp_activityWindow.addRule(RelativeLayout.CENTER_IN_PARENT);
			activityWindow.setLayoutParams(lp_activityWindow);

			RelativeLayout rlMailHead = new RelativeLayout(context);
			// The head needs an id so the content container can be placed BELOW it; the value only
			// has to be unique within this view tree.
			rlMailHead.setId(4119);
			RelativeLayout.LayoutParams params_head = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			params_head.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			rlMailHead.setLayoutParams(params_head);
			rlMailHead.setBackgroundDrawable(helper.getScaledDrawable(
					"assets/mail/draw_mail_title.png", screenScale));

			TextView tvTitle = new TextView(context);
			RelativeLayout.LayoutParams params_tt = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params_tt.addRule(RelativeLayout.CENTER_HORIZONTAL);
			params_tt.addRule(RelativeLayout.CENTER_VERTICAL);
			tvTitle.setLayoutParams(params_tt);
			tvTitle.setText("付费验证");
			tvTitle.setTextSize(20);
			tvTitle.getPaint().setFakeBoldText(true);
			tvTitle.setTextColor(Color.WHITE);

			closeButton = new ImageView(context);
			RelativeLayout.LayoutParams param_move = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			param_move.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			param_move.addRule(RelativeLayout.CENTER_VERTICAL);
			closeButton.setLayoutParams(param_move);
			closeButton.setImageDrawable(helper.getScaledDrawable(
					"assets/mail/draw_mail_detail_close.png", screenScale));

			RelativeLayout rlMailContainer = new RelativeLayout(context);
			RelativeLayout.LayoutParams params_content = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, screenWidth * 2 / 3);
			params_content.addRule(RelativeLayout.BELOW, rlMailHead.getId());
			rlMailContainer.setLayoutParams(params_content);
			rlMailContainer.setBackgroundDrawable(helper.getScaledDrawable(
					"assets/mail/draw_mail_detail_bg.png", screenScale));

			LinearLayout llCode = new LinearLayout(context);
			llCode.setId(16396);
			llCode.setGravity(Gravity.CENTER);
			llCode.setOrientation(LinearLayout.VERTICAL);
			RelativeLayout.LayoutParams lpCode = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			lpCode.setMargins(scaleForDisplayHalf(20),
					scaleForDisplayHalf(20), scaleForDisplayHalf(20),
					scaleForDisplayHalf(20));
			llCode.setLayoutParams(lpCode);

			LinearLayout tvQuestionLayout = new LinearLayout(context);
			RelativeLayout.LayoutParams rl_tvQuestion = new RelativeLayout.LayoutParams(
					this.dialogWidth / 2, LayoutParams.WRAP_CONTENT);
			rl_tvQuestion.addRule(RelativeLayout.CENTER_IN_PARENT);
			tvQuestionLayout.setOrientation(LinearLayout.HORIZONTAL);
			// The last setOrientation call wins, so this column is vertical.
			tvQuestionLayout.setOrientation(LinearLayout.VERTICAL);
			tvQuestionLayout.setGravity(Gravity.CENTER);
			tvQuestionLayout.setLayoutParams(rl_tvQuestion);

			this.questionText = new TextView(context);
			this.questionText.setGravity(Gravity.CENTER);
			RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			this.questionText.setTextSize(30);
			this.questionText.getPaint().setFakeBoldText(true);
			this.questionText.setTextColor(Color.WHITE);
			this.questionText.setLayoutParams(rl);
			this.questionText.setText(this.operandA + " + " + this.operandB
					+ " = ?");

			LinearLayout tipLayout = new LinearLayout(context);
			tipLayout.setPadding(0, scaleForDisplayHalf(40), 0,
					scaleForDisplayHalf(40));
			RelativeLayout.LayoutParams rl_tvTip = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			rl_tvTip.addRule(RelativeLayout.CENTER_IN_PARENT);
			tipLayout.setOrientation(LinearLayout.HORIZONTAL);
			// As above, the second call leaves the hint row vertical.
			tipLayout.setOrientation(LinearLayout.VERTICAL);
			tipLayout.setLayoutParams(rl_tvTip);

			this.hintText = new TextView(context);
			this.hintText.setGravity(Gravity.CENTER);
			RelativeLayout.LayoutParams rl_tip = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			this.hintText.setTextSize(16);
			this.hintText.setText("请选择正确答案");
			this.hintText.setTextColor(Color.WHITE);
			this.hintText.setLayoutParams(rl_tip);
			this.hintText.getPaint().setFakeBoldText(true);

			this.answerGrid = new LinearLayout(context);
			this.answerGrid.setGravity(Gravity.CENTER);
			this.answerGrid.setPadding(scaleForDisplayHalf(20),
					scaleForDisplayHalf(20), scaleForDisplayHalf(20),
					scaleForDisplayHalf(20));
			RelativeLayout.LayoutParams rl_answer_grid = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			this.answerGrid.setLayoutParams(rl_answer_grid);
			this.answerGrid.setBackgroundDrawable(helper
					.getScaledDrawable("assets/code/draw_code_item_bg.png", screenScale));

			LinearLayout linearLayout = new LinearLayout(context);
			linearLayout.setGravity(Gravity.CENTER);
			RelativeLayout.LayoutParams rl_linear = new RelativeLayout.LayoutParams(
					this.dialogWidth * 3 / 4, LayoutParams.WRAP_CONTENT);
			rl_linear.setMargins(0, scaleForDisplayHalf(40), 0, 0);
			linearLayout.setLayoutParams(rl_linear);
			linearLayout.setOrientation(LinearLayout.HORIZONTAL);

			// One params object is shared by all four tile wrappers. With weight 1 each, the row's
			// width of dialogWidth * 3 / 4 is split evenly among them.
			LinearLayout.LayoutParams matchWrap = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

			matchWrap.weight = 1;

			for (int i = 0; i < this.choices.length; i++) {
				LinearLayout root = new LinearLayout(this.context);
				root.setGravity(Gravity.CENTER);

				root.setLayoutParams(matchWrap);

				TextView answer = new TextView(this.context);
				// The id ties the tile to its index; onClick uses it to read answerViews and set
				// selectedIndex.
				answer.setId(i);
				answer.setGravity(Gravity.CENTER);
				answer.setOnClickListener(this);
				answer.setLayoutParams(new LinearLayout.LayoutParams(
						scaleForDisplayHalf(160), scaleForDisplayHalf(160)));

				answer.setBackgroundDrawable(helper.getScaledDrawable(
						"assets/code/draw_code_answer_bg.png", screenScale));

				answer.setTextSize(26);
				answer.getPaint().setFakeBoldText(true);
				answer.setTextColor(Color.WHITE);
				answer.setText(String.valueOf(this.choices[i]));
				root.addView(answer);
				linearLayout.addView(root);
				// The add order matches the ids 0..3, which keeps answerViews.get(id) pointing at
				// the clicked tile.
				this.answerViews.add(answer);
			}

			inputLayout = new LinearLayout(context);
			inputLayout.setGravity(Gravity.CENTER);
			inputLayout.setPadding(scaleForDisplayHalf(20),
					scaleForDisplayHalf(20), scaleForDisplayHalf(20),
					scaleForDisplayHalf(20));
			RelativeLayout.LayoutParams rl_input = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			inputLayout.setLayoutParams(rl_input);

			answerInput = new EditText(context);
			answerInput.setGravity(Gravity.CENTER);
			RelativeLayout.LayoutParams rl_edt = new RelativeLayout.LayoutParams(
					this.dialogWidth / 2, LayoutParams.WRAP_CONTENT);
			rl_edt.setMargins(0, scaleForDisplayHalf(40), 0, 0);
			answerInput.setLayoutParams(rl_edt);
			answerInput.setTextColor(Color.GRAY);
			answerInput.setHint("点击输入答案");
			answerInput.setSingleLine(true);
			answerInput.setBackgroundDrawable(helper.getScaledDrawable(
					"assets/code/draw_code_input_bg.png", screenScale));

			confirmButton = new ImageView(context);
			RelativeLayout.LayoutParams rl_p = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			rl_p.addRule(RelativeLayout.CENTER_HORIZONTAL);
			confirmButton.setLayoutParams(rl_p);
			// rl_p is the same object already passed to setLayoutParams, so this margin and the
			// bottom rule still apply at layout time.
			rl_p.setMargins(0, 0, 0, scaleForDisplayHalf(40));
			rl_p.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			confirmButton.setBackgroundDrawable(helper.getScaledDrawable(
					"assets/code/draw_code_confirm_button_selected.png",
					screenScale));

			rlMailHead.addView(tvTitle);
			rlMailHead.addView(closeButton);

			tvQuestionLayout.addView(this.questionText);
			tipLayout.addView(this.hintText);
			inputLayout.addView(answerInput);
			this.answerGrid.addView(linearLayout);

			llCode.addView(tvQuestionLayout);
			llCode.addView(tipLayout);
			llCode.addView(answerGrid);
			llCode.addView(inputLayout);

			rlMailContainer.addView(llCode);
			rlMailContainer.addView(confirmButton);
			// The typed-answer row starts hidden, so every show opens in choice mode.
			inputLayout.setVisibility(View.GONE);

			activityWindow.addView(rlMailHead);
			activityWindow.addView(rlMailContainer);
			relativeLayout.addView(activityWindow);

			setContentView(relativeLayout);

			// The helpers receive the dialog itself; fields without private are visible to them
			// within this package.
			this.closeButton.setOnClickListener(new CheckCodeCancelListener(this));

			answerInput.addTextChangedListener(new CheckCodeTextWatcher(this));

			confirmButton.setOnClickListener(new CheckCodeConfirmListener(this));

		} catch (Exception ex) {
			// Any exception while building closes the dialog and still reports a failed check, so
			// the caller always gets a result.
			dismiss();
			this.listener.onResult(false);
		}

	}
}
