package jp.co.telvivio.endoscopic.society.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Reads abstract (presentation) records from the local SQLite database.
 * Selects abstracts by date and time, by abstract number, by session number, and by person.
 */
public class DatabaseManager extends SQLiteOpenHelper{

	public ArrayList<AbstractBasicData> selectAbstractDateTime(int date, int startEndTime) {
		ArrayList<AbstractBasicData> abstracts = null;

		SQLiteDatabase db = getReadableDatabase();
		if (db.isOpen())
		{
			String preQuery = "";

			// 演題日付・時間で検索
			for (int pos = 0; pos < 3; pos++) {
				if (pos != date) {
					continue;
				}

				String dateStrs[] = {"", "", ""};		// 0:開始時間, 1:正午, 2:終了時間

				if (0 == pos) {
					// 2012/5/17（木）
					dateStrs[0] = "2012/05/17 00:00:00";
					dateStrs[1] = "2012/05/17 12:00:00";
					dateStrs[2] = "2012/05/17 23:59:59";
				}
				else if (1 == pos) {
					// 2012/5/18（金）
					dateStrs[0] = "2012/05/18 00:00:00";
					dateStrs[1] = "2012/05/18 12:00:00";
					dateStrs[2] = "2012/05/18 23:59:59";
				}
				else {
					// 2012/5/19（土）
					dateStrs[0] = "2012/05/19 00:00:00";
					dateStrs[1] = "2012/05/19 12:00:00";
					dateStrs[2] = "2012/05/19 23:59:59";
				}

				// 終日 (0)、午前 (1)、午後 (2)
				switch (startEndTime) {
				case 0:
					// 終日 00:00:00 ～ 23:59:59
					preQuery = String.format(" AbstractStartTime >= '%s' AND AbstractStartTime < '%s'", dateStrs[0], dateStrs[2]);
					break;
				case 1:
					// 午前 00:00:00～12:00:00
					preQuery = String.format(" AbstractStartTime >= '%s' AND AbstractStartTime < '%s'", dateStrs[0], dateStrs[1]);
					break;
				case 2:
					// 午後 12:00:00～23:59:59
					preQuery = String.format(" AbstractEndTime < '%s' AND AbstractEndTime >= '%s'", dateStrs[2], dateStrs[1]);
					break;
				default:
					break;
				}
			}

			if (0 == preQuery.length()) {
				return new ArrayList<AbstractBasicData>();
			}

			// クエリ文
			StringBuilder query = new StringBuilder();
			if (attachUserInfoDataBase(db)) {
				// ブックマーク情報を付加します。
				query.append("SELECT tblMain.No, tblMain.ProgramNo, tblMain.Cosponsorship, Session.StartTime, Session.EndTime, Session.RoomNo, Session.SocietyNo, Session.RoomName1, Session.RoomName2, Session.RoomID, Session.InvalidMap, tblMain.SessionNo, Session.SessionName,Session.SessionName2, Session.CategoryColor, tblMain.Post, tblMain.HostNo, tblMain.HostGreetingTitle, tblMain.HostGreeting, tblMain.PresenterFlag, tblMain.PresenterNo, tblMain.AuthorFlag, tblMain.AuthorNo, tblMain.CommentatorNo, tblMain.AbstractTitle, tblMain.AbstractStartTime, tblMain.AbstractEndTime, tblMain.AsteriskHost, tblMain.AsteriskPresenter, tblMain.AsteriskAuthor, tblMain.CommentatorFlag, tblMain.AsteriskCommentator, tblMain.Abstract, tblMain.AbstractImage, tblMain.AbstractURL, tblBookmark.IsBookmarked, tblBookmark.strMemo, tblBookmark.strUpdate, tblBookmark.IsLiked, tblSessionBookmark.IsBookmarked, tblSessionBookmark.strMemo FROM tblMain LEFT OUTER JOIN (SELECT * FROM tblSession LEFT OUTER JOIN tblRoom ON tblSession.RoomNo = tblRoom.RoomNo) AS Session ON tblMain.SessionNo = Session.SessionNo LEFT OUTER JOIN tblBookmark ON tblMain.No = tblBookmark.AbstractNo LEFT OUTER JOIN tblSessionBookmark ON tblMain.SessionNo = tblSessionBookmark.SessionNo WHERE");
			}
			else {
				query.append("SELECT tblMain.No, tblMain.ProgramNo, tblMain.Cosponsorship, tblMain.StartTime, tblMain.EndTime, Session.RoomNo, Session.SocietyNo, Session.RoomName1, Session.RoomName2, Session.InvalidMap, tblMain.SessionNo, Session.SessionName,Session.SessionName2, Session.CategoryColor, tblMain.Post, tblMain.HostNo, tblMain.HostGreetingTitle, tblMain.HostGreeting, tblMain.PresenterFlag, tblMain.PresenterNo, tblMain.AuthorFlag, tblMain.AuthorNo, tblMain.CommentatorNo, tblMain.AbstractTitle, tblMain.AbstractStartTime, tblMain.AbstractEndTime, tblMain.AsteriskHost, tblMain.AsteriskPresenter, tblMain.AsteriskAuthor, tblMain.CommentatorFlag, tblMain.AsteriskCommentator, tblMain.Abstract, tblMain.AbstractImage, tblMain.AbstractURL FROM tblMain LEFT OUTER JOIN (SELECT * FROM tblSession LEFT OUTER JOIN tblRoom ON tblSession.RoomNo = tblRoom.RoomNo) AS Session ON tblMain.SessionNo = Session.SessionNo WHERE");
			}

			// 日付・時間の条件を付加します。
			query.append(String.format("%s", preQuery));

			// 演題開始時間でソート
			query.append(String.format(" ORDER BY AbstractStartTime ASC, tblMain.RoomID ASC"));

			Cursor cursor = db.rawQuery(query.toString(), null);

			if (null != cursor) {
				abstracts = new ArrayList<AbstractBasicData>(cursor.getCount());
				while (cursor.moveToNext()) {
					AbstractBasicData abstract_data = createAbstractListData(cursor);
					if (null != abstract_data) {
						abstracts.add(abstract_data);
					}
				}

				// カーソル解放
				cursor.close();
			}

			db.close();
		}

		return abstracts;
	}

