/*
 * Shows a short toast with the String in msg.obj on the Looper the handler is built with, using
 * Global.gameContext. Codes 0 and 1 are handled the same way; other codes are ignored.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.telrelix.gamecenter.sdk.offline.Global;

final class ToastHandler extends Handler {

    // constructor
    ToastHandler(Looper loop) {
        super(loop);
    }

    @Override
    public final void handleMessage(Message msg) {

        switch (msg.what) {
            case 0:
                // obj must be a String, or the cast throws.
                String information = (String) msg.obj;
                Toast.makeText(Global.gameContext, information,
                        Toast.LENGTH_SHORT).show();// 弹出信息提示
                break;
            case 1:
                String alert = (String) msg.obj;
                Toast.makeText(Global.gameContext, alert, Toast.LENGTH_SHORT)
                        .show();// 弹出信息提示
                break;
        }
    }
}
