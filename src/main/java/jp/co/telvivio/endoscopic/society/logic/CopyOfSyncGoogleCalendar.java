/*
 * Requests a manual, expedited Google calendar sync for the account chosen in preferences, then
 * polls on an AsyncTask until that sync is no longer pending or active. On the UI thread it either
 * applies calendar edits through CalendarEdit or reports failure to the listener. syncData stores
 * the context and listener in static fields that the task reads, cancels any earlier task, and
 * starts a new one, so it must run before the task does; releaseData only cancels.
 */
package jp.co.telvivio.endoscopic.society.logic;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;

/**
 * ユーザーデータを取得（排他同期処理）
 * 
 *
 */
public class CopyOfSyncGoogleCalendar {
	/**
	 * Static fields are replaced on every syncData call, so a task that finishes later reports to
	 * the newest listener with the newest context.
	 */
	private static Context mContext = null;
	private static SyncTask mSyncTask = null;
	private static NewGoogleCalendarSyncListener mLisner;
	
	/**
	 * ユーザーデータ同期処理
	 * 
	 * @param lisner 同期完了の通知先
	 * @param context コンテキスト
	 */
	public static void syncData( NewGoogleCalendarSyncListener lisner, Context context) {
		 // mContext の入れ替え
		mContext = context;
		mLisner = lisner;
		
        // A cancelled AsyncTask does not get onPostExecute, so the replaced task never notifies
        // the listener.
        if(mSyncTask != null) {
        	mSyncTask.cancel(true);
        	mSyncTask = null;
		} // end if

        mSyncTask = new SyncTask();
        mSyncTask.execute("");
	}
		
	/**
	 * リソース解放処理
	 */
	public static void releaseData() {
        if(mSyncTask != null) {
            mSyncTask.cancel(true);
            mSyncTask = null;
        }		
	}
	
	/**
	 * 同期完了の可否 を返す
	 * 
	 * @param なし
	 */
	private static Boolean SyncCheck() {
		SharedPreferences prefs2= mContext.getSharedPreferences("PREFERENCES_FILE",Context.MODE_PRIVATE);
		Uri calendars = null;	    	
		// Below API level 8 the older calendar provider is used; only its authority is passed to
		// the sync calls.
		if (Build.VERSION.SDK_INT < 8) {	   	
			calendars = Uri.parse("content://calendar/calendars");	    
		} else {	   
			calendars = Uri.parse("content://com.android.calendar/calendars");	   	    
		} 
		
		boolean sync = true;
		Bundle bundle = new Bundle();
        bundle.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);  
        bundle.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
        Account[] accounts = AccountManager.get(mContext).getAccountsByType("com.google");
        // AccountID indexes the Google account array; the default -1, an index past the end, or an
        // empty array throws ArrayIndexOutOfBoundsException.
        ContentResolver.requestSync(accounts[prefs2.getInt("AccountID",-1)], calendars.getAuthority(), bundle);
        int retry1 = 0;
        boolean bError = false;
        
        // Gives the requested sync a second to be queued before the status is polled.
        try{
        	Thread.sleep(1000);
        }catch(InterruptedException e){
	        e.printStackTrace();
        }
        
        // The checks run back to back with no delay; if the sync is still pending when retry1
        // reaches 200, bError is set and polling moves on.
        while (ContentResolver.isSyncPending(accounts[prefs2.getInt("AccountID",-1)], calendars.getAuthority())) {
        	
        	if(retry1 == 200){
        		bError = true;
        		break;
        	}
        	
        	retry1++;
        }
        
        int retry2 = 0;
        
        // Each pass while the sync is active requests it again; reaching 200 passes also sets
        // bError.
        while(ContentResolver.isSyncActive(accounts[prefs2.getInt("AccountID",-1)], calendars.getAuthority())) {
			ContentResolver.requestSync(accounts[prefs2.getInt("AccountID",-1)], calendars.getAuthority(), bundle);
			
			if( retry2 == 200){
				bError = true;
				break;
			}
			
			retry2++;
		}
			
		try{
			Thread.sleep(1000);
		}catch(InterruptedException e){
			e.printStackTrace();
		}
		
		// After an error, one more round runs; sync becomes false only if the sync is still active
		// when retry4 reaches 200, and otherwise true is returned.
		if(bError == true){
        	int retry3 = 0;
        	
        	while ( ContentResolver.isSyncPending(accounts[prefs2.getInt("AccountID",-1)], calendars.getAuthority())) {
	        	if( retry3 == 200){
	        		break;
	        	}
	        	retry3++;
	        }
			
			ContentResolver.requestSync(accounts[prefs2.getInt("AccountID",-1)], calendars.getAuthority(), bundle);
			int retry4 = 0;
			
			while(true) {
	        	boolean a = ContentResolver.isSyncActive(accounts[prefs2.getInt("AccountID",-1)], calendars.getAuthority()); 
				if(a == true){
					ContentResolver.requestSync(accounts[prefs2.getInt("AccountID",-1)], calendars.getAuthority(), bundle);
				} else {
					break;
				}
				
				if( retry4 == 200){
					sync = false;
					break;
				}
				
				retry4++;						
			}			
        }
        
       
        return sync;

	}
	
	/**
	 * カレンダーイベントを削除、カレンダーに登録の処理 を行う
	 * 
	 * @param なし
	 */
	private static void SyncCalendar() {
		SharedPreferences prefs = mContext.getSharedPreferences("PREFERENCES_FILE",Context.MODE_PRIVATE);
		String calendarID = prefs.getString("CalendarID", "");
		// Only an all-digit ID is parsed, so "12" gives 12 while "" or "abc" gives -1.
		int databaseID = calendarID.matches("[0-9]+") ? Integer.valueOf(calendarID) : -1;
		
		CalendarEdit.CalendarSync(mContext, databaseID);
		
		// Success is always reported once CalendarSync returns.
		mLisner.onFinishSync(true);
	}
	
	
	/**
	 * 同期タスクのクラス
	 */
	public static class SyncTask extends AsyncTask<String, Void, Boolean>{
		
		public SyncTask(){
			
		}
		/**
		 * バックグラウンドで同期の完了を確認する
		 * 
		 * @return 同期完了の可否
		 */
		@Override
		protected Boolean doInBackground(String... params) {
			
			return SyncCheck();
		}
	
		/**
		 * UIスレッド上の処理
		 * 同期できた場合はカレンダーへ登録し、できなかった場合は失敗を通知する
		 * 
		 * @param result doInBackground の同期完了の可否
		 */
		@Override
		protected void onPostExecute(Boolean result) {
			// SyncCheck never returns null, so unboxing here cannot fail.
			if(result == true){
				SyncCalendar();
				
			} else {
				mLisner.onFinishSync(false);
				
			}
		}
	}
	
	public interface NewGoogleCalendarSyncListener{
		public void onFinishSync( Boolean success);
	}
}
