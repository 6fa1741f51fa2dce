package com.telrelix.gamecenter.sdk.offline.ui.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.MotionEvent;
import android.view.View;

/**
 * 刮刮卡：盖在奖品图上的灰色涂层，手指划过的地方被刮开；每次抬手后由 ScratchChecker
 * 统计刮开的比例，超过一半时揭开全部并领取奖励
 */
public class GuaGuaKaView extends View {

	/** 涂层，与控件一样大，刮开处为透明像素 */
	Bitmap coverBitmap = null;
	private Canvas coverCanvas = null;
	private final Paint eraser = new Paint();
	private final Path path = new Path();

	/**
	 * scale multiplies the 60 px stroke, e.g. scale 1.5 gives a 90 px eraser.
	 */
	public GuaGuaKaView(Context context, float scale) {
		super(context);
		eraser.setAntiAlias(true);
		eraser.setStyle(Paint.Style.STROKE);
		eraser.setStrokeCap(Paint.Cap.ROUND);
		eraser.setStrokeJoin(Paint.Join.ROUND);
		eraser.setStrokeWidth(60 * scale);
		// CLEAR turns stroked pixels transparent in coverBitmap, showing what lies under the view.
		eraser.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
	}

	/** 揭开全部涂层 */
	static void revealAll(GuaGuaKaView view) {
		// Requires onSizeChanged to have run; before that coverBitmap is null.
		view.coverBitmap.eraseColor(Color.TRANSPARENT);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (w > 0 && h > 0) {
			// A new size discards the old cover with all scratches; zero sizes keep the previous
			// one.
			coverBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			coverCanvas = new Canvas(coverBitmap);
			coverCanvas.drawColor(Color.GRAY);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (coverBitmap != null) {
			canvas.drawBitmap(coverBitmap, 0, 0, null);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (coverCanvas == null) {
			// Before the first size there is nothing to scratch, so touches are not consumed.
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			path.reset();
			path.moveTo(event.getX(), event.getY());
			break;
		case MotionEvent.ACTION_MOVE:
			path.lineTo(event.getX(), event.getY());
			// The whole path since ACTION_DOWN is drawn again on each move; clearing already clear
			// pixels changes nothing.
			coverCanvas.drawPath(path, eraser);
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
			coverCanvas.drawPath(path, eraser);
			invalidate();
			// The check runs off the UI thread, with one new thread per lift.
			new Thread(new ScratchChecker(this)).start();
			break;
		default:
			break;
		}
		return true;
	}
}
