/*
 * Shows a full-screen reward dialog for one GiftItem and grants that reward. show() builds the
 * whole view tree in code, with one layout for landscape and one for portrait, both sized from the
 * shorter screen side. It then spins a loading image, starts an image-loading thread and wires the
 * close, get and gift-background click listeners. grantReward pays the reward out and records
 * daily grants in SharedPreferences, and dismiss() counts closings per item id in a static map
 * shared through Constants.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Handler;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telrelix.gamecenter.sdk.offline.api.SingleAPI;
import com.telrelix.gamecenter.sdk.offline.biz.GameBiz;
import com.telrelix.gamecenter.sdk.offline.config.Constants;
import com.telrelix.gamecenter.sdk.offline.model.GiftItem;
import com.telrelix.gamecenter.sdk.offline.utils.AnimationUtil;
import com.telrelix.gamecenter.sdk.offline.utils.ImageDownloader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * 概述:活动界面
 */

public class ActivityDialog extends BaseDialog{

		/**
		 * Views below are created only inside show(), so they stay null until show() has run and
		 * anything that touches them must run afterwards.
		 */
		private RelativeLayout bgLayout=null;
		Button getButton=null;
		private TextView contentText=null;
		private ImageView closeView=null;
		
		ImageView titleView=null;
		ImageView giftBgView=null;
		ImageView glowView=null;
		ImageView loadingView=null;
		TextView loadingText=null;		
		/**
		 * Filled in prop order by show(), so index i holds the image of prop i; created in the
		 * constructor and so never null.
		 */
		ArrayList<ImageView> bubbleImages=null;
		/**
		 * Created only in show() when the reward has at least one prop, so it stays null for a
		 * reward with no props.
		 */
		ArrayList<LinearLayout> bubbleLayouts=null;
		
		/**
		 * Read everywhere without a null check except in grantReward and dismiss; show()
		 * dereferences it directly.
		 */
		GiftItem reward=null;
		ImageDownloader imageDownloader=null;
		
		/**
		 * Set to true in show() once any bubble lands in the second row; that row is attached only
		 * when this is true.
		 */
		private boolean hasOverflow=false;
		
		/**
		 * Shorter side of the screen, set at the top of show(); the background square, bubble rows
		 * and text width are all derived from it.
		 */
		private int size=0;
		/**
		 * The handler is built with this dialog, so messages it handles can reach the views
		 * created in show().
		 */
		Handler handler=new ActivityImageHandler(this);
		
		/**
		 * The theme makes the dialog translucent, untitled and full-screen; the actual content is
		 * built later in show().
		 */
		public ActivityDialog(Context context,GiftItem reward){
			super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
			this.reward=reward;
			bubbleImages=new ArrayList<ImageView>();
			imageDownloader=new ImageDownloader(context);
		}
		
		/**
		 * Renders count as a multiplication sign image followed by one digit image per decimal
		 * character, all added in order to numberLayout.
		 */
		private void addNumberViews(LinearLayout numberLayout,int count){
			LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
			String countText=count+"";
			// The regex "|" matches the empty string between characters, so this splits the text
			// into single characters; any empty element it yields is skipped in the loop below.
			String digits[]=countText.split("|");
			
			ImageView bubbleNum=new ImageView(context);
			bubbleNum.setLayoutParams(lp);
			
			// Counts of five or more elements are drawn at 80% scale so long numbers fit under the
			// bubble, e.g. 12345 gives five digits and scale screenScale*0.8, while 120 keeps the
			// full scale.
			if(digits.length>4){
				bubbleNum.setBackgroundDrawable(helper.getScaledDrawable("assets/activity/draw_activity_chenghao.png",screenScale*0.8f));
			}else{
				bubbleNum.setBackgroundDrawable(helper.getScaledDrawable("assets/activity/draw_activity_chenghao.png",screenScale));
			}
				
			numberLayout.addView(bubbleNum);
			// Each digit picks its asset by name, e.g. digit 7 loads draw_activity_shuzi_07.png.
			for(String digit:digits){
				if("".equals(digit)){
					continue;
				}
				ImageView img=new ImageView(context);
				img.setLayoutParams(lp);
				
				if(digits.length>4){
					img.setBackgroundDrawable(helper.getScaledDrawable("assets/activity/draw_activity_shuzi_0"+digit+".png",screenScale*0.8f));
				}else{
					img.setBackgroundDrawable(helper.getScaledDrawable("assets/activity/draw_activity_shuzi_0"+digit+".png",screenScale));
				}
				
				numberLayout.addView(img);
			}
		}
		