	public LinkedHashMap<Integer, ArrayList<AbstractBasicData>> selectAbstractAtNo(Integer inputNo, Integer selectNo) {
		LinkedHashMap<Integer, ArrayList<AbstractBasicData>> abstract_datas_by_session = null;

		SQLiteDatabase db = getReadableDatabase();
		if (db.isOpen()) {
			// クエリ文
			StringBuilder query = new StringBuilder();
			if (attachUserInfoDataBase(db)) {
				// ブックマーク情報を付加します。
				query.append("SELECT tblMain.No, tblMain.ProgramNo, tblMain.Cosponsorship, Session.StartTime, Session.EndTime, Session.RoomNo, Session.SocietyNo, Session.RoomName1, Session.RoomName2, Session.RoomID, Session.InvalidMap, tblMain.SessionNo, Session.SessionName,Session.SessionName2, Session.CategoryColor, tblMain.Post, tblMain.HostNo, tblMain.HostGreetingTitle, tblMain.HostGreeting, tblMain.PresenterFlag, tblMain.PresenterNo, tblMain.AuthorFlag, tblMain.AuthorNo, tblMain.CommentatorNo, tblMain.AbstractTitle, tblMain.AbstractStartTime, tblMain.AbstractEndTime, tblMain.AsteriskHost, tblMain.AsteriskPresenter, tblMain.AsteriskAuthor, tblMain.CommentatorFlag, tblMain.AsteriskCommentator, tblMain.Abstract, tblMain.AbstractImage, tblMain.AbstractURL, tblBookmark.IsBookmarked, tblBookmark.strMemo, tblBookmark.strUpdate, tblBookmark.IsLiked, tblSessionBookmark.IsBookmarked, tblSessionBookmark.strMemo FROM tblMain LEFT OUTER JOIN (SELECT * FROM tblSession LEFT OUTER JOIN tblRoom ON tblSession.RoomNo = tblRoom.RoomNo) AS Session ON tblMain.SessionNo = Session.SessionNo LEFT OUTER JOIN tblBookmark ON tblMain.No = tblBookmark.AbstractNo LEFT OUTER JOIN tblSessionBookmark ON tblMain.SessionNo = tblSessionBookmark.SessionNo WHERE");
			}
			else {
				query.append("SELECT tblMain.No, tblMain.ProgramNo, tblMain.Cosponsorship, tblMain.StartTime, tblMain.EndTime, Session.RoomNo, Session.SocietyNo, Session.RoomName1, Session.RoomName2, Session.InvalidMap, tblMain.SessionNo, Session.SessionName,Session.SessionName2, Session.CategoryColor, tblMain.Post, tblMain.HostNo, tblMain.HostGreetingTitle, tblMain.HostGreeting, tblMain.PresenterFlag, tblMain.PresenterNo, tblMain.AuthorFlag, tblMain.AuthorNo, tblMain.CommentatorNo, tblMain.AbstractTitle, tblMain.AbstractStartTime, tblMain.AbstractEndTime, tblMain.AsteriskHost, tblMain.AsteriskPresenter, tblMain.AsteriskAuthor, tblMain.CommentatorFlag, tblMain.AsteriskCommentator, tblMain.Abstract, tblMain.AbstractImage, tblMain.AbstractURL FROM tblMain LEFT OUTER JOIN (SELECT * FROM tblSession LEFT OUTER JOIN tblRoom ON tblSession.RoomNo = tblRoom.RoomNo) AS Session ON tblMain.SessionNo = Session.SessionNo WHERE");
			}

			// 0: 演題NO、それ以外: セッションNOで検索します。
			if (selectNo.intValue() == 0) {
				query.append(String.format(" tblMain.No = %d", inputNo));
			}
			else {
				query.append(String.format(" Session.SessionNo = %d", inputNo));
			}

			Cursor cursor = db.rawQuery(query.toString(), null);

			if (null != cursor) {
				abstract_datas_by_session = createAbstractDatasBySession(cursor);

				// カーソル解放
				cursor.close();
			}

			db.close();
		}

		return abstract_datas_by_session;
	}

