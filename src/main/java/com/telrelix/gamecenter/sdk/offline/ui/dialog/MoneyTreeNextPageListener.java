/*
 * Switches the money tree prop panel from page 1 to page 2 and sets the page-2 background, scaled
 * by screenScale. On any other page a click does nothing.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import android.view.View;

final class MoneyTreeNextPageListener implements android.view.View.OnClickListener {

    MoneyTreeNextPageListener(MoneyTreeDialog dialog) {
        this.dialog = dialog;
    }

    public final void onClick(View view) {
        if(dialog.propPage == 1)
        {
            dialog.propPage = 2;
            dialog.pageProp.setBackgroundDrawable(dialog.helper.getScaledDrawable("assets/tree/draw_money_tree_prop_page_2.png", dialog.screenScale));
        }
    }

    final MoneyTreeDialog dialog;
}