		/**
		 * 发放活动奖励;每日奖励按日期和活动id只发放一次
		 */
		static void grantReward(ActivityDialog dialog){
			// The request thread starts before the try and before the null check, so it runs even
			// when reward is null.
			new ActivityRequestThread(dialog).start();
			try{
				if(dialog.reward!=null){
					// Type 2 sends the description on as a purchase, type 1 is the once-a-day
					// grant below, and any other type grants nothing here.
					if(dialog.reward.getType()==2){
						// With curDeveloperType 0 the reward goes to GameBiz directly. Any other
						// value sends it to Unity as a message instead.
						if(Constants.curDeveloperType==0){
							GameBiz.getInstance().buyLavaBag(dialog.reward.getDesc());
						}else{
							SingleAPI.sendMessageToUnity("BuyLavaBag", dialog.reward.getDesc());
						}
					}else if(dialog.reward.getType()==1){
						// Two keys in the "reward" preferences drive the daily rule: today_reward
						// holds the day of the last grant and reward_id holds comma-joined entries
						// of item id followed by that day.
						SharedPreferences sp=dialog.context.getSharedPreferences("reward", 0);
						String todayReward=sp.getString("today_reward", "");
						long now=System.currentTimeMillis();
						// The day string changes at local midnight, which is what resets the daily
						// limit.
						String today=new SimpleDateFormat("yyyy-MM-dd").format(new Date(now));
						String rewardIds=sp.getString("reward_id", "");
						// Same day as the stored one: grant only if this item has no entry yet for
						// today, then append it.
						if(todayReward.equals(today)){
							// Whole entries are compared: with commas around the joined string and
							// the entry, item 1 is not blocked by item 11's entry of the same day.
							if(!(","+rewardIds+",").contains(","+dialog.reward.getItemId()+today+",")){
								if(Constants.curDeveloperType==0){
									GameBiz.getInstance().giveUserReward(dialog.reward.getDesc());
								}else{
									SingleAPI.sendMessageToUnity("giveUserReward", dialog.reward.getDesc());
								}
								SharedPreferences.Editor editor=sp.edit();
								// Appending keeps earlier items of the day, e.g. granting item 7
								// after item 5 leaves reward_id as "5<day>,7<day>" with <day> the
								// formatted date.
								editor.putString("reward_id", rewardIds+","+dialog.reward.getItemId()+today);
								editor.commit();
							}
						}else{
							// A new day: grant at once and overwrite reward_id with just this
							// entry, which drops all entries of earlier days.
							if(Constants.curDeveloperType==0){
								GameBiz.getInstance().giveUserReward(dialog.reward.getDesc());
							}else{
								SingleAPI.sendMessageToUnity("giveUserReward", dialog.reward.getDesc());
							}
							SharedPreferences.Editor editor=sp.edit();
							// Both keys are written in one commit, so the day marker and the id
							// list stay consistent with each other.
							editor.putString("today_reward", today);
							editor.putString("reward_id", dialog.reward.getItemId()+today);
							editor.commit();
						}
					}
				}
			}catch(Exception e){
				// Any failure while granting or saving is only printed; the dialog carries on and
				// the caller sees no error.
				e.printStackTrace();
			}
		}
		
