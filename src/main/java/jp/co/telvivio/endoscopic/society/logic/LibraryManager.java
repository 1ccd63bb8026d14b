/*
 * Static facade that answers the app's queries about sessions, abstracts, people, rooms,
 * exhibitors, bookmarks and common-list settings by forwarding each call to one of two database
 * managers held by SocietyApplication: the one from getDatabaseManager when
 * LanguageManager.getLanguage returns 0, otherwise the one from getDatabaseManagerEn. Many queries
 * also pass the list filter read from default SharedPreferences by
 * SettingsActivity.setting_select, and time-based calls pass the current Asia/Tokyo time formatted
 * by StringConverter. Schedule filter state lives in the shared static map
 * mScheduleFilterDataSource, which isFilterCheck or scheduleFilterDataSourceClear must create
 * before the create methods, FilterDataSourceClear, existFilterAtType or createScheduleDatas touch
 * it.
 */
package jp.co.telvivio.endoscopic.society.logic;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import jp.co.telvivio.endoscopic.society.database.AbstractBasicData;
import jp.co.telvivio.endoscopic.society.database.BookmarkData;
import jp.co.telvivio.endoscopic.society.database.CommonListData;
import jp.co.telvivio.endoscopic.society.database.ContentsInfo;
import jp.co.telvivio.endoscopic.society.database.ExhibitorInfo;
import jp.co.telvivio.endoscopic.society.database.PersonBookmarkData;
import jp.co.telvivio.endoscopic.society.database.PersonInfo;
import jp.co.telvivio.endoscopic.society.database.Room;
import jp.co.telvivio.endoscopic.society.database.RoomNavigation;
import jp.co.telvivio.endoscopic.society.database.RoomPosition;
import jp.co.telvivio.endoscopic.society.database.ScheduleItem;
import jp.co.telvivio.endoscopic.society.database.SessionInfo;
import jp.draderel.jsh83.SettingsActivity;
import jp.draderel.jsh83.SocietyApplication;

public class LibraryManager {

	/**
	 * Table whose existence checkTable confirms before each common-list lookup in the URL and
	 * password getters at the end of the class.
	 */
	public static final String kTableName_CommonList = "tblCommonList";
	public static final String kTableName_Navigation = "tblNavigation"; // 見取り図
	public static final String kTableName_RoomPoint = "tblRoomPoint"; // ポイント
	public static final String kTableName_Field = "tblField";
	public static final String kTableName_Unit = "tblUnit";
	public static final String kTableName_Item = "tblItem";
	
	/**
	 * Schedule filter lists keyed 0 (from createItemAllData), 1 (createFieldAllData) and 2
	 * (createUnitAllData); the isChecked flag of each ContentsInfo entry is what
	 * createSessionNoAtFilterType and existFilterAtType read. It stays null until isFilterCheck or
	 * scheduleFilterDataSourceClear assigns a new map.
	 */
	public static LinkedHashMap<Integer, ArrayList<ContentsInfo>> mScheduleFilterDataSource;
	
	/**
	 * テーブルの存在を確認 trueの場合、既に存在
	 * 
	 * @param tableName
	 * @return
	 */
	public static boolean checkTable(Context context, String tableName) {
		// Answers from whichever language's database is active, so the same table name can exist
		// in one database and not in the other.
		boolean is_exist;

		int language_mode = LanguageManager.getLanguage(context);
		if (language_mode == 0) {
			is_exist = ((SocietyApplication) context.getApplicationContext())
					.getDatabaseManager().checkTable(tableName);
		} else {
			is_exist = ((SocietyApplication) context.getApplicationContext())
					.getDatabaseManagerEn().checkTable(tableName);
		}

		return is_exist;
	}

	/**
	 * 検索ワードを用いて抄録を検索
	 * 
	 * @param context
	 * @param text
	 * @return
	 */
	public static LinkedHashMap<Integer, ArrayList<AbstractBasicData>> selectAbstractLikeSearchText(
			Context context, String text, int list_type) {
		// The empty map built here is overwritten in both branches, so the caller gets exactly
		// what the manager returns; the same holds for every query method below. No preference
		// filter is applied here, and list_type is forwarded unchanged.
		LinkedHashMap<Integer, ArrayList<AbstractBasicData>> abstractDatas = new LinkedHashMap<Integer, ArrayList<AbstractBasicData>>();

		int language_mode = LanguageManager.getLanguage(context);
		if (language_mode == 0) {
			abstractDatas = ((SocietyApplication) context
					.getApplicationContext()).getDatabaseManager()
					.selectAbstractLikeSearchText(text, list_type);
		} else {
			abstractDatas = ((SocietyApplication) context
					.getApplicationContext()).getDatabaseManagerEn()
					.selectAbstractLikeSearchText(text, list_type);
		}

		return abstractDatas;
	}

