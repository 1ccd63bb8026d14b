/*
 * Application-wide holder created once per process. onCreate opens a Japanese and an English
 * database manager from the application context. It also prepares a last-in, first-out object
 * stack that screens share through pushData and popData.
 */
package jp.draderel.jsh83;

import android.app.Application;

import java.util.LinkedList;

import jp.co.telvivio.android.debug.DebugLog;
import jp.co.telvivio.endoscopic.society.database.DatabaseManager;
import jp.co.telvivio.endoscopic.society.database.DatabaseManagerEn;

/**
 * パブリックオブジェクト管理.
 */
public class SocietyApplication extends Application {
	
	/**
	 * Shared stack: pushData appends at the end and popData removes from the same end.
	 */
	private LinkedList<Object> mStackObjectList;
	private DatabaseManagerEn mDBManagerEn = null;
	private DatabaseManager mDBManager = null;
	
	@Override
	public void onCreate() {
		super.onCreate();
		this.mStackObjectList = new LinkedList<Object>();
		
		// The managers are built from the application context, so they hold no activity.
		this.mDBManager = new DatabaseManager(this.getApplicationContext());
		this.mDBManagerEn = new DatabaseManagerEn(this.getApplicationContext());
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
		if (this.mDBManager != null) {
			this.mDBManager.close();
		}
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		DebugLog.v("Low Memory!");
	}

	/**
	 * 日本語データベースの取得.
	 */
	public DatabaseManager getDatabaseManager() {
		return this.mDBManager;
	}
	
	/**
	 * 英語データベースの取得.
	 */
	public DatabaseManagerEn getDatabaseManagerEn(){
		return this.mDBManagerEn;
	}

	public void pushData(Object data){
		this.mStackObjectList.add(data);
	}
	
	public Object popData(){
		// An empty stack returns null instead of throwing, so callers cannot tell an empty stack
		// from a pushed null.
		if(this.mStackObjectList.size() > 0)
			return this.mStackObjectList.removeLast();
		
		return null;
	}
}
