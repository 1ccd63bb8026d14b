/*
 * Sends the device's push token to the web server, either to register it or to unregister it. Both
 * register and unregister build the same three form fields, with the society identifier chosen by
 * the current language, and pass them to post. post form-encodes the fields into one HTTP POST and
 * throws IOException on any reply other than 200. register retries with growing delays and records
 * success through GCMRegistrar, while unregister tries only once.
 */
package jp.draderel.jsh83;

import android.content.Context;
import android.util.Log;

import com.google.android.gcm.GCMRegistrar;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;

import jp.co.telvivio.endoscopic.society.logic.LanguageManager;

/**
 * Helper class used to communicate with the server.
 */
public final class ServerUtilities {
	
    /**
     * register makes at most this many post calls, and the last failure skips the sleep and falls
     * through to the error message.
     */
    private static final int MAX_ATTEMPTS = 5;
    /**
     * Base delay before the first retry. register adds a random 0–999 ms to it once, then doubles
     * the delay after each failed attempt.
     */
    private static final int BACKOFF_MILLI_SECONDS = 2000;
    private static final Random random = new Random();

    /**
     * Register this account/device pair within the server.
     *
     */
    static boolean register(final Context mainContext, final String deviceToken) {	
		
		// The endpoint is the configured base URL with the path appended directly, so the base
		// string must already end with a separator.
		String url = mainContext.getString(R.string.APP_WEBUP_URL) + "Society/PutToken";
		String societyID = "";
		
		Log.i("GCM", "registering device (regId = " + deviceToken + ")");
		
		// Language 0 selects the Japanese society identifier and any other value selects the
		// English one; formatting with %s leaves the resource text unchanged.
		int lang = LanguageManager.getLanguage(mainContext);
		if(lang == 0){
			societyID = String.format("%s", mainContext.getString(R.string.ServerSocietyID));
		}else{
			societyID = String.format("%s", mainContext.getString(R.string.ServerSocietyID_EN));
		}
		
        Map<String, String> params = new HashMap<String, String>();
        params.put("Token", deviceToken);
        params.put("SocietyID", societyID);
        params.put("OSType", "1");

        // Jitter is drawn once per call. For example, if nextInt returns 400, the waits between
        // the five attempts are 2400, 4800, 9600 and 19200 ms, about 36 s in total.
        long backoff = BACKOFF_MILLI_SECONDS + random.nextInt(1000);
        
        // Once GCM returns a registration id, we need to register it in the
        // server. As the server might be down, we will retry it a couple
        // times.
        for (int i = 1; i <= MAX_ATTEMPTS; i++) {
            Log.d("GCM", "Attempt #" + i + " to register");
            try {
                // The progress text is filled with the current attempt number and the limit, for
                // example 2 and 5.
                CommonUtilities.displayMessage(mainContext, mainContext.getString(R.string.server_registering, i, MAX_ATTEMPTS));
                post(url, params);
                // The server flag is set only after post returns, and post returns only on HTTP
                // 200.
                GCMRegistrar.setRegisteredOnServer(mainContext, true);
                String message = mainContext.getString(R.string.server_registered);
                CommonUtilities.displayMessage(mainContext, message);
                return true;
            } catch (IOException e) {
                // Retry on any error.
                Log.e("GCM", "Failed to register on attempt " + i, e);
                // There is no sleep after the final failure; the loop ends and the error message
                // below is shown.
                if (i == MAX_ATTEMPTS) {
                    break;
                }
                try {
                    Log.d("GCM", "Sleeping for " + backoff + " ms before retry");
                    Thread.sleep(backoff);
                } catch (InterruptedException e1) {
                    // Interrupted - exit.
                    Log.d("GCM", "Thread interrupted: abort remaining retries!");
                    // Restores the interrupt flag that sleep cleared, so code further up the stack
                    // can still see the interrupt.
                    Thread.currentThread().interrupt();
                    return false;
                }
                // increase backoff exponentially
                backoff *= 2;
            }
        }
        // Reached only when every one of the MAX_ATTEMPTS attempts threw IOException.
        String message = mainContext.getString(
                R.string.server_register_error, MAX_ATTEMPTS);
        CommonUtilities.displayMessage(mainContext, message);
        return false;
        
    }

