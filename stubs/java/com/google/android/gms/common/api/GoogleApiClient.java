// Stand-in for Google Play services' com.google.android.gms.common.api.GoogleApiClient
// (only what OAuth2GoogleActivity calls). It connects to nothing; it only keeps the
// sign-in options handed to addApi so the sign-in stand-in can read them.
package com.google.android.gms.common.api;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.common.ConnectionResult;

public class GoogleApiClient {

	public interface OnConnectionFailedListener {
		void onConnectionFailed(ConnectionResult result);
	}

	private final Context mContext;
	private final Object mOptions;

	private GoogleApiClient(Context context, Object options) {
		mContext = context;
		mOptions = options;
	}

	public Context getContext() {
		return mContext;
	}

	/** addApi で渡されたオプション */
	public Object getApiOptions() {
		return mOptions;
	}

	public static final class Builder {

		private final Context mContext;
		private Object mOptions;

		public Builder(Context context) {
			mContext = context;
		}

		public Builder enableAutoManage(FragmentActivity activity, OnConnectionFailedListener listener) {
			return this;
		}

		public <O> Builder addApi(Api<O> api, O options) {
			mOptions = options;
			return this;
		}

		public GoogleApiClient build() {
			return new GoogleApiClient(mContext, mOptions);
		}
	}
}
