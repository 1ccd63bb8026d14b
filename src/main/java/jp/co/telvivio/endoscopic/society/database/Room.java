/*
 * Holds one room's number, two names and an ID string.
 */
package jp.co.telvivio.endoscopic.society.database;

/**
 * ルームテーブル用のクラス。
 */
public class Room {
	public 	int 	mRoomNo;
	public 	String 	mRoomName;
	public 	String	mRoomName2;
	public 	String	mRoomID;
}
