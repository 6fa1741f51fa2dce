package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.telephony.SmsManager;
import android.text.Html;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.telrelix.gamecenter.sdk.offline.Global;
import com.telrelix.gamecenter.sdk.offline.Res;
import com.telrelix.gamecenter.sdk.offline.api.SingleAPI;
import com.telrelix.gamecenter.sdk.offline.biz.GameBiz;
import com.telrelix.gamecenter.sdk.offline.biz.MailBiz;
import com.telrelix.gamecenter.sdk.offline.biz.SendReceiver;
import com.telrelix.gamecenter.sdk.offline.config.Constants;
import com.telrelix.gamecenter.sdk.offline.listener.HomeWatcher;
import com.telrelix.gamecenter.sdk.offline.listener.MailCloseListener;
import com.telrelix.gamecenter.sdk.offline.model.MailItem;
import com.telrelix.gamecenter.sdk.offline.utils.DebugLog;
import com.telrelix.gamecenter.sdk.offline.utils.SysCaller;

/**
 * A full-screen translucent dialog that shows one MailItem. It builds a portrait or landscape
 * layout depending on the screen shape and marks the mail read when it closes.
 */
public class MailDetailDialog extends BaseDialog
{
  private ImageView closeButton;
  private HomeWatcher homeWatcher;
  private Button actionButton;
  MailItem mailData;
  private TextView contentText;
  private TextView titleText;
  MailCloseListener closeListener;
  static Handler handler;

  public MailDetailDialog(Context context, MailItem mail, MailCloseListener listener)
  {
    super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
    this.mailData = mail;
    this.closeListener = listener;
  }

  // Expects "marketPackage;appPackage" (ASCII or full-width semicolon) and opens the app page in that market
  static void openInMarket(MailDetailDialog dialog, String marketInfo) {
    // A null marketInfo is not handled here; callers pass an empty string for "no value".
    if ("".equals(marketInfo)) {
      Toast.makeText(dialog.context, "\u5e94\u7528\u5305\u540d\u4e3a\u7a7a", Toast.LENGTH_SHORT).show();
    } else if (!marketInfo.contains("\uff1b") && !marketInfo.contains(";")) {
      Toast.makeText(dialog.context, "\u5e94\u7528\u5305\u540d\u5f02\u5e38", Toast.LENGTH_SHORT).show();
    } else {
      String marketPackage = "";
      String appPackage = "";
      // The ASCII semicolon is checked first, so when both separators appear, the ASCII one
      // decides the split.
      if (marketInfo.contains(";")) {
        // A limit of -1 keeps trailing empty fields, so "market;" yields an empty appPackage and
        // reaches the market-failed toast instead of throwing. Fields after the second are
        // ignored.
        marketPackage = marketInfo.split(";", -1)[0];
        appPackage = marketInfo.split(";", -1)[1];
      } else if (marketInfo.contains("\uff1b")) {
        marketPackage = marketInfo.split("\uff1b", -1)[0];
        appPackage = marketInfo.split("\uff1b", -1)[1];
      }
      try {
        if (!"".equals(marketPackage) && !"".equals(appPackage)) {
          if (SysCaller.isInstall(dialog.context, marketPackage)) {
            // dismiss runs first so the mail is marked read and saved before the market app takes
            // the foreground.
            dialog.dismiss();
            Uri uri = Uri.parse("market://details?id=" + appPackage);
            SysCaller.startIntent(dialog.context, uri, marketPackage);
          } else {
            Toast.makeText(dialog.context, Res.getString(Global.gameContext, "exit_game_download_failed"), Toast.LENGTH_SHORT).show();
          }
        } else {
          Toast.makeText(dialog.context, Res.getString(Global.gameContext, "exit_game_market_failed"), Toast.LENGTH_SHORT).show();
        }
      } catch (Exception e) {
        e.printStackTrace();
        Toast.makeText(dialog.context, Res.getString(Global.gameContext, "exit_game_market_failed"), Toast.LENGTH_SHORT).show();
      }
    }
  }

  /**
   * Runs a MailDetailRequestThread for this dialog off the calling thread.
   */
  static void startTask(MailDetailDialog dialog) {
    new MailDetailRequestThread(dialog).start();
  }

