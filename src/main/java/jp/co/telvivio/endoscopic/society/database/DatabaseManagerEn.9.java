package jp.co.telvivio.endoscopic.society.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import java.util.ArrayList;
import java.util.LinkedHashMap;

public class DatabaseManagerEn extends SQLiteOpenHelper {

    public LinkedHashMap<Integer, ArrayList<AbstractBasicData>> selectAbstractAtBookmark (boolean isReference) {
        LinkedHashMap<Integer, ArrayList<AbstractBasicData>> result = null;

		SQLiteDatabase database = this.getReadableDatabase();
		if(database.isOpen()) {
            String str = "";
            boolean attached = attachUserInfoDataBase(database);
            if (true == attached) {
                str = "SELECT tblMain.No, " +
                        "tblMain.ProgramNo, " +
                        "tblMain.Cosponsorship, " +
                        "Session.StartTime, " +
                        "Session.EndTime, " +
                        "Session.RoomNo, " +
                        "Session.SocietyNo, " +
                        "Session.RoomName1, " +
                        "Session.RoomName2, " +
                        "Session.RoomID, " +
                        "Session.InvalidMap, " +
                        "tblMain.SessionNo, " +
                        "Session.SessionName,"+
                        "Session.SessionName2, "+
                        "Session.CategoryColor, " +
                        "tblMain.Post, " +
                        "tblMain.HostNo, " +
                        "tblMain.HostGreetingTitle, " +
                        "tblMain.HostGreeting, " +
                        "tblMain.PresenterFlag, " +
                        "tblMain.PresenterNo, " +
                        "tblMain.AuthorFlag, " +
                        "tblMain.AuthorNo, " +
                        "tblMain.CommentatorNo, " +
                        "tblMain.AbstractTitle, " +
                        "tblMain.AbstractStartTime, " +
                        "tblMain.AbstractEndTime, " +
                        "tblMain.AsteriskHost, " +
                        "tblMain.AsteriskPresenter, " +
                        "tblMain.AsteriskAuthor, " +
                        "tblMain.CommentatorFlag, " +
                        "tblMain.AsteriskCommentator, " +
                        "tblMain.Abstract, " +
                        "tblMain.AbstractImage, " +
                        "tblMain.AbstractURL, " +
                        "tblBookmark.IsBookmarked, " +
                        "tblBookmark.strMemo, " +
                        "tblBookmark.strUpdate, " +
						"tblBookmark.IsLiked, " +
						"tblSessionBookmark.IsBookmarked, " +
						"tblSessionBookmark.strMemo ";

                str += "FROM tblMain " +
                        "LEFT OUTER JOIN (" +
                        "SELECT * FROM tblSession " +
                        "LEFT OUTER JOIN tblRoom ON tblSession.RoomNo = tblRoom.RoomNo) " +
                        "AS Session ON tblMain.SessionNo = Session.SessionNo " +
                        "LEFT OUTER JOIN tblBookmark ON tblMain.No = tblBookmark.AbstractNo " +
						"LEFT OUTER JOIN tblSessionBookmark ON tblMain.SessionNo = tblSessionBookmark.SessionNo " +
                        "WHERE";
            } else {
                str = "SELECT tblMain.No, " +
                        "tblMain.ProgramNo, " +
                        "tblMain.Cosponsorship, " +
                        "tblMain.StartTime, " +
                        "tblMain.EndTime, " +
                        "Session.RoomNo, " +
                        "Session.SocietyNo, " +
                        "Session.RoomName1, " +
                        "Session.RoomName2, " +
                        "Session.InvalidMap, " +
                        "tblMain.SessionNo, " +
                        "Session.SessionName,"+
                        "Session.SessionName2, "+
                        "Session.CategoryColor, " +
                        "tblMain.Post, " +
                        "tblMain.HostNo, " +
                        "tblMain.HostGreetingTitle, " +
                        "tblMain.HostGreeting, " +
						"tblMain.PresenterFlag, " +
                        "tblMain.PresenterNo, " +
                        "tblMain.AuthorFlag, " +
                        "tblMain.AuthorNo, " +
                        "tblMain.CommentatorNo, " +
                        "tblMain.AbstractTitle, " +
                        "tblMain.AbstractStartTime, " +
                        "tblMain.AbstractEndTime, " +
                        "tblMain.AsteriskHost, " +
                        "tblMain.AsteriskPresenter, " +
                        "tblMain.AsteriskAuthor, " +
                        "tblMain.CommentatorFlag, " +
                        "tblMain.AsteriskCommentator, " +
                        "tblMain.Abstract, " +
                        "tblMain.AbstractImage, " +
                        "tblMain.AbstractURL ";

                str += "FROM tblMain " +
                        "LEFT OUTER JOIN (" +
                        "SELECT * FROM tblSession " +
                        "LEFT OUTER JOIN tblRoom ON tblSession.RoomNo = tblRoom.RoomNo) " +
                        "AS Session ON tblMain.SessionNo = Session.SessionNo " +
                        "WHERE";
            }

			if (isReference)	str += String.format(" LENGTH(tblBookmark.strMemo) > 0");
			else				str += String.format(" tblBookmark.IsBookmarked = 1");

			Cursor cursor = database.rawQuery(str, null);
			if (cursor != null) {
				result = createAbstractDatasBySession(cursor);
				cursor.close();
			}
			database.close();
		}

		return result;
	}

