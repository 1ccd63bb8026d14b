/*
 * Links a calendar event, by its ID, title and location, to an abstract number and its color.
 */
package jp.co.telvivio.endoscopic.society.database;

public class CalendarInfo {

    // 登録したイベントのイベント名
    public String title;
    // ロケーション名
    public String location;
    // カレンダーID
    public String calendarId;

    // アブストNo.
    public int no;

    // アブストカラー
    public String categoryColor;

}
