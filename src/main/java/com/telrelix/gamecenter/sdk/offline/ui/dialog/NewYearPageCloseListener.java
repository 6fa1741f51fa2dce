/*
 * Page close callback for the New Year dialog. A "close" key refreshes its state, a "btn" key
 * dismisses it, and any other value is ignored. obj is cast, so it must be a String or null.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import com.telrelix.gamecenter.sdk.offline.listener.PageCloseListener;

final class NewYearPageCloseListener implements PageCloseListener {

    NewYearPageCloseListener(NewYearDialog dialog) {
        this.dialog = dialog;
    }

    public final void onClose(Object obj) {
        String key = (String)obj;
        if("close".equals(key))
        {
            NewYearDialog.refreshState(dialog);
        } else
        {
            if("btn".equals(key))
            {
                dialog.dismiss();
                return;
            }
        }
    }

    final NewYearDialog dialog;
}
