/*
 * Runs Google sign-in asking for email, a calendar scope and a server auth code, then trades that
 * code for access and refresh tokens and returns them to the caller. onCreate builds the sign-in
 * options and an auto-managed GoogleApiClient and starts sign-in at once; the button starts it
 * again. The result comes back through onActivityResult to handleSignInResult, which flips the
 * ViewSwitcher forward and hands the code to GetGoogleToken. Its listener flips the switcher back
 * and either finishes with RESULT_OK and both token extras or shows a toast and keeps the screen
 * open.
 */
package jp.draderel.jsh83;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;

import jp.co.telvivio.Auth.GetGoogleToken;

/**
 * OAuth2 for Google ログイン画面
 * GoogleAPIからトークンを取得してAndroidカレンダーに追加する機能に必要な
 * リフレッシュトークンとアクセストークンを取得する
 * (1) OAuth2 for Google 接続
 * (2) OAuth2 for Google ServerID 認証
 */
public class OAuth2GoogleActivity extends FragmentActivity implements GoogleApiClient.OnConnectionFailedListener {

    /**
     * Assigned in onCreate before the first signIn call, so signIn depends on onCreate having
     * already built it; enableAutoManage ties its connect and disconnect to this activity's
     * lifecycle.
     */
    private GoogleApiClient mGoogleApiClient; // GoogleAPI使用に必要
    /**
     * Tags the sign-in intent so onActivityResult handles only the result of its own sign-in
     * request.
     */
    private static final int RC_SIGN_IN = 9001; // onActivityResult()の引数
    /**
     * Keys of the result intent extras; the calling screen must read the tokens back with these
     * same constants.
     */
    public static final String ACCESS_TOKEN = "access_token"; // アクセストークンのテキスト
    public static final String REFRESH_TOKEN = "refresh_token"; // リフレッシュトークンのテキスト
    ViewSwitcher viewSwitcher;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.oauth2google);

        viewSwitcher = (ViewSwitcher) findViewById(R.id.viewSwitcher);
        findViewById(R.id.button_sign_in).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // GoogleAPIへのOAuth2認証を開始
                signIn();
            }
        });

        // OAuth2 Google設定
        Scope requestScopeCalendar = new Scope(getString(R.string.GOOGLE_CALENDAR_SCOPE_URL));

        // requestServerAuthCode with the server client ID makes the signed-in account carry a
        // one-time code that GetGoogleToken then exchanges for tokens, alongside the email and
        // calendar scope asked for here.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestScopes(requestScopeCalendar)
                .requestServerAuthCode(getString(R.string.GOOGLE_SERVER_CLIENT_ID)) // Web application client ID
                .build();

        // GoogleAPIへの接続
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();

        // GoogleAPIの認証画面を表示
        signIn();
    }

    // Google OAuth2の認証を開始する
    private void signIn() {
        // The sign-in intent comes from the client, so it carries the options, scope and server
        // client ID set in onCreate.
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    //GoogleAPIへの接続失敗時に呼ばれる
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Toast.makeText(this, "NETWORK ERROR", Toast.LENGTH_SHORT).show();
    }

    //戻りの時に呼ばれる
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results with any other request code are passed to super only and otherwise ignored.
        if(requestCode == RC_SIGN_IN) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleSignInResult(result);
        }
    }

    private void handleSignInResult(GoogleSignInResult result) {
        // A failed or cancelled sign-in does nothing here, so the screen stays on the sign-in
        // button and the user can try again.
        if (result.isSuccess()) {

            // Signed in successfully, show authenticated UI.
            GoogleSignInAccount acct = result.getSignInAccount();

            // Serverとの通信要求
            String serverAuthCode = acct.getServerAuthCode();
            // Shows the switcher's next child while the token request runs; onFinishParse calls
            // showPrevious to return to the button view.
            viewSwitcher.showNext();

            // Google APIへのServerAuthCodeの送信とトークンの取得（OAuth2のID発行とトークン取得処理）
            GetGoogleToken.newInstance(mLisnerGetGoogleToken, serverAuthCode, OAuth2GoogleActivity.this);

        }
    }

    /**
     * GoogleAPIへのTOKEN取得要求のレスポンス
     */
    private final GetGoogleToken.LisnerGetGoogleToken mLisnerGetGoogleToken = new GetGoogleToken.LisnerGetGoogleToken() {

        // Switches the view back first so the button reappears even when the token request fails.
        @Override
        public void onFinishParse(String accessToken, String refreshToken) {
            viewSwitcher.showPrevious(); // サーバ通信フラグをOFF

            // Only a null access token counts as failure; the refresh token is passed on unchecked
            // and may be null.
            if(accessToken != null) {
                Intent intent = new Intent();
                intent.putExtra(ACCESS_TOKEN, accessToken);
                intent.putExtra(REFRESH_TOKEN, refreshToken);
                setResult(RESULT_OK, intent);
                OAuth2GoogleActivity.this.finish();

            } else {
                // TOKENが取得できなかった場合
                Toast.makeText(OAuth2GoogleActivity.this, "TOKEN GET ERROR", Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * requestCodeは呼び出し元。
     */
    public static final int REQCODE_OAUTH = 0;
}
