/*
 * Builds and runs a fullscreen translucent New Year activity dialog with up to three tabbed
 * panels: discount images, a scratch-card sign-in page with seven day chests, and a red-packet
 * exchange grid. show reads the activity config through NewYearManager and GameConfigParser into
 * discounts, rewardMap and exchangeItems, then reads the sign-in day count, and only then calls
 * the three build methods, which depend on those fields. Taps on discount and exchange images all
 * land in onClick, which sends the choice to Unity. checkExchange and getAward only post messages
 * to a NewYearHandler. The static newYearDialog field holds the instance from construction until
 * dismiss clears it, resets isShow and sends unlockBtn to Unity.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;

import com.telrelix.gamecenter.sdk.offline.api.SingleAPI;
import com.telrelix.gamecenter.sdk.offline.biz.NewYearManager;
import com.telrelix.gamecenter.sdk.offline.model.ExchangeItem;
import com.telrelix.gamecenter.sdk.offline.model.NewYearDiscount;
import com.telrelix.gamecenter.sdk.offline.model.NewYearSignIn;
import com.telrelix.gamecenter.sdk.offline.ui.widgets.GuaGuaKaView;
import com.telrelix.gamecenter.sdk.offline.utils.AnimationUtil;
import com.telrelix.gamecenter.sdk.offline.utils.GameConfigParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Acts as the click listener for every discount and exchange image, while the close, tab and rule
 * buttons get separate listener objects that hold this dialog.
 */
public class NewYearDialog extends BaseDialog implements View.OnClickListener {

	/**
	 * Points to the most recently constructed dialog, and any dismiss sets it back to null.
	 */
	public static NewYearDialog newYearDialog = null;

	/**
	 * Static copy of NewYearManager's flag, refreshed by each constructor; when it is false,
	 * buildGuaFuPanel adds the animated hand hint over the scratch card.
	 */
	public static boolean isGuaFu = false;

	/**
	 * Within this class it is only written by dismiss, which sets it to false.
	 */
	public static boolean isShow = false;

	private Button closeButton = null;

	/**
	 * A value of 1 adds the fu tab and scratch-card panel and widens the menu; any other value
	 * leaves only the discount and exchange tabs.
	 */
	private int mode;

	LinearLayout btnAnniversary = null;

	LinearLayout btnFuEvent = null;

	LinearLayout btnExchange = null;

	RelativeLayout panelDiscount = null;

	RelativeLayout panelGuaFu = null;

	RelativeLayout panelExchange = null;

	private LinearLayout ruleButton = null;

	TextView amountText = null;

	public ImageView ivHand = null;

	/**
	 * True when NewYearManager reports a changed sign-in date for activityKey; it picks which
	 * day's reward the scratch card shows, decides whether a GuaGuaKaView is created, and lets
	 * getAward run once.
	 */
	private boolean awardAvailable = false;

	/**
	 * Set by an exchange tap, and within this class it is cleared only through refreshState.
	 */
	boolean exchangePending = false;

	private GuaGuaKaView guaGuaKaView = null;

	private String activityKey = "";

	private ArrayList<NewYearDiscount> discounts = null;

	HashMap<Integer, NewYearSignIn> rewardMap = null;

	ArrayList<ExchangeItem> exchangeItems = null;

	/**
	 * Shown in the exchange header and compared in onClick with the count an item needs.
	 */
	int redPacketCount = 0;

	/**
	 * The context passed to the constructor; only the exchange header's title text view is built
	 * with it, and every other view uses the inherited context field.
	 */
	Context hostContext = null;

	float scale;

	/**
	 * Stays -1 until show reads the sign-in day count, so the build methods must run only after
	 * that read.
	 */
	private int dayCount = -1;

	/**
	 * When true, the first discount image is still created but set to GONE, so it takes no space
	 * and cannot be tapped.
	 */
	private boolean firstItemHidden = false;

