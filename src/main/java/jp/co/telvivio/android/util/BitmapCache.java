/*
 * Holds downloaded bitmaps in one static map keyed by string and shared by the whole process. Each
 * bitmap is wrapped in a SoftReference, so the garbage collector may reclaim it when memory runs
 * low.
 */
package jp.co.telvivio.android.util;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.HashMap;

/**
 * 全体で使うHttpから取得した画像のキャッシュ用<br>
 * 現在のタスク画像
 * 現在のスピーカー画像
 * 
 */
public class BitmapCache {

	private static final int MAX_RETRY_COUNT = 4;
	
	private static HashMap<String, SoftReference<Bitmap>> cache = new HashMap<String, SoftReference<Bitmap>>();

	/**
	 * Returns null both when the key was never set and when its bitmap has been reclaimed, so
	 * callers must be ready to reload on null.
	 */
	public static Bitmap get(String key){
		if(cache.get(key) != null){
	        SoftReference<Bitmap> softRef = cache.get(key);
	        if(softRef != null){
	        	return softRef.get();
	        }
		}
		
		return null;
	}
	
	public static void set(String key, Bitmap bitmap){
		cache.put(key, new SoftReference<Bitmap>(bitmap));
	}
	
    /**
     * Replaces the map with a new empty one instead of clearing the old one.
     */
    public static void clearCache() {
        cache = null;
        cache = new HashMap<String, SoftReference<Bitmap>>();
    }
	
	
}
