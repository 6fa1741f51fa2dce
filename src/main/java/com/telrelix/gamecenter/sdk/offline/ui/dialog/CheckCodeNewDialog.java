/*
 * Shows a full-screen two-digit check: two random digits are displayed, and the user must tap them
 * in order from six option buttons, with three tries before failure. show() resets the attempt
 * state and calls generateCode() to fill answerCode and the six-slot answerDigits array. It then
 * builds the view tree in code for landscape or portrait and starts a SoundPool load. onClick()
 * reads each button's id as an index into answerDigits and answerViews, builds a two-character
 * inputBuffer and compares it with answerCode on the second tap. A success, a third wrong pair or
 * an exception in show() ends in dismiss(), which releases the SoundPool, followed by one
 * CheckCodeListener.onResult call.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telrelix.gamecenter.sdk.offline.listener.CheckCodeListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

/**
 * The dialog uses context, helper, screenScale, screenWidth, screenHeight and scaleForDisplayHalf,
 * which it inherits from BaseDialog, and registers itself as the click listener of every option
 * button it creates.
 */
public class CheckCodeNewDialog extends BaseDialog implements View.OnClickListener{
	/**
	 * Set in show() to the shorter screen side and used as the basis for every width in the
	 * layout; for example, a 1920x1080 screen gives 1080.
	 */
	private int contentWidth=0;
	/**
	 * Built from firstDigit followed by secondDigit, so 3 and 7 give "37"; onClick() compares it
	 * with inputBuffer using equals, so the tap order matters.
	 */
	private String answerCode = ""; // 正确答案
	/**
	 * Holds no digit or one digit between taps; the second tap of a pair makes it two characters,
	 * which are checked at once and cleared on a mismatch.
	 */
	private String inputBuffer = ""; // 输入缓冲
	/**
	 * Counts wrong pairs since the last show(); the check fails on the wrong pair that finds this
	 * already at 2, so the user gets three pairs in all.
	 */
	int errorCount=0;
	
	/**
	 * Six digits shown on the option buttons, where index i matches the button whose id is i; -1
	 * marks a slot as unfilled only while generateCode() runs.
	 */
	private int[] answerDigits = null;
	/**
	 * The two target digits are each 0 to 9 and drawn independently, so they can be equal; they
	 * are shown in the two number views and together make up answerCode.
	 */
	private int firstDigit = 0;
	private int secondDigit = 0;
	
	/**
	 * Index of the highlighted option button, or -1 until the first tap after show(); onClick()
	 * uses it to give the previous button its normal background back.
	 */
	private int selectedIndex = -1;
	
	/**
	 * Option buttons in creation order, so position i holds the view with id i; the list is
	 * created once in the constructor and cleared and refilled by every show().
	 */
	private ArrayList<TextView> answerViews = null;
	/**
	 * Rebuilt by each show() in whichever layout branch runs; its click listener is attached after
	 * the branches.
	 */
	private ImageView closeButton = null;
	
	/**
	 * Given in the constructor; onClick() tells it true or false, and show() tells it false when
	 * building fails.
	 */
	CheckCodeListener resultListener=null;
	
	//声音
	SoundPool soundPool;
	/**
	 * Id returned by SoundPool.load in show(); if opening the asset throws IOException, the field
	 * keeps its earlier value (0 before any successful load).
	 */
	int soundId;
	/**
	 * Current music-stream volume divided by its maximum, which gives a value from 0 to 1; for
	 * example, level 6 of 15 gives 0.4.
	 */
	float volume;
	
