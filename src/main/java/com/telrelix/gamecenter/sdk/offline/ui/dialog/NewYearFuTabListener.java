/*
 * Fu tab handler: shows the Fu panel, hides the discount and exchange panels, and gives only the
 * Fu event button the selected background. All three panels and buttons are set on every click, so
 * the earlier tab does not affect the result.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import android.view.View;

import com.telrelix.gamecenter.sdk.offline.biz.NewYearManager;

final class NewYearFuTabListener implements android.view.View.OnClickListener {

    NewYearFuTabListener(NewYearDialog dialog) {
        this.dialog = dialog;
    }

    public final void onClick(View view) {
        dialog.panelDiscount.setVisibility(View.GONE);
        dialog.panelGuaFu.setVisibility(View.VISIBLE);
        dialog.panelExchange.setVisibility(View.GONE);
        dialog.btnAnniversary.setBackgroundDrawable(NewYearManager.getInstance().getScaledDrawable("draw_newyear_activity_btn.png", dialog.screenScale));
        dialog.btnFuEvent.setBackgroundDrawable(NewYearManager.getInstance().getScaledDrawable("draw_newyear_activity_btn_selected.png", dialog.screenScale));
        dialog.btnExchange.setBackgroundDrawable(NewYearManager.getInstance().getScaledDrawable("draw_newyear_activity_btn.png", dialog.screenScale));
    }

    final NewYearDialog dialog;
}
