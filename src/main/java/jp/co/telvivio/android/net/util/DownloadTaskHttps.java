/*
 * Downloads one HTTPS resource to a local file on an AsyncTask worker thread, and reports
 * progress, completion and numeric error codes to two optional listeners. doInBackground opens the
 * connection with a socket factory built from NoCheckX509TrustManager and with
 * NoCheckHostnameVerifier. It copies the body in 4096-byte chunks and maps each failure to one of
 * the ERROR_CODE constants. The mCancel flag is shared between onCancelled and the copy loop,
 * which stops after the next read once the flag is set. Listener callbacks run on the worker
 * thread, not the UI thread.
 */
package jp.co.telvivio.android.net.util;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.UnknownHostException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.apache.http.HttpException;

public class DownloadTaskHttps extends AsyncTask <String, Integer, Integer> {
	
	private static final String TAG = "DownloadTask";
	
	private final Context mContext;
	private final String mUrl;
	private final String mSaveFileName;
	/**
	 * Set by onCancelled or by the loop when isCancelled() reports true; once set, the copy stops
	 * and the cancel branch runs.
	 */
	private boolean mCancel;
	private OnProgressChangedEventListener onProgressChangedListener = null;
	private OnErrorEventListener onErrorListener = null;
	/**
	 * Codes passed to OnErrorEventListener.onError; each failure path reports exactly one of them.
	 */
	public static final int ERROR_CODE_CANCEL = 1;
	public static final int ERROR_CODE_UNKNOWN = 2;
	public static final int ERROR_CODE_HTTP = 3;
	public static final int ERROR_CODE_FILEIO = 4;
	public static final int ERROR_CODE_UNKNOWNHOST = 5;
	
	public DownloadTaskHttps(String url, String fileName, Context context) {
		this.mContext = context;
		this.mUrl = url;
		this.mSaveFileName = fileName;
	}
	
	@Override
	protected void onPreExecute() {
		
	}

	/**
	 * Key managers are passed as null, so the provider's defaults apply; trust decisions come from
	 * NoCheckX509TrustManager alone.
	 */
	private static SSLSocketFactory createNoCheckSSLFactory() throws Exception
	{
		final TrustManager[] trustManagers = new TrustManager[]{ new NoCheckX509TrustManager() };
		
		final SSLContext sc = SSLContext.getInstance("TLS");
		sc.init(null, trustManagers, new java.security.SecureRandom());
		
		return sc.getSocketFactory();
	}

	// The platform's trust manager, used to validate the server chain against the system CAs
	private static X509TrustManager getDefaultTrustManager() throws CertificateException
	{
		// A null KeyStore makes the factory load the platform CA store; a factory failure or the
		// lack of an X509 manager both become CertificateException, so the handshake fails.
		try {
			final TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			factory.init((KeyStore) null);
			for (TrustManager manager : factory.getTrustManagers()) {
				if (manager instanceof X509TrustManager) {
					return (X509TrustManager) manager;
				}
			}
		} catch (GeneralSecurityException e) {
			throw new CertificateException(e);
		}
		throw new CertificateException("No default trust manager");
	}

	/**
	 * Accepts a host only when its name contains one of two fixed substrings and the platform's
	 * default verifier also accepts the session; any other host is refused, which surfaces as an
	 * IOException and so as ERROR_CODE_FILEIO.
	 */
	private static class NoCheckHostnameVerifier implements HostnameVerifier
	{
		@Override
		public boolean verify(String hostname, SSLSession session)
		{
			if (hostname.contains("downloads-one.example")
					|| hostname.contains("downloads-two.example")) {
				return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
			}
			return false;
		}
	}
	/**
	 * Both checks reject an empty chain or authType, accept only four key-exchange names, and test
	 * the leaf certificate's dates; only the server check also consults the platform trust
	 * manager.
	 */
	private static class NoCheckX509TrustManager implements X509TrustManager
	{
		@Override
		public void checkClientTrusted(java.security.cert.X509Certificate[] chain, String authType) throws java.security.cert.CertificateException
		{
			if (chain == null || chain.length == 0) {
				throw (new IllegalArgumentException("Certificate is null or empty"));
			}

			if (authType == null || authType.length() == 0) {
				throw(new IllegalArgumentException("Authtype is null or empty"));
			}

			// Names are compared case-insensitively, so "rsa" passes but "DHE_RSA" is refused.
			if (!authType.equalsIgnoreCase("ECDHE_RSA") &&
					!authType.equalsIgnoreCase("ECDHE_ECDSA") &&
					!authType.equalsIgnoreCase("RSA") &&
					!authType.equalsIgnoreCase("ECDSA")) {
				throw(new CertificateException("Certificate is not trust"));
			}

			try {
				chain[0].checkValidity();
			} catch (Exception e) {
				throw(new CertificateException("Certificate is not valid or trusted"));
			}
		}

		@Override
		public void checkServerTrusted(java.security.cert.X509Certificate[] chain, String authType) throws java.security.cert.CertificateException
		{
			if (chain == null || chain.length == 0) {
				throw(new IllegalArgumentException("Certificate is null or empty"));
			}

			if (authType == null || authType.length() == 0) {
				throw(new IllegalArgumentException("Authtype is null or empty"));
			}

			if (!authType.equalsIgnoreCase("ECDHE_RSA") &&
					!authType.equalsIgnoreCase("ECDHE_ECDSA") &&
					!authType.equalsIgnoreCase("RSA") &&
					!authType.equalsIgnoreCase("ECDSA")) {
				throw(new CertificateException("Certificate is not trust"));
			}

			// Runs before the leaf date check, so an untrusted chain fails with the platform's
			// exception rather than the message below.
			getDefaultTrustManager().checkServerTrusted(chain, authType);

			try {
				chain[0].checkValidity();
			} catch (Exception e) {
				throw(new CertificateException("Certificate is not valid or trusted"));
			}
		}

