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
 * データベース管理クラス
 */
public class DatabaseManager extends SQLiteOpenHelper {

    //***************** SELECT *******************/
    /**
     * カテゴリ用のItemNo、ItemName取得
     */
    public ArrayList<ContentsInfo> selectCategoryDefault() {
        SQLiteDatabase sqLiteDatabase = getReadableDatabase();
        // データベースが開けたら以降の処理を実行
        if (sqLiteDatabase.isOpen()) {
            ArrayList<ContentsInfo> categories = null;
            //項目テーブルを取得
            String sql = new StringBuilder()
                    .append("SELECT")
                    .append(" ItemNo, ItemName")
                    .append(" FROM tblItem")
                    .toString();
            Cursor cursor = sqLiteDatabase.rawQuery(sql, null);
            if (cursor != null) {
                categories = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    int no = cursor.getInt(0);
                    String name = cursor.getString(1);
                    ContentsInfo category = new ContentsInfo();
                    category.contentsNo = no;
                    category.mContentsName = name;
                    category.isChecked = false;
                    categories.add(category);
                }
                //カーソルを閉じる
                cursor.close();
            }
            //データベースを閉じる
            sqLiteDatabase.close();
            return categories;
        }
        return null;
    }

    /**
     * 検索種別に応じて抄録を検索して返す
     *
     * @return key:AbstractNo value:AbstractBasicData
     */
    public LinkedHashMap<Integer, ArrayList<AbstractBasicData>> selectAbstractLikeSearchText(String rawText, int columnNo) {
        LinkedHashMap<Integer, ArrayList<AbstractBasicData>> map = new LinkedHashMap<>();
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        // データベースが開けたら以降の処理を実行
        if (sqLiteDatabase.isOpen()) {
            boolean mergeUserInfo = attachUserInfoDataBase(sqLiteDatabase);

            StringBuilder builder = new StringBuilder();
            if (mergeUserInfo) {
                builder.append(new StringBuilder()
                                .append("SELECT tblMain.No, tblMain.ProgramNo, tblMain.Cosponsorship, Session.StartTime, Session.EndTime,")
                                .append(" Session.RoomNo, Session.SocietyNo, Session.RoomName1, Session.RoomName2, Session.RoomID, Session.InvalidMap,")
                                .append(" tblMain.SessionNo, Session.SessionName,Session.SessionName2, Session.CategoryColor,")
                                .append(" tblMain.Post, tblMain.HostNo, tblMain.HostGreetingTitle, tblMain.HostGreeting,")
                                .append(" tblMain.PresenterFlag, tblMain.PresenterNo, tblMain.AuthorFlag, tblMain.AuthorNo, tblMain.CommentatorNo,")
                                .append(" tblMain.AbstractTitle, tblMain.AbstractStartTime, tblMain.AbstractEndTime,")
                                .append(" tblMain.AsteriskHost, tblMain.AsteriskPresenter, tblMain.AsteriskAuthor, tblMain.CommentatorFlag, tblMain.AsteriskCommentator,")
                                .append(" tblMain.Abstract, tblMain.AbstractImage, tblMain.AbstractURL,")
                                .append(" tblBookmark.IsBookmarked, tblBookmark.strMemo, tblBookmark.strUpdate, tblBookmark.IsLiked,")
                                .append(" tblSessionBookmark.IsBookmarked, tblSessionBookmark.strMemo")

                                .append(" FROM tblMain")
                                .append(" LEFT OUTER JOIN (SELECT * FROM tblSession LEFT OUTER JOIN tblRoom ON tblSession.RoomNo = tblRoom.RoomNo) AS Session ON tblMain.SessionNo = Session.SessionNo")
                                .append(" LEFT OUTER JOIN tblBookmark ON tblMain.No = tblBookmark.AbstractNo")
                                .append(" LEFT OUTER JOIN tblSessionBookmark ON tblMain.SessionNo = tblSessionBookmark.SessionNo")
                )
                        .append(" WHERE");
            } else {
                builder.append(new StringBuilder()
                                .append("SELECT tblMain.No, tblMain.ProgramNo, tblMain.Cosponsorship, tblMain.StartTime, tblMain.EndTime,")
                                .append(" Session.RoomNo, Session.SocietyNo, Session.RoomName1, Session.RoomName2, Session.InvalidMap,")
                                .append(" tblMain.SessionNo, Session.SessionName,Session.SessionName2, Session.CategoryColor,")
                                .append(" tblMain.Post, tblMain.HostNo, tblMain.HostGreetingTitle, tblMain.HostGreeting,")
                                .append(" tblMain.PresenterFlag, tblMain.PresenterNo, tblMain.AuthorFlag, tblMain.AuthorNo, tblMain.CommentatorNo,")
                                .append(" tblMain.AbstractTitle, tblMain.AbstractStartTime, tblMain.AbstractEndTime,")
                                .append(" tblMain.AsteriskHost, tblMain.AsteriskPresenter, tblMain.AsteriskAuthor, tblMain.CommentatorFlag, tblMain.AsteriskCommentator,")
                                .append(" tblMain.Abstract, tblMain.AbstractImage, tblMain.AbstractURL")
                                .append(" FROM tblMain")
                                .append(" LEFT OUTER JOIN (SELECT * FROM tblSession LEFT OUTER JOIN tblRoom ON tblSession.RoomNo = tblRoom.RoomNo) AS Session ON tblMain.SessionNo = Session.SessionNo")
                )
                        .append(" WHERE");
            }


            List<String> selectionArgs = new ArrayList<>();
            //パラメータが存在
            if (rawText.length() > 0) {
                switch (columnNo) {
                    case 1: {
                        //ItemNo(カテゴリ)で取得
                        builder.append(" Session.ItemNo = ? ORDER BY tblMain.No ASC");
                        selectionArgs.add(rawText);
                        break;
                    }
                    case 2: {
                        //演者名を検索
                        builder.append(" IFNULL(tblMain.HostNo,'') || ' ' || IFNULL(tblMain.AuthorNo,'') || ' ' || IFNULL(tblMain.CommentatorNo,'')"
                                + " LIKE '%' || ? || '%' ORDER BY tblMain.No ASC");
                        selectionArgs.add(rawText);
                        break;
                    }
                    case 3: {
                        //Attending列を連結して検索
                        StringBuilder attendingBuilder = new StringBuilder();
                        for (int i = 1; i <= 20; i++) {
                            attendingBuilder.append(String.format(" || ' ' ||  IFNULL(tblMain.AuthorAttending%s,'')", i));
                        }
                        builder.append(String.format(" IFNULL(tblMain.HostAttending1,'') || ' ' ||  IFNULL(tblMain.HostAttending2,'') || ' ' "
                                + "||  IFNULL(tblMain.HostAttending3,'') || ' ' ||  IFNULL(tblMain.HostAttending4,'') || ' ' ||  IFNULL(tblMain.CommentatorAttending,'')"
                                + "%s LIKE '%%' || ? || '%%' ORDER BY tblMain.No ASC", attendingBuilder));
                        selectionArgs.add(rawText);
                        break;
                    }
                    case 6: {
                        //お気に入り情報を取得
                        builder.append(" tblBookmark.IsBookmarked = ? OR tblSessionBookmark.IsBookmarked = ? ORDER BY Session.StartTime ASC, Session.RoomNo ASC");
                        selectionArgs.add(rawText);
                        selectionArgs.add(rawText);
                        break;
                    }
                    case 7: {
                        //時間指定("部屋番号,時刻" または "時刻")
                        List<String> times = Arrays.asList(rawText.split(","));
                        if (times.size() > 1) {
                            builder.append(" Session.StartTime <= ? AND Session.EndTime > ? ");
                            selectionArgs.add(times.get(1));
                            selectionArgs.add(times.get(1));

                            if (times.size() > 1) {
                                builder.append(" AND Session.RoomNo=? ");
                                selectionArgs.add(times.get(0));
                            }
                        } else {
                            //時刻のみの場合はタイムスケジュールを検索
                            builder.append(" tblMain.AbstractStartTime <= ? AND tblMain.AbstractEndTime > ? ");
                            selectionArgs.add(times.get(0));
                            selectionArgs.add(times.get(0));
                        }
                        builder.append(String.format(
                                " ORDER BY Session.RoomNo ASC, tblMain.No ASC, Session.SessionNo ASC, Session.StartTime ASC"));
                        break;
                    }
                    case 11: {
                        //セッション番号で取得
                        builder.append(" Session.SessionNo = ? ORDER BY tblMain.No ASC");
                        selectionArgs.add(rawText);
                        break;
                    }
                    case 99:
                        //管理番号で取得
                        builder.append(" tblMain.No = ? ORDER BY tblMain.No ASC");
                        selectionArgs.add(rawText);
                        break;
                    default: {
                        //全文検索
                        builder.append(" tblMain.Abstract LIKE '%' || ? || '%'");
                        selectionArgs.add(rawText);
                        break;
                    }
                }
            }
            Cursor cursor = sqLiteDatabase.rawQuery(builder.toString(), selectionArgs.toArray(new String[0]));
            if (cursor != null) {
                map = createAbstractDatasBySession(cursor);
                //カーソルを閉じる
                cursor.close();
            }
            //データベースを閉じる
            sqLiteDatabase.close();
        }
        return map;
    }

    /**
     * カレンダーから抄録を取得
     *
     * @param rawText      単語
     * @param UnixDate     Unix時間日付け
     * @param UnixTimeFrom Unix時間開始
     * @param UnixTimeTill Unix時間終了
     */
    public LinkedHashMap<Integer, ArrayList<AbstractBasicData>> selectAbstractFromCalendar(String rawText, String UnixDate,String UnixTimeFrom, String UnixTimeTill) {
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        // データベースが開けたら以降の処理を実行
        if (sqLiteDatabase.isOpen()) {
            boolean mergeUserInfo = attachUserInfoDataBase(sqLiteDatabase);

            StringBuilder builder = new StringBuilder();
            if (mergeUserInfo) {
                builder.append(new StringBuilder()
                                .append("SELECT tblMain.No, tblMain.ProgramNo, tblMain.Cosponsorship, Session.StartTime, Session.EndTime,")
                                .append(" Session.RoomNo, Session.SocietyNo, Session.RoomName1, Session.RoomName2, Session.RoomID, Session.InvalidMap,")
                                .append(" tblMain.SessionNo, Session.SessionName,Session.SessionName2, Session.CategoryColor,")
                                .append(" tblMain.Post, tblMain.HostNo, tblMain.HostGreetingTitle, tblMain.HostGreeting,")
                                .append(" tblMain.PresenterFlag, tblMain.PresenterNo, tblMain.AuthorFlag, tblMain.AuthorNo, tblMain.CommentatorNo,")
                                .append(" tblMain.AbstractTitle, tblMain.AbstractStartTime, tblMain.AbstractEndTime,")
                                .append(" tblMain.AsteriskHost, tblMain.AsteriskPresenter, tblMain.AsteriskAuthor, tblMain.CommentatorFlag, tblMain.AsteriskCommentator,")
                                .append(" tblMain.Abstract, tblMain.AbstractImage, tblMain.AbstractURL,")
                                .append(" tblBookmark.IsBookmarked, tblBookmark.strMemo, tblBookmark.strUpdate, tblBookmark.IsLiked,")
                                .append(" tblSessionBookmark.IsBookmarked, tblSessionBookmark.strMemo")

                                .append(" FROM tblMain")
                                .append(" LEFT OUTER JOIN (SELECT * FROM tblSession LEFT OUTER JOIN tblRoom ON tblSession.RoomNo = tblRoom.RoomNo) AS Session ON tblMain.SessionNo = Session.SessionNo")
                                .append(" LEFT OUTER JOIN tblBookmark ON tblMain.No = tblBookmark.AbstractNo")
                                .append(" LEFT OUTER JOIN tblSessionBookmark ON tblMain.SessionNo = tblSessionBookmark.SessionNo")
                )
                        .append(" WHERE");
            } else {
                builder.append(new StringBuilder()
                                .append("SELECT tblMain.No, tblMain.ProgramNo, tblMain.Cosponsorship, tblMain.StartTime, tblMain.EndTime,")
                                .append(" Session.RoomNo, Session.SocietyNo, Session.RoomName1, Session.RoomName2, Session.InvalidMap,")
                                .append(" tblMain.SessionNo, Session.SessionName,Session.SessionName2, Session.CategoryColor,")
                                .append(" tblMain.Post, tblMain.HostNo, tblMain.HostGreetingTitle, tblMain.HostGreeting,")
                                .append(" tblMain.PresenterFlag, tblMain.PresenterNo, tblMain.AuthorFlag, tblMain.AuthorNo, tblMain.CommentatorNo,")
                                .append(" tblMain.AbstractTitle, tblMain.AbstractStartTime, tblMain.AbstractEndTime,")
                                .append(" tblMain.AsteriskHost, tblMain.AsteriskPresenter, tblMain.AsteriskAuthor, tblMain.CommentatorFlag, tblMain.AsteriskCommentator,")
                                .append(" tblMain.Abstract, tblMain.AbstractImage, tblMain.AbstractURL")
                                .append(" FROM tblMain")
                                .append(" LEFT OUTER JOIN (SELECT * FROM tblSession LEFT OUTER JOIN tblRoom ON tblSession.RoomNo = tblRoom.RoomNo) AS Session ON tblMain.SessionNo = Session.SessionNo")
                )
                        .append(" WHERE");
            }

            List<String> selectionArgs = new ArrayList<>();
            //パラメータが存在
            if (rawText.length() > 0) {
                builder.append(" (tblMain.SessionName=? OR tblMain.AbstractTitle=?) AND ((tblMain.AbstractStartTime = ? AND tblMain.AbstractEndTime = ?) OR (tblMain.AbstractStartTime = ? AND tblMain.AbstractEndTime = ?)) ORDER BY tblMain.No ASC");
                selectionArgs.addAll(Arrays.asList(rawText, rawText, UnixDate, UnixTimeFrom, UnixDate, UnixTimeFrom));
            }
            Cursor cursor = sqLiteDatabase.rawQuery(builder.toString(), selectionArgs.toArray(new String[0]));
            if (cursor != null) {
                LinkedHashMap<Integer, ArrayList<AbstractBasicData>> abstractMap = createAbstractDatasBySession(cursor);
                //カーソルを閉じる
                cursor.close();
                //データベースを閉じる
                sqLiteDatabase.close();
                return abstractMap;
            }
            //データベースを閉じる
            sqLiteDatabase.close();
        }
        return null;
    }

    /**
     * 抄録取得:部屋番号から
     *
     * @param roomID 部屋番号
     * @param sTime  検索開始時間
     * @param eTime  検索終了時間
     */
    public LinkedHashMap<Integer, ArrayList<AbstractBasicData>> selectAbstractFromRoomNo(int roomID, String sTime, String eTime) {
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        // データベースが開けたら以降の処理を実行
        if (sqLiteDatabase.isOpen()) {
            boolean mergeUserInfo = attachUserInfoDataBase(sqLiteDatabase);

            StringBuilder builder = new StringBuilder();
            if (mergeUserInfo) {
                builder.append(new StringBuilder()
                                .append("SELECT tblMain.No, tblMain.ProgramNo, tblMain.Cosponsorship, Session.StartTime, Session.EndTime,")
                                .append(" Session.RoomNo, Session.SocietyNo, Session.RoomName1, Session.RoomName2, Session.RoomID, Session.InvalidMap,")
                                .append(" tblMain.SessionNo, Session.SessionName,Session.SessionName2, Session.CategoryColor,")
                                .append(" tblMain.Post, tblMain.HostNo, tblMain.HostGreetingTitle, tblMain.HostGreeting,")
                                .append(" tblMain.PresenterFlag, tblMain.PresenterNo, tblMain.AuthorFlag, tblMain.AuthorNo, tblMain.CommentatorNo,")
                                .append(" tblMain.AbstractTitle, tblMain.AbstractStartTime, tblMain.AbstractEndTime,")
                                .append(" tblMain.AsteriskHost, tblMain.AsteriskPresenter, tblMain.AsteriskAuthor, tblMain.CommentatorFlag, tblMain.AsteriskCommentator,")
                                .append(" tblMain.Abstract, tblMain.AbstractImage, tblMain.AbstractURL,")
                                .append(" tblBookmark.IsBookmarked, tblBookmark.strMemo, tblBookmark.strUpdate, tblBookmark.IsLiked,")
                                .append(" tblSessionBookmark.IsBookmarked, tblSessionBookmark.strMemo")

                                .append(" FROM tblMain")
                                .append(" LEFT OUTER JOIN (SELECT * FROM tblSession LEFT OUTER JOIN tblRoom ON tblSession.RoomNo = tblRoom.RoomNo) AS Session ON tblMain.SessionNo = Session.SessionNo")
                                .append(" LEFT OUTER JOIN tblBookmark ON tblMain.No = tblBookmark.AbstractNo")
                                .append(" LEFT OUTER JOIN tblSessionBookmark ON tblMain.SessionNo = tblSessionBookmark.SessionNo")
                )
                        .append(" WHERE");
            } else {
                builder.append(new StringBuilder()
                                .append("SELECT tblMain.No, tblMain.ProgramNo, tblMain.Cosponsorship, tblMain.StartTime, tblMain.EndTime,")
                                .append(" Session.RoomNo, Session.SocietyNo, Session.RoomName1, Session.RoomName2, Session.InvalidMap,")
                                .append(" tblMain.SessionNo, Session.SessionName,Session.SessionName2, Session.CategoryColor,")
                                .append(" tblMain.Post, tblMain.HostNo, tblMain.HostGreetingTitle, tblMain.HostGreeting,")
                                .append(" tblMain.PresenterFlag, tblMain.PresenterNo, tblMain.AuthorFlag, tblMain.AuthorNo, tblMain.CommentatorNo,")
                                .append(" tblMain.AbstractTitle, tblMain.AbstractStartTime, tblMain.AbstractEndTime,")
                                .append(" tblMain.AsteriskHost, tblMain.AsteriskPresenter, tblMain.AsteriskAuthor, tblMain.CommentatorFlag, tblMain.AsteriskCommentator,")
                                .append(" tblMain.Abstract, tblMain.AbstractImage, tblMain.AbstractURL")
                                .append(" FROM tblMain")
                                .append(" LEFT OUTER JOIN (SELECT * FROM tblSession LEFT OUTER JOIN tblRoom ON tblSession.RoomNo = tblRoom.RoomNo) AS Session ON tblMain.SessionNo = Session.SessionNo")
                )
                        .append(" WHERE");
            }

            //パラメータをセット
            List<String> selectionArgs = new ArrayList<>();
            builder.append(String.format(" Session.RoomNo = %d", roomID));
            if (sTime.length() > 0 && eTime.length() > 0) {
                builder.append(" AND Session.StartTime >= ? AND Session.EndTime <= ? ");
                selectionArgs.add(sTime);
                selectionArgs.add(eTime);
            }
            builder.append(String.format(" AND Session.InvalidSearch = 0"));

            Cursor cursor = sqLiteDatabase.rawQuery(builder.toString(), selectionArgs.toArray(new String[0]));
            if (cursor != null) {
                LinkedHashMap<Integer, ArrayList<AbstractBasicData>> abstractMap = createAbstractDatasBySession(cursor);
                //カーソルを閉じる
                cursor.close();
                //データベースを閉じる
                sqLiteDatabase.close();
                return abstractMap;
            }
            //データベースを閉じる
            sqLiteDatabase.close();
        }
        return null;
    }

    /**
     * 複数キーワード全文検索
     *
     * @return key:AbstractNo value:AbstractBasicData
     */
    public LinkedHashMap<Integer, ArrayList<AbstractBasicData>> selectAbstractLikeSearchTextArray(ArrayList<String> rawTextArray, int fullTextSearch, ArrayList<Integer> searchSociety) {
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        // データベースが開けたら以降の処理を実行
        if (sqLiteDatabase.isOpen()) {
            StringBuilder builder = new StringBuilder();
            List<String> selectionArgs = new ArrayList<>();
            //キーワードごとの検索条件を作成
            for (String rawText : rawTextArray) {
                //中身が存在する場合のみ検索パラメータを追加
                if (rawText.length() > 0) {
                    //AND処理追加
                    if (builder.length() > 0) {
                        builder.append(" AND");
                    }
                    switch (fullTextSearch) {
                        case 0: {
                            //0=演題番号・演題名検索
                            builder.append(" IFNULL(tblMain.ProgramNo,'') || ' ' || IFNULL(tblMain.AbstractTitle,'') LIKE '%' || ? || '%'");
                            selectionArgs.add(rawText);
                            break;
                        }
                        default: {
                            //その他の場合は全文検索
                            builder.append(" IFNULL(tblMain.Abstract,'') LIKE '%' || ? || '%'");
                            selectionArgs.add(rawText);
                            break;
                        }
                    }
                }
            }

            boolean mergeUserInfo = attachUserInfoDataBase(sqLiteDatabase);
            StringBuilder sqlBuilder = new StringBuilder();
            if (mergeUserInfo) {
                sqlBuilder.append(new StringBuilder()
                                .append("SELECT tblMain.No, tblMain.ProgramNo, tblMain.Cosponsorship, Session.StartTime, Session.EndTime,")
                                .append(" Session.RoomNo, Session.SocietyNo, Session.RoomName1, Session.RoomName2, Session.RoomID, Session.InvalidMap,")
                                .append(" tblMain.SessionNo, Session.SessionName,Session.SessionName2, Session.CategoryColor,")
                                .append(" tblMain.Post, tblMain.HostNo, tblMain.HostGreetingTitle, tblMain.HostGreeting,")
                                .append(" tblMain.PresenterFlag, tblMain.PresenterNo, tblMain.AuthorFlag, tblMain.AuthorNo, tblMain.CommentatorNo,")
                                .append(" tblMain.AbstractTitle, tblMain.AbstractStartTime, tblMain.AbstractEndTime,")
                                .append(" tblMain.AsteriskHost, tblMain.AsteriskPresenter, tblMain.AsteriskAuthor, tblMain.CommentatorFlag, tblMain.AsteriskCommentator,")
                                .append(" tblMain.Abstract, tblMain.AbstractImage, tblMain.AbstractURL,")
                                .append(" tblBookmark.IsBookmarked, tblBookmark.strMemo, tblBookmark.strUpdate, tblBookmark.IsLiked,")
                                .append(" tblSessionBookmark.IsBookmarked, tblSessionBookmark.strMemo")

                                .append(" FROM tblMain")
                                .append(" LEFT OUTER JOIN (SELECT * FROM tblSession LEFT OUTER JOIN tblRoom ON tblSession.RoomNo = tblRoom.RoomNo) AS Session ON tblMain.SessionNo = Session.SessionNo")
                                .append(" LEFT OUTER JOIN tblBookmark ON tblMain.No = tblBookmark.AbstractNo")
                                .append(" LEFT OUTER JOIN tblSessionBookmark ON tblMain.SessionNo = tblSessionBookmark.SessionNo")
                )
                        .append(" WHERE");
            } else {
                sqlBuilder.append(new StringBuilder()
                                .append("SELECT tblMain.No, tblMain.ProgramNo, tblMain.Cosponsorship, tblMain.StartTime, tblMain.EndTime,")
                                .append(" Session.RoomNo, Session.SocietyNo, Session.RoomName1, Session.RoomName2, Session.InvalidMap,")
                                .append(" tblMain.SessionNo, Session.SessionName,Session.SessionName2, Session.CategoryColor,")
                                .append(" tblMain.Post, tblMain.HostNo, tblMain.HostGreetingTitle, tblMain.HostGreeting,")
                                .append(" tblMain.PresenterFlag, tblMain.PresenterNo, tblMain.AuthorFlag, tblMain.AuthorNo, tblMain.CommentatorNo,")
                                .append(" tblMain.AbstractTitle, tblMain.AbstractStartTime, tblMain.AbstractEndTime,")
                                .append(" tblMain.AsteriskHost, tblMain.AsteriskPresenter, tblMain.AsteriskAuthor, tblMain.CommentatorFlag, tblMain.AsteriskCommentator,")
                                .append(" tblMain.Abstract, tblMain.AbstractImage, tblMain.AbstractURL")
                                .append(" FROM tblMain")
                                .append(" LEFT OUTER JOIN (SELECT * FROM tblSession LEFT OUTER JOIN tblRoom ON tblSession.RoomNo = tblRoom.RoomNo) AS Session ON tblMain.SessionNo = Session.SessionNo")
                )
                        .append(" WHERE");
            }

            //検索パラメータをセット
            sqlBuilder.append(String.format("(%s AND Session.InvalidSearch = 0)", builder));
            //関連学会検索
            sqlBuilder.append(" AND (");
            for (int i = 0; i < searchSociety.size(); i++) {
                sqlBuilder.append(String.format("Session.SocietyNo=%d", searchSociety.get(i)));
                if (i == searchSociety.size() - 1) {
                    sqlBuilder.append(String.format(")"));
                } else {
                    sqlBuilder.append(String.format(" OR "));
                }
            }
            sqlBuilder.append(String.format(" ORDER BY tblMain.No ASC"));

            LinkedHashMap<Integer, ArrayList<AbstractBasicData>> abstractMap = null;
            try {
                Cursor cursor = sqLiteDatabase.rawQuery(sqlBuilder.toString(), selectionArgs.toArray(new String[0]));
                if (cursor != null) {
                    abstractMap = createAbstractDatasBySession(cursor);
                    //カーソルを閉じる
                    cursor.close();
                    //データベースを閉じる
                    sqLiteDatabase.close();
                    return abstractMap;
                }
            } catch (SQLiteException | OutOfMemoryError exception) {
                abstractMap = new LinkedHashMap<>();
            }
            //データベースを閉じる
            sqLiteDatabase.close();
            return abstractMap;
        }
        return null;
    }
}
