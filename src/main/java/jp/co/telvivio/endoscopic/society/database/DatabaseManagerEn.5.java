package jp.co.telvivio.endoscopic.society.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.util.ArrayList;

public class DatabaseManagerEn extends SQLiteOpenHelper {
	//データベースファイル名
	public static String dUserInfoDataBaseName = "JamsUserData_en.sql";
	
	/** コンテキスト */
	private final Context mContext;
	
	// ユーザー情報ファイルを扱うDBhelper
	public class UserInfoOpenHelper extends SQLiteOpenHelper {
		public UserInfoOpenHelper(Context context) {
			super(context, dUserInfoDataBaseName, null, 2);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}
	}

	//名寄せブックマークの既存データ取得
	public boolean mergePersonBookmarkDatas(ArrayList<PersonBookmarkData> oldDataList) {
		String sqlitePath = GetUserInfoDatabaseFolderPath(false);
		sqlitePath += dUserInfoDataBaseName;
		
		//ブックマーク．sqliteファイルが存在しない場合
		File sqliteDB = new File(sqlitePath);
		if(!sqliteDB.exists())
			//読込み失敗
			return false;
		
		UserInfoOpenHelper helper = new UserInfoOpenHelper(mContext);
		SQLiteDatabase db = helper.getWritableDatabase();
		if (!db.isOpen()) {
			return false;
		}
		
		for (int iList = 0; iList < oldDataList.size(); ++iList) {						
			PersonBookmarkData personBookmarkData = oldDataList.get(iList);	
			String sql = String.format("SELECT IsBookmarked, strMemo FROM tblPersonBookmark WHERE PersonName='%s'", String.valueOf(personBookmarkData.personName).replace("'", "''"));
			Cursor cur = null;
			if(sql.length() > 0) {
				cur = db.rawQuery(sql, null);
				
				if(cur == null){
					return false;
				}
				
				String oldMemo;
				if (cur.moveToNext()) {
					int tempIsBookmark = cur.getInt(0);
					oldMemo = cur.getString(1);
					personBookmarkData.oldTurnOn = (tempIsBookmark == 1) ? true : false;
					personBookmarkData.oldMemo = "";
					if(oldMemo == null) {
						oldMemo = "";
					}
					if(oldMemo.length() > 0) {
						personBookmarkData.oldMemo = oldMemo;
					}
				}
			}				
			cur.close();
		}
		db.close();
		
		// 成功
		return true;
	}
	
	//セッション情報の追加
	public boolean mergeSessionDataForBookmark(ArrayList<BookmarkData> bookmarkDataList) {
    	SQLiteDatabase db = getReadableDatabase();
        if (!db.isOpen()) {
            return false;
        }   
        for (int iList = 0; iList < bookmarkDataList.size(); ++iList) {	
        	//セッション取得SQL文作成
        	BookmarkData bookmarkData = bookmarkDataList.get(iList);
            String sql = String.format("SELECT tblSession.SessionName, tblSession.StartTime, tblSession.EndTime, tblRoom.RoomName1, tblRoom.RoomName2 FROM tblSession LEFT OUTER JOIN tblRoom ON tblSession.RoomNo=tblRoom.RoomNo WHERE tblSession.SessionNo=%d", bookmarkData.no);
            Cursor cur = null;
			if(sql.length() > 0) {
	            //セッションを取得
	            cur = db.rawQuery(sql, null);
	
	            if(cur == null){
	                return false;
	            }
	            
	            if (cur.moveToNext()) {
	            	String SessionName = cur.getString(0);
	                String SessionStartTime = cur.getString(1);
	                String SessionEndTime = cur.getString(2);
	                String RoomName1 = cur.getString(3);
	                String RoomName2 = cur.getString(4);
	                
	                AbstractBasicData pData = new AbstractBasicData();
	                pData.mSessionNo = bookmarkData.no;
					pData.mAbstractNo = bookmarkData.no;
	                pData.mSessionName = (SessionName == null) ? "" : SessionName;
	                pData.mStartDate = (SessionStartTime == null) ? "" : SessionStartTime;
	                pData.mEndDate = (SessionEndTime == null) ? "" : SessionEndTime;
	                pData.mRoomName1 = (RoomName1 == null) ? "" : RoomName1;
	                pData.mRoomName2 = (RoomName2 == null) ? "" : RoomName2;
	                // 抄録情報追加
	                bookmarkData.abstractData = pData;
	            }
			}
            cur.close();
        }
        db.close();
        
    	return true;
	}
	