		/**
		 * Needs show() to have run first, since glowView and getButton are created there; hides
		 * the glow and plays the scale animation on the get button.
		 */
		static void playGetButtonAnimation(ActivityDialog dialog){
			dialog.glowView.setVisibility(View.GONE);
			AnimationUtil.getInstance().scaleView(dialog.getButton, 0.8f, 0.5f, 600L, 0.3f, false, true, true);
		}
		
		@Override
		public void dismiss() {
			super.dismiss();
			// Counting runs only while Constants.curPosition is positive; the map is shared static
			// state and is created lazily on first use.
			if(Constants.curPosition>0){
					if(Constants.positionMap==null){
						Constants.positionMap=new HashMap<Integer, Integer>();
					}
					
					if(reward!=null){
						// Counts how often each item's dialog was closed, e.g. the first dismiss
						// of item 3 stores 1 and the second stores 2.
						if(Constants.positionMap.containsKey(reward.getItemId())){
							int value=Constants.positionMap.get(reward.getItemId());
							Constants.positionMap.put(reward.getItemId(), value+1);
						}else{
							Constants.positionMap.put(reward.getItemId(), 1);
						}
					}
			}
		}
		
		@Override
		public void show() {
			super.show();
			
			// Landscape when strictly wider than tall; a square screen takes the portrait branch
			// below.
			if(screenWidth>screenHeight){
				size=screenHeight;
				/**
				 * 横屏
				 */
				this.getWindow().setBackgroundDrawable(helper.getDrawable("assets/adImg/translate.png"));
				
				RelativeLayout parentLayout=new RelativeLayout(context);
				parentLayout.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
				
				closeView=new ImageView(context);
				// The ids below let RelativeLayout rules refer to sibling views: 0x5007 gift
				// background, 0x5008 title, 0x5009 and 0x500A the two bubble rows, 0x500B close,
				// 0x500C body, 0x500D text, 0x5010 loading image.
				closeView.setId(0x500B);
				RelativeLayout.LayoutParams closeParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,	RelativeLayout.LayoutParams.WRAP_CONTENT);
				// In landscape the close button sits inside the body, right of the title image,
				// and is placed by margins from there.
				closeParams.addRule(RelativeLayout.RIGHT_OF,0x5008);
				closeParams.setMargins(scaleForDisplayHalf(100), scaleForDisplayHalf(100), scaleForDisplayHalf(40), 0);
				closeView.setLayoutParams(closeParams);
				closeView.setBackgroundDrawable(helper.getScaledDrawable("assets/activity/draw_activity_close.png",screenScale));

				RelativeLayout bodyLayout=new RelativeLayout(context);
				bodyLayout.setId(0x500C);
				// Wider than the square background by a scaled 200 so the close button fits beside
				// it, e.g. size 720 gives 720 plus that margin by 720.
				RelativeLayout.LayoutParams bodyParams=new RelativeLayout.LayoutParams(size+scaleForDisplayHalf(200), size);
				bodyParams.addRule(RelativeLayout.CENTER_IN_PARENT);
				bodyLayout.setLayoutParams(bodyParams);
				bgLayout=new RelativeLayout(context);
				RelativeLayout.LayoutParams lp=new RelativeLayout.LayoutParams(size,size);
				lp.addRule(RelativeLayout.CENTER_IN_PARENT);
				bgLayout.setLayoutParams(lp);
				bgLayout.setBackgroundDrawable(helper.getDrawable("assets/activity/draw_activity_bg.png"));
				
				glowView=new ImageView(context);
				RelativeLayout.LayoutParams glowViewParams=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
				glowViewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
				glowView.setLayoutParams(glowViewParams);
				glowView.setBackgroundDrawable(helper.getScaledDrawable("assets/activity/draw_activity_guang.png",screenScale));
				
				titleView=new ImageView(context);
				titleView.setId(0x5008);
				RelativeLayout.LayoutParams titleParams=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
				titleParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
				titleParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				titleView.setLayoutParams(titleParams);
				
				giftBgView=new ImageView(context);
				giftBgView.setId(0x5007);
				RelativeLayout.LayoutParams giftBgViewParams=new RelativeLayout.LayoutParams(scaleForDisplayHalf(300),scaleForDisplayHalf(300));
				// The gift background hangs under the title, and the first bubble row hangs under
				// it through id 0x5007.
				giftBgViewParams.addRule(RelativeLayout.BELOW,0x5008);
				giftBgViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
				giftBgView.setLayoutParams(giftBgViewParams);
				giftBgView.setBackgroundDrawable(helper.getScaledDrawable("assets/activity/draw_activity_libao_bg.png",screenScale));
				
				LinearLayout layout1=null,layout2=null;
				// Both rows are made whenever there are props, but the second one is attached to
				// the body only if some bubble overflows into it.
				if(reward.getProps()!=null&&reward.getProps().size()>0){
					layout1=new LinearLayout(context);
					layout1.setId(0x5009);
					layout1.setOrientation(LinearLayout.HORIZONTAL);
					// Row width grows with the prop count at a quarter of size each, e.g. size 720
					// and 3 props give 540.
					RelativeLayout.LayoutParams layoutParams1=new RelativeLayout.LayoutParams(size*reward.getProps().size()/4,LayoutParams.WRAP_CONTENT);
					layoutParams1.addRule(RelativeLayout.CENTER_HORIZONTAL);
					layoutParams1.addRule(RelativeLayout.BELOW,0x5007);
					layout1.setLayoutParams(layoutParams1);

					layout2=new LinearLayout(context);
					layout2.setId(0x500A);
					layout2.setOrientation(LinearLayout.HORIZONTAL);
					RelativeLayout.LayoutParams layoutParams2=new RelativeLayout.LayoutParams(size*reward.getProps().size()/4,LayoutParams.WRAP_CONTENT);
					layoutParams2.addRule(RelativeLayout.CENTER_HORIZONTAL);
					layoutParams2.addRule(RelativeLayout.BELOW,0x5009);
					layout2.setLayoutParams(layoutParams2);
				}
				
				LinearLayout bubbleLayout;
				LinearLayout.LayoutParams bubbleLayoutParams=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
				// Weight 1 with MATCH_PARENT makes every bubble take an equal share of its row's
				// width.
				bubbleLayoutParams.weight=1;
				
				if(reward.getProps()!=null&&reward.getProps().size()>0){
					
					bubbleLayouts=new ArrayList<LinearLayout>();
					for(int i=0;i<reward.getProps().size();i++){
						bubbleLayout=new LinearLayout(context);

						bubbleLayout.setPadding(0, scaleForDisplayHalf(10), 0, 0);
						bubbleLayout.setOrientation(LinearLayout.VERTICAL);
						bubbleLayout.setGravity(Gravity.CENTER);
						bubbleLayout.setLayoutParams(bubbleLayoutParams);

						LinearLayout l2=new LinearLayout(context);
						LinearLayout.LayoutParams l2lp=new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
						l2.setGravity(Gravity.CENTER);
						l2.setLayoutParams(l2lp);
						l2.setBackgroundDrawable(helper.getScaledDrawable("assets/activity/draw_activity_paopao.png",(float) (screenScale*1.2)));
						
						ImageView bubbleImg=new ImageView(context);
						bubbleImg.setLayoutParams(new LinearLayout.LayoutParams(scaleForDisplayHalf(140),scaleForDisplayHalf(140)));
						
						LinearLayout numberLayout=new LinearLayout(context);
						numberLayout.setOrientation(LinearLayout.HORIZONTAL);
						numberLayout.setGravity(Gravity.CENTER);
						
						LinearLayout.LayoutParams numberParams=new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
						numberParams.setMargins(0, scaleForDisplayHalf(10), 0, 0);
						numberLayout.setLayoutParams(numberParams);
						
						// A missing count, for example dataIds shorter than props, is only printed
						// and leaves that bubble without a number.
						try {
							addNumberViews(numberLayout, reward.getDataIds().get(i));
						} catch (Exception e) {
							e.printStackTrace();
						}
						
						l2.addView(bubbleImg);
						bubbleLayout.addView(l2);
						bubbleLayout.addView(numberLayout);

						bubbleImages.add(bubbleImg);
						// In this branch the width is greater than the height, so this test always
						// fails here and every bubble goes into the first row.
						if(screenWidth<screenHeight&&i>=4){
							layout2.addView(bubbleLayout);
							hasOverflow=true;
						}else{
							layout1.addView(bubbleLayout);
						}
						bubbleLayouts.add(bubbleLayout);
					}
				}
				
				LinearLayout contentLayout=new LinearLayout(context);
				
				contentLayout.setPadding(scaleForDisplayHalf(10), scaleForDisplayHalf(30), scaleForDisplayHalf(10), 0);
				contentLayout.setId(0x500D);
				contentLayout.setGravity(Gravity.CENTER);
				
				// The text block is three quarters of size wide, e.g. 540 for size 720, and sits
				// below the body through id 0x500C.
				RelativeLayout.LayoutParams contentParams=new RelativeLayout.LayoutParams(size*3/4,LayoutParams.WRAP_CONTENT);
				contentParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
				contentParams.addRule(RelativeLayout.BELOW,0x500C);
				contentLayout.setLayoutParams(contentParams);
				
				contentText=new TextView(context);
				
				LinearLayout.LayoutParams progressTextParams=new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
				contentText.setLayoutParams(progressTextParams);
				contentText.setTextColor(Color.WHITE);
			
				// The title is parsed as HTML, so markup in it is rendered rather than shown as
				// text.
				contentText.setText(Html.fromHtml(reward.getTitle()));
				contentText.getPaint().setFakeBoldText(true);
				
				getButton=new Button(context);
				getButton.setBackgroundDrawable(helper.getScaledDrawable("assets/activity/draw_activity_get.png",screenScale));
				RelativeLayout.LayoutParams buttonParams=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
				buttonParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
				buttonParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				// getButton is placed below id 0x500D, the id of contentLayout, which in this
				// branch is not a sibling of the button inside bodyLayout.
				buttonParams.addRule(RelativeLayout.BELOW,0x500D);
				getButton.setLayoutParams(buttonParams);
				
				RelativeLayout loadingLayout=new RelativeLayout(context);
				RelativeLayout.LayoutParams llp=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
				llp.addRule(RelativeLayout.CENTER_IN_PARENT);
				loadingLayout.setLayoutParams(llp);
				
				loadingView=new ImageView(context);
				loadingView.setId(0x5010);
				RelativeLayout.LayoutParams lvlp=new RelativeLayout.LayoutParams(scaleForDisplayHalf(120), scaleForDisplayHalf(120));
				loadingView.setImageDrawable(helper.getScaledDrawable("assets/adImg/ad_loading.png",screenScale));
				loadingView.setLayoutParams(lvlp);
				
				
				loadingText=new TextView(context);
				loadingText.setText("正在拼命加载中.....");
				loadingText.getPaint().setFakeBoldText(true);
				loadingText.setTextColor(0xff985800);
				loadingText.setTextSize(18);
				RelativeLayout.LayoutParams ltp=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
				ltp.addRule(RelativeLayout.CENTER_VERTICAL);
				ltp.addRule(RelativeLayout.RIGHT_OF,0x5010);
				loadingText.setLayoutParams(ltp);
				
				loadingLayout.addView(loadingView);
				loadingLayout.addView(loadingText);
				// Children are added in drawing order, so the glow is behind the title, gift
				// background, button, close button and loading indicator.
				bodyLayout.addView(glowView);
				bodyLayout.addView(titleView);
				bodyLayout.addView(giftBgView);
				bodyLayout.addView(getButton);
				bodyLayout.addView(closeView);
				bodyLayout.addView(loadingLayout);
				if(layout1!=null)
					bodyLayout.addView(layout1);
				// The second row is attached only when a bubble was put into it, so an empty row
				// never takes space.
				if(hasOverflow&&layout2!=null){
					bodyLayout.addView(layout2);
				}
				
				contentLayout.addView(contentText);
				parentLayout.addView(bgLayout);
				parentLayout.addView(bodyLayout);
				parentLayout.addView(contentLayout);
				setContentView(parentLayout);
				
			}else{
				/**
				 * 竖屏
				 */
				size=screenWidth;
				// Portrait mirrors the landscape build with size taken from the width; the close
				// button, background, body, text and get button all hang directly on the parent
				// here.
				this.getWindow().setBackgroundDrawable(helper.getDrawable("assets/adImg/translate.png"));
				
				RelativeLayout parentLayout=new RelativeLayout(context);
				parentLayout.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
				
				closeView=new ImageView(context);
				closeView.setId(0x500B);
				RelativeLayout.LayoutParams closeParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,	RelativeLayout.LayoutParams.WRAP_CONTENT);
				// Here the close button is pinned to the parent's right edge, and the background
				// square is placed below it through id 0x500B.
				closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				closeParams.setMargins(0, scaleForDisplayHalf(100), scaleForDisplayHalf(40), 0);
				closeView.setLayoutParams(closeParams);
				closeView.setBackgroundDrawable(helper.getScaledDrawable("assets/activity/draw_activity_close.png",screenScale));

