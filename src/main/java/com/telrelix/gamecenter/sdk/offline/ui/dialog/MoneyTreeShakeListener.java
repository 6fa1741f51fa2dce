/*
 * Shake button handler. Once MoneyTreeBiz reports five or more uses, it only shows a toast.
 * Otherwise it sends message 2 and starts the tree shake.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import android.view.View;
import android.widget.Toast;

import com.telrelix.gamecenter.sdk.offline.biz.MoneyTreeBiz;

final class MoneyTreeShakeListener implements android.view.View.OnClickListener {

    MoneyTreeShakeListener(MoneyTreeDialog dialog) {
        this.dialog = dialog;
    }

    public final void onClick(View view) {
        if(MoneyTreeBiz.getInstance(dialog.context).getTimes() >= 5)
        {
            Toast.makeText(dialog.context, "\u4ECA\u5929\u6447\u5956\u673A\u4F1A\u5DF2\u7ECF\u7528\u5B8C\uFF0C\u8BF7\u660E\u5929\u518D\u6765", Toast.LENGTH_SHORT).show();
        } else
        {
            dialog.handler.sendEmptyMessage(2);
            // Width and height are read at click time, so the view must already be laid out;
            // before layout both are 0.
            MoneyTreeDialog.shakeView(dialog, dialog.treeView, dialog.treeView.getWidth(), dialog.treeView.getHeight());
        }
    }

    final MoneyTreeDialog dialog;
}