	//演題情報の追加
	public boolean mergeAbstractDataForBookmark(ArrayList<BookmarkData> bookmarkDataList) {
    	SQLiteDatabase db = getReadableDatabase();
        if (!db.isOpen()) {
            return false;
        }   
        for (int iList = 0; iList < bookmarkDataList.size(); ++iList) {	
        	//演題取得SQL文作成
        	BookmarkData bookmarkData = bookmarkDataList.get(iList);
            String sql = String.format("SELECT AbstractTitle, AbstractStartTime, AbstractEndTime FROM tblMain WHERE No=%d", bookmarkData.no);
            Cursor cur = null;
			if(sql.length() > 0) {
	            //演題を取得
	            cur = db.rawQuery(sql, null);
	
	            if(cur == null){
	                return false;
	            }
	            
	            if (cur.moveToNext()) {
	            	String AbstractTitle = cur.getString(0);
	                String AbstractStartTime = cur.getString(1);
	                String AbstractEndTime = cur.getString(2);
	                
	                AbstractBasicData pData = new AbstractBasicData();

	                pData.mAbstractTitle = (AbstractTitle == null) ? "" : AbstractTitle;
	                pData.mAbstractStartTime = (AbstractStartTime == null) ? "" : AbstractStartTime;
	                pData.mAbstractEndTime = (AbstractEndTime == null) ? "" : AbstractEndTime;
	                // 抄録情報追加
	                bookmarkData.abstractData = pData;
	            }
			}
            cur.close();
        }
        db.close();
        
    	return true;
	}
	
	//演題情報を取得
	public AbstractBasicData NoAtAbstractDate(int No) {
		AbstractBasicData pData = new AbstractBasicData();
		
    	SQLiteDatabase db = getReadableDatabase();
        if (!db.isOpen()) {
            return null;
        }   

        String sql = String.format("SELECT AbstractTitle, AbstractStartTime, AbstractEndTime FROM tblMain WHERE No=%d", No);
        Cursor cur = null;
		if(sql.length() > 0) {
            //演題を取得
            cur = db.rawQuery(sql, null);

            if(cur == null){
                return null;
            }
            if (cur.moveToNext()) {
            	String AbstractTitle = cur.getString(0);
                String AbstractStartTime = cur.getString(1);
                String AbstractEndTime = cur.getString(2);
 
                pData.mAbstractTitle = (AbstractTitle == null) ? "" : AbstractTitle;
                pData.mAbstractStartTime = (AbstractStartTime == null) ? "" : AbstractStartTime;
                pData.mAbstractEndTime = (AbstractEndTime == null) ? "" : AbstractEndTime;
            }
		}
        cur.close();
        db.close();
        
    	return pData;
	}	
	/**
	 * 引数nPersonNoに該当するカレンダーIDを抽出
	 * @param
	 *    	nPersonNo ... 抄録番号orセッション番号
	 *     nSessionCheack ... 0なら抄録、それ以外はセッション
	 * @return  該当するカレンダーIDが無い場合、nullを返す
	 */
	public String getCalendarID(int nPersonNo, int nSessionCheack ) {
		String sSqliteFilePath = GetUserInfoDatabaseFolderPath(false);
		sSqliteFilePath += dUserInfoDataBaseName;
		String sCalendarID = null;
		
		if(nPersonNo < 0)
			return null;
		
		//ブックマーク．sqliteファイルが存在しない場合
		File sqliteDB = new File(sSqliteFilePath);
		if(!sqliteDB.exists())
			//読込み失敗
			return null;

		// データベース接続
    	SQLiteDatabase db = getReadableDatabase();
        if (!db.isOpen()) {
            return null;
        }   
        
        //カレンダーID取得
        String sql = null;
        if(nSessionCheack == 0) {
        	sql = String.format("SELECT strCalendarID FROM tblBookmark WHERE AbstractNo=%d", nPersonNo);
        }
        else {
			sql = String.format("SELECT strCalendarID FROM tblSessionBookmark WHERE SessionNo=%d", nPersonNo);
        }
        if(sql.length() > 0) {
        	Cursor cur = db.rawQuery(sql, null);
        
        	if(cur != null) {
        		// 最後の行のIDを採用し、空ならnullとする
        		while (cur.moveToNext()) {
        			sCalendarID = cur.getString(0);
        			if(sCalendarID.length() <= 0)
        				sCalendarID = null;
        		}
        	}
        	cur.close();
        }
        db.close();
        
 
		return sCalendarID;
	}
	
