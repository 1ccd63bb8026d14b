// Stand-in for Google Play services' com.google.android.gms.common.ConnectionResult
// (only the type OAuth2GoogleActivity.onConnectionFailed receives; the stand-in never fails).
package com.google.android.gms.common;

public final class ConnectionResult {
}
