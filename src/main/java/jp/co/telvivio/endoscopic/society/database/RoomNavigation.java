/*
 * Holds a numbered navigation entry with its URL and ID.
 */
package jp.co.telvivio.endoscopic.society.database;

public class RoomNavigation {

    public int    mNo;
    public String mNavigationURL;
    public String mNavigationID;
}