	public int getNoAtCalendarID(String sCalendarID, int nSessionCheck ) {
		String sSqliteFilePath = GetUserInfoDatabaseFolderPath(false);
		sSqliteFilePath += dUserInfoDataBaseName;
		int nPersonNo = 0;
		
		if(sCalendarID.length() < 0)
			return 0;
		
		//ブックマーク．sqliteファイルが存在しない場合
		File sqliteDB = new File(sSqliteFilePath);
		if(!sqliteDB.exists())
			//読込み失敗
			return 0;

		// データベース接続
    	SQLiteDatabase db = getReadableDatabase();
        if (!db.isOpen()) {
            return 0;
        }   
        
        //番号取得
        String sql = null;
        if(nSessionCheck == 0) {
        	sql = String.format("SELECT AbstractNo FROM tblBookmark WHERE strCalendarID='%s'", sCalendarID.replace("'", "''"));
        }
        else {
			sql = String.format("SELECT SessionNo FROM tblSessionBookmark WHERE strCalendarID='%s'", sCalendarID.replace("'", "''"));
        }
        if(sql.length() > 0) {
        	Cursor cur = db.rawQuery(sql, null);
        
        	if(cur != null) {
        		// 最後の行の番号を取得
        		while (cur.moveToNext()) {
        			nPersonNo = cur.getInt(0);
        		}
        	}
        	cur.close();
        }
        db.close();
        
 
		return nPersonNo;
	}
	
	//ブックマーク情報の有無を確認
	public boolean existBookmarkData(String sCalendarID, int nSessionCheck) {
		String sSqliteFilePath = GetUserInfoDatabaseFolderPath(false);
		sSqliteFilePath += dUserInfoDataBaseName;
		boolean bExist = false;
		
		//ブックマーク．sqliteファイルが存在しない場合
		File sqliteDB = new File(sSqliteFilePath);
		if(!sqliteDB.exists())
			//読込み失敗
			return false;

		// データベース接続
    	SQLiteDatabase db = getReadableDatabase();
        if (!db.isOpen()) {
            return false;
        }
        
        String sEscapedID = String.valueOf(sCalendarID).replace("'", "''");
        String sql = (nSessionCheck == 0) ?
        			String.format("SELECT * FROM tblBookmark WHERE strCalendarID='%s'", sEscapedID) :
        			String.format("SELECT * FROM tblSessionBookmark WHERE strCalendarID='%s'", sEscapedID);
		       	bExist = isExistedData(db, sql);

        db.close();
        
 
		return bExist;
	}
	