	public NewYearDialog(Context context, int redPacketCount
			, int mode, String activityKey, boolean firstItemHidden) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		// Assigns the static field through this, and dismiss sets it back to null.
		this.newYearDialog = NewYearDialog.this;
		this.isGuaFu = NewYearManager.getInstance().isGuaFu();
		this.awardAvailable = NewYearManager.getInstance().isSignInDateChanged(activityKey);
		this.activityKey = activityKey;
		this.redPacketCount = redPacketCount;
		this.mode = mode;
		this.hostContext = context;
		this.scale = screenScale;
		this.firstItemHidden = firstItemHidden;
	}


	/**
	 * Filled by buildGuaFuPanel with the seven chest images in day order, so index 0 is day 1.
	 */
	ArrayList<ImageView> chestViews = null;


	/**
	 * Builds the fu-character page: a scrollable column holding the intro text, the square scratch
	 * card and two rows of seven day chests, with the rule button pinned outside the scroll view
	 * at the bottom right. show calls it in every mode, so ruleButton exists when its listener is
	 * set even if this panel is never attached.
	 */
	private RelativeLayout buildGuaFuPanel() {
		RelativeLayout view = new RelativeLayout(context);
		ScrollView scrollView = new ScrollView(context);
		RelativeLayout.LayoutParams rl = new LayoutParams(LayoutParams.FILL_PARENT
				, LayoutParams.FILL_PARENT);
		rl.setMargins(0, scaleForDisplayHalf(30), 0, 0);
		rl.addRule(RelativeLayout.CENTER_HORIZONTAL);
		scrollView.setLayoutParams(rl);
		LinearLayout ll = new LinearLayout(context);
		ll.setOrientation(LinearLayout.VERTICAL);
		ll.setGravity(Gravity.CENTER);
		rl = new LayoutParams(LayoutParams.FILL_PARENT
				, LayoutParams.FILL_PARENT);
		rl.addRule(RelativeLayout.CENTER_HORIZONTAL);
		ll.setLayoutParams(rl);

		//2.新春福字
		RelativeLayout tip = new RelativeLayout(context);
		tip.setGravity(Gravity.CENTER);
		// The height keeps the background's 436 by 142 shape using integer division; for example,
		// a width of 872 gives a height of 284.
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(screenWidth * 3 / 5 + scaleForDisplayHalf(20)
				, (screenWidth * 3 / 5 + scaleForDisplayHalf(20)) * 142 / 436);
		tip.setLayoutParams(llp);
		tip.setBackgroundDrawable(NewYearManager.getInstance().getScaledDrawable("draw_newyear_activity_ggl_text_bg.png", screenScale));
		TextView tv = new TextView(context);
		tv.setText("春节贴\"福\"字，是中国由来已久传统风俗，小伙伴们快去贴一个福字，预祝美好的未来，并且领取熊大为您准备的新春礼物吧！");
		rl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT
				, LayoutParams.WRAP_CONTENT);
		rl.setMargins(scaleForDisplayHalf(50), scaleForDisplayHalf(30)
				,scaleForDisplayHalf(50), scaleForDisplayHalf(40));
		tv.getPaint().setFakeBoldText(true);
		tv.setTextColor(Color.WHITE);
		tv.setTextSize(9);
		tv.setLayoutParams(rl);

		//3.刮刮乐
		RelativeLayout ggl = new RelativeLayout(context);
		llp = new LinearLayout.LayoutParams(screenWidth / 3 + scaleForDisplayHalf(50), screenWidth / 3 + scaleForDisplayHalf(50));
		llp.setMargins(0, scaleForDisplayHalf(20), 0, 0);
		NewYearSignIn signIn = null;
		// The reward key is kept within 1 to 7. With an unclaimed award the next day is shown,
		// otherwise the day already reached: dayCount 3 picks key 4 when awardAvailable is true
		// and key 3 when it is false, 0 or less picks 1, and 7 or more picks 7.
		if(awardAvailable) {
			if (dayCount <= 0) {
				signIn = this.rewardMap.get(1);
			} else if (dayCount >= 7) {
				signIn = this.rewardMap.get(7);
			} else {
				signIn = this.rewardMap.get(dayCount + 1);
			}
		} else {
			if (dayCount <= 0) {
				signIn = this.rewardMap.get(1);
			} else if (dayCount >= 7) {
				signIn = this.rewardMap.get(7);
			} else {
				signIn = this.rewardMap.get(dayCount);
			}
		}
		// A day with no entry in rewardMap leaves the card without a background instead of
		// failing.
		if(signIn != null) {
			ggl.setBackgroundDrawable(NewYearManager.getInstance().getScaledDrawable(signIn.getIcon(), screenScale));
		}
		ggl.setLayoutParams(llp);
		// The scratch layer is created only while today's award is unclaimed, and it is sized like
		// ggl so it covers the reward icon drawn as ggl's background.
		if(awardAvailable) {
			this.guaGuaKaView = new GuaGuaKaView(context, screenScale);
			rl = new LayoutParams(screenWidth / 3 + scaleForDisplayHalf(50), screenWidth / 3 + scaleForDisplayHalf(50));
			guaGuaKaView.setLayoutParams(rl);
		}
		// The hand hint is added to ggl after the scratch layer, so it draws above it.
		if(!isGuaFu) {
			this.ivHand = new ImageView(context);
			rl = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			rl.addRule(RelativeLayout.CENTER_HORIZONTAL);
			rl.addRule(RelativeLayout.CENTER_VERTICAL);
			ivHand.setLayoutParams(rl);
			ivHand.setBackgroundDrawable(NewYearManager.getInstance()
					.getScaledDrawable("draw_newyear_activity_ggl_shou.png", screenScale));
			AnimationUtil.getInstance().translateAnimation(ivHand, -100, 100, 100, -100, 500, true, true);
		}
		//4.累计签到宝箱
		LinearLayout llTop = new LinearLayout(context);
		llTop.setOrientation(LinearLayout.VERTICAL);
		llTop.setGravity(Gravity.CENTER);
		llp = new LinearLayout.LayoutParams(screenWidth * 3 / 5, LayoutParams.WRAP_CONTENT);
		llp.setMargins(0, scaleForDisplayHalf(20), 0, 0);
		llTop.setLayoutParams(llp);
		LinearLayout llTop1 = new LinearLayout(context);
		llTop1.setGravity(Gravity.CENTER);
		llTop1.setOrientation(LinearLayout.HORIZONTAL);
		llp = new LinearLayout.LayoutParams(screenWidth * 3 / 5, LayoutParams.WRAP_CONTENT);
		llTop1.setLayoutParams(llp);
		LinearLayout llTop2 = new LinearLayout(context);
		llTop2.setOrientation(LinearLayout.HORIZONTAL);
		llTop2.setGravity(Gravity.CENTER);
		llp = new LinearLayout.LayoutParams(screenWidth * 2 / 5, LayoutParams.WRAP_CONTENT);
		llTop2.setLayoutParams(llp);
		//添加7个宝箱
		chestViews = new ArrayList<ImageView>(7);
		// A chest counts as reached when dayCount is greater than its index; with dayCount 3,
		// chests 0 to 2 (days 1 to 3) use the selected image. Indices 0 to 3 fill the first row
		// and 4 to 6 fill the narrower second row.
		for(int i = 0; i < 7; i++) {
			LinearLayout layout = new LinearLayout(context);
			layout.setOrientation(LinearLayout.VERTICAL);
			layout.setGravity(Gravity.CENTER);
			llp = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			llp.setMargins(scaleForDisplayHalf(5), 0, scaleForDisplayHalf(5), 0);
			llp.weight = 1.0f;
			layout.setLayoutParams(llp);
			ImageView chest = new ImageView(context);
			chest.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			if(dayCount > i) {
				chest.setBackgroundDrawable(NewYearManager.getInstance()
						.getScaledDrawable("draw_newyear_activity_ggl_baoxiang_selected.png", screenScale));
			} else {
				chest.setBackgroundDrawable(NewYearManager.getInstance()
						.getScaledDrawable("draw_newyear_activity_ggl_baoxiang.png", screenScale));
			}
			TextView tvChest = new TextView(context);
			tvChest.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			tvChest.setText("累计" + (i+1) + "天");
			tvChest.setTextSize(9);
			tvChest.setTextColor(Color.BLACK);
			chestViews.add(chest);
			layout.addView(chest);
			layout.addView(tvChest);
			if(i < 4) {
				llTop1.addView(layout);
			} else {
				llTop2.addView(layout);
			}
		}
		//5.规则说明
		ruleButton = new LinearLayout(context);
		ruleButton.setPadding(scaleForDisplayHalf(30), scaleForDisplayHalf(10), scaleForDisplayHalf(40), scaleForDisplayHalf(10));
		rl = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rl.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		rl.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rl.setMargins(0, 0, scaleForDisplayHalf(20), scaleForDisplayHalf(40));
		ruleButton.setGravity(Gravity.CENTER_HORIZONTAL);
		ruleButton.setBackgroundDrawable(NewYearManager.getInstance().getScaledDrawable("draw_newyear_activity_ggl_rule_btn.png", screenScale));
		ruleButton.setLayoutParams(rl);
		TextView rule = new TextView(context);
		rl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT
				, RelativeLayout.LayoutParams.WRAP_CONTENT);
		rule.setText("规则");
		rule.getPaint().setFakeBoldText(true);
		rule.setTextSize(16);
		rule.setTextColor(Color.WHITE);
		rule.setLayoutParams(rl);
		// Children are attached only after every view is configured. The rule button is added to
		// view and not to the scroll view, so it stays in place while the column scrolls.
		tip.addView(tv);
		if(awardAvailable) {
			ggl.addView(guaGuaKaView);
		}
		if(!isGuaFu) {
			ggl.addView(ivHand);
		}
		llTop.addView(llTop1);
		llTop.addView(llTop2);
		ll.addView(tip);
		ll.addView(ggl);
		ll.addView(llTop);
		ruleButton.addView(rule);
		scrollView.addView(ll);
		view.addView(scrollView);
		view.addView(ruleButton);
		return view;
	}


	/**
	 * Builds one vertical, scrollable column with one image per entry of discounts, each tagged
	 * with id 10000 plus its list index so that onClick can map a tap back to its entry. A null
	 * discounts list throws here, and show's catch turns that into dismiss.
	 */
	private RelativeLayout buildDiscountPanel() {
		RelativeLayout view = new RelativeLayout(context);
		ScrollView scrollView = new ScrollView(context);
		RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT
				, RelativeLayout.LayoutParams.FILL_PARENT);
		rl.setMargins(0, scaleForDisplayHalf(30), 0, 0);
		rl.addRule(RelativeLayout.CENTER_HORIZONTAL);
		scrollView.setLayoutParams(rl);
		LinearLayout ll = new LinearLayout(context);
		ll.setOrientation(LinearLayout.VERTICAL);
		ll.setGravity(Gravity.CENTER);
		ll.setLayoutParams(new LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.FILL_PARENT
				, android.widget.LinearLayout.LayoutParams.FILL_PARENT));
		// One image per discount entry. The icon is the image name and the charge point is what
		// gets sent to Unity on click.
		for (int i = 0; i < discounts.size(); i++) {
			NewYearDiscount discount = discounts.get(i);
			ImageView imageView = new ImageView(context);
			imageView.setOnClickListener(this);
			imageView.setId(10000 + i);
			// The width is three quarters of a base (the screen width minus a scaled margin), and
			// the height is the base times 630/2040, which gives a 510 by 210 shape; a base of 680
			// gives an image 510 wide and 210 tall.
			imageView.setLayoutParams(
					new LinearLayout.LayoutParams(
							(screenWidth - scaleForDisplayHalf(50)) * 3 / 4,
							(screenWidth - scaleForDisplayHalf(50)) * 3 * 210 / 2040)
			);
			imageView.setBackgroundDrawable(NewYearManager.getInstance().getScaledDrawable(discount.getIcon(), screenScale));
			if(i == 0) {
				if (firstItemHidden)
					imageView.setVisibility(View.GONE);
			}
			ll.addView(imageView);
		}
		scrollView.addView(ll);
		view.addView(scrollView);
		return view;
	}


	/**
	 * 实物兑换页面
	 */
	private RelativeLayout buildExchangePanel() {
		RelativeLayout view = new RelativeLayout(context);
		ScrollView scrollView = new ScrollView(context);
		RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT
				, RelativeLayout.LayoutParams.FILL_PARENT);
		rl.setMargins(0, scaleForDisplayHalf(30), 0, 0);
		rl.addRule(RelativeLayout.CENTER_HORIZONTAL);
		scrollView.setLayoutParams(rl);
		RelativeLayout layout = new RelativeLayout(context);
		rl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT
				, RelativeLayout.LayoutParams.FILL_PARENT);
		rl.addRule(RelativeLayout.CENTER_HORIZONTAL);
		layout.setLayoutParams(rl);
		//1.红包数量显示
		TextView tip = new TextView(hostContext);
		tip.setGravity(Gravity.CENTER_VERTICAL);
		// Both header boxes are a third of the screen wide and keep a 699 by 66 shape; a screen
		// width of 699 gives 233 by 66.
		rl = new RelativeLayout.LayoutParams(screenWidth / 3, screenWidth * 66 / 699);
		rl.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		rl.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		rl.setMargins(scaleForDisplayHalf(40), scaleForDisplayHalf(10), 0, 0);
		tip.setLayoutParams(rl);
		tip.setText("新春版限时活动");
		tip.setTextSize(14);
		tip.getPaint().setFakeBoldText(true);
		tip.setTextColor(Color.WHITE);
		RelativeLayout panelAmount = new RelativeLayout(context);
		// This id lets the exchange area below be placed under the header with the BELOW rule.
		panelAmount.setId(0x1017);
		rl = new RelativeLayout.LayoutParams(screenWidth / 3, screenWidth * 66 / 699);
		rl.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rl.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		rl.setMargins(0, scaleForDisplayHalf(10), scaleForDisplayHalf(40), 0);
		panelAmount.setLayoutParams(rl);
		panelAmount.setBackgroundDrawable(NewYearManager.getInstance()
				.getScaledDrawable("draw_newyear_activity_exchange_amount_bg.png", screenScale));
		amountText = new TextView(context);
		rl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT
				, RelativeLayout.LayoutParams.WRAP_CONTENT);
		rl.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rl.setMargins(0, scaleForDisplayHalf(25), scaleForDisplayHalf(20), 0);
		amountText.setLayoutParams(rl);
		amountText.setText("拥有红包" + redPacketCount + "个");
		amountText.setTextSize(12);
		amountText.setTextColor(Color.WHITE);
		//2.商品兑换区域
		LinearLayout panelExchange = new LinearLayout(context);
		panelExchange.setOrientation(LinearLayout.VERTICAL);
		panelExchange.setGravity(Gravity.CENTER);
		rl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT
				, RelativeLayout.LayoutParams.WRAP_CONTENT);
		rl.setMargins(scaleForDisplayHalf(20), scaleForDisplayHalf(20), scaleForDisplayHalf(20), 0);
		rl.addRule(RelativeLayout.CENTER_HORIZONTAL);
		rl.addRule(RelativeLayout.BELOW, 0x1017);
		panelExchange.setLayoutParams(rl);
		// All three divider lines share this params object, so any change to it affects each of
		// them.
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT
				, RelativeLayout.LayoutParams.WRAP_CONTENT);
		llp.setMargins(0, scaleForDisplayHalf(10), 0, 0);
		LinearLayout line1 = new LinearLayout(context); //1.商品兑换第一条分隔线
		line1.setLayoutParams(llp);
		line1.setBackgroundDrawable(NewYearManager.getInstance().getScaledDrawable("draw_newyear_activity_exchange_line.png", screenScale));
		LinearLayout line2 = new LinearLayout(context); //2.商品兑换第二条分隔线
		line2.setLayoutParams(llp);
		line2.setBackgroundDrawable(NewYearManager.getInstance().getScaledDrawable("draw_newyear_activity_exchange_line.png", screenScale));
		LinearLayout line3 = new LinearLayout(context); //3.商品兑换第三条分隔线
		line3.setLayoutParams(llp);
		line3.setBackgroundDrawable(NewYearManager.getInstance().getScaledDrawable("draw_newyear_activity_exchange_line.png", screenScale));
		//添加商品
		llp = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT
				, RelativeLayout.LayoutParams.WRAP_CONTENT);
		llp.setMargins(0, scaleForDisplayHalf(10), 0, 0);
		LinearLayout row1 = new LinearLayout(context);
		row1.setGravity(Gravity.CENTER);
		row1.setOrientation(LinearLayout.HORIZONTAL);
		row1.setLayoutParams(llp);
		LinearLayout row2 = new LinearLayout(context);
		row2.setOrientation(LinearLayout.HORIZONTAL);
		row2.setGravity(Gravity.CENTER);
		row2.setLayoutParams(llp);
		LinearLayout row3 = new LinearLayout(context);
		row3.setOrientation(LinearLayout.HORIZONTAL);
		row3.setGravity(Gravity.CENTER);
		row3.setLayoutParams(llp);
		// Each item is a square a quarter of the screen wide, and weight 1 shares any leftover row
		// width among the items.
		LinearLayout.LayoutParams llp1 = new LinearLayout.LayoutParams(screenWidth * 1 / 4, screenWidth * 1 / 4);
		llp1.weight = 1;
		for(int i = 0; i < exchangeItems.size(); i++) {
			ExchangeItem exchangeItem = exchangeItems.get(i);
			ImageView item = new ImageView(context);
			item.setOnClickListener(this);
			item.setId(i + 20000);
			item.setLayoutParams(llp1);
			item.setBackgroundDrawable(NewYearManager.getInstance().getScaledDrawable(exchangeItem.getIcon(), screenScale));
			// Items 0 to 2 go in the first row and 3 to 5 in the second, and every item from index
			// 6 on goes in the third row, so a tenth item still lands in that row.
			if(i < 3) {
				row1.addView(item);
			} else if(i >= 3 && i <6){
				row2.addView(item);
			} else {
				row3.addView(item);
			}
		}
		panelAmount.addView(amountText);
		panelExchange.addView(line1);
		panelExchange.addView(row1);
		panelExchange.addView(line2);
		panelExchange.addView(row2);
		panelExchange.addView(line3);
		panelExchange.addView(row3);
		layout.addView(tip);
		layout.addView(panelAmount);
		layout.addView(panelExchange);
		scrollView.addView(layout);
		view.addView(scrollView);
		return view;
	}


	@Override
	public void onClick(View v) {
		int id = v.getId();
		try {
			if (id >= 20000) {
				// The flag is set before any check runs, so further taps on exchange items are
				// ignored until refreshState clears it.
				if (!exchangePending) { //开始兑换（还要检查当前红包符不符合要求）
					exchangePending = true;
					ExchangeItem exchangeItem = exchangeItems.get(id - 20000);
					// The required red-packet count is the text after the last "_" in what the
					// item consumes. For example, "a_b_5" needs 5 packets. A value with no "_"
					// makes the tap do nothing. A non-numeric tail throws, and the outer catch
					// then closes the dialog.
					if (!"".equals(exchangeItem.getConsume()) && exchangeItem.getConsume().contains("_")) {
						String[] arr = exchangeItem.getConsume().split("_");
						int needed = Integer.parseInt(arr[arr.length - 1]);
						// With 5 packets and a need of 5 the award is sent. With 4, an
						// ExchangeDetailDialog opens with a close listener tied to this dialog,
						// and exchangePending stays set.
						if(redPacketCount >= needed) {
							// The award field holds a JSON object. Before it goes to Unity, the
							// item's list index is added under "index" so the reply can name the
							// item. An empty award sends nothing.
							if(!"".equals(exchangeItem.getAward())) {
								try {
									JSONObject obj = new JSONObject(exchangeItem.getAward());
									obj.put("index", id - 20000);
									SingleAPI.sendMessageToUnity("checkExchange", obj.toString());
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						} else {
							ExchangeDetailDialog dialog = new ExchangeDetailDialog(context
									, new NewYearPageCloseListener(this));
							dialog.show();
						}
					}
				}
			} else {
				// A discount tap tells Unity the chosen discount's charge point and then closes the
				// dialog. An id that matches no list entry throws, and the catch below also closes
				// the dialog.
				NewYearDiscount discount = discounts.get(id - 10000);
				// setSecondAnniversaryUIPos is sent before the discount message, and dismiss then
				// also sends unlockBtn.
				SingleAPI.sendMessageToUnity("setSecondAnniversaryUIPos", "");
				SingleAPI.sendMessageToUnity("discount", discount.getChargePoint());
				dismiss();
			}
		} catch (Exception e) {
			dismiss();
			e.printStackTrace();
		}

	}

	@Override
	public void show() {
		super.show();
		getWindow().setBackgroundDrawable(helper.getDrawable("assets/adImg/translate.png"));
		try {
			Drawable dw;
			getWindow().setBackgroundDrawable(helper.getDrawable("assets/adImg/translate.png"));
			// When the config stream is null the three lists keep their earlier values, which are
			// null for a new dialog, so buildDiscountPanel then throws.
			InputStream jsonStream = NewYearManager.getInstance().openActivityConfig();
			if (jsonStream != null) {
				GameConfigParser parser = new GameConfigParser();
				parser.parse(jsonStream);
				discounts = parser.getCharges();
				rewardMap = parser.getSignIns();
				exchangeItems = parser.getProps();
			}
			// Must run before the panels are built, because buildGuaFuPanel reads dayCount for the
			// reward key and for the chest states.
			dayCount = NewYearManager.getInstance().getSignInDays();
			RelativeLayout layoutRoot = new RelativeLayout(context);
			layoutRoot.setLayoutParams(new android.widget.RelativeLayout.LayoutParams(
					android.widget.RelativeLayout.LayoutParams.FILL_PARENT,
					android.widget.RelativeLayout.LayoutParams.FILL_PARENT
			));
			RelativeLayout layout = new RelativeLayout(context);
			layout.setLayoutParams(new android.widget.RelativeLayout.LayoutParams(
					android.widget.RelativeLayout.LayoutParams.FILL_PARENT,
					android.widget.RelativeLayout.LayoutParams.FILL_PARENT
			));
			dw = NewYearManager.getInstance().getScaledDrawable("draw_newyear_activity_bg.png", screenScale);
			layout.setBackgroundDrawable(dw);
			//关闭按钮
			closeButton = new Button(context);
			RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT
					, RelativeLayout.LayoutParams.WRAP_CONTENT);
			// The rules are added to this same params object after it is set on the button, and
			// they still apply because layout has not run yet.
			closeButton.setLayoutParams(rl);
			rl.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			rl.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			rl.setMargins(0, scaleForDisplayHalf(50), scaleForDisplayHalf(50), 0);
			dw = helper.getScaledDrawable("assets/download/draw_newyear_download_close_btn.png", screenScale);
			closeButton.setBackgroundDrawable(dw);
			//菜单选项按钮
			LinearLayout menuLayout = new LinearLayout(context);
			menuLayout.setId(0x3007);
			menuLayout.setOrientation(LinearLayout.HORIZONTAL);
			// Mode 1 shows three tabs, so the menu takes four fifths of the screen width with
			// smaller side padding; otherwise the two tabs fit in three fifths.
			if(mode == 1) {
				rl = new RelativeLayout.LayoutParams(screenWidth * 4 / 5, RelativeLayout.LayoutParams.WRAP_CONTENT);
				menuLayout.setPadding(scaleForDisplayHalf(10), scaleForDisplayHalf(20), scaleForDisplayHalf(10), 0);
			} else {
				rl = new RelativeLayout.LayoutParams(screenWidth * 3 / 5, RelativeLayout.LayoutParams.WRAP_CONTENT);
				menuLayout.setPadding(scaleForDisplayHalf(40), scaleForDisplayHalf(20), scaleForDisplayHalf(40), 0);
			}
			rl.setMargins(0, scaleForDisplayHalf(20), 0, 0);
			rl.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			rl.addRule(RelativeLayout.CENTER_HORIZONTAL);
			rl.setMargins(0, (screenWidth * 3 / 7), 0, 0);
			menuLayout.setLayoutParams(rl);
			// llp is shared by the tab buttons and llChildParams by their labels, and weight 1
			// splits the menu width evenly among the tabs that are present.
			LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			llp.weight = 1;
			LinearLayout.LayoutParams llChildParams =
					new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			llChildParams.setMargins(0, scaleForDisplayHalf(20), 0, scaleForDisplayHalf(40));
			btnAnniversary = new LinearLayout(context);
			btnAnniversary.setOrientation(LinearLayout.HORIZONTAL);
			btnAnniversary.setGravity(Gravity.CENTER_HORIZONTAL);
			dw = NewYearManager.getInstance().getScaledDrawable("draw_newyear_activity_btn_selected.png", screenScale);
			btnAnniversary.setBackgroundDrawable(dw);
			btnAnniversary.setLayoutParams(llp);
			TextView textView1 = new TextView(context);
			textView1.setText("两周年限定");
			textView1.setGravity(Gravity.CENTER_HORIZONTAL);
			textView1.getPaint().setFakeBoldText(true);
			textView1.setTextSize(14);
			textView1.setTextColor(Color.WHITE);
			textView1.setLayoutParams(llChildParams);
			textView1.setGravity(Gravity.CENTER);
			btnFuEvent = new LinearLayout(context);
			btnFuEvent.setGravity(Gravity.CENTER_HORIZONTAL);
			btnFuEvent.setOrientation(LinearLayout.HORIZONTAL);
			btnFuEvent.setLayoutParams(llp);
			dw = NewYearManager.getInstance().getScaledDrawable("draw_newyear_activity_btn.png", screenScale);
			btnFuEvent.setBackgroundDrawable(dw);
			TextView textView2 = new TextView(context);
			textView2.setText("贴福字活动");
			textView2.setGravity(Gravity.CENTER_HORIZONTAL);
			textView2.getPaint().setFakeBoldText(true);
			textView2.setTextSize(14);
			textView2.setTextColor(Color.WHITE);
			textView2.setLayoutParams(llChildParams);
			textView2.setGravity(Gravity.CENTER);
			btnExchange = new LinearLayout(context);
			btnExchange.setGravity(Gravity.CENTER_HORIZONTAL);
			btnExchange.setOrientation(LinearLayout.HORIZONTAL);
			btnExchange.setLayoutParams(llp);
			dw = NewYearManager.getInstance().getScaledDrawable("draw_newyear_activity_btn.png", screenScale);
			btnExchange.setBackgroundDrawable(dw);
			TextView textView3 = new TextView(context);
			textView3.setText("红包券兑换");
			textView3.setGravity(Gravity.CENTER_HORIZONTAL);
			textView3.getPaint().setFakeBoldText(true);
			textView3.setTextSize(14);
			textView3.setTextColor(Color.WHITE);
			textView3.setLayoutParams(llChildParams);
			textView3.setGravity(Gravity.CENTER);
			//1.折扣面板
			panelDiscount = buildDiscountPanel();
			rl = new RelativeLayout.LayoutParams(screenWidth * 3 / 4
					, screenHeight * 4 / 7);
			rl.addRule(RelativeLayout.BELOW, 0x3007);
			rl.addRule(RelativeLayout.CENTER_HORIZONTAL);
			rl.setMargins(0, scaleForDisplayHalf(70), 0, 0);
			panelDiscount.setLayoutParams(rl);
			dw = NewYearManager.getInstance().getScaledDrawable("draw_newyear_activity_chargeId_bg.png", screenScale);
			panelDiscount.setBackgroundDrawable(dw);
			//2.刮刮乐面板
			panelGuaFu = buildGuaFuPanel();
			rl.addRule(RelativeLayout.BELOW, 0x3007);
			rl.addRule(RelativeLayout.CENTER_HORIZONTAL);
			rl.setMargins(0, scaleForDisplayHalf(70), 0, 0);
			panelGuaFu.setLayoutParams(rl);
			dw = NewYearManager.getInstance().getScaledDrawable("draw_newyear_activity_ggl_bg.png", screenScale);
			panelGuaFu.setBackgroundDrawable(dw);
			//3.红包券兑换实物
			panelExchange = buildExchangePanel();
			rl.addRule(RelativeLayout.BELOW, 0x3007);
			rl.addRule(RelativeLayout.CENTER_HORIZONTAL);
			rl.setMargins(0, scaleForDisplayHalf(70), 0, 0);
			panelExchange.setLayoutParams(rl);
			dw = NewYearManager.getInstance().getScaledDrawable("draw_newyear_activity_exchange_bg.png", screenScale);
			panelExchange.setBackgroundDrawable(dw);
			btnAnniversary.addView(textView1);
			btnFuEvent.addView(textView2);
			btnExchange.addView(textView3);
			menuLayout.addView(btnAnniversary);
			// The fu tab and its panel are attached only in mode 1; in other modes they are built
			// but never added to the layout.
			if(mode == 1) {
				menuLayout.addView(btnFuEvent);
			}
			menuLayout.addView(btnExchange);
			//将各个组件加载到屏幕上
			layout.addView(closeButton);
			layout.addView(menuLayout);
			layout.addView(panelDiscount);
			if(mode == 1) {
				layout.addView(panelGuaFu);
			}
			layout.addView(panelExchange);
			layoutRoot.addView(layout);
			this.setContentView(layoutRoot);
			//默认显示第1个面板
			this.panelDiscount.setVisibility(RelativeLayout.VISIBLE);
			this.panelGuaFu.setVisibility(RelativeLayout.GONE);
			this.panelExchange.setVisibility(RelativeLayout.GONE);
			//onclick事件区
			closeButton.setOnClickListener(new NewYearCloseListener(this));
			btnAnniversary.setOnClickListener(new NewYearDiscountTabListener(this));
			btnFuEvent.setOnClickListener(new NewYearFuTabListener(this));
			btnExchange.setOnClickListener(new NewYearExchangeTabListener(this));
			ruleButton.setOnClickListener(new NewYearRuleListener(this));
		} catch (Exception e) {
			dismiss();
			e.printStackTrace();
		}
	}


	/**
	 * Turns an exchange check result into a handler message. When an address is needed, message 4
	 * carries the index string; otherwise an empty message 5 is posted.
	 */
	public void checkExchange(String index, boolean needChooseAddress) {
		if(needChooseAddress) {
			Message message = new Message();
			message.what = 4;
			message.obj = index;
			handler.sendMessage(message);
		} else {
			handler.sendEmptyMessage(5);
		}
	}

	/**
	 * Created during construction, before the constructor body runs, and given this dialog.
	 */
	private Handler handler = new NewYearHandler(this);

	@Override
	public void dismiss() {
		newYearDialog = null;
		isShow = false;
		SingleAPI.sendMessageToUnity("unlockBtn", "");
		super.dismiss();
	}

	/**
	 * 刮刮卡刮完之后领取当天的奖励
	 */
	public void getAward() {
		if(awardAvailable) {
			awardAvailable = false;
			NewYearManager.getInstance().recordSignIn(activityKey);
			int cnt = NewYearManager.getInstance().getSignInDays();
			Message message = new Message();
			message.what = 3;
			message.obj = cnt;
			handler.sendMessage(message);
		}
	}

	/**
	 * 兑换处理完（开始处理、成功、重复兑换或关闭详情页）后允许再次点兑换物品
	 */
	static void refreshState(NewYearDialog dialog) {
		// Package-private and static, so other classes in this package can reset the flag on a
		// given dialog.
		dialog.exchangePending = false;
	}

	/**
	 * Posts an empty message 1, and NewYearHandler does the handling.
	 */
	public void refreshIvHander() {
		handler.sendEmptyMessage(1);
	}
}
