package jp.co.telvivio.endoscopic.society.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class DatabaseManager extends SQLiteOpenHelper {
	public static String dUserInfoDataBaseName = "JamsUserData.sql";
	private final Context mContext;

	// -------------------------------------------------------------------------------------------------
	// 検索文字列からセッション情報を取得
	// 引数：strKeyWords(検索文字列), intSocietyNos(学会リスト)
	// 戻値：セッション情報リスト
	// -------------------------------------------------------------------------------------------------
	/**
	 * 検索文字列からセッション情報を取得
	 * @param strKeyWords(検索文字列), intSocietyNos(学会リスト)
	 * @return SessionInfo
	 */
	public ArrayList<SessionInfo> selectSessionAtTexts(ArrayList<String> strKeyWords, ArrayList<Integer> intSocietyNos) {
		ArrayList<SessionInfo> lsSession = new ArrayList<SessionInfo>();
		SessionInfo info = new SessionInfo();

		// データベース取得
		SQLiteDatabase dbRead = this.getReadableDatabase();
		attachUserInfoDataBase(dbRead);

		if (!dbRead.isOpen()) {
			return lsSession;
		}

		// SQL文取得
		StringBuilder sbQuery = new StringBuilder();
		sbQuery.append("SELECT tblSession.SessionNo, tblSession.SessionName, tblSession.SessionName2, ");
		sbQuery.append("tblSession.RoomNo, tblSession.StartTime, tblSession.EndTime, ");
		sbQuery.append("tblRoom.RoomName1, tblRoom.RoomName2, tblSession.CategoryColor, tblRoom.RoomID, ");
		sbQuery.append("tblSessionBookmark.IsBookmarked, ");
		sbQuery.append("(SELECT COUNT(*) FROM tblMain ");
		sbQuery.append("LEFT OUTER JOIN tblBookmark ON tblMain.No = tblBookmark.AbstractNo ");
		sbQuery.append("WHERE tblMain.SessionNo = tblSession.SessionNo ");
		sbQuery.append("AND tblBookmark.IsBookmarked = 1) ");
		sbQuery.append("FROM tblSession ");
		sbQuery.append("LEFT OUTER JOIN tblRoom ON tblSession.RoomNo = tblRoom.RoomNo ");
		sbQuery.append("LEFT OUTER JOIN tblSessionBookmark ON tblSession.SessionNo = tblSessionBookmark.SessionNo");

		// 検索条件の文字列作成
		StringBuilder strCond = new StringBuilder();
		for (String strKeyWord : strKeyWords) {
			if (strKeyWord.length() > 0) {
				if (strCond.length() > 0) {
					strCond.append(" AND");
				}
				strCond.append(String.format(" IFNULL(tblSession.SessionName,'') || ' ' || IFNULL(tblSession.SessionName2,'') LIKE '%%%s%%'", strKeyWord.replace("'", "''")));
			}
		}

		// 検索条件設定(検索文字列)
		sbQuery.append(String.format(" WHERE %s", strCond));
		// 検索条件設定(無効セッションか否か)
		sbQuery.append(String.format(" AND tblSession.InvalidSearch = 0"));

		// 検索条件設定(学会)
		sbQuery.append(" AND (");
		for (int nCount = 0; nCount < intSocietyNos.size(); nCount++) {
			sbQuery.append(String.format("tblSession.SocietyNo=%d", intSocietyNos.get(nCount)));
			if (nCount == intSocietyNos.size() - 1) {
				sbQuery.append(String.format(")"));
			} else {
				sbQuery.append(String.format(" OR "));
			}
		}

		// SQL文実行
		try {
			// SQL実行
			Cursor cursor = dbRead.rawQuery(sbQuery.toString(), null);
			if (cursor != null) {
				// Cursor→Object変換
				while (cursor.moveToNext()) {
					info = createSessionInfoData(cursor);
					lsSession.add(info);
				}

				cursor.close();
			}
			return lsSession;
		} catch (SQLiteException e) {
			return null;
		} finally {
			dbRead.close();
		}
	}

	// -------------------------------------------------------------------------------------------------
	// ブックマーク設定されているセッション情報を取得
	// 引数：bMemo(true：登録メモがあるセッションのみ、false：全セッション)
	// 戻値：セッション情報リスト
	// -------------------------------------------------------------------------------------------------
	/**
	 * ブックマーク設定されているセッション情報を取得
	 * @param bMemo(true：登録メモがあるセッションのみ、false：全セッション)
	 * @return SessionInfo
	 */
	public ArrayList<SessionInfo> selectSessionAtBookmark(boolean bMemo) {
		ArrayList<SessionInfo> lsSession = new ArrayList<SessionInfo>();
		SessionInfo info = new SessionInfo();

		// データベース取得
		SQLiteDatabase dbRead = this.getReadableDatabase();
		attachUserInfoDataBase(dbRead);

		if (!dbRead.isOpen()) {
			return lsSession;
		}

		// SQL文作成
		StringBuilder strSQL = new StringBuilder();
		strSQL.append("SELECT BOOK.SessionNo, SESSION.SessionName, SESSION.SessionName2, ");
		strSQL.append("BOOK.strUpdate, BOOK.IsBookmarked, BOOK.strMemo, SESSION.CategoryColor ");
		strSQL.append("FROM tblSessionBookmark AS BOOK ");
		strSQL.append("LEFT JOIN tblSession AS SESSION ON BOOK.SessionNo = SESSION.SessionNo ");
		strSQL.append("WHERE ");

		// 文字列の長さ判定でセッション取得
		if (bMemo) {
			strSQL.append("LENGTH(BOOK.strMemo) > 0");

			// ブックマークのみ取得
		} else {
			strSQL.append("BOOK.IsBookmarked = 1");
		}

		// SQL実行
		Cursor cursor = dbRead.rawQuery(strSQL.toString(), null);
		if (cursor != null) {
			// Cursor→Object変換
			while (cursor.moveToNext()) {
				info = createSessionBookmarkData(cursor);
				// データがあるとき代入
				if (info != null) {
					lsSession.add(info);
				}
			}
		}

		dbRead.close();

		return lsSession;
	}

	// -------------------------------------------------------------------------------------------------
	// 現在進行中のセッション情報を取得
	// 引数：strTime(指定時刻), intRoomNos(部屋番号), intSocietyNos(学会リスト)
	// 戻値：部屋ごとセッション情報リスト
	// -------------------------------------------------------------------------------------------------
	/**
	 * 現在進行中のセッション情報を取得
	 * @param strTime(指定時刻), intRoomNos(部屋番号), intSocietyNos(学会リスト)
	 * @return LinkedHashMap<Integer, ArrayList<SessionInfo>>
	 */
	public LinkedHashMap<Integer, ArrayList<SessionInfo>> selectSessionAtNowSession(String strTime, int intRoomNos, ArrayList<Integer> intSocietyNos) {
		LinkedHashMap<Integer, ArrayList<SessionInfo>> mapSession = new LinkedHashMap<Integer, ArrayList<SessionInfo>>();
		SessionInfo info = new SessionInfo();

		// データベース取得
		SQLiteDatabase dbRead = this.getReadableDatabase();
		attachUserInfoDataBase(dbRead);

		if (!dbRead.isOpen()) {
			return mapSession;
		}

		// SQL文作成
		StringBuilder sbQuery = new StringBuilder();
		sbQuery.append("SELECT tblSession.SessionNo, tblSession.SessionName, tblSession.SessionName2, ");
		sbQuery.append("tblSession.RoomNo, tblSession.StartTime, tblSession.EndTime, ");
		sbQuery.append("tblRoom.RoomName1, tblRoom.RoomName2, tblSession.CategoryColor, tblRoom.RoomID, ");
		sbQuery.append("tblSessionBookmark.IsBookmarked, ");
		sbQuery.append("(SELECT COUNT(*) FROM tblMain ");
		sbQuery.append("LEFT OUTER JOIN tblBookmark ON tblMain.No = tblBookmark.AbstractNo ");
		sbQuery.append("WHERE tblMain.SessionNo = tblSession.SessionNo ");
		sbQuery.append("AND tblBookmark.IsBookmarked = 1) ");

		sbQuery.append("FROM tblSession ");
		sbQuery.append("LEFT OUTER JOIN tblRoom ON tblSession.RoomNo = tblRoom.RoomNo ");
		sbQuery.append("LEFT OUTER JOIN tblSessionBookmark ON tblSession.SessionNo = tblSessionBookmark.SessionNo");

		// SQL文に条件を設定
		// 指定時刻時点でセッションを開始していて、指定時刻からセッション終了までを対象にする
		StringBuilder sbCond = new StringBuilder();
		String escapeTime = strTime.replaceAll("'", "''");
		sbCond.append(String.format(" tblSession.StartTime <= '%s' AND tblSession.EndTime > '%s' ", escapeTime, escapeTime));
		sbQuery.append(String.format(" WHERE %s", sbCond));

		// 検索条件設定(無効セッションか否か)
		sbQuery.append(" AND tblSession.InvalidSearch = 0");

		// 検索条件設定(学会)
		sbQuery.append(String.format(" AND ("));
		for (int nCount = 0; nCount < intSocietyNos.size(); nCount++) {
			sbQuery.append(String.format("tblSession.SocietyNo=%d", intSocietyNos.get(nCount)));
			if (nCount == intSocietyNos.size() - 1) {
				sbQuery.append(String.format(")"));
			} else {
				sbQuery.append(String.format(" OR "));
			}
		}

		// 設定部屋番号が0より大きい場合と0以下の場合で処理を分ける
		if (intRoomNos > 0){
			// 部屋条件設定
			sbQuery.append(String.format(" AND tblSession.RoomNo=%d", intRoomNos));
		} else {
			// なにもないときは部屋番号順に
			sbQuery.append(" ORDER BY tblSession.RoomNo ASC");
		}

		// SQL文実行
		String sql = sbQuery.toString();
		Cursor cursor = dbRead.rawQuery(sql, null);
		if (cursor != null) {
			int mapIndex = 0;
			ArrayList<SessionInfo> lsSession = null;
			int subIndex = 0;
			while (cursor.moveToNext()) {
				info = createSessionInfoData(cursor);
				if (info != null) {
					if (subIndex == 0 || lsSession == null) {
						lsSession = new ArrayList<SessionInfo>();
						subIndex = info.mRoomNo;
					}
					if (subIndex == info.mRoomNo) {
						lsSession.add(info);
					} else {
						mapSession.put(mapIndex, lsSession);
						lsSession = new ArrayList<SessionInfo>();
						lsSession.add(info);
						subIndex = info.mRoomNo;
						mapIndex++;
					}
				}
				if (lsSession != null) {
					mapSession.put(mapIndex, lsSession);
				}
			}
			cursor.close();
		}
		dbRead.close();

		return mapSession;
	}

	// -------------------------------------------------------------------------------------------------
	// すぐ行われるセッション情報を取得
	// 引数：strTime(指定時刻), intRoomNo(部屋番号), flagFirst(それぞれの頭のみ), limit24(指定日の終わりまで), intSocietyNos(学会リスト)
	// 戻値：部屋ごとセッション情報リスト
	// -------------------------------------------------------------------------------------------------
	/**
	 * すぐ行われるセッション情報を取得
	 * @param strTime(指定時刻), intRoomNo(部屋番号), flagFirst(それぞれの頭のみ), limit24(指定日の終わりまで), intSocietyNos(学会リスト)
	 * @return LinkedHashMap<Integer, ArrayList<SessionInfo>>
	 */
	public LinkedHashMap<Integer, ArrayList<SessionInfo>> selectSessionAtNextSession(String strTime, int intRoomNo, boolean flagFirst, boolean limit24, ArrayList<Integer> intSocietyNos) {
		LinkedHashMap<Integer, ArrayList<SessionInfo>> mapSession = new LinkedHashMap<Integer, ArrayList<SessionInfo>>();
		SessionInfo info = new SessionInfo();

		// データベース取得
		SQLiteDatabase dbRead = this.getReadableDatabase();
		attachUserInfoDataBase(dbRead);

		if (!dbRead.isOpen()) {
			return mapSession;
		}

		// SQL文作成
		StringBuilder sbQuery = new StringBuilder();
		sbQuery.append("SELECT tblSession.SessionNo, tblSession.SessionName, tblSession.SessionName2, ");
		sbQuery.append("tblSession.RoomNo, tblSession.StartTime, tblSession.EndTime, ");
		sbQuery.append("tblRoom.RoomName1, tblRoom.RoomName2, tblSession.CategoryColor, tblRoom.RoomID, ");
		sbQuery.append("tblSessionBookmark.IsBookmarked, ");
		sbQuery.append("(SELECT COUNT(*) FROM tblMain ");
		sbQuery.append("LEFT OUTER JOIN tblBookmark ON tblMain.No = tblBookmark.AbstractNo ");
		sbQuery.append("WHERE tblMain.SessionNo = tblSession.SessionNo ");
		sbQuery.append("AND tblBookmark.IsBookmarked = 1) ");

		sbQuery.append("FROM tblSession ");
		sbQuery.append("LEFT OUTER JOIN tblRoom ON tblSession.RoomNo = tblRoom.RoomNo ");
		sbQuery.append("LEFT OUTER JOIN tblSessionBookmark ON tblSession.SessionNo = tblSessionBookmark.SessionNo");

		// 条件作成
		StringBuilder sbStrTime = new StringBuilder();

		String escapeTime = strTime.replaceAll("'", "''");

		// 設定日付
		List<String> list2100 = Arrays.asList(strTime.split(" "));
		String str2100 = String.format("%s 23:59", (list2100.size() > 0) ? list2100.get(0) : "2100/01/01");

		sbStrTime.append(String.format(" tblSession.StartTime >= '%s'", escapeTime));

		// 指定日の終わりまでのセッションのみ取得のとき
		if (limit24) {
			sbStrTime.append(String.format(" AND tblSession.StartTime <= '%s'", str2100));
		}

		// SQL文に条件設定
		sbQuery.append(String.format(" WHERE %s", sbStrTime));

		// 検索条件設定(無効セッションか否か)
		sbQuery.append(" AND tblSession.InvalidSearch = 0");

		// 検索条件設定(学会)
		sbQuery.append(String.format(" AND ("));
		for (int nCount = 0; nCount < intSocietyNos.size(); nCount++) {
			sbQuery.append(String.format("tblSession.SocietyNo=%d", intSocietyNos.get(nCount)));
			if (nCount == intSocietyNos.size() - 1) {
				sbQuery.append(String.format(")"));
			} else {
				sbQuery.append(String.format(" OR "));
			}
		}

		// 設定部屋番号が0より大きい場合と0以下の場合で処理を分ける
		if (intRoomNo > 0){
			// 部屋条件設定
			sbQuery.append(String.format("AND tblSession.RoomNo=%d ORDER BY tblSession.StartTime ASC", intRoomNo));
		} else {
			// なにもないときは部屋番号順に
			sbQuery.append(" ORDER BY tblSession.RoomNo ASC, tblSession.StartTime ASC");
		}

		// SQL文実行
		String sql = sbQuery.toString();
		Cursor cursor = dbRead.rawQuery(sql, null);
		if (cursor != null) {
			// Cursor→Object変換
			int mapIndex = 0;
			ArrayList<SessionInfo> lsSession = null;
			int subIndex = 0;
			while (cursor.moveToNext()) {
				info = createSessionInfoData(cursor);
				if (info != null) {
					if (subIndex == 0 || lsSession == null) {
						lsSession = new ArrayList<SessionInfo>();
						subIndex = info.mRoomNo;
					}
					if (subIndex == info.mRoomNo) {
						// それぞれの頭のみ取得のときは先頭だけ追加
						if (!flagFirst) {
							lsSession.add(info);
						} else if (lsSession.size() == 0) {
							lsSession.add(info);
						}
					} else {
						mapSession.put(mapIndex, lsSession);
						lsSession = new ArrayList<SessionInfo>();
						lsSession.add(info);
						subIndex = info.mRoomNo;
						mapIndex++;
					}
				}
				if (lsSession != null) {
					mapSession.put(mapIndex, lsSession);
				}
			}

			cursor.close();
		}
		dbRead.close();

		return mapSession;
	}

	// -------------------------------------------------------------------------------------------------
	// お知らせデータを取得
	// 引数：all(true：全件、false：未読のみ)
	// 戻値：お知らせデータリスト
	// -------------------------------------------------------------------------------------------------
	/**
	 * お知らせデータを取得
	 * @param boolean all
	 * @return ArrayList<InformationData>
	 */
	public ArrayList<InformationData> selectInformationData(boolean all) {
		// ファイル存在チェック
		File fInfoDB = new File(GetUserInfoDatabaseFolderPath(false).concat(dUserInfoDataBaseName));
		if (!fInfoDB.exists()) {
			return null;
		}
		
		ArrayList<InformationData> listInfo = new ArrayList<InformationData>();
		
		SQLiteDatabase db = new UserInfoOpenHelper(mContext).getWritableDatabase();
		if (!db.isOpen()) {
			return listInfo;
		}

		StringBuilder sbQuery = new StringBuilder();
		sbQuery.append("SELECT intInformationID, strInformationTitle, strInformation, strSenderName, strPublicDate, intRead");		
		sbQuery.append(" FROM tblInformation");
		sbQuery.append(" WHERE intDelete = 0");
		if (!all) {
			sbQuery.append(String.format(" AND intRead = 0"));
		}
		sbQuery.append(String.format(" ORDER BY strPublicDate DESC"));

		// SQL実行
		String sql = sbQuery.toString();
		Cursor cursor = db.rawQuery(sql, null);
		if (cursor != null) {
			// Cursor→Object変換
			while (cursor.moveToNext()) {
				InformationData info = createInfromationData(cursor);
				if (info != null) {
					listInfo.add(info);
				}
			}
			cursor.close();
		}
		db.close();

		return listInfo;
	}
	
	// -------------------------------------------------------------------------------------------------
	// お知らせデータを追加または更新
	// 引数：listInfo(お知らせデータ)
	// 戻値：処理結果
	// -------------------------------------------------------------------------------------------------
	/**
	 * お知らせデータを追加または更新
	 * @param ArrayList<InformationData> listInfo
	 * @return boolean
	 */
	public boolean setInformationData(ArrayList<InformationData> listInfo) {
		// ファイル存在チェック
		File fInfoDB = new File(GetUserInfoDatabaseFolderPath(false).concat(dUserInfoDataBaseName));
		if (!fInfoDB.exists()) {
			return false;
		}
		
		boolean isSuccess = false;		
		SQLiteDatabase db = new UserInfoOpenHelper(mContext).getWritableDatabase();
		if (!db.isOpen()) {
			return isSuccess;
		}
		
		for (int i = 0; i < listInfo.size(); i++) {
			new HashMap<>().put(listInfo, i);
			
			// 「intInformationID」が存在するかチェック、存在していればUPDATEで更新、なければINSERTで追加
			StringBuilder sbCheck = new StringBuilder();
			sbCheck.append(String.format("SELECT * FROM tblInformation WHERE intInformationID=%d", listInfo.get(i).nInformationID));
			String strSQL;
			String[] sqlArgs;
			
			if (isExistedData(db, sbCheck.toString())) {
				StringBuilder sbSQL = new StringBuilder();
				sbSQL.append("UPDATE tblInformation SET ");
				sbSQL.append("strInformationTitle=?, ");
				sbSQL.append("strInformation=?, ");
				sbSQL.append("strSenderName=?, ");
				sbSQL.append("strPublicDate=?, ");
				sbSQL.append("intRead=0, ");
				sbSQL.append("intDelete=%d ");
				sbSQL.append("WHERE intInformationID=%d");
				
				strSQL = String.format(sbSQL.toString(),
						listInfo.get(i).nIsDelete,
						listInfo.get(i).nInformationID);
				sqlArgs = new String[] {
						listInfo.get(i).cInformationTitle.replaceAll("'", "\""),
						listInfo.get(i).cInformation.replaceAll("'", "\""),
						listInfo.get(i).cSenderName.replaceAll("'", "\""),
						listInfo.get(i).cPublicDate.replaceAll("'", "\"")};
			} else
			{
				strSQL = String.format("INSERT INTO tblInformation VALUES(%d, ?, ?, ?, ?, 0, %d)",
						listInfo.get(i).nInformationID,
						listInfo.get(i).nIsDelete);
				sqlArgs = new String[] {
						listInfo.get(i).cInformationTitle.replaceAll("'", "\""),
						listInfo.get(i).cInformation.replaceAll("'", "\""),
						listInfo.get(i).cSenderName.replaceAll("'", "\""),
						listInfo.get(i).cPublicDate};
			}
			
			// SQL実行
			Cursor cursor = db.rawQuery(strSQL, sqlArgs);
			if (cursor != null) {
				try {
					// Cursor→Object変換
					while (cursor.moveToNext()) {
						if (!cursor.moveToNext()) {
							break;
						}
					}
				} catch (SQLiteException e) {
					cursor.close();
				}
				
				isSuccess = true;
			}
		}
	
		db.close();
		
		return isSuccess;
	}
	
	// -------------------------------------------------------------------------------------------------
	// 既読設定を更新
	// 引数：nSeq(インフォメーションID)
	// 戻値：処理結果
	// -------------------------------------------------------------------------------------------------
	/**
	 * 既読設定を更新
	 * @param Integer nSeq
	 * @return boolean
	 */
	public boolean updateReadInformation(Integer nSeq) {
		// ファイル存在チェック
		File fInfoDB = new File(GetUserInfoDatabaseFolderPath(false).concat(dUserInfoDataBaseName));
		if (!fInfoDB.exists()) {
			return false;
		}
		
		boolean isSuccess = false;
		
		SQLiteDatabase db = new UserInfoOpenHelper(mContext).getWritableDatabase();
		if (!db.isOpen()) {
			return isSuccess;
		}
		
		StringBuilder sbSQL = new StringBuilder();
		sbSQL.append("UPDATE tblInformation");
		sbSQL.append(" SET intRead=1");
		sbSQL.append(" WHERE intInformationID=%d");
		
		String strSQL = String.format(sbSQL.toString(), nSeq);
		
		// SQL実行
		Cursor cursor = db.rawQuery(strSQL, null);
		while (cursor.moveToNext());
		
		cursor.close();
		
		db.close();
		
		isSuccess = true;
		
		return isSuccess;
	}		
	
	public ArrayList<ExhibitSession> selectExhibitSessionData(int exhibitorNo) {
		SQLiteDatabase dbRead = new ExhibitorInfoOpenHelper(mContext).getWritableDatabase();
		attachConferenceDataBase(dbRead);
		
		StringBuilder sbQuery = new StringBuilder();
		sbQuery.append("SELECT e.sessionrelationno, tblSession.SessionName, tblSession.CategoryColor, tblSession.SessionNo FROM tblSessionRelation AS e"); 
		sbQuery.append(" LEFT JOIN tblSession ON e.sessionno = tblSession.SessionNo");
		
		sbQuery.append(String.format(" WHERE e.exhibitorno = %d", exhibitorNo));
		if (!dbRead.isOpen()) {
			return null;
		}

		ArrayList<ExhibitSession> listInfo = null;
		
		Cursor cursor =  dbRead.rawQuery(sbQuery.toString(), null);
		if (cursor != null) {
			listInfo = new ArrayList<ExhibitSession>(cursor.getCount());
	        while (cursor.moveToNext()) {
	        	int exhibitSessionNo = cursor.getInt(0);
            	String sessionname = cursor.getString(1); 
            	if (sessionname == null) {
            		sessionname = "";
            	}
            	String sessioncolor = cursor.getString(2);
            	if (sessioncolor == null) {
            		sessioncolor = "";
            	}
            	int sessionno = cursor.getInt(3);
            	
            	ExhibitSession ec = new ExhibitSession();
            	ec.exhibitSessionNo = exhibitSessionNo;
            	ec.mSessionName = sessionname;
            	ec.mSessionColor = sessioncolor;
            	ec.sessionNo = sessionno;
            	
            	listInfo.add(ec);
	        }
	        
	        cursor.close();
		}
		
		dbRead.close();
		return listInfo;
	}
	
	public ArrayList<ExhibitCategory> selectExhibitCategoryData(int exhibitorno) {
		SQLiteDatabase dbRead = new ExhibitorInfoOpenHelper(mContext).getWritableDatabase();
		if (!dbRead.isOpen()) {
			return null;
		}

		ArrayList<ExhibitCategory> listInfo = null;
		StringBuilder sbQuery = new StringBuilder();
		sbQuery.append("SELECT cr.categoryrelationno, tblCategory.CategoryName, tblCategory.CategoryNo FROM tblCategoryRelation AS cr LEFT JOIN tblCategory ON cr.categoryno = tblCategory.categoryno");
		sbQuery.append(String.format(""));
		if (exhibitorno > 0){
			sbQuery.append(String.format("  WHERE cr.exhibitorno=%d", exhibitorno));
		}
		Cursor cursor =  dbRead.rawQuery(sbQuery.toString(), null);
        if (cursor != null) {       	
        	listInfo = new ArrayList<ExhibitCategory>(cursor.getCount());
	        while (cursor.moveToNext()) {
            	int exhibitcategoryno = cursor.getInt(0);
            	String categoryname = cursor.getString(1); 
            	if (categoryname == null) {
            		categoryname = "";
            	}
            	int categoryNo = cursor.getInt(2);
            	
            	ExhibitCategory ec = new ExhibitCategory();
            	ec.exhibitCategoryNo = exhibitcategoryno;
            	ec.mCategoryName = categoryname;
            	ec.categoryNo = categoryNo;
            	
            	listInfo.add(ec);
	        }
	        cursor.close();
        }
        dbRead.close();
		return listInfo;
	}

	/** ユーザー情報DBを開くためのヘルパー */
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
}
