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

	public Intent getSignInIntent(GoogleApiClient client) {
		return new Intent(client.getContext(), SignInHubActivity.class);
	}

	public GoogleSignInResult getSignInResultFromIntent(Intent data) {
		// no data: the sign-in screen was cancelled, a failed sign-in
		String code = data != null ? data.getStringExtra(EXTRA_SERVER_AUTH_CODE) : null;
		return new GoogleSignInResult(code != null ? new GoogleSignInAccount(code) : null);
	}

	static String newServerAuthCode() {
		return "4/stub-" + UUID.randomUUID().toString();
	}
}