	/**
	 * 検索ワードを用いて人物を検索
	 * 
	 * @param context
	 * @param searchTexts
	 * @return
	 */
	public static List<PersonInfo> selectPersonLikeSearchText(Context context,
			ArrayList<String> searchTexts) {
		List<PersonInfo> personDatas = new ArrayList<PersonInfo>();

		int language_mode = LanguageManager.getLanguage(context);
		SharedPreferences settings = PreferenceManager
				.getDefaultSharedPreferences(context);
		// The preference filter goes along with the search terms; the boolean argument is fixed at
		// false for this entry point.
		ArrayList<Integer> filterSetting = SettingsActivity
				.setting_select(settings);
		if (language_mode == 0) {
			personDatas = ((SocietyApplication) context
					.getApplicationContext()).getDatabaseManager()
					.selectPersonLikeSearchText(searchTexts, false, filterSetting);
		} else {
			personDatas = ((SocietyApplication) context
					.getApplicationContext()).getDatabaseManagerEn()
					.selectPersonLikeSearchText(searchTexts, false, filterSetting);
		}

		return personDatas;
	}

	/**
	 * 検索ワードを用いて抄録検索
	 * 
	 * @param context
	 * @param searchTexts
	 * @return
	 */
	public static List<ContentsInfo> selectAttendingLikeSearchText(Context context, ArrayList<String> searchTexts) {
		List<ContentsInfo> attendingDatas = new ArrayList<ContentsInfo>();

		int language_mode = LanguageManager.getLanguage(context);
		SharedPreferences settings = PreferenceManager
				.getDefaultSharedPreferences(context);
		ArrayList<Integer> filterSetting = SettingsActivity
				.setting_select(settings);
		// Only the terms and the preference filter are passed; there is no list type or flag as in
		// the abstract and person searches.
		if (language_mode == 0) {
			attendingDatas = ((SocietyApplication) context
					.getApplicationContext()).getDatabaseManager()
					.selectAttendingLikeSearchText(searchTexts, filterSetting);

		} else {
			attendingDatas = ((SocietyApplication) context
					.getApplicationContext()).getDatabaseManagerEn()
					.selectAttendingLikeSearchText(searchTexts, filterSetting);

		}

		return attendingDatas;
	}
	
	/**
	 * 演題を条件検索で取得
	 * @param context
	 * @param searchTexts
	 * @return
	 */
	public static HashMap<Integer, ArrayList<AbstractBasicData>> selectAbstractLikeSearchTextArray(Context context, ArrayList<String> searchTexts) {
		HashMap<Integer, ArrayList<AbstractBasicData>> abstractDatas = new HashMap<Integer, ArrayList<AbstractBasicData>>();

		int language_mode = LanguageManager.getLanguage(context);
		SharedPreferences settings = PreferenceManager
				.getDefaultSharedPreferences(context);
		ArrayList<Integer> filterSetting = SettingsActivity
				.setting_select(settings);
		// Passes 0 as the second argument; selectAbstractDetailLikeSearchTextArray is the same
		// call with 1.
		if (language_mode == 0) {
			abstractDatas = ((SocietyApplication) context
					.getApplicationContext()).getDatabaseManager()
					.selectAbstractLikeSearchTextArray(searchTexts, 0, filterSetting);
		} else {
			abstractDatas = ((SocietyApplication) context
					.getApplicationContext()).getDatabaseManagerEn()
					.selectAbstractLikeSearchTextArray(searchTexts, 0, filterSetting);
		}
		
		return abstractDatas;
	}
	
	/**
	 * 演題を条件検索で取得
	 * @param context
	 * @param searchTexts
	 * @return
	 */
	public static HashMap<Integer, ArrayList<AbstractBasicData>> selectAbstractDetailLikeSearchTextArray(Context context, ArrayList<String> searchTexts) {
		HashMap<Integer, ArrayList<AbstractBasicData>> abstractDatas = new HashMap<Integer, ArrayList<AbstractBasicData>>();

		int language_mode = LanguageManager.getLanguage(context);
		SharedPreferences settings = PreferenceManager
				.getDefaultSharedPreferences(context);
		ArrayList<Integer> filterSetting = SettingsActivity
				.setting_select(settings);
		// The second argument 1 is the only difference from selectAbstractLikeSearchTextArray,
		// which passes 0.
		if (language_mode == 0) {
			abstractDatas = ((SocietyApplication) context
					.getApplicationContext()).getDatabaseManager()
					.selectAbstractLikeSearchTextArray(searchTexts, 1, filterSetting);
		} else {
			abstractDatas = ((SocietyApplication) context
					.getApplicationContext()).getDatabaseManagerEn()
					.selectAbstractLikeSearchTextArray(searchTexts, 1, filterSetting);
		}
		
		return abstractDatas;
	}
	
