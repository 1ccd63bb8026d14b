/*
 * Identifies a beacon by UUID, major and minor, along with its room and range.
 */
package jp.co.telvivio.endoscopic.society.database;

public class BeaconInfo {

    public String mUUID;

    public int major;
    public int minor;

    public int roomNo;
    public int beaconID;

    public int range;
}
