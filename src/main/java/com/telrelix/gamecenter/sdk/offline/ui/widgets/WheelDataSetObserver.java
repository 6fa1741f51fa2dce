/*
 * Relays adapter notifications to the wheel, calling invalidateWheel with false when the data
 * changes and with true when the data set is invalidated.
 */
package com.telrelix.gamecenter.sdk.offline.ui.widgets;

import android.database.DataSetObserver;

final class WheelDataSetObserver extends DataSetObserver {
	final WheelView wheel;
	WheelDataSetObserver(WheelView wheelView) {
		this.wheel = wheelView;
	}

	@Override
	public final void onChanged() {
		this.wheel.invalidateWheel(false);
	}

	@Override
	public final void onInvalidated() {
		this.wheel.invalidateWheel(true);
	}
}
