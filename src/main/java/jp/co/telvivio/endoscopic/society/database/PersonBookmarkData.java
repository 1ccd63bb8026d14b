/*
 * Bookmark state for a person, keeping the old on-state and memo beside the current ones for
 * change checks.
 */
package jp.co.telvivio.endoscopic.society.database;

public class PersonBookmarkData {

    public String personName;
    public String update;
    public String memo;
    public boolean turnOn;

    // DB変更がおこっているかどうかの判定
    public boolean oldTurnOn;
    public String oldMemo;
    public boolean isRefresh;


}
