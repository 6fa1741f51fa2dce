/*
 * Measures how much of the scratch card's cover bitmap has been cleared. Once more than half of it
 * is transparent, it reveals the whole card, redraws it and asks the dialog for the award.
 */
package com.telrelix.gamecenter.sdk.offline.ui.widgets;

import android.graphics.Bitmap;

import com.telrelix.gamecenter.sdk.offline.ui.dialog.NewYearDialog;

final class ScratchChecker implements Runnable {
	private int[] pixels;

	final GuaGuaKaView view;

	ScratchChecker(GuaGuaKaView guaguakaview) {
		super();
		this.view = guaguakaview;
	}

	@Override
	public final void run() {
		if (!NewYearDialog.isGuaFu && NewYearDialog.newYearDialog != null) {
			NewYearDialog.newYearDialog.refreshIvHander();
		}
		int width = this.view.getWidth();
		int height = this.view.getHeight();
		float totalPixels = width * height;
		Bitmap bitmap = this.view.coverBitmap;
		this.pixels = new int[width * height];
		bitmap.getPixels(this.pixels, 0, width, 0, 0, width, height);
		// count the fully transparent (scratched off) pixels
		float clearedPixels = 0.0f;
		for (int k = 0; k < width; k++) {
			for (int l = 0; l < height; l++) {
				// A pixel value of 0 is fully transparent, meaning it has been scratched off.
				if (this.pixels[k + l * width] == 0) {
					clearedPixels++;
				}
			}
		}
		// Example: in a 100x100 view, 5,100 cleared pixels give 51 and reveal the card, while
		// 5,000 give exactly 50 and do not.
		if (clearedPixels > 0.0f && totalPixels > 0.0f && (int) ((100.0f * clearedPixels)/ totalPixels) > 50) {
			GuaGuaKaView.revealAll(this.view);
			this.view.postInvalidate();
			if (NewYearDialog.newYearDialog != null) {
				NewYearDialog.newYearDialog.getAward();
			}
		}
	}
}