	// 名寄せブックマーク情報の読み込み
	public ArrayList<PersonBookmarkInfo> selectPersonBookmark(String PersonName, boolean bTurnOnOnly) {
		String sqliteFilepath = GetUserInfoDatabaseFolderPath(false);
		sqliteFilepath += dUserInfoDataBaseName;
		String strWhere = null;
		ArrayList<PersonBookmarkInfo> aryData = new ArrayList<PersonBookmarkInfo>();
		
		//ブックマーク．sqliteファイルが存在しない場合
		File sqliteDB = new File(sqliteFilepath);
		if(!sqliteDB.exists()) {
			//空の配列を返す
			return new ArrayList<PersonBookmarkInfo>();
		}
		
		UserInfoOpenHelper helper = new UserInfoOpenHelper(mContext);
		
		SQLiteDatabase db = helper.getWritableDatabase();
        if (!db.isOpen()) {
            return aryData;
        }
        
        StringBuilder builder = new StringBuilder();
        builder.append("SELECT ");
        builder.append("PersonName, IsBookmarked, strMemo, strUpdate ");
        builder.append(" FROM tblPersonBookmark");
        if(bTurnOnOnly) {
        	builder.append(" WHERE IsBookmarked = 1");
        }
        else {
        	strWhere = String.format(" WHERE PersonName = '%s'", String.valueOf(PersonName).replace("'", "''"));
        	builder.append(strWhere);
        }
        
        Cursor cur = db.rawQuery(builder.toString(), null);
        if(cur != null){
            while (cur.moveToNext())
            {
                int column = 0;
                String tempPersonName = cur.getString(column++);
                int tempIsBookmark = cur.getInt(column++);
                String tempMemo = cur.getString(column++);
                
                tempPersonName = (tempPersonName == null) ? "" : tempPersonName;
                tempMemo = (tempMemo == null) ? "" : tempMemo;
                
                // PersonBookmarkInfoオブジェクトの生成
                PersonBookmarkInfo persInfo = new PersonBookmarkInfo();
                persInfo.mPersonName = tempPersonName;
                persInfo.bookmarked = tempIsBookmark;
                persInfo.mMemo = tempMemo;
                
                // 名寄せブックマーク情報の配列にpersInfoを追加
                aryData.add(persInfo);
            }
            cur.close();
        }
        db.close();
		
		return aryData;
	}
	
	/**
	 * カレンダーデータの取得
	 * アプリ内に登録されている抄録のカレンダーIDをキーにし、カレンダーに必要な情報をセットで返す
	 */
	public ArrayList<CalendarInfo> selectCalendarInfoDatas() {
		String sqliteFilepath = GetUserInfoDatabaseFolderPath(false);
		sqliteFilepath += dUserInfoDataBaseName;
		ArrayList<CalendarInfo> calinfoAry = new ArrayList<CalendarInfo>();
		
		File sqliteDB = new File(sqliteFilepath);
		if(!sqliteDB.exists()) {
			return new ArrayList<CalendarInfo>();
		}
		
		// データベースの接続
    	SQLiteDatabase db = getReadableDatabase();
        if (!db.isOpen()) {
            return calinfoAry;
        }
        
        // ユーザー情報アタッチ
        boolean isAttach = attachUserInfoDataBase(db);
        
        StringBuilder builder = new StringBuilder();
        builder.append("SELECT tblMain.AbstractTitle as title, Session.RoomName1 as room, Session.CategoryColor as color, tblBookmark.strCalendarID as calendarid");
        builder.append(" FROM tblMain LEFT OUTER JOIN (SELECT * FROM tblSession LEFT OUTER JOIN tblRoom ON tblSession.RoomNo = tblRoom.RoomNo) AS Session");
        builder.append(" ON tblMain.SessionNo = Session.SessionNo LEFT OUTER JOIN tblBookmark ON tblMain.No = tblBookmark.AbstractNo ");
        builder.append(" WHERE LENGTH(tblBookmark.strCalendarID) > 0");
        builder.append(" UNION");
        builder.append(" SELECT Session.SessionName as title, Session.RoomName1 as room, Session.CategoryColor as color, tblSessionBookmark.strCalendarID as calendarid");
        builder.append(" FROM tblMain LEFT OUTER JOIN (SELECT * FROM tblSession LEFT OUTER JOIN tblRoom ON tblSession.RoomNo = tblRoom.RoomNo) AS Session");
        builder.append(" ON tblMain.SessionNo = Session.SessionNo LEFT OUTER JOIN tblSessionBookmark ON tblMain.SessionNo = tblSessionBookmark.SessionNo");
        builder.append(" WHERE LENGTH(tblSessionBookmark.strCalendarID) > 0");
        
        Cursor cur = db.rawQuery(builder.toString(), null);
        if(isAttach && cur != null) {
        	while(cur.moveToNext()) {
        		CalendarInfo caldata = new CalendarInfo();
        		String temp = cur.getString(0);
        		caldata.title = (temp == null) ? "" : cur.getString(0);
        		temp = cur.getString(1);
        		caldata.location = (temp == null) ? "" : cur.getString(1);
        		temp = cur.getString(2);
        		caldata.categoryColor = (temp == null) ? "" : cur.getString(2);
        		temp = cur.getString(3);
        		caldata.calendarId = (temp == null) ? "" : cur.getString(3);
        		
        		// 情報が入ったcaldataを配列に追加
        		calinfoAry.add(caldata);
        	}
        	cur.close();
        }
        db.close();
		return calinfoAry;
	}
	
