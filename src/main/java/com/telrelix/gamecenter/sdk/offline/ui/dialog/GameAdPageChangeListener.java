/*
 * Keeps the ad dialog's chrome in step with the pager. While a page scrolls, the loading overlay
 * follows that page's entry in pageStates. When a page is selected, the auto-scroll timer
 * restarts, the title is set from the item type, and the dot indicators are updated before
 * currentPage is recorded. pageStates and currentPage are shared with the image loader thread and
 * GameAdImageHandler.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.telrelix.gamecenter.sdk.offline.Global;
import com.telrelix.gamecenter.sdk.offline.Res;
import com.telrelix.gamecenter.sdk.offline.model.ProductItem;

import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

final class GameAdPageChangeListener implements ViewPager.OnPageChangeListener {
	final GameAdDialog dialog;

	GameAdPageChangeListener(GameAdDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// page state: 0 = loading, 1 = loaded, anything else = failed
		if (dialog.pageStates[position] == 0) {
			dialog.loadingText.setText("正在拼命加载中.....");
			dialog.loadingText.setVisibility(View.VISIBLE);
			// The loading image is scaled by the dialog's scale factor and reloaded from assets on
			// every scroll callback while the page is still loading.
			dialog.loadingView.setImageDrawable(dialog.assetLoader.getScaledDrawable("assets/adImg/ad_loading.png", dialog.scale));
		} else if (dialog.pageStates[position] == 1) {
			dialog.loadingText.setVisibility(View.GONE);
			dialog.loadingView.setImageDrawable(null);
		} else {
			dialog.loadingText.setVisibility(View.VISIBLE);
			dialog.loadingText.setText("加载资源图片失败");
			dialog.loadingView.setImageDrawable(null);
		}
	}

	@Override
	public final void onPageSelected(int position) {
		try {
			ProductItem item = dialog.adItems.get(position);
			try {
				// The scheduler is only replaced when one already exists. A dialog with no
				// auto-scroll never gets one here.
				if (dialog.scheduler != null) {
					dialog.scheduler.shutdown();
					// Replacing the executor restarts the 5-second delay, so a manual swipe gets a
					// full 5 seconds before the next automatic move.
					dialog.scheduler = Executors.newSingleThreadScheduledExecutor();
					dialog.scheduler.scheduleWithFixedDelay(new GameAdAutoScrollTask(dialog), 5, 5, TimeUnit.SECONDS);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			// Type 1 items, the ones the loader marks loaded without a download, get the
			// "game_ad_notice" title. All other types get "game_ad_activity".
			if (item.getItemType() == 1) {
				dialog.titleView.setText(Res.getString(Global.gameContext, "game_ad_notice"));
			} else
				dialog.titleView.setText(Res.getString(Global.gameContext, "game_ad_activity"));
			int i = 0;
			while (true) {
				if (i >= dialog.dotViews.size())
					break;
				ImageView imageView = dialog.dotViews.get(i);
				// Only the dot at the selected index gets the ad_baidian image, and every other
				// dot gets ad_heidian.
				if (i == position)
					imageView.setImageDrawable(dialog.assetLoader.getDrawable("assets/adImg/ad_baidian.png"));
				else
					imageView.setImageDrawable(dialog.assetLoader.getDrawable("assets/adImg/ad_heidian.png"));
				i++;
			}
			// This is set last, so an exception earlier, such as a position outside adItems,
			// leaves currentPage unchanged.
			dialog.currentPage = position;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
