/*
 * Builds a full-screen translucent animation dialog whose view tree is created in show(), not in
 * the constructor. The tree holds a close icon, a centered area with a gif view and four bubble
 * layouts rotated through AnimationUtil, a block of eight hidden images in two rows, and a pulsing
 * start button. All sizes come from BaseDialog's screenWidth, screenHeight, screenScale and
 * scaleForDisplayHalf, which the constructor sets before show() can run. The close, start and
 * diamond views each get a listener holding this dialog. show() ends by starting an
 * AnimationFrameThread with this dialog, after every view field has been assigned.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telrelix.gamecenter.sdk.offline.ui.widgets.GifMovieView;
import com.telrelix.gamecenter.sdk.offline.utils.AnimationUtil;

import java.util.ArrayList;

public class AnimationActivityDialog extends BaseDialog {

	/**
	 * These view fields stay null until show() runs, and each call of show() replaces them with
	 * new views.
	 */
	private Button startButton = null;
	private ImageView closeButton = null;
	private GifMovieView centerMovie = null;
	private ImageView diamondView = null;
	private ImageView lightView = null;
	private ImageView loadingView = null;
	private TextView loadingText = null;

	/**
	 * addFontViews fills this list in creation order, so index 0 holds the image for
	 * draw_animation_font_1. The list is created once in the constructor, and each call of show()
	 * appends eight more views to it.
	 */
	ArrayList<ImageView> fontViews = null;

	/**
	 * Copied from screenWidth in show(), so it is 0 until then.
	 */
	private int dialogSize = 0;

	private int animationState = 1;

	Handler handler = new AnimationHandler(this);

	/**
	 * 构造函数.
	 * 
	 * @param context
	 *            传入Activity对象.
	 */
	public AnimationActivityDialog(Context context) {
		// The BaseDialog constructor has already read the display metrics and picked screenScale
		// when this line runs.
		super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		fontViews = new ArrayList<ImageView>();
	}

	/**
	 * 添加文字动画.
	 * 
	 * @param layout
	 *            动画图片所在的父容器.
	 */
	private void addFontViews(LinearLayout layout) {
		// One params object is shared by all eight images, and each image gets weight 1 within its
		// row.
		LayoutParams itemViewParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		itemViewParams.weight = 1;

		LinearLayout layoutUp = new LinearLayout(context);
		LayoutParams layoutUpParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The upper row is pushed left by a right margin and the lower row right by a left margin.
		// On a 720-wide portrait screen scaleForDisplayHalf(50) gives 30 px, and below 720 it
		// gives 25 px.
		layoutUpParams.setMargins(0, 0, scaleForDisplayHalf(50), 0);
		layoutUp.setGravity(Gravity.CENTER);
		layoutUp.setLayoutParams(layoutUpParams);

		LinearLayout layoutDown = new LinearLayout(context);
		LayoutParams layoutDownParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutDownParams.setMargins(scaleForDisplayHalf(50), 0, 0, 0);
		layoutDown.setGravity(Gravity.CENTER);
		layoutDown.setLayoutParams(layoutDownParams);

		// Images 1 to 4 go into the upper row and 5 to 8 into the lower one. All start GONE, and
		// nothing in this file makes them visible. They are scaled to 1.2 times screenScale, for
		// example 0.72 when screenScale is 0.6.
		for (int i = 1; i <= 8; i++) {
			ImageView itemView = new ImageView(context);
			itemView.setBackgroundDrawable(helper.getScaledDrawable("assets/animation/draw_animation_font_" + i + ".png", screenScale * 1.2f));
			itemView.setLayoutParams(itemViewParams);
			fontViews.add(itemView);
			itemView.setVisibility(View.GONE);
			if (i <= 4) {
				layoutUp.addView(itemView);
			} else {
				layoutDown.addView(itemView);
			}
		}

		layout.addView(layoutUp);
		layout.addView(layoutDown);
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

	/**
	 * 初始化界面UI.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public void show() {
		// The dialog is shown first and its content is built afterwards, so the window uses the
		// setContentView call near the end of this method.
		super.show();
		dialogSize = screenWidth;

		getWindow().setBackgroundDrawable(helper.getDrawable("assets/adImg/translate.png"));

		// 父容器
		RelativeLayout relativeLayout = new RelativeLayout(context);
		RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT);
		relativeLayout.setLayoutParams(relativeParams);

		// add close button.
		closeButton = new ImageView(context);
		closeButton.setId(0x500B);
		RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		// The top and right margins are scaled design values: 60 px and 24 px on a 720-wide
		// screen.
		closeParams.setMargins(0, scaleForDisplayHalf(100), scaleForDisplayHalf(40), 0);
		closeButton.setLayoutParams(closeParams);
		closeButton.setBackgroundDrawable(helper.getScaledDrawable("assets/activity/draw_activity_close.png", screenScale));

		// add animation layout.
		RelativeLayout centerLayout = new RelativeLayout(context);
		centerLayout.setPadding(scaleForDisplayHalf(50), 0, 0, 0);
		centerLayout.setId(0x500C);
		// centerLayout is the screen width wide and 80 scaled pixels taller than that. On a
		// 720-wide screen it is 720 by 768, with a 72 px top margin.
		RelativeLayout.LayoutParams paramsCenter = new RelativeLayout.LayoutParams(dialogSize, dialogSize + scaleForDisplayHalf(80));
		paramsCenter.setMargins(0, scaleForDisplayHalf(120), 0, 0);
		centerLayout.setLayoutParams(paramsCenter);

		// add light
		lightView = new ImageView(context);
		RelativeLayout.LayoutParams lightParams = new RelativeLayout.LayoutParams(dialogSize * 2 / 3, dialogSize * 2 / 3);
		lightParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		lightView.setLayoutParams(lightParams);
		lightView.setBackgroundDrawable(helper.getScaledDrawable("assets/animation/draw_animation_guang.png", screenScale));

		// add center
		centerMovie = new GifMovieView(context);
		centerMovie.setView(context, "assets/animation/draw_animation_center.gif");
		RelativeLayout.LayoutParams centerParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		centerParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		centerMovie.setLayoutParams(centerParams);
		centerMovie.invalidate();

		// add diamond
		diamondView = new ImageView(context);
		// diamondView is added to the root layout, not to centerLayout, so CENTER_IN_PARENT
		// centers it on the whole screen.
		diamondView.setId(0x5007);
		RelativeLayout.LayoutParams diamondParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		diamondParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		diamondView.setLayoutParams(diamondParams);
		diamondView.setBackgroundDrawable(helper.getScaledDrawable("assets/animation/draw_animation_zuanshi.png", screenScale));

		// add props
		for (int i = 0; i < 4; i++) {
			LinearLayout layoutPaoPao = new LinearLayout(context);
			RelativeLayout.LayoutParams paopaoParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			paopaoParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			paopaoParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			layoutPaoPao.setGravity(Gravity.CENTER);
			layoutPaoPao.setLayoutParams(paopaoParams);
			layoutPaoPao.setBackgroundDrawable(helper.getScaledDrawable("assets/animation/draw_animation_paopao.png", screenScale));

			ImageView itemView = new ImageView(context);
			LayoutParams itemViewParams = new LayoutParams(scaleForDisplayHalf(140), scaleForDisplayHalf(140));

			String filePath = "assets/animation/draw_animation_prop_" + i + ".png";
			itemView.setLayoutParams(itemViewParams);
			itemView.setBackgroundDrawable(helper.getScaledDrawable(filePath, screenScale));
			layoutPaoPao.addView(itemView);
			centerLayout.addView(layoutPaoPao);

			// On a 720-wide screen the array is {0, 384, 240}: half of centerLayout's 768 px
			// height, then scaleForDisplayHalf(400). Each bubble also gets its own index and an
			// offset of i * 80.
			float[] location = { 0, (dialogSize + scaleForDisplayHalf(80)) / 2, scaleForDisplayHalf(400) };
			AnimationUtil.getInstance().startAnimationRomate(layoutPaoPao, i, 5000L, location, i * 80);
		}

		// add font animation layout.
		LinearLayout fontLayout = new LinearLayout(context);
		fontLayout.setPadding(scaleForDisplayHalf(10), scaleForDisplayHalf(30), scaleForDisplayHalf(10), 0);
		fontLayout.setOrientation(LinearLayout.VERTICAL);
		fontLayout.setId(0x500D);
		fontLayout.setGravity(Gravity.CENTER);
		// The block is three quarters of the screen width and starts just below the vertical
		// middle. For 720 by 1280 it is 540 px wide, with a top margin of (1280 + 30) / 2 = 655.
		RelativeLayout.LayoutParams paramsFontLayout = new RelativeLayout.LayoutParams(dialogSize * 3 / 4, LayoutParams.WRAP_CONTENT);
		paramsFontLayout.addRule(RelativeLayout.CENTER_HORIZONTAL);
		paramsFontLayout.setMargins(0, (screenHeight + scaleForDisplayHalf(50)) / 2, 0, 0);
		fontLayout.setLayoutParams(paramsFontLayout);

		addFontViews(fontLayout);

		// add start button.
		startButton = new Button(context);
		startButton.setBackgroundDrawable(helper.getScaledDrawable("assets/animation/draw_animation_btn.png", screenScale * 1.2f));
		startButton.setId(0x3007);
		RelativeLayout.LayoutParams startParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		startParams.setMargins(0, scaleForDisplayHalf(100), 0, 0);
		startParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// BELOW refers to centerLayout through id 0x500C, so the two ids must stay equal.
		startParams.addRule(RelativeLayout.BELOW, 0x500C);
		startButton.setLayoutParams(startParams);

		RelativeLayout layoutValidation = new RelativeLayout(context);
		RelativeLayout.LayoutParams valLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		valLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		layoutValidation.setLayoutParams(valLayoutParams);

		loadingView = new ImageView(context);
		loadingView.setId(0x5010);
		RelativeLayout.LayoutParams loadingParams = new RelativeLayout.LayoutParams(scaleForDisplayHalf(120), scaleForDisplayHalf(120));
		loadingView.setImageDrawable(helper.getScaledDrawable("assets/adImg/ad_loading.png", screenScale));
		loadingView.setLayoutParams(loadingParams);

		loadingText = new TextView(context);
		loadingText.setText("正在拼命加载中.....");
		loadingText.getPaint().setFakeBoldText(true);
		loadingText.setTextColor(0xFF985800);
		loadingText.setTextSize(18);
		RelativeLayout.LayoutParams secondParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		secondParams.addRule(RelativeLayout.CENTER_VERTICAL);
		// RIGHT_OF finds loadingView by its id 0x5010, and this only works while both views share
		// one RelativeLayout parent.
		secondParams.addRule(RelativeLayout.RIGHT_OF, 0x5010);
		loadingText.setLayoutParams(secondParams);

		layoutValidation.addView(loadingView);
		layoutValidation.addView(loadingText);

		// Later children draw above earlier ones. centerLayout therefore covers diamondView and
		// fontLayout where they overlap, and centerMovie, added after the bubbles, draws over
		// them.
		relativeLayout.addView(closeButton);
		centerLayout.addView(centerMovie);
		relativeLayout.addView(diamondView);
		relativeLayout.addView(fontLayout);
		relativeLayout.addView(centerLayout);
		relativeLayout.addView(startButton);

		setContentView(relativeLayout);

		closeButton.setOnClickListener(new AnimationDismissListener(this));
		startButton.setOnClickListener(new AnimationConfirmListener(this));
		diamondView.setOnClickListener(new AnimationCloseListener(this));
		AnimationUtil.getInstance().scaleView(startButton, 1.3f, 0.7f, 1000L, 0.3f, false, true, true);

		// The thread is started last, once every view field it could reach through this dialog has
		// been assigned.
		new AnimationFrameThread(this).start();

	}
}
