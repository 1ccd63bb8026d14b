/*
 * Merges bookmark lists fetched from the server into the local database and mirrors bookmark
 * on/off changes into a calendar. perse is the entry point. Language 0 selects DatabaseManager and
 * any other language selects DatabaseManagerEn; type 0 means abstracts and any other type means
 * sessions. Each merge runs mergeBookmarkDatas, then inRefesh_Add, which clears isRefresh on items
 * whose update is not newer than the stored copy, then the abstract or session data merge and the
 * write. perse then adds or removes calendar events only for items still marked isRefresh whose
 * turnOn flag changed. Person bookmarks go through LibraryManager instead.
 */
package jp.co.telvivio.parser;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Date;

import jp.co.telvivio.endoscopic.society.database.AbstractBasicData;
import jp.co.telvivio.endoscopic.society.database.BookmarkData;
import jp.co.telvivio.endoscopic.society.database.DatabaseManager;
import jp.co.telvivio.endoscopic.society.database.DatabaseManagerEn;
import jp.co.telvivio.endoscopic.society.database.GoogleCalendarData;
import jp.co.telvivio.endoscopic.society.database.PersonBookmarkData;
import jp.co.telvivio.endoscopic.society.logic.LanguageManager;
import jp.co.telvivio.endoscopic.society.logic.LibraryManager;
import jp.co.telvivio.endoscopic.society.logic.SyncBookmarkGoogleCalendar;
import jp.draderel.jsh83.SocietyApplication;

public class MargeDataBase {

	/**
	 * Abstract bookmarks are compared against stored type 0 entries.
	 */
	static public void MargeDatabaseAbstract(final DatabaseManager db,
			final ArrayList<BookmarkData> bookmarkdatas) {
		// inRefesh_Add runs between the bookmark merge and the data merge and write. The same list
		// objects carry the isRefresh flags it sets into those later calls and into perse's
		// calendar loop.
		db.mergeBookmarkDatas(bookmarkdatas);
		inRefesh_Add(bookmarkdatas, 0, db);

		db.mergeAbstractDataForBookmark(bookmarkdatas);
		db.writeBookmarkAtBookmarkDatas(bookmarkdatas);
	}

	/**
	 * Session counterpart of the abstract merge, comparing against stored type 1 entries.
	 */
	static public void MargeDatabaseSession(final DatabaseManager db,
			final ArrayList<BookmarkData> bookmarkdatas) {

		db.mergeBookmarkDatas(bookmarkdatas);
		inRefesh_Add(bookmarkdatas, 1, db);

		db.mergeSessionDataForBookmark(bookmarkdatas);
		db.writeBookmarkAtBookmarkDatas(bookmarkdatas);
	}

	/**
	 * 取得したデータを番号を元にデータベースへ登録する。
	 * 
	 * @param context
	 * @param persondatas
	 */
	static public void MargeDatabasePerson(final Context context,
			final ArrayList<PersonBookmarkData> persondatas) {

		// Per-person updates run only when the bulk merge returns true. Each entry is then updated
		// by name with its turnOn and update values.
		if (LibraryManager.mergePersonBookmarkDatas(context, persondatas) == true) {
			for (int i = 0; persondatas.size() > i; i++) {
				final PersonBookmarkData session = persondatas.get(i);
				LibraryManager.updatePersonBookmark(context,
						session.personName, session.turnOn, session.update);
			}
		}
	}

	/**
	 * Same steps as the abstract merge, using the DatabaseManagerEn overloads.
	 */
	static public void MargeDatabaseAbstractEn(final DatabaseManagerEn db,
			final ArrayList<BookmarkData> bookmarkdatas) {
		db.mergeBookmarkDatas(bookmarkdatas);
		inRefesh_Add(bookmarkdatas, 0, db);

		db.mergeAbstractDataForBookmark(bookmarkdatas);
		db.writeBookmarkAtBookmarkDatas(bookmarkdatas);
	}

	static public void MargeDatabaseSessionEn(final DatabaseManagerEn db,
			final ArrayList<BookmarkData> bookmarkdatas) {

		db.mergeBookmarkDatas(bookmarkdatas);
		inRefesh_Add(bookmarkdatas, 1, db);

		db.mergeSessionDataForBookmark(bookmarkdatas);
		db.writeBookmarkAtBookmarkDatas(bookmarkdatas);
	}

