/*
 * Pager adapter that shows the dialog's prebuilt pageViews directly. Each view is also the key
 * object for its page, which is why isViewFromObject compares by identity. It uses the
 * View-container forms of the PagerAdapter callbacks.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

final class GameAdPagerAdapter extends PagerAdapter {
	final GameAdDialog dialog;

	GameAdPagerAdapter(GameAdDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void destroyItem(View view, int position, Object o) {
		((ViewPager) view).removeView(dialog.pageViews.get(position));
	}

	@Override
	public final int getCount() {
		// The page count always matches pageViews, which GameAdAutoScrollTask also uses to wrap
		// around.
		return dialog.pageViews.size();
	}

	@Override
	public final Object instantiateItem(View view, int position) {
		((ViewPager) view).addView(dialog.pageViews.get(position), 0);
		// A fresh click listener is attached every time a page is instantiated, replacing any
		// earlier one on that view.
		dialog.pageViews.get(position)
				.setOnClickListener(new GameAdPageClickListener(this));
		return dialog.pageViews.get(position);
	}

	@Override
	public final boolean isViewFromObject(View view, Object o) {
		return view == o;
	}
}
