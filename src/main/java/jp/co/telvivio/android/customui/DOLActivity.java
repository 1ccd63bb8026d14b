/*
 * Counts outstanding activity results and manual locks: startActivityForResult raises the count,
 * onActivityResult lowers it, and isLockActivity is true while any remain.
 */
package jp.co.telvivio.android.customui;

import android.content.Intent;

import jp.co.telvivio.android.debug.LogActivity;

public class DOLActivity extends LogActivity {
	private int mLockActivity=0;

	public boolean isLockActivity(){
		return (mLockActivity>0);
	}
	public void lockIncrement()
	{
		mLockActivity++;
	}
	public void lockDecrement()
	{
		mLockActivity--;
		// Clamping stops extra manual decrements from leaving the count negative.
		if (mLockActivity<0) {
			mLockActivity=0;
		}
	}
	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		super.startActivityForResult(intent, requestCode);

		mLockActivity++;
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		mLockActivity--;
	}

}