    public LinkedHashMap<Integer, ArrayList<AbstractBasicData>> selectAbstractHistory (ArrayList<Integer> societyNos) {
        LinkedHashMap<Integer, ArrayList<AbstractBasicData>> result = null;

        SQLiteDatabase database = this.getReadableDatabase();
        if(database.isOpen()) {
            String str = "";
            boolean attached = attachUserInfoDataBase(database);
            if (true == attached) {
                str = "SELECT tblMain.No, " +
                        "tblMain.ProgramNo, " +
                        "tblMain.Cosponsorship, " +
                        "Session.StartTime, " +
                        "Session.EndTime, " +
                        "Session.RoomNo, " +
                        "Session.SocietyNo, " +
                        "Session.RoomName1, " +
                        "Session.RoomName2, " +
                        "Session.RoomID, " +
                        "Session.InvalidMap, " +
                        "tblMain.SessionNo, " +
                        "Session.SessionName,"+
                        "Session.SessionName2, "+
                        "Session.CategoryColor, " +
                        "tblMain.Post, " +
                        "tblMain.HostNo, " +
                        "tblMain.HostGreetingTitle, " +
                        "tblMain.HostGreeting, " +
						"tblMain.PresenterFlag, " +
                        "tblMain.PresenterNo, " +
                        "tblMain.AuthorFlag, " +
                        "tblMain.AuthorNo, " +
                        "tblMain.CommentatorNo, " +
                        "tblMain.AbstractTitle, " +
                        "tblMain.AbstractStartTime, " +
                        "tblMain.AbstractEndTime, " +
                        "tblMain.AsteriskHost, " +
                        "tblMain.AsteriskPresenter, " +
                        "tblMain.AsteriskAuthor, " +
                        "tblMain.CommentatorFlag, " +
                        "tblMain.AsteriskCommentator, " +
                        "tblMain.Abstract, " +
                        "tblMain.AbstractImage, " +
                        "tblMain.AbstractURL, " +
                        "tblBookmark.IsBookmarked, " +
                        "tblBookmark.strMemo, " +
                        "tblBookmark.strUpdate, " +
						"tblBookmark.IsLiked, " +
						"tblSessionBookmark.IsBookmarked, " +
						"tblSessionBookmark.strMemo ";

                str += "FROM tblMain " +
                        "LEFT OUTER JOIN (" +
                        "SELECT * FROM tblSession " +
                        "LEFT OUTER JOIN tblRoom ON tblSession.RoomNo = tblRoom.RoomNo) " +
                        "AS Session ON tblMain.SessionNo = Session.SessionNo " +
                        "LEFT OUTER JOIN tblBookmark ON tblMain.No = tblBookmark.AbstractNo " +
                        "LEFT OUTER JOIN tblSessionBookmark ON tblMain.SessionNo = tblSessionBookmark.SessionNo " +
                        "WHERE";
            } else {
                str = "SELECT tblMain.No, " +
                        "tblMain.ProgramNo, " +
                        "tblMain.Cosponsorship, " +
                        "tblMain.StartTime, " +
                        "tblMain.EndTime, " +
                        "Session.RoomNo, " +
                        "Session.SocietyNo, " +
                        "Session.RoomName1, " +
                        "Session.RoomName2, " +
                        "Session.InvalidMap, " +
                        "tblMain.SessionNo, " +
                        "Session.SessionName,"+
                        "Session.SessionName2, "+
                        "Session.CategoryColor, " +
                        "tblMain.Post, " +
                        "tblMain.HostNo, " +
                        "tblMain.HostGreetingTitle, " +
                        "tblMain.HostGreeting, " +
                        "tblMain.PresenterFlag, " +
                        "tblMain.PresenterNo, " +
                        "tblMain.AuthorFlag, " +
                        "tblMain.AuthorNo, " +
                        "tblMain.CommentatorNo, " +
                        "tblMain.AbstractTitle, " +
                        "tblMain.AbstractStartTime, " +
                        "tblMain.AbstractEndTime, " +
                        "tblMain.AsteriskHost, " +
                        "tblMain.AsteriskPresenter, " +
                        "tblMain.AsteriskAuthor, " +
                        "tblMain.CommentatorFlag, " +
                        "tblMain.AsteriskCommentator, " +
                        "tblMain.Abstract, " +
                        "tblMain.AbstractImage, " +
                        "tblMain.AbstractURL ";

                str += "FROM tblMain " +
                        "LEFT OUTER JOIN (" +
                        "SELECT * FROM tblSession " +
                        "LEFT OUTER JOIN tblRoom ON tblSession.RoomNo = tblRoom.RoomNo) " +
                        "AS Session ON tblMain.SessionNo = Session.SessionNo " +
                        "WHERE";
            }
                str += " Session.InvalidSearch = 0";

                str += " AND LENGTH(tblBookmark.datBrowse) > 0";

                str += " AND (";

            for (int i=0; i<societyNos.size(); i++) {
                str += String.format("Session.SocietyNo=%d", societyNos.get(i));
                if (i == societyNos.size()-1) {
                    str += String.format(")");
                } else {
                    str += String.format(" OR ");
                }
            }

            str += " ORDER BY tblBookmark.datBrowse DESC LIMIT 100";

            Cursor cursor = database.rawQuery(str, null);
            if (cursor != null) {
                result = createAbstractDatasBySession(cursor);
                cursor.close();
            }

            database.close();
        }

        return result;
    }


