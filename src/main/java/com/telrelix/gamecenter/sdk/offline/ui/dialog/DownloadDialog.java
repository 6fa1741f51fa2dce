/*
 * Shows a full-screen event download prompt whose art and action button depend on a download
 * status read from NewYearManager in the constructor. show() saves the activity version, builds a
 * box of fixed ratio with a close button, an action button and a hidden progress bar, and then
 * picks the background and button art by dialogType. Clicks go to listener classes and messages to
 * a DownloadHandler, each built with this dialog, and these can reach the package-visible views
 * and flags; scaledProgressBitmap() builds a bar image cut to a given percentage. dismiss() clears
 * the static isShow flag and sends Unity an unlockBtn message.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.telrelix.gamecenter.sdk.offline.api.SingleAPI;
import com.telrelix.gamecenter.sdk.offline.biz.GameBiz;
import com.telrelix.gamecenter.sdk.offline.biz.NewYearManager;
import com.telrelix.gamecenter.sdk.offline.config.Constants;
import com.telrelix.gamecenter.sdk.offline.utils.ResourceBitmapLoader;

public class DownloadDialog extends BaseDialog {
    /**
     * Static, so every instance shares it; dismiss() sets it back to false.
     */
    public static boolean isShow = false;
    public static final int DOWNLOAD_TYPE = 1;
    public static final int REFRESH_PROGRESS = 1;
    public static final int LOADING_TYPE = 2;
    public static final int NOT_AWARD_TYPE = 3;
    public static final int HAS_AWARD_TYPE = 4;
    private ImageView closeButton = null;
    ImageView actionButton = null;
    ImageView progressImage = null;
    RelativeLayout progressLayout = null;
    RelativeLayout contentLayout = null;
    private Bitmap progressBitmap = null;
    /**
     * show() styles types 1 to 3. For any other value, including HAS_AWARD_TYPE, it leaves the
     * background and button art unset.
     */
    int dialogType = 0;
    boolean downloadDone = false;
    boolean downloadFailed = false;
    int redPacketCount = 0;
    String activityKey = "";
    private int version = -1;
    /**
     * Created together with the dialog and holding a reference to it.
     */
    Handler handler = new DownloadHandler(this);
    int mode;
    boolean firstItemHidden = false;

    public DownloadDialog(final Context context, int redPacketCount, int mode,int version,
            String activityKey, boolean firstItemHidden) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        this.redPacketCount = redPacketCount;
        this.activityKey = activityKey;
        this.mode = mode;
        this.version = version;
        this.firstItemHidden = firstItemHidden;
        // Read once at construction; show() uses the stored value.
        this.dialogType = NewYearManager.getInstance().getDownloadStatus();
    }

    final Bitmap scaledProgressBitmap(int progress, float density) {
        Bitmap result = null;
        try {
            // Loaded on first use and kept for later calls.
            if (progressBitmap == null) {
                progressBitmap = ResourceBitmapLoader
                        .loadBitmap("assets/download/draw_newyear_download_progress.png");
            }
            Matrix matrix = new Matrix();
            matrix.postScale(density, density);
            // Keeps the left progress percent of the source width, then scales by density. For a
            // 400 px wide source, progress 25 gives 100 px, and density 1.5 turns that into 150
            // px. Progress 0 (zero width) or over 100 (past the source edge) makes createBitmap
            // throw; the exception is caught and the method returns null, so callers must handle
            // null.
            result = Bitmap
                    .createBitmap(
                            progressBitmap,
                            0,
                            0,
                            progressBitmap.getWidth() * progress / 100,
                            progressBitmap.getHeight(),
                            matrix, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 资源包已在本地（例如后台线程已取回）时先把它解压
     */
    final void doCheckDownloadAndUncompress() {
        NewYearManager.getInstance().unzipResources();
    }

    /**
     * 发放资源下载的阶段奖励（8个红包）：非Unity游戏交给 GameBiz，Unity 游戏由领取按钮随后发 giveUserReward
     */
    final void giveUserPrize() {
        // Only developer type 0 gets the reward through GameBiz; for any other type this method
        // does nothing.
        if (Constants.curDeveloperType == 0) {
            GameBiz.getInstance().giveUserReward("{\"status\":1,\"data\":[\"14_8\"]}");
        }
    }

    @Override
    public void dismiss() {
        // The flag is cleared and Unity is told to unlock before the window is removed.
        isShow = false;
        SingleAPI.sendMessageToUnity("unlockBtn", "");
        super.dismiss();
    }

    @Override
    public void show() {
        super.show();
        try {
            // The version is recorded before the view is built, so it is set even if the layout
            // later fails.
            NewYearManager.getInstance().saveActivityVersion(version);
            getWindow().setBackgroundDrawable(
                    helper.getDrawable("assets/adImg/translate.png"));
            RelativeLayout para = new RelativeLayout(context);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            para.setLayoutParams(params);

            contentLayout = new RelativeLayout(context);
            // Width is 4/5 of the screen, and height keeps a 680:540 ratio to that width. For a
            // 1080 px wide screen the box is 864 px wide and 1080*4*540/3400 = 686 px tall, with
            // integer division dropping the fraction.
            RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(screenWidth * 4 / 5,screenWidth*4*540/3400);
            contentParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            contentLayout.setLayoutParams(contentParams);

            closeButton = new ImageView(context);
            RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
            closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            closeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            closeParams.setMargins(0,scaleForDisplayHalf(40),scaleForDisplayHalf(40),0);
            closeButton.setLayoutParams(closeParams);
            closeButton.setBackgroundDrawable(helper.getScaledDrawable("assets/download/draw_newyear_download_close_btn.png",screenScale));

            actionButton = new ImageView(context);
            RelativeLayout.LayoutParams btnParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
            btnParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            btnParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            btnParams.setMargins(0,0,0,scaleForDisplayHalf(100));
            actionButton.setLayoutParams(btnParams);

            progressLayout = new RelativeLayout(context);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParams.setMargins(0,0,0,scaleForDisplayHalf(120));
            progressLayout.setLayoutParams(layoutParams);
            progressLayout.setBackgroundDrawable(helper.getScaledDrawable("assets/download/draw_newyear_download_progress_bg.png",screenScale));
            // Starts hidden; it sits in the same bottom area as the action button, 120 scaled
            // units up against the button's 100.
            progressLayout.setVisibility(View.GONE);

            progressImage = new ImageView(context);
            RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
            progressImage.setLayoutParams(imageParams);

            contentLayout.addView(closeButton);
            contentLayout.addView(actionButton);
            progressLayout.addView(progressImage);

            contentLayout.addView(progressLayout);

            para.addView(contentLayout);
            setContentView(para);
            closeButton.setOnClickListener(new DownloadDismissClickListener(this));
            actionButton.setOnClickListener(new DownloadButtonClickListener(this));


            // DOWNLOAD_TYPE and LOADING_TYPE use the same art; NOT_AWARD_TYPE uses the same
            // background with a different button image.
            switch (dialogType) {
                case DOWNLOAD_TYPE:{
                    contentLayout.setBackgroundDrawable(helper.getScaledDrawable("assets/download/draw_newyear_download_first_bg.png",screenScale));
                    actionButton.setBackgroundDrawable(helper.getScaledDrawable("assets/download/draw_newyear_download_btn.png",screenScale));
                }break;
                case LOADING_TYPE:{
                    contentLayout.setBackgroundDrawable(helper.getScaledDrawable("assets/download/draw_newyear_download_first_bg.png",screenScale));
                    actionButton.setBackgroundDrawable(helper.getScaledDrawable("assets/download/draw_newyear_download_btn.png",screenScale));
                }break;
                case NOT_AWARD_TYPE:{
                    contentLayout.setBackgroundDrawable(helper.getScaledDrawable("assets/download/draw_newyear_download_first_bg.png",screenScale));
                    actionButton.setBackgroundDrawable(helper.getScaledDrawable("assets/download/draw_newyear_download_get_btn.png",screenScale));
                }break;
            }
        } catch (Exception e) {
            // Any failure closes the dialog, which also clears isShow and sends the unlock message
            // to Unity.
            this.dismiss();
            e.printStackTrace();
        }
    }
}
