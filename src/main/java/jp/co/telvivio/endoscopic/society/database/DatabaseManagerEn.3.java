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
import jp.co.telvivio.android.util.ResourceUtility;

public class DatabaseManagerEn extends SQLiteOpenHelper {
	public static String DATABASE_NAME	=	"ConferenceDB_en.";		/** Database Name */
	
	/** File Path Value */
	private final Context				mContext;			/** データベースDBフォルダパス用 */
	
	/** DBファイル格納パス */
	public static String		dUserInfoDataBaseName			= "JamsUserData_en.sql";	/** Jamsユーザーデータ */
	public static String		dSettingInfoDataBaseName		= "SettingDB.sql";				/** 設定 */
	
	
	private final SettingInfoOpenHelper	mSettingDB;			/** 環境設定DB */
	private final UserInfoOpenHelper	mUserDB;			/** ユーザDB */
	private final ExhibitorInfoOpenHelper	mExhibitorDB;	/** 展示会用 */
	
	/* ************************** */
	/* SQLの設定読み取り用の列番号 */
	/* **************************　*/
	/* セッション情報（ソート用） */
	public static final int				kSessionInfoData_SessionNo				=	0;
	public static final int				kSessionInfoData_SessionName			=	1;
	public static final int				kSessionInfoData_SessionName2			=	2;
	public static final int				kSessionInfoData_RoomNo					=	3;
	public static final int				kSessionInfoData_StartTime				=	4;
	public static final int				kSessionInfoData_EndTime				=	5;
	public static final int				kSessionInfoData_RoomName1				=	6;
	public static final int				kSessionInfoData_RoomName2				=	7;
	public static final int				kSessionInfoData_CategoryColor			=	8;
	public static final int				kSessionInfoData_RoomID					=	9;
	public static final int				kSessionInfoData_Bookmark				=	10;
	public static final int				kSessionInfoData_AbstractBookmark		=	11;
	
	/* セッション情報（ブックマーク用） */
	public static final int				kSessionDataBM_SessionName				=	0;
	public static final int				kSessionDataBM_StartTime				=	1;
	public static final int				kSessionDataBM_EndTime					=	2;
	public static final int				kSessionDataBM_RoomName1				=	3;
	public static final int				kSessionDataBM_RoomName2				=	4;
	
	
	/** ウォークマップ処理で使うカラム順番定義 --------------詳細番号、エリア番号、スポット番号、スポット名------------------------*/
	public static final int	kSelectWalkMapSpotListDatasWithEreaNoColumn_DetailNo	=	0;
	public static final int	kSelectWalkMapSpotListDatasWithEreaNoColumn_EreaNo		=	1;
	public static final int	kSelectWalkMapSpotListDatasWithEreaNoColumn_SpotNo		=	2;
	public static final int	kSelectWalkMapSpotListDatasWithEreaNoColumn_SpotName	=	3;
	/** ウォークマップ詳細エリア --------------　どのウォークマップで使う内容なのか～　*/
	public static final int	kSelectWalkMapSpotDetailDataWithDetailNoColumn_Url1		=	20;
	public static final int	kSelectWalkMapSpotDetailDataWithDetailNoColumn_Url1Text	=	19;
	public static final int	kSelectWalkMapSpotDetailDataWithDetailNoColumn_Url2		=	22;
	public static final int	kSelectWalkMapSpotDetailDataWithDetailNoColumn_Url2Text	=	21;
	public static final int	kSelectWalkMapSpotDetailDataWithDetailNoColumn_Url3		=	24;
	public static final int	kSelectWalkMapSpotDetailDataWithDetailNoColumn_Url3Text	=	23;
	public static final int	kSelectWalkMapSpotDetailDataWithDetailNoColumn_Url4		=	26;
	public static final int	kSelectWalkMapSpotDetailDataWithDetailNoColumn_Url4Text	=	25;
	public static final int	kSelectWalkMapSpotDetailDataWithDetailNoColumn_Url5		=	28;
	public static final int	kSelectWalkMapSpotDetailDataWithDetailNoColumn_Url5Text	=	27;
	
	
	/* 取得順の設定 */
	public static final int				kSortType_Name	=	0x1;
	public static final int				kSortType_Update=	0x2;
	
