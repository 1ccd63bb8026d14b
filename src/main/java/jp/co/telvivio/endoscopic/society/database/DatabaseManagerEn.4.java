package jp.co.telvivio.endoscopic.society.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.util.ArrayList;

public class DatabaseManagerEn extends SQLiteOpenHelper {

	// --------------------------------		データベース名

	public static String dUserInfoDataBaseName = "JamsUserData_en.sql";

	private final Context mContext;

	// ============================================================================
	// ユーザーインフォデータベースヘルパークラス
	// ============================================================================

	public class UserInfoOpenHelper extends SQLiteOpenHelper {
		public UserInfoOpenHelper(Context context) {
			super(context, dUserInfoDataBaseName, null, 2);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {

		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		}
	}

	// ****************************************************************************
	// ユーザー情報データベースコマンド
	// ****************************************************************************

	// ============================================================================
	// 個人メモの更新または挿入コマンド
	// ============================================================================

	public boolean updatePersonMemo(String name, String memo, String updateDate) {
		boolean result = false;
		String sql = "";
		String filepath = GetUserInfoDatabaseFolderPath(false).concat(dUserInfoDataBaseName);
		File dbFile = new File(filepath);

		if (name.length() <= 0) {
			return false;
		}

		if (dbFile.exists() == false) {
			return false;
		}

		UserInfoOpenHelper helper = new UserInfoOpenHelper(mContext);
		SQLiteDatabase db = helper.getWritableDatabase();

		if (db.isOpen() == true) {
			// 情報を取得
			sql = new StringBuffer("SELECT PersonName, IsBookmarked, strMemo, strUpdate ").append(" FROM tblPersonBookmark").toString();

			sql = String.format(sql + " WHERE PersonName = '%s'", escapeSqlText(name));

			// メモのデータが存在
			if (isExistedData(db, sql) == true) {
				// 更新
				sql = String.format("UPDATE tblPersonBookmark SET strMemo='%s', strUpdate='%s' WHERE PersonName='%s'", escapeSqlText(memo),
						escapeSqlText(updateDate), escapeSqlText(name));
			} else {
				// 挿入
				sql = String.format("INSERT INTO tblPersonBookmark VALUES('%s', %d, '%s', '%s', %d)", escapeSqlText(name), 0,
						escapeSqlText(updateDate), escapeSqlText(memo), 0);
			}

			// 取得したコマンドが存在すればDBからデータ取得
			if (sql.length() > 0) {
				Cursor cursor = db.rawQuery(sql, null);

				if (cursor != null) {
					while (cursor.moveToNext()) {

					}
				}

				cursor.close();
				result = true;
			}

			db.close();
		}

		return result;
	}

	// ============================================================================
	// Myスケジュール挿入コマンド
	// ============================================================================

	public boolean AddMyScadule(String title, String start, String end) {
		boolean result = false;
		String sql = "";
		String filepath = GetUserInfoDatabaseFolderPath(false).concat(dUserInfoDataBaseName);
		File dbFile = new File(filepath);

		if (dbFile.exists() == false) {
			return false;
		}

		UserInfoOpenHelper helper = new UserInfoOpenHelper(mContext);
		SQLiteDatabase db = helper.getWritableDatabase();

		if (db.isOpen() == true) {
			// 挿入
			sql = String.format("INSERT INTO tblMyScadule(TITLE, StartDate, EndDate) VALUES('%s', '%s', '%s')", escapeSqlText(title),
					escapeSqlText(start), escapeSqlText(end));

			// 取得したコマンドが存在すればDBからデータ取得
			if (sql.length() > 0) {
				Cursor cursor = db.rawQuery(sql, null);

				if (cursor != null) {
					while (cursor.moveToNext()) {
					}
				}

				cursor.close();
				result = true;
			}

			db.close();
		}

		return result;
	}

	// ============================================================================
	// Myスケジュール挿入コマンド(ID取得)
	// ============================================================================

