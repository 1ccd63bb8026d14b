// Stand-in for Google Play services' com.google.android.gms.auth.api.signin.GoogleSignInResult
// (only what OAuth2GoogleActivity reads).
package com.google.android.gms.auth.api.signin;

public class GoogleSignInResult {

	private final GoogleSignInAccount mAccount;

	GoogleSignInResult(GoogleSignInAccount account) {
		mAccount = account;
	}

	public boolean isSuccess() {
		return mAccount != null;
	}

	public GoogleSignInAccount getSignInAccount() {
		return mAccount;
	}
}
