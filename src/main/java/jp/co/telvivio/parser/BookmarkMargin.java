/*
 * Keeps eight boolean flags, pairing abstract and session states for finish, message, error and
 * login error, and reads bookmarks of one type through a DatabaseManager.
 */
package jp.co.telvivio.parser;

import java.util.ArrayList;

import jp.co.telvivio.endoscopic.society.database.BookmarkData;
import jp.co.telvivio.endoscopic.society.database.DatabaseManager;

public class BookmarkMargin{

	boolean Finish_flg_abstract	= false;
	boolean Finish_flg_session	= false;
	
	boolean Message_OK_abstract	= false;
	boolean Message_OK_session	= false;
	
	boolean Error_flg_abstract	= false;
	boolean Error_flg_session	= false;
	
	boolean Error_flg_abstract_login	= false;
	boolean Error_flg_session_login		= false;

	public BookmarkMargin(){
	}
	

	/**
	 * Returns the list that dbm.bookmarkDatasWithType gives for aType, with no further processing
	 * here.
	 */
	public ArrayList<BookmarkData> bookmarkSyncViewDidShow(int aType,DatabaseManager dbm){
		ArrayList<BookmarkData> result=null;
		result = dbm.bookmarkDatasWithType(aType);
		return result;

	}
	
}
