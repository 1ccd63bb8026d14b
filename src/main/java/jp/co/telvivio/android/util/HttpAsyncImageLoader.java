/*
 * Loads one image from a URL on the loader's background thread in two passes. The first pass reads
 * only the dimensions. The second decodes the pixels in RGB_565 with a sample size from
 * GetTaskImage.calculateInSampleSize, aiming at about 100x30. Returns null on I/O failure.
 */
package jp.co.telvivio.android.util;

import android.content.AsyncTaskLoader;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * HTTP経由で画像を取得
 *
 */
public class HttpAsyncImageLoader extends AsyncTaskLoader<Bitmap> {

    private final String mUrl;

    public HttpAsyncImageLoader(Context context, String url) {
        super(context);
        mUrl = url;
    }

    @Override
    public Bitmap loadInBackground() {

        URL url;
        HttpURLConnection urlConn = null;
        try {
            url = new URL(mUrl);
            urlConn = (HttpURLConnection) url.openConnection();
            // Read from the connection. Default is true.
            urlConn.setDoInput(true);
            urlConn.connect();
            InputStream in = urlConn.getInputStream();
            // First decode to check dimensions
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // This pass only fills outWidth and outHeight and uses up the first stream.
            BitmapFactory.decodeStream(in, null, options);
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            options.inSampleSize = GetTaskImage.calculateInSampleSize(options, 100, 30);
            options.inJustDecodeBounds = false;
            // Decode bitmap with inSampleSize set
            urlConn = (HttpURLConnection) url.openConnection();
            in = urlConn.getInputStream();
            // The stream here comes from a second connection, because the bounds pass consumed the
            // first, so the image is downloaded twice. The decode returns null if the data is not
            // an image.
            final Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            return bitmap;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

}