	public CalendarInfo selectInfoAtCalendarID(String sCalendarID) {
		String sqliteFilepath = GetUserInfoDatabaseFolderPath(false);
		sqliteFilepath += dUserInfoDataBaseName;
		File sqliteDB = new File(sqliteFilepath);
		CalendarInfo calData = null;
		
		if(sCalendarID.length() <= 0) {
			return new CalendarInfo();
		}
		
		if(!sqliteDB.exists()) {
			return new CalendarInfo();
		}
	
		// データベースの接続
    	SQLiteDatabase db = getReadableDatabase();
        if (!db.isOpen()) {
            return calData;
        }
        
        // ユーザー情報アタッチ
        boolean isAttach = attachUserInfoDataBase(db);
        
        String sEscapedID = sCalendarID.replace("'", "''");
        StringBuilder builder = new StringBuilder();
        builder.append(String.format(
        		"SELECT tblMain.AbstractTitle as title, Session.RoomName1 as room, Session.CategoryColor as color, tblBookmark.strCalendarID as calendarid"));
            	builder.append(" FROM tblMain LEFT OUTER JOIN (SELECT * FROM tblSession LEFT OUTER JOIN tblRoom ON tblSession.RoomNo = tblRoom.RoomNo) AS Session");
            	builder.append(" ON tblMain.SessionNo = Session.SessionNo LEFT OUTER JOIN tblBookmark ON tblMain.No = tblBookmark.AbstractNo ");
            	builder.append(String.format(" WHERE tblBookmark.strCalendarID = '%s'", sEscapedID));
            	builder.append(" UNION");
            	builder.append(" SELECT Session.SessionName as title, Session.RoomName1 as room, Session.CategoryColor as color, tblSessionBookmark.strCalendarID as calendarid");
            	builder.append(" FROM tblMain LEFT OUTER JOIN (SELECT * FROM tblSession LEFT OUTER JOIN tblRoom ON tblSession.RoomNo = tblRoom.RoomNo) AS Session");
            	builder.append(" ON tblMain.SessionNo = Session.SessionNo LEFT OUTER JOIN tblSessionBookmark ON tblMain.SessionNo = tblSessionBookmark.SessionNo");
            	builder.append(String.format(" WHERE tblSessionBookmark.strCalendarID = '%s'", sEscapedID));
            	
        Cursor cur = db.rawQuery(builder.toString(), null);
        if(isAttach && cur != null) {
        	while(cur.moveToNext()) {
        		calData = new CalendarInfo();
        		String temp = cur.getString(0);
        		calData.title = (temp == null) ? "" : cur.getString(0);
        		temp = cur.getString(1);
        		calData.location = (temp == null) ? "" : cur.getString(1);
        		temp = cur.getString(2);
        		calData.categoryColor = (temp == null) ? "" : cur.getString(2);
        		temp = cur.getString(3);
        		calData.calendarId = (temp == null) ? "" : cur.getString(3);
        	}
        	cur.close();
        }
        
        db.close();
		
		return calData;
	}
	
