/*
 * Application-wide holder with a single English database manager, opened in onCreate and closed in
 * onTerminate. It also keeps a shared last-in, first-out object stack used through pushData and
 * popData.
 */
package jp.draderel.jsh83;

import android.app.Application;

import java.util.LinkedList;

import jp.co.telvivio.android.debug.DebugLog;
import jp.co.telvivio.endoscopic.society.database.DatabaseManagerEn;

public class SocietyApplicationEn extends Application{
	
	private LinkedList<Object> mStackObjectList;
	private DatabaseManagerEn mDBManager = null;
	
	public void onCreate(){
		super.onCreate();
		this.mStackObjectList = new LinkedList<Object>();
		this.mDBManager = new DatabaseManagerEn(this.getApplicationContext());
	}
	
	public void onTerminate(){
		super.onTerminate();
		
		if(this.mDBManager != null){
			this.mDBManager.close();
		}
	}
	
	public void onLowMemory(){
		super.onLowMemory();
		
		DebugLog.v("Low Memory!");
	}
	
	public DatabaseManagerEn getDatabaseManagerEn(){
		return this.mDBManager;
	}
	
	public void pushData(Object data){
		this.mStackObjectList.add(data);
	}
	
	/**
	 * Returns and removes the most recently pushed object, or returns null when the stack is
	 * empty.
	 */
	public Object popData(){
		if(this.mStackObjectList.size() > 0)
			return this.mStackObjectList.removeLast();
		
		return null;
	}

}
