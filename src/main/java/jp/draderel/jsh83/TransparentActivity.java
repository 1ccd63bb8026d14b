/*
 * Shows a Yes/No dialog asking whether to display the sessions held in the room named by the
 * intent extras. Yes opens SearchSubListExpandAnimeActivity with search type 7 and the room id.
 * Yes, No and cancel each finish this activity, and onDestroy dismisses the dialog if it is still
 * showing.
 */
package jp.draderel.jsh83;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import jp.co.telvivio.endoscopic.society.logic.LanguageManager;

/**
 * 透過Activity
 * アプリの画面が表示されている時にビーコンを受信した場合、
 * その会場で行われているセッションを表示するか確認します。
 * (IBeaconServiceから起動されます)
 */
public class TransparentActivity extends Activity {

	/** 会場番号 */
	private int mRoomId = 0;

	private AlertDialog mDialog = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		// Defaults to 0 when the extra is missing; the two name extras are used only in the
		// message text.
		mRoomId = intent.getIntExtra("INTENT_SEARCH_ROOMID", 0);
		String roomName = intent.getStringExtra("INTENT_SEARCH_ROOMNO");
		String roomName2 = intent.getStringExtra("INTENT_SEARCH_ROOMNAME");

		String title = getString(R.string.app_name);
		String msg;
		String yes;
		String no;
		// Language 0 selects the Japanese text, and anything else selects English.
		if (LanguageManager.getLanguage(getApplicationContext()) == 0) {
			msg = String.format("[%s %s] で行われているセッションを表示しますか？", roomName, roomName2);
			yes = "はい";
			no = "いいえ";
		} else {
			msg = String.format("Shall I display the Ongoing Session in [%s %s]", roomName, roomName2);
			yes = "Yes";
			no = "No";
		}

		mDialog = new AlertDialog.Builder(this)
				.setTitle(title)
				.setMessage(msg)
				.setPositiveButton(yes, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// 会場で現在行われているセッションの一覧へ
						Intent intent = new Intent(TransparentActivity.this, SearchSubListExpandAnimeActivity.class);
						intent.putExtra("INTENT_SEARCH_TYPE", 7);
						// The numeric room id is sent as a string under the ROOMNO key, not the
						// room number text read above.
						intent.putExtra("INTENT_SEARCH_ROOMNO", String.valueOf(mRoomId));
						startActivity(intent);
						// Finishing after the start keeps this screen out of the back stack.
						finish();
					}
				})
				.setNegativeButton(no, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				})
				.setOnCancelListener(new DialogInterface.OnCancelListener() {
					// Without this, the back key would close the dialog and leave the activity
					// open.
					@Override
					public void onCancel(DialogInterface dialog) {
						finish();
					}
				})
				.create();
		mDialog.show();
	}

	@Override
	protected void onDestroy() {
		// Dismissed here so the dialog does not outlive its window.
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
		}
		mDialog = null;
		super.onDestroy();
	}
}
