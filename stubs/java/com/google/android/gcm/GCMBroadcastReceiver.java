// Stand-in for the old GCM client library's com.google.android.gcm.GCMBroadcastReceiver
// (the receiver the manifest declares for com.google.android.c2dm.intent.RECEIVE /
// REGISTRATION). It hands the intent to <package>.GCMIntentService.
package com.google.android.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class GCMBroadcastReceiver extends BroadcastReceiver {

	@Override
	public final void onReceive(Context context, Intent intent) {
		intent.setClassName(context.getPackageName(), GCMRegistrar.getIntentServiceClassName(context));
		// Unlike the GCM library, no wake lock is taken.
		context.startService(intent);
	}
}
