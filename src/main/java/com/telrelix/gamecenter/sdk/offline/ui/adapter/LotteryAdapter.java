package com.telrelix.gamecenter.sdk.offline.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.telrelix.gamecenter.sdk.offline.model.LotteryItem;
import com.telrelix.gamecenter.sdk.offline.utils.AssetLoader;

import java.util.ArrayList;

/**
 * 抽奖滚轮的适配器：每一项显示物品图标（getIcon()，即 assets/lottery/ 下的图片）
 */
public class LotteryAdapter extends BaseAdapter {

	private final Context context;
	private final ArrayList<LotteryItem> items;

	public LotteryAdapter(Context context, ArrayList<LotteryItem> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is used as the id, so ids follow the list order and change if it is
		// reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled views come from this adapter and are always ImageViews, so the cast holds.
		ImageView view = (ImageView) convertView;
		if (view == null) {
			view = new ImageView(context);
			// The scale type is set only on a new view; recycled ones keep it.
			view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}
		// The icon string is passed to AssetLoader unchanged, with no path prefix added here.
		view.setImageDrawable(AssetLoader.getInstance(context).getDrawable(items.get(position).getIcon()));
		return view;
	}
}
