package jp.co.telvivio.endoscopic.society.database;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import jp.co.telvivio.endoscopic.society.logic.FileManager;

/**
 * Manages the SQLite databases of the society app.
 */
public class DatabaseManager extends SQLiteOpenHelper {
	// DB Name
	public static String DATABASE_NAME = "ConferenceDB.";

	public static String dUserInfoDataBaseName = "JamsUserData.sql";
	public static String dSettingInfoDataBaseName = "SettingDB.sql";
	public static String dExhibitorDataBaseName = "ExhibitorDB.sql";

	// TwitterデータCol
	public final static int kTwitterData_TokenKey = 0;
	public final static int kTwitterData_TokenSecret = 1;
	public final static int kTwitterData_ScreenName = 2;

	// SessionInfoデータCol
	public final static int kSessionInfoData_SessionNo = 0;
	public final static int kSessionInfoData_SessionName = 1;
	public final static int kSessionInfoData_SessionName2 = 2;
	public final static int kSessionInfoData_RoomNo = 3;
	public final static int kSessionInfoData_StartTime = 4;
	public final static int kSessionInfoData_EndTime = 5;
	public final static int kSessionInfoData_RoomName1 = 6;
	public final static int kSessionInfoData_RoomName2 = 7;
	public final static int kSessionInfoData_CategoryColor = 8;
	public final static int kSessionInfoData_RoomID = 9;
	public final static int kSessionInfoData_Bookmark = 10;
	public final static int kSessionInfoData_AbstractBookmark = 11;

	public final static int kSessionDataBM_SessionName = 0;
	public final static int kSessionDataBM_StartTime = 1;
	public final static int kSessionDataBM_EndTime = 2;
	public final static int kSessionDataBM_RoomName1 = 3;
	public final static int kSessionDataBM_RoomName2 = 4;

	// Sort Type
	public final static int kSortType_Name = 1;
	public final static int kSortType_Update = 2;

	// マップデータ
	public final static int kSelectWalkMapSpotListDatasWithEreaNoColumn_DetailNo = 0;
	public final static int kSelectWalkMapSpotListDatasWithEreaNoColumn_EreaNo = 1;
	public final static int kSelectWalkMapSpotListDatasWithEreaNoColumn_SpotNo = 2;
	public final static int kSelectWalkMapSpotListDatasWithEreaNoColumn_SpotName = 3;

	public final static int kSelectWalkMapSpotDetailDataWithDetailNoColumn_SpotNo = 2;
	public final static int kSelectWalkMapSpotDetailDataWithDetailNoColumn_Url1Text = 19;
	public final static int kSelectWalkMapSpotDetailDataWithDetailNoColumn_Url1 = 20;
	public final static int kSelectWalkMapSpotDetailDataWithDetailNoColumn_Url2Text = 21;
	public final static int kSelectWalkMapSpotDetailDataWithDetailNoColumn_Url2 = 22;
	public final static int kSelectWalkMapSpotDetailDataWithDetailNoColumn_Url3Text = 23;
	public final static int kSelectWalkMapSpotDetailDataWithDetailNoColumn_Url3 = 24;
	public final static int kSelectWalkMapSpotDetailDataWithDetailNoColumn_Url4Text = 25;
	public final static int kSelectWalkMapSpotDetailDataWithDetailNoColumn_Url4 = 26;
	public final static int kSelectWalkMapSpotDetailDataWithDetailNoColumn_Url5Text = 27;
	public final static int kSelectWalkMapSpotDetailDataWithDetailNoColumn_Url5 = 28;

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

	public class SettingInfoOpenHelper extends SQLiteOpenHelper {

		public SettingInfoOpenHelper(Context context) {
			super(context, dSettingInfoDataBaseName, null, 2);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}

	}

	public class ExhibitorInfoOpenHelper extends SQLiteOpenHelper {

		public ExhibitorInfoOpenHelper(Context context) {
			super(context, dExhibitorDataBaseName, null, 2);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}

	private final UserInfoOpenHelper mUserDB;

	private final SettingInfoOpenHelper mSettingDB;

	private final ExhibitorInfoOpenHelper mExhibitorDB;

