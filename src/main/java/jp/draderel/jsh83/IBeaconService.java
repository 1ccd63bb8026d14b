package jp.draderel.jsh83;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.widget.Toast;

import java.util.ArrayList;

import jp.co.telvivio.android.customui.TabBarHelper;
import jp.co.telvivio.endoscopic.society.database.BeaconInfo;
import jp.co.telvivio.endoscopic.society.database.DatabaseManager;
import jp.co.telvivio.endoscopic.society.database.DatabaseManagerEn;
import jp.co.telvivio.endoscopic.society.database.Room;
import jp.co.telvivio.endoscopic.society.logic.LanguageManager;

public class IBeaconService extends Service {
	
	
	/***************************************************************
	 * 定数宣言
	 ***************************************************************/
	private final String mLastMainar = "Mainar";
	private final int txPowor = -59;
	// 現在表示されているActivityを取得して独自処理を行う必要があるため
	// 各Activityのクラス名を定数保持
	private final String PackageName = "jp.draderel.jsh83";
	private final String ActNameTop = "TopActivity";
	private final String ActNameSubList = "SearchSubListExpandAnimeActivity";
	private final String ActNameCategory = "SearchCategoryActivity";
	private final String ActNameSearchList = "SearchListExpandActivity";
	private final String ActNameMyScheduleList = "MySchedule";
	private final String ActNameMyScheduleBack = "MySchedule_back";
	private final String ActNameMyScheduleAdd = "MyScheduleAdd";
	private final String ActNameDetail = "DetailActivity";
	private final String ActNameCalendar = "CalenderActivity";
	private final String ActNameCalendarZoom = "CalendarZoomActivity";
	private final String ActNameGreeting1 = "GreetingChairman_1";
	private final String ActNameGreeting2 = "GreetingChairman_2";
	private final String ActNameGreeting3 = "GreetingChairman_3";
	private final String ActNameGreeting4 = "GreetingChairman_4";
	private final String ActNameGreetingSelect = "GreetingChairman_Select";
	private final String ActNameMemo = "MemoEditActivity";
	private final String ActNameSetting = "SettingsActivity";
	private final String ActNameTrans = "TransparentActivity";
	private final String ActNameInfoList = "SearchInformationActivity";
	private final String ActNameInfoDetail = "DetailInfromationActivity";
	
	// ハンドラ
	private final Handler mHandler = new Handler();
	
	private final int mKyori = 0;
	
	// RSSI計測用の配列
	private final ArrayList<Float> aveVal = new ArrayList<Float>();
	
	/**
	 * Proxy UUIDs loaded in onCreate; onLeScan only measures distance for packets whose UUID
	 * string equals one of these.
	 */
	ArrayList<String> UUIDList; 
	
	/**
	 * While aveFast is false, only packets matching this UUID and tempMinar are averaged, so
	 * samples from different beacons are not mixed.
	 */
	String tempUUid = "";
	String tempMagar = "";
	String tempMinar = "";
	
	/**
	 * True means no beacon is locked yet, so the next registered packet is accepted and becomes
	 * the locked one.
	 */
	boolean aveFast = true;
	
	/**
	 * Exponentially smoothed distance; 0 means no history, so the next average is taken as it is.
	 */
	double tempRange = 0;
	
	/**
	 * Number of distance samples appended to aveVal since the last exit reset; it also serves as
	 * the index base for the three-sample average.
	 */
	int count;
	
	int Range = 8;
	
	/**
	 * Counts iBeacon packets rejected by the sampling gate; after 20 of them the lock and the
	 * smoothing are reset.
	 */
	int ResetCount = 0;
	
	/***************************************************************
	 * スレッド関係変数宣言
	 ***************************************************************/
	private Thread mThread; // LE Thread
	/**
	 * Loop condition of mTask; onDestroy clears it to end the thread.
	 */
	private boolean mThreadActive = true;	// Thread kill flag.
	private boolean mBluetoothStart = false;	// Thread status in LeScanCallback
	
	
	/***************************************************************
	 * Bluetooth Application 関係変数宣言
	 ***************************************************************/
	private BluetoothAdapter mBluetoothAdapter;
	
	
	/***************************************************************
	 * iBeacon 関係変数宣言
	 ***************************************************************/
	// アプリ起動時に取得した「会場ごとの最大距離」を保持する変数
	private int mMaxRange = 0;
	