	public long addMyScheduleGetId(String title, String start, String end) {
		long result = 0;
		String sql = "";
		String filepath = GetUserInfoDatabaseFolderPath(false).concat(dUserInfoDataBaseName);
		File dbFile = new File(filepath);

		if (dbFile.exists() == false) {
			return result;
		}

		UserInfoOpenHelper helper = new UserInfoOpenHelper(mContext);
		SQLiteDatabase db = helper.getWritableDatabase();

		if (db.isOpen() == true) {
			// 挿入
			sql = String.format("INSERT INTO tblMyScadule(TITLE, StartDate, EndDate) VALUES('%s', '%s', '%s')", title, start, end);

			ContentValues values = new ContentValues();

			values.put("TITLE", title);
			values.put("StartDate", start);
			values.put("EndDate", end);

			long id = db.insert("tblMyScadule", null, values);

			result = id;

			db.close();
		}

		return result;
	}

	// ============================================================================
	// Myスケジュール更新コマンド
	// ============================================================================

	public boolean UpdateMyScadule(int id, String title, String start, String end) {
		boolean result = false;
		String sql = "";
		String filepath = GetUserInfoDatabaseFolderPath(false).concat(dUserInfoDataBaseName);
		File dbFile = new File(filepath);

		if (dbFile.exists() == false) {
			return false;
		}

		UserInfoOpenHelper helper = new UserInfoOpenHelper(mContext);
		SQLiteDatabase db = helper.getWritableDatabase();

		if (db.isOpen() == true) {
			// 更新
			sql = String.format("UPDATE tblMyScadule SET TITLE='%s', StartDate='%s', EndDate='%s' WHERE ID=%d", escapeSqlText(title),
					escapeSqlText(start), escapeSqlText(end), id);

			// 取得したコマンドが存在すればDBからデータ取得
			if (sql.length() > 0) {
				Cursor cursor = db.rawQuery(sql, null);

				if (cursor != null) {
					while (cursor.moveToNext()) {
					}
				}

				cursor.close();
				result = true;
			}

			db.close();
		}

		return result;
	}

	// ============================================================================
	// 同期スケジュール取得(SyncID)
	// ============================================================================

	public SyncScheduleData SyncDetaGet(String syncId) {
		String sql = "";
		String filepath = GetUserInfoDatabaseFolderPath(false).concat(dUserInfoDataBaseName);
		File dbFile = new File(filepath);
		SyncScheduleData data = new SyncScheduleData();

		if (dbFile.exists() == false) {
			return null;
		}

		UserInfoOpenHelper helper = new UserInfoOpenHelper(mContext);
		SQLiteDatabase db = helper.getWritableDatabase();

		if (db.isOpen() == true) {
			// 取得
			sql = String.format("SELECT * FROM tblSyncSchedule WHERE SYNCID  = '%s'", escapeSqlText(syncId));

			// 取得したコマンドが存在すればDBからデータ取得
			if (sql.length() > 0) {
				Cursor cursor = db.rawQuery(sql, null);

				if (cursor != null && cursor.moveToNext()) {

					data.ID = cursor.getInt(0);
					data.Bookmark_No = cursor.getInt(1);
					data.SyncID = cursor.getString(2);
					data.BookmarkType = cursor.getInt(3);
					data.CalendarID = cursor.getInt(4);

				}

				cursor.close();
			}

			db.close();
		}

		return data;
	}

	// ============================================================================
	// Myスケジュール中身削除コマンド
	// ============================================================================

	public boolean DeleteMyScadule(int id) {
		boolean result = false;
		String sql = "";
		String filepath = GetUserInfoDatabaseFolderPath(false).concat(dUserInfoDataBaseName);
		File dbFile = new File(filepath);

		if (dbFile.exists() == false) {
			return false;
		}

		UserInfoOpenHelper helper = new UserInfoOpenHelper(mContext);
		SQLiteDatabase db = helper.getWritableDatabase();

		if (db.isOpen() == true) {
			// 削除コマンドを生成
			sql = String.format("DELETE FROM tblMyScadule WHERE ID = %d", id);

			// 取得したコマンドが存在すればDBからデータ取得
			if (sql.length() > 0) {
				Cursor cursor = db.rawQuery(sql, null);

				if (cursor != null) {
					while (cursor.moveToNext()) {
					}
				}

				cursor.close();
				result = true;
			}

			db.close();
		}

		return result;
	}

