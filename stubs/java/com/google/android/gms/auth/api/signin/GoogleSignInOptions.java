// Stand-in for Google Play services' com.google.android.gms.auth.api.signin.GoogleSignInOptions
// (only the builder calls OAuth2GoogleActivity makes).
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GoogleSignInOptions {

	public static final GoogleSignInOptions DEFAULT_SIGN_IN =
			new GoogleSignInOptions(false, new ArrayList<Scope>(), null);

	final boolean mRequestEmail;
	final List<Scope> mScopes;
	final String mServerClientId;

	private GoogleSignInOptions(boolean requestEmail, List<Scope> scopes, String serverClientId) {
		mRequestEmail = requestEmail;
		mScopes = scopes;
		mServerClientId = serverClientId;
	}

	public static final class Builder {

		private boolean mRequestEmail;
		private final List<Scope> mScopes;
		private String mServerClientId;

		public Builder(GoogleSignInOptions options) {
			mRequestEmail = options.mRequestEmail;
			mScopes = new ArrayList<Scope>(options.mScopes);
			mServerClientId = options.mServerClientId;
		}

		public Builder requestEmail() {
			mRequestEmail = true;
			return this;
		}

		public Builder requestScopes(Scope scope, Scope... scopes) {
			mScopes.add(scope);
			mScopes.addAll(Arrays.asList(scopes));
			return this;
		}

		public Builder requestServerAuthCode(String serverClientId) {
			mServerClientId = serverClientId;
			return this;
		}

		public GoogleSignInOptions build() {
			return new GoogleSignInOptions(mRequestEmail, mScopes, mServerClientId);
		}
	}
}
