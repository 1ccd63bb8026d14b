/*
 * Places a room on a map: its file name, point, point and sub numbers, and pin type.
 */
package jp.co.telvivio.endoscopic.society.database;

public class RoomPosition {

    public int mRoomNo;
    public String mRoomFileName;
    public String mRoomPoint;
    public int mRoomPointNo;
    public int mRoomSubNo;
    public int pinType;
}
