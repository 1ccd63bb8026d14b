package jp.co.telvivio.endoscopic.society.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Runs search and category queries against the society database and returns
 * abstract data grouped by session.
 */
public class DatabaseManagerEn extends SQLiteOpenHelper {

    // Loads every category from tblItem, all unchecked.
    public ArrayList<ContentsInfo> selectCategoryDefault()
    {
        SQLiteDatabase db = getReadableDatabase();
        if ( ! db.isOpen())
            return null;

        StringBuilder sb = new StringBuilder();
        sb.append("SELECT ItemNo, ItemName FROM tblItem");

        Cursor cursor = db.rawQuery(sb.toString(), null);
        ArrayList<ContentsInfo> list = null;
        if (cursor != null) {
            list = new ArrayList<ContentsInfo>(cursor.getCount());
            while (cursor.moveToNext()) {
                int    itemno    = cursor.getInt(0);
                String itemName = cursor.getString(1);

                ContentsInfo contentsInfo  = new ContentsInfo();
                contentsInfo.contentsNo    = itemno;
                contentsInfo.mContentsName = itemName;
                contentsInfo.isChecked     = false;
                list.add(contentsInfo);
            }
            cursor.close();
        }
        db.close();
        return list;
    }

    // Searches abstracts with the given text, the mode choosing which columns are matched.
    public LinkedHashMap<Integer, ArrayList<AbstractBasicData>> selectAbstractLikeSearchText(String text, int rowMode)
    {
        LinkedHashMap<Integer, ArrayList<AbstractBasicData>>  listMap = new LinkedHashMap<>();
        SQLiteDatabase db = getReadableDatabase();
        if ( ! db.isOpen())
            return listMap;

        Boolean isAttachUserInfo = attachUserInfoDataBase(db);

        StringBuilder sb = new StringBuilder();
        if (isAttachUserInfo) {
            sb.append("SELECT tblMain.No, tblMain.ProgramNo, tblMain.Cosponsorship, Session.StartTime, Session.EndTime, Session.RoomNo, Session.SocietyNo, Session.RoomName1, Session.RoomName2, Session.RoomID, Session.InvalidMap, tblMain.SessionNo, Session.SessionName,Session.SessionName2, Session.CategoryColor, tblMain.Post, tblMain.HostNo, tblMain.HostGreetingTitle, tblMain.HostGreeting, tblMain.PresenterFlag, tblMain.PresenterNo, tblMain.AuthorFlag, tblMain.AuthorNo, tblMain.CommentatorNo, tblMain.AbstractTitle, tblMain.AbstractStartTime, tblMain.AbstractEndTime, tblMain.AsteriskHost, tblMain.AsteriskPresenter, tblMain.AsteriskAuthor, tblMain.CommentatorFlag, tblMain.AsteriskCommentator, tblMain.Abstract, tblMain.AbstractImage, tblMain.AbstractURL, tblBookmark.IsBookmarked, tblBookmark.strMemo, tblBookmark.strUpdate, tblBookmark.IsLiked, tblSessionBookmark.IsBookmarked, tblSessionBookmark.strMemo ");
            sb.append("FROM tblMain LEFT OUTER JOIN (SELECT * FROM tblSession LEFT OUTER JOIN tblRoom ON tblSession.RoomNo = tblRoom.RoomNo) AS Session ON tblMain.SessionNo = Session.SessionNo ");
            sb.append("LEFT OUTER JOIN tblBookmark ON tblMain.No = tblBookmark.AbstractNo ");
            sb.append("LEFT OUTER JOIN tblSessionBookmark ON tblMain.SessionNo = tblSessionBookmark.SessionNo ");
            sb.append("WHERE");
        } else {
            sb.append("SELECT tblMain.No, tblMain.ProgramNo, tblMain.Cosponsorship, tblMain.StartTime, tblMain.EndTime, Session.RoomNo, Session.SocietyNo, Session.RoomName1, Session.RoomName2, Session.InvalidMap, tblMain.SessionNo, Session.SessionName,Session.SessionName2, Session.CategoryColor, tblMain.Post, tblMain.HostNo, tblMain.HostGreetingTitle, tblMain.HostGreeting, tblMain.PresenterFlag, tblMain.PresenterNo, tblMain.AuthorFlag, tblMain.AuthorNo, tblMain.CommentatorNo, tblMain.AbstractTitle, tblMain.AbstractStartTime, tblMain.AbstractEndTime, tblMain.AsteriskHost, tblMain.AsteriskPresenter, tblMain.AsteriskAuthor, tblMain.CommentatorFlag, tblMain.AsteriskCommentator, tblMain.Abstract, tblMain.AbstractImage, tblMain.AbstractURL ");
            sb.append("FROM tblMain LEFT OUTER JOIN (SELECT * FROM tblSession LEFT OUTER JOIN tblRoom ON tblSession.RoomNo = tblRoom.RoomNo) AS Session ON tblMain.SessionNo = Session.SessionNo ");
            sb.append("WHERE");
        }

        List<String> args = new ArrayList<String>();
        if (text.length() > 0) {
            String searchText = text;

            switch (rowMode) {
                case 1:         // Category number
                    sb.append(" Session.ItemNo = ? ORDER BY tblMain.No ASC");
                    args.add(searchText);
                    break;
                case 2:         // Host, author and commentator numbers
                    sb.append(String.format(" IFNULL(tblMain.HostNo,'') || ' ' || IFNULL(tblMain.AuthorNo,'') || ' ' || IFNULL(tblMain.CommentatorNo,'') LIKE '%%' || ? || '%%' ORDER BY tblMain.No ASC"));
                    args.add(searchText);
                    break;
                case 3:         // Attending host, commentator and author names
                {
                    StringBuilder sbA = new StringBuilder();
                    for (int i = 1; i <= 20; i++) {
                        sbA.append(String.format(" || ' ' ||  IFNULL(tblMain.AuthorAttending%s,'')", i));
                    }
                    sb.append(String.format(" IFNULL(tblMain.HostAttending1,'') || ' ' ||  IFNULL(tblMain.HostAttending2,'') || ' ' ||  IFNULL(tblMain.HostAttending3,'') || ' ' ||  IFNULL(tblMain.HostAttending4,'') || ' ' ||  IFNULL(tblMain.CommentatorAttending,'')%s LIKE '%%' || ? || '%%' ORDER BY tblMain.No ASC", sbA));
                    args.add(searchText);
                    break;
                }
                case 7:         // Time, optionally "room,time"
                {
                    List<String> data = Arrays.asList(searchText.split(","));
                    if (data.size() > 1) {
                        sb.append(" Session.StartTime <= ? AND Session.EndTime > ? ");
                        args.add(data.get(1));
                        args.add(data.get(1));
                        if (data.size() > 1) {
                            sb.append(" AND Session.RoomNo=? ");
                            args.add(data.get(0));
                        }
                    } else {
                        sb.append(" tblMain.AbstractStartTime <= ? AND tblMain.AbstractEndTime > ? ");
                        args.add(data.get(0));
                        args.add(data.get(0));
                    }
                    sb.append(String.format(" ORDER BY Session.RoomNo ASC, tblMain.No ASC, Session.SessionNo ASC, Session.StartTime ASC"));
                    break;
                }
                case 6:         // Bookmark
                    sb.append(" tblBookmark.IsBookmarked = CAST(? AS INTEGER) OR tblSessionBookmark.IsBookmarked = CAST(? AS INTEGER) ORDER BY Session.StartTime ASC, Session.RoomNo ASC");
                    args.add(searchText);
                    args.add(searchText);
                    break;
                case 11:        // Session number
                    sb.append(" Session.SessionNo = ? ORDER BY tblMain.No ASC");
                    args.add(searchText);
                    break;
                case 99:        // Abstract number
                    sb.append(" tblMain.No = ? ORDER BY tblMain.No ASC");
                    args.add(searchText);
                    break;
                default:        // Full-text search
                    sb.append(" tblMain.Abstract LIKE '%' || ? || '%'");
                    args.add(searchText);
                    break;
            }
        }

        Cursor cursor = db.rawQuery(sb.toString(), args.toArray(new String[0]));
        if (cursor != null) {
            listMap = createAbstractDatasBySession(cursor);
            cursor.close();
        }
        db.close();

        return listMap;
    }

