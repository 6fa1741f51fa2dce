/*
 * Handler bound to the given Looper that turns codes 1, 2 and 3 into MoneyTreeDialog.playSound
 * calls with the same code.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class MoneyTreeHandler extends Handler {

    MoneyTreeHandler(MoneyTreeDialog dialog, Looper looper)
    {
        super(looper);
        this.dialog = dialog;
    }

    public final void handleMessage(Message message)
    {
        // Code 2 is sent by the shake button and code 3 when the tree animation ends with an
        // award. Other codes are ignored.
        switch (message.what)
        {
            case 1:
                MoneyTreeDialog.playSound(dialog, 1);
                break;
            case 3:
                MoneyTreeDialog.playSound(dialog, 3);
                break;
            case 2:
                MoneyTreeDialog.playSound(dialog, 2);
                break;
        }
    }

    final MoneyTreeDialog dialog;
}