	/* Twitter関連 */
	public static final int				kTwitterData_TokenKey	=	0;
	public static final int				kTwitterData_TokenSecret=	1;
	public static final int				kTwitterData_ScreenName	=	2;
	
	public class SettingInfoOpenHelper extends SQLiteOpenHelper {
		
		public SettingInfoOpenHelper(Context context) {
			super (context, dSettingInfoDataBaseName, null, 2);
		}
		
		public void onCreate(SQLiteDatabase db) {
			/* DBは既に作成されているので何もしない */
		}
		
		/* テーブルに変更があった場合に呼び出され、該当アプリのバージョンupを判断する */
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			
		}
		
	}
	/**
	 * ユーザーデータベースの操作を操作するクラス
	 * 再作成を行う場合等はこの部分を変更
	 * 
	 */
	public class UserInfoOpenHelper extends SQLiteOpenHelper {
		
		public UserInfoOpenHelper(Context context) {
			super(context, dUserInfoDataBaseName, null, 2);
		}
		
		public void onCreate(SQLiteDatabase db) {
			/* インストール時にダウンロードするDBデータは既に作成されているので何もしない */
		}
		
		/* テーブルに変更があった場合に呼び出され、該当アプリのバージョンupを判断する */
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}
	
public class ExhibitorInfoOpenHelper extends SQLiteOpenHelper {
		
		public ExhibitorInfoOpenHelper(Context context) {
			super(context, dExhibitorDataBaseName, null, 2);
		}
		
		public void onCreate(SQLiteDatabase db) {
			/* 展示会の場合にはユーザーデータはない */
		}
		