	public LinkedHashMap<Integer, ArrayList<AbstractBasicData>> selectAbstractAtNoList(ArrayList<Integer> inputNos) {
		LinkedHashMap<Integer, ArrayList<AbstractBasicData>> abstract_datas_by_session = null;

		SQLiteDatabase db = getReadableDatabase();
		if (db.isOpen()) {
			// クエリ文
			StringBuilder query = new StringBuilder();
			if (attachUserInfoDataBase(db)) {
				// ブックマーク情報を付加します。
				query.append("SELECT tblMain.No, tblMain.ProgramNo, tblMain.Cosponsorship, Session.StartTime, Session.EndTime, Session.RoomNo, Session.SocietyNo, Session.RoomName1, Session.RoomName2, Session.RoomID, Session.InvalidMap, tblMain.SessionNo, Session.SessionName,Session.SessionName2, Session.CategoryColor, tblMain.Post, tblMain.HostNo, tblMain.HostGreetingTitle, tblMain.HostGreeting, tblMain.PresenterFlag, tblMain.PresenterNo, tblMain.AuthorFlag, tblMain.AuthorNo, tblMain.CommentatorNo, tblMain.AbstractTitle, tblMain.AbstractStartTime, tblMain.AbstractEndTime, tblMain.AsteriskHost, tblMain.AsteriskPresenter, tblMain.AsteriskAuthor, tblMain.CommentatorFlag, tblMain.AsteriskCommentator, tblMain.Abstract, tblMain.AbstractImage, tblMain.AbstractURL, tblBookmark.IsBookmarked, tblBookmark.strMemo, tblBookmark.strUpdate, tblBookmark.IsLiked, tblSessionBookmark.IsBookmarked, tblSessionBookmark.strMemo FROM tblMain LEFT OUTER JOIN (SELECT * FROM tblSession LEFT OUTER JOIN tblRoom ON tblSession.RoomNo = tblRoom.RoomNo) AS Session ON tblMain.SessionNo = Session.SessionNo LEFT OUTER JOIN tblBookmark ON tblMain.No = tblBookmark.AbstractNo LEFT OUTER JOIN tblSessionBookmark ON tblMain.SessionNo = tblSessionBookmark.SessionNo WHERE");
			}
			else {
				query.append("SELECT tblMain.No, tblMain.ProgramNo, tblMain.Cosponsorship, tblMain.StartTime, tblMain.EndTime, Session.RoomNo, Session.SocietyNo, Session.RoomName1, Session.RoomName2, Session.InvalidMap, tblMain.SessionNo, Session.SessionName,Session.SessionName2, Session.CategoryColor, tblMain.Post, tblMain.HostNo, tblMain.HostGreetingTitle, tblMain.HostGreeting, tblMain.PresenterFlag, tblMain.PresenterNo, tblMain.AuthorFlag, tblMain.AuthorNo, tblMain.CommentatorNo, tblMain.AbstractTitle, tblMain.AbstractStartTime, tblMain.AbstractEndTime, tblMain.AsteriskHost, tblMain.AsteriskPresenter, tblMain.AsteriskAuthor, tblMain.CommentatorFlag, tblMain.AsteriskCommentator, tblMain.Abstract, tblMain.AbstractImage, tblMain.AbstractURL FROM tblMain LEFT OUTER JOIN (SELECT * FROM tblSession LEFT OUTER JOIN tblRoom ON tblSession.RoomNo = tblRoom.RoomNo) AS Session ON tblMain.SessionNo = Session.SessionNo WHERE");
			}

			// セッションNoを付加します。
			StringBuilder Nos = new StringBuilder();
			for (int idx = 0; idx < inputNos.size(); idx++) {
				int no = inputNos.get(idx).intValue();
				if (0 < no) {
					if (0 < Nos.length()) {
						Nos.append(" , ");
					}
					Nos.append(String.format("%d", Integer.valueOf(no)));
				}
			}
			if (0 < Nos.length()) {
				query.append(String.format(" tblMain.SessionNo IN (%s)", Nos));
			}

			Cursor cursor = db.rawQuery(query.toString(), null);

			if (null != cursor) {
				abstract_datas_by_session = createAbstractDatasBySession(cursor);

				// カーソル解放
				cursor.close();
			}

			db.close();
		}

		return abstract_datas_by_session;

	}

