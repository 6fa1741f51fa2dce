/*
 * Runs when the money tree animation ends and draws an award from MoneyTreeBiz. If an award comes
 * back, it sends message 3, shows a MoneyTreeResultDialog with the award's first three fields,
 * raises the use counter and redraws the remaining-tries text.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import android.view.animation.Animation;

import com.telrelix.gamecenter.sdk.offline.biz.MoneyTreeBiz;

final class MoneyTreeAnimationListener implements android.view.animation.Animation.AnimationListener {

    MoneyTreeAnimationListener(MoneyTreeDialog dialog) {
        this.dialog = dialog;
    }

    public final void onAnimationEnd(Animation animation) {
        String award[] = MoneyTreeBiz.getInstance(dialog.context).drawAward(dialog.fullDescription);
        // A null award shows nothing and leaves the counter unchanged.
        if(award != null)
        {
            dialog.handler.sendEmptyMessage(3);
            new MoneyTreeResultDialog(dialog.context, award[0], award[1], award[2], dialog.handler).show();
            MoneyTreeBiz.getInstance(dialog.context).increaseTimes();
            // The text shows 5 minus the uses so far: after the third draw getTimes() is 3, so the
            // text ends with "2/5".
            dialog.timesText.setText((new StringBuilder("\u6B21\u6570  ")).append(5 - MoneyTreeBiz.getInstance(dialog.context).getTimes()).append("/5").toString());
        }
    }

    public final void onAnimationRepeat(Animation animation) {
    }

    public final void onAnimationStart(Animation animation) {
    }

    final MoneyTreeDialog dialog;
}
