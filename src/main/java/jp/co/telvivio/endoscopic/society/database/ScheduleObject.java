package jp.co.telvivio.endoscopic.society.database;

import java.io.Serializable;
import java.util.GregorianCalendar;

/**
 * カレンダーオブジェクトクラス
 */
public class ScheduleObject implements Serializable {
	/* Serializable実装用 */
	private static final long serialVersionUID = -1295472923044129686L;

	// ID
	public long id;

	// イベントID
	public long eventId;

	// カレンダーID
	public long calendarId;

	// タイトル
	public String title;

	// 場所
	public String location;

	// メモ
	public String memo;

	// 開始時間
	public GregorianCalendar begin;

	// 終了時間
	public GregorianCalendar end;

	// 全日か
	public boolean allDay;

	// アラーム有無
	public boolean hasAlarm;

	// 開始日時
	public GregorianCalendar dtStart;

	// 終了日時
	public GregorianCalendar dtEnd;

	// 期間
	public String duration;

	// 同期ID
	public String syncId;

	// アカウント名
	public String accountName;

	// アカウント種別
	public String accountType;

	// 初日
	public boolean dispAllDay;

	// 最終日か
	public boolean lastDay;

}