	public LinkedHashMap<Integer, ArrayList<AbstractBasicData>> selectAbstractAtKeyword (String keyword) {
		LinkedHashMap<Integer, ArrayList<AbstractBasicData>> result = null;
		
		SQLiteDatabase database = this.getReadableDatabase();
		if(database.isOpen()) {
			boolean attached = attachUserInfoDataBase(database);

			String str = "";
			if (true == attached) {
                str = "SELECT tblMain.No, " +
                        "tblMain.ProgramNo, " +
                        "tblMain.Cosponsorship, " +
                        "Session.StartTime, " +
                        "Session.EndTime, " +
                        "Session.RoomNo, " +
                        "Session.SocietyNo, " +
                        "Session.RoomName1, " +
                        "Session.RoomName2, " +
                        "Session.RoomID, " +
                        "Session.InvalidMap, " +
                        "tblMain.SessionNo, " +
                        "Session.SessionName,"+
                        "Session.SessionName2, "+
                        "Session.CategoryColor, " +
                        "tblMain.Post, " +
                        "tblMain.HostNo, " +
                        "tblMain.HostGreetingTitle, " +
                        "tblMain.HostGreeting, " +
						"tblMain.PresenterFlag, " +
                        "tblMain.PresenterNo, " +
                        "tblMain.AuthorFlag, " +
                        "tblMain.AuthorNo, " +
                        "tblMain.CommentatorNo, " +
                        "tblMain.AbstractTitle, " +
                        "tblMain.AbstractStartTime, " +
                        "tblMain.AbstractEndTime, " +
                        "tblMain.AsteriskHost, " +
                        "tblMain.AsteriskPresenter, " +
                        "tblMain.AsteriskAuthor, " +
                        "tblMain.CommentatorFlag, " +
                        "tblMain.AsteriskCommentator, " +
                        "tblMain.Abstract, " +
                        "tblMain.AbstractImage, " +
                        "tblMain.AbstractURL, " +
                        "tblBookmark.IsBookmarked, " +
                        "tblBookmark.strMemo, " +
                        "tblBookmark.strUpdate, " +
						"tblBookmark.IsLiked, " +
						"tblSessionBookmark.IsBookmarked, " +
						"tblSessionBookmark.strMemo ";

				str += "FROM tblMain " +
						"LEFT OUTER JOIN ("+
						"SELECT * FROM tblSession " +
						"LEFT OUTER JOIN tblRoom ON tblSession.RoomNo = tblRoom.RoomNo) " +
						"AS Session ON tblMain.SessionNo = Session.SessionNo " +
						"LEFT OUTER JOIN tblBookmark ON tblMain.No = tblBookmark.AbstractNo " +
						"LEFT OUTER JOIN tblSessionBookmark ON tblMain.SessionNo = tblSessionBookmark.SessionNo " +
						"WHERE";
            } else {
                str = "SELECT tblMain.No, " +
                        "tblMain.ProgramNo, " +
                        "tblMain.Cosponsorship, " +
                        "tblMain.StartTime, " +
                        "tblMain.EndTime, " +
                        "Session.RoomNo, " +
                        "Session.SocietyNo, " +
                        "Session.RoomName1, " +
                        "Session.RoomName2, " +
                        "Session.InvalidMap, " +
                        "tblMain.SessionNo, " +
                        "Session.SessionName,"+
                        "Session.SessionName2, "+
                        "Session.CategoryColor, " +
                        "tblMain.Post, " +
                        "tblMain.HostNo, " +
                        "tblMain.HostGreetingTitle, " +
                        "tblMain.HostGreeting, " +
                        "tblMain.PresenterFlag, " +
                        "tblMain.PresenterNo, " +
                        "tblMain.AuthorFlag, " +
                        "tblMain.AuthorNo, " +
                        "tblMain.CommentatorNo, " +
                        "tblMain.AbstractTitle, " +
                        "tblMain.AbstractStartTime, " +
                        "tblMain.AbstractEndTime, " +
                        "tblMain.AsteriskHost, " +
                        "tblMain.AsteriskPresenter, " +
                        "tblMain.AsteriskAuthor, " +
                        "tblMain.CommentatorFlag, " +
                        "tblMain.AsteriskCommentator, " +
                        "tblMain.Abstract, " +
                        "tblMain.AbstractImage, " +
                        "tblMain.AbstractURL ";

				str += "FROM tblMain " +
						"LEFT OUTER JOIN ("+
						"SELECT * FROM tblSession " +
						"LEFT OUTER JOIN tblRoom ON tblSession.RoomNo = tblRoom.RoomNo) " +
						"AS Session ON tblMain.SessionNo = Session.SessionNo " +
						"WHERE";
            }


			str += String.format(" ORDER BY tblMain.No ASC");
			Cursor cursor = database.rawQuery(str, null);
			if (cursor != null) {
				result = createAbstractDatasBySession(cursor);
				cursor.close();
			}
			database.close();
		}
		return result;
	}
	
