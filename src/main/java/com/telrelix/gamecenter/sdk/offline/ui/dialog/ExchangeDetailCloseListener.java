/*
 * Dismisses the New Year dialog held by the given NewYearHandler when the page reports that it
 * closed, whatever info it passes.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import com.telrelix.gamecenter.sdk.offline.listener.PageCloseListener;

final class ExchangeDetailCloseListener implements PageCloseListener {

    ExchangeDetailCloseListener(NewYearHandler handler) {
        this.handler = handler;
    }

    public final void onClose(Object info) {
        handler.dialog.dismiss();
    }

    final NewYearHandler handler;
}
