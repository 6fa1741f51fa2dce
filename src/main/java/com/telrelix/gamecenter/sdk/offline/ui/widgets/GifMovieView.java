package com.telrelix.gamecenter.sdk.offline.ui.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.view.View;

import com.telrelix.gamecenter.sdk.offline.utils.DebugLog;

import java.io.InputStream;

/**
 * 循环播放一张 GIF 动画
 */
public class GifMovieView extends View {
	private Movie movie = null;
	private long movieStart = 0;

	public GifMovieView(Context context) {
		super(context);
		// Movie draws only in software.
		setLayerType(View.LAYER_TYPE_SOFTWARE, null);
	}

	/**
	 * Loads the GIF at path from the classpath, for example "assets/animation/x.gif".
	 */
	public void setView(Context context, String path) {
		try {
			// The class loader reads the path from the classpath root, not through AssetManager.
			InputStream in = GifMovieView.class.getClassLoader().getResourceAsStream(path);
			movie = Movie.decodeStream(in);
			in.close();
		} catch (Exception e) {
			DebugLog.logException(e);
		}
		// Reset so the new animation starts from its first frame on the next draw.
		movieStart = 0;
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (movie == null) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		} else {
			// The measure specs are ignored; the view takes the GIF's own pixel size.
			setMeasuredDimension(movie.width(), movie.height());
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (movie == null) {
			return;
		}
		long now = SystemClock.uptimeMillis();
		// 0 means not started; the first draw records the start time.
		if (movieStart == 0) {
			movieStart = now;
		}
		// A GIF with no duration loops over 1000 ms, which also keeps the modulo off zero. E.g.
		// 2500 ms elapsed in a 1000 ms loop shows time 500.
		int duration = movie.duration() > 0 ? movie.duration() : 1000;
		movie.setTime((int) ((now - movieStart) % duration));
		movie.draw(canvas, 0, 0);
		// The next frame is requested at once, so the view redraws continuously while shown.
		invalidate();
	}
}
