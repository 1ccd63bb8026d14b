/*
 * Holds a final field fixed at null, so getStartDate always returns null.
 */
package jp.co.telvivio.endoscopic.society.logic;

import jp.co.telvivio.endoscopic.society.database.AbstractBasicData;

public class DatabaseInfo {
	
	private final AbstractBasicData mAbstractBasicData = null;
	
	public AbstractBasicData getStartDate(){
		return mAbstractBasicData;
	}
			
}