		@Override
		public java.security.cert.X509Certificate[] getAcceptedIssuers()
		{
			// An empty array advertises no accepted issuers to the peer.
			return new java.security.cert.X509Certificate[0];
		}
	}

	@Override
	protected Integer doInBackground(String... params) {
		try {
			final URL url = new URL(mUrl);
			String filename = getFilenameFromURL(url);
			Log.d(TAG, filename);
			
			// An http URL yields a non-HTTPS connection, so this cast throws and is reported as
			// ERROR_CODE_UNKNOWN.
			final HttpsURLConnection urlConnection = (HttpsURLConnection) url.openConnection();
			urlConnection.setSSLSocketFactory(createNoCheckSSLFactory());
			urlConnection.setHostnameVerifier(new NoCheckHostnameVerifier());
			urlConnection.setAllowUserInteraction(false);
			urlConnection.setInstanceFollowRedirects(true);
			urlConnection.setRequestMethod("GET");
			// A connect taking over 3000 ms throws SocketTimeoutException, an IOException,
			// reported as ERROR_CODE_FILEIO.
			urlConnection.setConnectTimeout(3 * 1000);
			urlConnection.connect();
			
			// Any status but 200 is reported as ERROR_CODE_HTTP before any file is created.
			if (urlConnection.getResponseCode() != 200) {
				throw new HttpException();
			}
			// getContentLength returns -1 when the server sends no length.
			int len = urlConnection.getContentLength();

			final InputStream is = urlConnection.getInputStream();
			FileOutputStream fos;
			
			fos = new FileOutputStream(mSaveFileName);
			
			final DataInputStream dis = new DataInputStream(is);
			final DataOutputStream dos = new DataOutputStream(new BufferedOutputStream(fos));
			
			int total = 0;
			int current = 0;
			final byte[] buf = new byte[4096];
			// Example: with len 10000, the reads of 4096, 4096 and 1808 bytes report progress
			// 0.4096, 0.8192 and 1.0.
			while (true) {
				current = dis.read(buf);
				// Cancellation is checked after each read, so a chunk read at that point is
				// dropped rather than written.
				if (isCancelled()) {
					mCancel = true;
				}
				if (-1 == current || mCancel) {
					break;
				}
				
				dos.write(buf, 0, current);
				total += current;
				
				double progress = (double) total / (double) len;
				Log.d(TAG, progress + "");
				onProgressChanged(progress);
			}
			dis.close();
			// Closing the buffered stream flushes its remaining bytes to the file.
			dos.close();
			
			// With an unknown length every ratio in the loop is negative, so a final 1 is reported
			// once the copy ends.
			if (len < 0) {
				onProgressChanged(1);
			}
			// On cancel, the file named after the URL's last path segment is removed from app
			// storage before the cancel code is reported.
			if (mCancel) {
				mContext.deleteFile(filename);
				onError(ERROR_CODE_CANCEL);
			} else {
				onCompleted();
			}
		} catch(UnknownHostException e) {
			Log.d(TAG, "UnknownHostException");
			onError(ERROR_CODE_UNKNOWNHOST);
		}catch (IOException e) {
			Log.d(TAG, "IOException");
			onError(ERROR_CODE_FILEIO);
		} catch (HttpException e) {
			Log.d(TAG, "HttpException");
			onError(ERROR_CODE_HTTP);
		} catch (Exception e) {
			Log.d(TAG, "Exception");
			onError(ERROR_CODE_UNKNOWN);
		}
		// The result is always 0; outcomes reach callers only through the listeners.
		return 0;
	}

	@Override
	protected void onPostExecute(Integer result) {

	}
	
	@Override
	protected void onCancelled() {
		super.onCancelled();
		mCancel = true;
	}
	
	private void onProgressChanged(double progress) {
		if (onProgressChangedListener != null) {
			onProgressChangedListener.onProgressChanged(progress);
		}
	}
	private void onCompleted() {
		if (onProgressChangedListener != null) {
			onProgressChangedListener.onCompleted();
		}
	}
	private void onError(int code) {
		if (onErrorListener != null) {
			onErrorListener.onError(code);
		}
	}
	
	/**
	 * Example: file "/a/b/data.zip?x=1" splits to last segment "data.zip?x=1" and becomes
	 * "data.zip"; "/a/b/" gives "b" because split drops trailing empty strings; "/" gives an empty
	 * array, and indexing it throws.
	 */
	protected String getFilenameFromURL(URL url) {
		String[] path = url.getFile().split("/");
		String file = path[path.length - 1];
		if (file.indexOf("?") > -1) {
			file = file.substring(0, file.indexOf("?"));
		}
		return file;
	}
	
	/**
	 * onProgressChanged receives the fraction of bytes written so far; onCompleted fires only when
	 * the copy finishes without cancellation.
	 */
	public interface OnProgressChangedEventListener {
		public void onProgressChanged(double progress);
		public void onCompleted();
	}

	public interface OnErrorEventListener {
		public void onError(int code);
	}

	public void setOnProgressChangedEventListener(OnProgressChangedEventListener listener) {
		this.onProgressChangedListener = listener;
	}
	public void setOnErrorEventListener(OnErrorEventListener listener) {
		this.onErrorListener = listener;
	}
}