	/**
	 * テキストリストからセッション情報を取得
	 * @param context
	 * @param textList
	 * @return
	 */
	public static List<SessionInfo> selectSessionAtTexts(Context context, ArrayList<String> textList) {
		List<SessionInfo> dataSource = new ArrayList<SessionInfo>();
		
		int language_mode = LanguageManager.getLanguage(context);
		SharedPreferences settings = PreferenceManager
				.getDefaultSharedPreferences(context);
		ArrayList<Integer> filterSetting = SettingsActivity
				.setting_select(settings);
		// Sessions matching the texts are restricted by the preference filter from setting_select.
		if (language_mode == 0) {
			dataSource = ((SocietyApplication) context
					.getApplicationContext()).getDatabaseManager()
					.selectSessionAtTexts(textList, filterSetting);
		} else {
			dataSource = ((SocietyApplication) context
					.getApplicationContext()).getDatabaseManagerEn()
					.selectSessionAtTexts(textList, filterSetting);
		}
		
		return dataSource;
	}
	
	/**
	 * 分類を取得
	 * @param context
	 * @param textList
	 * @return
	 */
	public static List<SessionInfo> selectCategoryLikeSearchText(Context context, ArrayList<String> textList) {
		List<SessionInfo> dataSource = new ArrayList<SessionInfo>();
		
		int language_mode = LanguageManager.getLanguage(context);
		// Unlike the session search above, no preference filter is passed, so every matching row
		// is returned.
		if (language_mode == 0) {
			dataSource = ((SocietyApplication) context
					.getApplicationContext()).getDatabaseManager()
					.selectCategoryLikeSearchText(textList);
		} else {
			dataSource = ((SocietyApplication) context
					.getApplicationContext()).getDatabaseManagerEn()
					.selectCategoryLikeSearchText(textList);
		}
		
		return dataSource;
	}
	
	/**
	 * 出展社一覧を取得
	 * @param context
	 * @param textList
	 * @return
	 */
	public static LinkedHashMap<Integer, ArrayList<ExhibitorInfo>> selectExhibitorData(Context context, ArrayList<String> textList) {
		LinkedHashMap<Integer, ArrayList<ExhibitorInfo>> data = new LinkedHashMap<Integer, ArrayList<ExhibitorInfo>>();
		
		int language_mode = LanguageManager.getLanguage(context);
		// The first, third and fourth arguments are fixed at 0, false and 1; textList is the only
		// input the caller controls.
		if (language_mode == 0) {
			data = ((SocietyApplication) context
					.getApplicationContext()).getDatabaseManager()
					.selectExhibitorData(0, textList, false, 1);
		} else {
			data = ((SocietyApplication) context
					.getApplicationContext()).getDatabaseManagerEn()
					.selectExhibitorData(0, textList, false, 1);
		}
		
		return data;
	}

	/**
	 * 分野データを取得
	 * 
	 * @param context
	 */
	public static void createFieldAllData(Context context,
			ArrayList<String> searchTexts) {
		// Stores the result under key 1, replacing any earlier list together with its checked
		// flags. The context is cast directly rather than through getApplicationContext, so it
		// must be the SocietyApplication object itself, and mScheduleFilterDataSource must already
		// exist or the put fails with a NullPointerException.
		ArrayList<ContentsInfo> dataSource = new ArrayList<ContentsInfo>();
		int language_mode = LanguageManager.getLanguage(context);
		if (language_mode == 0) {
			dataSource = ((SocietyApplication) context).getDatabaseManager()
					.selectFieldData(searchTexts);
		} else {
			dataSource = ((SocietyApplication) context).getDatabaseManagerEn()
					.selectFieldData(searchTexts);
		}
		mScheduleFilterDataSource.put(1, dataSource);
	}

	/**
	 * ユニットデータを取得
	 * 
	 * @param context
	 */
	public static void createUnitAllData(Context context,
			ArrayList<String> searchTexts) {
		// Same rules as createFieldAllData, but the unit list is stored under key 2.
		ArrayList<ContentsInfo> dataSource = new ArrayList<ContentsInfo>();
		int language_mode = LanguageManager.getLanguage(context);
		if (language_mode == 0) {
			dataSource = ((SocietyApplication) context).getDatabaseManager()
					.selectUnitData(searchTexts);
		} else {
			dataSource = ((SocietyApplication) context).getDatabaseManagerEn()
					.selectUnitData(searchTexts);
		}
		mScheduleFilterDataSource.put(2, dataSource);
	}

	/**
	 * カテゴリデータを取得
	 * 
	 * @param context
	 */
	public static void createItemAllData(Context context) {
		// Takes no search terms; the default category list from selectCategoryDefault is stored
		// under key 0, with the same direct cast and non-null map requirement as the other create
		// methods.
		ArrayList<ContentsInfo> dataSource = new ArrayList<ContentsInfo>();
		int language_mode = LanguageManager.getLanguage(context);
		if (language_mode == 0) {
			dataSource = ((SocietyApplication) context).getDatabaseManager()
					.selectCategoryDefault();
		} else {
			dataSource = ((SocietyApplication) context).getDatabaseManagerEn()
					.selectCategoryDefault();
		}
		mScheduleFilterDataSource.put(0, dataSource);
	}