    /**
     * Unregister this account/device pair within the server.
     */
    static void unregister(final Context mainContext, final String deviceToken) {
        
    	// Same base URL with the unregister path; the body carries the same three fields as
    	// register.
    	String url = mainContext.getString(R.string.APP_WEBUP_URL) + "Society/PutToken/unregister";
    	
    	Log.i("GCM", "unregistering device (regId = " + deviceToken + ")");
		
		int lang = LanguageManager.getLanguage(mainContext);
		String societyID = "";
		if(lang == 0){
			societyID = String.format("%s", mainContext.getString(R.string.ServerSocietyID));
		}else{
			societyID = String.format("%s", mainContext.getString(R.string.ServerSocietyID_EN));
		}		
		
        Map<String, String> params = new HashMap<String, String>();
        params.put("SocietyID", societyID);
        params.put("Token", deviceToken);
        params.put("OSType", "1");

        // A single attempt with no retry. On failure the registered-on-server flag is left as it
        // was, and the shown text includes the exception message.
        try {
        	post(url, params);
            GCMRegistrar.setRegisteredOnServer(mainContext, false);
            String message = mainContext.getString(R.string.server_unregistered);
            CommonUtilities.displayMessage(mainContext, message);
        } catch (IOException e) {
            // At this point the device is unregistered from GCM, but still
            // registered in the server.
            String message = mainContext.getString(R.string.server_unregister_error, e.getMessage());
            CommonUtilities.displayMessage(mainContext, message);
        }
    }

    /**
     * Issue a POST request to the server.
     *
     */
    private static void post(String endpoint, Map<String, String> params)
            throws IOException {
    	
        URL url;
        try {
            // A malformed endpoint becomes an unchecked IllegalArgumentException, so register's
            // IOException retry loop does not catch it.
            url = new URL(endpoint);
        } catch (MalformedURLException e) {
            throw new IllegalArgumentException("invalid url: " + endpoint);
        }
        StringBuilder bodyBuilder = new StringBuilder();
        Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();
        
        // constructs the POST body using the parameters
        while (iterator.hasNext()) {
            Map.Entry<String, String> param = iterator.next();
            // Entries are joined as key=value pairs in the HashMap's iteration order, for example
            // Token=abc&OSType=1&SocietyID=X with the order set by the map.
            bodyBuilder.append(param.getKey()).append('=')
                    .append(param.getValue());
            // The separator is added only when another entry follows, so there is no trailing &;
            // an empty map gives an empty body.
            if (iterator.hasNext()) {
                bodyBuilder.append('&');
            }
        }
        
        String body = bodyBuilder.toString();
        Log.v("GCM", "Posting = OK");
        // Encoded with the platform default charset; the fixed streaming length uses this byte
        // count, not the character count.
        byte[] bytes = body.getBytes();
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) url.openConnection();
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            // The declared length must equal the number of bytes written below, or the connection
            // rejects the write.
            conn.setFixedLengthStreamingMode(bytes.length);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type",
                    "application/x-www-form-urlencoded;charset=UTF-8");
            // post the request
            OutputStream out = conn.getOutputStream();
            out.write(bytes);
            out.close();
            
            // handle the response
            int status = conn.getResponseCode();
            // Any status other than 200, including other 2xx codes, is reported as IOException, so
            // register treats it as a failed attempt and retries.
            if (status != 200) {
              throw new IOException("Post failed with error code " + status);
            }
        } finally {
            // Runs whether the post succeeded or threw, so the connection is always released.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
    
}