	/**
	 * 最終更新日を比較し、古い物はis_refreshをfalseとする。
	 * 
	 * @param newData
	 * @param type
	 * @param db
	 */
	static public void inRefesh_Add(ArrayList<BookmarkData> newData,
			int type, DatabaseManager db) {
		// For each new item, stored items of the same type and no are scanned. Equal update
		// strings, or a new date earlier than the stored one, set isRefresh to false and stop the
		// scan. A later new date, or a null update on either side, leaves isRefresh as it was;
		// this method never sets it to true. Date(String) throws on text it cannot parse.
		ArrayList<BookmarkData> inData = db.bookmarkDatasWithType(type);

		for (int j = 0; newData.size() > j; j++) {
			for (int i = 0; inData.size() > i; i++) {

				if (newData.get(j).no == inData.get(i).no) {
					if (newData.get(j).update != null
							&& newData.get(j).update.equals(inData.get(i).update)) {
						newData.get(j).isRefresh = false;
						break;
					} else if (newData.get(j).update != null
							&& inData.get(i).update != null) {
						Date old = new Date(newData.get(j).update);
						if (old.before(new Date(inData.get(i).update))) {
							newData.get(j).isRefresh = false;
							break;
						}
					}
				}
			}
		}
	}

	/**
	 * 最終更新日を比較し、古い物はis_refreshをfalseとする。
	 * 
	 * @param newData
	 * @param type
	 * @param db_en
	 */
	static public void inRefesh_Add(ArrayList<BookmarkData> newData,
			int type, DatabaseManagerEn db_en) {
		// Same comparison rules as the DatabaseManager overload, reading the stored items from the
		// DatabaseManagerEn store.
		ArrayList<BookmarkData> inData = db_en.bookmarkDatasWithType(type);

		for (int j = 0; newData.size() > j; j++) {
			for (int i = 0; inData.size() > i; i++) {

				if (newData.get(j).no == inData.get(i).no) {
					if (newData.get(j).update != null
							&& newData.get(j).update.equals(inData.get(i).update)) {
						newData.get(j).isRefresh = false;
						break;
					} else if (newData.get(j).update != null
							&& inData.get(i).update != null) {
						Date old = new Date(newData.get(j).update);
						if (old.before(new Date(inData.get(i).update))) {
							newData.get(j).isRefresh = false;
							break;
						}
					}
				}
			}
		}
	}