	/**
	 * チェック済みの単項目のセッション番号を抜き出す
	 * 
	 * @param filterType
	 * @return
	 */
	public static ArrayList<Integer> createSessionNoAtFilterType(
			Context context, int filterType) {
		// An absent key yields null and is treated the same as a list with nothing checked.
		ArrayList<ContentsInfo> items = mScheduleFilterDataSource
				.get(filterType);
		ArrayList<Integer> nos = new ArrayList<Integer>();
		if (items != null) {
			for (ContentsInfo item : items) {
				if (item.isChecked) {
					nos.add(item.contentsNo);
				}
			}
		}
		// With no checked item the database is not queried and an empty list is returned. Example:
		// items with contentsNo 4 (checked) and 7 (unchecked) give nos [4] and one
		// selectSessionNoAtFilterNo lookup for filterType.
		ArrayList<Integer> session_nos = new ArrayList<Integer>();
		if (nos.size() > 0) { // チェックが1つでもあれば
			int language_mode = LanguageManager.getLanguage(context);
			if (language_mode == 0) {
				session_nos = ((SocietyApplication) context
						.getApplicationContext()).getDatabaseManager()
						.selectSessionNoAtFilterNo(nos, filterType);
			} else {
				session_nos = ((SocietyApplication) context
						.getApplicationContext()).getDatabaseManagerEn()
						.selectSessionNoAtFilterNo(nos, filterType);
			}
		}
		return session_nos;
	}

	/**
	 * スケジュールを取得
	 * 
	 * @param date
	 * @return
	 */
	public static ArrayList<ScheduleItem> createScheduleDatas(String date,Context context, boolean just_scheduled) {
		// Numbers from the three filter types are concatenated, not intersected, and duplicates
		// are kept: category giving [3,5], field giving [5] and unit giving nothing produce
		// [3,5,5]. When nothing is checked anywhere the list is empty and is still passed to
		// selectScheduleAtDate.
		ArrayList<Integer> session_nos = new ArrayList<Integer>();
		session_nos.addAll(createSessionNoAtFilterType(context, 0)); // カテゴリでの絞込みがあれば、分類で絞り込む
		session_nos.addAll(createSessionNoAtFilterType(context, 1)); // 分野での絞り込みがあれば、分類で絞り込む
		session_nos.addAll(createSessionNoAtFilterType(context, 2)); // ユニットでの絞り込みがあれば、分類で絞り込む

		ArrayList<ScheduleItem> items = new ArrayList<ScheduleItem>();
		int language_mode = LanguageManager.getLanguage(context);
		if (language_mode == 0) {
			items = ((SocietyApplication) context.getApplicationContext())
					.getDatabaseManager().selectScheduleAtDate(date, session_nos, just_scheduled);
		} else {
			items = ((SocietyApplication) context.getApplicationContext())
					.getDatabaseManagerEn().selectScheduleAtDate(date, session_nos, just_scheduled);
		}

		return items;
	}

	/**
	 * 会場取得
	 * 
	 * @param context
	 * @return
	 */
	public static ArrayList<Room> createRoomsDatas(Context context) {
		ArrayList<Room> rooms = new ArrayList<Room>();
		int language_mode = LanguageManager.getLanguage(context);
		if (language_mode == 0) {
			rooms = ((SocietyApplication) context.getApplicationContext())
					.getDatabaseManager().selectAllRooms();
		} else {
			rooms = ((SocietyApplication) context.getApplicationContext())
					.getDatabaseManagerEn().selectAllRooms();
		}

		return rooms;
	}

	/**
	 * フィルター内容が存在するかどうかを判定
	 * 
	 * @param filterType
	 * @return
	 */
	public static boolean existFilterAtType(int filterType) {
		// Stops at the first checked item. The map must already hold a list under filterType (keys
		// 0, 1 and 2 after isFilterCheck or scheduleFilterDataSourceClear); an absent key makes
		// the for loop dereference null.
		boolean is_checked = false;
		for (ContentsInfo item : mScheduleFilterDataSource.get(filterType)) {
			if (item.isChecked) {
				is_checked = true;
				break;
			}
		}
		return is_checked;
	}

	/**
	 * フィルターリストを初期化して、選択肢全て未選択を作成
	 */
	public static void scheduleFilterDataSourceClear(Context context) {
		// A new map replaces the old one, so anything still holding the previous map keeps stale
		// lists. Keys are inserted in the order 1, 2, 0, which becomes the LinkedHashMap's
		// iteration order. The context goes straight to the create methods, so it must be the
		// SocietyApplication object itself.
		mScheduleFilterDataSource = null;
		mScheduleFilterDataSource = new LinkedHashMap<Integer, ArrayList<ContentsInfo>>();
		createFieldAllData(context, new ArrayList<String>());
		createUnitAllData(context, new ArrayList<String>());
		createItemAllData(context);
	}
	
	public static void FilterDataSourceClear(Context context, int filterType) {
		// Rebuilds one filter type's list and leaves the other two lists and their checks
		// untouched; a filterType outside 0 to 2 does nothing. The map must already exist.
		switch (filterType) {
		case 0:
			// The empty list put here is replaced at once by the create call, which stores a
			// freshly queried list under the same key.
			mScheduleFilterDataSource.put(filterType, new ArrayList<ContentsInfo>());
			createItemAllData(context);
			break;
			
		case 1:
			mScheduleFilterDataSource.put(filterType, new ArrayList<ContentsInfo>());
			createFieldAllData(context, new ArrayList<String>());
			break;
			
		case 2:
			mScheduleFilterDataSource.put(filterType, new ArrayList<ContentsInfo>());
			createUnitAllData(context, new ArrayList<String>());
			break;

		default:
			break;
		}
	}