	// ============================================================================
	// 同期スケジュール挿入コマンド
	// ============================================================================

	public boolean SyncScheduleAdd(int no, String id, int type, String calendar) {
		boolean result = false;
		String sql = "";
		String filepath = GetUserInfoDatabaseFolderPath(false).concat(dUserInfoDataBaseName);
		File dbFile = new File(filepath);

		if (dbFile.exists() == false) {
			return false;
		}

		UserInfoOpenHelper helper = new UserInfoOpenHelper(mContext);
		SQLiteDatabase db = helper.getWritableDatabase();

		if (db.isOpen() == true) {
			// 挿入
			sql = String.format("INSERT INTO tblSyncSchedule(NO, SYNCID, BOOKMARKTYPE, CALENDARID) VALUES('%d', '%s', '%d', '%s')", no,
					escapeSqlText(id), type, escapeSqlText(calendar));

			// 取得したコマンドが存在すればDBからデータ取得
			if (sql.length() > 0) {
				Cursor cursor = db.rawQuery(sql, null);

				if (cursor != null) {
					while (cursor.moveToNext()) {
					}
				}

				cursor.close();
				result = true;
			}

			db.close();
		}

		return result;
	}

	// ============================================================================
	// 同期スケジュール削除コマンド
	// ============================================================================

	public boolean SyncScheduleDelete(int no, int type) {
		boolean result = false;
		String sql = "";
		String filepath = GetUserInfoDatabaseFolderPath(false).concat(dUserInfoDataBaseName);
		File dbFile = new File(filepath);

		if (dbFile.exists() == false) {
			return false;
		}

		UserInfoOpenHelper helper = new UserInfoOpenHelper(mContext);
		SQLiteDatabase db = helper.getWritableDatabase();

		if (db.isOpen() == true) {
			// 削除コマンドを生成
			sql = String.format("DELETE FROM tblSyncSchedule WHERE NO = '%d' AND BOOKMARKTYPE = '%d'", no, type);

			// 取得したコマンドが存在すればDBからデータ取得
			if (sql.length() > 0) {
				Cursor cursor = db.rawQuery(sql, null);

				if (cursor != null) {
					while (cursor.moveToNext()) {
					}
				}

				cursor.close();
				result = true;
			}

			db.close();
		}

		return result;
	}

	// ============================================================================
	// 同期スケジュールを削除(syncIdで選択)
	// ============================================================================

	public boolean deleteSyncScheduleAtSyncId(String sync_id) {
		boolean result = false;
		String sql = "";
		String filepath = GetUserInfoDatabaseFolderPath(false).concat(dUserInfoDataBaseName);
		File dbFile = new File(filepath);

		if (dbFile.exists() == false) {
			return false;
		}

		UserInfoOpenHelper helper = new UserInfoOpenHelper(mContext);
		SQLiteDatabase db = helper.getWritableDatabase();

		if (db.isOpen() == true) {
			// 削除コマンドを生成
			sql = String.format("DELETE FROM tblSyncSchedule WHERE SyncId = '%s'", escapeSqlText(sync_id));

			// 取得したコマンドが存在すればDBからデータ取得
			if (sql.length() > 0) {
				Cursor cursor = db.rawQuery(sql, null);

				if (cursor != null) {
					while (cursor.moveToNext()) {
					}
				}

				cursor.close();
				result = true;
			}

			db.close();
		}

		return result;
	}

	// ============================================================================
	// ブックマーク番号とタイプで同期IDを取得
	// ============================================================================