	private final Context mContext;

	public DatabaseManager(Context context) {
		super(context, DATABASE_NAME, null, 1);
		mContext = context;
		mUserDB = new UserInfoOpenHelper(context);
		mSettingDB = new SettingInfoOpenHelper(context);
		mExhibitorDB = new ExhibitorInfoOpenHelper(context);
	}

	public DatabaseManager(Context context, String databaseName,
			int conferenceType) {
		super(context, databaseName, null, 1);

		mContext = context;
		DATABASE_NAME = databaseName;
		dUserInfoDataBaseName = String.format("JamsUserData_%d.sql",
				conferenceType);
		dSettingInfoDataBaseName = String.format("SettingDB_%d.sql",
				conferenceType);
		dExhibitorDataBaseName = String.format("ExhibitorDB.sql",
				conferenceType);

		mUserDB = new UserInfoOpenHelper(context);
		mSettingDB = new SettingInfoOpenHelper(context);
		mExhibitorDB = new ExhibitorInfoOpenHelper(context);
	}

	public String GetUserInfoDatabaseFolderPath(boolean make) {
		return FileManager.getSocietyDownloadDirName(mContext);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.database.sqlite.SQLiteOpenHelper#close()
	 */
	@Override
	public synchronized void close() {
		mUserDB.close();
		mSettingDB.close();
		mExhibitorDB.close();
		super.close();
	}

	/**
	 * 汎用的なデータの有無検索
	 * 
	 * @param db
	 * @param sql
	 * @return
	 */
	public boolean isExistedData(SQLiteDatabase db, String sql) {
		// 存在チェック
		if (db == null) {
			return false;
		}

		Cursor _cursor = db.rawQuery(sql, null);
		boolean _result = _cursor.moveToNext();

		_cursor.close();

		return _result;
	}

	private boolean isExistedData(SQLiteDatabase db, String sql,
			String[] args) {
		if (db == null) {
			return false;
		}

		Cursor _cursor = db.rawQuery(sql, args);
		boolean _result = _cursor.moveToNext();

		_cursor.close();

		return _result;
	}

	/**
	 * 汎用的なデータの削除
	 * 
	 * @param db
	 * @param tableName
	 * @param whereSql
	 * @return true:削除実行 ,false:削除実行せず
	 */
	public boolean deleteData(SQLiteDatabase db, String tableName,
			String whereSql) {
		// 存在チェック
		if (db == null) {
			return false;
		}

		// 削除SQL実行
		StringBuffer _sb = new StringBuffer(String.format("DELETE FROM %s",
				tableName));

		if (whereSql.length() != 0) {
			_sb.append(String.format(" WHERE %s", whereSql));
		}

		Cursor _cursor = db.rawQuery(_sb.toString(), null);

		while (_cursor.moveToNext()) {

		}

		_cursor.close();

		return true;
	}

	/**
	 * ユーザデータDB作成
	 * 
	 * @param dUserInfoDB 作成に失敗した場合に削除するファイルのパス
	 * @return
	 */
	public boolean createUserInfoDataBase(String dUserInfoDB) {
		// ユーザ情報DBオープン
		boolean _result = true;

		UserInfoOpenHelper helper = null;
		SQLiteDatabase db = null;

		try {
			// ユーザ情報DBオープン
			helper = new UserInfoOpenHelper(mContext);

			db = helper.getWritableDatabase();

			// 実行SQLリスト
			ArrayList<String> _execSqlList = new ArrayList<String>(Arrays.asList(
					// バージョン情報テーブルの作成
					"CREATE TABLE tblVersion(" + "major INTEGER, "
							+ "minor INTEGER)",
					// バージョン情報の登録
					String.format("INSERT INTO tblVersion VALUES(%d,%d)",
							2, 0),

					// アブストラクト用ブックマークテーブルの作成
					"CREATE TABLE tblBookmark("
							+ "AbstractNo INTEGER, IsBookmarked INTEGER, strCalendarID TEXT, strUpdate TEXT, strMemo TEXT, IsLiked INTEGER, datBrowse TEXT )",

					// セッション用ブックマークテーブルの作成
					"CREATE TABLE tblSessionBookmark("
							+ "SessionNo INTEGER, IsBookmarked INTEGER, strCalendarID TEXT, strUpdate TEXT, strMemo TEXT, IsLiked INTEGER )",

					// 展示用ブックマークテーブルの作成
					"CREATE TABLE tblExhibitBookmark("
							+ "ExhibitorNo INTEGER, IsBookmarked INTEGER, strCalendarID TEXT, strUpdate TEXT, strMemo TEXT, IsLiked INTEGER )",

					// 関係者用ブックマークテーブルの作成
					"CREATE TABLE tblPersonBookmark("
							+ "PersonName TEXT, IsBookmarked INTEGER, strUpdate TEXT, strMemo TEXT, IsLiked INTEGER)",

					// お知らせテーブルの作成
					"CREATE TABLE tblInformation("
							+ "intInformationID INTEGER, strInformationTitle TEXT, strInformation TEXT, strSenderName TEXT, strPublicDate TEXT, intRead INTEGER, intDelete INTEGER)",

					// カレンダーテーブルの作成
					"CREATE TABLE tblMyScadule("
							+ "ID INTEGER PRIMARY KEY AUTOINCREMENT, TITLE TEXT, StartDate TEXT, EndDate TEXT)",

					// 同期テーブルの作成
					"CREATE TABLE tblSyncSchedule("
							+ "ID INTEGER PRIMARY KEY AUTOINCREMENT, NO INTEGER, SYNCID TEXT, BOOKMARKTYPE INTEGER,  CALENDARID TEXT)",

					// ログイン情報テーブルの作成
					"CREATE TABLE tblLogin(Type INTEGER, Login INTEGER)",

					// ログイン情報の初期登録
					"INSERT INTO tblLogin VALUES(1, 0)",

					// ログイン情報の初期登録
					"INSERT INTO tblLogin VALUES(2, 0)",

					// ログイン情報の初期登録
					"INSERT INTO tblLogin VALUES(3, 0)"));

			for (String execSql: _execSqlList) {
				db.execSQL(execSql);
			}

		} catch (SQLiteException e) {
			_result = false;
		} finally {
			if (db != null) {
				db.close();
			}

			if (helper != null) {
				helper.close();
			}
		}

		// 作成に失敗したらファイルの削除
		if (_result == false) {
			File _file = new File(dUserInfoDB);
			if (_file.exists()) {
				_file.delete();
			}
		}

		return _result;
	}

	/**
	 * ユーザデータDB作成
	 * 
	 * @return
	 */
	public boolean createUserInfoDataBaseIfNeeds() {
		// ユーザ情報DBオープン
		String dUserInfoDB = GetUserInfoDatabaseFolderPath(true)
				+ dUserInfoDataBaseName;
		File _file = new File(dUserInfoDB);
		if (_file.exists()) {
			UserInfoOpenHelper helper = new UserInfoOpenHelper(mContext);
			SQLiteDatabase db = helper.getReadableDatabase();

			// Select
			String sql = "SELECT * FROM tblVersion";
			Cursor _cursor = db.rawQuery(sql, null);
			_cursor.moveToFirst();
			int _major = 0;

			for (int i = 0; i < _cursor.getCount(); i++) {
				_major = _cursor.getInt(0);
				_cursor.getInt(1);

				if (!_cursor.moveToNext()) {
					break;
				}
			}

			_cursor.close();
			db.close();
			helper.close();

			if (_major > 0) {
				if (!checkCurrentDataBaseFormat()) {
					// カラムの追加
					insertNewColumn();
				}
				return true;
			} else {
				_file.delete();
			}
		}

		// ユーザデータDB作成
		return createUserInfoDataBase(dUserInfoDB);
	}

	/**
	 * ユーザデータDBフォーマットチェック
	 * 
	 * @return
	 */
	public boolean checkCurrentDataBaseFormat() {
		// 戻り値
		boolean _result = false;
		// DBパス
		String _pathName = GetUserInfoDatabaseFolderPath(false).concat(
				dUserInfoDataBaseName);
		File _file = new File(_pathName);

		// 存在確認
		if (_file.exists() == false) {
			return false;
		}

		// DBオープン
		UserInfoOpenHelper _helper = new UserInfoOpenHelper(mContext);
		SQLiteDatabase _db = _helper.getReadableDatabase();

		if (_db.isOpen() == false) {
			return false;
		}

		// Select
		String _sql = "PRAGMA table_info('tblBookmark');";

		// SQLの実行
		Cursor _cursor = _db.rawQuery(_sql, null);

		while (_cursor.moveToNext()) {

			String _colmum = _cursor.getString(1);

			if (_colmum.equals("IsLiked") == true) {
				_result = true;
				break;
			}
		}

		return _result;
	}

	/**
	 * カラム追加
	 * 
	 * @return
	 */
	public boolean insertNewColumn() {
		boolean _result = false;

		// DBパス
		String _pathName = GetUserInfoDatabaseFolderPath(false).concat(
				dUserInfoDataBaseName);
		File _file = new File(_pathName);

		// 存在確認
		if (_file.exists() == false) {
			return false;
		}

		// ユーザ情報DBオープン
		UserInfoOpenHelper _helper = new UserInfoOpenHelper(mContext);
		SQLiteDatabase _db = _helper.getWritableDatabase();

		if (_db.isOpen() == false) {
			return true;
		}

		try {
			new StringBuilder("SELECT PersonName, IsBookmarked, strMemo, strUpdate  FROM tblPersonBookmark")
					.append(" WHERE PersonName = '%s'");

			// ブックマーク情報にお気に入りを追加
			ArrayList<String> _execSqlList = new ArrayList<String>(Arrays.asList(
					// アブストラクト用ブックマークにお気に入り情報を追加
					"ALTER TABLE tblBookmark ADD COLUMN IsLiked INTEGER",
					// セッション用ブックマークにお気に入り情報を追加
					"ALTER TABLE tblSessionBookmark ADD COLUMN IsLiked INTEGER",
					// Excibition用ブックマークにお気に入り情報を追加
					"ALTER TABLE tblExhibitBookmark ADD COLUMN IsLiked INTEGER",
					// 関係者用ブックマークにお気に入り情報を追加
					"ALTER TABLE tblPersonBookmark ADD COLUMN IsLiked INTEGER"));

			for (String _execSql: _execSqlList) {
				_db.execSQL(_execSql);
			}

			_result = true;
		} catch (SQLiteException e) {
			_result = false;
		} finally {
			if (_db != null) {
				_db.close();
			}

			_helper.close();
		}

		// カラムの追加に失敗したらファイルの削除
		if (_result == false) {
			_file = new File(_pathName);
			if (_file.exists()) {
				_file.delete();
			}
		}

		return true;
	}

	/**
	 * ユーザ情報DBをアタッチする
	 * 
	 * @param db
	 * @return
	 */
	public boolean attachUserInfoDataBase(SQLiteDatabase db) {
		// 戻り値
		boolean _result = false;

		// DBパス
		String _pathName = GetUserInfoDatabaseFolderPath(false).concat(
				dUserInfoDataBaseName);
		File _file = new File(_pathName);

		// 存在確認
		if (_file.exists() == false) {
			return false;
		}

		// DB名を作成
		String _dbName = "userData";

		// 追加SQLの作成
		String _sql = String.format("ATTACH DATABASE \"%s\" AS %s", _pathName,
				_dbName);

		try {
			// DBのアタッチ
			db.execSQL(_sql);
			_result = true;
		} catch (SQLException e) {

		}

		return _result;
	}

	/**
	 * Conferenceの情報をアタッチする
	 * 
	 * @param db
	 * @return
	 */
	public boolean attachConferenceDataBase(SQLiteDatabase db) {
		// 戻り値
		boolean _result = false;

		// DBパス
		String _pathName = GetUserInfoDatabaseFolderPath(false).concat(
				DATABASE_NAME);
		File _file = new File(_pathName);

		// 存在確認
		if (_file.exists() == false) {
			return false;
		}

		// DB名を作成
		String _dbName = "conferenceData";

		// 追加SQLの作成
		String _sql = String.format("ATTACH DATABASE \"%s\" AS %s", _pathName,
				_dbName);

		try {
			// DBのアタッチ
			db.execSQL(_sql);
			_result = true;
		} catch (SQLException e) {

		}

		return _result;
	}

	/**
	 * アブストラクト・セッションのブックマークデータを書き込む
	 * 
	 * @param datas
	 * @return
	 */
	public boolean writeBookmarkAtBookmarkDatas(ArrayList<BookmarkData> datas) {
		// 戻り値
		boolean _result = false;

		// DBパス
		String _pathName = GetUserInfoDatabaseFolderPath(false).concat(
				dUserInfoDataBaseName);
		File _file = new File(_pathName);

		// 存在確認
		if (_file.exists() == false) {
			return false;
		}

		// ユーザ情報DBオープン
		UserInfoOpenHelper _helper = new UserInfoOpenHelper(mContext);
		SQLiteDatabase _db = _helper.getWritableDatabase();

		// DBが開けない場合は処理しない
		if (_db.isOpen() == false) {
			return _result;
		}

		// IDをUPDATEするかINSERTするか判断
		String _sql = "";

		for (int i = 0; i < datas.size(); i++) {
			BookmarkData _bookmark = datas.get(i);

			if (_bookmark.isRefresh == false) {
				// ブックマークの更新が行われていないならスキップ
				continue;
			}

			boolean _isExistedData = false; // データが有るか無いか

			// データ存在チェックのSQL
			_sql = String.format(_bookmark.type == 0 ? "SELECT * FROM tblBookmark WHERE AbstractNo=%d" : "SELECT * FROM tblSessionBookmark WHERE SessionNo=%d",
					_bookmark.no);

			// カレンダIDのNULLチェック
			String _calendarId = _bookmark.calendarId == null ? ""
					: _bookmark.calendarId;

			// メモのNULLチェック
			String _memo = _bookmark.memo == null ? ""
					: _bookmark.memo;

			String[] _args = new String[] { _calendarId,
					String.valueOf(_bookmark.update), _memo };

			// 存在チェック
			_isExistedData = isExistedData(_db, _sql);

			// データが有るかないかで書き込むSQL分岐
			if (_isExistedData == false) {
				// 新規ブックマークデータ追加
				// SQL作成
				_sql = _bookmark.type == 0 ? String.format(
						"INSERT INTO tblBookmark VALUES(%d, %d, ?, ?, ?, %d, '%s')",
						_bookmark.no, _bookmark.turnOn ? 1 : 0,
						0, "") : _bookmark.type == 1 ? String.format(
						"INSERT INTO tblSessionBookmark VALUES(%d, %d, ?, ?, ?, %d)",
						_bookmark.no, _bookmark.turnOn ? 1 : 0, 0)
						: null;
			} else {
				// ブックマークデータ更新
				// SQL作成
				_sql = _bookmark.type == 0 ? String.format(
						"UPDATE tblBookmark SET IsBookmarked=%d, strCalendarID=?, strUpdate=?, strMemo=? WHERE AbstractNo=%d",
						_bookmark.turnOn ? 1 : 0, _bookmark.no)
						: _bookmark.type == 1 ? String.format(
								"UPDATE tblSessionBookmark SET IsBookmarked=%d, strCalendarID=?, strUpdate=?, strMemo=? WHERE SessionNo=%d",
								_bookmark.turnOn ? 1 : 0,
								_bookmark.no) : null;
			}

			if (_sql != null && _sql.length() > 0) {
				// SQLの実行
				Cursor _cursor = _db.rawQuery(_sql, _args);
				if (_cursor != null) {
					while (_cursor.moveToNext()) {

					}
				}

				_cursor.close();
				_result = true;
			}

		}

		_db.close();

		return _result;
	}

	/**
	 * ブックマークデータを追加する
	 * 
	 * @param no
	 * @param turnOn
	 * @param calendarId
	 * @param update
	 * @param type
	 *            0:演題 1:セッション 2:展示
	 * @return
	 */
	public boolean writeBookmarkAtNo(int no, boolean turnOn,
			String calendarId, String update, int type) {
		// 戻り値
		boolean _result = false;

		// DBパス
		String _pathName = GetUserInfoDatabaseFolderPath(false).concat(
				dUserInfoDataBaseName);

		if (no <= 0) {
			return false;
		}

		// バリデーションチェック
		File _file = new File(_pathName);

		// 存在確認
		if (_file.exists() == false) {
			return false;
		}

		// ユーザ情報DBオープン
		UserInfoOpenHelper _helper = new UserInfoOpenHelper(mContext);
		SQLiteDatabase _db = _helper.getWritableDatabase();

		// DBが開けない場合は処理しない
		if (_db.isOpen() == false) {
			return _result;
		}

		// IDをUPDATEするかINSERTするか判断
		String _sql = "";

		// データ存在チェックのSQL
		switch (type) {
		case 0:
			_sql = String.format(
					"SELECT * FROM tblBookmark WHERE AbstractNo=%d", no);
			break;
		case 1:
			_sql = String.format(
					"SELECT * FROM tblSessionBookmark WHERE SessionNo=%d", no);
			break;
		case 2:
			_sql = String.format(
					"SELECT * FROM tblExhibitBookmark WHERE ExhibitorNo=%d",
					no);
			break;

		default:
			break;
		}

		// 存在
		if (isExistedData(_db, _sql)) {
			// ブックマークデータ更新
			// SQL作成
			switch (type) {
			case 0:
				_sql = String
						.format("UPDATE tblBookmark SET IsBookmarked=%d, strCalendarID=?, strUpdate=? WHERE AbstractNo=%d",
								turnOn ? 1 : 0, no);
				break;
			case 1:
				_sql = String
						.format("UPDATE tblSessionBookmark SET IsBookmarked=%d, strCalendarID=?, strUpdate=? WHERE SessionNo=%d",
								turnOn ? 1 : 0, no);
				break;
			case 2:
				_sql = String
						.format("UPDATE tblExhibitBookmark SET IsBookmarked=%d, strCalendarID=?, strUpdate=? WHERE ExhibitorNo=%d",
								turnOn ? 1 : 0, no);
				break;

			default:
				_sql = "";
				break;
			}
		} else {
			// 新規ブックマークデータ追加
			// SQL作成
			switch (type) {
			case 0:
				_sql = String.format(
						"INSERT INTO tblBookmark VALUES(%d, %d, ?, ?, '%s', %d, '%s')",
						no, turnOn ? 1 : 0, "", 0, "");
				break;
			case 1:
				_sql = String
						.format("INSERT INTO tblSessionBookmark VALUES(%d, %d, ?, ?, '%s', %d)",
								no, turnOn ? 1 : 0, "", 0);
				break;
			case 2:
				_sql = String
						.format("INSERT INTO tblExhibitBookmark VALUES(%d, %d, ?, ?, '%s', %d)",
								no, turnOn ? 1 : 0, "", 0);
				break;

			default:
				_sql = "";
				break;
			}
		}

		String[] _args = new String[] { String.valueOf(calendarId),
				String.valueOf(update) };

		if (_sql.length() > 0) {
			// SQLの実行
			Cursor _cursor = _db.rawQuery(_sql, _args);
			if (_cursor != null) {
				while (_cursor.moveToNext()) {

				}
			}

			_cursor.close();
			_result = true;
		}

		_db.close();

		return _result;
	}

	/**
	 * 関係者のブックマークを追加する
	 * 
	 * @param name
	 * @param isBookmarked
	 * @param update
	 * @return
	 */
	public boolean updatePersonBookmark(String name, boolean isBookmarked,
			String update) {
		// 戻り値
		boolean _result = false;

		// DBパス
		String _pathName = GetUserInfoDatabaseFolderPath(false).concat(
				dUserInfoDataBaseName);

		if (name.length() <= 0) {
			return false;
		}

		// バリデーションチェック
		File _file = new File(_pathName);

		// 存在確認
		if (_file.exists() == false) {
			return false;
		}

		// ユーザ情報DBオープン
		UserInfoOpenHelper _helper = new UserInfoOpenHelper(mContext);
		SQLiteDatabase _db = _helper.getWritableDatabase();

		// DBが開けない場合は処理しない
		if (_db.isOpen() == false) {
			return _result;
		}

		// IDをUPDATEするかINSERTするか判断
		String _sql = "";
		String[] _args = null;
		StringBuffer _sb = null;

		// データ存在チェックのSQL
		_sb = new StringBuffer("SELECT PersonName, IsBookmarked, strMemo, strUpdate ");
		_sb.append(" FROM tblPersonBookmark");
		_sb.append(" WHERE PersonName = ?");

		_sql = _sb.toString();

		boolean isExistedData = false; // データが有るか無いか

		// 存在
		isExistedData = isExistedData(_db, _sql, new String[] { name });

		if (isExistedData == true) {
			// データ更新
			_sb = new StringBuffer("UPDATE tblPersonBookmark");
			_sb.append(" SET IsBookmarked=%d, strUpdate=?");
			_sb.append(" WHERE PersonName=?");

			_sql = String.format(_sb.toString(), isBookmarked ? 1 : 0);
			_args = new String[] { String.valueOf(update), name };
		} else {
			// データ新規登録
			// SQL作成
			_sb = new StringBuffer("INSERT INTO tblPersonBookmark VALUES(");
			_sb.append("?, %d, ?, '%s', %d)");

			_sql = String.format(_sb.toString(), isBookmarked ? 1 : 0, "", 0);
			_args = new String[] { name, String.valueOf(update) };

		}

		if (_sql.length() > 0) {
			// SQLの実行
			Cursor _cursor = _db.rawQuery(_sql, _args);
			if (_cursor != null) {
				while (_cursor.moveToNext()) {

				}
			}

			_cursor.close();
			_result = true;
		}

		_db.close();

		return _result;
	}

	/**
	 * 関係者のメモを更新する
	 * 
	 * @param name
	 * @param memo
	 * @param update
	 * @return
	 */
	public boolean updatePersonMemo(String name, String memo, String update) {
		// 戻り値
		boolean _result = false;

		// DBパス
		String _pathName = GetUserInfoDatabaseFolderPath(false).concat(
				dUserInfoDataBaseName);

		// バリデーションチェック
		File _file = new File(_pathName);

		if (name.length() <= 0) {
			return false;
		}

		// 存在確認
		if (_file.exists() == false) {
			return false;
		}

		// ユーザ情報DBオープン
		UserInfoOpenHelper _helper = new UserInfoOpenHelper(mContext);
		SQLiteDatabase _db = _helper.getWritableDatabase();

		// DBが開けない場合は処理しない
		if (_db.isOpen() == false) {
			return _result;
		}

		// IDをUPDATEするかINSERTするか判断
		String _sql = "";
		String[] _args = null;
		StringBuffer _sb = null;

		// データ存在チェックのSQL
		_sb = new StringBuffer("SELECT PersonName, IsBookmarked, strMemo, strUpdate ");
		_sb.append(" FROM tblPersonBookmark");
		_sb.append(" WHERE PersonName = ?");

		_sql = _sb.toString();

		boolean isExistedData = false; // データが有るか無いか

		// 存在
		isExistedData = isExistedData(_db, _sql, new String[] { name });

		if (isExistedData == true) {
			// データ更新
			_sb = new StringBuffer("UPDATE tblPersonBookmark");
			_sb.append(" SET strMemo=?, strUpdate=?");
			_sb.append(" WHERE PersonName=?");

			_sql = _sb.toString();
			_args = new String[] { String.valueOf(memo),
					String.valueOf(update), name };
		} else {
			// データ新規登録
			// SQL作成
			_sb = new StringBuffer("INSERT INTO tblPersonBookmark VALUES(");
			_sb.append("?, %d, ?, ?, %d)");

			_sql = String.format(_sb.toString(), 0, 0);
			_args = new String[] { name, String.valueOf(update),
					String.valueOf(memo) };

		}

		if (_sql.length() > 0) {
			// SQLの実行
			Cursor _cursor = _db.rawQuery(_sql, _args);
			if (_cursor != null) {
				while (_cursor.moveToNext()) {

				}
			}

			_cursor.close();
			_result = true;
		}

		_db.close();

		return _result;
	}
}