	public static boolean isFilterCheck(Context context) {
 		// sqlite DBの存在を判別
		String filename = FileManager.getSocietySqlFileName(context);
		// The database file counts as ready only if it exists and its length is at least the size
		// SettingManager reports; for example, a reported 500000 bytes and a 300000-byte file
		// returns false and leaves the map as it was.
		String path = FileManager.getSocietyDownloadDirName(context);
		// The directory and file name are concatenated without a separator, so the directory
		// string must already end with one.
		File file = new File(path+filename);
		if (file.exists() == false) {
			// ファイルが存在しない場合
			return false;
		} else {
			// ファイルサイズ判別
			long sqlFileSize = SettingManager.getSqlFileSize(context);
			long file_size = file.length();
			if (file_size < sqlFileSize) {
				return false;
			}
		}
		// Only a ready file rebuilds the map, with keys inserted in the order 1, 0, 2;
		// getApplicationContext() gives the create methods the SocietyApplication object their
		// direct cast requires.
		mScheduleFilterDataSource = new LinkedHashMap<Integer, ArrayList<ContentsInfo>>();
		createFieldAllData(context.getApplicationContext(), new ArrayList<String>());
		createItemAllData(context.getApplicationContext());
		createUnitAllData(context.getApplicationContext(),
				new ArrayList<String>());
		
		return true;
	}

	/**
	 * 見取り図用の座標データ取得
	 * 
	 * @param roomNo
	 * @return
	 */
	public static ArrayList<RoomPosition> getRoomPointList(Context context,
			int roomNo) {
		ArrayList<RoomPosition> rooms = new ArrayList<RoomPosition>();
		int language_mode = LanguageManager.getLanguage(context);
		if (language_mode == 0) {
			rooms = ((SocietyApplication) context.getApplicationContext())
					.getDatabaseManager().selectRoomPointList(roomNo);
		} else {
			rooms = ((SocietyApplication) context.getApplicationContext())
					.getDatabaseManagerEn().selectRoomPointList(roomNo);
		}
		return rooms;
	}

	/**
	 * リレーションデータ取得 アクティビティに渡す場合
	 * 
	 * @param context
	 * @param viewKey
	 * @return
	 */
	public static ArrayList<RoomNavigation> getNavigationList(Context context,
			String viewKey, boolean isActivity) {
		// viewKey and isActivity are forwarded unchanged to selectRoomNavigationList.
		ArrayList<RoomNavigation> rooms = new ArrayList<RoomNavigation>();
		int language_mode = LanguageManager.getLanguage(context);
		if (language_mode == 0) {
			rooms = ((SocietyApplication) context.getApplicationContext())
					.getDatabaseManager().selectRoomNavigationList(viewKey,
							isActivity);
		} else {
			rooms = ((SocietyApplication) context.getApplicationContext())
					.getDatabaseManagerEn().selectRoomNavigationList(viewKey,
							isActivity);
		}
		return rooms;
	}

	/**
	 * 会場情報を取得 会場番号から検索
	 * 
	 * @param context
	 * @param roomNo
	 * @return
	 */
	public static Room getRoomInfoRoomNo(Context context, int roomNo) {
		// The placeholder Room is discarded in both branches; the result is whatever the manager
		// returns for roomNo.
		Room roomInfo = new Room();
		int language_mode = LanguageManager.getLanguage(context);
		if (language_mode == 0) {
			roomInfo = ((SocietyApplication) context.getApplicationContext())
					.getDatabaseManager().selectRoomInfoAtRoomNo(roomNo);
		} else {
			roomInfo = ((SocietyApplication) context.getApplicationContext())
					.getDatabaseManagerEn().selectRoomInfoAtRoomNo(roomNo);
		}
		return roomInfo;
	}

	/**
	 * 会場情報取得 会場IDから
	 * 
	 * @param context
	 * @param roomId
	 * @return
	 */
	public static Room getRoomInfoRoomId(Context context, String roomId) {
		Room roomInfo = new Room();
		int language_mode = LanguageManager.getLanguage(context);
		if (language_mode == 0) {
			roomInfo = ((SocietyApplication) context.getApplicationContext())
					.getDatabaseManager().selectRoomInfoAtRoomID(roomId);
		} else {
			roomInfo = ((SocietyApplication) context.getApplicationContext())
					.getDatabaseManagerEn().selectRoomInfoAtRoomID(roomId);
		}

		return roomInfo;
	}

