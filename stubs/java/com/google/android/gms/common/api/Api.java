// Stand-in for Google Play services' com.google.android.gms.common.api.Api
// (the type of Auth.GOOGLE_SIGN_IN_API handed to GoogleApiClient.Builder.addApi).
package com.google.android.gms.common.api;

public final class Api<O> {
}