		/* テーブルに変更があった場合に呼び出され、該当アプリのバージョンupを判断する */
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}
	
	/**
	 * コンストラクタ
	 * @param context :　Application Context
	 */
	public DatabaseManagerEn (Context context) {
		super(context, DATABASE_NAME, null, 1);
		
		mContext = context;
		
		/** オープンヘルパーを開く */
    	mUserDB				=	new UserInfoOpenHelper (context);
    	mSettingDB			=	new SettingInfoOpenHelper (context);
    	mExhibitorDB		=	new ExhibitorInfoOpenHelper (context);
    	
		
	}
	
	/**
	 * データベースが保存されているフォルダのパスを生成する
	 * 
	 * @return 文字列型：	フォルダパス
	 */
	public String GetUserInfoDatabaseFolderPath (boolean create) {
		/* データベースパス文字列 */
		String	folder_path				=	"/data/data/" + mContext.getPackageName() + "/databases/";
		File	dir						=	new File (folder_path);
		
		/** パスの作成 */
		if (!dir.exists()) {
			dir.mkdirs();
		}
		
		return folder_path;
	}
	
	
	/**
	 * 情報取得のDBを終了させる
	 */
	@Override
    public synchronized void close() {
		/** DBを閉じるのみ */
    		mUserDB.close();
    		mSettingDB.close();
    		mExhibitorDB.close();
        	
        	super.close();
    	}
	    
	
		/**
		 * アプリに設定されているDBが作られているかをチェックして作成
		 * @return boolean型：　実行結果　==> True:実行成功　False:失敗
		 */
		public boolean createDatabaseIfNeeds () {
			String path	=	(GetUserInfoDatabaseFolderPath (true) + DATABASE_NAME);
			File	file		=	new File (path);
			
			/**
			 * ファイルが存在するかをチェック ==> 存在しなければソースをコピー
			 */
			if (!file.exists()) {
				return ResourceUtility.copyDatabase (mContext, DATABASE_NAME);
			}
			
			/* 存在する場合は削除して作り直す */
			file.delete ();
			createDatabaseIfNeeds ();
			
			return false;
		}
		
		/**
		 * 設定DBのチェック
		 * @return
		 */
		public boolean createSettingDatabaseIfNeeds () {
			String path	=	(GetUserInfoDatabaseFolderPath (true) + dSettingInfoDataBaseName);
			File	file		=	new File (path);
			
			/**
			 * ファイルが存在するかをチェック ==> 存在しなければソースをコピー
			 */
			if (!file.exists()) {
				return ResourceUtility.copyDatabase (mContext, dSettingInfoDataBaseName);
			}
			
			return false;
		}

		
	    public ArrayList<?> separateStringToArray (String key) {
	    	ArrayList<?> retArray	=	null;
	    	
	    	/* チェック */
	    	if (key.length() == 0) {
	    		return null;
	    	}
	    	
	    	ArrayList<String>	array	=	new ArrayList<String> ();
	    	String[] work				=	key.split (",");
	    	
	    	for (String string : work) {
	    		array.add (string.replace ("<C>", ","));
			}
	    	
	    	if (array.size () != 0) {
	    		retArray	=	new ArrayList<String> (array);
	    	}
	    	
	    	return retArray;
	    }
		
	    public String separatedArrayToString (ArrayList<String> array) {
	    	String			key			=	null;
	    	StringBuilder	keyBuilder	=	new StringBuilder ();
	    	
	    	for (String string : array) {
	    		keyBuilder.append (string.replace (",", "<C>").replace ("'", "''"));
	    		keyBuilder.append (",");
			}
	    	
	    	if (keyBuilder.length () != 0)
	    	{
	    		keyBuilder.delete (keyBuilder.length () -1, keyBuilder.length ());
	    		key	=	new String (keyBuilder);
	    	}
	    	return key;
	    }
	    
	    /**
	     * SQLによるデータ取得を行い、取得したデータがあるかどうかを返す
	     * @param database
	     * @param sql
	     * @return
	     */
	    public boolean isExistedData (SQLiteDatabase database, String sql) {
	    	Cursor	cursor	=	null;
	    	boolean	ret		=	false;
	    	
	    	/* チェック */
	    	if (database == null) {
	    		return false;
	    	}
	    	
	    	/* 取得 */
	    	cursor	=	database.rawQuery (sql, null);
	    	while (cursor.moveToNext()) {
	    		ret	=	true;
	    		break;
			}
	    	
	    	/* カーソルを閉じる */
	    	cursor.close();
	    	
	    	return ret;
	    }
	    
	    private boolean isExistedData (SQLiteDatabase database, String sql, String[] args) {
	    	if (database == null) {
	    		return false;
	    	}
	    	Cursor	cursor	=	database.rawQuery (sql, args);
	    	boolean	ret		=	cursor.moveToNext();
	    	cursor.close();
	    	return ret;
	    }
	    
	    /**
		 * 既存データを削除する
		 * @param database	:	使用するDB
		 * @param tableName	:	実行するSQLのtable名
		 * @param where		:	実行するSQL
		 * @return	削除の実行結果 true:実行 false:未実行
		 */
		public boolean deleteData (SQLiteDatabase database, String tableName, String where) {
			Cursor	cursor	=	null;
			StringBuffer	sql	=	new StringBuffer (String.format ("DELETE FROM %s", tableName));
			
			/* チェック */
			if (database == null) {
				return false;
			}
			
			if (where.length() != 0) {
				sql.append (String.format (" WHERE %s", where));
			}
			/* 削除を実行 */
			cursor	=	database.rawQuery (sql.toString(), null);
			while (cursor.moveToNext()) {
				
			}
			
			/* カーソルを閉じる */
			cursor.close();
			
			return true;
		}
	
		/**
		 * ユーザールームDBを作成する
		 * DBがない場合のみ実行される
		 * @return　boolean型：　実行結果　==> True:作成成功　False:失敗
		 */
		public boolean createUserInfoDataBase (String dbPath) {
			boolean ret					=	true;
			
			/**
			 * DBが存在しない場合は、実行されるメソッドなので、中ではDBのインスタンスを作成する
			 */
			
			/// ユーザーデータベースのハンドルを作成
			ArrayList<String>	commandArray	=	null;
			UserInfoOpenHelper	ocpUDB			=	null;
			SQLiteDatabase	writableDatabase	=	null;
			try
			{
				
				/* SQLデータベースを作成 */
				ocpUDB				=	new UserInfoOpenHelper (mContext);
				writableDatabase	=	ocpUDB.getWritableDatabase();
				
				commandArray	=	new ArrayList<String>
										(
											Arrays.asList
											(
												/// バージョン情報
												"CREATE TABLE tblVersion" +
												"(" +
													"major INTEGER" +
													", minor INTEGER" +
												")",
												
												String.format ("INSERT INTO tblVersion" +
														" VALUES(%d,%d)", 2, 0),
												
												/// Abstractブックマーク登録テーブル
												"CREATE TABLE tblBookmark" +
												"(" +
													"AbstractNo INTEGER" +
												  	", IsBookmarked INTEGER" +
													", strCalendarID TEXT" +
													", strUpdate TEXT" +
										            ", strMemo TEXT" +
													", IsLiked INTEGER" +
													", datBrowse TEXT " +
												")",
												
												/// セッションブックマーク登録テーブル
												"CREATE TABLE tblSessionBookmark" +
												"(" +
													"SessionNo INTEGER" +
													", IsBookmarked INTEGER" +
													", strCalendarID TEXT" +
													", strUpdate TEXT" +
										            ", strMemo TEXT" +
													", IsLiked INTEGER " +
												")",
												
												/// 展示会ブックマーク登録テーブル
												"CREATE TABLE tblExhibitBookmark" +
												"(" +
													"ExhibitorNo INTEGER" +
													", IsBookmarked INTEGER" +
													", strCalendarID TEXT" +
													", strUpdate TEXT" +
										            ", strMemo TEXT" +
													", IsLiked INTEGER " +
												")",
												
												/// ユーザーブックマーク登録テーブル
												"CREATE TABLE tblPersonBookmark" +
												"(" +
													"PersonName TEXT" +
													", IsBookmarked INTEGER" +
													", strUpdate TEXT" +
										           	", strMemo TEXT" +
													", IsLiked INTEGER" +
												")",
												
												/// お知らせデータ登録テーブル
												"CREATE TABLE tblInformation" +
												"(" +
													"intInformationID INTEGER" +
													", strInformationTitle TEXT" +
													", strInformation TEXT" +
													", strSenderName TEXT" +
													", strPublicDate TEXT" +
													", intRead INTEGER" +
													", intDelete INTEGER" +
												")",
												
												/// スケジュールデータ登録テーブル(マイースケジュール用)
												"CREATE TABLE tblMyScadule" +
												"(" +
													"ID INTEGER PRIMARY KEY AUTOINCREMENT" +
													", TITLE TEXT" +
													", StartDate TEXT" +
													", EndDate TEXT" +
										        ")",
												
												/// スケジュール同期テーブル
												"CREATE TABLE tblSyncSchedule" +
												"(" +
													"ID INTEGER PRIMARY KEY AUTOINCREMENT" +
													", NO INTEGER" +
													", SYNCID TEXT" +
													", BOOKMARKTYPE INTEGER" +
													",  CALENDARID TEXT" +
										        ")",
												
												/// ログインテーブル
												"CREATE TABLE tblLogin" +
												"(" +
													"Type INTEGER" +
													", Login INTEGER" +
										        ")",
												
												/// ログインテーブルの初期化
												"INSERT INTO tblLogin" +
												" VALUES(1, 0)",
												"INSERT INTO tblLogin" +
												" VALUES(2, 0)",
												"INSERT INTO tblLogin" +
												" VALUES(3, 0)"
										    )
										);
				
				/// ユーザーデータベースの作成を実行
				for (String command : commandArray) {
					writableDatabase.execSQL(command);
				}
			}
			catch (SQLiteException e)
			{
				ret	= false;
			}										
			finally
			{
				/// 作成したデータベースを閉じる
				if (writableDatabase	!=	null) {
					writableDatabase.close();
				}
				if (ocpUDB != null) {
					ocpUDB.close();
				}
			}
			
			/// 失敗した場合にはファイルを削除する
			if (!ret) {
				File	file		=	new File (dbPath);	// ファイル削除
				
				if (file.exists()) {
					file.delete();
				}
			}
			
			return ret;
		}
	
		/**
		 * ユーザー情報DBの存在をチェックし、無ければ作成を行う
		 * @return　boolean型：　実行結果　==> True:実行成功　False:失敗
		 */
		public boolean createUserInfoDataBaseIfNeeds () {
			String	dbPath			=	GetUserInfoDatabaseFolderPath (true) + dUserInfoDataBaseName;
			int		version			=	0;
			File	file			=	new File (dbPath);
			
			/**
			 * ファイルが存在するかをチェック
			 */
			if (file.exists()) {
				/// DBのインスタンスを作成
				UserInfoOpenHelper	ocpUDB			=	new UserInfoOpenHelper (mContext);
				
				SQLiteDatabase readableDatabase = ocpUDB.getReadableDatabase();
				Cursor			cursor			=	readableDatabase.rawQuery ("SELECT * FROM tblVersion", null);
				
				/* メージャーとマイナーが存在した場合には、以降全てのテーブルが存在するはずなので、そのまま使用する */
				cursor.moveToFirst();
				for (int i = 0; i < cursor.getCount (); i++) {
					version	=	cursor.getInt (0);
					cursor.getInt (1);		// マイナーバージョンは使用しない
					
					if (!cursor.moveToNext ()) {
						break;
					}
				}
				
				cursor.close ();
				readableDatabase.close ();
				ocpUDB.close ();
				
				if (version > 0) {
					/* 存在した場合はバージョンチェック */
					if (!checkCurrentDataBaseFormat ()) {
						insertNewColumn ();
					}
				} else {
					/* バージョン情報が無い異常なデータベースはファイルを削除 */
					file.delete();
					
					/* 作り直す */
					return createUserInfoDataBase (dbPath);
				}
				
				return true;
			}
			
			return createUserInfoDataBase (dbPath);
		}
		
		
	
	   /**
	    * tblBookmarkにIsLiked列があるかを確認する
	    */
	   public boolean checkCurrentDataBaseFormat () {
	        boolean	ret				=	false;
	    	UserInfoOpenHelper	ocpUDB			=	null;                           
	    	SQLiteDatabase		readableDatabase	=	null;						
	    	Cursor				cur1			=	null;								
	    	StringBuffer		sql				=	new StringBuffer ();
	    	String				path			=	GetUserInfoDatabaseFolderPath (false).concat (dUserInfoDataBaseName);
	    	File				file		=	new File (path);
	    	
	    	if (!file.exists ()) {
	    		return ret;
	    	}
	    	
	    	ocpUDB	= new UserInfoOpenHelper (mContext);								
	    	readableDatabase	=	ocpUDB.getReadableDatabase();
	    	if (readableDatabase.isOpen())															
	    	{
	    	    sql.append ("PRAGMA table_info('tblBookmark');");
	    	    cur1	=	readableDatabase.rawQuery (sql.toString(), null);				
	    		while (cur1.moveToNext())														
	    		{
	    			if (cur1.getString (1).equals ("IsLiked"))
					{
						ret	=	true;
	    				break;
					}
	    		}
	    	}
	    	return ret;
	    }
	    
	    
	    /**
	     * 各ブックマークテーブルにIsLiked列を追加する
	     * 失敗した場合にはユーザーデータベースのファイルを削除する
	     */
	    public boolean insertNewColumn () {
	        boolean	ret				=	false;
	    	UserInfoOpenHelper	ocpUDB			=	null;                                  
	    	SQLiteDatabase		writableDatabase	=	null;
	    	StringBuffer		sql				=	new StringBuffer ();
	    	String				path			=	GetUserInfoDatabaseFolderPath (false).concat (dUserInfoDataBaseName);
	    	File				file		=	new File (path);						
	    	
	    	if (!file.exists ()) {
	    		return ret;
	    	}
	    	
	    	ArrayList<String>	commandArray	=	null;
	    	ocpUDB	= new UserInfoOpenHelper (mContext);								
	    	writableDatabase	=	ocpUDB.getWritableDatabase();
	    	if (writableDatabase.isOpen())															
	    	{
	    		try
	    		{
	    			sql.append ("SELECT PersonName, IsBookmarked, strMemo, strUpdate ");
	    			sql.append (" FROM tblPersonBookmark");
	    			sql.append (" WHERE PersonName = '%s'");

	
	    			commandArray	=	new ArrayList<String>
	    			(
	    				Arrays.asList
	    				(
	    					"ALTER TABLE tblBookmark ADD COLUMN IsLiked INTEGER",
	    					"ALTER TABLE tblSessionBookmark ADD COLUMN IsLiked INTEGER",
	    					"ALTER TABLE tblExhibitBookmark ADD COLUMN IsLiked INTEGER",
	    					"ALTER TABLE tblPersonBookmark ADD COLUMN IsLiked INTEGER"
	    			    )
	    			);
	    			for (String command : commandArray) {
	    				writableDatabase.execSQL(command);
	    			}
	    			ret	= true;
	    		}
	    		catch (SQLiteException e) 
	    		{
	    			ret = false;
	    		}
	    		finally
	    		{
	    			/// 作成したデータベースを閉じる
	    			if (writableDatabase !=	null) {
	    				writableDatabase.close();
	    			}
	    			ocpUDB.close();
	    		}
	    		
	    		/// 失敗した場合にはファイルを削除する
	    		if (!ret) {
	    			file	=	new File (path);	// ファイル削除
	    			
	    			if (file.exists()) {
	    				file.delete();
	    			}
	    		}
	    	}
	    	
	    	return true;
	    }
	    
	    public boolean attachUserInfoDataBase (SQLiteDatabase db)
		{
			boolean	ret		=	false;
			String	path	=	GetUserInfoDatabaseFolderPath (false).concat (dUserInfoDataBaseName);
			File	file		=	new File (path);
			
			if (!file.exists ()) {
				return ret;
			}
			
			String sql	=	String.format ("ATTACH DATABASE \"%s\" AS userData", path);
			
			try
			{
				db.execSQL (sql);
				ret	=	true;
			}
			catch (SQLException e)
			{
				ret	=	false;
			}
			
			return ret;
		}
		

	    public boolean attachConferenceDataBase (SQLiteDatabase database) {
	    	boolean	ret		=	false;
	    	String	path	=	GetUserInfoDatabaseFolderPath (false).concat (DATABASE_NAME);
	    	File	file		=	new File (path);
	    	
	    	if (!file.exists ()) {
	    		return ret;
	    	}
	    	
	    	String sql	=	String.format ("ATTACH DATABASE \"%s\" AS conferenceData", path);
	    	
	    	try {
	    		database.execSQL (sql);
				ret	=	true;
			} catch (SQLException e) {
				ret	=	false;
			}
	    	
	    	return ret;
	    }
	    
	    
		
		/**
		 * アバウトブックマークデータをブックマークデータで更新して登録
		 * @param array		登録するコンテンツへのブックマークデータ
		 * @return 成否 true:成功 false:失敗
		 */
		public boolean writeBookmarkAtBookmarkDatas (ArrayList<BookmarkData> array)
		{
			boolean	ret					=	false;
			String	dbPath				=	GetUserInfoDatabaseFolderPath (false).concat (dUserInfoDataBaseName);
			File	file					=	new File (dbPath);
			
			if (!file.exists ()) {
				return false;
			}
			
			/** データベースに接続 */
			UserInfoOpenHelper	userDB			=	new UserInfoOpenHelper (mContext);
			SQLiteDatabase		database			=	userDB.getWritableDatabase();
			if (database.isOpen())
			{
				/*
				 * IsLikedの初期値
				 */
				int	hashTag	=	0;
				
				for (int iIdx = 0; iIdx < array.size(); iIdx++) 
				{
					/// 更新を行わない場合は何もしない
					BookmarkData	data	=	array.get (iIdx);
					
					if (!data.isRefresh) {
						continue;
					}
					
					/// 情報を作る
					boolean	isBookmarked	=	false;
					
					// 存在しているかどうかをチェック
					if (data.type == 0) {
						isBookmarked				=	isExistedData (database,
												                           String.format ("SELECT * FROM tblBookmark" +
																			   " WHERE AbstractNo=%d", data.no));
					} else {
						isBookmarked	=	isExistedData (database,
												               String.format ("SELECT * FROM tblSessionBookmark" +
																		" WHERE SessionNo=%d", data.no));
					}
					
					/// チェック
					String	memo	=	"";
					String	calendarId	=	"";
					if(data.memo != null)
						memo	=	data.memo;
					
					if(data.calendarId != null)
						calendarId	=	data.calendarId;
					
					/// コマンド作成
					String	command		=	null;
					String[]	args	=	null;
					String	update		=	String.valueOf (data.update);
					
					if (isBookmarked)
					{
						if (data.type == 0) {
							command	=	String.format ("UPDATE tblBookmark SET" +
												" IsBookmarked=%d, strCalendarID=?, strUpdate=?, strMemo=? WHERE AbstractNo=%d",
											(data.turnOn ? 1 : 0),
											data.no);
							args	=	new String[] { calendarId, update, memo };
						} else if(data.type == 1) {
							command	=	String.format ("UPDATE tblSessionBookmark SET" +
												" IsBookmarked=%d, strCalendarID=?, strUpdate=?, strMemo=? WHERE SessionNo=%d",
									    		(data.turnOn ? 1 : 0),
									    		data.no);
							args	=	new String[] { calendarId, update, memo };
						}
					}
					else
					{
						if (data.type == 0) {
							command	=	String.format ("INSERT INTO tblBookmark" +
								    			   " VALUES(%d, %d, ?, ?, ?, %d, ?)", 
											data.no,
											(data.turnOn ? 1 : 0),
											hashTag);
							args	=	new String[] { calendarId, update, memo, "" };
						} else if(data.type == 1){
							command	=	String.format ("INSERT INTO tblSessionBookmark" +
									    			   " VALUES(%d, %d, ?, ?, ?, %d)", 
												data.no,
												(data.turnOn ? 1 : 0),
												hashTag);
							args	=	new String[] { calendarId, update, memo };
						}
					}
					
					if (command.length() > 0)
					{
						Cursor cursor	=	database.rawQuery (command, args);
						if(cursor != null) {
							while(cursor.moveToNext()) {
								
							}
						}
						cursor.close();
						
						ret				=	true;
					}
				}
				
				/* 最後にデータベースを閉じる */
				database.close();
			}
			
			return ret;
		}

		/**
		 * コンテンツブックマーク用にブックマークの値を更新する
		 * @param ctNo		:	コンテンツ番号
		 * @param turnOn	:	登録値 on/offを操作
		 * @param calendarID	：　カレンダーID
		 * @param strUpdate ：　更新日時
		 * @param type　    :  登録対象のtype(0:アバウト 1:セッション 2:展示会)
		 * @return 成否 
		 */
		public boolean writeBookmarkAtNo (int ctNo, boolean turnOn, String calendarID, String strUpdate, int type) {
			boolean	ret		=	true;
			String	path	=	GetUserInfoDatabaseFolderPath (false).concat (dUserInfoDataBaseName);
			File	file		=	new File (path);
			
			/* チェック */
			if (ctNo <= 0){
				return false;
			}
			if (!file.exists ()) {
				return false;
			}
			
			/* データベースに接続 */
			UserInfoOpenHelper	userDB		=	new UserInfoOpenHelper (mContext);
			SQLiteDatabase		db	=	userDB.getWritableDatabase();
			
			/* データベースが開かれた場合は実行 */
			if (db.isOpen()) {
				boolean	isExistData	=	false;
				String	sql				=	"";
				String rawSQL			=	"";
				String[] args			=	null;
				String	calendarValue	=	String.valueOf (calendarID);
				String	updateValue		=	String.valueOf (strUpdate);
				
				/// カテゴリーに応じて存在確認するデータベースを変える
				switch (type) {
					case 0 : rawSQL = "SELECT * FROM tblBookmark WHERE AbstractNo=%d"; break;			//! アバウトならtblBookmarkから読み込む
					case 1 : rawSQL = "SELECT * FROM tblSessionBookmark WHERE SessionNo=%d"; break; 	//! セッションならtblSessionBookmarkから読み込む
					case 2 : rawSQL = "SELECT * FROM tblExhibitBookmark WHERE ExhibitorNo=%d"; break;	//! 展示会ならtblExhibitBookmarkから読み込む
					default :
						rawSQL = "";
						break;
				}
				
				/* 存在確認用のSQLを生成 */
				sql	=	String.format (rawSQL, ctNo);
				
				/* データを読込み */
				isExistData				=	isExistedData (db, sql);
				if (isExistData)
				{
					/// SQL生成
					switch (type) {
						case 0 : rawSQL = "UPDATE tblBookmark SET IsBookmarked=%d, strCalendarID=?, strUpdate=? WHERE AbstractNo=%d"; break;			//! アバウトならtblBookmarkを更新
						case 1 : rawSQL = "UPDATE tblSessionBookmark SET IsBookmarked=%d, strCalendarID=?, strUpdate=? WHERE SessionNo=%d"; break; 	//! セッションならtblSessionBookmarkを更新
						case 2 : rawSQL = "UPDATE tblExhibitBookmark SET IsBookmarked=%d, strCalendarID=?, strUpdate=? WHERE ExhibitorNo=%d"; break;	//! 展示会ならtblExhibitBookmarkを更新
						default :
							rawSQL = "";
							break;
					}
					sql	=	String.format (rawSQL, (turnOn ? 1 : 0), ctNo);
					args	=	new String[] { calendarValue, updateValue };
				}
				else
				{
					switch (type) {
						case 0 : rawSQL = "INSERT INTO tblBookmark VALUES(%d, %d, ?, ?, ?, %d, ?)";			//! アバウトならtblBookmarkに登録
							args = new String[] { calendarValue, updateValue, "", "" }; break;
						case 1 : rawSQL = "INSERT INTO tblSessionBookmark VALUES(%d, %d, ?, ?, ?, %d)"; 	//! セッションならtblSessionBookmarkに登録
							args = new String[] { calendarValue, updateValue, "" }; break;
						case 2 : rawSQL = "INSERT INTO tblExhibitBookmark VALUES(%d, %d, ?, ?, ?, %d)";	//! 展示会ならtblExhibitBookmarkに登録
							args = new String[] { calendarValue, updateValue, "" }; break;
						default :
							rawSQL = "";
							break;
					}
					sql	=	String.format (rawSQL, ctNo, (turnOn ? 1 : 0), 0);
				}
				
				if ((sql.length() > 0))
				{
					/* 実行 */
					Cursor cursor	=	db.rawQuery (sql, args);
					if(cursor != null) {
						while(cursor.moveToNext()) {
							
						}
					}
					cursor.close();
					ret	=	true;
				}
				else
				{
					ret	=	false;
				}
				/* 最後にデータベースを閉じる */
				db.close();
			}
			else
			{
				ret	=	false;
			}
			return ret;
		}
		
		/**
		 * ユーザー用のブックマークを更新する
		 * @param name : ユーザー名
		 * @param turnOn :　ON/OFF
		 * @param strUpdate	;　更新日時
		 * @return　Bool : 実行結果
		 */
		public boolean updatePersonBookmark (String name, boolean turnOn, String strUpdate) {
			boolean	ret					=	false;
			String	path				=	GetUserInfoDatabaseFolderPath (false).concat (dUserInfoDataBaseName);
			File	file			=	new File (path);
			
			/* チェック */
			if (name.length () <= 0){
				return false;
			}
			if (!file.exists ()) {
				return false;
			}
			
			/* データベースに接続 */
			UserInfoOpenHelper	userDB			=	new UserInfoOpenHelper (mContext);
			SQLiteDatabase		db		=	userDB.getWritableDatabase();
			if (db.isOpen())
			{
				boolean	isExistData		=	false;
				String	rawSQL			=	null;
				String	sql				=	"";	
				
				/* SQL文を生成 */
				StringBuffer sb			=	new StringBuffer ("SELECT PersonName, IsBookmarked, strMemo, strUpdate ");
				sb.append (" FROM tblPersonBookmark");
				sb.append (" WHERE PersonName = ?");
				rawSQL	= sb.toString();											
				sql	=	rawSQL;
				String[]	args		=	new String[] { name };
				String	updateValue		=	String.valueOf (strUpdate);
				
				/* データを読込み　取得 */
				isExistData				=	isExistedData (db, sql, args);
				
				/* 実行 */
				if (isExistData)
				{
					/// SQL生成
					rawSQL	=	"UPDATE tblPersonBookmark SET IsBookmarked=%d, strUpdate=? WHERE PersonName=?";
					sql	=	String.format (rawSQL , (turnOn ? 1 : 0));
					args	=	new String[] { updateValue, name };
				}
				else
				{
					rawSQL	=	"INSERT INTO tblPersonBookmark VALUES(?, %d, ?, ?, %d)";
					sql	=	String.format (rawSQL, (turnOn ? 1 : 0), 0);
					args	=	new String[] { name, updateValue, "" };
				}
				
				if ((sql.length() > 0))
				{
					Cursor cur1	=	db.rawQuery (sql, args);					
					if(cur1 != null) {
						while(cur1.moveToNext()) {
							
						}
					}
					cur1.close();
					ret	=	true;
				}
				else
				{
					/* 変更すべきデータはないので、実行はさせない */
					ret	= false;
				}
				/* 最後にデータベースを閉じる */
				db.close();
			}
			return ret;
		}
	
}
