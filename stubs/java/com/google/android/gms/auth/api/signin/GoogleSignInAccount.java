// Stand-in for Google Play services' com.google.android.gms.auth.api.signin.GoogleSignInAccount
// (only what OAuth2GoogleActivity reads).
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {

	private final String mServerAuthCode;

	GoogleSignInAccount(String serverAuthCode) {
		mServerAuthCode = serverAuthCode;
	}

	public String getServerAuthCode() {
		return mServerAuthCode;
	}
}
