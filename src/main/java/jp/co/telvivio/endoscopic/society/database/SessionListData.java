package jp.co.telvivio.endoscopic.society.database;

import java.util.ArrayList;

/**
 * セッションリスト情報
 */
public class SessionListData extends AbstractBasicData {

	// セッション名リスト
	public ArrayList<String> SessionNameList;

}