	public String getSyncIDAtBookmarkNo(int no, int type) {
		String result = null;
		String sql = "";
		String filepath = GetUserInfoDatabaseFolderPath(false).concat(dUserInfoDataBaseName);
		File dbFile = new File(filepath);

		if (dbFile.exists() == false) {
			return "";
		}

		UserInfoOpenHelper helper = new UserInfoOpenHelper(mContext);
		SQLiteDatabase db = helper.getWritableDatabase();

		if (db.isOpen() == true) {

			// 取得
			sql = String.format("SELECT SYNCID FROM tblSyncSchedule WHERE NO = '%d' AND BOOKMARKTYPE = '%d'", no, type);

			// 取得したコマンドが存在すればDBからデータ取得
			if (sql.length() > 0) {
				Cursor cursor = db.rawQuery(sql, null);

				if (cursor != null) {
					while (cursor.moveToNext()) {
						result = cursor.getString(0);
					}
				}

				cursor.close();
			}

			db.close();
		}

		return result;
	}

	// ============================================================================
	// 同期スケジュールテーブル全てのデータを取得
	// ============================================================================

	public ArrayList<SyncScheduleData> getScheduleAll() {
		String sql = "";
		String filepath = GetUserInfoDatabaseFolderPath(false).concat(dUserInfoDataBaseName);
		File dbFile = new File(filepath);
		ArrayList<SyncScheduleData> bookmarkDatas = new ArrayList<SyncScheduleData>();

		// ファイルが存在しなければ空のリスト
		if (dbFile.exists() == false) {
			return bookmarkDatas;
		}

		UserInfoOpenHelper helper = new UserInfoOpenHelper(mContext);
		SQLiteDatabase db = helper.getWritableDatabase();

		if (db.isOpen() == true) {
			// 取得
			sql = String.format("SELECT * FROM tblSyncSchedule");

			// 取得したコマンドを元にデータを取得してリストに追加
			if (sql.length() > 0) {
				Cursor cursor = db.rawQuery(sql, null);

				if (cursor != null) {
					while (cursor.moveToNext()) {
						SyncScheduleData buff = new SyncScheduleData();

						buff.ID = cursor.getInt(0);
						buff.Bookmark_No = cursor.getInt(1);
						buff.SyncID = cursor.getString(2);
						buff.BookmarkType = cursor.getInt(3);
						buff.CalendarID = cursor.getInt(4);

						bookmarkDatas.add(buff);
					}
				}

				cursor.close();
			}

			db.close();
		}

		return bookmarkDatas;
	}

	// ============================================================================
	// Myスケジュール整理コマンド
	// ============================================================================

	public boolean ChangeMyScadule(int srcid) {
		boolean result = false;
		String sql = "";
		String filepath = GetUserInfoDatabaseFolderPath(false).concat(dUserInfoDataBaseName);
		File dbFile = new File(filepath);

		if (dbFile.exists() == false) {
			return false;
		}

		UserInfoOpenHelper helper = new UserInfoOpenHelper(mContext);
		SQLiteDatabase db = helper.getWritableDatabase();

		if (db.isOpen() == true) {
			// 削除コマンドを生成
			sql = String.format("DELETE FROM tblMyScadule WHERE ID = %d", srcid);

			// 取得したコマンドが存在すればDBからデータ取得
			if (sql.length() > 0) {
				Cursor cursor = db.rawQuery(sql, null);

				if (cursor != null) {
					while (cursor.moveToNext()) {
					}
				}

				cursor.close();
				result = true;
			}

			db.close();
		}

		return result;
	}

	// ============================================================================
	// ブックマークデータ群取得
	// ============================================================================