				RelativeLayout bodyLayout=new RelativeLayout(context);
				bodyLayout.setId(0x500C);
				// The body is taller than the square by a scaled 80 and starts a scaled 120 from
				// the top.
				RelativeLayout.LayoutParams bodyParams=new RelativeLayout.LayoutParams(size, size+scaleForDisplayHalf(80));
				bodyParams.setMargins(0, scaleForDisplayHalf(120), 0, 0);
				bodyLayout.setLayoutParams(bodyParams);
				bgLayout=new RelativeLayout(context);
				RelativeLayout.LayoutParams lp=new RelativeLayout.LayoutParams(size,size);
				lp.addRule(RelativeLayout.BELOW,0x500B);
				bgLayout.setLayoutParams(lp);
				bgLayout.setBackgroundDrawable(helper.getDrawable("assets/activity/draw_activity_bg.png"));
				
				
				glowView=new ImageView(context);
				RelativeLayout.LayoutParams glowViewParams=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
				glowViewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
				glowView.setLayoutParams(glowViewParams);
				glowView.setBackgroundDrawable(helper.getScaledDrawable("assets/activity/draw_activity_guang.png",screenScale));
				
				giftBgView=new ImageView(context);
				giftBgView.setId(0x5007);
				RelativeLayout.LayoutParams giftBgViewParams=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
				giftBgViewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
				giftBgView.setLayoutParams(giftBgViewParams);
				giftBgView.setBackgroundDrawable(helper.getScaledDrawable("assets/activity/draw_activity_libao_bg.png",screenScale));
				
