/*
 * Cancel button of the update offer dialog: it only dismisses the dialog and leaves the
 * ApkDownloader it holds untouched.
 */
package com.telrelix.gamecenter.sdk.offline.utils;

import android.content.DialogInterface;

final class UpdateDialogCancelListener implements DialogInterface.OnClickListener {

    final ApkDownloader updater;

    UpdateDialogCancelListener(final ApkDownloader updater) {
        this.updater = updater;
    }

    public final void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
    }
}
