/*
 * Shows the exit prompt for the game. When Constants.isShow is set, it builds a panel with a
 * title, a recommendation banner, a row of app icons taken from Constants.appList, and back and
 * quit buttons. Otherwise, or if building the panel throws, it shows a plain AlertDialog that asks
 * the player to confirm exit. A HomeWatcher is started on every show() and stopped in dismiss().
 * Each icon's view id is its index in Constants.appList, so a tap maps back to the matching
 * GameAppInfo, and openMarketOrInstall then opens that app's store page. Icon and banner images
 * are fetched by threads started once the views exist.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telrelix.gamecenter.sdk.offline.Global;
import com.telrelix.gamecenter.sdk.offline.Res;
import com.telrelix.gamecenter.sdk.offline.config.Constants;
import com.telrelix.gamecenter.sdk.offline.listener.HomeWatcher;
import com.telrelix.gamecenter.sdk.offline.listener.OnExitGameListener;
import com.telrelix.gamecenter.sdk.offline.model.GameAppInfo;
import com.telrelix.gamecenter.sdk.offline.utils.ImageDownloader;
import com.telrelix.gamecenter.sdk.offline.utils.SysCaller;

import java.util.ArrayList;

/**
 * 退出游戏弹框
 */
public class ExitGameDialog extends BaseDialog implements View.OnClickListener {

    private ImageView quitButton = null;
    private ImageView backButton = null;

    /**
     * Set only in portrait when at least five apps exist, meaning some icons were placed in the
     * second row.
     */
    private boolean hasOverflowApps = false;

    ImageView recommendView = null;

    /**
     * Created anew in each show() call and stopped in dismiss(), so the Home-key listener lives
     * only while the dialog is up.
     */
    private HomeWatcher homeWatcher = null;

    /**
     * Icon views in the same order as Constants.appList, so entry i here belongs to app i; filled
     * in show() before the loader threads start.
     */
    ArrayList<ImageView> appIcons = null;

    ImageDownloader imageDownloader = null;

    OnExitGameListener exitListener = null;

    /**
     * A Handler built with no Looper argument binds to the thread that constructs the dialog.
     */
    Handler handler = new ExitImageHandler(this);

