/*
 * Handles GCM push callbacks and turns them into visible effects. Registration and unregistration
 * are passed to ServerUtilities, and every callback is echoed through
 * CommonUtilities.displayMessage. Incoming messages and deleted-message notices also become a
 * status-bar notification that opens TopActivity when tapped.
 */
package jp.draderel.jsh83;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.google.android.gcm.GCMBaseIntentService;
import com.google.android.gcm.GCMRegistrar;

/**
 * GCMで受け取ったメッセージの処理を行うサービス
 */
public class GCMIntentService extends GCMBaseIntentService {

    private static final String TAG = "GCMIntentService";

    /**
     * The string passed to the base constructor is the sender id the GCM base service works with.
     */
    public GCMIntentService() {
        super("YOUR_GCM_SENDER_ID");
    }

    /**
     * 本アプリでメッセージ通知を行うメソッド
     * @param context
     * @param message
     */
    private static void generateNotification(Context context, String message) {
        CharSequence title = context.getString(R.string.app_name);

        NotificationManager mManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // CLEAR_TOP together with SINGLE_TOP brings an existing TopActivity to the front and
        // removes activities above it, instead of starting a second copy.
        Intent launchIntent = new Intent(context, TopActivity.class);
        launchIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Request code 0 and flags 0 mean every notification gets the same PendingIntent.
        PendingIntent intent = PendingIntent.getActivity(context, 0, launchIntent, 0);
        NotificationManagerCompat.from( context );
 
        NotificationCompat.Builder builder;
 
            builder = new NotificationCompat.Builder(context.getApplicationContext());
            builder.setAutoCancel( true ); //選択実行時にステータスバーから通知を消す
            builder.setContentTitle( context.getString( R.string.app_name ) ); //タイトル
            builder.setContentText( message ); //本文
            builder.setWhen( System.currentTimeMillis() ); //通知時刻
            builder.setSmallIcon( R.drawable.ic_stat_notify ); //アイコン
            //通知オプション
            builder.setLargeIcon( BitmapFactory.decodeResource(context.getResources(), R.drawable.icon ) ); //アイコンを大きく
            builder.setContentIntent( intent ); //タッチ時のインテント
 
        //通知を作成
        Notification notification = builder.build();
 
        //表示　IDを同じにすると更新される
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        mManager.notify(0, notification);

    }


    /**
     * Registered
     * @see com.google.android.gcm.GCMBaseIntentService#onRegistered(android.content.Context,
     *      java.lang.String) 登録完了(GCMサーバへ)
     */
    @Override
    protected void onRegistered(Context context, String registrationId) {
        Log.i(TAG, "Device registered: regId = " + registrationId);
        CommonUtilities.displayMessage(context, "onRegistered");
        ServerUtilities.register(context, registrationId);
    }

    /**
     * Unregister
     * @see com.google.android.gcm.GCMBaseIntentService#onUnregistered(android.content.Context,
     *      java.lang.String) GCMサーバへの登録解除
     */
    @Override
    protected void onUnregistered(Context context, String registrationId) {
        Log.i(TAG, "Device unregistered");
        CommonUtilities.displayMessage(context, "onUnregistered");
        // Only a device that GCMRegistrar records as registered on the server is unregistered
        // there; otherwise the callback is just logged.
        if (GCMRegistrar.isRegisteredOnServer(context)) {
            ServerUtilities.unregister(context, registrationId);
        } else {
            Log.i(TAG, "Ignoring unregister callback");
        }
    }

    /**
     * Remote Messages
     * @see com.google.android.gcm.GCMBaseIntentService#onMessage(android.content.Context,
     *      android.content.Intent) サーバからのメッセージ受信
     */
    @Override
    protected void onMessage(Context context, Intent intent) {
        // The "message" extra of the push payload goes both to displayMessage and into the
        // notification body.
        String message = intent.getExtras().getString("message");
        CommonUtilities.displayMessage(context, message);
        // generates a notification on the notification bar
        generateNotification(context, message);
    }

    /**
     * Server's Deleted Messages
     * @see com.google.android.gcm.GCMBaseIntentService#onDeletedMessages(android.content.Context,
     *      int) メッセージ削除
     */
    @Override
    protected void onDeletedMessages(Context context, int total) {
        Log.i(TAG, "Received deleted messages notification");
        CommonUtilities.displayMessage(context, "onDeletedMessages");
        // A deleted-message notice produces a notification whose body is the literal text
        // onDeletedMessages.
        generateNotification(context, "onDeletedMessages");
    }

    /**
     * Error
     * @see com.google.android.gcm.GCMBaseIntentService#onError(android.content.Context,
     *      java.lang.String) エラー発生
     */
    @Override
    public void onError(Context context, String errorId) {
        // Errors are only logged and echoed; no notification is posted.
        Log.i(TAG, "Received error: " + errorId);
        CommonUtilities.displayMessage(context, "onError");
    }

    /**
     * Error
     * @see com.google.android.gcm.GCMBaseIntentService#onRecoverableError(android.content.Context,
     *      java.lang.String) リカバリー可能なエラー発生
     */
    @Override
    protected boolean onRecoverableError(Context context, String errorId) {
        Log.i(TAG, "Received recoverable error: " + errorId);
        CommonUtilities.displayMessage(context, "onRecoverableError");
        // The base class decides whether the failed operation is retried; this override only adds
        // logging and the echo.
        return super.onRecoverableError(context, errorId);
    }

}