				titleView=new ImageView(context);
				titleView.setId(0x5008);
				RelativeLayout.LayoutParams titleParams=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
				titleParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
				// The title sits above the centred gift background instead of at the top of the
				// body.
				titleParams.addRule(RelativeLayout.ABOVE,0x5007);
				titleParams.setMargins(0, 0, 0, scaleForDisplayHalf(0));
				titleView.setLayoutParams(titleParams);
				
				LinearLayout layout1=null,layout2=null;
				if(reward.getProps()!=null&&reward.getProps().size()>0){
					layout1=new LinearLayout(context);
					layout1.setId(0x5009);
					layout1.setOrientation(LinearLayout.HORIZONTAL);
					// Same sizing as landscape: a quarter of size per prop, e.g. size 720 and 4
					// props give the full 720.
					RelativeLayout.LayoutParams layoutParams1=new RelativeLayout.LayoutParams(size*reward.getProps().size()/4,LayoutParams.WRAP_CONTENT);
					layoutParams1.addRule(RelativeLayout.CENTER_HORIZONTAL);
					layoutParams1.addRule(RelativeLayout.BELOW,0x5007);
					layout1.setLayoutParams(layoutParams1);
					
					layout2=new LinearLayout(context);
					layout2.setId(0x500A);
					layout2.setOrientation(LinearLayout.HORIZONTAL);
					RelativeLayout.LayoutParams layoutParams2=new RelativeLayout.LayoutParams(size*reward.getProps().size()/4,LayoutParams.WRAP_CONTENT);
					layoutParams2.addRule(RelativeLayout.CENTER_HORIZONTAL);
					layoutParams2.addRule(RelativeLayout.BELOW,0x5009);
					layout2.setLayoutParams(layoutParams2);
				}
				