    // Looks up abstracts with the specified title, session name, and time window.
    public LinkedHashMap<Integer, ArrayList<AbstractBasicData>> selectAbstractFromCalendar(String sessionName, String beginDate, String endDate, String label)
    {
        SQLiteDatabase db = getReadableDatabase();
        if ( ! db.isOpen())
            return null;

        Boolean isAttachUserInfo = attachUserInfoDataBase(db);

        StringBuilder sb = new StringBuilder();
        if (isAttachUserInfo) {
            sb.append("SELECT tblMain.No, tblMain.ProgramNo, tblMain.Cosponsorship, Session.StartTime, Session.EndTime, Session.RoomNo, Session.SocietyNo, Session.RoomName1, Session.RoomName2, Session.RoomID, Session.InvalidMap, tblMain.SessionNo, Session.SessionName,Session.SessionName2, Session.CategoryColor, tblMain.Post, tblMain.HostNo, tblMain.HostGreetingTitle, tblMain.HostGreeting, tblMain.PresenterFlag, tblMain.PresenterNo, tblMain.AuthorFlag, tblMain.AuthorNo, tblMain.CommentatorNo, tblMain.AbstractTitle, tblMain.AbstractStartTime, tblMain.AbstractEndTime, tblMain.AsteriskHost, tblMain.AsteriskPresenter, tblMain.AsteriskAuthor, tblMain.CommentatorFlag, tblMain.AsteriskCommentator, tblMain.Abstract, tblMain.AbstractImage, tblMain.AbstractURL, tblBookmark.IsBookmarked, tblBookmark.strMemo, tblBookmark.strUpdate, tblBookmark.IsLiked, tblSessionBookmark.IsBookmarked, tblSessionBookmark.strMemo ");
            sb.append("FROM tblMain LEFT OUTER JOIN (SELECT * FROM tblSession LEFT OUTER JOIN tblRoom ON tblSession.RoomNo = tblRoom.RoomNo) AS Session ON tblMain.SessionNo = Session.SessionNo ");
            sb.append("LEFT OUTER JOIN tblBookmark ON tblMain.No = tblBookmark.AbstractNo ");
            sb.append("LEFT OUTER JOIN tblSessionBookmark ON tblMain.SessionNo = tblSessionBookmark.SessionNo ");
            sb.append("WHERE");
        } else {
            sb.append("SELECT tblMain.No, tblMain.ProgramNo, tblMain.Cosponsorship, tblMain.StartTime, tblMain.EndTime, Session.RoomNo, Session.SocietyNo, Session.RoomName1, Session.RoomName2, Session.InvalidMap, tblMain.SessionNo, Session.SessionName,Session.SessionName2, Session.CategoryColor, tblMain.Post, tblMain.HostNo, tblMain.HostGreetingTitle, tblMain.HostGreeting, tblMain.PresenterFlag, tblMain.PresenterNo, tblMain.AuthorFlag, tblMain.AuthorNo, tblMain.CommentatorNo, tblMain.AbstractTitle, tblMain.AbstractStartTime, tblMain.AbstractEndTime, tblMain.AsteriskHost, tblMain.AsteriskPresenter, tblMain.AsteriskAuthor, tblMain.CommentatorFlag, tblMain.AsteriskCommentator, tblMain.Abstract, tblMain.AbstractImage, tblMain.AbstractURL ");
            sb.append("FROM tblMain LEFT OUTER JOIN (SELECT * FROM tblSession LEFT OUTER JOIN tblRoom ON tblSession.RoomNo = tblRoom.RoomNo) AS Session ON tblMain.SessionNo = Session.SessionNo ");
            sb.append("WHERE");
        }

        String[] args = null;
        if (sessionName.length() > 0) {
            sb.append(" (tblMain.SessionName=? OR tblMain.AbstractTitle=?) AND ((tblMain.AbstractStartTime = ? AND tblMain.AbstractEndTime = ?) OR (tblMain.AbstractStartTime = ? AND tblMain.AbstractEndTime = ?)) ORDER BY tblMain.No ASC");
            String begin = String.valueOf(beginDate);
            String end = String.valueOf(endDate);
            args = new String[] { sessionName, sessionName, begin, end, begin, end };
        }

        Cursor cursor = db.rawQuery(sb.toString(), args);
        LinkedHashMap<Integer, ArrayList<AbstractBasicData>>  listMap = null;
        if (cursor != null) {
            listMap = createAbstractDatasBySession(cursor);
            cursor.close();
        }
        db.close();

        return listMap;
    }

