/*
 * Exchanges an OAuth authorization code for Google access and refresh tokens by posting a form, on
 * a background AsyncTask, to a token URL read from string resources. newInstance stores the
 * listener and context in static fields, cancels any task still running and starts a new one, and
 * the task reads those statics, so only the latest caller is notified. A network, JSON or HTTP
 * parse failure, or an "error" field in the reply, reaches the listener as two nulls.
 */
package jp.co.telvivio.Auth;

import android.content.Context;
import android.os.AsyncTask;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import jp.draderel.jsh83.R;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class GetGoogleToken
{
    private static LisnerGetGoogleToken mLisnerGetGoogleToken;
    private static TaskGetAccessToken mTaskGetAccessToken;
    private final static String REDIRECT_URI = "urn:ietf:wg:oauth:2.0:oob";
    private final static String PARAM_REDIRECT_URI = "redirect_uri";
    private final static String PARAM_GRANT_TYPE = "grant_type";
    private static Context mContext;

    public interface LisnerGetGoogleToken {
        /** 読み込み終了を通知
         */
        public void onFinishParse(String token, String refresh_token );
    };

    public static void newInstance( LisnerGetGoogleToken listner, String code, Context context )
    {
        mLisnerGetGoogleToken = listner;
        mContext = context;

        // A cancelled AsyncTask skips onPostExecute, so the older request never reports to the
        // listener that has just replaced it.
        if (mTaskGetAccessToken != null) {
            mTaskGetAccessToken.cancel( true );
            mTaskGetAccessToken = null;
        }

        /* 非同期でアクセストークン取得処理を実行 */
        mTaskGetAccessToken = new TaskGetAccessToken();
        // AsyncTask.execute must be called on the UI thread; code[0] in doInBackground is this
        // authorization code.
        mTaskGetAccessToken.execute(code);
    }
    public static class TaskGetAccessToken extends AsyncTask<String,Void,JSONObject> {
        @Override
        protected void onPreExecute(){
        }

        @Override
        protected JSONObject doInBackground(final String... code) {
            DefaultHttpClient httpClient = new DefaultHttpClient();
            try {
                List<NameValuePair> paramList = new ArrayList<NameValuePair>();
                // Form fields for the authorization_code grant; the client id and client secret
                // are read from string resources, not from this class.
                paramList.add(new BasicNameValuePair("code", code[0]));
                paramList.add(new BasicNameValuePair("client_id", mContext.getString(R.string.GOOGLE_SERVER_CLIENT_ID)));
                paramList.add(new BasicNameValuePair("client_secret", mContext.getString(R.string.GOOGLE_SECRET_ID)));
                // The out-of-band redirect URI has to match the one used when the code was
                // obtained, or the token endpoint rejects the exchange.
                paramList.add(new BasicNameValuePair(PARAM_REDIRECT_URI, REDIRECT_URI));
                paramList.add(new BasicNameValuePair(PARAM_GRANT_TYPE, "authorization_code"));

                HttpPost httpPost = new HttpPost(mContext.getString(R.string.GOOGLE_TOKEN_URL));
                UrlEncodedFormEntity entity = new UrlEncodedFormEntity(
                        paramList, "UTF-8");
                httpPost.setEntity(entity);
                HttpResponse resp = httpClient.execute(httpPost);
                HttpEntity he = resp.getEntity();
                // The body is read whatever the HTTP status, so an error reply with a JSON body
                // still parses and is caught by the "error" check in onPostExecute.
                String response = EntityUtils.toString(he);
                return new JSONObject(response);
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                // Runs after success or failure alike, releasing the client's connections once the
                // body is fully read.
                httpClient.getConnectionManager().shutdown();
            }

            // Reached only after a caught exception; null tells onPostExecute to report failure.
            return null;
        }

        @Override
        protected void onPostExecute(JSONObject result )
        {
            // Runs on the UI thread, so the listener may touch views directly.
            if( result == null ) {
                mLisnerGetGoogleToken.onFinishParse(null,null);
                return;
            }

            String accessToken = null;
            String refreshToken = null;
            try {
                if (result.has("error")) {
                    mLisnerGetGoogleToken.onFinishParse(null,null);
                    return;
                }

                // Each token is optional: a reply holding only access_token still succeeds and
                // delivers a null refresh token.
                if (result.has("access_token")) {
                    accessToken = result.getString("access_token");
                }
                if (result.has("refresh_token")) {
                    refreshToken = result.getString("refresh_token");
                }
                mLisnerGetGoogleToken.onFinishParse( accessToken, refreshToken );
            }catch(JSONException e) {
                e.printStackTrace();
                mLisnerGetGoogleToken.onFinishParse(null,null);
            }

        }
    }
}