				LinearLayout bubbleLayout;
				LinearLayout.LayoutParams bubbleLayoutParams=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
				bubbleLayoutParams.weight=1;
				
				if(reward.getProps()!=null&&reward.getProps().size()>0){
					
					bubbleLayouts=new ArrayList<LinearLayout>();
					for(int i=0;i<reward.getProps().size();i++){
						bubbleLayout=new LinearLayout(context);

						bubbleLayout.setPadding(0, scaleForDisplayHalf(10), 0, 0);
						bubbleLayout.setOrientation(LinearLayout.VERTICAL);
						bubbleLayout.setGravity(Gravity.CENTER);
						bubbleLayout.setLayoutParams(bubbleLayoutParams);

						LinearLayout l2=new LinearLayout(context);
						LinearLayout.LayoutParams l2lp=new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
						l2.setGravity(Gravity.CENTER);
						l2.setLayoutParams(l2lp);
						l2.setBackgroundDrawable(helper.getScaledDrawable("assets/activity/draw_activity_paopao.png",(float) (screenScale*1.2)));
						
						ImageView bubbleImg=new ImageView(context);
						bubbleImg.setLayoutParams(new LinearLayout.LayoutParams(scaleForDisplayHalf(140),scaleForDisplayHalf(140)));
						
						LinearLayout numberLayout=new LinearLayout(context);
						numberLayout.setOrientation(LinearLayout.HORIZONTAL);
						numberLayout.setGravity(Gravity.CENTER);
						
						LinearLayout.LayoutParams numberParams=new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
						numberParams.setMargins(0, scaleForDisplayHalf(10), 0, 0);
						numberLayout.setLayoutParams(numberParams);
						
						try {
							addNumberViews(numberLayout, reward.getDataIds().get(i));
						} catch (Exception e) {
							e.printStackTrace();
						}
						
						l2.addView(bubbleImg);
						bubbleLayout.addView(l2);
						bubbleLayout.addView(numberLayout);
						
						bubbleImages.add(bubbleImg);
						// Portrait splits the bubbles: indexes 0 to 3 go into the first row and
						// any from index 4 on into the second, e.g. 6 props give rows of 4 and 2.
						if(screenWidth<screenHeight&&i>=4){
							layout2.addView(bubbleLayout);
							hasOverflow=true;
						}else{
							layout1.addView(bubbleLayout);
						}
						bubbleLayouts.add(bubbleLayout);
					}
				}