    // Looks up abstracts registered in the specified room number and period.
    public LinkedHashMap<Integer, ArrayList<AbstractBasicData>> selectAbstractFromRoomNo(int roomNo, String beginDate, String endDate)
    {
        SQLiteDatabase db = getReadableDatabase();
        if ( ! db.isOpen())
            return null;

        Boolean isAttachUserInfo = attachUserInfoDataBase(db);

        StringBuilder sb = new StringBuilder();
        if (isAttachUserInfo) {
            sb.append("SELECT tblMain.No, tblMain.ProgramNo, tblMain.Cosponsorship, Session.StartTime, Session.EndTime, Session.RoomNo, Session.SocietyNo, Session.RoomName1, Session.RoomName2, Session.RoomID, Session.InvalidMap, tblMain.SessionNo, Session.SessionName,Session.SessionName2, Session.CategoryColor, tblMain.Post, tblMain.HostNo, tblMain.HostGreetingTitle, tblMain.HostGreeting, tblMain.PresenterFlag, tblMain.PresenterNo, tblMain.AuthorFlag, tblMain.AuthorNo, tblMain.CommentatorNo, tblMain.AbstractTitle, tblMain.AbstractStartTime, tblMain.AbstractEndTime, tblMain.AsteriskHost, tblMain.AsteriskPresenter, tblMain.AsteriskAuthor, tblMain.CommentatorFlag, tblMain.AsteriskCommentator, tblMain.Abstract, tblMain.AbstractImage, tblMain.AbstractURL, tblBookmark.IsBookmarked, tblBookmark.strMemo, tblBookmark.strUpdate, tblBookmark.IsLiked, tblSessionBookmark.IsBookmarked, tblSessionBookmark.strMemo ");
            sb.append("FROM tblMain LEFT OUTER JOIN (SELECT * FROM tblSession LEFT OUTER JOIN tblRoom ON tblSession.RoomNo = tblRoom.RoomNo) AS Session ON tblMain.SessionNo = Session.SessionNo ");
            sb.append("LEFT OUTER JOIN tblBookmark ON tblMain.No = tblBookmark.AbstractNo ");
            sb.append("LEFT OUTER JOIN tblSessionBookmark ON tblMain.SessionNo = tblSessionBookmark.SessionNo ");
            sb.append("WHERE");
        } else {
            sb.append("SELECT tblMain.No, tblMain.ProgramNo, tblMain.Cosponsorship, tblMain.StartTime, tblMain.EndTime, Session.RoomNo, Session.SocietyNo, Session.RoomName1, Session.RoomName2, Session.InvalidMap, tblMain.SessionNo, Session.SessionName,Session.SessionName2, Session.CategoryColor, tblMain.Post, tblMain.HostNo, tblMain.HostGreetingTitle, tblMain.HostGreeting, tblMain.PresenterFlag, tblMain.PresenterNo, tblMain.AuthorFlag, tblMain.AuthorNo, tblMain.CommentatorNo, tblMain.AbstractTitle, tblMain.AbstractStartTime, tblMain.AbstractEndTime, tblMain.AsteriskHost, tblMain.AsteriskPresenter, tblMain.AsteriskAuthor, tblMain.CommentatorFlag, tblMain.AsteriskCommentator, tblMain.Abstract, tblMain.AbstractImage, tblMain.AbstractURL ");
            sb.append("FROM tblMain LEFT OUTER JOIN (SELECT * FROM tblSession LEFT OUTER JOIN tblRoom ON tblSession.RoomNo = tblRoom.RoomNo) AS Session ON tblMain.SessionNo = Session.SessionNo ");
            sb.append("WHERE");
        }

        sb.append(String.format(" Session.RoomNo = %d", roomNo));

        String[] args = null;
        if (beginDate.length() > 0 && endDate.length() > 0) {
            sb.append(" AND Session.StartTime >= ? AND Session.EndTime <= ? ");
            args = new String[] { beginDate, endDate };
        }
        sb.append(String.format(" AND Session.InvalidSearch = 0"));

        String sql = sb.toString();
        Cursor cursor = db.rawQuery(sql, args);
        LinkedHashMap<Integer, ArrayList<AbstractBasicData>>  listMap = null;
        if (cursor != null) {
            listMap = createAbstractDatasBySession(cursor);
            cursor.close();
        }
        db.close();

        return listMap;
    }