	public boolean updateLikeAtNo(int No, boolean isLike, String oprTime, int nLikeCheack) {
		String sSqliteFilePath = GetUserInfoDatabaseFolderPath(false);
		sSqliteFilePath += dUserInfoDataBaseName;
		
		if(No <= 0)
			return false;
		
		//ブックマーク．sqliteファイルが存在しない場合
		File sqliteDB = new File(sSqliteFilePath);
		if(!sqliteDB.exists()) {
			//読込み失敗
			return false;
		}
		
		UserInfoOpenHelper helper = new UserInfoOpenHelper(mContext);
		
		SQLiteDatabase db = helper.getWritableDatabase();
		if(!db.isOpen()) {
			return false;
		}
		
		int nTempIsLike = isLike ? 1 : 0;
		String sOprTime = String.valueOf(oprTime).replace("'", "''");
		
		boolean bResult = false;
		String sql;
		// レコードの有無確認、ない場合はinsert、ある場合はupdate
		String sexistSql = "";
		switch(nLikeCheack) {
		case 0:
			sexistSql = "SELECT * FROM tblBookmark WHERE AbstractNo=%d";
			break;
		case 1:
			sexistSql = "SELECT * FROM tblSessionBookmark WHERE SessionNo=%d";
			break;
		case 2:
			sexistSql = "SELECT * FROM tblExhibitBookmark WHERE ExhibitorNo=%d";
			break;
		default:
			sexistSql = "";
		}
		sql = String.format(sexistSql, No);
		// ないなら
		if(!isExistedData(db, sql)) {
			String sUpdateSql = "";
			switch(nLikeCheack) {
			case 0:
				sUpdateSql = "INSERT INTO tblBookmark (AbstractNo, IsBookmarked, strCalendarID, strupdate, strMemo, IsLiked) VALUES(%d, %d, '%s', '%s', '%s', %d)";
				sql = String.format(sUpdateSql, No, 0, "", sOprTime, "", nTempIsLike);
				break;
			case 1:
				sUpdateSql = "INSERT INTO tblSessionBookmark (SessionNo, IsBookmarked, strCalendarID, strupdate, strMemo, IsLiked) VALUES(%d, %d, '%s', '%s', '%s', %d)";
				sql = String.format(sUpdateSql, No, 0, "", sOprTime, "", nTempIsLike);
				break;
			case 2:
				sUpdateSql = "INSERT INTO tblExhibitBookmark (ExhibitNo, IsBookmarked, strCalendarID, strupdate, strMemo, IsLiked) VALUES(%d, %d, '%s', '%s', '%s', %d)";
				sql = String.format(sUpdateSql, No, 0, "", sOprTime, "", nTempIsLike);
				break;
			default:
				sUpdateSql = "";
				sql = "";
			}			
		} else {
			
			String sUpdateSql = "";
			switch(nLikeCheack) {
			case 0:
				sUpdateSql = "UPDATE tblBookmark SET IsLiked=%d, strUpdate='%s' WHERE AbstractNo=%d";
				break;
			case 1:
				sUpdateSql = "UPDATE tblSessionBookmark SET IsLiked=%d, strUpdate='%s' WHERE SessionNo=%d";
				break;
			case 2:
				sUpdateSql = "UPDATE tblExhibitBookmark SET IsLiked=%d, strUpdate='%s' WHERE ExhibitorNo=%d";
				break;
			default:
				sUpdateSql = "";
			}
			sql = String.format(sUpdateSql, nTempIsLike, sOprTime, No);
		}
		
		// 抄録ブックマークテーブルを更新
		if(sql.length() > 0) {
			Cursor cur = db.rawQuery(sql, null);
			if(cur != null) {
				while(cur.moveToNext()) {
					// exec.
				}
			}
			cur.close();
			// 上手くいった
			bResult = true;
		}
		db.close();
		
		return bResult;
	}		
		
	public int countSelectAuthorlikeSearch(String sSqlte) {
		// int型のカウント
		int nCnt = 0;
		
    	SQLiteDatabase db = getReadableDatabase();
        if (!db.isOpen()) {
            return nCnt;
        }
    
        // クエリ実行と結果の取得
        Cursor cur = db.rawQuery(sSqlte, null);
        
        // カーソルが取得できたら
        if(cur != null) {
        	while(cur.moveToNext()) {
        		// カウント数取得
        		nCnt = cur.getInt(0);
        	}
        	cur.close();
        }
        
        db.close();
        
		return nCnt;
	}
	
