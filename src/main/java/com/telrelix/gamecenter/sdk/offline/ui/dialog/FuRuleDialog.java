/*
 * Shows the New Year rule popup: a transparent full-screen window with a square, centred panel
 * drawn from the rule background and a close button pinned to its top-right corner. The layout is
 * built each time show() is called. The close button's listener holds this dialog.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.telrelix.gamecenter.sdk.offline.biz.NewYearManager;

/**
 * 规则弹窗
 */
public class FuRuleDialog extends BaseDialog {

    /**
     * A static field, so a single value is shared by every instance and can be read or set from
     * any class; it starts at -1.
     */
    public static int curStatus = -1;

    private ImageView closeButton = null;

    private RelativeLayout contentLayout = null;

    public FuRuleDialog(Context context) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);

    }

    @Override
    public void show() {
        super.show();

        // There is no try/catch in show(), so a failure to load a drawable here propagates to the
        // caller while the window is already showing.
        getWindow().setBackgroundDrawable(helper.getDrawable("assets/adImg/translate.png"));

        RelativeLayout rootView = new RelativeLayout(context);
        RelativeLayout.LayoutParams rootViewLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rootView.setLayoutParams(rootViewLayoutParams);

        contentLayout = new RelativeLayout(context);
        // Both sides are 4/5 of the screen width, so the panel is square whatever the orientation;
        // for example, 1080 gives 864 by 864.
        RelativeLayout.LayoutParams contentViewLayoutParams = new RelativeLayout.LayoutParams(screenWidth * 4 / 5, screenWidth * 4 / 5);
        contentViewLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        contentLayout.setLayoutParams(contentViewLayoutParams);
        contentLayout.setBackgroundDrawable(NewYearManager.getInstance().getScaledDrawable("draw_newyear_activity_rule_bg.png", screenScale));

        closeButton = new ImageView(context);
        RelativeLayout.LayoutParams closeLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        closeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        closeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        // The button touches the panel's top edge and is inset from its right edge by a scaled 70.
        closeLayoutParams.setMargins(0, 0, scaleForDisplayHalf(70), 0);
        closeButton.setLayoutParams(closeLayoutParams);
        closeButton.setBackgroundDrawable(NewYearManager.getInstance().getScaledDrawable("draw_newyear_activity_rule_close.png", screenScale));


        contentLayout.addView(closeButton);
        rootView.addView(contentLayout);
        setContentView(rootView);

        // The listener is set after setContentView(), once the button is attached to the window's
        // view tree.
        closeButton.setOnClickListener(new FuRuleCloseListener(this));

    }
}
