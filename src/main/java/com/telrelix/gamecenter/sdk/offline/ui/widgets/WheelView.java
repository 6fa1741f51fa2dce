package com.telrelix.gamecenter.sdk.offline.ui.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.util.SparseArray;
import android.view.View;
import android.widget.Adapter;

import com.telrelix.gamecenter.sdk.offline.listener.OnWheelScrollListener;
import com.telrelix.gamecenter.sdk.offline.listener.WheelScroller;

import java.util.ArrayList;

/**
 * 滚轮控件：把适配器的各项竖直排开，当前项居中显示；scroll 按项数滚动，
 * 滚动开始和停止时通知 OnWheelScrollListener
 */
public class WheelView extends View {

	private Adapter adapter = null;
	private int visibleItems = 5;
	private int currentItem = 0;
	private boolean cyclic = false;

	/** 是否正在滚动 */
	boolean scrolling = false;
	/** 当前项相对居中位置的像素偏移 */
	int scrollingOffset = 0;
	WheelScroller scroller;

	private final ArrayList<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();
	/** 各项的视图，按项序号缓存，再次取项时交给适配器复用 */
	private final SparseArray<View> itemViews = new SparseArray<View>();
	private final WheelDataSetObserver dataObserver = new WheelDataSetObserver(this);

	public WheelView(Context context) {
		super(context);
		scroller = new WheelScroller(context, new WheelScrollListener(this));
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		invalidate();
	}

	public void setViewAdapter(Adapter viewAdapter) {
		if (adapter != null) {
			// Detach from the old adapter so its data changes no longer redraw this wheel.
			adapter.unregisterDataSetObserver(dataObserver);
		}
		adapter = viewAdapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(dataObserver);
		}
		invalidateWheel(true);
	}

	public void setCyclic(boolean isCyclic) {
		cyclic = isCyclic;
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		int count = getItemsCount();
		if (count == 0) {
			return;
		}
		if (cyclic) {
			// Cyclic wheels wrap any index, e.g. -1 with 10 items becomes 9; other wheels ignore
			// out-of-range indexes.
			index = (index % count + count) % count;
		} else if (index < 0 || index >= count) {
			return;
		}
		currentItem = index;
		scrollingOffset = 0;
		invalidate();
	}

	/** 滚动 items 项（负数向前），用时 time 毫秒 */
	public void scroll(int items, int time) {
		// The current offset is added to the distance, e.g. 2 items of 80 px with offset 10 scroll
		// 170 px.
		scroller.scroll(items * getItemHeight() + scrollingOffset, time);
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	void notifyScrollingStarted() {
		for (OnWheelScrollListener listener : scrollingListeners) {
			listener.onScrollingStarted(this);
		}
	}

	void notifyScrollingFinished() {
		for (OnWheelScrollListener listener : scrollingListeners) {
			listener.onScrollingFinished(this);
		}
	}

	/** 重绘；clearCaches 为 true 时丢弃缓存的项视图 */
	void invalidateWheel(boolean clearCaches) {
		if (clearCaches) {
			itemViews.clear();
		}
		invalidate();
	}

	/**
	 * 偏移 delta 像素：偏移每超过半项，当前项就换到相邻的一项，偏移随之减去一项的高度
	 */
	static void doScroll(WheelView wheel, int delta) {
		wheel.scrollingOffset += delta;
		int count = wheel.getItemsCount();
		if (count == 0) {
			wheel.invalidate();
			return;
		}
		int itemHeight = wheel.getItemHeight();
		// Whole items passed, rounded to the nearest: with 80 px items an offset of 130 gives 1,
		// rest 50 > 40, so 2, and the offset becomes -30.
		int passed = wheel.scrollingOffset / itemHeight;
		int rest = wheel.scrollingOffset % itemHeight;
		if (Math.abs(rest) > itemHeight / 2) {
			passed += rest > 0 ? 1 : -1;
		}
		// A positive offset moves toward lower indexes.
		int pos = wheel.currentItem - passed;
		if (wheel.cyclic) {
			pos = (pos % count + count) % count;
		} else {
			// Non-cyclic wheels stop at the ends; passed is recomputed so the offset keeps the
			// part beyond the end.
			pos = Math.max(0, Math.min(count - 1, pos));
			passed = wheel.currentItem - pos;
		}
		wheel.currentItem = pos;
		wheel.scrollingOffset -= passed * itemHeight;
		wheel.invalidate();
	}

	private int getItemsCount() {
		return adapter == null ? 0 : adapter.getCount();
	}

	private int getItemHeight() {
		// The height is split evenly and never goes below 1, so callers can divide by it before
		// layout.
		int height = getHeight() / visibleItems;
		return height > 0 ? height : 1;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = getItemsCount();
		if (count == 0) {
			return;
		}
		int itemHeight = getItemHeight();
		// One extra item on each side is drawn for rows sliding in, e.g. 5 visible items draw
		// offsets -3 to 3.
		int half = visibleItems / 2 + 1;
		// Top of the current item: centred, then shifted by the scroll offset.
		int centerTop = (getHeight() - itemHeight) / 2 + scrollingOffset;
		for (int i = -half; i <= half; i++) {
			int index = currentItem + i;
			if (cyclic) {
				index = (index % count + count) % count;
			} else if (index < 0 || index >= count) {
				continue;
			}
			// The cached view for this index is handed back to the adapter for reuse.
			View item = adapter.getView(index, itemViews.get(index), null);
			itemViews.put(index, item);
			// Item views are measured and laid out by hand because they are not children of this
			// view.
			item.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY));
			item.layout(0, 0, getWidth(), itemHeight);
			canvas.save();
			canvas.translate(0, centerTop + i * itemHeight);
			item.draw(canvas);
			canvas.restore();
		}
	}
}
