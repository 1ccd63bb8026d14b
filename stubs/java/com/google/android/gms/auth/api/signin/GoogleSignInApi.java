// Stand-in for Google Play services' com.google.android.gms.auth.api.signin.GoogleSignInApi
// (the type of Auth.GoogleSignInApi; only what OAuth2GoogleActivity calls).
// The sign-in intent opens SignInHubActivity, which answers at once with a signed-in
// account and a locally made server auth code; no Google server is contacted.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.UUID;

public final class GoogleSignInApi {

	/** 結果インテントのサーバ認証コード */
	static final String EXTRA_SERVER_AUTH_CODE = "server_auth_code";
	/** サインインインテントのサーバクライアントID */
	static final String EXTRA_SERVER_CLIENT_ID = "server_client_id";

	public Intent getSignInIntent(GoogleApiClient client) {
		Intent intent = new Intent(client.getContext(), SignInHubActivity.class);
		Object options = client.getApiOptions();
		if (options instanceof GoogleSignInOptions) {
			intent.putExtra(EXTRA_SERVER_CLIENT_ID, ((GoogleSignInOptions) options).mServerClientId);
		}
		return intent;
	}

	public GoogleSignInResult getSignInResultFromIntent(Intent data) {
		String code = data != null ? data.getStringExtra(EXTRA_SERVER_AUTH_CODE) : null;
		if (code == null) {
			code = newServerAuthCode();
		}
		return new GoogleSignInResult(new GoogleSignInAccount(code));
	}

	static String newServerAuthCode() {
		return "4/stub-" + UUID.randomUUID().toString();
	}
}