	public ArrayList<BookmarkData> bookmarkDatasWithType(int kindOfBookmark) {
		String sql = null;
		String filepath = GetUserInfoDatabaseFolderPath(false).concat(dUserInfoDataBaseName);
		File dbFile = new File(filepath);
		ArrayList<BookmarkData> bookmarkDatas = null;

		// ファイルが存在しなければNull
		if (dbFile.exists() == false) {
			return null;
		}

		bookmarkDatas = new ArrayList<BookmarkData>();

		UserInfoOpenHelper helper = new UserInfoOpenHelper(mContext);
		SQLiteDatabase db = helper.getWritableDatabase();

		if (db.isOpen() == true) {
			// コマンド
			if (kindOfBookmark == 0) {
				// 演題
				sql = "SELECT * FROM tblBookmark";

			} else if (kindOfBookmark == 1) {
				// セッション
				sql = "SELECT * FROM tblSessionBookmark";

			} else if (kindOfBookmark == 3) {
				// 個人
				sql = "SELECT PersonName, IsBookmarked, strMemo, strUpdate  FROM tblPersonBookmark";
			}

			// 取得したコマンドを元にデータを取得してリストに追加
			if (sql != null && sql.length() > 0) {
				Cursor cursor = db.rawQuery(sql, null);

				if (cursor != null) {
					while (cursor.moveToNext()) {
						BookmarkData buff = createBookmarkData(cursor);

						buff.type = kindOfBookmark;
						bookmarkDatas.add(buff);
					}
				}

				cursor.close();
			}

			db.close();
		}

		return bookmarkDatas;
	}

	// ============================================================================
	// 個人ブックマークデータ群取得
	// ============================================================================

	public ArrayList<PersonBookmarkData> bookmarkDatasPerson() {
		String filepath = GetUserInfoDatabaseFolderPath(false).concat(dUserInfoDataBaseName);
		File dbFile = new File(filepath);
		ArrayList<PersonBookmarkData> bookmarkDatas = null;

		// ファイルが存在しなければNull
		if (dbFile.exists() == false) {
			return null;
		}

		bookmarkDatas = new ArrayList<PersonBookmarkData>();

		UserInfoOpenHelper helper = new UserInfoOpenHelper(mContext);
		SQLiteDatabase db = helper.getWritableDatabase();

		if (db.isOpen() == true) {
			// コマンド
			String sql = "SELECT PersonName, IsBookmarked, strMemo, strUpdate  FROM tblPersonBookmark";

			Cursor cursor = db.rawQuery(sql, null);

			if (cursor != null) {
				while (cursor.moveToNext()) {
					PersonBookmarkData buff = createPersonBookmarkData(cursor);

					bookmarkDatas.add(buff);
				}
			}

			cursor.close();
			db.close();
		}

		return bookmarkDatas;
	}

	// ============================================================================
	// メモに更新書き込みまたは挿入コマンド
	// ============================================================================

	public boolean updateMemoAtNo(int no, String memo, String updateDate, int type) {
		boolean result = false;
		String sql = "";
		String filepath = GetUserInfoDatabaseFolderPath(false).concat(dUserInfoDataBaseName);
		File dbFile = new File(filepath);

		if (no <= 0) {
			return false;
		}

		if (dbFile.exists() == false) {
			return false;
		}

		UserInfoOpenHelper helper = new UserInfoOpenHelper(mContext);
		SQLiteDatabase db = helper.getWritableDatabase();

		if (db.isOpen() == true) {
			// 取得
			String buff = "";

			if (type == 0) {
				buff = "SELECT * FROM tblBookmark WHERE AbstractNo=%d";
			} else if (type == 1) {
				buff = "SELECT * FROM tblSessionBookmark WHERE SessionNo=%d";
			} else if (type == 2) {
				buff = "SELECT * FROM tblExhibitBookmark WHERE ExhibitorNo=%d";
			}

			sql = String.format(buff, no);

			// メモのデータが存在
			if (isExistedData(db, sql) == true) {
				// 更新
				sql = "";

				if (type == 0) {
					sql = "UPDATE tblBookmark SET strMemo='%s', strUpdate='%s' WHERE AbstractNo=%d";
				} else if (type == 1) {
					sql = "UPDATE tblSessionBookmark SET strMemo='%s', strUpdate='%s' WHERE SessionNo=%d";
				} else if (type == 2) {
					sql = "UPDATE tblExhibitBookmark SET strMemo='%s', strUpdate='%s' WHERE ExhibitorNo=%d";
				}

				sql = String.format(sql, escapeSqlText(memo), escapeSqlText(updateDate), no);

			} else {
				// 書き込み(該当しない種類はセッションとして挿入)
				sql = "";

				if (type == 0) {
					sql = "INSERT INTO tblBookmark VALUES(%d, %d, '%s', '%s', '%s', %d, '%s')";
				} else if (type == 2) {
					sql = "INSERT INTO tblExhibitBookmark VALUES(%d, %d, '%s', '%s', '%s', %d)";
				} else {
					sql = "INSERT INTO tblSessionBookmark VALUES(%d, %d, '%s', '%s', '%s', %d)";
				}

				sql = String.format(sql, no, 0, "", escapeSqlText(updateDate), escapeSqlText(memo), 0);
			}

			// 取得したコマンドが存在すればDBからデータ取得
			if (sql.length() > 0) {
				Cursor cursor = db.rawQuery(sql, null);

				if (cursor != null) {
					while (cursor.moveToNext()) {
					}
				}

				cursor.close();
				result = true;
			}

			db.close();
		}

		return result;
	}