	// データベースより全情報を取得格納するためにメンバ変数として宣言
	private ArrayList<BeaconInfo> mBeaconList = new ArrayList<BeaconInfo>();
	
	// 一度取得した「会場」のMagorと結果重複して領域内に再度入域した際
	// 処理を回避する為只前回取得した値情報を一時的にほぞんします。
	private String mTmpMainar = "MainarTmp";
	
	// 一度取得した「UUID」のMagorと結果重複して領域内に再度入域した際
	// 処理を回避する為只前回取得した値情報を一時的にほぞんします。
	private String mTmpUUID = "UUID";
	
	// 現在iBeaconが領域に入ったかチェックするフラグ
	private boolean isRangeField = false;
	
	AlertDialog dialog;
	
	/**
	 * Converts RSSI to a rough whole-number distance: rssi 0 gives -1, and a ratio below 1 is
	 * rounded directly. Example with txPower -56 and rssi -70: ratio 1.25,
	 * 0.89976*1.25^7.7095+0.111 ≈ 5.14, so the result is 5.
	 */
	protected static int calculateAccuracy(int txPower, double rssi) {
		if (rssi == 0) {
			return -1;
		}
		double ratio = rssi * 1.0 / txPower;
		if (ratio < 1.0) {
			return (int) Math.round(ratio);
		} else {
			double accuracy = (0.89976) * Math.pow(ratio, 7.7095) + 0.111;
			return (int) Math.round(accuracy);
		}
	}
	

    private static PowerManager.WakeLock wakelock;

    /**
     * Static so other classes can release the screen wake lock that showNotification last created.
     */
    public static void release() {
        if (wakelock != null) { wakelock.release(); }
    }
    
    /**
     * 画面にトーストで表示
     * @param ctx
     */
    private void showText(Context ctx, String mText) {
		Toast.makeText(IBeaconService.this, mText, Toast.LENGTH_SHORT).show();
    }
    private void showText(String mText) {
    	showText(IBeaconService.this, mText);
    }
    
    
	// コンストラクタ
	public IBeaconService() {
		
	}

	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		super.onStartCommand(intent, flags, startId);
 
		// Threadを生成しスタートさせます
		// LE搬送波のコントロールをするThread
		mThread = new Thread(null, mTask, "NortifyingService");
		mThread.start();
		
