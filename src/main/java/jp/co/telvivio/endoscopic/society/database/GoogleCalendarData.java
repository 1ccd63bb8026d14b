package jp.co.telvivio.endoscopic.society.database;

public class GoogleCalendarData {

    // google カレンダー カラム
    public int    id;
    // イベントID
    public String eventId;
    // イベントのタイトル
    public String title;

    // 開始日時&終了日時
    public String start;
    /**
     * Start and end are strings, not parsed times.
     */
    public String end;

    // ブックマーク種別
    public int bookmarkType;

    // ロケーション
    public String location;
}