	public ArrayList<PersonInfo> selectPersonLikeSearchText (ArrayList<String> searchTextArray, boolean includeMemo, ArrayList<Integer> societyNos) {
		ArrayList<PersonInfo> result = null;

		SQLiteDatabase database = this.getReadableDatabase();
		if(database.isOpen()) {
			StringBuilder searchString = new StringBuilder("");

			String format;
			// includeMemo の場合は所属(Attending)も検索対象に含める
			if (!includeMemo)
				format = " IFNULL(tblPerson.Sei,'') || ' ' || IFNULL(tblPerson.Mei,'') || ' ' || IFNULL(tblPerson.Mei_kana,'') || ' ' || IFNULL(tblPerson.Sei_kana,'') LIKE '%%%s%%'";
			else
				format = " IFNULL(tblPerson.Sei,'') || ' ' || IFNULL(tblPerson.Mei,'') || ' ' || IFNULL(tblPerson.Mei_kana,'') || ' ' || IFNULL(tblPerson.Sei_kana,'') || ' ' || IFNULL(tblPerson.Attending,'') LIKE '%%%s%%'";

			// 作成
			for (String text : searchTextArray) {
				if (0 < text.length()) {
					if (0 < searchString.length())
						searchString.append(" AND");

					searchString.append(String.format(format, text.replace("'", "''")));
				}
			}

			String str = "SELECT tblPerson.PersonNo, "+
					"IFNULL(tblPerson.Sei,'') || ' ' || IFNULL(tblPerson.Mei,'') as name, "+ // name
					"CASE WHEN LENGTH(IFNULL(tblPerson.Mei,'')) == 0 THEN IFNULL(tblPerson.Sei,'') ELSE IFNULL(tblPerson.Mei,'') || ', ' ||  IFNULL(tblPerson.Sei,'') END comma, "+ // comma_name
					"CASE WHEN LENGTH(IFNULL(tblPerson.Mei_kana,'')) == 0 THEN IFNULL(tblPerson.Sei_kana,'') ELSE IFNULL(tblPerson.Mei_kana,'') || ' ' || IFNULL(tblPerson.Sei_kana,'') END name_kana, "+ // name_kana
					"IFNULL(tblPerson.Attending,'') ";
			str += "FROM tblPerson ";
			str += "WHERE";
			str += String.format("%s", searchString.toString());

			str += " AND (";
			for (int i=0; i<societyNos.size(); i++) {
				str += String.format("tblPerson.SocietyNo=%d", societyNos.get(i));
				if (i == societyNos.size()-1) {
					str += String.format(")");
				} else {
					str += String.format(" OR ");
				}
			}

			if (!includeMemo) {
				str += " GROUP BY name";
			}

			str += String.format(" ORDER BY name_kana ASC");

			try {
				Cursor cursor = database.rawQuery(str, null);
				if (cursor != null) {
					ArrayList<PersonInfo> list = new ArrayList<PersonInfo>(cursor.getCount());

					while (cursor.moveToNext()) {
						PersonInfo data = createPersonInfoData(cursor);
						list.add(data);
					}
					cursor.close();
					result = list;
				}
			} catch (SQLiteException exception) {
				// 検索に失敗した場合は null を返す
			} finally {
				database.close();
			}
		}

		return result;
	}
	