		// START_STICKY asks the system to recreate the service after it is killed, which calls
		// onStartCommand again and starts a new scan thread.
		return START_STICKY;
	}

	@Override
	public void onCreate() {
		// 設定された言語にてDBにアクセスするオブジェクトを変更
		// 日本語の場合
		if(LanguageManager.getLanguage(getApplicationContext())==0) {
			// Language 0 reads from DatabaseManager and any other value from DatabaseManagerEn;
			// showNotification uses the same split, so room lookups match the loaded beacons.
			DatabaseManager manager = ((SocietyApplication)getApplication()).getDatabaseManager();
			// プロキシ機能の為に「UUID」を取得
			UUIDList = manager.selectProxyUUIDList();
			// アプリ起動時に「全データ」より「領域の範囲」の最大値を取得しておきます。
			mMaxRange = manager.selectMaxRangeAtBeaconData();
			
			mBeaconList = manager.selectBeaconAllData();
		}
		// 英語の場合
		else {
			DatabaseManagerEn manager = ((SocietyApplication)getApplication()).getDatabaseManagerEn();
			// プロキシ機能の為に「UUID」を取得
			UUIDList = manager.selectProxyUUIDList();
			// アプリ起動時に「全データ」より「領域の範囲」の最大値を取得しておきます。
			mMaxRange = manager.selectMaxRangeAtBeaconData();
			
			mBeaconList = manager.selectBeaconAllData();
		}

		// iBeacon情報を1個でも取得出来た場合のみ
		// BluetoothLE搬送波を受信する仕様にします
		if(0 < mBeaconList.size()) {
		    // Initializes Bluetooth adapter.
		    final BluetoothManager manager =	(BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
			// mBluetoothAdapter is set only when at least one beacon row exists; otherwise it
			// stays null and mTask never starts a scan.
			if (null != manager) {
				mBluetoothAdapter = manager.getAdapter();
			}
		}
		
		super.onCreate();
	}

	/**
	 * Service終了時の処理
	 */
	@Override
	public void onDestroy() {
		// The interrupt wakes the thread out of its 1.8 s sleep; the loop ends once it reads
		// mThreadActive as false.
		mThread.interrupt();
		mThreadActive = false;
		// Bluetooth Applicationを終了
		if(null != mBluetoothAdapter) {
			
			// Stops any scan still running so the callback is not called after the service is
			// destroyed.
			mBluetoothAdapter.stopLeScan(mLeScanCallback);
			mBluetoothAdapter.cancelDiscovery();
			mBluetoothAdapter = null;
		}
		
		// 一時保存した「会場」情報を初期化
		mTmpMainar = "MainarTmp";
		
		// 一時保存した「UUID」情報を初期化
		mTmpUUID = "UUID";
		// iBeacon通知を破棄
		stopNotification(this);
		
		
		super.onDestroy();
	}
	
	/**
	 * Activity接続時の処理
	 */
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	
	// Threadスレッド処理
	private final Runnable mTask = new Runnable() {
		
		// Each pass starts a scan, sleeps 1.8 s, then stops it, so the scan is restarted
		// repeatedly rather than left running.
		public void run() {
			while(mThreadActive) {
				// Bluetooth搬送波の検索処理
				if(!mBluetoothStart) {
					
					// iBeacon通信信号の取得処理を開始します。
					if(mBluetoothAdapter != null) {
						mBluetoothAdapter.startLeScan(mLeScanCallback);
					}
					mBluetoothStart = true;
				}
				// An InterruptedException only skips the stopLeScan of this pass; the next pass
				// still checks mThreadActive.
				try {

					// 1.8秒間隔でiBeacon信号を取得する
					Thread.sleep(1800);
					
					// Bluetooth搬送波検索を実施していた場合は
					// LeScanを停止してステータスを戻します。
					if(mBluetoothStart) {
						if(mBluetoothAdapter != null) {
							mBluetoothAdapter.stopLeScan(mLeScanCallback);
						}
						mBluetoothStart = false;
					}

				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			
			mHandler.post(new Runnable() {
				public void run() {
				}
			});
		}
		
	};
	
	private final BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {
		
		@Override
		public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
			byte[] arg2 = scanRecord;
	    	
			// iBeaconの信号を受信
			if (arg2.length > 30) {
	    		// 0x4c000215を含めば、iBeaconと判定
	    		if ((((int) arg2[5]) & 0xff) == 0x4c && (((int) arg2[6]) & 0xff) == 0
	    				&& (((int) arg2[7]) & 0xff) == 0x02 && (((int) arg2[8]) & 0xff) == 0x15) {
	    			
	    			// Bytes 9–24 are formatted as an 8-4-4-4-12 uppercase hex UUID string, bytes
	    			// 25–26 give the major and bytes 27–28 the minor, each as four hex digits.
	    			String mUUID = IntToHex2(((int) arg2[9]) & 0xff) + IntToHex2(((int) arg2[10]) & 0xff)
							+ IntToHex2(((int) arg2[11]) & 0xff) + IntToHex2(((int) arg2[12]) & 0xff)
							+ "-" + IntToHex2(((int) arg2[13]) & 0xff)
							+ IntToHex2(((int) arg2[14]) & 0xff)
							+ "-" + IntToHex2(((int) arg2[15]) & 0xff)
							+ IntToHex2(((int) arg2[16]) & 0xff)
							+ "-" + IntToHex2(((int) arg2[17]) & 0xff)
							+ IntToHex2(((int) arg2[18]) & 0xff)
							+ "-" + IntToHex2(((int) arg2[19]) & 0xff)
							+ IntToHex2(((int) arg2[20]) & 0xff)
							+ IntToHex2(((int) arg2[21]) & 0xff)
							+ IntToHex2(((int) arg2[22]) & 0xff)
							+ IntToHex2(((int) arg2[23]) & 0xff)
							+ IntToHex2(((int) arg2[24]) & 0xff);
							
					// メジャー
					String mMagar = IntToHex2(((int)arg2[25]) & 0xff) + IntToHex2(((int)arg2[26]) & 0xff);
					// マイナー
					String mMinar = IntToHex2(((int)arg2[27]) & 0xff) + IntToHex2(((int)arg2[28]) & 0xff);
					
					// True when nothing has been recorded yet ("UUID" sentinel), or when this
					// packet has the last recorded UUID but a different minor; only then can
					// entering range show a prompt.
					boolean aveflg = false;
					
					if((mTmpUUID.equals(mUUID) && !mMinar.equals(mTmpMainar) ) || mTmpUUID.equals("UUID")) {
						aveflg = true;
					}
					// 登録されている「UUID」だけを処理する為。
					boolean isFinedNum = false;
					
					for(int i=0;UUIDList.size() > i;i++){
						if(UUIDList.get(i).equals(mUUID)) {
							isFinedNum = true;
						}
					}
					
					
					// The packet is sampled only if its UUID is registered and it either matches
					// the locked beacon or no beacon is locked (aveFast).
					if((tempMinar.equals(mMinar) && tempUUid.equals(mUUID)) && isFinedNum == true || aveFast == true && isFinedNum == true) {
						
						if(aveFast == true){
							aveFast = false;
						}
						
						// Locks sampling to this beacon until the next averaging round clears the
						// lock.
						tempUUid = mUUID;
						tempMinar = mMinar;
						
						// RSSI値から距離を計算
						float distance = calculateAccuracy(-56, rssi);
						// The RSSI is converted with a fixed txPower of -56, not with the txPowor
						// field.
						float tempdata = distance;
						// 平均値を求める
						if(count<3){
						  
						  // The first three samples are only stored, so no average or range
						  // decision is made until count reaches 3.
						  aveVal.add(tempdata);
						  count++;
						 
						}else if(count>=3){

							  // The average uses the three stored samples at indices count-3 to
							  // count-1; aveVal keeps growing until an exit reset clears it.
							  int a=count-3;
							  int b=count-2;
							  int c=count-1;
							  aveVal.add(tempdata);
							  float aveval01 = aveVal.get(a);
							  float aveval02 = aveVal.get(b);
							  float aveval03 = aveVal.get(c);
							  double ave = (double)((aveval01 + aveval02 + aveval03) / 3.0f);
							  
							  if(tempRange > 0){
							      // Blends the history at 60% with the new average at 40%:
							      // tempRange 5 and ave 10 give 7.
							      tempRange = (tempRange * 0.6f) + (ave * 0.4f);
							  }
							  else{
							    tempRange = ave;
							  }
							  ave = tempRange;

							  count++;
							  // Range used when no beacon row has this minor; otherwise the
							  // matching row's range is used, and with duplicate minors the last
							  // match wins.
							  int RangeMax = 10;

							  // 各ビーコンごとの距離を表す
							  for(int i = 0;mBeaconList.size() > i;i++) {
							      // The minor hex string is parsed with Integer.decode, so "00A3"
							      // becomes 163 before it is compared with the database value.
							      if(mBeaconList.get(i).minor == Integer.decode("0x"+mMinar)){
							    	  RangeMax = mBeaconList.get(i).range;
							      }
							  }

							  for(int i = 0;mBeaconList.size() > i;i++) {
							      if(mBeaconList.get(i).major == Integer.decode("0x"+mMagar)){
							      }
							  }

							// データテンプをリセット
							aveFast = true;
							// Unlocks after every averaged sample, so the next registered packet
							// from any beacon can be sampled; count and tempRange are kept.
							tempUUid = "";
							tempMinar = "";
							
							// Entering range: isRangeField is cleared first so that
							// showNotification does not return early.
							if(aveflg == true && isFinedNum == true){
								if(ave <= RangeMax) {
									// 別のBeaconの範囲に入った場合は前回の領域内状態を解除します
									isRangeField = false;
									showNotification(IBeaconService.this, mUUID, mMagar, mMinar);
								}
							}
							else if(mTmpUUID.equals(mUUID) && mMinar.equals(mTmpMainar) && ave > RangeMax) {
								// 前回のBeaconの範囲外に出た場合は「前回Hit」情報をリフレッシュし
								// 次に入域した際に通知表示を行う
								isRangeField = false;
								// Leaving the recorded beacon's range clears the smoothing history
								// and the sample count, so averaging starts again from three fresh
								// samples.
								tempRange = 0;
								count = 0;
								aveVal.clear();
							}
						}
	    			}
					else {
						
						// Reached for iBeacon packets that fail the gate, such as unregistered
						// UUIDs or other beacons while one is locked.
						ResetCount++;
						
						if(ResetCount == 20){
							ResetCount = 0;
							aveFast = true;
							tempUUid = "";
							tempMinar = "";
							tempRange = 0;
						}
					}
				}
			}
	    	
		}
		
	};
	

	/**
	 * int to 16進数文字列
	 * @param value
	 * @return
	 */
	private String IntToHex2(int value) {
		// Formats the low byte as two uppercase hex digits, e.g. 171 gives "AB"; callers mask each
		// byte with 0xff first.
		char[] hex = new char[2];
		hex[0] = Character.forDigit((value >> 4) & 0x0F, 0x10);
		hex[1] = Character.forDigit(value & 0x0F, 0x10);
		String result = new String(hex);
		return result.toUpperCase();
	}
	
	
	
	/**
	 * iBeacon領域内 通知処理
	 * 
	 * @param context
	 */
	private void showNotification(Context context, String mUUID, String mMagar, String mMinar) {
		
		// 既に領域内に入っている間は処理しない
		if (!isRangeField) {
			
			// 現在処理中のminor値をクラス変数に保持します。
			saveBeaconMinarTemp(mUUID, mMinar);
			
			// 現在有効なRSSIの範囲にいる状態に変更しておきます。
			// 範囲外に一度出て再度入った場合にのみ本処理をするようにします。
			isRangeField = true;
			
			// 現在有効な言語を取得する
			int lang = LanguageManager.getLanguage(getApplicationContext());
			
			// The hex major and minor strings are decoded back to integers; the minor is then used
			// as the room number for the lookup.
			BeaconInfo info = new BeaconInfo();
			info.mUUID = mUUID;
			info.major = Integer.decode("0x"+mMagar);
			info.minor = Integer.decode("0x"+mMinar);
			
			Room room = null;
			
			if(lang == 0) {
				// ROOMデータを取得
				room = ((SocietyApplication)getApplication()).getDatabaseManager().selectRoomInfoAtRoomNo(info.minor);
			}
			else {
				room = ((SocietyApplication)getApplication()).getDatabaseManagerEn().selectRoomInfoAtRoomNo(info.minor);
			}
			
			String title = null;
			String msg = null;
			
			if(lang == 0) {
				title = getString(R.string.app_name);
				// The message text depends on the language and includes the room's two name
				// fields.
				msg = String.format("[%s %s] で行われているセッションを表示しますか？" , room.mRoomName, room.mRoomName2);
			}
			else {
				
				title = getString(R.string.app_name);
				msg = String.format("Shall I display the Ongoing Session in [%s %s]" , room.mRoomName, room.mRoomName2);
			}
			
			// 現在開いているActivityを取得し
			// アプリの画面が表示されていない場合は通知を、表示されている場合は
			// 透過Activityを起動します。
			TabBarHelper.mSelectedTabNo = 102;
			ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
			// Reads the class name of the top activity of the most recent running task to tell
			// whether one of the listed app screens is in front.
			ActivityManager.RunningTaskInfo info2 = am.getRunningTasks(1).get(0);
			String nowActivity = info2.topActivity.getClassName();
			
			// None of the listed screens is in front, so a system notification is posted;
			// otherwise the else branch opens TransparentActivity over the current screen.
			if(!nowActivity.equals(PackageName+"."+ActNameTop) 
				&& !nowActivity.equals(PackageName+"."+ActNameCalendar) 
				&& !nowActivity.equals(PackageName+"."+ActNameCalendarZoom) 
				&& !nowActivity.equals(PackageName+"."+ActNameDetail) 
				&& !nowActivity.equals(PackageName+"."+ActNameCategory) 
				&& !nowActivity.equals(PackageName+"."+ActNameGreeting1) 
				&& !nowActivity.equals(PackageName+"."+ActNameGreeting2) 
				&& !nowActivity.equals(PackageName+"."+ActNameGreeting3) 
				&& !nowActivity.equals(PackageName+"."+ActNameGreeting4) 
				&& !nowActivity.equals(PackageName+"."+ActNameGreetingSelect) 
				&& !nowActivity.equals(PackageName+"."+ActNameMemo) 
				&& !nowActivity.equals(PackageName+"."+ActNameMyScheduleAdd) 
				&& !nowActivity.equals(PackageName+"."+ActNameMyScheduleList) 
				&& !nowActivity.equals(PackageName+"."+ActNameMyScheduleBack) 
				&& !nowActivity.equals(PackageName+"."+ActNameSetting) 
				&& !nowActivity.equals(PackageName+"."+ActNameSearchList) 
				&& !nowActivity.equals(PackageName+"."+ActNameTrans) 
				&& !nowActivity.equals(PackageName+"."+ActNameInfoList) 
				&& !nowActivity.equals(PackageName+"."+ActNameInfoDetail) 
				&& !nowActivity.equals(PackageName+"."+ActNameSubList) 
				) {
					
			    // Search type 7 with the room number as a string makes tapping the notification
			    // open the session list for that room.
			    Intent intent = new Intent(context, SearchSubListExpandAnimeActivity.class);
			    intent.putExtra("INTENT_SEARCH_TYPE", 7);
			    intent.putExtra("INTENT_SEARCH_ROOMNO", String.format("%d", room.mRoomNo));
									
			    // FLAG_CANCEL_CURRENT replaces any earlier pending intent, so the extras always
			    // belong to the latest room.
			    PendingIntent pIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);

			    NotificationManager manager = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);

			    Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.icon);

			    //Notificationを作成
			    Notification noti = new Notification.Builder(context)
			    .setSmallIcon(R.drawable.ic_stat_notify)
			    .setLargeIcon(bm)
			    .setTicker(title)
			    .setWhen(System.currentTimeMillis())
			    .setContentTitle(title)
			    .setContentText(msg)
			    .setContentIntent(pIntent)
			    .setAutoCancel(true).setStyle(new Notification.BigTextStyle().bigText(msg))
			    .setDefaults(Notification.DEFAULT_VIBRATE|Notification.DEFAULT_LIGHTS|Notification.DEFAULT_SOUND)
			    .build();

			    // A fixed notification id means each new prompt replaces the previous one, and
			    // stopNotification cancels by the same id.
			    manager.notify(R.layout.ibeacon_notifi, noti);

		        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            
		        // ACQUIRE_CAUSES_WAKEUP turns the screen on when the lock is acquired, and
		        // ON_AFTER_RELEASE keeps it on briefly after the immediate release.
		        wakelock = pm.newWakeLock(
			        PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "disableLock");
		
		        wakelock.acquire();
		        wakelock.release();

			}else {
				// サービス内でActivityを起動するのにこの設定が必要です
				Intent intent = new Intent(context, TransparentActivity.class);
				intent.putExtra("INTENT_SEARCH_TYPE", 7);
				intent.putExtra("INTENT_SEARCH_ROOMID", room.mRoomNo);
				intent.putExtra("INTENT_SEARCH_ROOMNO", String.format("%s", room.mRoomName));
				intent.putExtra("INTENT_SEARCH_ROOMNAME", String.format("%s", room.mRoomName2));
				// FLAG_ACTIVITY_NEW_TASK is required when starting an activity from a Service
				// context.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
				
				startActivity(intent);
			}
		}
	}
	
	/**
	 * iBeacon通知を破棄
	 * 
	 * @param context
	 */
	private void stopNotification(Context context) {
		
		// Cancels the beacon prompt posted with the same layout-resource id in showNotification.
		NotificationManager manager = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
		manager.cancel(R.layout.ibeacon_notifi);
		
	}
	/**
	 * iBeaconのUUIDとマイナー値をフィールドに保存する。
	 *  再度ビーコン情報範囲に入った時に保存された情報を比較し
	 *  重複通知を抑制する
	 * @param mUUID
	 * @param mMinar
	 */
	private void saveBeaconMinarTemp(String mUUID, String mMinar) {
		// These values feed the aveflg and exit checks in onLeScan, which compare later packets
		// against the last prompted beacon.
		mTmpMainar = mMinar;
		
		mTmpUUID = mUUID;
	}
}