  // Expects "number|message"
  static void sendSms(MailDetailDialog dialog, String smsInfo) {
    try {
      if ("".equals(smsInfo)) {
        Toast.makeText(dialog.context, "\u77ed\u4fe1\u5185\u5bb9\u4e3a\u7a7a", Toast.LENGTH_SHORT).show();
      } else if (smsInfo.split("\\|").length == 2) {
        String number = smsInfo.split("\\|")[0];
        String message = smsInfo.split("\\|")[1];
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.telrelix.Order");
        Context context = dialog.context;
        // The handler is static and built once on the main looper, so every dialog and every send
        // shares it and its toasts run on the UI thread.
        if (handler == null) {
          handler = new ToastHandler(Looper.getMainLooper());
        }
        // A new receiver is registered on every send; its filter action must stay equal to the
        // action of sentIntent below, or the send result is never delivered.
        context.registerReceiver(new SendReceiver(handler), filter);
        SmsManager manager = SmsManager.getDefault();
        Intent sentIntent = new Intent("com.telrelix.Order");
        // Request code 0 with the same action each time means later sends get the same
        // PendingIntent back, not a new one.
        PendingIntent broadcast = PendingIntent.getBroadcast(dialog.context, 0, sentIntent, 0);
        DebugLog.logInfo("SendSMS", "msg:" + message);
        manager.sendTextMessage(number, null, message, broadcast, null);
      } else {
        Toast.makeText(dialog.context, "\u77ed\u4fe1\u5185\u5bb9\u4e0d\u6b63\u786e", Toast.LENGTH_SHORT).show();
      }
    } catch (Exception e) {
      // Any failure during parsing, registration or sending is caught here and shown as a toast,
      // not thrown to the click handler.
      e.printStackTrace();
      Toast.makeText(dialog.context, "\u53d1\u9001\u77ed\u4fe1\u51fa\u73b0\u5f02\u5e38", Toast.LENGTH_SHORT).show();
    }
  }

