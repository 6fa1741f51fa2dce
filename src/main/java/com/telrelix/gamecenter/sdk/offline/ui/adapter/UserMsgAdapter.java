package com.telrelix.gamecenter.sdk.offline.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.telrelix.gamecenter.sdk.offline.model.UserMessage;
import com.telrelix.gamecenter.sdk.offline.ui.dialog.UserMsgDialog;
import com.telrelix.gamecenter.sdk.offline.ui.dialog.UserMsgNoticeDialog;
import com.telrelix.gamecenter.sdk.offline.utils.ScrollLoadListener;

import java.util.ArrayList;

/**
 * 个人消息列表适配器：每行有选择框、消息内容、发送时间和奖励。
 * The selection array runs parallel to msgList (1 = selected), for the dialog's select-all and
 * delete buttons. Tapping a row opens the whole message and marks it read.
 */
public class UserMsgAdapter extends BaseAdapter implements View.OnClickListener {

	private Context context = null;
	private ArrayList<UserMessage> msgList = null;
	/**
	 * Empty until setSelectItem is called; rows past its length show unchecked, and their box taps
	 * are not recorded.
	 */
	private int[] selectItem = new int[0];

	/**
	 * 每行内容最多显示的行数，全文在点击后的提示框中显示
	 */
	private int maxCount = 6;

	private ListView listView = null;
	private ScrollLoadListener scrollListener = null;

	public UserMsgAdapter(Context context, ArrayList<UserMessage> msgList, int mode, int maxCount,
			UserMsgDialog dialog) {
		this.context = context;
		this.msgList = msgList;
		this.maxCount = maxCount;
	}

	public void setListView(ListView listView, ScrollLoadListener scrollListener) {
		this.listView = listView;
		this.scrollListener = scrollListener;
	}

	public int[] getSelectItem() {
		return selectItem;
	}

	/**
	 * The array is kept as given, so the toggles made in onClick show up in the caller's array,
	 * and a later array replaces it.
	 */
	public void setSelectItem(int[] selectItem) {
		this.selectItem = selectItem;
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return msgList == null ? 0 : msgList.size();
	}

	@Override
	public Object getItem(int position) {
		return msgList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Each call builds a new row and ignores convertView, so no checkbox state can carry over
		// from another position.
		UserMessage msg = msgList.get(position);

		LinearLayout row = new LinearLayout(context);
		row.setOrientation(LinearLayout.HORIZONTAL);
		row.setGravity(Gravity.CENTER_VERTICAL);
		row.setPadding(10, 10, 10, 10);
		// The row and its box both carry the position as an Integer tag, and onClick reads it
		// back.
		row.setTag(position);
		row.setOnClickListener(this);

		CheckBox selectBox = new CheckBox(context);
		selectBox.setChecked(position < selectItem.length && selectItem[position] == 1);
		selectBox.setTag(position);
		selectBox.setOnClickListener(this);

		LinearLayout textLayout = new LinearLayout(context);
		textLayout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(0,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		textParams.weight = 1;
		textLayout.setLayoutParams(textParams);

		// Unread messages are white, read ones grey.
		TextView contentView = new TextView(context);
		contentView.setTextSize(16);
		contentView.setTextColor(msg.readState == 0 ? Color.WHITE : Color.LTGRAY);
		contentView.setMaxLines(maxCount);
		contentView.setEllipsize(TextUtils.TruncateAt.END);
		contentView.setText(msg.content == null ? "" : msg.content);
		textLayout.addView(contentView);

		TextView timeView = new TextView(context);
		timeView.setTextSize(12);
		timeView.setTextColor(Color.LTGRAY);
		timeView.setText((msg.readState == 0 ? "未读  " : "已读  ")
				+ (msg.sendTime == null ? "" : msg.sendTime));
		textLayout.addView(timeView);

		if (!TextUtils.isEmpty(msg.reward)) {
			TextView rewardView = new TextView(context);
			rewardView.setTextSize(12);
			rewardView.setTextColor(Color.YELLOW);
			rewardView.setText("奖励：" + msg.reward);
			textLayout.addView(rewardView);
		}
		if (!TextUtils.isEmpty(msg.signUpUrl)) {
			TextView signUpView = new TextView(context);
			signUpView.setTextSize(12);
			signUpView.setTextColor(0xff4199d9);
			signUpView.setText("报名：" + msg.signUpUrl);
			textLayout.addView(signUpView);
		}

		row.addView(selectBox);
		row.addView(textLayout);
		return row;
	}

	/**
	 * The select box toggles its row in the selection array; a tap elsewhere on the row shows the
	 * message and marks it read, in the list the dialog saves and in the stored list.
	 */
	@Override
	public void onClick(View v) {
		int position = (Integer) v.getTag();
		if (v instanceof CheckBox) {
			// A position beyond the array is ignored, though the box itself stays toggled on
			// screen.
			if (position < selectItem.length) {
				selectItem[position] = ((CheckBox) v).isChecked() ? 1 : 0;
			}
			return;
		}
		// The read state changes only once, and notifyDataSetChanged redraws the row grey with the
		// read label. The full text is shown on every tap.
		UserMessage msg = msgList.get(position);
		new UserMsgNoticeDialog(context, msg.content).show();
		if (msg.readState == 0) {
			msg.readState = 1;
			UserMessage.markRead(msg.messageId);
			notifyDataSetChanged();
		}
	}
}
