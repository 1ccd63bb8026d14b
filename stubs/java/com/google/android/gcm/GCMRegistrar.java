// Stand-in for the old GCM client library's com.google.android.gcm.GCMRegistrar
// (only the static methods TopActivity, GCMIntentService and ServerUtilities call).
// No Google server is contacted: register() makes a registration id on the device and
// hands it to the app's <package>.GCMIntentService as a REGISTRATION intent, whose
// GCMBaseIntentService stores it (getRegistrationId) and calls onRegistered.
package com.google.android.gcm;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public final class GCMRegistrar {

	static final String ACTION_REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";
	static final String ACTION_MESSAGE = "com.google.android.c2dm.intent.RECEIVE";
	static final String EXTRA_REGISTRATION_ID = "registration_id";
	static final String EXTRA_UNREGISTERED = "unregistered";
	static final String EXTRA_ERROR = "error";
	static final String EXTRA_MESSAGE_TYPE = "message_type";
	static final String EXTRA_TOTAL_DELETED = "total_deleted";
	static final String VALUE_DELETED_MESSAGES = "deleted_messages";
	static final String ERROR_SERVICE_NOT_AVAILABLE = "SERVICE_NOT_AVAILABLE";

	private static final String PREFERENCES = "com.google.android.gcm";
	private static final String PROPERTY_REG_ID = "regId";
	private static final String PROPERTY_ON_SERVER = "onServer";

	private GCMRegistrar() {
	}

	/** 端末チェック（スタンドインでは常に使用可） */
	public static void checkDevice(Context context) {
	}

	/** マニフェストチェック（スタンドインでは何もしない） */
	public static void checkManifest(Context context) {
	}

	/**
	 * 登録を要求する。端末内で登録IDを作り、REGISTRATIONインテントで
	 * アプリの GCMIntentService に渡す。
	 */
	public static void register(Context context, String... senderIds) {
		Intent intent = new Intent(ACTION_REGISTRATION);
		intent.setClassName(context.getPackageName(), getIntentServiceClassName(context));
		intent.putExtra(EXTRA_REGISTRATION_ID, "stub-" + UUID.randomUUID().toString());
		context.startService(intent);
	}

	/** 保存済みの登録ID（未登録は ""） */
	public static String getRegistrationId(Context context) {
		// Unlike the GCM library, the id is not cleared when the app version changes.
		return getPreferences(context).getString(PROPERTY_REG_ID, "");
	}

	public static boolean isRegisteredOnServer(Context context) {
		// No expiry is checked; the GCM library's flag lapses after a set lifespan.
		return getPreferences(context).getBoolean(PROPERTY_ON_SERVER, false);
	}

	public static void setRegisteredOnServer(Context context, boolean flag) {
		getPreferences(context).edit().putBoolean(PROPERTY_ON_SERVER, flag).commit();
	}

	static void setRegistrationId(Context context, String regId) {
		getPreferences(context).edit().putString(PROPERTY_REG_ID, regId).commit();
	}

	static String getIntentServiceClassName(Context context) {
		return context.getPackageName() + ".GCMIntentService";
	}

	private static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
	}
}