	/**
	 * Applies a translucent, title-less, full-screen theme and stores the listener; the views are
	 * built in show(), not here, so no option button exists to be tapped before show().
	 */
	public CheckCodeNewDialog(Context context,CheckCodeListener listener) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		this.answerViews = new ArrayList<TextView>();
		this.resultListener=listener;
	}
	
	/**
	 * Fills answerDigits with six distinct digits that include firstDigit and secondDigit at
	 * random slots, so the answer can always be tapped. For 3 and 7, the 3 might go to slot 4 and
	 * the 7 to slot 1, and the four other slots get four of the eight digits left. For 5 and 5,
	 * only one slot holds 5 and the other five come from the nine remaining digits, so the user
	 * taps that button twice.
	 */
	private void generateCode() {
		// 随机答案与选项生成
		this.answerDigits = new int[] { -1, -1, -1, -1, -1, -1 };

		// nextInt(10) gives a value from 0 to 9 inclusive; a fresh Random is created for each
		// draw.
		this.firstDigit = new Random().nextInt(10);
		this.secondDigit = new Random().nextInt(10);
		this.answerCode = new StringBuilder().append(this.firstDigit)
				.append(this.secondDigit).toString();
		
		// digitList holds the free slot positions 0 to 5, and digitList1 holds the digits 0 to 9
		// not yet used; both lists shrink as values are placed.
		ArrayList<Integer> digitList = createIndexList();
		ArrayList<Integer> digitList1 = createDigitList();

		// Runs one pass per target digit, and the switch gives each pass its own placement step.
		for (int i = 0; i < 2; i++)
			switch (i) {
			case 0:
				// firstPos indexes the free-slot list, not answerDigits; the entry stored at that
				// position is the actual slot.
				int firstPos = new Random().nextInt(digitList.size());
				this.answerDigits[digitList.get(firstPos)] = this.firstDigit;

				digitList.remove(firstPos);
				// remove(int) removes by position, and that matches the digit only because
				// digitList1 is still the untouched list 0..9, where index equals value; for
				// example, firstDigit 3 removes element 3, which is the digit 3.
				digitList1.remove(this.firstDigit);
				break;
			case 1:
				// flag stays true unless secondDigit is already in the array; the other slots
				// still hold -1 at this point, so a match can only mean it equals firstDigit.
				boolean flag = true;
				for (int e : this.answerDigits) {
					if (this.secondDigit == e)
						flag = false;
				}

				// When both digits are equal nothing more is placed, so that digit occupies a
				// single slot.
				if (flag) {
					int secondPos = new Random().nextInt(digitList.size());
					this.answerDigits[digitList.get(secondPos)] = this.secondDigit;

					digitList.remove(secondPos);
					// After the earlier removal, positions no longer equal digits, so secondDigit
					// is found by comparing values (the Integer is unboxed); since the digit
					// occurs once, at most one element is removed.
					for (int i1 = 0; i1 < digitList1.size(); i1++) {
						if (digitList1.get(i1) == this.secondDigit)
							digitList1.remove(i1);
					}
				}
				break;
			default:
				break;
			}

		// The while body runs once and returns. The for loop gives each slot still at -1 a random
		// unused digit and then removes that digit, so no digit repeats. Eight or nine digits
		// remain for four or five empty slots, so digitList1 is never empty when drawn from.
		while (true) {
			for (int i2 = 0; i2 < 6; i2++) {
				if (this.answerDigits[i2] >= 0)
					continue;
				int fillPos = new Random().nextInt(digitList1.size());
				this.answerDigits[i2] = (digitList1.get(fillPos));

				digitList1.remove(fillPos);
			}
			return;
		}
	} // endif generateCode
	
	/**
	 * Returns a new list of slot positions 0 to 5, one for each option button.
	 */
	private static ArrayList<Integer> createIndexList() {
		ArrayList<Integer> indexList = new ArrayList<Integer>();

		for (int i = 0; i <= 5; i++) {
			indexList.add(Integer.valueOf(i));
		}
		return indexList;
	} // endif createIndexList
	
	/**
	 * Returns a new list of 0 to 9 in ascending order; generateCode() relies on this order for its
	 * first remove-by-position.
	 */
	private static ArrayList<Integer> createDigitList() {
		ArrayList<Integer> digitList = new ArrayList<Integer>();

		for (int i = 0; i <= 9; i++) {
			digitList.add(Integer.valueOf(i));
		}
		return digitList;
	} // endif createDigitList
	
	/**
	 * Closes the dialog and then releases the SoundPool made by show(); onClick() calls this
	 * before notifying the listener, so the pool is freed before the result is reported.
	 */
	@Override
	public void dismiss() {
		super.dismiss();
		// soundPool is still null if no show() reached its creation; the check lets dismiss() run
		// in that case, as when show() fails early.
		if (soundPool!=null) {
			soundPool.release();
		}
	}

	/**
	 * Handles a tap on one of the six option buttons; the view id assigned in show() is the index
	 * into answerDigits and answerViews. The first tap of a pair stores its digit, and the second
	 * appends a digit and compares the pair with answerCode. For answer "37", tapping the button
	 * showing 3 and then the one showing 7 succeeds; a wrong pair either regenerates the puzzle
	 * or, after two earlier wrong pairs, ends as failed.
	 */
	@Override
	public void onClick(View v) {
		int index = v.getId();

		// 是否选择
		if (this.selectedIndex >= 0) {
			this.answerViews.get(this.selectedIndex).setBackgroundDrawable(
					helper.getScaledDrawable(
							"assets/code/draw_code_answer_bg.png", this.screenScale));
		}
		TextView view = this.answerViews.get(index);

		// Highlights the tapped button and records it so the next tap can restore its background.
		if (view != null) {
			view.setBackgroundDrawable(helper.getScaledDrawable(
					"assets/code/draw_code_answer_bg_selected.png", this.screenScale));

			this.selectedIndex = index;
		}

		// 输入生成
		if (this.inputBuffer.length() > 0) {
			this.inputBuffer += this.answerDigits[index];
			this.inputView.setText(this.inputBuffer);
			this.inputView.setTextColor(Color.WHITE);
			this.inputView.setTextSize(20);
			// 是否正确
			if (this.answerCode.equals(this.inputBuffer)) {
				this.dismiss();
				this.resultListener.onResult(true);
				new CheckCodeNewSuccessReportThread(this).start();
			} else {
				// errorCount is 2 only after two earlier wrong pairs: misses one and two take the
				// else branch and raise it from 0 to 1 to 2, and miss three arrives here to close,
				// report false and start the failure thread.
				if (this.errorCount == 2) {
					this.dismiss();
					this.resultListener.onResult(false);
					new CheckCodeNewFailReportThread(this).start();
				} else {
					// A wrong pair draws new digits and six new options, and these are written
					// into the existing views instead of rebuilding the layout.
					this.generateCode();

					this.firstNumberView.setText(String
							.valueOf(this.firstDigit));
					this.secondNumberView.setText(String
							.valueOf(this.secondDigit));

					// Button i shows answerDigits[i], which keeps view order and digit index in
					// step for the next tap.
					for (int i = 0; i < this.answerViews.size(); i++) {
						TextView view1 = this.answerViews.get(i);
						view1.setText(String.valueOf(this.answerDigits[i]));
					}
					// 已经错误一次
					this.errorCount += 1;

					// The options have changed, so the button highlighted above goes back to its
					// normal background; selectedIndex is left unchanged.
					this.answerViews.get(this.selectedIndex)
							.setBackgroundDrawable(
									helper.getScaledDrawable(
											"assets/code/draw_code_answer_bg.png",
											this.screenScale));
				}
				// Both miss branches clear the buffer so the next tap starts a fresh pair, and
				// they show the retry message at text size 16; the next first tap overwrites it
				// with a digit at size 20.
				this.inputBuffer = "";
				this.inputView.setTextSize(16);

				this.inputView.setHintTextColor(Color.WHITE);
				this.inputView.setText("输入有误，请重新输入");
			}
		} else {
			// First tap of a pair: the digit is stored and shown, and nothing is checked until the
			// second tap.
			this.inputBuffer += this.answerDigits[index];

			this.inputView.setText(this.inputBuffer);
			this.inputView.setTextColor(Color.WHITE);
			this.inputView.setTextSize(20);
		} // endif this.inputBuffer.length() > 0
	}
	
	/**
	 * The number views and the input view are recreated by each show() and reused by onClick()
	 * when a miss refreshes the digits or input text.
	 */
	private TextView firstNumberView = null;

	private TextView secondNumberView = null;
	private TextView inputView = null;
	/**
	 * Shows the dialog, then resets the attempt state, draws new digits and builds the whole view
	 * tree in code. The two branches differ only in the content frame height: half of screenWidth
	 * in landscape and half of screenHeight in portrait, which is half the longer side either way.
	 * For example, 1920x1080 gives contentWidth 1080 and a frame height of 960. Any exception
	 * inside closes the dialog and reports false.
	 */
	@Override
	public void show() {
		super.show();
		// 因为要show时才有有验证码，所以当show时才生成验证码
		try {
			// A new show starts afresh: the option buttons are rebuilt below, and no entry, pick or
			// failed pair is kept from an earlier show.
			this.answerViews.clear();
			this.inputBuffer = "";
			this.errorCount = 0;
			this.selectedIndex = -1;
			// Must run before the layout code, which reads firstDigit, secondDigit and
			// answerDigits to label the views.
			generateCode();
			// contentWidth takes the shorter screen side, so the dialog's width fits whichever way
			// the screen is turned.
			if (this.screenWidth>this.screenHeight) {
				contentWidth=this.screenHeight;
			}else {
				contentWidth=screenWidth;
			}
			if (this.screenWidth>this.screenHeight) {//////////////横
				// Landscape branch; the window background is loaded from an asset through the
				// inherited helper.
				this.getWindow().setBackgroundDrawable(helper.getDrawable("assets/adImg/translate.png"));
				// 基本布局
				RelativeLayout baseLayout = new RelativeLayout(context);
				baseLayout.setLayoutParams(new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.FILL_PARENT,
						RelativeLayout.LayoutParams.FILL_PARENT));
				// 最外背膜
				RelativeLayout rootLayout = new RelativeLayout(context);
				// 产生内容布局的LayoutParams
				RelativeLayout.LayoutParams rootParams = new RelativeLayout.LayoutParams(
						this.contentWidth - scaleForDisplayHalf(40),
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				// rootLayout is centred in the full-screen baseLayout and is 40 scaled units
				// narrower than contentWidth.
				rootParams.addRule(RelativeLayout.CENTER_IN_PARENT);
				rootLayout.setLayoutParams(rootParams);

				// 标题
				RelativeLayout titleLayout = new RelativeLayout(context);
				// The title bar gets an id so that contentFrame's BELOW rule can refer to it; both
				// views are children of rootLayout, which is what lets that rule resolve.
				titleLayout.setId(4119);
				RelativeLayout.LayoutParams rParamTitle = new RelativeLayout.LayoutParams(
						this.contentWidth - scaleForDisplayHalf(40),
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				rParamTitle.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				titleLayout.setLayoutParams(rParamTitle);
				titleLayout.setBackgroundDrawable(helper.getScaledDrawable(
						"assets/mail/draw_mail_title.png",
						this.screenScale));

				final TextView titleTextview = new TextView(context);
				RelativeLayout.LayoutParams titleRParam = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				titleRParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
				titleRParam.addRule(RelativeLayout.CENTER_VERTICAL);
				titleTextview.setLayoutParams(titleRParam);
				titleTextview.setText("验证");
				titleTextview.setTextSize(20);
				titleTextview.getPaint().setFakeBoldText(true);
				titleTextview.setTextColor(Color.WHITE);

				// 关闭按钮
				closeButton = new ImageView(context);
				RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				imageParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				imageParams.addRule(RelativeLayout.CENTER_VERTICAL);
				// The close image is pinned to the title bar's right edge and centred vertically.
				closeButton.setLayoutParams(imageParams);
				closeButton.setImageDrawable(helper.getScaledDrawable(
						"assets/mail/draw_mail_detail_close.png", this.screenScale));

				// -----------------------Content 开始---------------------------
				// 对话框主内容
				RelativeLayout contentFrame = new RelativeLayout(context);
				// The frame height is half of screenWidth, which in this landscape branch is the
				// longer side.
				RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(
						this.contentWidth - scaleForDisplayHalf(40),
						this.screenWidth*1/ 2);
				contentParams.addRule(RelativeLayout.BELOW,
						titleLayout.getId());
				contentFrame.setLayoutParams(contentParams);
				contentFrame.setBackgroundDrawable(helper.getScaledDrawable(
						"assets/mail/draw_mail_detail_bg.png", this.screenScale));
				// 内容布局
				LinearLayout contentLayout = new LinearLayout(context);

				contentLayout.setId(16396);
				// 内容布局属性
				final int padding = 20;
				contentLayout.setGravity(Gravity.CENTER);

				contentLayout.setOrientation(LinearLayout.VERTICAL);
				RelativeLayout.LayoutParams tmpRParams = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				// Puts 20 scaled units of margin on every side of the content column inside the
				// frame.
				tmpRParams.setMargins(scaleForDisplayHalf(padding),
						scaleForDisplayHalf(padding), scaleForDisplayHalf(padding), scaleForDisplayHalf(padding));
				
				contentLayout.setLayoutParams(tmpRParams);

				
				LinearLayout promptLayout = new LinearLayout(context);

				promptLayout.setPadding(0, scaleForDisplayHalf(40), 0,
						scaleForDisplayHalf(20));
				RelativeLayout.LayoutParams lparamContentBtn = new RelativeLayout.LayoutParams(
						contentWidth, RelativeLayout.LayoutParams.WRAP_CONTENT);
				lparamContentBtn
						.addRule(RelativeLayout.CENTER_IN_PARENT);
				promptLayout.setOrientation(LinearLayout.HORIZONTAL);
				// Only the later setOrientation call takes effect, so the prompt layout stacks its
				// children vertically.
				promptLayout.setOrientation(LinearLayout.VERTICAL);
				promptLayout.setGravity(Gravity.CENTER);
				promptLayout.setLayoutParams(lparamContentBtn);
				final TextView promptText = new TextView(context);

				promptText.setGravity(Gravity.CENTER);
				RelativeLayout.LayoutParams lparamButton = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				
				promptText.setTextSize(20);
				promptText.getPaint().setFakeBoldText(true);
				promptText.setTextColor(Color.WHITE);
				promptText.setLayoutParams(lparamButton);
				promptText.setText("请输入下面的数字：");
				
				LinearLayout digitsLayout = new LinearLayout(context);
				digitsLayout.setGravity(Gravity.CENTER);

				digitsLayout.setPadding(0,
						scaleForDisplayHalf(20), 0, 0);
				RelativeLayout.LayoutParams lparamContentSign2 = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.FILL_PARENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);

				lparamContentSign2
						.addRule(RelativeLayout.CENTER_IN_PARENT);
				// A horizontal row that puts the two target digits side by side.
				digitsLayout.setOrientation(LinearLayout.HORIZONTAL);
				digitsLayout.setLayoutParams(lparamContentSign2);

				LinearLayout.LayoutParams layoutMyParams2 = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);

				// First Number Layout
				LinearLayout firstNumberLayout = new LinearLayout(context);
				firstNumberLayout.setGravity(Gravity.CENTER);
				firstNumberLayout.setLayoutParams(layoutMyParams2);

				// First Number
				firstNumberView = new TextView(context);

				firstNumberView.setGravity(Gravity.CENTER);
				LinearLayout.LayoutParams layoutMyParams4 = new LinearLayout.LayoutParams(
						scaleForDisplayHalf(180),
						scaleForDisplayHalf(180));

				// The target digits are 180x180 scaled squares with text size 40, larger than the
				// 160-unit option buttons.
				firstNumberView.setLayoutParams(layoutMyParams4);
				firstNumberView
						.setBackgroundDrawable(helper.getScaledDrawable(
								"assets/code/draw_code_num_1_bg.png",
								this.screenScale));
				firstNumberView.setTextSize(40);
				firstNumberView.getPaint().setFakeBoldText(true);
				firstNumberView.setTextColor(Color.WHITE);
				firstNumberView.setText(String.valueOf(firstDigit));

				LinearLayout secondNumberLayout = new LinearLayout(context);
				secondNumberLayout.setGravity(Gravity.CENTER);

				secondNumberLayout.setLayoutParams(layoutMyParams2);

				// Second Number
				secondNumberView = new TextView(context);
				
				secondNumberView.setGravity(Gravity.CENTER);
				RelativeLayout.LayoutParams layoutMyParams5 = new RelativeLayout.LayoutParams(
						scaleForDisplayHalf(180),
						scaleForDisplayHalf(180));

				secondNumberView.setLayoutParams(layoutMyParams5);
				secondNumberView
						.setBackgroundDrawable(helper.getScaledDrawable(
								"assets/code/draw_code_num_2_bg.png",
								this.screenScale));
				secondNumberView.setTextSize(40);
				secondNumberView.setText(String.valueOf(secondDigit));
				secondNumberView.setTextColor(Color.WHITE);
				secondNumberView.getPaint().setFakeBoldText(true);

				// --------重新遍布-----------
				LinearLayout layoutContentEdit = new LinearLayout(context);
				layoutContentEdit.setPadding(0, scaleForDisplayHalf(20),
						0, scaleForDisplayHalf(20));
				// The input box is two thirds of contentWidth wide with a fixed scaled height of
				// 120.
				RelativeLayout.LayoutParams lparamEdit = new RelativeLayout.LayoutParams(
						this.contentWidth *2/3,
						scaleForDisplayHalf(120));
				lparamEdit.addRule(RelativeLayout.CENTER_IN_PARENT);
				layoutContentEdit.setOrientation(LinearLayout.HORIZONTAL);
				layoutContentEdit.setOrientation(LinearLayout.VERTICAL);
				layoutContentEdit.setLayoutParams(lparamEdit);
				layoutContentEdit.setBackgroundDrawable(helper
						.getScaledDrawable("assets/code/draw_code_input_bg.png", this.screenScale));
				// -----------EditView
				inputView = new TextView(context);
				// inputView is a plain TextView that cannot be typed into; onClick() writes the
				// tapped digits and the retry message into it.
				inputView.setGravity(Gravity.CENTER);
				RelativeLayout.LayoutParams lparamEditView = new RelativeLayout.LayoutParams(
						this.contentWidth *2/3,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				lparamEditView.setMargins(0,
						scaleForDisplayHalf(10), 0, 0);
				inputView.setTextSize(20);
				inputView.setText("");

				inputView.setTextColor(Color.WHITE);
				inputView.setLayoutParams(lparamEditView);
				inputView.getPaint().setFakeBoldText(true);

				// --------重新遍布-----------

				// --------按钮布局-----------
				LinearLayout layoutContentButton = new LinearLayout(context);
				layoutContentButton.setGravity(Gravity.CENTER);
				// The button area is three quarters of contentWidth wide and has a 40-unit bottom
				// margin.
				RelativeLayout.LayoutParams lparamContenBtn = new RelativeLayout.LayoutParams(
						this.contentWidth *3/4,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				lparamContenBtn.setMargins(0, 0, 0,
						scaleForDisplayHalf(40));

				layoutContentButton.setLayoutParams(lparamContenBtn);

				layoutContentButton.setOrientation(LinearLayout.VERTICAL);

				LinearLayout layOutSelectBtn = new LinearLayout(context);
				layOutSelectBtn.setGravity(Gravity.CENTER);
				RelativeLayout.LayoutParams selectBtnContentlayout = new RelativeLayout.LayoutParams(
						contentWidth*2/3,
						RelativeLayout.LayoutParams.WRAP_CONTENT);

				layOutSelectBtn.setLayoutParams(selectBtnContentlayout);
				layOutSelectBtn.setOrientation(LinearLayout.HORIZONTAL);

				LinearLayout layOutSelectBtn2 = new LinearLayout(context);
				layOutSelectBtn2.setPadding(0, scaleForDisplayHalf(20), 0,
						0);
				layOutSelectBtn2.setGravity(Gravity.CENTER);
				RelativeLayout.LayoutParams selectBtnContentlayout2 = new RelativeLayout.LayoutParams(
						contentWidth* 2 / 3,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				selectBtnContentlayout2.setMargins(0,
						scaleForDisplayHalf(40), 0, 0);

				layOutSelectBtn2.setLayoutParams(selectBtnContentlayout2);
				layOutSelectBtn2.setOrientation(LinearLayout.HORIZONTAL);
				// 使选择按钮的大小平均
				LinearLayout.LayoutParams selectBtnLP = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				// Weight 1 on this single shared params object gives the three wrappers in each
				// row equal width.
				selectBtnLP.weight = 1.0f;

				
				// Creates six option buttons whose ids 0 to 5 match their positions in answerViews
				// and answerDigits, which onClick() relies on; slots 0 to 2 fill the top row and
				// slots 3 to 5 the bottom row.
				for (int i = 0; i <= 5; i++) {
					LinearLayout selectBtnLinear = new LinearLayout(context);
					selectBtnLinear.setGravity(Gravity.CENTER);
					selectBtnLinear.setLayoutParams(selectBtnLP);
                    TextView selectBtn = new TextView(context);
                    // This id is the index that onClick() reads back through getId().
                    selectBtn.setId(i);
                    selectBtn.setGravity(Gravity.CENTER);
                    selectBtn.setOnClickListener(this);
                    selectBtn
	                               .setLayoutParams(new LinearLayout.LayoutParams(
	                            		   scaleForDisplayHalf(160),
	                            		   scaleForDisplayHalf(160)));
                    selectBtn.setBackgroundDrawable(helper.getScaledDrawable(
                      			"assets/code/draw_code_answer_bg.png", this.screenScale));
                    selectBtn.setTextSize(24);
                    selectBtn.getPaint().setFakeBoldText(true);
                    
                    selectBtn.setTextColor(Color.WHITE);
                    selectBtn.setText(String.valueOf(answerDigits[i]));

                    selectBtnLinear.addView(selectBtn);

                    if (i < 3)
                    	layOutSelectBtn.addView(selectBtnLinear);
                    else
                    	layOutSelectBtn2.addView(selectBtnLinear);
                    // Buttons are added in index order right after the list was cleared, so
                    // answerViews.get(i) is the button with id i.
                    this.answerViews.add(selectBtn);
					
					
				}
				// --------按钮布局-----------
				titleLayout.addView(titleTextview);
				titleLayout.addView(closeButton);

				// Views are attached bottom-up once each one is configured.
				firstNumberLayout.addView(firstNumberView);
				secondNumberLayout.addView(secondNumberView);

				promptLayout.addView(promptText);
				digitsLayout.addView(firstNumberLayout);
				digitsLayout.addView(secondNumberLayout);

				layoutContentEdit.addView(inputView);

				layoutContentButton.addView(layOutSelectBtn);
				layoutContentButton.addView(layOutSelectBtn2);
				contentLayout.addView(promptLayout);
				contentLayout.addView(digitsLayout);
				contentLayout.addView(layoutContentEdit);

				contentLayout.addView(layoutContentButton);
				// -----------------------Content 结束---------------------------
				// 主显示层
				contentFrame.addView(contentLayout);
				// 加入到内容布局外框的background中
				rootLayout.addView(contentFrame);
				// titleLayout is added after contentFrame, so RelativeLayout draws the title last.
				rootLayout.addView(titleLayout);
				// 记录根对话框布局
				baseLayout.addView(rootLayout);

				// Replaces the dialog's content with the newly built tree on each show.
				this.setContentView(baseLayout);

			} else {

				// Portrait branch: it builds the same tree as the landscape branch, except for
				// contentFrame's height.
				this.getWindow().setBackgroundDrawable(helper.getDrawable("assets/adImg/translate.png"));
				// 基本布局
				RelativeLayout baseLayout = new RelativeLayout(context);
				baseLayout.setLayoutParams(new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.FILL_PARENT,
						RelativeLayout.LayoutParams.FILL_PARENT));
				// 最外背膜
				RelativeLayout rootLayout = new RelativeLayout(context);
				// 产生内容布局的LayoutParams
				RelativeLayout.LayoutParams rootParams = new RelativeLayout.LayoutParams(
						this.contentWidth - scaleForDisplayHalf(40),
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				rootParams.addRule(RelativeLayout.CENTER_IN_PARENT);
				rootLayout.setLayoutParams(rootParams);

				// 标题
				RelativeLayout titleLayout = new RelativeLayout(context);
				// Same id as in the landscape branch, so contentFrame's BELOW rule resolves to
				// this title bar.
				titleLayout.setId(4119);
				RelativeLayout.LayoutParams rParamTitle = new RelativeLayout.LayoutParams(
						this.contentWidth - scaleForDisplayHalf(40),
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				rParamTitle.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				titleLayout.setLayoutParams(rParamTitle);
				titleLayout.setBackgroundDrawable(helper.getScaledDrawable(
						"assets/mail/draw_mail_title.png", this.screenScale));

				final TextView titleTextview = new TextView(context);
				RelativeLayout.LayoutParams titleRParam = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				titleRParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
				titleRParam.addRule(RelativeLayout.CENTER_VERTICAL);
				titleTextview.setLayoutParams(titleRParam);
				titleTextview.setText("验证");
				titleTextview.setTextSize(20);
				titleTextview.getPaint().setFakeBoldText(true);
				titleTextview.setTextColor(Color.WHITE);

				// 关闭按钮
				closeButton = new ImageView(context);
				RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				imageParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				imageParams.addRule(RelativeLayout.CENTER_VERTICAL);
				closeButton.setLayoutParams(imageParams);
				closeButton.setImageDrawable(helper.getScaledDrawable(
						"assets/mail/draw_mail_detail_close.png", this.screenScale));

				// -----------------------Content 开始---------------------------
				// 对话框主内容
				RelativeLayout contentFrame = new RelativeLayout(context);
				// The height here is half of screenHeight, the longer side in portrait, so both
				// branches come to half the longer side.
				RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(
						this.contentWidth - scaleForDisplayHalf(40),
						this.screenHeight*1 / 2);
				contentParams.addRule(RelativeLayout.BELOW,
						titleLayout.getId());
				contentFrame.setLayoutParams(contentParams);
				contentFrame.setBackgroundDrawable(helper.getScaledDrawable(
						"assets/mail/draw_mail_detail_bg.png", this.screenScale));
				// 内容布局
				LinearLayout contentLayout = new LinearLayout(context);

				contentLayout.setId(16396);
				// 内容布局属性
				final int padding = 20;
				contentLayout.setGravity(Gravity.CENTER);

				contentLayout.setOrientation(LinearLayout.VERTICAL);
				RelativeLayout.LayoutParams tmpRParams = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				tmpRParams.setMargins(scaleForDisplayHalf(padding),
						scaleForDisplayHalf(padding), scaleForDisplayHalf(padding), scaleForDisplayHalf(padding));
				
				contentLayout.setLayoutParams(tmpRParams);

				
				LinearLayout promptLayout = new LinearLayout(context);

				promptLayout.setPadding(0, scaleForDisplayHalf(40), 0,
						scaleForDisplayHalf(20));
				RelativeLayout.LayoutParams lparamContentBtn = new RelativeLayout.LayoutParams(
						contentWidth, RelativeLayout.LayoutParams.WRAP_CONTENT);
				lparamContentBtn
						.addRule(RelativeLayout.CENTER_IN_PARENT);
				promptLayout.setOrientation(LinearLayout.HORIZONTAL);
				// As in landscape, the VERTICAL call replaces the HORIZONTAL one set just before
				// it.
				promptLayout.setOrientation(LinearLayout.VERTICAL);
				promptLayout.setGravity(Gravity.CENTER);
				promptLayout.setLayoutParams(lparamContentBtn);
				final TextView promptText = new TextView(context);

				promptText.setGravity(Gravity.CENTER);
				RelativeLayout.LayoutParams lparamButton = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				
				promptText.setTextSize(20);
				promptText.getPaint().setFakeBoldText(true);
				promptText.setTextColor(Color.WHITE);
				promptText.setLayoutParams(lparamButton);
				promptText.setText("请输入下面的数字：");
				
				LinearLayout digitsLayout = new LinearLayout(context);
				digitsLayout.setGravity(Gravity.CENTER);

				digitsLayout.setPadding(0,
						scaleForDisplayHalf(20), 0, 0);
				RelativeLayout.LayoutParams lparamContentSign2 = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.FILL_PARENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);

				lparamContentSign2
						.addRule(RelativeLayout.CENTER_IN_PARENT);
				digitsLayout.setOrientation(LinearLayout.HORIZONTAL);
				digitsLayout.setLayoutParams(lparamContentSign2);

				LinearLayout.LayoutParams layoutMyParams2 = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);

				// First Number Layout
				LinearLayout firstNumberLayout = new LinearLayout(context);
				firstNumberLayout.setGravity(Gravity.CENTER);
				firstNumberLayout.setLayoutParams(layoutMyParams2);

				// First Number
				firstNumberView = new TextView(context);

				firstNumberView.setGravity(Gravity.CENTER);
				LinearLayout.LayoutParams layoutMyParams4 = new LinearLayout.LayoutParams(
						scaleForDisplayHalf(180),
						scaleForDisplayHalf(180));

				// The first target digit uses its own background asset, distinct from the second
				// digit's.
				firstNumberView.setLayoutParams(layoutMyParams4);
				firstNumberView
						.setBackgroundDrawable(helper.getScaledDrawable(
								"assets/code/draw_code_num_1_bg.png",
								this.screenScale));
				firstNumberView.setTextSize(40);
				firstNumberView.getPaint().setFakeBoldText(true);
				firstNumberView.setTextColor(Color.WHITE);
				firstNumberView.setText(String.valueOf(firstDigit));

				LinearLayout secondNumberLayout = new LinearLayout(context);
				secondNumberLayout.setGravity(Gravity.CENTER);

				secondNumberLayout.setLayoutParams(layoutMyParams2);

				// Second Number
				secondNumberView = new TextView(context);
				
				secondNumberView.setGravity(Gravity.CENTER);
				RelativeLayout.LayoutParams layoutMyParams5 = new RelativeLayout.LayoutParams(
						scaleForDisplayHalf(180),
						scaleForDisplayHalf(180));

				secondNumberView.setLayoutParams(layoutMyParams5);
				secondNumberView
						.setBackgroundDrawable(helper.getScaledDrawable(
								"assets/code/draw_code_num_2_bg.png",
								this.screenScale));
				secondNumberView.setTextSize(40);
				secondNumberView.setText(String.valueOf(secondDigit));
				secondNumberView.setTextColor(Color.WHITE);
				secondNumberView.getPaint().setFakeBoldText(true);

				// --------重新遍布-----------
				LinearLayout layoutContentEdit = new LinearLayout(context);
				layoutContentEdit.setPadding(0, scaleForDisplayHalf(20),
						0, scaleForDisplayHalf(20));
				// Same input-box size as in landscape, since both branches derive it from
				// contentWidth.
				RelativeLayout.LayoutParams lparamEdit = new RelativeLayout.LayoutParams(
						this.contentWidth *2/3,
						scaleForDisplayHalf(120));
				lparamEdit.addRule(RelativeLayout.CENTER_IN_PARENT);
				layoutContentEdit.setOrientation(LinearLayout.HORIZONTAL);
				layoutContentEdit.setOrientation(LinearLayout.VERTICAL);
				layoutContentEdit.setLayoutParams(lparamEdit);
				layoutContentEdit.setBackgroundDrawable(helper
						.getScaledDrawable("assets/code/draw_code_input_bg.png", this.screenScale));
				// -----------EditView
				inputView = new TextView(context);
				inputView.setGravity(Gravity.CENTER);
				RelativeLayout.LayoutParams lparamEditView = new RelativeLayout.LayoutParams(
						this.contentWidth *2/3,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				lparamEditView.setMargins(0,
						scaleForDisplayHalf(10), 0, 0);
				inputView.setTextSize(20);
				inputView.setText("");

				inputView.setTextColor(Color.WHITE);
				inputView.setLayoutParams(lparamEditView);
				inputView.getPaint().setFakeBoldText(true);

				// --------重新遍布-----------

				// --------按钮布局-----------
				LinearLayout layoutContentButton = new LinearLayout(context);
				layoutContentButton.setGravity(Gravity.CENTER);
				RelativeLayout.LayoutParams lparamContenBtn = new RelativeLayout.LayoutParams(
						this.contentWidth *3/4,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				lparamContenBtn.setMargins(0, 0, 0,
						scaleForDisplayHalf(40));

				layoutContentButton.setLayoutParams(lparamContenBtn);

				layoutContentButton.setOrientation(LinearLayout.VERTICAL);

				LinearLayout layOutSelectBtn = new LinearLayout(context);
				layOutSelectBtn.setGravity(Gravity.CENTER);
				RelativeLayout.LayoutParams selectBtnContentlayout = new RelativeLayout.LayoutParams(
						contentWidth*2/3,
						RelativeLayout.LayoutParams.WRAP_CONTENT);

				layOutSelectBtn.setLayoutParams(selectBtnContentlayout);
				layOutSelectBtn.setOrientation(LinearLayout.HORIZONTAL);

				LinearLayout layOutSelectBtn2 = new LinearLayout(context);
				layOutSelectBtn2.setPadding(0, scaleForDisplayHalf(20), 0,
						0);
				layOutSelectBtn2.setGravity(Gravity.CENTER);
				RelativeLayout.LayoutParams selectBtnContentlayout2 = new RelativeLayout.LayoutParams(
						contentWidth* 2 / 3,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				selectBtnContentlayout2.setMargins(0,
						scaleForDisplayHalf(40), 0, 0);

				layOutSelectBtn2.setLayoutParams(selectBtnContentlayout2);
				layOutSelectBtn2.setOrientation(LinearLayout.HORIZONTAL);
				// 使选择按钮的大小平均
				LinearLayout.LayoutParams selectBtnLP = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				selectBtnLP.weight = 1.0f;

				
				// Same six buttons as in landscape; the id, list order and row split have to stay
				// identical, because onClick() does not know which branch built them.
				for (int i = 0; i <= 5; i++) {
					LinearLayout selectBtnLinear = new LinearLayout(context);
					selectBtnLinear.setGravity(Gravity.CENTER);
					selectBtnLinear.setLayoutParams(selectBtnLP);
                    TextView selectBtn = new TextView(context);
                    selectBtn.setId(i);
                    selectBtn.setGravity(Gravity.CENTER);
                    selectBtn.setOnClickListener(this);
                    selectBtn
	                               .setLayoutParams(new LinearLayout.LayoutParams(
	                            		   scaleForDisplayHalf(160),
	                            		   scaleForDisplayHalf(160)));
                    selectBtn.setBackgroundDrawable(helper.getScaledDrawable(
                      			"assets/code/draw_code_answer_bg.png", this.screenScale));
                    selectBtn.setTextSize(24);
                    selectBtn.getPaint().setFakeBoldText(true);
                    
                    selectBtn.setTextColor(Color.WHITE);
                    selectBtn.setText(String.valueOf(answerDigits[i]));

                    selectBtnLinear.addView(selectBtn);

                    if (i < 3)
                    	layOutSelectBtn.addView(selectBtnLinear);
                    else
                    	layOutSelectBtn2.addView(selectBtnLinear);
                    // Keeps answerViews index i aligned with button id i, as in the landscape
                    // branch.
                    this.answerViews.add(selectBtn);
					
					
				}
				// --------按钮布局-----------
				titleLayout.addView(titleTextview);
				titleLayout.addView(closeButton);

				firstNumberLayout.addView(firstNumberView);
				secondNumberLayout.addView(secondNumberView);

				promptLayout.addView(promptText);
				digitsLayout.addView(firstNumberLayout);
				digitsLayout.addView(secondNumberLayout);

				layoutContentEdit.addView(inputView);

				layoutContentButton.addView(layOutSelectBtn);
				layoutContentButton.addView(layOutSelectBtn2);
				contentLayout.addView(promptLayout);
				contentLayout.addView(digitsLayout);
				contentLayout.addView(layoutContentEdit);

				contentLayout.addView(layoutContentButton);
				// -----------------------Content 结束---------------------------
				// 主显示层
				contentFrame.addView(contentLayout);
				// 加入到内容布局外框的background中
				rootLayout.addView(contentFrame);
				rootLayout.addView(titleLayout);
				// 记录根对话框布局
				baseLayout.addView(rootLayout);

				// The portrait tree becomes the dialog content, the same as at the end of the
				// landscape branch.
				this.setContentView(baseLayout);
			}

			
			// Set after the branches because both branches rebuild closeButton;
			// CheckCodeNewCancelListener receives this dialog.
			closeButton.setOnClickListener(new CheckCodeNewCancelListener(this));
			
			// A new pool is created on every show, with up to 4 simultaneous streams on the music
			// stream; dismiss() releases it.
			soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 100);
			AudioManager mgr = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
			float streamVolumeCurrent = (float)mgr.getStreamVolume(AudioManager.STREAM_MUSIC);
			float streamVolumeMax = (float)mgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			// Ratio of the current music volume to the maximum; for example, 6 of 15 gives 0.4.
			volume = streamVolumeCurrent/streamVolumeMax;
			try {
				// Opens code/mus.ogg from the app assets; SoundPool.load returns an id at once and
				// decodes in the background, and an IOException from openFd is only logged.
				soundId = soundPool.load(context.getAssets().openFd("code/mus.ogg"), 0);
			} catch (IOException e) {
				e.printStackTrace();
			}
			// new Handler() binds to the looper of the thread running show();
			// CheckCodeNewSoundRunnable, given this dialog, runs on that thread 500 ms later.
			Handler handler = new Handler();
			handler.postDelayed(new CheckCodeNewSoundRunnable(this), 500);
			
		} catch (Exception e) {
			// Any exception, including one from generateCode() or asset loading, lands here;
			// dismiss() also releases the pool if it was already created before onResult(false) is
			// sent.
			e.printStackTrace();
			//验证码如果生成失败调用接口返回失败，相当于取消事件
			this.dismiss();
			this.resultListener.onResult(false);
		}
	}
}