    public ExitGameDialog(Context context, OnExitGameListener onExitGameListener) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        this.exitListener = onExitGameListener;
        imageDownloader = new ImageDownloader(context);
        appIcons = new ArrayList<ImageView>();
    }

    //退出确认框
    private void showExitConfirm() {
        // Title, message and button labels come from the game's resources through
        // Global.gameContext; each button gets a listener that holds this dialog.
        AlertDialog exitDialog = new AlertDialog.Builder(context).setTitle(Res.getString(Global.gameContext, "exit_game_title")).setMessage(Res.getString(Global.gameContext, "exit_game_message")).setPositiveButton(Res.getString(Global.gameContext, "exit_game_exit"), new ExitConfirmDialogListener(this)).setNegativeButton(Res.getString(Global.gameContext, "exit_game_cancel"), new ExitCancelDialogListener(this)).create();
        // With both outside touches and the back key disabled, the player can leave the confirm
        // box only through one of its two buttons.
        exitDialog.setCanceledOnTouchOutside(false);
        exitDialog.setCancelable(false);
        exitDialog.show();
    }

    /**
     * Called with the app whose icon was tapped (see onClick) and possibly from other listeners in
     * this package.
     */
    void openMarketOrInstall(GameAppInfo appInfo) {

        // The report thread starts before any checks, so the tap is reported even when the store
        // cannot be opened.
        new ExitReportThread(this, appInfo).start();

        try {

            //包名或应用市场包名为空时无法打开市场
            if ("".equals(appInfo.getPkName()) || "".equals(appInfo.getAppStore())) {
                Toast.makeText(context, Res.getString(Global.gameContext, "exit_game_market_failed"), Toast.LENGTH_SHORT).show();
            } else {
                // 已安装应用市场时，直接打开详情页
                boolean isInstall = SysCaller.isInstall(context, appInfo.getAppStore());
                if (isInstall) {
                    dismiss();
                    Uri uri = Uri.parse("market://details?id=" + appInfo.getPkName());
                    SysCaller.startIntent(context, uri, appInfo.getAppStore());
                } else {
                    Toast.makeText(context, Res.getString(Global.gameContext, "exit_game_download_failed"), Toast.LENGTH_SHORT).show();
                }
            }

        } catch (Exception e) {
            // Any exception from the store check or the intent launch ends in the same "market
            // failed" toast as an empty package name.
            e.printStackTrace();
            Toast.makeText(context, Res.getString(Global.gameContext, "exit_game_market_failed"), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Starts one ExitPicLoadThread per app plus one ExitAppPicLoadThread; they run concurrently,
     * so images can arrive in any order.
     */
    private void preloadAppIcons() {

        for (int i = 0; i < Constants.appList.size(); i++) {
            GameAppInfo appInfo = Constants.appList.get(i);
            new ExitPicLoadThread(this, appInfo).start();
        }

        new ExitAppPicLoadThread(this).start();
    }

    /**
     * Returns a new divider on every call, because the same View cannot be added to a parent more
     * than once; show() calls this three times.
     */
    private LinearLayout createDividerLayout() {
        LinearLayout lineLayout = new LinearLayout(context);
        LinearLayout.LayoutParams lpLineLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // These margins are raw pixels, unlike the scaleForDisplayHalf values used elsewhere in
        // the layout.
        lpLineLayout.setMargins(10, 0, 10, 0);
        lineLayout.setLayoutParams(lpLineLayout);
        BitmapDrawable lineDrawable = (BitmapDrawable) helper.getDrawable("assets/exit/draw_exit_game_line.png");
        // Repeating the line bitmap horizontally stretches it across the full divider width
        // without distorting it.
        lineDrawable.setTileModeX(Shader.TileMode.REPEAT);
        lineDrawable.setDither(true);
        lineLayout.setBackgroundDrawable(lineDrawable);
        return lineLayout;
    }

    @Override
    public void dismiss() {

        //停止Home键监听
        try {
            // A failure while stopping the watcher is only logged, so super.dismiss() below still
            // runs.
            if (homeWatcher != null)
                homeWatcher.stopWatch();
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.dismiss();
    }


    @Override
    public void onClick(View v) {

        // The id was set to the icon's loop index in show(), so this lookup assumes
        // Constants.appList has not changed since the icons were built.
        int id = v.getId();
        GameAppInfo appInfo = Constants.appList.get(id);
        openMarketOrInstall(appInfo);

    }


    @Override
    public void show() {
        super.show();

        //开始Home键监听
        try {
            // The watcher starts before the isShow check, so Home-key handling is active on both
            // the full panel path and the confirm-box path.
            homeWatcher = new HomeWatcher(context);
            homeWatcher.setOnHomePressedListener(new ExitHomePressListener(this));
            homeWatcher.startWatch();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // When the flag is off, only the AlertDialog is shown and no panel or icons are built.
            if (!Constants.isShow) {
                showExitConfirm();
                return;
            }
            getWindow().setBackgroundDrawable(helper.getDrawable("assets/adImg/translate.png"));

            LinearLayout rootView = new LinearLayout(context);
            // The panel is 400/480 of the screen width; for example, 1080 gives 900.
            LinearLayout.LayoutParams rootViewLayoutParams = new LinearLayout.LayoutParams(400 * screenWidth / 480, LinearLayout.LayoutParams.WRAP_CONTENT);
            rootView.setGravity(Gravity.CENTER);
            rootView.setLayoutParams(rootViewLayoutParams);

            LinearLayout contentLayout = new LinearLayout(context);
            contentLayout.setPadding(scaleForDisplayHalf(20), scaleForDisplayHalf(20), scaleForDisplayHalf(20), 0);
            LinearLayout.LayoutParams contentLayoutParams = new LinearLayout.LayoutParams(400 * screenWidth / 480, LinearLayout.LayoutParams.WRAP_CONTENT);
            contentLayout.setBackgroundDrawable(helper.getScaledDrawable("assets/exit/draw_exit_game_bg.png", screenScale));
            contentLayout.setLayoutParams(contentLayoutParams);
            contentLayout.setOrientation(LinearLayout.VERTICAL);


            RelativeLayout titleLayout = new RelativeLayout(context);
            RelativeLayout.LayoutParams titleLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            titleLayout.setBackgroundDrawable(helper.getScaledDrawable("assets/exit/draw_exit_game_title_bg.png", screenScale));
            titleLayout.setLayoutParams(titleLayoutParams);


            TextView titleView = new TextView(context);
            RelativeLayout.LayoutParams tvLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            tvLayoutParams.setMargins(0, scaleForDisplayHalf(20), 0, scaleForDisplayHalf(20));
            tvLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            titleView.setTextColor(0xffffffff);
            titleView.setTextSize(24);
            titleView.setText(Res.getString(Global.gameContext, "exit_game_jptj"));
            titleView.setLayoutParams(tvLayoutParams);

            recommendView = new ImageView(context);
            recommendView.setScaleType(ImageView.ScaleType.FIT_XY);
            LinearLayout.LayoutParams recommendViewLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            recommendViewLayoutParams.setMargins(0, scaleForDisplayHalf(20), 0, scaleForDisplayHalf(20));
            recommendView.setLayoutParams(recommendViewLayoutParams);

            TextView moreView = new TextView(context);
            LinearLayout.LayoutParams moreLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            moreLayoutParams.setMargins(scaleForDisplayHalf(20), scaleForDisplayHalf(20), 0, scaleForDisplayHalf(20));
            moreView.setTextSize(14);
            moreView.setTextColor(0xff4199d9);
            moreView.setText(Res.getString(Global.gameContext, "exit_game_jpyxtj"));
            moreView.setLayoutParams(moreLayoutParams);


            LinearLayout appLayout = new LinearLayout(context);
            appLayout.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams appLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            appLayoutParams.setMargins(0, scaleForDisplayHalf(20), 0, scaleForDisplayHalf(20));
            appLayout.setLayoutParams(appLayoutParams);

            LinearLayout appLayout2 = new LinearLayout(context);
            appLayout2.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams appLayout2Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            appLayout2Params.setMargins(0, scaleForDisplayHalf(20), 0, scaleForDisplayHalf(20));
            appLayout2.setLayoutParams(appLayout2Params);

            LinearLayout.LayoutParams appIconParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // All icon cells share this single params object with weight 1, so a row's width is
            // split evenly among its icons.
            appIconParam.weight = 1;

            for (int i = 0; i < Constants.appList.size(); i++) {
                LinearLayout frameLayout = new LinearLayout(context);
                frameLayout.setGravity(Gravity.CENTER);
                frameLayout.setLayoutParams(appIconParam);

                ImageView appImageView = new ImageView(context);
                // The view id doubles as the index into Constants.appList that onClick reads back.
                appImageView.setId(i);
                appImageView.setOnClickListener(this);

                LinearLayout.LayoutParams appImageParams = new LinearLayout.LayoutParams(scaleForDisplayHalf(160), scaleForDisplayHalf(160));
                appImageView.setLayoutParams(appImageParams);
                frameLayout.addView(appImageView);
                appIcons.add(appImageView);

                //竖屏时第5个及以后的应用放到第二行
                if ((screenWidth < screenHeight) && (i >= 4)) {
                    appLayout2.addView(frameLayout);
                    hasOverflowApps = true;
                } else {
                    appLayout.addView(frameLayout);
                }
            }


            LinearLayout buttonLayout = new LinearLayout(context);
            buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams buttonLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            buttonLayoutParams.setMargins(0, scaleForDisplayHalf(60), 0, scaleForDisplayHalf(60));
            buttonLayout.setLayoutParams(buttonLayoutParams);

            LinearLayout.LayoutParams buttonParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Weight 1 on both button cells splits the row in half, with each button centred in
            // its half.
            buttonParam.weight = 1;

            LinearLayout buttonLayout1 = new LinearLayout(context);
            buttonLayout1.setGravity(Gravity.CENTER);
            buttonLayout1.setLayoutParams(buttonParam);

            backButton = new ImageView(context);
            backButton.setImageDrawable(helper.getScaledDrawable("assets/exit/draw_exit_game_back.png", screenScale));

            LinearLayout buttonLayout2 = new LinearLayout(context);
            buttonLayout2.setGravity(Gravity.CENTER);
            buttonLayout2.setLayoutParams(buttonParam);

            quitButton = new ImageView(context);
            quitButton.setImageDrawable(helper.getScaledDrawable("assets/exit/draw_exit_game_quit.png", screenScale));

            buttonLayout1.addView(backButton);
            buttonLayout2.addView(quitButton);
            buttonLayout.addView(buttonLayout1);
            buttonLayout.addView(buttonLayout2);

            titleLayout.addView(titleView);
            contentLayout.addView(titleLayout);
            contentLayout.addView(recommendView);
            contentLayout.addView(createDividerLayout());
            contentLayout.addView(moreView);
            contentLayout.addView(createDividerLayout());
            contentLayout.addView(appLayout);
            // The second row is added only when it actually received icons, so an empty row leaves
            // no extra gap.
            if ((screenWidth < screenHeight) && hasOverflowApps) {
                contentLayout.addView(appLayout2);
            }
            contentLayout.addView(createDividerLayout());
            contentLayout.addView(buttonLayout);

            rootView.addView(contentLayout);
            setContentView(rootView);

            // Listeners receive this dialog so they can act on it; they are attached only after
            // the whole tree is in place.
            backButton.setOnClickListener(new ExitCancelButtonListener(this));
            quitButton.setOnClickListener(new ExitAppButtonListener(this));
            recommendView.setOnClickListener(new ExitPromptClickListener(this));

            // Runs last so that appIcons and recommendView exist before the loader threads start.
            preloadAppIcons();
        } catch (Exception e) {
            // Any failure while building the panel falls back to the plain confirm box, so the
            // player can still exit.
            showExitConfirm();
        }
    }

}