	public LinkedHashMap<Integer, ArrayList<PersonInfo>> selectPersonDictionaryLikeSearchText (ArrayList<String> searchTextArray, boolean includeMemo, ArrayList<Integer> societyNos) {
		LinkedHashMap<Integer,ArrayList<PersonInfo>> result = null;

		SQLiteDatabase database = this.getReadableDatabase();
		if(database.isOpen()) {
			StringBuilder searchString = new StringBuilder("");

			String format;
			// includeMemo の場合は所属(Attending)も検索対象に含める
			if (!includeMemo)
				format = " IFNULL(tblPerson.Sei,'') || ' ' || IFNULL(tblPerson.Mei,'') || ' ' || IFNULL(tblPerson.Mei_kana,'') || ' ' || IFNULL(tblPerson.Sei_kana,'') LIKE '%%%s%%'";
			else
				format = " IFNULL(tblPerson.Sei,'') || ' ' || IFNULL(tblPerson.Mei,'') || ' ' || IFNULL(tblPerson.Mei_kana,'') || ' ' || IFNULL(tblPerson.Sei_kana,'') || ' ' || IFNULL(tblPerson.Attending,'') LIKE '%%%s%%'";

			for (String text : searchTextArray) {
				if (0 < text.length()) {
					if (0 < searchString.length())
						searchString.append(" AND");

					searchString.append(String.format(format, text.replace("'", "''")));
				}
			}

			String str = "SELECT tblPerson.PersonNo, " +
					"IFNULL(tblPerson.Sei,'') || ' ' || IFNULL(tblPerson.Mei,'') as name, " + // name
					"CASE WHEN LENGTH(IFNULL(tblPerson.Mei,'')) == 0 THEN IFNULL(tblPerson.Sei,'') ELSE IFNULL(tblPerson.Mei,'') || ', ' ||  IFNULL(tblPerson.Sei,'') END comma, ";// comma_name

			str += "CASE WHEN LENGTH(IFNULL(tblPerson.Mei_kana,'')) == 0 THEN IFNULL(tblPerson.Sei_kana,'') ELSE IFNULL(tblPerson.Mei_kana,'') || ' ' || IFNULL(tblPerson.Sei_kana,'') END name_kana, "; // name_kana

			str += "IFNULL(tblPerson.Attending,'') ";
			str += "FROM tblPerson ";
			str += "WHERE";

			if (!(searchString.length() < 1)) {
				str += String.format("%s", searchString.toString());
			}

			if (searchString.length()>0) {
				str += " AND (";
			} else {
				str += " (";
			}

			for (int i=0; i<societyNos.size(); i++) {
				str += String.format("tblPerson.SocietyNo=%d", societyNos.get(i));
				if (i == societyNos.size()-1) {
					str += String.format(")");
				} else {
					str += String.format(" OR ");
				}
			}

			if (!includeMemo) {
				str += " GROUP BY name";
			}

			str += String.format(" ORDER BY name_kana is ' ' ASC, name_kana ASC");

			try {
				Cursor cursor = database.rawQuery(str, null);
				if (cursor != null) {
					result = createPersonDataDictionay(cursor);
					cursor.close();
				}
			} catch (SQLiteException exception) {
				result = new LinkedHashMap<Integer, ArrayList<PersonInfo>>();
			} finally {
				database.close();
			}
		}

		return result;
	}
	
