/*
 * Loads bitmaps by string key through ResourceBitmapLoader and wraps them as drawables for the
 * screen density. Bitmaps and nine-patch drawables are cached in separate maps through weak
 * references, so the garbage collector can reclaim them and the next call loads them again. One
 * shared instance keeps the context used for density lookups.
 */
package com.telrelix.gamecenter.sdk.offline.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.util.DisplayMetrics;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public final class AssetLoader {

	private Context context;
	private final HashMap<String, WeakReference<Bitmap>> bitmapCache;
	private final HashMap<String, WeakReference<Drawable>> drawableCache;
	private static AssetLoader ins;

	private AssetLoader(Context activity) {
		this.context = null;
		this.bitmapCache = new HashMap<String, WeakReference<Bitmap>>();
		this.drawableCache = new HashMap<String, WeakReference<Drawable>>();
		context = activity;
	}

	/**
	 * Scales both axes by the same factor with filtering; for example, 0.5 on a 200x100 bitmap
	 * gives 100x50.
	 */
	public static Bitmap scaleBitmap(Bitmap src, float scale) {
		Matrix matrix = new Matrix();
		matrix.postScale(scale, scale);
		return Bitmap.createBitmap(src, 0, 0, src.getWidth(),
				src.getHeight(), matrix, true);
	}

	/**
	 * Only the first caller's context is kept; contexts passed on later calls are ignored.
	 */
	public static AssetLoader getInstance(Context activity) {
		if (ins == null) {
			ins = new AssetLoader(activity);
		}
		return ins;
	}

	// Medium-density screens are drawn at low density; others keep their own
	private static int getTargetDensity(Context context) {
		int densitydpi = context.getApplicationContext().getResources()
				.getDisplayMetrics().densityDpi;
		switch (densitydpi) {
		case DisplayMetrics.DENSITY_MEDIUM:
			densitydpi = DisplayMetrics.DENSITY_LOW;
			break;
		default:
			break;
		}
		return densitydpi;
	}

	public final Drawable getDrawable(String resid) {
		WeakReference<Bitmap> bitmapRef;
		// A cache hit needs both a map entry and a live referent; otherwise the bitmap is loaded
		// again and its entry replaced. A null load is stored too, and is retried on the next call
		// because its referent is null.
		if (bitmapCache.get(resid) != null && bitmapCache.get(resid).get() != null) {
			bitmapRef = bitmapCache.get(resid);
		} else {
			Bitmap bm = ResourceBitmapLoader.loadBitmap(resid);
			bitmapRef = new WeakReference<Bitmap>(bm);
			bitmapCache.put(resid, bitmapRef);
		}
		Bitmap bitmap = bitmapRef.get();

		Drawable drawable = null;
		if (bitmap == null) {
			drawable = null;
		} else {
			// Each call returns a new drawable that shares the cached bitmap.
			drawable = new BitmapDrawable(bitmap);
			((BitmapDrawable) drawable)
					.setTargetDensity(getTargetDensity(context));
		}
		return drawable;
	}

	public final Drawable getScaledDrawable(String resid, float times) {
		WeakReference<Bitmap> bitmapRef;
		if (bitmapCache.get(resid) != null && bitmapCache.get(resid).get() != null) {
			bitmapRef = bitmapCache.get(resid);
		} else {
			Bitmap bm = ResourceBitmapLoader.loadBitmap(resid);
			bitmapRef = new WeakReference<Bitmap>(bm);
			bitmapCache.put(resid, bitmapRef);
		}
		Bitmap bitmap = bitmapRef.get();

		Drawable drawable = null;
		if (bitmap == null) {
			drawable = null;
		} else {
			Matrix matrix = new Matrix();
			matrix.postScale(times, times);
			// The scaled copy is made again on each call; only the unscaled source bitmap is
			// cached.
			Bitmap nbitmap = Bitmap.createBitmap(bitmap, 0, 0,
					bitmap.getWidth(), bitmap.getHeight(), matrix, true);
			drawable = new BitmapDrawable(nbitmap);
			((BitmapDrawable) drawable).setTargetDensity(getTargetDensity(context));
		}
		return drawable;
	}

	public final Drawable getNinePatchDrawable(String resid) {
		WeakReference<Drawable> drawableRef;
		// The nine-patch cache keeps the drawable itself, not the bitmap.
		if (drawableCache.get(resid) != null && drawableCache.get(resid).get() != null) {
			drawableRef = drawableCache.get(resid);
		} else {
			Bitmap bitmap = ResourceBitmapLoader.loadBitmap(resid);
			if (bitmap == null) {
				// A failed load returns null without adding anything to the cache.
				return null;
			}

			byte[] ninePatchChunk = bitmap.getNinePatchChunk();
			NinePatchDrawable npd = new NinePatchDrawable(bitmap,
					ninePatchChunk, new Rect(), null);
			drawableRef = new WeakReference<Drawable>(npd);
			drawableCache.put(resid, drawableRef);
		}
		return drawableRef.get();
	}
}
