// Stand-in for Google Play services' com.google.android.gms.common.api.Scope
// (only what OAuth2GoogleActivity calls; no Play services are contacted).
package com.google.android.gms.common.api;

public final class Scope {

	public Scope(String scopeUri) {
	}
}