	public LinkedHashMap<Integer, ArrayList<AbstractBasicData>> selectAbstractAtPersons(ArrayList<PersonInfo> persons) {
		LinkedHashMap<Integer, ArrayList<AbstractBasicData>> abstract_datas_by_session = null;

		SQLiteDatabase db = getReadableDatabase();
		if (db.isOpen()) {
			// 付加する情報を設定します。
			boolean  enableOverlap = attachUserInfoDataBase(db);

			// クエリ文
			StringBuilder query = new StringBuilder();
			ArrayList<String> args = new ArrayList<String>();
			for (PersonInfo person : persons) {
				if (person == null) {
					continue;
				}

				if (0 < query.length()) {
					query.append(" UNION ");
				}

				if (enableOverlap) {
					// ブックマーク情報を付加します。
					query.append(String.format("SELECT tblMain.No, tblMain.ProgramNo, tblMain.Cosponsorship, Session.StartTime, Session.EndTime, Session.RoomNo, Session.SocietyNo, Session.RoomName1, Session.RoomName2, Session.RoomID, Session.InvalidMap, tblMain.SessionNo, Session.SessionName,Session.SessionName2, Session.CategoryColor, tblMain.Post, tblMain.HostNo, tblMain.HostGreetingTitle, tblMain.HostGreeting, tblMain.PresenterFlag, tblMain.PresenterNo, tblMain.AuthorFlag, tblMain.AuthorNo, tblMain.CommentatorNo, tblMain.AbstractTitle, tblMain.AbstractStartTime, tblMain.AbstractEndTime, tblMain.AsteriskHost, tblMain.AsteriskPresenter, tblMain.AsteriskAuthor, tblMain.CommentatorFlag, tblMain.AsteriskCommentator, tblMain.Abstract, tblMain.AbstractImage, tblMain.AbstractURL, tblBookmark.IsBookmarked, tblBookmark.strMemo, tblBookmark.strUpdate, tblBookmark.IsLiked, tblSessionBookmark.IsBookmarked, tblSessionBookmark.strMemo FROM tblMain LEFT OUTER JOIN (SELECT * FROM tblSession LEFT OUTER JOIN tblRoom ON tblSession.RoomNo = tblRoom.RoomNo) AS Session ON tblMain.SessionNo = Session.SessionNo LEFT OUTER JOIN tblBookmark ON tblMain.No = tblBookmark.AbstractNo LEFT OUTER JOIN tblSessionBookmark ON tblMain.SessionNo = tblSessionBookmark.SessionNo WHERE"));
				}
				else {
					query.append(String.format("SELECT tblMain.No, tblMain.ProgramNo, tblMain.Cosponsorship, tblMain.StartTime, tblMain.EndTime, Session.RoomNo, Session.SocietyNo, Session.RoomName1, Session.RoomName2, Session.InvalidMap, tblMain.SessionNo, Session.SessionName,Session.SessionName2, Session.CategoryColor, tblMain.Post, tblMain.HostNo, tblMain.HostGreetingTitle, tblMain.HostGreeting, tblMain.PresenterFlag, tblMain.PresenterNo, tblMain.AuthorFlag, tblMain.AuthorNo, tblMain.CommentatorNo, tblMain.AbstractTitle, tblMain.AbstractStartTime, tblMain.AbstractEndTime, tblMain.AsteriskHost, tblMain.AsteriskPresenter, tblMain.AsteriskAuthor, tblMain.CommentatorFlag, tblMain.AsteriskCommentator, tblMain.Abstract, tblMain.AbstractImage, tblMain.AbstractURL FROM tblMain LEFT OUTER JOIN (SELECT * FROM tblSession LEFT OUTER JOIN tblRoom ON tblSession.RoomNo = tblRoom.RoomNo) AS Session ON tblMain.SessionNo = Session.SessionNo WHERE"));
				}

				// 座長・演者・著者・コメンテーターのいずれかに含まれる演題
				query.append(" IFNULL(tblMain.HostNo,'') || ' ' || IFNULL(tblMain.PresenterNo,'') || ' ' || IFNULL(tblMain.AuthorNo,'') || ' ' || IFNULL(tblMain.CommentatorNo,'') LIKE ?");
				args.add("%" + person.mPersonNo + "%");
			}
			// 演題Noでソート
			query.append(String.format(" ORDER BY tblMain.No ASC"));

			Cursor cursor = db.rawQuery(query.toString(), args.toArray(new String[0]));

			if (null != cursor) {
				abstract_datas_by_session = createAbstractDatasBySession(cursor);

				// カーソル解放
				cursor.close();
			}

			db.close();
		}

		return abstract_datas_by_session;
	}

