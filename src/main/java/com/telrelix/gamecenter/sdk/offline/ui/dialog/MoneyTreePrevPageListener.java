/*
 * Switches the money tree prop panel from page 2 back to page 1 and sets the page-1 background,
 * scaled by screenScale. On any other page a click does nothing.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import android.view.View;

final class MoneyTreePrevPageListener implements android.view.View.OnClickListener {

    MoneyTreePrevPageListener(MoneyTreeDialog dialog) {
        this.dialog = dialog;
    }

    public final void onClick(View view) {
        if(dialog.propPage == 2)
        {
            dialog.propPage = 1;
            dialog.pageProp.setBackgroundDrawable(dialog.helper.getScaledDrawable("assets/tree/draw_money_tree_prop_page_1.png", dialog.screenScale));
        }
    }

    final MoneyTreeDialog dialog;
}
