// Stand-in for Google Play services' com.google.android.gms.common.api.GoogleApiClient
// (only what OAuth2GoogleActivity calls). It connects to nothing.
package com.google.android.gms.common.api;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.common.ConnectionResult;

public class GoogleApiClient {

	public interface OnConnectionFailedListener {
		void onConnectionFailed(ConnectionResult result);
	}

	private final Context mContext;

	private GoogleApiClient(Context context) {
		mContext = context;
	}

	public Context getContext() {
		return mContext;
	}

	public static final class Builder {

		private final Context mContext;

		public Builder(Context context) {
			mContext = context;
		}

		/**
		 * Ignores both arguments, where the library connects with the activity's lifecycle and
		 * reports failures to the listener.
		 */
		public Builder enableAutoManage(FragmentActivity activity, OnConnectionFailedListener listener) {
			return this;
		}

		public <O> Builder addApi(Api<O> api, O options) {
			return this;
		}

		public GoogleApiClient build() {
			return new GoogleApiClient(mContext);
		}
	}
}
