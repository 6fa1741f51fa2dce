/*
 * Animation callbacks for ShakeDialog. At start, the left and right shake views appear and message
 * 1 goes to the handler. At end, ShakeDialog.resetShake runs, both views are hidden again and
 * message 3 is sent.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import android.view.View;
import android.view.animation.Animation;

final class ShakeAnimationListener implements android.view.animation.Animation.AnimationListener {

    ShakeAnimationListener(ShakeDialog dialog) {
        this.dialog = dialog;
    }

    public final void onAnimationEnd(Animation animation) {
        ShakeDialog.resetShake(dialog);
        dialog.shakeViewLeft.setVisibility(View.GONE);
        dialog.shakeViewRight.setVisibility(View.GONE);
        dialog.handler.sendEmptyMessage(3);
    }

    public final void onAnimationRepeat(Animation animation) {
    }

    public final void onAnimationStart(Animation animation) {
        dialog.shakeViewLeft.setVisibility(View.VISIBLE);
        dialog.shakeViewRight.setVisibility(View.VISIBLE);
        dialog.handler.sendEmptyMessage(1);
    }

    final ShakeDialog dialog;
}
