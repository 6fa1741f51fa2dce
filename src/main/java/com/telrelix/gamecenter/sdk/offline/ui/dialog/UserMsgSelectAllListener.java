/*
 * Toggles select-all on the message adapter: if any flag is unselected every flag becomes 1,
 * otherwise all become 0, and the same array is handed back.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import android.view.View;

/**
 * 个人消息全选监听类
 *
 */
final class UserMsgSelectAllListener implements View.OnClickListener {

	final UserMsgDialog dialog;

	UserMsgSelectAllListener(UserMsgDialog userMsgDialog) {
		this.dialog = userMsgDialog;
	}

	public final void onClick(View view) {
		int[] seletedItems = dialog.adapter.getSelectItem();
		int selectedCount = 0;
		for (int i = 0; i < seletedItems.length; i++) {
			// The sum counts selections only when flags are 0 or 1. With [1,0,1] the count is 2,
			// which is less than 3, so all flags are set.
			selectedCount += seletedItems[i];
		}
		if (selectedCount < seletedItems.length) {
			for (int i = 0; i < seletedItems.length; i++) {
				seletedItems[i] = 1;
			}
		} else {
			for (int i = 0; i < seletedItems.length; i++) {
				seletedItems[i] = 0;
			}
		}
		dialog.adapter.setSelectItem(seletedItems);
		dialog.adapter.notifyDataSetChanged();
	}
}