	// ============================================================================
	// 演題閲覧履歴を更新(記入)
	// ============================================================================

	public boolean updateAbstractBrowseHistory(int no, String browse) {
		boolean result = false;
		String sql = "";
		String filepath = GetUserInfoDatabaseFolderPath(false).concat(dUserInfoDataBaseName);
		File dbFile = new File(filepath);

		if (no <= 0) {
			return false;
		}

		if (dbFile.exists() == false) {
			return false;
		}

		UserInfoOpenHelper helper = new UserInfoOpenHelper(mContext);
		SQLiteDatabase db = helper.getWritableDatabase();

		if (db.isOpen() == true) {
			// 取得コマンド
			StringBuffer buff = new StringBuffer();

			buff.append("SELECT * FROM tblBookmark WHERE AbstractNo=%d");

			sql = String.format(buff.toString(), no);

			// メモのデータが存在
			if (isExistedData(db, sql) == true) {
				// 更新
				sql = String.format("UPDATE tblBookmark SET datBrowse='%s' WHERE AbstractNo=%d", escapeSqlText(browse), no);

			} else {
				// 書き込み
				sql = String.format("INSERT INTO tblBookmark (AbstractNo, IsBookmarked, datBrowse) VALUES(%d, 0, '%s')", no,
						escapeSqlText(browse));
			}

			// 取得したコマンドが存在すればDBからデータ取得
			if (sql.length() > 0) {
				Cursor cursor = db.rawQuery(sql, null);

				if (cursor != null) {
					while (cursor.moveToNext()) {

					}
				}

				cursor.close();
				result = true;
			}

			db.close();
		}

		return result;
	}

	// ============================================================================
	// メモを取得
	// ============================================================================

	public String selectMemo(int srcNo, int type) {
		String result = "";

		UserInfoOpenHelper helper = new UserInfoOpenHelper(mContext);
		SQLiteDatabase db = helper.getWritableDatabase();

		if (db.isOpen() == true) {
			String buff = "";

			if (type == 0) {
				buff = "SELECT * FROM tblBookmark WHERE AbstractNo=%d";
			} else if (type == 1) {
				buff = "SELECT * FROM tblSessionBookmark WHERE SessionNo=%d";
			}

			buff = String.format(buff, srcNo);

			// メモのデータが存在
			if (isExistedData(db, buff) == true) {
				// 取得(最後の行のメモ、nullなら空文字)
				Cursor cursor = db.rawQuery(buff, null);

				if (cursor != null) {
					while (cursor.moveToNext()) {
						String buff2 = "";

						if (type == 0) {
							buff2 = cursor.getString(4);
						} else if (type == 1) {
							buff2 = cursor.getString(4);
						}

						if (buff2 == null) {
							buff2 = "";
						}

						result = buff2;
					}
				}

				cursor.close();
			}

			db.close();
		}

		return result;
	}

	// ============================================================================
	// Myスケジュールデータ群取得
	// ============================================================================

