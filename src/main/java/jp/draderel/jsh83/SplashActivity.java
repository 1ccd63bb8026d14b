/*
 * Base screen for a startup step. onCreate shows the splash layout and starts a background task
 * that runs the subclass's onTask. When the task ends, onPostExecute calls onFinished with the
 * result, or onCanceled if back was pressed in the meantime. A false result or a cancel shows an
 * error dialog that closes the activity, while success closes it directly.
 */
package jp.draderel.jsh83;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;

import jp.co.telvivio.android.debug.LogActivity;

/**
 * Splash 画面表示Activity.
 * {@link #onTask()} を実装する.
 */
public abstract class SplashActivity extends LogActivity {
	
	private SplashTask mTask = null;
	
	/**
	 * Task処理抽象メソッド.
	 * バックグラウンドで実行する処理を実装.
	 * @return 処理結果
	 */
	protected abstract boolean onTask();
	
	/**
	 * Task終了コールバック抽象メソッド.
	 * @param result 処理結果
	 */
	protected abstract void onFinished(boolean result);
	
	/**
	 * Task Cancelまたは 異常終了コールバック抽象メソッド.
	 */
	protected abstract void onCanceled();

	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		
		//タスク開始
		mTask = new SplashTask();
		mTask.execute();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
        //Back Key
		if(event.getKeyCode() == KeyEvent.KEYCODE_BACK){
			// Back never leaves the screen directly. It only sets the task's flag, and the run is
			// then treated as a failure when it completes.
			if(mTask != null)
				mTask.setCancel();
			return true;
        }

		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * スプラッシュ処理タスク.
	 */
	public class SplashTask extends AsyncTask<Void, Void, Boolean>{
		private boolean mCanceled = false;

		@Override
		protected Boolean doInBackground(Void... params) {
			// Runs on a background thread, so onTask must not touch views.
			return onTask();
		}

		@Override
		protected void onPostExecute(Boolean result) {
			// The back key does not stop onTask; the flag is checked only here, after onTask has
			// returned.
			if(mCanceled){
				// Forcing false makes a canceled run show the error dialog as well.
				result = false;
				onCanceled();
			}else{
				onFinished(result);
			}
			
			if(!result){
				//dialogを出す処理
				AlertDialog.Builder builder = new AlertDialog.Builder(SplashActivity.this);
				builder.setTitle( getString(R.string.START_ERROR_TITLE) );
				builder.setMessage( getString(R.string.START_ERROR_MESSAGE) );
				builder.setPositiveButton( getString(R.string.BTN_OK), new DialogInterface.OnClickListener(){
					@Override
					public void onClick(DialogInterface dialog, int which) {
						SplashActivity.this.finish();
					}
				}).setOnKeyListener( new DialogInterface.OnKeyListener(){
					@Override
					public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
						// Back in the dialog finishes the activity, and returning false leaves the
						// key to the dialog's own handling.
						switch (keyCode){
						case KeyEvent.KEYCODE_BACK:
							SplashActivity.this.finish();
							break;
						}
						return false;
					}
				}).create();
				builder.show();
			}else{
				SplashActivity.this.finish();
			}
		}

		@Override
		protected void onCancelled(){
			super.onCancelled();
		}

		/**
		 * Task中止フラグをたてる.
		 */
		public void setCancel(){
			// Set on the UI thread by onKeyDown and read on the UI thread in onPostExecute.
			mCanceled = true;
		}
	}
}