  @Override
  public void dismiss() {
    // The read flag is set before saveMails so the saved list and the unread count below both
    // already count this mail as read.
    if (this.mailData != null) {
      this.mailData.readFlag = 1;
    }
    MailBiz.getInstance().saveMails();
    // Type 1 reports through a Unity message and type 0 through the listener or GameBiz; any other
    // developer type notifies no one, although the mail is still saved.
    if (Constants.curDeveloperType == 1)
      SingleAPI.sendMessageToUnity("GetNeverReadMailNum", "");
    else if (Constants.curDeveloperType == 0) {
      if (this.closeListener != null)
        this.closeListener.onClose(MailBiz.getInstance().getUnreadCount());
      else {
        GameBiz.getInstance().onMailClose();
      }
    }
    // stopWatch failures are swallowed so super.dismiss below always runs.
    try {
      if (this.homeWatcher != null)
        this.homeWatcher.stopWatch();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    // The base dismiss runs last, after the mail state is saved and the close has been reported.
    super.dismiss();
  }

  @Override
  public void show()
  {
    super.show();
    getWindow().setBackgroundDrawable(helper.getDrawable("assets/adImg/translate.png"));
    // A failure to watch the Home key is only logged, so the dialog is still built without it.
    try {
      this.homeWatcher = new HomeWatcher(this.context);
      this.homeWatcher.setOnHomePressedListener(new MailDetailHomeListener(this));
      this.homeWatcher.startWatch();
    } catch (Exception e) {
      e.printStackTrace();
    }
    try {
      // A square screen, where width equals height, takes the landscape branch.
      if (this.screenWidth < this.screenHeight) {
        LinearLayout layout = new LinearLayout(this.context);
        // The panel is 437/480 of the screen width with integer division, e.g. 1080 * 437 / 480 =
        // 983 px.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(this.screenWidth * 437 / 480, LayoutParams.WRAP_CONTENT);
        layout.setGravity(Gravity.CENTER);
        layout.setLayoutParams(params);
        layout.setOrientation(LinearLayout.VERTICAL);

        RelativeLayout titleLayout = new RelativeLayout(this.context);
        titleLayout.setPadding(0, scaleForDisplay(20), 0, scaleForDisplay(20));
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(this.screenWidth * 437 / 480, LayoutParams.WRAP_CONTENT);
        titleLayout.setBackgroundDrawable(helper.getScaledDrawable("assets/mail/draw_mail_title.png", this.screenScale));
        titleLayout.setLayoutParams(params2);
        TextView titleTxt = new TextView(this.context);
        titleTxt.getPaint().setFakeBoldText(true);
        titleTxt.setTextColor(Color.WHITE);
        titleTxt.setTextSize(20.0F);
        titleTxt.setText("邮件");
        RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params3.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleTxt.setLayoutParams(params3);
        this.closeButton = new ImageView(this.context);
        RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params4.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params4.addRule(RelativeLayout.CENTER_VERTICAL);
        this.closeButton.setImageDrawable(helper.getScaledDrawable("assets/mail/draw_mail_detail_close.png", this.screenScale));
        this.closeButton.setLayoutParams(params4);

        LinearLayout bodyLayout = new LinearLayout(this.context);
        bodyLayout.setPadding(scaleForDisplay(60), scaleForDisplay(60), scaleForDisplay(60), 0);
        LinearLayout.LayoutParams params5 = new LinearLayout.LayoutParams(this.screenWidth * 437 / 480, LayoutParams.WRAP_CONTENT);

        bodyLayout.setBackgroundDrawable(helper.getScaledDrawable("assets/mail/draw_mail_detail_bg.png", this.screenScale));
        bodyLayout.setLayoutParams(params5);
        bodyLayout.setGravity(Gravity.CENTER);
        bodyLayout.setOrientation(LinearLayout.VERTICAL);

        ScrollView contantScrollView = new ScrollView(this.context);

        // The scroll area's height follows the screen width, not its height, e.g. 1080 * 200 / 480
        // = 450 px.
        RelativeLayout.LayoutParams params6 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, this.screenWidth * 200 / 480);
        contantScrollView.setBackgroundDrawable(helper.getScaledDrawable("assets/mail/draw_mail_detail_content_bg.png", this.screenScale));
        contantScrollView.setScrollContainer(true);
        contantScrollView.setFocusable(true);
        contantScrollView.setLayoutParams(params6);
        LinearLayout textLayout = new LinearLayout(this.context);
        textLayout.setPadding(scaleForDisplay(60), scaleForDisplay(60), scaleForDisplay(60), scaleForDisplay(30));
        RelativeLayout.LayoutParams params7 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params7.addRule(RelativeLayout.CENTER_IN_PARENT);
        textLayout.setLayoutParams(params7);
        textLayout.setOrientation(LinearLayout.VERTICAL);
        this.titleText = new TextView(this.context);

        this.titleText.setTextSize(16.0F);
        this.titleText.setTextColor(Color.WHITE);
        this.titleText.getPaint().setFakeBoldText(true);
        this.titleText.setGravity(Gravity.CENTER);

        RelativeLayout.LayoutParams params8 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        this.titleText.setLayoutParams(params8);

        this.contentText = new TextView(this.context); this.contentText.setTextColor(Color.WHITE);

        RelativeLayout.LayoutParams params9 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params9.setMargins(0, scaleForDisplay(20), 0, 0);
        this.contentText.setLayoutParams(params9);

        this.actionButton = new Button(this.context);
        LinearLayout.LayoutParams params10 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // These margins are raw pixels, not passed through scaleForDisplay like the padding above.
        params10.setMargins(0, 20, 0, 20);
        this.actionButton.setLayoutParams(params10);

        titleLayout.addView(this.closeButton);
        titleLayout.addView(titleTxt);
        textLayout.addView(this.titleText);
        textLayout.addView(this.contentText);
        contantScrollView.addView(textLayout);
        bodyLayout.addView(contantScrollView);
        bodyLayout.addView(this.actionButton);
        layout.addView(titleLayout);
        layout.addView(bodyLayout);
        setContentView(layout);
      }
      else {
        LinearLayout layout = new LinearLayout(this.context);
        // The panel is 1020/1280 of the width and two thirds of the height, e.g. 1280 x 720 gives
        // 1020 x 480.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(this.screenWidth * 1020 / 1280, this.screenHeight * 2 / 3);
        layout.setGravity(Gravity.CENTER);
        layout.setLayoutParams(params);
        layout.setOrientation(LinearLayout.VERTICAL);

        RelativeLayout titleLayout = new RelativeLayout(this.context);
        titleLayout.setPadding(0, scaleForDisplay(20), 0, scaleForDisplay(20));
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(this.screenWidth * 1020 / 1280, LayoutParams.WRAP_CONTENT);

        titleLayout.setBackgroundDrawable(helper.getScaledDrawable("assets/adImg/ad_title_landscape.png", this.screenScale));
        titleLayout.setLayoutParams(params2);
        TextView titleTxt = new TextView(this.context);
        titleTxt.getPaint().setFakeBoldText(true);
        titleTxt.setTextColor(Color.WHITE);
        titleTxt.setTextSize(20.0F);
        titleTxt.setText("邮件");
        RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params3.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleTxt.setLayoutParams(params3);
        this.closeButton = new ImageView(this.context);
        RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params4.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params4.addRule(RelativeLayout.CENTER_VERTICAL);
        this.closeButton.setImageDrawable(helper.getScaledDrawable("assets/mail/draw_mail_detail_close.png", this.screenScale));
        this.closeButton.setLayoutParams(params4);

        LinearLayout bodyLayout = new LinearLayout(this.context);
        bodyLayout.setPadding(scaleForDisplay(60), scaleForDisplay(60), scaleForDisplay(60), 0);
        LinearLayout.LayoutParams params5 = new LinearLayout.LayoutParams(this.screenWidth * 1020 / 1280, LayoutParams.WRAP_CONTENT);

        bodyLayout.setBackgroundDrawable(helper.getScaledDrawable("assets/mail/draw_mail_detail_bg.png", this.screenScale));
        bodyLayout.setLayoutParams(params5);
        bodyLayout.setGravity(Gravity.CENTER);
        bodyLayout.setOrientation(LinearLayout.VERTICAL);

        ScrollView contantScrollView = new ScrollView(this.context);

        // For example, on a 1920 px wide screen, 1920 * 350 / 1280 = 525 px.
        RelativeLayout.LayoutParams params6 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, this.screenWidth * 350 / 1280);
        contantScrollView.setBackgroundDrawable(helper.getScaledDrawable("assets/mail/draw_mail_detail_content_bg.png", this.screenScale));
        contantScrollView.setScrollContainer(true);
        contantScrollView.setFocusable(true);
        contantScrollView.setLayoutParams(params6);
        LinearLayout textLayout = new LinearLayout(this.context);
        textLayout.setPadding(scaleForDisplay(60), scaleForDisplay(60), scaleForDisplay(60), scaleForDisplay(30));
        RelativeLayout.LayoutParams params7 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params7.addRule(RelativeLayout.CENTER_IN_PARENT);
        textLayout.setLayoutParams(params7);
        textLayout.setOrientation(LinearLayout.VERTICAL);
        this.titleText = new TextView(this.context);

        this.titleText.setTextSize(16.0F);
        this.titleText.setTextColor(Color.WHITE);
        this.titleText.getPaint().setFakeBoldText(true);
        this.titleText.setGravity(Gravity.CENTER);

        RelativeLayout.LayoutParams params8 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        this.titleText.setLayoutParams(params8);

        this.contentText = new TextView(this.context); this.contentText.setTextColor(Color.WHITE);

        RelativeLayout.LayoutParams params9 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params9.setMargins(0, scaleForDisplay(20), 0, 0);
        this.contentText.setLayoutParams(params9);

        this.actionButton = new Button(this.context);
        LinearLayout.LayoutParams params10 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params10.setMargins(0, 20, 0, 20);
        this.actionButton.setLayoutParams(params10);

        titleLayout.addView(this.closeButton);
        titleLayout.addView(titleTxt);
        textLayout.addView(this.titleText);
        textLayout.addView(this.contentText);
        contantScrollView.addView(textLayout);
        bodyLayout.addView(contantScrollView);
        bodyLayout.addView(this.actionButton);
        layout.addView(titleLayout);
        layout.addView(bodyLayout);
        setContentView(layout);
      }
      // The listeners are attached after either branch because both branches assign closeButton
      // and actionButton.
      this.closeButton.setOnClickListener(new MailDetailReturnListener(this));

      this.actionButton.setOnClickListener(new MailDetailActionClickListener(this));

      this.contentText.setText(Html.fromHtml(this.mailData.content));
      this.titleText.setText(Html.fromHtml(this.mailData.title));
      String drawUrl = "";
      // Types 3 and 4 share one button image, and types 7 to 11 share another; any other type
      // leaves drawUrl empty.
      switch (this.mailData.type) {
      case 1:
        drawUrl = "assets/mail/draw_mail_detail_close_btn.png";
        break;
      case 2:
        drawUrl = "assets/mail/draw_mail_detail_lingqu_btn.png";
        break;
      case 3:
        drawUrl = "assets/mail/draw_mail_detail_xiangqing_btn.png";
        break;
      case 4:
        drawUrl = "assets/mail/draw_mail_detail_xiangqing_btn.png";
        break;
      case 5:
        drawUrl = "assets/mail/draw_mail_detail_chakan_btn.png";
        break;
      case 6:
        drawUrl = "assets/mail/draw_mail_detail_goumai_btn.png";
        break;
      case 7:
        drawUrl = "assets/mail/draw_mail_detail_canyu_btn.png";
        break;
      case 8:
        drawUrl = "assets/mail/draw_mail_detail_canyu_btn.png";
        break;
      case 9:
        drawUrl = "assets/mail/draw_mail_detail_canyu_btn.png";
        break;
      case 10:
        drawUrl = "assets/mail/draw_mail_detail_canyu_btn.png";
        break;
      case 11:
        drawUrl = "assets/mail/draw_mail_detail_canyu_btn.png";
      }

      this.actionButton.setBackgroundDrawable(helper.getScaledDrawable(drawUrl, this.screenScale));
    }
    catch (Exception e) {
      e.printStackTrace();
      // Any failure while building the layout, including a null mailData, closes the dialog, and
      // that still marks the mail read and notifies the listener.
      dismiss();
    }
  }
}
