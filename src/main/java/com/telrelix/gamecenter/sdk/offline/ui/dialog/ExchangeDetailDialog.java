/*
 * Builds and shows the New Year exchange-detail popup: a transparent full-screen window with one
 * centred panel that holds a close button at its top-right corner and a confirm button at its
 * bottom centre. All views are created in show(). The panel size is derived from the screen width.
 * Each button gets a listener that holds this dialog. If any step of building the view fails, the
 * dialog is dismissed.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.telrelix.gamecenter.sdk.offline.biz.NewYearManager;
import com.telrelix.gamecenter.sdk.offline.listener.PageCloseListener;

/**
 * 兑换详情弹窗
 */
public class ExchangeDetailDialog extends BaseDialog {

    private ImageView closeButton = null;
    private ImageView confirmButton = null;

    private RelativeLayout contentLayout = null;
    /**
     * Listener passed in by the caller; it is package-private, so other classes in this package
     * can read it.
     */
    PageCloseListener closeListener = null;


    public ExchangeDetailDialog(Context context, PageCloseListener pageCloseListener) {
        // The translucent, title-less, full-screen theme lets the drawable set on the window show
        // through behind the panel.
        super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        closeListener = pageCloseListener;
    }

    @Override
    public void show() {
        // super.show() runs before any views are built, so the window already exists when
        // getWindow() and setContentView() are called below.
        super.show();
        try {
            getWindow().setBackgroundDrawable(helper.getDrawable("assets/adImg/translate.png"));

            RelativeLayout rootView = new RelativeLayout(context);
            RelativeLayout.LayoutParams rootViewLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            rootView.setLayoutParams(rootViewLayoutParams);

            contentLayout = new RelativeLayout(context);
            // Width is 4/5 of the screen, and height is that width times 540/680. For example,
            // screenWidth 1080 gives 864 by 1080*4*540/3400 = 686 after integer division, which
            // matches the background image's proportions.
            RelativeLayout.LayoutParams contentViewLayoutParams = new RelativeLayout.LayoutParams(screenWidth * 4 / 5, screenWidth * 4 * 540 / 3400);
            contentViewLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            contentLayout.setLayoutParams(contentViewLayoutParams);
            contentLayout.setBackgroundDrawable(NewYearManager.getInstance().getScaledDrawable("draw_newyear_activity_exchange_detail_bg.png", screenScale));

            closeButton = new ImageView(context);
            RelativeLayout.LayoutParams closeLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            closeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            closeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            // The close button sits inside the panel, inset from its top and right edges by the
            // same scaled amount.
            closeLayoutParams.setMargins(0, scaleForDisplayHalf(40), scaleForDisplayHalf(40), 0);
            closeButton.setLayoutParams(closeLayoutParams);
            closeButton.setBackgroundDrawable(helper.getScaledDrawable("assets/download/draw_newyear_download_close_btn.png", screenScale));

            confirmButton = new ImageView(context);
            RelativeLayout.LayoutParams confirmLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            confirmLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            confirmLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            confirmLayoutParams.setMargins(0, 0, 0, scaleForDisplayHalf(100));
            confirmButton.setLayoutParams(confirmLayoutParams);
            confirmButton.setBackgroundDrawable(NewYearManager.getInstance().getScaledDrawable("draw_newyear_activity_exchange_detail_btn.png", screenScale));


            // Both buttons go into the panel and the panel goes into the root, so the rules above
            // are measured against the panel, not the screen.
            contentLayout.addView(closeButton);
            contentLayout.addView(confirmButton);
            rootView.addView(contentLayout);

            setContentView(rootView);

            closeButton.setOnClickListener(new ExchangeCloseListener(this));
            confirmButton.setOnClickListener(new ExchangeRedEnvelopeClickListener(this));

        } catch (Exception e) {
            // The dialog is already visible at this point, so a failure while loading a drawable
            // or adding views closes it rather than leaving a partly built window.
            dismiss();
            e.printStackTrace();
        }
    }
}
