/*
 * Keeps a bookmark's current on-state and memo next to their old copies, so a change can be
 * detected by comparing them, and links the bookmark to its abstract.
 */
package jp.co.telvivio.endoscopic.society.database;

public class BookmarkData {

    public int no;
    public int type;
    public String calendarId;
    public String update;
    public String memo;
    public boolean turnOn;

    // DB変更がおこっているかどうかの判定
    public boolean oldTurnOn;
    public String oldMemo;
    public boolean isRefresh;

    // アブストデータ
    public AbstractBasicData abstractData;

}