	public ArrayList<PersonInfo> selectPersonAtAttending (String attending) {
		ArrayList<PersonInfo> result = null;

		SQLiteDatabase database = this.getReadableDatabase();
		if(database.isOpen()) {
            String str = "SELECT tblPerson.PersonNo, "+
                    "IFNULL(tblPerson.Sei,'') || ' ' || IFNULL(tblPerson.Mei,'') as name, "+ // name
                    "CASE WHEN LENGTH(IFNULL(tblPerson.Mei,'')) == 0 THEN IFNULL(tblPerson.Sei,'') ELSE IFNULL(tblPerson.Mei,'') || ', ' ||  IFNULL(tblPerson.Sei,'') END comma, "+ // comma_name
                    "CASE WHEN LENGTH(IFNULL(tblPerson.Mei_kana,'')) == 0 THEN IFNULL(tblPerson.Sei_kana,'') ELSE IFNULL(tblPerson.Mei_kana,'') || ' ' || IFNULL(tblPerson.Sei_kana,'') END name_kana, "+ // name_kana
                    "IFNULL(tblPerson.Attending,'') ";
            str += "FROM tblPerson ";

            str += "WHERE";
			str += String.format(" IFNULL(tblPerson.Attending,'') == '%s'", attending.replace("'", "''"));

			str += String.format(" ORDER BY name_kana ASC");
			Cursor cursor = database.rawQuery(str, null);
			if (cursor != null) {
				result = new ArrayList<PersonInfo>(cursor.getCount());
				
				while (cursor.moveToNext()) {
					PersonInfo data = createPersonInfoData(cursor);
					result.add(data);
				}
				cursor.close();
			}
			database.close();
		}

		return result;
	}
	
	public ArrayList<PersonInfo> selectPersonAtPersonName (String name) {
		ArrayList<PersonInfo> result = null;

		SQLiteDatabase database = this.getReadableDatabase();
		if (database.isOpen()) {
			String str = "SELECT tblPerson.PersonNo, "+
					"IFNULL(tblPerson.Sei,'') || ' ' || IFNULL(tblPerson.Mei,'') as name, "+ // name
					"CASE WHEN LENGTH(IFNULL(tblPerson.Mei,'')) == 0 THEN IFNULL(tblPerson.Sei,'') ELSE IFNULL(tblPerson.Mei,'') || ', ' ||  IFNULL(tblPerson.Sei,'') END comma, "+ // comma_name
                    "CASE WHEN LENGTH(IFNULL(tblPerson.Mei_kana,'')) == 0 THEN IFNULL(tblPerson.Sei_kana,'') ELSE IFNULL(tblPerson.Mei_kana,'') || ' ' || IFNULL(tblPerson.Sei_kana,'') END name_kana, "+ // name_kana
					"IFNULL(tblPerson.Attending,'') ";

			str += "FROM tblPerson ";

			str += "WHERE";
			str += String.format(" name == '%s'", name.replace("'", "''"));

			str += String.format(" ORDER BY name_kana ASC");
			Cursor cursor = database.rawQuery(str, null);
			if (cursor != null) {
				result = new ArrayList<PersonInfo>(cursor.getCount());

				while (cursor.moveToNext()) {
					PersonInfo data = createPersonInfoData(cursor);
					result.add(data);
				}
				cursor.close();
			}
			database.close();
		}

		return result;
	}

}
