/*
 * Shows one message as white text in a panel with a close button. The constructor requests a
 * window without a title, reads the screen size and picks the drawable scale; show then builds the
 * layout anew each time it is called, and the close button is wired to
 * UserMsgNoticeDismissListener.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.telrelix.gamecenter.sdk.offline.ui.widgets.JustifyTextView;
import com.telrelix.gamecenter.sdk.offline.utils.AssetLoader;

public class UserMsgNoticeDialog extends Dialog {
    // 上下文
    private Context context = null;
    // 消息内容
    private String message = null;

    // 资源加载器
    protected AssetLoader resourceLoader = null;

    // 关闭按钮
    private ImageView closeButton = null;

    // 文本宽度
    private int textWidth = ViewGroup.LayoutParams.MATCH_PARENT;
    // 包裹内容
    private int wrapContent = ViewGroup.LayoutParams.WRAP_CONTENT;

    //屏幕高度
    private int screenHeight = 0;
    // 屏幕宽度
    private int screenWidth;

    //缩放因子
    private float scale;

    public UserMsgNoticeDialog(Context context, String message) {
        super(context, android.R.style.Theme_Panel);
        // requestFeature has to run before any content is set, which is why it sits here and not
        // in show.
        this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        this.context = context;
        this.message = message;
        //获取屏幕的宽高
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        this.screenHeight = metrics.heightPixels;
        this.screenWidth = metrics.widthPixels;

        resourceLoader = AssetLoader.getInstance(context);
        // Same width thresholds as the message list: 1000 px or more gives 1, 720 to 999 gives
        // 0.5, and narrower screens 0.4.
        if (this.screenWidth >= 1000) {
            scale = 1f;
        } else if (this.screenWidth >= 720 && screenWidth < 1000) {
            scale = 0.5f;
        } else {
            scale = 0.4f;
        }
    }

    /**
     * 显示对话框
     */
    public void show() {
        // The views are created only after super.show, so every call rebuilds them from scratch.
        super.show();

        // 根布局
        final RelativeLayout rootLayout = new RelativeLayout(context);
        final android.view.ViewGroup.LayoutParams rootLayoutParams = new
                LayoutParams(wrapContent, wrapContent);
        rootLayout.setLayoutParams(rootLayoutParams);

        //容器
        RelativeLayout mainLayout = new RelativeLayout(context);
        // Panel is 437/480 of the screen wide and a quarter of it high: 1080 by 1920 gives 983 by
        // 480.
        RelativeLayout.LayoutParams containerParams = new LayoutParams(screenWidth * 437 / 480, screenHeight / 4);
        mainLayout.setLayoutParams(containerParams);

        // These margins still apply because containerParams is the object already set on
        // mainLayout.
        containerParams.setMargins(10, 10, 10, 10);
        mainLayout.setBackgroundDrawable(resourceLoader
                .getNinePatchDrawable("assets/msgImg/mc_tk_bg.9.png"));

        // 显示的消息文本
        final JustifyTextView textView = new JustifyTextView(context);
        // The text fills the panel width less the 15 px margins on each side.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                textWidth, wrapContent);
        // 设置边距
        params.setMargins(15, 15, 15, 15);
        // 设置内容居中
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        // 设置显示的内容
        textView.setText(message);
        textView.setTextSize(18);
        textView.setTextColor(Color.WHITE);
        textView.setLayoutParams(params);

        // 右上角的关闭按钮
        closeButton = new ImageView(context);
        final RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(
                wrapContent, wrapContent);
        // 靠右对齐
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // With no vertical rule the close icon sits at the panel's top right.
        closeButton.setImageDrawable(resourceLoader.getScaledDrawable("assets/msgImg/mc_close.png", scale));
        closeButton.setLayoutParams(closeParams);

        mainLayout.addView(textView);
        // Added after the text, so it is drawn over the text where they overlap.
        mainLayout.addView(closeButton);

        //添加到根布局
        rootLayout.addView(mainLayout);

        setContentView(rootLayout);

        // 设置监听事件
        closeButton.setOnClickListener(new UserMsgNoticeDismissListener(this));
    }
}
