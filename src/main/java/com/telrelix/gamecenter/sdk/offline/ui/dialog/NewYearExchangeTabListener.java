/*
 * Exchange tab handler: shows the exchange panel, hides the discount and Fu panels, and gives only
 * the exchange button the selected background. All three panels and buttons are set on every
 * click, so the result does not depend on the tab shown before.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import android.view.View;

import com.telrelix.gamecenter.sdk.offline.biz.NewYearManager;

final class NewYearExchangeTabListener implements android.view.View.OnClickListener {

    NewYearExchangeTabListener(NewYearDialog dialog) {
        this.dialog = dialog;
    }

    public final void onClick(View view) {
        dialog.panelDiscount.setVisibility(View.GONE);
        dialog.panelGuaFu.setVisibility(View.GONE);
        dialog.panelExchange.setVisibility(View.VISIBLE);
        dialog.btnAnniversary.setBackgroundDrawable(NewYearManager.getInstance().getScaledDrawable("draw_newyear_activity_btn.png", dialog.screenScale));
        dialog.btnFuEvent.setBackgroundDrawable(NewYearManager.getInstance().getScaledDrawable("draw_newyear_activity_btn.png", dialog.screenScale));
        dialog.btnExchange.setBackgroundDrawable(NewYearManager.getInstance().getScaledDrawable("draw_newyear_activity_btn_selected.png", dialog.screenScale));
    }

    final NewYearDialog dialog;
}
