/*
 * Wakes the screen, vibrates, plays a default sound and posts a notification when the alarm
 * broadcast arrives, so that tapping the notification opens a schedule screen for the date carried
 * in the intent. onReceive reads the "Title" and "Date" extras, acquires a wake lock, builds the
 * tap target and the notification, and releases the lock before it returns. The lock sits in a
 * static field so that release() can reach it from outside a receiver instance.
 */
package jp.draderel.jsh83;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.PowerManager;
import android.os.Vibrator;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

public class AlarmReceiver extends BroadcastReceiver {
	/**
	 * Replaced by a new lock on every broadcast and shared with release().
	 */
	private static PowerManager.WakeLock wakelock;
	Ringtone mRingtone ;


	/**
	 * Releases the lock created by the latest onReceive; it does nothing before the first
	 * broadcast has arrived.
	 */
	static public void release() {
		if (wakelock != null) {
			wakelock.release();
		}
	}


	@Override
	public void onReceive(Context context, Intent intent) {

		String title = intent.getStringExtra("Title");

		String date = intent.getStringExtra("Date");

		//画面ロック
		PowerManager pm = (PowerManager)context.getSystemService(Context.POWER_SERVICE);
		// ACQUIRE_CAUSES_WAKEUP turns the screen on when the lock is taken, and ON_AFTER_RELEASE
		// keeps it lit for a short while after the release at the end of onReceive.
		wakelock = pm.newWakeLock(
				PowerManager.SCREEN_DIM_WAKE_LOCK |
				PowerManager.ACQUIRE_CAUSES_WAKEUP |
				PowerManager.ON_AFTER_RELEASE,
				"disableLock");

		wakelock.acquire();


		Vibrator vibrator = (Vibrator)context.getSystemService(context.VIBRATOR_SERVICE);
		vibrator.vibrate(2000);
		Intent intent2;
		// The resource flag picks the target screen; both targets get the "Date" extra, and only
		// MySchedule_back also gets it under CALENDERDATE.
		if(context.getResources().getBoolean(R.bool.myscadule_flag)){
			intent2 = new Intent(context, MySchedule.class);
		}else{
			intent2 = new Intent(context, MySchedule_back.class);
			intent2.putExtra(MySchedule_back.CALENDERDATE, date);
		}
		intent2.putExtra("Date",date);
		// With request code 0 and FLAG_UPDATE_CURRENT, each alarm overwrites the extras of the
		// previous pending intent, so the notification opens the latest date.
		PendingIntent contentIntent2 = PendingIntent.getActivity(context, 0, intent2, PendingIntent.FLAG_UPDATE_CURRENT);


		// Falls back from the notification sound to the alarm sound and then to the ringtone when
		// a default is not set.
		Uri ringtoneUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		if (ringtoneUri == null) {
			ringtoneUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
			if (ringtoneUri == null) {
				ringtoneUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
			}
		}

		mRingtone = RingtoneManager.getRingtone(context, ringtoneUri);
		mRingtone.play();

		// マネージャーを取得
		NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);

		// ビルダーを生成
		Notification notification =new NotificationCompat.Builder(context.getApplicationContext())
		.setAutoCancel(true)
		.setContentTitle(context.getString(R.string.app_name))
		.setContentText(title)
		.setWhen(System.currentTimeMillis())
		.setSmallIcon(R.drawable.ic_stat_notify)
		.setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
				R.drawable.icon))
		.setContentIntent(contentIntent2)
		.build();

		// Clears earlier notifications first so that only this one remains; it is posted under the
		// id R.string.app_name.
		notificationManager.cancelAll();
		notificationManager.notify(R.string.app_name, notification);

		notificationManager.cancel(0);
		wakelock.release();

	}

	/**
	 * Applies the same three-step fallback as onReceive and returns the chosen sound.
	 */
	private Uri getAlarmUri() {

		Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

		if (alarmSound == null) {
			alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
			if (alarmSound == null) {
				alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
			}
		}
		return alarmSound;
	}
}
