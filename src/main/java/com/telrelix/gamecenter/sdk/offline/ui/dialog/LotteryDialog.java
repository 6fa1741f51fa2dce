/*
 * Builds a three-reel slot-machine lottery dialog in code and runs one round at a time. show()
 * creates the views, hands this dialog to separate listener, handler and thread classes, resets
 * the reels, loads three sounds and starts LotteryStartThread. Those collaborators drive the round
 * through the package-visible fields and the static helpers, which take the dialog as an argument.
 * The three wheel-done flags are the shared gate: onWheelStopped settles prizes only when all
 * three are true, and dismiss() does nothing while any is false. Prize amounts accumulate into
 * extraCoins and extraDiamonds, which start at the constructor values.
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
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telrelix.gamecenter.sdk.offline.api.SingleAPI;
import com.telrelix.gamecenter.sdk.offline.biz.LotteryBiz;
import com.telrelix.gamecenter.sdk.offline.config.Constants;
import com.telrelix.gamecenter.sdk.offline.model.LotteryItem;
import com.telrelix.gamecenter.sdk.offline.ui.adapter.LotteryAdapter;
import com.telrelix.gamecenter.sdk.offline.ui.widgets.WheelView;
import com.telrelix.gamecenter.sdk.offline.utils.ImageDownloader;
import com.telrelix.gamecenter.sdk.offline.utils.UrlUtils;

import java.util.ArrayList;

import org.json.JSONObject;

public class LotteryDialog extends BaseDialog {

	// 标识滚轮是否停止
	boolean firstWheelDone = true;
	boolean secondWheelDone = true;
	boolean thirdWheelDone = true;

	// 滚轮定义
	WheelView wheelLeft = null;
	WheelView wheelMiddle = null;
	WheelView wheelRight = null;

	/**
	 * Running totals that start at the constructor arguments and grow in onWheelStopped, e.g. 100
	 * coins plus a type-2 award of 20 becomes 120.
	 */
	int extraCoins;
	int extraDiamonds;

	private Button goButton;
	private Button ruleButton;

	public LotteryDialog(Context ctx, int coins, int diamonds) {
		// 去除标题栏
		super(ctx, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		extraCoins = coins;
		extraDiamonds = diamonds;
	}

	private TextView infoText = null;
	private ImageView closeImage = null;
	ImageView redLineImage = null;

	LotteryBiz lotteryDataProvider = null;

	private TextView costText = null;

	int prizeOrder[];
	/**
	 * One entry per wheel, handed to LotteryBiz.getAwardItems once all three wheels report
	 * stopped.
	 */
	int prizeIndexes[] = new int[3];

	SoundPool soundPool = null;
	/**
	 * Maps sound keys 1, 2 and 3 to the pool ids of button.mp3, stop.ogg and award.ogg, as loaded
	 * in show().
	 */
	SparseIntArray soundIds = null;

	/** 标题信息，格式为：type_n，type为1表示钻石，其他表示金币，n为数量*/
	private String lotteryInfo = "";
	/**
	 * Both stay 0 until resetLottery first parses a price containing an underscore.
	 */
	int costType = 0;
	int costAmount = 0;

	/**
	 * 重置转轮
	 */
	final void resetLottery() {
		// 设置滚轮位置
		wheelLeft.setCurrentItem(0);
		wheelMiddle.setCurrentItem(0);
		wheelRight.setCurrentItem(0);
		// 让滚轮中线消失
		redLineImage.setVisibility(View.GONE);
		// 获取费用信息
		lotteryInfo = LotteryBiz.getInstance(context).getNextPrice();

		// The cost string has the form type_n; an empty or underscore-free price leaves costType,
		// costAmount and the cost label unchanged from the previous round. A non-numeric part
		// throws NumberFormatException here.
		if(!"".equals(lotteryInfo) && lotteryInfo.contains("_")) {
			costType = Integer.parseInt(lotteryInfo.split("_")[0]);
			costAmount = Integer.parseInt(lotteryInfo.split("_")[1]);
			// Type 1 is charged in diamonds; every other type is shown as coins, so a price like
			// "1_50" reads "消耗钻石 x 50" and "2_50" reads "消耗金币 x 50".
			if(costType == 1) {
				costText.setText("消耗钻石 x " + costAmount);
			}
			else {
				costText.setText("消耗金币 x " + costAmount);
			}
		}
	}

	/** 滚动指定距离，距离为0时不滚动 */
	static void scrollWheel(WheelView view, int distance, int time) {
		if (distance != 0) {
			view.scroll(distance, time);
		}
	}

	/** 按当前媒体音量播放指定音效 */
	static void playSound(LotteryDialog dialog, int soundKey) {
		AudioManager audioManager = (AudioManager) dialog.context.getSystemService(Context.AUDIO_SERVICE);
		float maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// maxVolume is a float, so this is a real ratio rather than integer division, e.g. level 9
		// of 15 gives 0.6 for both channels.
		float volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) / maxVolume;
		// Priority 1, loop 0 (play once) and rate 1.0 (normal speed); an unregistered key makes
		// SparseIntArray.get return 0.
		dialog.soundPool.play(dialog.soundIds.get(soundKey), volume, volume, 1, 0, 1.0F);
	}

	/** 有折扣信息时通知Unity并启动计费线程 */
	static void applyLotteryDiscount(LotteryDialog dialog) {
		try {
			// The charge info must be a JSON object string; anything else throws and lands in the
			// catch, which closes the dialog.
			String discountInfo = LotteryBiz.getInstance(dialog.context).getNextCharge();
			JSONObject object = new JSONObject(discountInfo);
			// Without a chargeId nothing is sent and the dialog stays open; with one, the charge
			// string is fetched again and forwarded whole to Unity before the report thread
			// starts.
			if (object.has("chargeId")) {
				int chargeId = object.getInt("chargeId");
				SingleAPI.sendMessageToUnity("discountForLottery",
						LotteryBiz.getInstance(dialog.context).getNextCharge());
				new LotteryChargeReportThread(dialog, chargeId).start();
				// Like the catch branch, this closes the dialog only when all three wheel flags
				// are true, because of the guard in dismiss().
				dialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
			dialog.dismiss();
		}
	}

	/** 滚轮停止时调用，三个滚轮都停止后结算奖励 */
	static void onWheelStopped(LotteryDialog dialog) {
		// Message 2 goes out on every call, including the calls where some wheel is still turning.
		dialog.uiHandler.sendEmptyMessage(2);
		if (dialog.firstWheelDone && dialog.secondWheelDone && dialog.thirdWheelDone) {
			// The centre line reappears only once the final wheel stops; resetLottery hides it
			// again for the next round.
			dialog.redLineImage.setVisibility(View.VISIBLE);
			dialog.uiHandler.sendEmptyMessage(3);
			ArrayList<LotteryItem> awards = LotteryBiz.getInstance(dialog.context)
					.getAwardItems(dialog.prizeIndexes);
			// Type 1 adds to diamonds and type 2 to coins; other types change neither total, e.g.
			// awards {1,5} and {2,30} on 10 diamonds and 100 coins give 15 and 130.
			for (LotteryItem award : awards) {
				// 类型1为钻石，类型2为金币
				if (award.getType() == 1) {
					dialog.extraDiamonds += award.getAmount();
				}
				if (award.getType() == 2) {
					dialog.extraCoins += award.getAmount();
				}
			}
			new LotteryResultTimer(dialog, awards).start();
		}
	}

	@Override
	public void dismiss() {
		// 只有三次滚轮都结束了才可以手动结束
		if (firstWheelDone && secondWheelDone && thirdWheelDone) {
			// The pool is released on every successful close, so show() must build a new SoundPool
			// before playSound is used again.
			super.dismiss();
			// 释放声音
			if (soundPool != null) {
				soundPool.release();
			}
			
			// 需要下载时重新下载抽奖配置
			if(Constants.isDownload){
				// The flag is cleared before the download starts, so one close triggers one
				// download until something sets the flag again.
				Constants.isDownload = false;
				ImageDownloader downloader = new ImageDownloader(context);
				downloader.downloadFile(UrlUtils.toServer("http://resources.example/225/lottery_config.xml"));
			}
		}
	}

	/** 事件处理Handler */
	Handler uiHandler = new LotteryMessageHandler(this, Looper.getMainLooper());

	@Override
	public void show() {
		// The window is shown first; its content and background are replaced afterwards in this
		// block.
		super.show();
		try
		{
			// 获取转盘对象
			lotteryDataProvider = LotteryBiz.getInstance(context);

			// 设置背景
			getWindow().setBackgroundDrawable(
					helper.getDrawable("assets/adImg/translate.png"));

			RelativeLayout mainLayout = new RelativeLayout(context);
			mainLayout.setLayoutParams(new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

			LinearLayout wheelLayout = new LinearLayout(context);
			// The row is 10 scaled units taller than each wheel, e.g. screenHeight 720 gives 240
			// plus scale(30) against 240 plus scale(20); with MATCH_PARENT widths and equal
			// weights the three wheels split the row evenly.
			RelativeLayout.LayoutParams wheelLayoutLp = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, screenHeight / 3
							+ scaleForDisplayHalf(30));
			// 转盘左右边距
			wheelLayoutLp.setMargins(scaleForDisplayHalf(60), 0,
					scaleForDisplayHalf(60), 0);
			// 转盘居中显示
			wheelLayoutLp.addRule(RelativeLayout.CENTER_IN_PARENT);
			wheelLayout.setGravity(Gravity.CENTER);
			wheelLayout.setOrientation(LinearLayout.HORIZONTAL);
			wheelLayout.setLayoutParams(wheelLayoutLp);

			LinearLayout.LayoutParams wheelLp = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, screenHeight / 3
							+ scaleForDisplayHalf(20));
			wheelLp.weight = 1;

			// 定义第一个转盘
			wheelLeft = new WheelView(context);
			wheelLeft.setLayoutParams(wheelLp);
			wheelLeft.setVisibleItems(3);
			wheelLeft.setViewAdapter(new LotteryAdapter(context,
					lotteryDataProvider.config.getItems()));
			wheelLeft.setCyclic(true);
			wheelLeft.setBackgroundDrawable(helper
					.getDrawable("assets/lottery/lottery_item_bg.png"));

			// 定义第二个转盘
			wheelMiddle = new WheelView(context);
			wheelMiddle.setLayoutParams(wheelLp);
			wheelMiddle.setVisibleItems(3);
			wheelMiddle.setViewAdapter(new LotteryAdapter(context,
					lotteryDataProvider.config.getItems()));
			wheelMiddle.setCyclic(true);
			wheelMiddle.setBackgroundDrawable(helper
					.getDrawable("assets/lottery/lottery_item_bg.png"));

			// 定义第三个转盘
			wheelRight = new WheelView(context);
			wheelRight.setLayoutParams(wheelLp);
			wheelRight.setVisibleItems(3);
			wheelRight.setViewAdapter(new LotteryAdapter(context,
					lotteryDataProvider.config.getItems()));
			wheelRight.setCyclic(true);
			wheelRight.setBackgroundDrawable(helper
					.getDrawable("assets/lottery/lottery_item_bg.png"));

			// 开始抽奖
			goButton = new Button(context);
			// An explicit id is needed because ruleButton anchors itself with RIGHT_OF on this id.
			goButton.setId(20500);
			RelativeLayout.LayoutParams goButtonLp = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			goButtonLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			goButtonLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
			goButtonLp.setMargins(0, 0, 0, screenHeight / 5 + scaleForDisplayHalf(20));
			goButton.setLayoutParams(goButtonLp);
			goButton.setBackgroundDrawable(helper
					.getScaledDrawable("assets/lottery/lottery_go_btn.png",this.screenScale));

			// 显示规则
			ruleButton = new Button(context);
			RelativeLayout.LayoutParams ruleButtonLp = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			ruleButtonLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			// 设置在goButton的右边
			ruleButtonLp.addRule(RelativeLayout.RIGHT_OF, goButton.getId());
			// screenHeight / 4, e.g. 180 on a 720-pixel screen, against the go button's 144 plus
			// scale(20) bottom margin.
			ruleButtonLp.setMargins(0, 0, 0, screenHeight /2 /2);
			ruleButton.setBackgroundDrawable(helper
					.getScaledDrawable("assets/lottery/lottery_rule_btn.png",this.screenScale));
			ruleButton.setLayoutParams(ruleButtonLp);

			// 游戏状态提示信息
			infoText = new TextView(context);
			RelativeLayout.LayoutParams infoTextLp = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

			infoText.setLayoutParams(infoTextLp);

			// 为转盘设置一个背景
			RelativeLayout backLayout = new RelativeLayout(context);
			RelativeLayout.LayoutParams backLayoutLp = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, screenHeight * 3 / 4);
			// 居中显示
			backLayoutLp.addRule(RelativeLayout.CENTER_IN_PARENT);
			backLayout.setLayoutParams(backLayoutLp);
			backLayout.setBackgroundDrawable(helper
					.getScaledDrawable("assets/lottery/lottery_bg.png",this.screenScale));

			// 添加关闭按钮
			closeImage = new ImageView(context);
			RelativeLayout.LayoutParams closeImageLp = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			closeImageLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			closeImageLp.setMargins(0, screenHeight / 5 + scaleForDisplayHalf(50), scaleForDisplayHalf(20), 0);
			closeImage.setLayoutParams(closeImageLp);
			closeImage.setImageDrawable(helper
					.getScaledDrawable("assets/adImg/ad_close_landscape.png",this.screenScale));

			RelativeLayout lineLayout = new RelativeLayout(context);
			lineLayout.setPadding(0, 0, 0, scaleForDisplayHalf(20));
			RelativeLayout.LayoutParams lineLayoutLp = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			lineLayoutLp.addRule(RelativeLayout.CENTER_IN_PARENT);
			lineLayout.setLayoutParams(lineLayoutLp);

			// 红线图片
			redLineImage = new ImageView(context);
			RelativeLayout.LayoutParams redLineLp = new RelativeLayout.LayoutParams(
					screenWidth * 5 / 6, scaleForDisplayHalf(260));
			redLineImage.setLayoutParams(redLineLp);
			redLineImage.setBackgroundDrawable(helper
					.getScaledDrawable("assets/lottery/lottery_red_line.png",this.screenScale));
			// Stays hidden until onWheelStopped sees all three wheels done.
			redLineImage.setVisibility(View.GONE);

			costText = new TextView(context);
			RelativeLayout.LayoutParams costTextLp = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			costTextLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
			costTextLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			costTextLp.setMargins(0, 0, 0, screenHeight / 6);
			costText.setLayoutParams(costTextLp);
			costText.setTextColor(Color.WHITE);

			wheelLayout.addView(wheelLeft);
			wheelLayout.addView(wheelMiddle);
			wheelLayout.addView(wheelRight);
			lineLayout.addView(redLineImage);

			// RelativeLayout draws children in the order added, so backLayout is layered above the
			// wheels and lineLayout, added last, sits on top of everything.
			mainLayout.addView(wheelLayout);
			mainLayout.addView(backLayout);
			mainLayout.addView(goButton);
			mainLayout.addView(ruleButton);
			mainLayout.addView(closeImage);
			mainLayout.addView(costText);
			mainLayout.addView(lineLayout);

			// 设置布局
			setContentView(mainLayout);

			// Every listener receives this dialog, giving it access to the wheels, flags and
			// static helpers.
			closeImage.setOnClickListener(new LotteryDismissClickListener(this));

			// 规则按钮的监听事件
			ruleButton.setOnClickListener(new LotteryRuleClickListener(this));

			// 规则按钮被触摸的监听事件
			ruleButton.setOnTouchListener(new LotteryRuleTouchListener(this));

			// 按钮的监听事件
			goButton.setOnClickListener(new LotteryGoClickListener(this));

			// 按钮的触摸监听事件
			goButton.setOnTouchListener(new LotteryGoTouchListener(this));

			// 给第一个轮盘设置滚动监听事件
			wheelLeft.addScrollingListener(new LotteryFirstWheelListener(this));

			// 给第二个轮盘设置滚动监听事件
			wheelMiddle
					.addScrollingListener(new LotterySecondWheelListener(this));

			// 给第三个轮盘设置滚动监听事件
			wheelRight.addScrollingListener(new LotteryThirdWheelListener(this));

			// 重置轮盘
			resetLottery();

			// 加载声音
			try {
				// Up to three simultaneous streams on the media stream, matching the music volume
				// that playSound reads; a failed asset load is caught on its own so the dialog
				// still opens without sound.
				soundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 100);
				soundIds = new SparseIntArray();
				soundIds.put(1, soundPool.load(context.getAssets().openFd(
						"lottery/button.mp3"), 0));
				soundIds.put(2, soundPool.load(context.getAssets().openFd(
						"lottery/stop.ogg"), 0));
				soundIds.put(3, soundPool.load(context.getAssets().openFd(
						"lottery/award.ogg"), 0));
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Started last, after every view, listener and sound it may use has been created.
			new LotteryStartThread(this).start();
		}
		catch(Exception e) {
			// Any failure while building closes the dialog, subject to the wheel-flag guard in
			// dismiss().
			e.printStackTrace();
			this.dismiss();
		}
	}
}
