/*
 * Deletes the messages whose adapter flag is 1 at the same position, then gives the adapter a
 * fresh all-zero array sized to the remaining list.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import android.view.View;

import com.telrelix.gamecenter.sdk.offline.model.UserMessage;

/**
 * 个人消息删除监听类
 *
 */
final class UserMsgDeleteListener implements View.OnClickListener {

	final UserMsgDialog dialog;

	UserMsgDeleteListener(UserMsgDialog userMsgDialog) {
		this.dialog = userMsgDialog;
	}

	public final void onClick(View view) {
		int[] selectedItems = dialog.adapter.getSelectItem();
		// Messages are gathered first and removed by object afterwards, because removing by index
		// would shift later positions. With flags [1,0,1], the first and third messages are
		// removed.
		UserMessage[] removeMsgs = new UserMessage[selectedItems.length];
		for (int i = 0; i < selectedItems.length; i++) {
			if (selectedItems[i] == 1) {
				removeMsgs[i] = dialog.msgList.get(i);
			}
		}
		for (int i = 0; i < removeMsgs.length; i++) {
			if(removeMsgs[i] != null){
				dialog.msgList.remove(removeMsgs[i]);
			}
		}
		dialog.adapter.setSelectItem(new int[dialog.msgList.size()]);
		dialog.adapter.notifyDataSetChanged();
	}
}