	// カーソルの現在行から演題一覧用データを生成（列9は使用しない）
	public AbstractBasicData createAbstractListData(Cursor cur) {
		AbstractBasicData pData = new AbstractBasicData();
		pData.mAbstractNo = cur.getInt(0);
		pData.mAbstractID = (cur.getString(1) == null) ? "" : cur.getString(1);
		pData.mCosponsorship = (cur.getString(2) == null) ? "" : cur.getString(2);
		pData.mStartDate = (cur.getString(3) == null) ? "" : cur.getString(3);
		pData.mEndDate = (cur.getString(4) == null) ? "" : cur.getString(4);
		pData.mRoomNo = cur.getInt(5);
		pData.nSocietyNo = cur.getInt(6);
		pData.mRoomName1 = (cur.getString(7) == null) ? "" : cur.getString(7);
		pData.mRoomName2 = (cur.getString(8) == null) ? "" : cur.getString(8);
		pData.mRoomInvalidMap = cur.getInt(10);
		pData.mSessionNo = cur.getInt(11);
		pData.mSessionName = (cur.getString(12) == null) ? "" : cur.getString(12);
		pData.mSubSessionName = (cur.getString(13) == null) ? "" : cur.getString(13);
		pData.mCategoryColor = (cur.getString(14) == null) ? "" : cur.getString(14);
		pData.mPostName = (cur.getString(15) == null) ? "" : cur.getString(15);
		pData.mHostNo = (cur.getString(16) == null) ? "" : cur.getString(16);
		pData.mHostGreetingTitle = (cur.getString(17) == null) ? "" : cur.getString(17);
		pData.mHostGreeting = (cur.getString(18) == null) ? "" : cur.getString(18);
		pData.mPresenterFlg = (cur.getString(19) == null) ? "" : cur.getString(19);
		pData.mPresenterNo = (cur.getString(20) == null) ? "" : cur.getString(20);
		pData.mAuthorFlg = (cur.getString(21) == null) ? "" : cur.getString(21);
		pData.mAuthorNo = (cur.getString(22) == null) ? "" : cur.getString(22);
		pData.mCommentatorNo = (cur.getString(23) == null) ? "" : cur.getString(23);
		pData.mAbstractTitle = (cur.getString(24) == null) ? "" : cur.getString(24);
		pData.mAbstractStartTime = (cur.getString(25) == null) ? "" : cur.getString(25);
		pData.mAbstractEndTime = (cur.getString(26) == null) ? "" : cur.getString(26);
		pData.mAsteriskHost = (cur.getString(27) == null) ? "" : cur.getString(27);
		pData.mAsteriskPresenter = (cur.getString(28) == null) ? "" : cur.getString(28);
		pData.mAsteriskAuthor = (cur.getString(29) == null) ? "" : cur.getString(29);
		pData.mCommentatorFlag = (cur.getString(30) == null) ? "" : cur.getString(30);
		pData.mAsteriskCommentator = (cur.getString(31) == null) ? "" : cur.getString(31);
		pData.mAbstract = (cur.getString(32) == null) ? "" : cur.getString(32);
		pData.mAbstractImage = (cur.getString(33) == null) ? "" : cur.getString(33);
		pData.mAbstractURL = (cur.getString(34) == null) ? "" : cur.getString(34);
		pData.mAbstractMemo = (cur.getString(36) == null) ? "" : cur.getString(36);
		pData.mAbstractBookMarkUpdate = (cur.getString(37) == null) ? "" : cur.getString(37);
		pData.nIsLiked = cur.getInt(38) != 0;
		pData.mSessionMemo = (cur.getString(40) == null) ? "" : cur.getString(40);
		pData.mIsBookmarked = cur.getInt(35) != 0;
		pData.mIsSessionBookmarked = cur.getInt(39) != 0;
		return pData;
	}
}