	/**
	 * 抄録詳細を取得
	 * 
	 * @param abstractNo
	 * @param page_index
	 * @return
	 */
	public static LinkedHashMap<Integer, ArrayList<AbstractBasicData>> getAbstractAtNo(
			Context context, Integer abstractNo, Integer page_index) {
		// abstractNo and page_index are forwarded unchanged; the result map comes entirely from
		// selectAbstractAtNo.
		LinkedHashMap<Integer, ArrayList<AbstractBasicData>> abstractDatas = new LinkedHashMap<Integer, ArrayList<AbstractBasicData>>();
		int language_mode = LanguageManager.getLanguage(context);
		if (language_mode == 0) {
			abstractDatas = ((SocietyApplication) context
					.getApplicationContext()).getDatabaseManager()
					.selectAbstractAtNo(abstractNo, page_index);
		} else {
			abstractDatas = ((SocietyApplication) context
					.getApplicationContext()).getDatabaseManagerEn()
					.selectAbstractAtNo(abstractNo, page_index);
		}
		return abstractDatas;
	}

	/**
	 * 現在の時間でセッション一覧を取得
	 * 
	 * @param context
	 * @param listType
	 * @return
	 */
	public static LinkedHashMap<Integer, ArrayList<SessionInfo>> getSessionNow(
			Context context, int listType) {
		
		// リストフィルターを加味したセッション情報を取得
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
		// Filter numbers from preferences limit which sessions are returned.
		ArrayList<Integer> filterNos = SettingsActivity.setting_select(settings);

		// The current instant, expressed in Asia/Tokyo, is formatted by StringConverter and passed
		// as the reference time, so which sessions count as current does not depend on the
		// device's time zone.
		TimeZone tz = TimeZone.getTimeZone("Asia/Tokyo");
		Calendar now = Calendar.getInstance(tz, Locale.JAPAN);
		now.setTimeZone(tz); // 日本時間
		
		String dateText = StringConverter
				.convertDetailStringFromCalendar(now);
		
		LinkedHashMap<Integer, ArrayList<SessionInfo>> dataSource = new LinkedHashMap<Integer, ArrayList<SessionInfo>>();

		int language_mode = LanguageManager.getLanguage(context);
		if (language_mode == 0) {
			dataSource = ((SocietyApplication) context.getApplicationContext()).getDatabaseManager().selectSessionAtNowSession(
							dateText, listType, filterNos);
		} else {
			dataSource = ((SocietyApplication) context.getApplicationContext()).getDatabaseManagerEn().selectSessionAtNowSession(dateText,listType,filterNos);
		}

		return dataSource;
	}

	/**
	 * 次に行われるセッション一覧を取得
	 * 
	 * @param context
	 * @param listType
	 * @return
	 */
	public static LinkedHashMap<Integer, ArrayList<SessionInfo>> getSessionNext(
			Context context, int listType, boolean just_show_time_zone, boolean just_show_filter) {

		// リストフィルターを加味したセッション情報を取得
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
		// Uses the same preference filter and Tokyo timestamp as getSessionNow;
		// just_show_time_zone and just_show_filter are forwarded unchanged to
		// selectSessionAtNextSession.
		ArrayList<Integer> filterNos = SettingsActivity.setting_select(settings);

		TimeZone tz = TimeZone.getTimeZone("Asia/Tokyo");
		Calendar now = Calendar.getInstance(tz, Locale.JAPAN);
		now.setTimeZone(tz); // 日本時間
		
		String dateText = StringConverter
				.convertDetailStringFromCalendar(now);
		
		LinkedHashMap<Integer, ArrayList<SessionInfo>> dataSource = new LinkedHashMap<Integer, ArrayList<SessionInfo>>();

		int language_mode = LanguageManager.getLanguage(context);
		if (language_mode == 0) {
			dataSource = ((SocietyApplication) context.getApplicationContext()).getDatabaseManager().selectSessionAtNextSession(
							dateText, listType, just_show_time_zone, just_show_filter, filterNos);
		} else {
			dataSource = ((SocietyApplication) context.getApplicationContext()).getDatabaseManagerEn().selectSessionAtNextSession(
							dateText, listType, just_show_time_zone, just_show_filter, filterNos);
		}

		return dataSource;
	}
	
	/**
	 * セッションのデータを取得
	 * @param context
	 * @param sessionNo
	 * @return
	 */
	public static SessionInfo getSessionDataAtSessionNo(Context context, int sessionNo) {

		SessionInfo info = new SessionInfo();
		int language_mode = LanguageManager.getLanguage(context);
		if (language_mode == 0) {
			info = ((SocietyApplication) context.getApplicationContext()).getDatabaseManager().selectSessionAtSessionNo(
							sessionNo);
		} else {
			info = ((SocietyApplication) context.getApplicationContext()).getDatabaseManagerEn().selectSessionAtSessionNo(
					sessionNo);
		}
		return info;
	}
	
