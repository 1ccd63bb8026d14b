/*
 * One schedule row: start and end text, titles, room name and number, item number, bookmark type
 * and category color.
 */
package jp.co.telvivio.endoscopic.society.database;

public class MyScaduleData {

    /** 時間 */
	public String mStatDate;

    public String mEndDate;

    /**タイトル*/
    public String mTitle;

	/**ルーム名*/
	public String mRoomName;


	public int nNo;

	//　ブックマーククラスタイプ
	public int nBookMarkType;

	//  イベントタイトル
	public String mDBTitle;

    //  カテゴリカラー
    public String mCategoryColor;

	//  ルーム
	public int nRoomNo;


}
