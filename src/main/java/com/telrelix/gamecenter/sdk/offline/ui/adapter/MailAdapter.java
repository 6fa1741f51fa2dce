package com.telrelix.gamecenter.sdk.offline.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.telrelix.gamecenter.sdk.offline.Res;
import com.telrelix.gamecenter.sdk.offline.model.MailItem;
import com.telrelix.gamecenter.sdk.offline.utils.AssetLoader;
import com.telrelix.gamecenter.sdk.offline.utils.ScrollLoadListener;

import java.util.ArrayList;

/**
 * 邮件列表适配器：每行显示邮件图标、标题和已读状态。
 * Row i is mails.get(i), the same list the dialog indexes on a row tap.
 */
public class MailAdapter extends BaseAdapter {

	private Context context = null;
	private ArrayList<MailItem> mails = null;
	private AssetLoader resourceLoader = null;

	private ListView listView = null;
	private ScrollLoadListener scrollListener = null;

	public MailAdapter(Context context, ArrayList<MailItem> mails) {
		this.context = context;
		this.mails = mails;
		this.resourceLoader = AssetLoader.getInstance(context);
	}

	public void setListView(ListView listView, ScrollLoadListener scrollListener) {
		this.listView = listView;
		this.scrollListener = scrollListener;
	}

	@Override
	public int getCount() {
		// A null list shows as empty, so getItem and getView are not called for it.
		return mails == null ? 0 : mails.size();
	}

	@Override
	public Object getItem(int position) {
		return mails.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is built on every call and convertView is never reused, so each bind builds
		// the full layout again.
		MailItem mail = mails.get(position);

		LinearLayout row = new LinearLayout(context);
		row.setOrientation(LinearLayout.HORIZONTAL);
		row.setGravity(Gravity.CENTER_VERTICAL);
		// setPadding takes pixels, so these insets do not scale with screen density.
		row.setPadding(10, 15, 10, 15);

		// 邮件图标：assets/mail/ 下的图片名，缺图时不显示
		ImageView iconView = new ImageView(context);
		// A null or empty icon leaves the ImageView without a drawable, so at WRAP_CONTENT it
		// takes no space.
		if (!TextUtils.isEmpty(mail.icon)) {
			iconView.setImageDrawable(resourceLoader.getDrawable(Res.PATH_DRAWABLE_MAIL + mail.icon));
		}
		iconView.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		// Unread mails are bold white, read ones grey.
		TextView titleView = new TextView(context);
		// A width of 0 with weight 1 gives the title all the space the icon and state leave, and
		// it is ellipsized there.
		LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(0,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		titleParams.weight = 1;
		titleParams.setMargins(15, 0, 15, 0);
		titleView.setLayoutParams(titleParams);
		titleView.setSingleLine(true);
		titleView.setEllipsize(TextUtils.TruncateAt.END);
		titleView.setTextSize(16);
		// The title is read as HTML, so its markup is rendered rather than shown; null becomes an
		// empty title.
		titleView.setText(mail.title == null ? "" : Html.fromHtml(mail.title));

		TextView stateView = new TextView(context);
		stateView.setTextSize(14);
		// Only 1 counts as read; 0 or any other flag shows as unread.
		if (mail.readFlag == 1) {
			titleView.setTextColor(Color.LTGRAY);
			stateView.setTextColor(Color.LTGRAY);
			stateView.setText("已读");
		} else {
			titleView.setTextColor(Color.WHITE);
			// The bold is applied to the paint, so it works without a bold typeface.
			titleView.getPaint().setFakeBoldText(true);
			stateView.setTextColor(Color.YELLOW);
			stateView.setText("未读");
		}

		row.addView(iconView);
		row.addView(titleView);
		row.addView(stateView);
		return row;
	}
}
