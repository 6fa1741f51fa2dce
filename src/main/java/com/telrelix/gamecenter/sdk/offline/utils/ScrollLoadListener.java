/*
 * Fires a load-more message once the list stops scrolling near its end: onScroll records the
 * visible range, and onScrollStateChanged checks it against the adapter when scrolling goes idle.
 */
package com.telrelix.gamecenter.sdk.offline.utils;

import android.os.Handler;
import android.os.Message;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

public final class ScrollLoadListener implements AbsListView.OnScrollListener {
	private int firstVisibleItem;
	private int lastVisibleItem;
	private int totalItemCount = 0;
	private String extra = null;

	/** 滚动加载事件开关，若为false时将不加载更多数据 */
	private boolean enabled = true;

	/** 最大项目数目，项目总数超过该值时将不加载更多数据 */
	private int maxItems = 0;

	/** 距离列表底部的阈值 */
	private int threshold = 0;

	/** 消息类型 */
	private int messageWhat = -1;

	/** 处理消息的handler */
	private Handler handler = null;

	private BaseAdapter adapter;

	/**
	 * 滚动加载更多
	 * 
	 * @param adapter
	 *            与listview绑定的adapter
	 */
	public ScrollLoadListener(BaseAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onScroll(AbsListView listView, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		this.firstVisibleItem = firstVisibleItem;
		// Index of the last visible row, e.g. first 10 with 8 visible gives 17.
		this.lastVisibleItem = firstVisibleItem + visibleItemCount - 1;
		this.totalItemCount = totalItemCount;
	}

	@Override
	public void onScrollStateChanged(AbsListView listView, int scrollState) {
		if (enabled) {
			if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
				// With threshold 2 and 20 adapter items, a last visible index of 18 or more
				// qualifies; the message is sent only if the list total stays within maxItems and
				// a handler is set.
				if (lastVisibleItem >= adapter.getCount() - threshold) {
					if (totalItemCount <= maxItems) {
						if (handler != null) {
							Message message = new Message();
							message.what = messageWhat;
							message.obj = extra;
							handler.sendMessage(message);
							return;
						}
					}
				}
			}
		}
	}
}
