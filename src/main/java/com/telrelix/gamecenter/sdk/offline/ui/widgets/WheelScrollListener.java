/*
 * Keeps the wheel's scrolling flag and offset in step with the scroller's callbacks, and calls the
 * wheel's start and finish notifications.
 */
package com.telrelix.gamecenter.sdk.offline.ui.widgets;

import com.telrelix.gamecenter.sdk.offline.listener.WheelScroller;

final class WheelScrollListener implements WheelScroller.ScrollingListener {
	final WheelView wheel;

	WheelScrollListener(WheelView wheelView) {
		this.wheel = wheelView;
	}

	@Override
	public final void onFinished() {
		// Checking the flag makes the finish notification fire only once for each scroll that
		// onStarted began.
		if (this.wheel.scrolling) {
			this.wheel.notifyScrollingFinished();
			this.wheel.scrolling = false;
		}
		this.wheel.scrollingOffset = 0;
		this.wheel.invalidate();
	}

	@Override
	public final void onJustify() {
		// Offsets of one pixel or less are left as they are; larger offsets are handed to the
		// scroller to settle.
		if (Math.abs(wheel.scrollingOffset) > 1)
			wheel.scroller.scroll(wheel.scrollingOffset, 0);
	}

	@Override
	public final void onScroll(int delta) {
		WheelView.doScroll(wheel, delta);
		int height = wheel.getHeight();
		// keep the offset within one view height
		if (wheel.scrollingOffset > height) {
			// Clamping also stops the scroller; for example, with a height of 80, an offset of 95
			// becomes 80.
			wheel.scrollingOffset = height;
			wheel.scroller.stopScrolling();
		} else if (wheel.scrollingOffset < -height) {
			wheel.scrollingOffset = -height;
			wheel.scroller.stopScrolling();
		}
	}

	@Override
	public final void onStarted() {
		wheel.scrolling = true;
		wheel.notifyScrollingStarted();
	}
}
