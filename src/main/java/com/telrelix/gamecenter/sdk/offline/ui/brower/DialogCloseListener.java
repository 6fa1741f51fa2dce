/*
 * Adapts the web view's page-close callback to the browser dialog, dismissing the dialog whenever
 * its page reports it has closed.
 */
package com.telrelix.gamecenter.sdk.offline.ui.brower;

import com.telrelix.gamecenter.sdk.offline.ui.widgets.LTWebView;

final class DialogCloseListener implements
        LTWebView.onPageClose {
    final BrowserDialog dialog;

    DialogCloseListener(BrowserDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClose() {
        dialog.dismiss();
    }
}