				LinearLayout contentLayout=new LinearLayout(context);
				contentLayout.setPadding(scaleForDisplayHalf(10), scaleForDisplayHalf(30), scaleForDisplayHalf(10), 0);
				contentLayout.setId(0x500D);
				contentLayout.setGravity(Gravity.CENTER);
				
				// Text width again three quarters of size; the block sits below the body through
				// id 0x500C.
				RelativeLayout.LayoutParams contentParams=new RelativeLayout.LayoutParams(size*3/4,LayoutParams.WRAP_CONTENT);
				contentParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
				contentParams.addRule(RelativeLayout.BELOW,0x500C);
				contentLayout.setLayoutParams(contentParams);
				
				contentText=new TextView(context);
				
				LinearLayout.LayoutParams progressTextParams=new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
				contentText.setLayoutParams(progressTextParams);
				contentText.setTextColor(Color.WHITE);
			
				contentText.setText(Html.fromHtml(reward.getTitle()));
				contentText.getPaint().setFakeBoldText(true);
				
				getButton=new Button(context);
				getButton.setBackgroundDrawable(helper.getScaledDrawable("assets/activity/draw_activity_get.png",screenScale));
				RelativeLayout.LayoutParams buttonParams=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
				buttonParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
				// Here button and text block are both children of parentLayout, so the button
				// lines up directly below the text.
				buttonParams.addRule(RelativeLayout.BELOW,0x500D);
				getButton.setLayoutParams(buttonParams);
				
