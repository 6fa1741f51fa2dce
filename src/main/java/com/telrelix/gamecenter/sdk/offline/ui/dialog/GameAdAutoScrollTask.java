/*
 * Scheduled job that moves the ad pager on to the next page, wrapping around at the end.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

final class GameAdAutoScrollTask implements Runnable {
	final GameAdDialog dialog;

	GameAdAutoScrollTask(GameAdDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void run() {
		// This wraps around. With 3 pages and current item 2, (2 + 1) % 3 = 0 goes back to the
		// first page.
		dialog.currentPage = (dialog.pager.getCurrentItem() + 1) % dialog.pageViews.size();
		// The pager is moved through handler code 3, because this runs on the scheduler thread and
		// not the UI thread.
		dialog.handler.sendEmptyMessage(3);
	}
}
