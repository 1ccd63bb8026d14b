/*
 * Decodes one or more drawable resources into bitmaps, retrying at smaller sizes when memory runs
 * out. The single-resource overloads and the default-config overloads all lead into the
 * four-argument array form. That form tries the whole batch up to maxRetry times and returns an
 * array whose slots stay null when no attempt succeeded.
 */
package jp.co.telvivio.android.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class RetryLoadBitmap {
	private final static Bitmap.Config DEFAULT_CONFIG
    	= Bitmap.Config.ARGB_8888;
	// デフォルト引数
	public static Bitmap decodeResource(Resources resources, int resId, int maxRetry) {
		return decodeResource(resources, resId, maxRetry, DEFAULT_CONFIG);
	}

	public static Bitmap decodeResource(Resources resources, int resId, int maxRetry, Bitmap.Config inPreferredConfig) {
		Bitmap[] bm = decodeResources(resources, new int[]{resId}, maxRetry, inPreferredConfig);
		// The array always has exactly one slot, so this returns that bitmap, or null.
		if (bm.length > 0) {
			return bm[0];
		}
		return null;
	}
	
	// デフォルト引数
	public static Bitmap[] decodeResources(Resources resources, int resId[], int maxRetry) {
		return decodeResources(resources, resId, maxRetry, DEFAULT_CONFIG);
	}

	public static Bitmap[] decodeResources(Resources resources, int resId[], int maxRetry, Bitmap.Config inPreferredConfig) {
		Bitmap[] bm = new Bitmap[resId.length];
		BitmapFactory.Options o = new BitmapFactory.Options();

		// The first attempt decodes at full size; attempt i after that uses sample size i+1, so
		// the second attempt gives about half the width and height.
		for (int i = 0; i < maxRetry; i++) {
			try {
				if (i > 0) {
					o.inSampleSize = i + 1; // 2, 3, 4, ...
					o.inJustDecodeBounds = false;
					o.inPreferredConfig = inPreferredConfig;
					for(int j = 0;j < resId.length;j++){
						bm[j] = BitmapFactory.decodeResource(resources, resId[j], o);
					}
				} else {
					o.inSampleSize = 1;
					o.inJustDecodeBounds = false;
					o.inPreferredConfig = inPreferredConfig;
					for(int j = 0;j < resId.length;j++){
						bm[j] = BitmapFactory.decodeResource(resources, resId[j]);
					}
				}
				break;
			} catch (OutOfMemoryError e) {
				// A failure releases every bitmap from that attempt, so all returned bitmaps come
				// from the same attempt; with a maxRetry of 0 or less, nothing is decoded.
				for(int j = 0;j < resId.length;j++){
					if (bm[j] != null) {
						bm[j].recycle();
						bm[j] = null;
					}
				}
				System.gc();
			}
		}
		return bm;
	}
}
