package com.telrelix.gamecenter.sdk.offline.listener;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Scroller;

/**
 * 滚轮的滚动器：按给定距离和时长滚动，逐帧把位移报给 ScrollingListener，停止后请求对齐
 */
public class WheelScroller {

	public interface ScrollingListener {
		/** 滚动了 distance 像素 */
		void onScroll(int distance);
		void onStarted();
		void onFinished();
		/** 滚动停止，需要对齐到整项 */
		void onJustify();
	}

	private static final int MESSAGE_SCROLL = 0;
	private static final int MESSAGE_JUSTIFY = 1;

	private final ScrollingListener listener;
	private final Scroller scroller;
	private int lastY;
	private boolean started = false;

	/**
	 * Uses the constructing thread's looper, so build the scroller on a looper thread such as the
	 * UI thread.
	 */
	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			scroller.computeScrollOffset();
			int currY = scroller.getCurrY();
			// The sign is reversed: scroll(100) reports deltas summing to -100.
			int delta = lastY - currY;
			lastY = currY;
			if (delta != 0) {
				listener.onScroll(delta);
			}
			if (!scroller.isFinished()) {
				// Reposts the same kind of message until the scroller stops.
				handler.sendEmptyMessage(msg.what);
			} else if (msg.what == MESSAGE_SCROLL) {
				// 对齐可能重新开始滚动，该滚动随后按对齐消息继续
				listener.onJustify();
				next(MESSAGE_JUSTIFY);
			} else if (started) {
				started = false;
				listener.onFinished();
			}
		}
	};

	public WheelScroller(Context context, ScrollingListener listener) {
		this.listener = listener;
		this.scroller = new Scroller(context);
	}

	/** 滚动 distance 像素，用时 time 毫秒 */
	public void scroll(int distance, int time) {
		scroller.forceFinished(true);
		// startScroll begins at 0, so the baseline must be 0 too.
		lastY = 0;
		scroller.startScroll(0, 0, 0, distance, time);
		next(MESSAGE_SCROLL);
		if (!started) {
			started = true;
			listener.onStarted();
		}
	}

	private void next(int what) {
		// Only one message loop runs at a time.
		handler.removeMessages(MESSAGE_SCROLL);
		handler.removeMessages(MESSAGE_JUSTIFY);
		handler.sendEmptyMessage(what);
	}

	public void stopScrolling() {
		scroller.forceFinished(true);
	}
}