    // Runs a search with multiple keywords against title or full text.
    public LinkedHashMap<Integer, ArrayList<AbstractBasicData>> selectAbstractLikeSearchTextArray(ArrayList<String> textArray, int textType, ArrayList<Integer> optListNo)
    {
        SQLiteDatabase db = getReadableDatabase();
        if ( ! db.isOpen())
            return null;

        StringBuilder sbWhere = new StringBuilder("");
        ArrayList<String> args = new ArrayList<String>();
        for (String v : textArray) {
            if (v.length() > 0) {
                if (sbWhere.length() > 0) {
                    sbWhere.append(" AND");
                }

                if (textType == 0) {        // Title search
                    sbWhere.append(" IFNULL(tblMain.ProgramNo,'') || ' ' || IFNULL(tblMain.AbstractTitle,'') LIKE '%' || ? || '%'");
                } else {                    // Full-text search
                    sbWhere.append(" IFNULL(tblMain.Abstract,'') LIKE '%' || ? || '%'");
                }
                args.add(v);
            }
        }

        Boolean isAttachUserInfo = attachUserInfoDataBase(db);

        StringBuilder sb = new StringBuilder();
        if (isAttachUserInfo) {
            sb.append("SELECT tblMain.No, tblMain.ProgramNo, tblMain.Cosponsorship, Session.StartTime, Session.EndTime, Session.RoomNo, Session.SocietyNo, Session.RoomName1, Session.RoomName2, Session.RoomID, Session.InvalidMap, tblMain.SessionNo, Session.SessionName,Session.SessionName2, Session.CategoryColor, tblMain.Post, tblMain.HostNo, tblMain.HostGreetingTitle, tblMain.HostGreeting, tblMain.PresenterFlag, tblMain.PresenterNo, tblMain.AuthorFlag, tblMain.AuthorNo, tblMain.CommentatorNo, tblMain.AbstractTitle, tblMain.AbstractStartTime, tblMain.AbstractEndTime, tblMain.AsteriskHost, tblMain.AsteriskPresenter, tblMain.AsteriskAuthor, tblMain.CommentatorFlag, tblMain.AsteriskCommentator, tblMain.Abstract, tblMain.AbstractImage, tblMain.AbstractURL, tblBookmark.IsBookmarked, tblBookmark.strMemo, tblBookmark.strUpdate, tblBookmark.IsLiked, tblSessionBookmark.IsBookmarked, tblSessionBookmark.strMemo ");
            sb.append("FROM tblMain LEFT OUTER JOIN (SELECT * FROM tblSession LEFT OUTER JOIN tblRoom ON tblSession.RoomNo = tblRoom.RoomNo) AS Session ON tblMain.SessionNo = Session.SessionNo ");
            sb.append("LEFT OUTER JOIN tblBookmark ON tblMain.No = tblBookmark.AbstractNo ");
            sb.append("LEFT OUTER JOIN tblSessionBookmark ON tblMain.SessionNo = tblSessionBookmark.SessionNo ");
            sb.append("WHERE");
        } else {
            sb.append("SELECT tblMain.No, tblMain.ProgramNo, tblMain.Cosponsorship, tblMain.StartTime, tblMain.EndTime, Session.RoomNo, Session.SocietyNo, Session.RoomName1, Session.RoomName2, Session.InvalidMap, tblMain.SessionNo, Session.SessionName,Session.SessionName2, Session.CategoryColor, tblMain.Post, tblMain.HostNo, tblMain.HostGreetingTitle, tblMain.HostGreeting, tblMain.PresenterFlag, tblMain.PresenterNo, tblMain.AuthorFlag, tblMain.AuthorNo, tblMain.CommentatorNo, tblMain.AbstractTitle, tblMain.AbstractStartTime, tblMain.AbstractEndTime, tblMain.AsteriskHost, tblMain.AsteriskPresenter, tblMain.AsteriskAuthor, tblMain.CommentatorFlag, tblMain.AsteriskCommentator, tblMain.Abstract, tblMain.AbstractImage, tblMain.AbstractURL ");
            sb.append("FROM tblMain LEFT OUTER JOIN (SELECT * FROM tblSession LEFT OUTER JOIN tblRoom ON tblSession.RoomNo = tblRoom.RoomNo) AS Session ON tblMain.SessionNo = Session.SessionNo ");
            sb.append("WHERE");
        }
        sb.append(String.format("(%s AND Session.InvalidSearch = 0)", sbWhere));
        sb.append(" AND (");
        for (int i=0; i<optListNo.size(); ++i) {
            Integer num  = optListNo.get(i);
            sb.append(String.format("Session.SocietyNo=%d", num));
            if (i == optListNo.size() - 1)
                sb.append(String.format(")"));
            else
                sb.append(String.format(" OR "));
        }
        sb.append(String.format(" ORDER BY tblMain.No ASC"));

        LinkedHashMap<Integer, ArrayList<AbstractBasicData>>  listMap = null;
        try {
            Cursor cursor = db.rawQuery(sb.toString(), args.toArray(new String[0]));
            if (cursor != null) {
                listMap = createAbstractDatasBySession(cursor);
                cursor.close();
            }
        } catch (SQLiteException ex) {
            listMap = new LinkedHashMap<Integer, ArrayList<AbstractBasicData>>();
        } catch (OutOfMemoryError ex) {
            listMap = new LinkedHashMap<Integer, ArrayList<AbstractBasicData>>();
        }
        db.close();

        return listMap;
    }
}
