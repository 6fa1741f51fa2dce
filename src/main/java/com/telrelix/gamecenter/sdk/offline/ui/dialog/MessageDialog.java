/*
 * Shows a full-screen translucent prompt dialog with a title bar, a message and one or two image
 * buttons. Its size comes from the shorter side of the screen, using the screen fields inherited
 * from BaseDialog. The views are rebuilt on each show, and the close icon, close button and buy
 * button each get a handler that receives this dialog. On dismiss, the CheckCodeListener, if one
 * is set, gets true only when result equals 1, so whatever sets result must do so before
 * dismissing.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telrelix.gamecenter.sdk.offline.listener.CheckCodeListener;

public class MessageDialog extends BaseDialog {

	private Context context=null;
	
	private int dialogWidth = 0;
	private ImageView closeButton =null;
	private ImageView buyButton = null;
	private ImageView closeIcon = null;
	
	private CheckCodeListener listener=null;
	
	/**
	 * Layout variant, replaced by the constructor argument: 2 adds the close button beside the buy
	 * button, and any other value shows only the buy button.
	 */
	private int type=2;
	
	private String message="";
	
	public MessageDialog(Context context,int type,String message,CheckCodeListener listener) {
		super(context,android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		this.context=context;		
		this.listener=listener;
		this.type=type;
		this.message=message;
	}

	/**
	 * Outcome reported on dismiss; it starts at -1, which reports false.
	 */
	int result=-1;
	
	/**
	 * The dialog closes first, then calls onResult(true) only for result 1, or onResult(false) for
	 * -1 or any other value. No callback is made when listener is null.
	 */
	public void dismiss() {
		super.dismiss();
		if(listener!=null){
			if(result==1){
				listener.onResult(true);
			}else{
				listener.onResult(false);
			}
		}
	}
	
	@SuppressWarnings("deprecation")
	public void show() {
		super.show();
		// dialogWidth is the shorter screen side, so the dialog fits in either orientation:
		// 1280x720 gives 720.
		if(screenWidth>screenHeight){
			dialogWidth=screenHeight;
		}else{
			dialogWidth=screenWidth;
		}
		
		
		this.getWindow().setBackgroundDrawable(helper.getDrawable("assets/adImg/translate.png"));
		
		RelativeLayout viewContent = new RelativeLayout(context);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		viewContent.setLayoutParams(params);
		
		RelativeLayout viewMain = new RelativeLayout(context);
		// The card is 7/8 of dialogWidth wide (630 for 720), and its height wraps the title plus
		// the body placed below it.
		RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
				dialogWidth*7/8, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params1.addRule(RelativeLayout.CENTER_IN_PARENT);
		viewMain.setLayoutParams(params1);
		
		RelativeLayout titleLayout = new RelativeLayout(context);
		titleLayout.setId(0x1017);
		RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(dialogWidth*7/8, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		titleLayout.setLayoutParams(params2);
		titleLayout.setBackgroundDrawable(helper.getScaledDrawable("assets/mail/draw_mail_title.png",screenScale));
		
		
		closeIcon = new ImageView(context);
		RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The close icon sits at the right of the title bar, vertically centered, with a right
		// margin scaled through scaleForDisplayHalf.
		params3.setMargins(0, 0, scaleForDisplayHalf(20), 0);
		params3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params3.addRule(RelativeLayout.CENTER_VERTICAL);
		closeIcon.setLayoutParams(params3);
		closeIcon.setImageDrawable(helper.getScaledDrawable("assets/mail/draw_mail_detail_close.png",screenScale));
		
		TextView title = new TextView(context);
		RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params4.addRule(RelativeLayout.CENTER_HORIZONTAL);
		params4.addRule(RelativeLayout.CENTER_VERTICAL);
		params4.setMargins(0, scaleForDisplayHalf(20), 0, scaleForDisplayHalf(20));
		title.setLayoutParams(params4);
		title.setText("提  示");
		title.setTextSize(20);
		title.getPaint().setFakeBoldText(true);
		title.setTextColor(Color.WHITE);
		
		
		RelativeLayout viewBottom = new RelativeLayout(context);
		// The body is 7/8 by 1/2 of dialogWidth, which is 630x360 for 720, and sits under the
		// title through id 0x1017.
		RelativeLayout.LayoutParams params5 = new RelativeLayout.LayoutParams(dialogWidth*7/8, dialogWidth*1/2);
		params5.addRule(RelativeLayout.BELOW, 0x1017);
		viewBottom.setLayoutParams(params5);
		viewBottom.setBackgroundDrawable(helper.getScaledDrawable("assets/mail/draw_mail_detail_bg.png",screenScale));
		
		
		LinearLayout infoLayout = new LinearLayout(context);
		infoLayout.setPadding(scaleForDisplayHalf(40), scaleForDisplayHalf(100), scaleForDisplayHalf(20), scaleForDisplayHalf(40));
		RelativeLayout.LayoutParams params6 = new RelativeLayout.LayoutParams(dialogWidth*3/4, RelativeLayout.LayoutParams.WRAP_CONTENT);
		infoLayout.setOrientation(LinearLayout.VERTICAL);
		params6.addRule(RelativeLayout.CENTER_HORIZONTAL);
		infoLayout.setGravity(Gravity.CENTER);
		infoLayout.setLayoutParams(params6);
		
		TextView info = new TextView(context);
		info.setGravity(Gravity.CENTER);
		RelativeLayout.LayoutParams params16 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		info.setTextSize(18);
		info.getPaint().setFakeBoldText(true);
		info.setTextColor(Color.WHITE);
		info.setLayoutParams(params16);
		info.setText(message);
		
		LinearLayout bottomMenuLayout = new LinearLayout(context);
		bottomMenuLayout.setGravity(Gravity.CENTER);
		RelativeLayout.LayoutParams layoutParamsBottom = new RelativeLayout.LayoutParams(dialogWidth*3/4, RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParamsBottom.setMargins(0, scaleForDisplayHalf(40), 0, scaleForDisplayHalf(40));
		layoutParamsBottom.addRule(RelativeLayout.CENTER_HORIZONTAL);
		bottomMenuLayout.setLayoutParams(layoutParamsBottom);
		// This rule is added after setLayoutParams but still takes effect, because the view keeps
		// this same params object and RelativeLayout reads its rules when laying out.
		layoutParamsBottom.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottomMenuLayout.setOrientation(LinearLayout.HORIZONTAL);
		
		// Weight 1 on this shared params object splits the bar's space between the buy and close
		// containers when both are present.
		LinearLayout.LayoutParams layoutParamsButton = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,  RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParamsButton.weight = 1;
		
		LinearLayout closeLayout = new LinearLayout(context);
		closeLayout.setGravity(Gravity.CENTER);
		closeLayout.setLayoutParams(layoutParamsButton);
		
		LinearLayout buyLayout = new LinearLayout(context);
		buyLayout.setGravity(Gravity.CENTER);
		buyLayout.setLayoutParams(layoutParamsButton);
		
		
        buyButton = new ImageView(context);
        LinearLayout.LayoutParams layoutParamsButton2 = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,  RelativeLayout.LayoutParams.WRAP_CONTENT);
		buyButton.setLayoutParams(layoutParamsButton2);
		buyButton.setBackgroundDrawable(helper.getScaledDrawable("assets/mail/draw_mail_detail_goumai_btn.png",screenScale));
		
		closeButton = new ImageView(context);
		LinearLayout.LayoutParams layoutParamsButton5 = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,  RelativeLayout.LayoutParams.WRAP_CONTENT);
		closeButton.setLayoutParams(layoutParamsButton5);
		closeButton.setBackgroundDrawable(helper.getScaledDrawable("assets/mail/draw_mail_detail_close_btn.png",screenScale));
		 
		
		titleLayout.addView(title);
		
		titleLayout.addView(closeIcon);
		buyLayout.addView(buyButton);
	    bottomMenuLayout.addView(buyLayout);
	    // closeButton is always created and given a listener below, but it is added to the layout
	    // only for type 2.
	    if(type==2){
	    	closeLayout.addView(closeButton);
	    	bottomMenuLayout.addView(closeLayout);
	    }
	    
	    viewMain.addView(titleLayout);
		viewMain.addView(viewBottom);
		infoLayout.addView(info);
		viewBottom.addView(infoLayout);
		viewBottom.addView(bottomMenuLayout);
		
		viewContent.addView(viewMain);
		
		setContentView(viewContent);
	    
		// Listeners are attached after setContentView, and each one receives this dialog.
		closeIcon.setOnClickListener(new MessageDialogCancelListener(this));
		closeButton.setOnClickListener(new MessageDialogDismissListener(this));
	    buyButton.setOnClickListener(new MessageDialogConfirmListener(this));
	}
	
}