	/**
	 * タイプ別に表示データを取得する
	 * @param context
	 * @param type
	 * @return
	 */
	public static ArrayList<CommonListData> selectCommonListAtType(Context context, int type, boolean is_active) {
		
		// The URL and password getters below call this with a type code and is_active set to true.
		ArrayList<CommonListData> dataSource = new ArrayList<CommonListData>();
		int language_mode = LanguageManager.getLanguage(context);
		if (language_mode == 0) {
			dataSource = ((SocietyApplication) context.getApplicationContext()).getDatabaseManager().selectCommonListAtType(type, is_active);
		} else {
			dataSource = ((SocietyApplication) context.getApplicationContext()).getDatabaseManagerEn().selectCommonListAtType(type, is_active);
		}
		
		return dataSource;
	}
	
	/**
	 * 同期対象のデータ一覧を受け取る
	 * @param context
	 * @return
	 */
	public static ArrayList<BookmarkData> bookmarkSyncViewDidShow(Context context, int non_sync_type){
		// non_sync_type selects which bookmark rows bookmarkDatasWithType returns.
		ArrayList<BookmarkData> dataSource = new ArrayList<BookmarkData>();
		int language_mode = LanguageManager.getLanguage(context);
		if (language_mode == 0) {
			dataSource = ((SocietyApplication) context.getApplicationContext()).getDatabaseManager().bookmarkDatasWithType(non_sync_type);
		} else {
			dataSource = ((SocietyApplication) context.getApplicationContext()).getDatabaseManagerEn().bookmarkDatasWithType(non_sync_type);
		}
		
		return dataSource;
	}
	
	public static ArrayList<PersonBookmarkData> bookmarkDatasPerson(Context context){
		ArrayList<PersonBookmarkData> dataSource = new ArrayList<PersonBookmarkData>();
		int language_mode = LanguageManager.getLanguage(context);
		if (language_mode == 0) {
			dataSource = ((SocietyApplication) context.getApplicationContext()).getDatabaseManager().bookmarkDatasPerson();
		} else {
			dataSource = ((SocietyApplication) context.getApplicationContext()).getDatabaseManagerEn().bookmarkDatasPerson();
		}
		
		return dataSource;
	}
	
	/**
	 * しおりデータを統合
	 * @param context
	 * @param datas
	 * @return
	 */
	public static boolean mergePersonBookmarkDatas(Context context, ArrayList<PersonBookmarkData> datas) {
		// false is only the starting value; both branches replace it with the manager's result.
		boolean success = false;
		int language_mode = LanguageManager.getLanguage(context);
		if (language_mode == 0) {
			success = ((SocietyApplication) context.getApplicationContext()).getDatabaseManager().mergePersonBookmarkDatas(datas);
		} else {
			success = ((SocietyApplication) context.getApplicationContext()).getDatabaseManagerEn().mergePersonBookmarkDatas(datas);
		}
		return success;
	}
	
	/**
	 * しおりの同期状態を更新
	 * @param context
	 * @param serialkey
	 * @param is_synced
	 * @return
	 */
	public static boolean updatePersonBookmark(Context context, String serialkey, boolean is_synced, String bookmark_time) {
		// serialkey, is_synced and bookmark_time are forwarded unchanged; the return value is the
		// manager's result.
		boolean success = false;
		int language_mode = LanguageManager.getLanguage(context);
		if (language_mode == 0) {
			success = ((SocietyApplication) context.getApplicationContext()).getDatabaseManager().updatePersonBookmark(serialkey, is_synced,bookmark_time);
		} else {
			success = ((SocietyApplication) context.getApplicationContext()).getDatabaseManagerEn().updatePersonBookmark(serialkey, is_synced,bookmark_time);
		}
		return success;
	}
	
	public static boolean LikeChange(Context context, int serialnumber, boolean update_like, int like_type){
		// The like change is stored with the current Tokyo time as its timestamp; the method
		// returns false in every case, and the result of updateLikeAtNo is not read.
		TimeZone tz = TimeZone.getTimeZone("Asia/Tokyo");
		Calendar now = Calendar.getInstance(tz, Locale.JAPAN);
		now.setTimeZone(tz); // 日本時間
		
		String dateText = StringConverter
				.convertDetailStringFromCalendar(now);

		int language_mode = LanguageManager.getLanguage(context);
		if (language_mode == 0) {
			((SocietyApplication) context.getApplicationContext()).getDatabaseManager().updateLikeAtNo(serialnumber,update_like,dateText, like_type);
			
		} else {
			((SocietyApplication) context.getApplicationContext()).getDatabaseManagerEn().updateLikeAtNo(serialnumber, update_like, dateText,like_type);
		}
		
		return false;
	}
	
	public static boolean updateAbstractBrowseHistory(Context context, int abstractNo){
		// Stores the current Tokyo time as the browse timestamp for abstractNo; as in LikeChange,
		// the method returns false in every case.
		TimeZone tz = TimeZone.getTimeZone("Asia/Tokyo");
		Calendar now = Calendar.getInstance(tz, Locale.JAPAN);
		now.setTimeZone(tz); // 日本時間
		
		String dateText = StringConverter
				.convertDetailStringFromCalendar(now);

		int language_mode = LanguageManager.getLanguage(context);
		if (language_mode == 0) {
			((SocietyApplication) context.getApplicationContext()).getDatabaseManager().updateAbstractBrowseHistory(abstractNo, dateText);
		} else {
			((SocietyApplication) context.getApplicationContext()).getDatabaseManagerEn().updateAbstractBrowseHistory(abstractNo, dateText);
		}
		
		return false;
	}
	
