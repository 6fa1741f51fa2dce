/*
 * Builds and shows a full-screen translucent mailbox dialog whose view tree is assembled in code,
 * with one layout for portrait screens and another for landscape or square ones. The constructors
 * run init, which reads the display size once, derives the drawable scale from it and starts a
 * home-key watcher; dismiss stops that watcher. Each show call sorts the MailBiz list and copies
 * its reference into the shared mails field, then rebuilds every view. It then wires the close,
 * clear and item-click handlers to this dialog and binds a MailAdapter only when there is mail to
 * list. Any exception during show prints its trace and dismisses the dialog.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telrelix.gamecenter.sdk.offline.biz.MailBiz;
import com.telrelix.gamecenter.sdk.offline.listener.HomeWatcher;
import com.telrelix.gamecenter.sdk.offline.listener.MailCloseListener;
import com.telrelix.gamecenter.sdk.offline.model.MailItem;
import com.telrelix.gamecenter.sdk.offline.ui.adapter.MailAdapter;
import com.telrelix.gamecenter.sdk.offline.utils.AssetLoader;
import com.telrelix.gamecenter.sdk.offline.utils.ScrollLoadListener;

import java.util.ArrayList;

@SuppressLint({ "ResourceAsColor", "ParserError" })
public class MailDialog extends Dialog {

	// Display size in pixels, read once in init; show and scaleForScreen compare against these
	// stored values rather than re-reading the display.
	private int screenWidth;
	private int screenHeight;

	// Aliases for the layout constants; buttonSize is WRAP_CONTENT, so each button takes the size
	// of its scaled background image.
	private int matchParentWidth = RelativeLayout.LayoutParams.MATCH_PARENT;
	private int wrapContent =RelativeLayout.LayoutParams.WRAP_CONTENT;
	private int buttonSize =RelativeLayout.LayoutParams.WRAP_CONTENT;
	private int matchParentHeight = RelativeLayout.LayoutParams.MATCH_PARENT;

	// Created anew on each show; bindAdapter needs listView to be built already.
	private ListView listView = null;
	private Button clearButton = null;
	private Button closeButton = null;

	protected AssetLoader resourceLoader = null;
	SharedPreferences prefs = null;

	Context context = null;

	// Null until the first show assigns it from MailBiz; bindAdapter reads it, so bindAdapter must
	// run after that assignment.
	ArrayList<MailItem> mails = null;
	private MailAdapter adapter = null;

	MailCloseListener closeListener = null;
	
	// Factor passed to getScaledDrawable; it stays 0 until init sets it from the display size.
	private float scale = 0;

	// Set in init; it can stay null if HomeWatcher construction throws, which is why dismiss
	// checks it.
	private HomeWatcher homeWatcher = null;
	

	// Context is stored before init because init uses it for assets, preferences and the window
	// manager; this form keeps no close listener.
	public MailDialog(Context context) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		this.context = context;
		init();
	}

	// Same as the one-argument form, but it also keeps closeListener in a package-visible field.
	public MailDialog(Context context,
			MailCloseListener closeListener) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		this.context = context;
		this.closeListener = closeListener;
		init();
	}

	// Shrinks a pixel size on screens narrower than 1000px
	private int scaleForScreen(int origin){
		// Full size at 1000px and wider, 60% from 720 to 999, 40% below 720, with integer
		// division: 30 becomes 18 at 800px wide and 12 at 480px. Only width is checked, even in
		// landscape.
		if(screenWidth>=1000){
		}else if(screenWidth>=720&&screenWidth<1000){
			origin=origin*6/10;
		}else{
			origin=origin*4/10;
		}
		return origin;
	}
	
	private void init() {
		this.resourceLoader = AssetLoader.getInstance(context);
		this.prefs = context.getSharedPreferences("mail_file",
				Context.MODE_PRIVATE);
		
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        // Fills metrics from the default display at construction time; every later size
        // calculation in this class uses these stored values.
        wm.getDefaultDisplay().getMetrics(metrics);
        this.screenWidth = metrics.widthPixels;
        this.screenHeight = metrics.heightPixels;
        
        // Portrait (width less than height) takes the scale from width: 1, 0.6 or 0.4 at the 1000
        // and 720 thresholds. Otherwise height is used with smaller factors of 0.8, 0.5 and 0.3.
        // For example, 1080x1920 gives width 1080 and scale 1, and 1280x720 gives height 720 and
        // scale 0.5.
        if(screenWidth<screenHeight){
			if(screenWidth>=1000){
				scale=1;
			}else if(screenWidth>=720&&screenWidth<1000){
				scale=0.6f;
			}else{
				scale=0.4f;
			}
		}else{
			if(screenHeight>=1000){
				scale=0.8f;
			}else if(screenHeight>=720&&screenHeight<1000){
				scale=0.5f;
			}else{
				scale=0.3f;
			}
		}
        
        // Home-key watching is optional: any failure while setting it up is printed and swallowed
        // so the dialog still constructs.
        try{
            this.homeWatcher = new HomeWatcher(context);
            this.homeWatcher.setOnHomePressedListener(new MailHomeListener(this));
            this.homeWatcher.startWatch();
        }catch(Exception e){
        	e.printStackTrace();
        }
	}

	// Creates an adapter over the current mails list and attaches it. The caller must already have
	// built listView and set mails. The ScrollLoadListener wraps the same adapter and is handed to
	// both the list view and the adapter, so the two share one listener instance.
	final void bindAdapter() {

		adapter = new MailAdapter(context, mails);

		ScrollLoadListener onScrollListener = new ScrollLoadListener(adapter);

		listView.setOnScrollListener(onScrollListener);

		adapter.setListView(listView, onScrollListener);

		listView.setAdapter(adapter);

	}

	// Exceptions from stopWatch are printed and swallowed so super.dismiss always runs; show also
	// calls this when building fails.
	public void dismiss() {
		try{
			if(this.homeWatcher!=null){
				this.homeWatcher.stopWatch();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		super.dismiss();
	}

	public void show() {
		// The window is shown first and the content is set afterwards, so each show call rebuilds
		// the whole view tree and replaces the previous content.
		super.show();
		
		try {

			this.getWindow().setBackgroundDrawable(resourceLoader.getDrawable("assets/adImg/translate.png"));
			// Sorting happens before the reference is taken, so the adapter lists mails in the
			// order sortMailsByStatus leaves them.
			MailBiz.getInstance().sortMailsByStatus();
			mails = MailBiz.getInstance().mails;
			// Portrait branch; the else branch builds the same tree for landscape or square
			// screens, using landscape background images and a fixed-size outer container.
			if(screenWidth<screenHeight){
				RelativeLayout viewContent = new RelativeLayout(context);
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(wrapContent, wrapContent);
				viewContent.setLayoutParams(params);

				RelativeLayout viewMain = new RelativeLayout(context);
				// The card is 437/480 of screen width and three quarters of screen height,
				// centered: 1080x1920 gives 983x1440 after integer division.
				RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
						screenWidth*437/480, screenHeight*3/4);
				params1.addRule(RelativeLayout.CENTER_IN_PARENT);
				viewMain.setLayoutParams(params1);
				viewMain.setPadding(0, 0, 0, 0);
				viewMain.setBackgroundDrawable(resourceLoader.getDrawable("assets/mail/draw_mail_bg.png"));

				RelativeLayout titleLayout = new RelativeLayout(context);
				titleLayout.setPadding(0, scaleForScreen(20), 0, scaleForScreen(20));
				
				// Ids 0x1017 (title) and 0x4009 (bottom bar) let the list area sit between them
				// through BELOW and ABOVE rules. RelativeLayout resolves these rules at layout
				// time, so the list area can be added before the views it refers to.
				titleLayout.setId(0x1017);
				RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(matchParentWidth, wrapContent);
				params2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				titleLayout.setLayoutParams(params2);
				
				titleLayout.setBackgroundDrawable(resourceLoader.getScaledDrawable("assets/mail/draw_mail_title.png",scale));

				TextView titleLab = new TextView(context);
				titleLab.setText("信箱");
				titleLab.setTextSize(20);
				titleLab.getPaint().setFakeBoldText(true);
				titleLab.setTextColor(Color.WHITE);
				RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(wrapContent, wrapContent);
				params3.addRule(RelativeLayout.CENTER_IN_PARENT);
				titleLab.setLayoutParams(params3);


				RelativeLayout listViewLayout = new RelativeLayout(context);

				// Height starts as MATCH_PARENT and is then limited by the ABOVE and BELOW rules
				// to the space between the title and the bottom bar; the left margin of 40 scales
				// to 24 at 800px wide.
				RelativeLayout.LayoutParams listViewParams = new RelativeLayout.LayoutParams(
						matchParentWidth, matchParentWidth);
				listViewParams.addRule(RelativeLayout.ABOVE, 0x4009);
				listViewParams.addRule(RelativeLayout.BELOW, 0x1017);
				listViewParams.setMargins(scaleForScreen(40), 0, 0, 0);
				listViewLayout.setId(0x100B);
				listViewLayout.setLayoutParams(listViewParams);

				RelativeLayout.LayoutParams listParams = new RelativeLayout.LayoutParams(matchParentWidth, matchParentWidth);

				listView = new ListView(context);
				// A zero cache color hint keeps the list background transparent while scrolling,
				// and the transparent selector hides the item highlight.
				listView.setCacheColorHint(0);
				listView.setSelector(android.R.color.transparent);
				listView.setDivider(null);
				listView.setDividerHeight(5);
				listView.setLayoutParams(listParams);

				LinearLayout bottomMenuLayout = new LinearLayout(context);
				bottomMenuLayout.setId(0x4009);
				RelativeLayout.LayoutParams layoutParamsBottom = new RelativeLayout.LayoutParams(
						matchParentWidth, wrapContent);
				layoutParamsBottom.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

				bottomMenuLayout.setOrientation(LinearLayout.HORIZONTAL);
				bottomMenuLayout.setLayoutParams(layoutParamsBottom);
				
				bottomMenuLayout.setBackgroundDrawable(resourceLoader.getScaledDrawable("assets/mail/draw_mail_bottom_bg.png",scale));

				// Zero width with weight 1 makes the clear and close containers split the bar
				// equally. This one params object is shared by both containers, so changing it
				// changes both.
				LinearLayout.LayoutParams layoutParamsButton = new LinearLayout.LayoutParams(
						0, this.matchParentHeight);
				
				layoutParamsButton.setMargins(0, scaleForScreen(30), 0, scaleForScreen(30));
				
				layoutParamsButton.weight = 1;

				RelativeLayout clearLayout = new RelativeLayout(context);
				clearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
				clearLayout.setLayoutParams(layoutParamsButton);

				RelativeLayout closeLayout = new RelativeLayout(context);
				closeLayout.setGravity(Gravity.CENTER_HORIZONTAL);
				closeLayout.setLayoutParams(layoutParamsButton);

				// Shared by both buttons, centering each one inside its half of the bar.
				RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(
						buttonSize, buttonSize);
				buttonParams.addRule(RelativeLayout.CENTER_IN_PARENT);

				clearButton = new Button(context);
				clearButton.setLayoutParams(buttonParams);
				clearButton.setBackgroundDrawable(resourceLoader.getScaledDrawable("assets/mail/draw_mail_clear_btn.png",scale));

				closeButton = new Button(context);
				closeButton.setLayoutParams(buttonParams);
				closeButton.setBackgroundDrawable(resourceLoader.getScaledDrawable("assets/mail/draw_mail_close_btn.png",scale));

				titleLayout.addView(titleLab);
				clearLayout.addView(clearButton);
				closeLayout.addView(closeButton);

				bottomMenuLayout.addView(clearLayout);
				bottomMenuLayout.addView(closeLayout);
				listViewLayout.addView(listView);
				viewMain.addView(listViewLayout);
				// The title and bottom bar are added after the list area, so they draw over it
				// wherever they overlap.
				viewMain.addView(titleLayout);
				viewMain.addView(bottomMenuLayout);
				viewContent.addView(viewMain);

				setContentView(viewContent);
			}else{
				RelativeLayout viewContent = new RelativeLayout(context);
				// The landscape outer container and card are both 1020/1280 of width by three
				// quarters of height: 1280x720 gives 1020x540.
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenWidth*1020/1280, screenHeight*3/4);
				viewContent.setLayoutParams(params);

				RelativeLayout viewMain = new RelativeLayout(context);
				RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
						screenWidth*1020/1280, screenHeight*3/4);
				params1.addRule(RelativeLayout.CENTER_IN_PARENT);
				viewMain.setLayoutParams(params1);
				viewMain.setPadding(0, 0, 0, 0);
				viewMain.setBackgroundDrawable(resourceLoader.getDrawable("assets/mail/draw_mail_bg_landscape.png"));

				RelativeLayout titleLayout = new RelativeLayout(context);
				titleLayout.setPadding(0, scaleForScreen(20), 0, scaleForScreen(20));
				
				titleLayout.setId(0x1017);
				RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(matchParentWidth, wrapContent);
				params2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				titleLayout.setLayoutParams(params2);
				
				titleLayout.setBackgroundDrawable(resourceLoader.getScaledDrawable("assets/adImg/ad_title_landscape.png",scale));

				TextView titleLab = new TextView(context);
				titleLab.setText("信箱");
				titleLab.setTextSize(20);
				titleLab.getPaint().setFakeBoldText(true);
				titleLab.setTextColor(Color.WHITE);
				RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(wrapContent, wrapContent);
				params3.addRule(RelativeLayout.CENTER_IN_PARENT);
				titleLab.setLayoutParams(params3);


				RelativeLayout listViewLayout = new RelativeLayout(context);

				RelativeLayout.LayoutParams listViewParams = new RelativeLayout.LayoutParams(
						matchParentWidth, matchParentWidth);
				listViewParams.addRule(RelativeLayout.ABOVE, 0x4009);
				listViewParams.addRule(RelativeLayout.BELOW, 0x1017);
				listViewParams.setMargins(scaleForScreen(40), 0, 0, 0);
				listViewLayout.setId(0x100B);
				listViewLayout.setLayoutParams(listViewParams);

				RelativeLayout.LayoutParams listParams = new RelativeLayout.LayoutParams(matchParentWidth, matchParentWidth);

				listView = new ListView(context);
				listView.setCacheColorHint(0);
				listView.setSelector(android.R.color.transparent);
				listView.setDivider(null);
				listView.setDividerHeight(5);
				listView.setLayoutParams(listParams);

				LinearLayout bottomMenuLayout = new LinearLayout(context);
				bottomMenuLayout.setId(0x4009);
				RelativeLayout.LayoutParams layoutParamsBottom = new RelativeLayout.LayoutParams(
						matchParentWidth, wrapContent);
				layoutParamsBottom.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

				bottomMenuLayout.setOrientation(LinearLayout.HORIZONTAL);
				bottomMenuLayout.setLayoutParams(layoutParamsBottom);
				
				bottomMenuLayout.setBackgroundDrawable(resourceLoader.getScaledDrawable("assets/mail/draw_mail_bottom_bg_landscape.png",scale));

				LinearLayout.LayoutParams layoutParamsButton = new LinearLayout.LayoutParams(
						0, this.matchParentHeight);
				layoutParamsButton.setMargins(0, scaleForScreen(30), 0, scaleForScreen(30));
				layoutParamsButton.weight = 1;

				RelativeLayout clearLayout = new RelativeLayout(context);
				clearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
				clearLayout.setLayoutParams(layoutParamsButton);

				RelativeLayout closeLayout = new RelativeLayout(context);
				closeLayout.setGravity(Gravity.CENTER_HORIZONTAL);
				closeLayout.setLayoutParams(layoutParamsButton);

				RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(
						buttonSize, buttonSize);
				buttonParams.addRule(RelativeLayout.CENTER_IN_PARENT);

				clearButton = new Button(context);
				clearButton.setLayoutParams(buttonParams);
				clearButton.setBackgroundDrawable(resourceLoader.getScaledDrawable("assets/mail/draw_mail_clear_btn.png",scale));

				closeButton = new Button(context);
				closeButton.setLayoutParams(buttonParams);
				closeButton.setBackgroundDrawable(resourceLoader.getScaledDrawable("assets/mail/draw_mail_close_btn.png",scale));

				titleLayout.addView(titleLab);
				clearLayout.addView(clearButton);
				closeLayout.addView(closeButton);

				bottomMenuLayout.addView(clearLayout);
				bottomMenuLayout.addView(closeLayout);
				listViewLayout.addView(listView);
				viewMain.addView(listViewLayout);
				viewMain.addView(titleLayout);
				viewMain.addView(bottomMenuLayout);
				viewContent.addView(viewMain);

				setContentView(viewContent);
			}
			// Handlers are attached to whichever branch's buttons were just created, and each
			// handler receives this dialog.
			closeButton.setOnClickListener(new MailCloseClickListener(this));

			clearButton.setOnClickListener(new MailDeleteClickListener(this));

			listView.setOnItemClickListener(new MailItemClickListener(this));

			// With a null or empty list no adapter is bound, so the list view shows nothing.
			if (mails != null && mails.size() != 0) {
				bindAdapter();
			}

		} catch (Exception e) {
			// Any failure while building the layout prints the trace and closes the dialog, which
			// also stops the home watcher.
			e.printStackTrace();
			dismiss();
		}
	}
}