	static public void perse(ArrayList<BookmarkData> bookmarkdata,
			final Context ctx, final int type) {

		// Read once, this value picks the same store for the merge below and for every lookup in
		// the calendar loop.
		final int language = LanguageManager.getLanguage(ctx);

		// データベースのマージ処理。
		if (language == 0) {
			if (type == 0) {
				final DatabaseManager db = ((SocietyApplication) ctx
						.getApplicationContext()).getDatabaseManager();
				MargeDatabaseAbstract(db, bookmarkdata);
			} else {
				final DatabaseManager db = ((SocietyApplication) ctx
						.getApplicationContext()).getDatabaseManager();
				MargeDatabaseSession(db, bookmarkdata);
			}
		} else {
			if (type == 0) {
				final DatabaseManagerEn db = ((SocietyApplication) ctx
						.getApplicationContext()).getDatabaseManagerEn();
				MargeDatabaseAbstractEn(db, bookmarkdata);
			} else {
				final DatabaseManagerEn db = ((SocietyApplication) ctx
						.getApplicationContext()).getDatabaseManagerEn();
				MargeDatabaseSessionEn(db, bookmarkdata);
			}
		}

		// カレンダーへの書き込み処理。
		SharedPreferences pref = ctx.getSharedPreferences(
				"PREFERENCES_FILE", Context.MODE_PRIVATE);
		// The empty default turns off both adding and removing calendar events, because both
		// branches require a non-empty name.
		String calenderName = pref.getString("CalendarID", "");
		for (int i = 0; bookmarkdata.size() > i; i++) {
			// Only items with attached data that inRefesh_Add left marked for refresh affect the
			// calendar.
			if (bookmarkdata.get(i).abstractData != null
					&& bookmarkdata.get(i).isRefresh == true) {
				AbstractBasicData abs = bookmarkdata.get(i).abstractData;
				AbstractBasicData absBase = new AbstractBasicData();
				// For abstracts, the title and times come from the stored record looked up by no,
				// while the room names come from the item's own data.
				if (type == 0) {
					if (language == 0) {
						final DatabaseManager db = ((SocietyApplication) ctx
								.getApplicationContext()).getDatabaseManager();
						absBase = db.NoAtAbstractDate(bookmarkdata.get(i).no);
					} else {
						final DatabaseManagerEn db = ((SocietyApplication) ctx
								.getApplicationContext()).getDatabaseManagerEn();
						absBase = db.NoAtAbstractDate(bookmarkdata.get(i).no);
					}
					if (abs == null) {
						return;
					}
					// The empty default is set on the item's own data, not on absBase.
					if (abs.mAbstractTitle == null) {
						abs.mAbstractTitle = "";
					}
				}

				// A switch from off to on adds an event, and a switch from on to off removes one;
				// unchanged flags do nothing.
				if (bookmarkdata.get(i).turnOn == true
						&& bookmarkdata.get(i).oldTurnOn == false) {
					if (calenderName.length() > 0) {
						GoogleCalendarData sync = new GoogleCalendarData();
						if (type == 0) {
							sync.id = bookmarkdata.get(i).no;
							// "\\\n" is an escaped newline in the regex, so line breaks are
							// dropped: "A\nB" becomes "AB".
							sync.title = absBase.mAbstractTitle.replaceAll(
									"\\\n", "");
							sync.start = absBase.mAbstractStartTime;
							sync.end = absBase.mAbstractEndTime;
							// The location is both room names joined by one space, with newlines
							// removed.
							sync.location = (abs.mRoomName1 + " " + abs.mRoomName2)
									.replaceAll("\\\n", "");
						} else {
							// Session events take their id, name and times directly from the
							// item's session data.
							sync.id = abs.mSessionNo;
							sync.title = abs.mSessionName
									.replaceAll("\\\n", "");
							sync.start = abs.mStartDate;
							sync.end = abs.mEndDate;
							sync.location = (abs.mRoomName1 + " " + abs.mRoomName2)
									.replaceAll("\\\n", "");
						}
						SyncBookmarkGoogleCalendar.addSyncBookmarkData(sync,
								ctx, type);
					}
				} else if (bookmarkdata.get(i).turnOn == false
						&& bookmarkdata.get(i).oldTurnOn == true
						&& calenderName.length() > 0) {
					// Removal needs the event id stored at add time. Abstracts look it up by
					// bookmark no with type 0, sessions by mSessionNo with type 1.
					String syncID = null;
					GoogleCalendarData sync = new GoogleCalendarData();
					if (type == 0) {
						if (language == 0) {
							final DatabaseManager db = ((SocietyApplication) ctx
									.getApplicationContext())
									.getDatabaseManager();
							syncID = db.getSyncIDAtBookmarkNo(
									bookmarkdata.get(i).no, 0);
						} else {
							final DatabaseManagerEn db = ((SocietyApplication) ctx
									.getApplicationContext())
									.getDatabaseManagerEn();
							syncID = db.getSyncIDAtBookmarkNo(
									bookmarkdata.get(i).no, 0);
						}
						sync.id = bookmarkdata.get(i).no;
						sync.bookmarkType = 0;
						sync.eventId = syncID;
					} else {
						if (language == 0) {
							final DatabaseManager db = ((SocietyApplication) ctx
									.getApplicationContext())
									.getDatabaseManager();
							syncID = db.getSyncIDAtBookmarkNo(abs.mSessionNo, 1);
						} else {
							final DatabaseManagerEn db = ((SocietyApplication) ctx
									.getApplicationContext())
									.getDatabaseManagerEn();
							syncID = db.getSyncIDAtBookmarkNo(abs.mSessionNo, 1);
						}
						sync.id = abs.mSessionNo;
						sync.bookmarkType = 1;
						sync.eventId = syncID;
					}
					SyncBookmarkGoogleCalendar.delSyncBookmarkData(sync, ctx,
							type);
				}
			}
		}
	}
}