	public ArrayList<AbstractBasicData> selectAbstractAtPersonSchedule(ArrayList<PersonInfo> person, int detail) {
		ArrayList<AbstractBasicData> abstract_datas_by_session = new ArrayList<AbstractBasicData>();

		SQLiteDatabase db = getReadableDatabase();
		if (db.isOpen()) {
			// 付加する情報を設定します。
			boolean  enableOverlap = attachUserInfoDataBase(db);

			// クエリ文
			StringBuilder query = new StringBuilder();
			ArrayList<String> args = new ArrayList<String>();
			for (PersonInfo person_info : person) {
				if (person_info == null) {
					continue;
				}

				if (0 < query.length()) {
					query.append(" UNION ");
				}

				if (enableOverlap) {
					// ブックマーク情報を付加します。
					query.append(String.format("SELECT tblMain.No, tblMain.ProgramNo, tblMain.Cosponsorship, Session.StartTime, Session.EndTime, Session.RoomNo, Session.SocietyNo, Session.RoomName1, Session.RoomName2, Session.RoomID, Session.InvalidMap, tblMain.SessionNo, Session.SessionName,Session.SessionName2, Session.CategoryColor, tblMain.Post, tblMain.HostNo, tblMain.HostGreetingTitle, tblMain.HostGreeting, tblMain.PresenterFlag, tblMain.PresenterNo, tblMain.AuthorFlag, tblMain.AuthorNo, tblMain.CommentatorNo, tblMain.AbstractTitle, tblMain.AbstractStartTime, tblMain.AbstractEndTime, tblMain.AsteriskHost, tblMain.AsteriskPresenter, tblMain.AsteriskAuthor, tblMain.CommentatorFlag, tblMain.AsteriskCommentator, tblMain.Abstract, tblMain.AbstractImage, tblMain.AbstractURL, tblBookmark.IsBookmarked, tblBookmark.strMemo, tblBookmark.strUpdate, tblBookmark.IsLiked, tblSessionBookmark.IsBookmarked, tblSessionBookmark.strMemo FROM tblMain LEFT OUTER JOIN (SELECT * FROM tblSession LEFT OUTER JOIN tblRoom ON tblSession.RoomNo = tblRoom.RoomNo) AS Session ON tblMain.SessionNo = Session.SessionNo LEFT OUTER JOIN tblBookmark ON tblMain.No = tblBookmark.AbstractNo LEFT OUTER JOIN tblSessionBookmark ON tblMain.SessionNo = tblSessionBookmark.SessionNo WHERE"));
				}
				else {
					query.append(String.format("SELECT tblMain.No, tblMain.ProgramNo, tblMain.Cosponsorship, tblMain.StartTime, tblMain.EndTime, Session.RoomNo, Session.SocietyNo, Session.RoomName1, Session.RoomName2, Session.InvalidMap, tblMain.SessionNo, Session.SessionName,Session.SessionName2, Session.CategoryColor, tblMain.Post, tblMain.HostNo, tblMain.HostGreetingTitle, tblMain.HostGreeting, tblMain.PresenterFlag, tblMain.PresenterNo, tblMain.AuthorFlag, tblMain.AuthorNo, tblMain.CommentatorNo, tblMain.AbstractTitle, tblMain.AbstractStartTime, tblMain.AbstractEndTime, tblMain.AsteriskHost, tblMain.AsteriskPresenter, tblMain.AsteriskAuthor, tblMain.CommentatorFlag, tblMain.AsteriskCommentator, tblMain.Abstract, tblMain.AbstractImage, tblMain.AbstractURL FROM tblMain LEFT OUTER JOIN (SELECT * FROM tblSession LEFT OUTER JOIN tblRoom ON tblSession.RoomNo = tblRoom.RoomNo) AS Session ON tblMain.SessionNo = Session.SessionNo WHERE"));
				}

				// 0:座長, 1:演者, 2:著者, 3:コメンテーター
				if (detail == 0) {
					query.append(" IFNULL(tblMain.HostNo,'') LIKE ?");
					args.add("%" + person_info.mPersonNo + "%");
				}
				else if (detail == 1) {
					query.append(" IFNULL(tblMain.PresenterNo,'') LIKE ?");
					args.add("%" + person_info.mPersonNo + "%");
				}
				else if (detail == 2) {
					query.append(" IFNULL(tblMain.AuthorNo,'') LIKE ?");
					args.add("%" + person_info.mPersonNo + "%");
				}
				else if (detail == 3) {
					query.append(" IFNULL(tblMain.CommentatorNo,'') LIKE ?");
					args.add("%" + person_info.mPersonNo + "%");
				}
			}
			// 演題開始時間でソート
			query.append(String.format(" ORDER BY tblMain.AbstractStartTime ASC"));

			Cursor cursor = db.rawQuery(query.toString(), args.toArray(new String[0]));

			if (null != cursor) {
				while (cursor.moveToNext()) {
					AbstractBasicData abstract_data = createAbstractListData(cursor);
					if (null != abstract_data) {
						abstract_datas_by_session.add(abstract_data);
					}
				}

				// カーソル解放
				cursor.close();
			}

			db.close();
		}

		return abstract_datas_by_session;

	}
}
