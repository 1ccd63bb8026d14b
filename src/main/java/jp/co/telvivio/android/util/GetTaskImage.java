/*
 * Downloads one image over HTTP on a background thread, decodes it scaled down toward about 200x50
 * in RGB_565, and shows it in an ImageView. The view's tag is captured when the task is built and
 * compared again when it finishes, so a view reused for another image is not overwritten by a
 * stale result. A failed download shows a fallback drawable instead.
 */
package jp.co.telvivio.android.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

import jp.draderel.jsh83.R;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 画像取得専用。
 * サイズ調整が入っている
 *
 */
public class GetTaskImage extends AsyncTask <String,Void,Bitmap> {

	private final ImageView mView;
	private final Context mContext;
	private final String tag;
	
	public GetTaskImage(ImageView view, Context context){
		mView = view;
		mContext = context;
		Object obj = view.getTag();
		// The view must already carry a non-null tag, and its string form is what later identifies
		// this request.
		tag = obj.toString();
	}
	
	/**
	 * 画像をリサイジング。小さくする。
	 * 
	 * @param options
	 * @param reqWidth
	 * @param reqHeight
	 * @return
	 */
	public static int calculateInSampleSize(
			BitmapFactory.Options options, int reqWidth, int reqHeight) 
	{
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;
	
		// Divides the shorter side by its target. For example, an 800x200 image is wider than
		// tall, so 200/50 = 4 with targets of 200x50, while a 100x40 image fits both targets and
		// keeps 1.
		if (height > reqHeight || width > reqWidth) 
		{
			if(width > height){
				inSampleSize = Math.round((float) height / (float) reqHeight);
			}
			else{
				inSampleSize = Math.round((float) width / (float) reqWidth);
			}
		}
	
		return inSampleSize;
	}
	
	@Override
	protected Bitmap doInBackground(String... params) {
        HttpGet hg = new HttpGet(params[0]);
        HttpClient http = new DefaultHttpClient();
        Bitmap result = null;
        try {
	        HttpResponse response = http.execute(hg);
	        
	        HttpEntity entity = response.getEntity();
	        // BufferedHttpEntity holds the whole body in memory, so getContent can be opened
	        // twice: once for the bounds and once for the pixels.
	        BufferedHttpEntity httpEntity = new BufferedHttpEntity(entity);
	        
	        InputStream istream = httpEntity.getContent();
	
	        BitmapFactory.Options options = new BitmapFactory.Options();
	        
				// Decode a bitmap with lower resolution
				options.inJustDecodeBounds = true;
				// This pass reads only the bounds, so result is null here and options receives
				// outWidth and outHeight.
				result = BitmapFactory.decodeStream(istream, null, options);
				options.inPreferredConfig = Bitmap.Config.RGB_565;
				
				// 小さめ
				options.inSampleSize = calculateInSampleSize(options, 200, 50);
			
			istream.close();
			// Decode complete bitmap to image
			options.inJustDecodeBounds = false;
	        // try agein setup datasource...
	        istream = httpEntity.getContent();
			result = BitmapFactory.decodeStream(istream, null, options);
			istream.close();
        } catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
        // Returns null on a network or read failure, and onPostExecute turns that into the
        // fallback image.
        return result;
	}

	@Override
	protected void onPostExecute(Bitmap result) {
		Object obj = mView.getTag();
		// The captured string matches only if the view's current tag is a String with the same
		// text, so a tag changed in the meantime leaves the view alone.
		if(tag.equals(obj)){
			if(result != null && mView != null){
				mView.setImageBitmap(result);
			}
			else{
				if(mView != null){
		    		mView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_bldg));
		    	}
			}
		}
	}

}