				RelativeLayout loadingLayout=new RelativeLayout(context);
				RelativeLayout.LayoutParams llp=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
				llp.addRule(RelativeLayout.CENTER_IN_PARENT);
				loadingLayout.setLayoutParams(llp);
				
				loadingView=new ImageView(context);
				loadingView.setId(0x5010);
				RelativeLayout.LayoutParams lvlp=new RelativeLayout.LayoutParams(scaleForDisplayHalf(120), scaleForDisplayHalf(120));
				loadingView.setImageDrawable(helper.getScaledDrawable("assets/adImg/ad_loading.png",screenScale));
				loadingView.setLayoutParams(lvlp);
				
				loadingText=new TextView(context);
				loadingText.setText("正在拼命加载中.....");
				loadingText.getPaint().setFakeBoldText(true);
				loadingText.setTextColor(0xff985800);
				loadingText.setTextSize(18);
				RelativeLayout.LayoutParams ltp=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
				ltp.addRule(RelativeLayout.CENTER_VERTICAL);
				ltp.addRule(RelativeLayout.RIGHT_OF,0x5010);
				loadingText.setLayoutParams(ltp);
				
				loadingLayout.addView(loadingView);
				loadingLayout.addView(loadingText);
				bodyLayout.addView(glowView);
				bodyLayout.addView(titleView);
				bodyLayout.addView(giftBgView);
				bodyLayout.addView(loadingLayout);
				if(layout1!=null)
					bodyLayout.addView(layout1);
				// As in landscape, the second row is attached only after a bubble went into it.
				if(hasOverflow&&layout2!=null){
					bodyLayout.addView(layout2);
				}
				contentLayout.addView(contentText);
				parentLayout.addView(closeView);
				parentLayout.addView(bgLayout);
				parentLayout.addView(bodyLayout);
				parentLayout.addView(contentLayout);
				
				
				
				
				// The get button is added last so it is drawn above the other children of the
				// parent.
				parentLayout.addView(getButton);
				setContentView(parentLayout);
				
			}
			
			// Runs after either branch, since both create loadingView; spins it through a full
			// turn every 4000 ms.
			AnimationUtil.getInstance().rotateView(loadingView,0, 359, 4000,scaleForDisplayHalf(120), scaleForDisplayHalf(120), true);
			
			try{
				// Started only after the view tree exists, so the thread can find the bubble
				// images in bubbleImages; a failure to start is only printed.
				new ActivityDialogImageLoadThread(this).start();
			}catch(Exception e){
				e.printStackTrace();
			}

			// Listeners are attached last because these three views exist only after one of the
			// branches above has built them.
			closeView.setOnClickListener(new ActivityDismissListener(this));
			getButton.setOnClickListener(new ActivityConfirmListener(this));
			// Tapping the gift background gets its own cancel listener, separate from the close
			// button's dismiss listener.
			giftBgView.setOnClickListener(new ActivityCancelListener(this));
		}
	}
