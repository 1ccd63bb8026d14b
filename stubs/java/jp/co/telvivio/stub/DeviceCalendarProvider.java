/*
 * In-memory SQLite stands in for the device calendar: the URI's first path segment names the table
 * and a second one adds an _id match, with none of the real provider's permission checks, value
 * checks or other tables.
 */
package jp.co.telvivio.stub;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * Stand-in for the device's calendar provider (content://com.android.calendar), which the host
 * provides on a phone. Tests register it under Robolectric. In-memory tables calendars, events and
 * reminders; content://com.android.calendar/TABLE[/ID] for query, insert, update and delete only.
 */
public class DeviceCalendarProvider extends ContentProvider {
	private SQLiteDatabase db;

	@Override
	public boolean onCreate() {
		db = SQLiteDatabase.create(null);
		db.execSQL("CREATE TABLE calendars(_id INTEGER PRIMARY KEY, calendar_displayName TEXT, calendar_access_level INTEGER)");
		db.execSQL("CREATE TABLE events(_id INTEGER PRIMARY KEY, calendar_id, title, eventLocation, dtstart, dtend, eventTimezone, hasAlarm)");
		db.execSQL("CREATE TABLE reminders(_id INTEGER PRIMARY KEY, event_id, method, minutes)");
		return true;
	}

	private static String where(Uri uri, String selection) {
		if (uri.getPathSegments().size() < 2) {
			return selection;
		}
		String id = "_id=" + ContentUris.parseId(uri);
		return selection == null ? id : "(" + selection + ") AND " + id;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
		return db.query(uri.getPathSegments().get(0), projection, where(uri, selection), args, null, null, sort);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return ContentUris.withAppendedId(uri, db.insert(uri.getPathSegments().get(0), null, values));
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		return db.update(uri.getPathSegments().get(0), values, where(uri, selection), args);
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		return db.delete(uri.getPathSegments().get(0), where(uri, selection), args);
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}
}