	/**
	 * 抄録の閲覧履歴を取得
	 * @param context
	 * @return
	 */
	public static LinkedHashMap<Integer, ArrayList<AbstractBasicData>> selectAbstractHistory(Context context){
		int language_mode = LanguageManager.getLanguage(context);
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
		// The preference filter from setting_select limits which history entries are returned.
		ArrayList<Integer> settings_selected_none = SettingsActivity.setting_select(settings);
		LinkedHashMap<Integer, ArrayList<AbstractBasicData>> abstractDatas = new LinkedHashMap<Integer, ArrayList<AbstractBasicData>>();
		
		if (language_mode == 0) {
			abstractDatas = ((SocietyApplication) context.getApplicationContext()).getDatabaseManager().selectAbstractHistory(settings_selected_none);
		} else {
			abstractDatas = ((SocietyApplication) context.getApplicationContext()).getDatabaseManagerEn().selectAbstractHistory(settings_selected_none);
		}
		
		return abstractDatas;
	}
	
	
	/**
	 * 指定した人物No一覧と一致するデータを取得
	 * @param context
	 * @param personNos
	 */
	public static List<PersonInfo> selectPersonAtPersonNoList(Context context, String personNos) {
		// personNos is a single string that is forwarded as it is; it is not split or parsed here.
		List<PersonInfo> dataSource = new ArrayList<PersonInfo>();
		
		if (personNos == null || personNos.length() == 0) { // 検索条件がなければ、空のままデータを返す
			return dataSource;
		}
		
		int language_mode = LanguageManager.getLanguage(context);
		if (language_mode == 0) {
			dataSource = ((SocietyApplication) context.getApplicationContext()).getDatabaseManager().selectPersonAtPersonNoList(personNos);
		} else {
			dataSource = ((SocietyApplication) context.getApplicationContext()).getDatabaseManagerEn().selectPersonAtPersonNoList(personNos);
		}
		
		return dataSource;
	}
	
	
	/**
	 * 学会ＨＰのURL取得
	 * @param context
	 * @return
	 */
	public static String getSocietyWebSite(Context context){
		// Returns null when the common-list table is missing or has no active row of type 110;
		// otherwise it returns the first row's mInformation, and any later rows are ignored.
		String url = null;
		boolean exist = checkTable(context, kTableName_CommonList);
		if (!(exist)) {
			return url;
		}
		ArrayList<CommonListData> commonListData = selectCommonListAtType(context, 110, true);
		
		if (commonListData.size() == 0) {
			return url;
		} else {
			CommonListData data = commonListData.get(0);
			url = data.mInformation;
		}
		
		return url;
	}
	
	/**
	 * 閲覧パスワード取得
	 * @param context
	 * @return
	 */
	public static String getSocietyPassword(Context context){
		// Same lookup as getSocietyWebSite but for type 130: null when the table or an active row
		// is missing, otherwise the first row's mInformation.
		String password = null;
		boolean exist = checkTable(context, kTableName_CommonList);
		if (!(exist)) {
			return password;
		}
		ArrayList<CommonListData> commonListData = selectCommonListAtType(context, 130, true);
		
		if (commonListData.size() == 0) {
			return password;
		} else {
			CommonListData data = commonListData.get(0);
			password = data.mInformation;
		}
		
		return password;
	}
	
	/**
	 * 出展社SQLite取得URL
	 * @param context
	 * @return
	 */
	public static String getExhibitorUrl(Context context){
		// Uses the first active type 120 row and appends the fixed service path directly to its
		// mInformation, so that value must end where the path can follow, such as with a slash;
		// getExhibitorDataUrl reads the same row but appends data/ instead.
		String url = null;
		boolean exist = checkTable(context, kTableName_CommonList);
		if (!(exist)) {
			return url;
		}
		ArrayList<CommonListData> commonListData = selectCommonListAtType(context, 120, true);
		
		if (commonListData.size() == 0) {
			return url;
		} else {
			CommonListData data = commonListData.get(0);
			url = data.mInformation;
			url += "Service.asmx/GetExhibitorSQLite";
		}
		
		return url;
	}
	
	/**
	 * 出展社データのURL取得
	 * @param context
	 * @return
	 */
	public static String getExhibitorDataUrl(Context context){
		// Returns null under the same conditions as getExhibitorUrl; otherwise it returns the type
		// 120 base with data/ appended.
		String url = null;
		boolean exist = checkTable(context, kTableName_CommonList);
		if (!(exist)) {
			return url;
		}
		ArrayList<CommonListData> commonListData = selectCommonListAtType(context, 120, true);
		
		if (commonListData.size() == 0) {
			return url;
		} else {
			CommonListData data = commonListData.get(0);
			url = data.mInformation;
			url += "data/";
		}
		
		return url;
	}
	
}
