// Stand-in for Google Play services' sign-in screen: the activity the sign-in intent opens.
// It shows nothing and at once returns RESULT_OK with a locally made server auth code.
// Needs <activity android:name="com.google.android.gms.auth.api.signin.SignInHubActivity" />
// in the manifest.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class SignInHubActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent result = new Intent();
		result.putExtra(GoogleSignInApi.EXTRA_SERVER_AUTH_CODE, GoogleSignInApi.newServerAuthCode());
		setResult(RESULT_OK, result);
		finish();
	}
}