	public ArrayList<MyScaduleData> MyScaduleGet() {
		String sql = "";
		String filepath = GetUserInfoDatabaseFolderPath(false).concat(dUserInfoDataBaseName);
		File dbFile = new File(filepath);
		ArrayList<MyScaduleData> bookmarkDatas = null;

		// ファイルが存在しなければNull
		if (dbFile.exists() == false) {
			return null;
		}

		bookmarkDatas = new ArrayList<MyScaduleData>();

		UserInfoOpenHelper helper = new UserInfoOpenHelper(mContext);
		SQLiteDatabase db = helper.getWritableDatabase();

		if (db.isOpen() == true) {
			// 取得
			sql = "SELECT * FROM tblMyScadule";

			Cursor cursor = db.rawQuery(sql, null);

			if (cursor != null) {
				while (cursor.moveToNext()) {
					MyScaduleData buff = createMyScadule(cursor);

					bookmarkDatas.add(buff);
				}
			}

			cursor.close();
			db.close();
		}

		return bookmarkDatas;
	}

	// ============================================================================
	// IDでMyスケジュールを取得
	// ============================================================================

	public MyScaduleData MyScaduleGetById(int no) {
		String sql = "";
		String filepath = GetUserInfoDatabaseFolderPath(false).concat(dUserInfoDataBaseName);
		File dbFile = new File(filepath);
		MyScaduleData buff = null;

		if (dbFile.exists() == false) {
			return null;
		}

		UserInfoOpenHelper helper = new UserInfoOpenHelper(mContext);
		SQLiteDatabase db = helper.getWritableDatabase();

		if (db.isOpen() == true) {
			sql = String.format("SELECT * FROM tblMyScadule WHERE ID = %d", no);

			if (sql.length() > 0) {
				Cursor cursor = db.rawQuery(sql, null);

				if (cursor != null && cursor.moveToNext()) {
					buff = createMyScadule(cursor);
				}

				cursor.close();
			}

			db.close();
		}

		return buff;
	}

	// ============================================================================
	// ブックマークデータ群を統合
	// ============================================================================

	public boolean mergeBookmarkDatas(ArrayList<BookmarkData> subjectDatas) {
		String filepath = GetUserInfoDatabaseFolderPath(false).concat(dUserInfoDataBaseName);
		File dbFile = new File(filepath);

		if (dbFile.exists() == false) {
			return false;
		}

		UserInfoOpenHelper helper = new UserInfoOpenHelper(mContext);
		SQLiteDatabase db = helper.getWritableDatabase();

		if (db.isOpen() == true) {
			String sql = "";

			for (int i = 0; i < subjectDatas.size(); i++) {
				BookmarkData buffData = subjectDatas.get(i);

				Cursor cursor = null;

				// 取得文
				if (buffData.type == 0) {
					// 演題
					sql = String.format("SELECT IsBookmarked, strCalendarID, strMemo  FROM tblBookmark WHERE AbstractNo=%d", buffData.no);
				} else {
					// セッション
					sql = String.format("SELECT IsBookmarked, strCalendarID, strMemo  FROM tblSessionBookmark WHERE SessionNo=%d", buffData.no);
				}

				if (sql.length() > 0) {
					cursor = db.rawQuery(sql, null);

					if (cursor == null) {
						return false;

					} else {
						if (cursor.moveToNext()) {
							int bookmark = cursor.getInt(0);
							String calendarID = cursor.getString(1);
							String memo = cursor.getString(2);

							buffData.oldTurnOn = (bookmark == 1) ? true : false;
							buffData.oldMemo = "";

							if (memo != null) {
								buffData.oldMemo = memo;
							}

							buffData.calendarId = calendarID;
						}
					}
				}

				cursor.close();
			}

			db.close();
			return true;

		} else {
			return false;
		}
	}

	// ============================================================================
	// SQL文字列リテラル用にシングルクォートをエスケープ(nullはそのまま)
	// ============================================================================

	private static String escapeSqlText(String text) {
		return (text == null) ? null : text.replace("'", "''");
	}
}
