/*
 * Builds a full-screen money tree dialog in code each time it is shown. It holds a tree image with
 * a counter of draws left, a rules image and text, a prize strip with left and right arrows, and a
 * close button. Clicks go to listener classes that each receive this dialog and can reach its
 * package-visible fields, such as treeView, timesText, pageProp, propPage and the sound pool. show
 * loads three sounds under keys 1 to 3 and then starts MoneyTreeStartThread, while the static
 * playSound and shakeView act on whichever dialog they are given. dismiss releases the sounds, may
 * fetch a config file, and starts MoneyTreeSubmitThread.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.telrelix.gamecenter.sdk.offline.R;
import com.telrelix.gamecenter.sdk.offline.biz.MoneyTreeBiz;
import com.telrelix.gamecenter.sdk.offline.config.Constants;
import com.telrelix.gamecenter.sdk.offline.utils.ImageDownloader;
import com.telrelix.gamecenter.sdk.offline.utils.UrlUtils;

public class MoneyTreeDialog extends BaseDialog {

	/**
	 * Package-visible, unlike leftProp and rightProp, so other classes in this package that hold
	 * the dialog can reach them.
	 */
	ImageView treeView = null;
	TextView timesText = null;

	private ImageView leftProp = null, closeButton = null;
	/**
	 * Shows the current prize page image; show always sets the page 1 image, matching propPage's
	 * initial value.
	 */
	ImageView pageProp = null;
	private ImageView rightProp = null;

	/**
	 * The prize page shown, 1 or 2; the arrow listeners turn it.
	 */
	int propPage = 1;
	/**
	 * Created and filled in show and released in dismiss, so playSound only has loaded sounds
	 * between those two calls.
	 */
	SoundPool soundPool = null;
	/**
	 * Maps keys 1, 2 and 3 to the ids SoundPool.load returned for the click, tree and award files.
	 */
	SparseIntArray soundIds = null;

	/**
	 * Set at construction; true picks the longer description sentence, the one that also mentions
	 * discounts.
	 */
	boolean fullDescription = false;

	/**
	 * Bound to the main looper, so its messages are handled on the UI thread whichever thread
	 * sends them.
	 */
	Handler handler = new MoneyTreeHandler(this, Looper.getMainLooper());

	public MoneyTreeDialog(Context context, boolean fullDescription) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		this.fullDescription = fullDescription;
		// The returned instance is not kept; show calls getInstance again when it needs the count
		// of draws.
		MoneyTreeBiz.getInstance(context);
		// Enlarges every scaled drawable of this dialog by 1.4 over the inherited scale, e.g. 1.0
		// becomes 1.4; this happens once per instance.
		screenScale = screenScale * 1.4f;
	}

	// 以 (width / 2, height) 为支点左右摇晃视图
	static void shakeView(MoneyTreeDialog dialog, View view, int width, int height) {
		try {
			// Swings from -5 to +5 degrees; at 100 ms per run with 12 repeats the swing plays 13
			// times, about 1.3 s, before the animation ends and MoneyTreeAnimationListener is
			// told.
			RotateAnimation animation = new RotateAnimation(-5.0f, 5.0f, width / 2, height);
			animation.setDuration(100L);
			animation.setRepeatCount(12);
			animation.setAnimationListener(new MoneyTreeAnimationListener(dialog));
			// Passing false to AnimationSet keeps the set from sharing its own interpolator, so
			// the rotation keeps its linear one.
			AnimationSet set = new AnimationSet(false);
			animation.setInterpolator(new LinearInterpolator());
			set.addAnimation(animation);
			// A null view means no animation starts, so the listener gets no callbacks either.
			if (view != null) {
				view.startAnimation(set);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 按当前媒体音量播放已加载的音效
	static void playSound(MoneyTreeDialog dialog, int soundKey) {
		AudioManager audioManager = (AudioManager) dialog.context.getSystemService("audio");
		float maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// Volume is the music stream's current level over its maximum, e.g. 6 of 15 gives 0.4, and
		// is used for both channels.
		float volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) / maxVolume;
		// Priority 1, no loop, normal rate; a key missing from soundIds gives SparseIntArray's
		// default 0, which is no loaded sound's id.
		dialog.soundPool.play(dialog.soundIds.get(soundKey), volume, volume, 1, 0, 1.0f);
	}

	@Override
	public void dismiss() {
		// The window closes first; the sound release, the optional config download and the submit
		// thread then follow on every dismiss.
		super.dismiss();
		// The sounds of this show are released; the next show loads them again.
		if (soundPool != null) {
			soundPool.release();
		}
		// The flag is cleared before the download, so only the first dismiss after something sets
		// it fetches the config file.
		if (Constants.isDownloadMoneyTree) {
			Constants.isDownloadMoneyTree = false;
			// 下载摇钱树配置表
			ImageDownloader downloader = new ImageDownloader(context);
			downloader.downloadFile(UrlUtils.toServer("http://assets.example/243/tree_config.xml"));
		}
		// A new submit thread starts on each dismiss, after the window is already gone.
		new MoneyTreeSubmitThread(this).start();
	}

	@Override
	public void show() {
		super.show();
		getWindow().setBackgroundDrawable(helper.getDrawable("assets/adImg/translate.png"));

		RelativeLayout contentLayout = new RelativeLayout(context);
		LayoutParams contentLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		contentLayout.setLayoutParams(contentLayoutParams);

		RelativeLayout frameLayout = new RelativeLayout(context);
		// The frame is three quarters of the screen each way and centred, e.g. 1280x720 gives
		// 960x540.
		LayoutParams frameLayoutParams = new LayoutParams(screenWidth * 3 / 4, screenHeight * 3 / 4);
		frameLayout.setBackgroundDrawable(helper.getDrawable("assets/tree/draw_money_tree_bg.png"));
		frameLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		frameLayout.setLayoutParams(frameLayoutParams);

		closeButton = new ImageView(context);
		LayoutParams closeParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		closeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		closeButton.setLayoutParams(closeParams);
		closeButton.setBackgroundDrawable(helper.getScaledDrawable("assets/tree/draw_money_tree_close.png", screenScale));

		RelativeLayout treeLayout = new RelativeLayout(context);
		// This id is what descriptionLayout's RIGHT_OF rule refers to, placing the rules column
		// beside the tree.
		treeLayout.setId(R.id.treeLayout);
		LayoutParams treeLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		treeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		treeLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		treeLayout.setLayoutParams(treeLayoutParams);

		treeView = new ImageView(context);
		LayoutParams treeParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		treeParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		treeParams.setMargins(scaleForDisplayHalf(80), 0, scaleForDisplayHalf(80), 0);
		treeView.setBackgroundDrawable(helper.getScaledDrawable("assets/tree/draw_money_tree_tree.png", screenScale));
		treeView.setLayoutParams(treeParams);

		RelativeLayout timesLayout = new RelativeLayout(context);
		LayoutParams timesParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		timesParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// The counter sits half a screen height below the top of the tree column and draws over
		// the tree because it is added after it.
		timesParams.setMargins(0, screenHeight / 2, 0, 0);
		timesLayout.setBackgroundDrawable(helper.getScaledDrawable("assets/tree/draw_money_tree_times_bg.png", screenScale));
		timesLayout.setLayoutParams(timesParams);

		timesText = new TextView(context);
		LayoutParams tp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		tp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		timesText.setLayoutParams(tp);
		timesText.setTextColor(Color.WHITE);
		// Shows draws left out of five: getTimes() of 2 gives "次数  3/5" (次数 means count), and a
		// value above 5 would show a negative number.
		timesText.setText("次数  " + (5 - MoneyTreeBiz.getInstance(context).getTimes()) + "/5");

		LinearLayout descriptionLayout = new LinearLayout(context);
		descriptionLayout.setGravity(Gravity.CENTER);
		descriptionLayout.setOrientation(LinearLayout.VERTICAL);
		LayoutParams desLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		desLayoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.treeLayout);
		desLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		descriptionLayout.setLayoutParams(desLayoutParams);

		ImageView descriptionImage = new ImageView(context);
		descriptionImage.setId(R.id.descriptionImage);
		LinearLayout.LayoutParams dip = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		dip.setMargins(0, scaleForDisplayHalf(30), 0, 0);
		dip.gravity = Gravity.CENTER;
		descriptionImage.setLayoutParams(dip);
		descriptionImage.setBackgroundDrawable(helper.getScaledDrawable("assets/tree/draw_money_tree_hdgz.png", screenScale));

		TextView descriptionText = new TextView(context);
		descriptionText.setPadding(scaleForDisplayHalf(60), 0, scaleForDisplayHalf(60), 0);
		// Text width is three eighths of the screen, half the frame width: 1280 gives 480 px, and
		// the padding of scaleForDisplayHalf(60) on each side comes out of that.
		LinearLayout.LayoutParams dp = new LinearLayout.LayoutParams(screenWidth * 3 / 8, LayoutParams.WRAP_CONTENT);
		dp.setMargins(0, scaleForDisplayHalf(30), 0, 0);
		if (fullDescription) {
			descriptionText.setText("玩家每日有五次免费摇奖机会，点击摇钱树可领取如下豪华大礼或超值折扣哦~");
		} else {
			descriptionText.setText("玩家每日有五次免费摇奖机会，点击摇钱树可领取如下豪华大礼");
		}
		descriptionText.setTextSize(12);
		descriptionText.setTextColor(Color.WHITE);
		descriptionText.getPaint().setFakeBoldText(true);
		descriptionText.setLayoutParams(dp);

		LinearLayout propLayout = new LinearLayout(context);
		propLayout.setGravity(Gravity.CENTER);
		propLayout.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams propLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		propLayoutParams.setMargins(0, scaleForDisplayHalf(30), 0, 0);
		propLayout.setLayoutParams(propLayoutParams);

		leftProp = new ImageView(context);
		LinearLayout.LayoutParams leftPropParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		leftProp.setLayoutParams(leftPropParams);
		leftProp.setBackgroundDrawable(helper.getScaledDrawable("assets/tree/draw_money_tree_prop_left.png", screenScale));

		pageProp = new ImageView(context);
		LinearLayout.LayoutParams pagePropParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Starts on the page 1 image whatever propPage holds when show runs.
		pageProp.setBackgroundDrawable(helper.getScaledDrawable("assets/tree/draw_money_tree_prop_page_1.png", screenScale));
		pageProp.setLayoutParams(pagePropParams);

		rightProp = new ImageView(context);
		LinearLayout.LayoutParams rightPropParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rightProp.setLayoutParams(rightPropParams);
		rightProp.setBackgroundDrawable(helper.getScaledDrawable("assets/tree/draw_money_tree_prop_right.png", screenScale));

		timesLayout.addView(timesText);
		treeLayout.addView(treeView);
		treeLayout.addView(timesLayout);

		propLayout.addView(leftProp);
		propLayout.addView(pageProp);
		propLayout.addView(rightProp);

		descriptionLayout.addView(descriptionImage);
		descriptionLayout.addView(descriptionText);
		descriptionLayout.addView(propLayout);

		frameLayout.addView(treeLayout);
		frameLayout.addView(descriptionLayout);
		// In a RelativeLayout later children draw on top, so the close button, added last, stays
		// above the tree and rules columns.
		frameLayout.addView(closeButton);

		contentLayout.addView(frameLayout);

		setContentView(contentLayout);

		// Listeners are attached once the views are in place; each receives the dialog itself, not
		// the clicked view.
		closeButton.setOnClickListener(new MoneyTreeCloseListener(this));
		treeView.setOnClickListener(new MoneyTreeShakeListener(this));
		leftProp.setOnClickListener(new MoneyTreePrevPageListener(this));
		rightProp.setOnClickListener(new MoneyTreeNextPageListener(this));

		try {
			// At most three streams play at once; keys 1, 2 and 3 get the click, tree and award
			// files from assets/tree.
			soundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 100);
			soundIds = new SparseIntArray();
			soundIds.put(1, soundPool.load(context.getAssets().openFd("tree/draw_money_tree_click.mp3"), 0));
			soundIds.put(2, soundPool.load(context.getAssets().openFd("tree/draw_money_tree_tree.mp3"), 0));
			soundIds.put(3, soundPool.load(context.getAssets().openFd("tree/draw_money_tree_award.mp3"), 0));
		} catch (Exception e) {
			// A failed load is only logged: the dialog stays open, and any keys put before the
			// failure remain.
			e.printStackTrace();
		}

		// Started last, once the views, listeners and sounds exist.
		new MoneyTreeStartThread(this).start();
	}
}
