/*
 * Discount tab handler: shows the discount panel, hides the Fu and exchange panels, and gives only
 * the anniversary button the selected background. All three panels and buttons are set on every
 * click, so the result does not depend on which tab was open before.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import android.view.View;

import com.telrelix.gamecenter.sdk.offline.biz.NewYearManager;

final class NewYearDiscountTabListener implements android.view.View.OnClickListener {

    NewYearDiscountTabListener(NewYearDialog dialog) {
        this.dialog = dialog;
    }

    public final void onClick(View view) {
        dialog.panelDiscount.setVisibility(View.VISIBLE);
        dialog.panelGuaFu.setVisibility(View.GONE);
        dialog.panelExchange.setVisibility(View.GONE);
        dialog.btnAnniversary.setBackgroundDrawable(NewYearManager.getInstance().getScaledDrawable("draw_newyear_activity_btn_selected.png", dialog.screenScale));
        dialog.btnFuEvent.setBackgroundDrawable(NewYearManager.getInstance().getScaledDrawable("draw_newyear_activity_btn.png", dialog.screenScale));
        dialog.btnExchange.setBackgroundDrawable(NewYearManager.getInstance().getScaledDrawable("draw_newyear_activity_btn.png", dialog.screenScale));
    }

    final NewYearDialog dialog;
}
