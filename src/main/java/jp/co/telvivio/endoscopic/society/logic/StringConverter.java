/*
 * Static helpers that turn Calendar fields into display text (Japanese-style and English dates,
 * with weekday and month names from Android string resources) and turn date strings back into
 * Calendar values. Parsing takes two routes: convertCalendarFromString passes the text to the
 * deprecated Date(String) constructor, while toCalendar first rewrites the text through format and
 * fillString into a "yyyy/MM/dd HH:mm:ss.SSS" shape and then reads fields by position. Several
 * other methods cut fixed character offsets out of stored date strings, so they depend on the
 * exact layout of that text.
 */
package jp.co.telvivio.endoscopic.society.logic;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.StringTokenizer;

import jp.co.telvivio.android.util.JapaneseString;
import jp.draderel.jsh83.R;

public class StringConverter {

	/**
	 * 時間をつなげて文字列化する
	 */
	public static String convertDateStringFromDate(Context context,Calendar startCalendar,
			Calendar endCalendar) {
		int toYear = startCalendar.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, so 1 is added (March gives 3); month, day and hour are not
		// padded, only minutes are.
		int toMonth = startCalendar.get(Calendar.MONTH)+1;
		int toDay = startCalendar.get(Calendar.DAY_OF_MONTH);
		int toStartHour = startCalendar.get(Calendar.HOUR_OF_DAY);
		int toStartMinute = startCalendar.get(Calendar.MINUTE);
		// Only the hour and minute of endCalendar are used, so the text assumes both times fall on
		// the start date, e.g. "2014/3/5 9:05～10:30".
		int endHour = endCalendar.get(Calendar.HOUR_OF_DAY);
		int endMinute = endCalendar.get(Calendar.MINUTE);
		// 時間につなげる
		return String.format("%4d/%d/%d %d:%02d～%d:%02d",toYear,toMonth,toDay,toStartHour,toStartMinute,endHour,endMinute);

	} //convertDateStringFromDate


	/**
	 * カレンダーから詳細画面の日付文字列変換(スケジュール)
	 */
	public static String convertDetailStringFromCalendarSQL(Calendar calendar) {
		// Every field after the year is zero-padded to two digits, e.g. "2014/03/05 09:05", so
		// strings of this shape have a fixed width and compare in time order as plain text.
		int Year = calendar.get(Calendar.YEAR);
		int Month = calendar.get(Calendar.MONTH)+1;
		int Day = calendar.get(Calendar.DAY_OF_MONTH);
		int Hour = calendar.get(Calendar.HOUR_OF_DAY);
		int Minute = calendar.get(Calendar.MINUTE);
		// 時間につなげる
		// ２桁ずつ表示(SQL用)
		return String.format("%4d/%02d/%02d %02d:%02d",Year,Month,Day,Hour,Minute);
	} //convertDetailStringFromCalendarSQL

	/**
	 * 詳細画面の日付文字列変換(お気に入り)
	 */
	public static String convertDetailString_Minute(Calendar calendar) {
		int Year = calendar.get(Calendar.YEAR);
		int Month = calendar.get(Calendar.MONTH)+1;
		int Day = calendar.get(Calendar.DAY_OF_MONTH);
		int Hour = calendar.get(Calendar.HOUR_OF_DAY);
		int Minute = calendar.get(Calendar.MINUTE);
		// Same padded layout plus seconds, e.g. "2014/03/05 09:05:07".
		int Second = calendar.get(Calendar.SECOND);
		return String.format("%4d/%02d/%02d %02d:%02d:%02d",Year,Month,Day,Hour,Minute,Second);
	} //convertDetailString_Minute

	/**
	 * カレンダーから日付画面の日付文字列変換(スケジュール)
	 */
	public static String convertDetailStringFromCalendarSchedule(Calendar calendar) {
		// Date-only form of the padded layout, e.g. "2014/03/05".
		int Year = calendar.get(Calendar.YEAR);
		int Month = calendar.get(Calendar.MONTH)+1;
		int Day = calendar.get(Calendar.DAY_OF_MONTH);
		// ２桁ずつ表示(SQL用)
		return String.format("%4d/%02d/%02d",Year,Month,Day);
	} //convertDetailStringFromCalendarSchedule

	/**
	 * カレンダーから時間を取得(スケジュール)
	 */
	public static int convertStringHour(Calendar calendar) {
		// HOUR_OF_DAY gives 0-23, not the 12-hour HOUR field.
		return calendar.get(Calendar.HOUR_OF_DAY);
	} //convertStringHour

	/**
	 * カレンダーから分を取得(スケジュール)
	 */
	public static int convertStringMinute(Calendar calendar) {
		return calendar.get(Calendar.MINUTE);
	} //convertStringMinute



	/**
	 * リスト画面の時間をつなげて文字列化する
	 */
	public static String convertDateStringFromDate_SubList(Context context,Calendar startCalendar,
			Calendar endCalendar) {
		// List-screen variant without the date part, e.g. "9:05～10:30".
		int toStartHour = startCalendar.get(Calendar.HOUR_OF_DAY);
		int toStartMinute = startCalendar.get(Calendar.MINUTE);
		int endHour = endCalendar.get(Calendar.HOUR_OF_DAY);
		int endMinute = endCalendar.get(Calendar.MINUTE);
		// 時間につなげる
		return String.format("%d:%02d～%d:%02d",toStartHour,toStartMinute,endHour,endMinute);

	} //convertDateStringFromDate_SubList

	/**
	 * Stringを受け取ってカレンダー型に変換する
	 */
	public static Calendar convertCalendarFromString(String startTime) {

		// Date(String) parses with the rules of Date.parse and throws IllegalArgumentException on
		// text it cannot read; the Calendar then holds that instant in the default time zone.
		Date date;

		// DateInstance
		date = new Date(startTime);

		Calendar calendar = Calendar.getInstance();

		calendar.setTime(date);

		return calendar;
	} //convertCalendarFromString

	/**
	 * Stringを受け取って「月/日 (曜日)」の文字列に変換する
	 */
	public static String convertStringFromString(Context context,String time) {

		Calendar cal = convertCalendarFromString(time);

		// 整形
		int month = cal.get(Calendar.MONTH)+1;
		// Month and day are not padded, so 5 March gives "3/5" followed by the resource weekday in
		// parentheses.
		int date = cal.get(Calendar.DAY_OF_MONTH);
		String weekStr = WeekStringFromCalendar(context,cal);

		// 時間につなげる
		return String.format("%d/%d (%s)",month,date,weekStr);

	} //convertStringFromString

	/**
	 * Stringを「月」を省いて文字列に変更
	 */
	public static String convertStringWeekDate(Context context,String time) {

		Calendar cal = convertCalendarFromString(time);

		// 整形
		int year = cal.get(Calendar.YEAR);
		// Same as convertStringFromString with the year in front, e.g. "2014/3/5" plus the
		// weekday.
		int month = cal.get(Calendar.MONTH)+1;
		int date = cal.get(Calendar.DAY_OF_MONTH);
		String weekStr = WeekStringFromCalendar(context,cal);

		// 時間につなげる
		return String.format("%d/%d/%d (%s)",year,month,date,weekStr);

	} //convertStringWeekDate

	/**
	 * Stringを受け取って英語表記の日付文字列に変換する
	 */
	public static String convertStringWeekDateEn(Context context,String time) {

		Calendar cal = convertCalendarFromString(time);

		// 整形
		int year = cal.get(Calendar.YEAR);
		int date = cal.get(Calendar.DAY_OF_MONTH);
		// Order is weekday, month name, day, year, e.g. "<weekday> <month> 5, 2014", with both
		// names from the English resources.
		String weekStr = WeekStringFromCalendar_En(context,cal);
		String monthStr = MonthStringFromCalendar(context,cal);

		// 時間につなげる
		return String.format("%s %s %d, %d",weekStr,monthStr,date,year);

	} //convertStringWeekDateEn

	/**
	 * Calendarの詳細情報をテキストに変換
	 */
	public static String convertDetailStringFromCalendar(Calendar calendar) {
		int Year = calendar.get(Calendar.YEAR);
		int Month = calendar.get(Calendar.MONTH)+1;
		int Day = calendar.get(Calendar.DAY_OF_MONTH);
		int Hour = calendar.get(Calendar.HOUR_OF_DAY);
		int Minute = calendar.get(Calendar.MINUTE);
		int Second = calendar.get(Calendar.SECOND);

		// Gives the same text as convertDetailString_Minute.
		return String.format("%4d/%02d/%02d %02d:%02d:%02d",Year,Month,Day,Hour,Minute,Second);

	} //convertDetailStringFromCalendar


	public static ArrayList<String> convertStringToSearchArray(String text, boolean halfWidthApping, boolean hiraApping) {
		// Optional width and kana folding run first so that differently typed input yields the
		// same words.
		if(halfWidthApping)
			text = JapaneseString.fullwidthToHalfwidth(text);
		if(hiraApping)
			text = JapaneseString.katakanaToHiragana(text);
		text=text.replaceAll("^\\s*","");	//先頭空白削除
		text=text.replaceAll("\\s*$","");	//末尾空白削除
		// The full-width space is turned into an ASCII space so that either kind separates words.
		char wordSplit[]={'　'};
		String spaceChar=new String(wordSplit);
		text=text.replaceAll(spaceChar, " ");
		// Without this check, splitting an empty string would return one empty word instead of an
		// empty list.
		if(text.length()==0)
			return new ArrayList<String>();
		// Splitting on a single space keeps empty entries between repeated spaces, e.g. "a  b"
		// gives "a", "", "b".
		String wordArray[] = text.split(" ");


		return new ArrayList<String>(Arrays.asList(wordArray));
	}




	/*
	 * 月を返す
	 */
	public static String MonthStringFromCalendar(Context context,Calendar calendar) {
		String monthStr = null;

		// There is no default case, so a MONTH value outside JANUARY..DECEMBER returns null.
		int month = calendar.get(Calendar.MONTH);


		switch(month) {
		case Calendar.JANUARY:
			monthStr = context.getString(R.string.january);
			break;
		case Calendar.FEBRUARY:
			monthStr = context.getString(R.string.february);
			break;
		case Calendar.MARCH:
			monthStr = context.getString(R.string.march);
			break;
		case Calendar.APRIL:
			monthStr = context.getString(R.string.april);
			break;
		case Calendar.MAY:
			monthStr = context.getString(R.string.may);
			break;
		case Calendar.JUNE:
			monthStr = context.getString(R.string.june);
			break;
		case Calendar.JULY:
			monthStr = context.getString(R.string.july);
			break;
		case Calendar.AUGUST:
			monthStr = context.getString(R.string.august);
			break;
		case Calendar.SEPTEMBER:
			monthStr = context.getString(R.string.september);
			break;
		case Calendar.OCTOBER:
			monthStr = context.getString(R.string.october);
			break;
		case Calendar.NOVEMBER:
			monthStr = context.getString(R.string.november);
			break;
		case Calendar.DECEMBER:
			monthStr = context.getString(R.string.december);
			break;
		}

		return monthStr;
	}

	// DBから取得した文字列の時刻部分を抜き出し、intに変換して返す関数
	/*
	 * 時を返す
	 */
	public static int convertDatePudding(String monthDate, String time) {



		// Reads characters 11-12 of time as the hour: for "2014-03-05T09:05:00", substring(10,16)
		// is "T09:05" and its substring(1,3) is "09", giving 9.
		return Integer.valueOf(time.substring(10, 16).substring(1, 3));
	}

	/*
	 * 分を返す
	 */
	public static int convertTimePudding(String monthDate, String time) {



		// Reads characters 14-15 as the minute: "T09:05" yields "05", giving 5.
		return Integer.valueOf(time.substring(10, 16).substring(4, 6));
	}

	/*
	 * カレンダーのタイトルに表示する月日を取得
	 */

	public static String convertClenderTitle(Context context,String date) {

		// Expects "yyyy?MM?dd" with the month at 5-6 and the day at 8-9; a tens digit of "0" drops
		// the leading zero, so "2014/03/05" becomes "3月5日(" plus the weekday and ")".
		String month = date.substring(5, 6);
		String day = date.substring(8, 9);


		String dayText;
		if(day.equals("0") == true) {
			dayText = date.substring(9, 10);
		} else {
			dayText = date.substring(8, 10);
		}

		String whatDay;
		if(month.equals("0") == true) {
			// The weekday comes from parsing the whole string again through
			// convertCalendarFromString, so the string must also be readable by Date(String).
			whatDay = date.substring(6, 7) + "月" + dayText + "日(" + WeekStringFromCalendar(context,StringConverter.convertCalendarFromString(date)) + ")";
		} else {
			whatDay = date.substring(5, 7) + "月" + dayText + "日(" + WeekStringFromCalendar(context,StringConverter.convertCalendarFromString(date)) + ")";
		}


		return String.format(whatDay);
	}

	/*
	 * カレンダーのタイトルに表示する月日を取得/En
	 */

	public static String convertClenderTitle_En(Context context,String date) {

		String month = date.substring(5, 7);
		String day = date.substring(8, 9);


		String dayText;
		if(day.equals("0") == true) {
			// Day without leading zero, e.g. "05" gives "5".
			dayText = date.substring(9, 10);
		} else {
			dayText = date.substring(8, 10);
		}

		String whatDay;
		String e_month;
		e_month = MonthStringFromCalendar(context,StringConverter.convertCalendarFromString(date));
		// Result is weekday, month name and day, e.g. "<weekday> <month> 5"; the year is left out.
		whatDay = WeekStringFromCalendar_En(context,StringConverter.convertCalendarFromString(date)) + " " + e_month + " " + dayText;


		return String.format(whatDay);
	}

	/*
	 * カレンダーの文字列型の日付を取得
	 */

	public static String convertClenderString(Context context,String date) {

		// Rebuilds the date with "/" whatever separators the input used and strips leading zeros,
		// so "2014-03-05" gives "2014/3/5".
		String year = date.substring(0, 4);
		String month = date.substring(5, 6);
		String day = date.substring(8, 9);


		String dayText;
		if(day.equals("0") == true) {
			dayText = date.substring(9, 10);
		} else {
			dayText = date.substring(8, 10);
		}

		String whatDay;
		if(month.equals("0") == true) {
			whatDay = year + "/" + date.substring(6, 7) + "/" + dayText;
		} else {
			whatDay = year + "/" + date.substring(5, 7) + "/" + dayText;
		}


		return String.format(whatDay);
	}

	/*
	 * 開始時刻から終了時刻までの分数を返す
	 */
	public static int convertTimeStartEnd(String monthDate, String startTime,String endTime) {
		// Uses the same offsets as convertDatePudding and convertTimePudding.
		int startTime_Hour = Integer.valueOf(startTime.substring(10, 16).substring(1, 3));
		int startTime_Minute = Integer.valueOf(startTime.substring(10, 16).substring(4, 6));

		int endTime_Hour = Integer.valueOf(endTime.substring(10, 16).substring(1, 3));
		int endTime_Minute = Integer.valueOf(endTime.substring(10, 16).substring(4, 6));

		// Minutes from start to end, ignoring the date part: 09:05 to 10:30 gives 630 - 545 = 85;
		// an end time earlier in the day gives a negative count.
		return (endTime_Hour * 60) + endTime_Minute - ((startTime_Hour * 60) + startTime_Minute);

	}

	/*
	 * 曜日を返す
	 */
	public static String WeekStringFromCalendar(Context context,Calendar calendar) {
		String weekStr = null;

		// DAY_OF_WEEK runs from 1 (SUNDAY) to 7 (SATURDAY), matching the literal cases; any other
		// value returns null.
		int week = calendar.get(Calendar.DAY_OF_WEEK);

		switch(week) {
		case 1:
			weekStr = context.getString(R.string.Sun);
			break;
		case 2:
			weekStr = context.getString(R.string.Mon);
			break;
		case 3:
			weekStr = context.getString(R.string.Tue);
			break;
		case 4:
			weekStr = context.getString(R.string.Wed);
			break;
		case 5:
			weekStr = context.getString(R.string.Thu);
			break;
		case 6:
			weekStr = context.getString(R.string.Fri);
			break;
		case 7:
			weekStr = context.getString(R.string.Sat);
			break;
		}

		return weekStr;
	}

	/**
	 * Same weekday mapping as WeekStringFromCalendar, using the English resources.
	 */
	public static String WeekStringFromCalendar_En(Context context,Calendar calendar) {
		String weekStr = null;

		int week = calendar.get(Calendar.DAY_OF_WEEK);

		switch(week) {
		case 1:
			weekStr = context.getString(R.string.Sun_En);
			break;
		case 2:
			weekStr = context.getString(R.string.Mon_En);
			break;
		case 3:
			weekStr = context.getString(R.string.Tue_En);
			break;
		case 4:
			weekStr = context.getString(R.string.Wed_En);
			break;
		case 5:
			weekStr = context.getString(R.string.Thu_En);
			break;
		case 6:
			weekStr = context.getString(R.string.Fri_En);
			break;
		case 7:
			weekStr = context.getString(R.string.Sat_En);
			break;
		}

		return weekStr;
	}

	// DBの日付（RFC3339）から「年/月/日 時:分」を抜き出す
	public static String RFC3339ToDate(Context context,String rfc3339) {

		// Fixed offsets with no time-zone handling: "2014-03-05T09:05:00+09:00" gives "2014/03/05
		// 09:05" and the offset is dropped.
		String Year = rfc3339.substring(0,4);
		String Month = rfc3339.substring(5, 7);
		String Date = rfc3339.substring(8, 10);
		String Hour = rfc3339.substring(11, 13);
		String Minute = rfc3339.substring(14, 16);

		return String.format("%s/%s/%s %s:%s",Year,Month,Date,Hour,Minute);

	}

	public static ArrayList<String> getIndexTitles(Context context) {
		// The resource text is split on single spaces, one entry per word.
		String wordArray[] = context.getString(R.string.TABLE_INDEXTITLES).split(" ");
		return new ArrayList<String>(Arrays.asList(wordArray));
	}

	public static String HourMinutFormat(String time) {

		// A date-only string makes toCalendar return midnight, so the result is "0:00";
		// "2014/03/05 09:05" gives "9:05".
		Calendar calendar = toCalendar(time);

		return String.format("%d:%02d",calendar.get(Calendar.HOUR_OF_DAY),calendar.get(Calendar.MINUTE));
	}
	/**
	 * 引数の文字列を日付文字列に整形して、日付として解釈しCalendar型に変換する。
	 *
	 * @param dateStr 文字列
	 * @return Calendar型
	 */
	public static Calendar toCalendar(String dateStr) {

		// format normalizes separators and padding so the fields below can be read at fixed
		// offsets.
		String newDateStr = format(dateStr);

		Calendar cal = Calendar.getInstance();

		// With leniency off, an out-of-range field such as month 13 makes the Calendar throw
		// IllegalArgumentException when it next computes its fields, not here.
		cal.setLenient(false);
		int year = Integer.parseInt(newDateStr.substring(0, 4));
		int month = Integer.parseInt(newDateStr.substring(5, 7));
		int date = Integer.parseInt(newDateStr.substring(8, 10));
		int hourOfDay = cal.get(Calendar.HOUR_OF_DAY);
		int minute = cal.get(Calendar.MINUTE);
		int second = cal.get(Calendar.SECOND);
		int milliSecond = cal.get(Calendar.MILLISECOND);

		// clear() zeroes every field, so any part the string does not give stays at zero.
		cal.clear();
		cal.set(year, month - 1, date);
		// The normalized length tells which parts exist: 10 date only, 16 with minutes, 19 with
		// seconds, 23 with milliseconds; e.g. "2014-3-5 9:05" becomes "2014/03/05 09:05" (16); any
		// other length throws.
		switch (newDateStr.length()) {
			case 10 :
				// yyyy年MM月dd日の形式
				// そのまま
				break;
			case 16:
				// yyyy年MM月dd日 HH:mmの形式
				hourOfDay = Integer.parseInt(newDateStr.substring(11,13));
				minute = Integer.parseInt(newDateStr.substring(14, 16));
				cal.set(Calendar.HOUR_OF_DAY, hourOfDay);
				cal.set(Calendar.MINUTE, minute);
				break;
			case 19:
				// yyyy年MM月dd日 HH:mm:ssの形式
				hourOfDay = Integer.parseInt(newDateStr.substring(11,13));
				minute = Integer.parseInt(newDateStr.substring(14, 16));
				second = Integer.parseInt(newDateStr.substring(17, 19));
				cal.set(Calendar.HOUR_OF_DAY, hourOfDay);
				cal.set(Calendar.MINUTE, minute);
				cal.set(Calendar.SECOND, second);
				break;
			case 23:
				// yyyy年MM月dd日 HH:mm:ss.SSSの形式
				hourOfDay = Integer.parseInt(newDateStr.substring(11,13));
				minute = Integer.parseInt(newDateStr.substring(14, 16));
				second = Integer.parseInt(newDateStr.substring(17, 19));
				milliSecond = Integer.parseInt(newDateStr.substring(20, 23));
				cal.set(Calendar.HOUR_OF_DAY, hourOfDay);
				cal.set(Calendar.MINUTE, minute);
				cal.set(Calendar.SECOND, second);
				cal.set(Calendar.MILLISECOND, milliSecond);
				break;
			default:
				throw new IllegalArgumentException("引数の文字列[" + newDateStr +"]は日付文字列に変換できません");
		}
		return cal;

	}

	/**
	 * 文字列を日付文字列に整形する。
	 * <p>
	 * ・「/」や「-」を含む場合は「_/-:. 」で区切ったトークンを
	 * 　年、月、日、時、分、秒、ミリ秒の順に桁をそろえてつなげる。
	 * ・含まない場合は固定位置から切り出して整形する。
	 * ・整形後の形式 ...「yyyy/MM/dd HH:mm:ss.SSS」
	 * </p>
	 *
	 * @param dateStr 文字列
	 * @return 日付文字列
	 */
	private static String format(String dateStr) {

		// Null or text of fewer than 8 characters after trimming is rejected before any substring
		// call.
		if( dateStr == null || dateStr.trim().length() < 8 ) {
			throw new IllegalArgumentException("引数の文字列[" + dateStr +"]は日付文字列に変換できません");
		}

		dateStr = dateStr.trim();

		// 区切り文字を含む場合はトークンごとに桁をそろえる
		if( dateStr.indexOf("/") != -1 || dateStr.indexOf("-") != -1 ) {

			// Delimiters are underscore, slash, hyphen, colon, dot and space; "T" is not one, so
			// "2014-03-05T09:05" yields a token "05T09" that is longer than two digits and
			// fillString throws.
			StringTokenizer t = new StringTokenizer(dateStr, "_/-:. ");
			StringBuffer sb = new StringBuffer();

			int count = 0;

			while(t.hasMoreTokens()) {

				String number = t.nextToken();

				// The token position picks the field; tokens after the seventh are ignored.
				switch(count++) {
				case 0: // 年

					// Two-digit years are left-padded with "20": "14" becomes "2014".
					sb.append(fillString(dateStr, number, "l", "20", 4));

					break;

				case 1: // 月

					sb.append("/" + fillString(dateStr, number, "l", "0", 2) );

					break;
				case 2: // 日

					sb.append("/" + fillString(dateStr, number, "l", "0", 2) );

					break;

				case 3: // 時間

					sb.append(" " + fillString(dateStr, number, "l", "0", 2) );
					break;

				case 4: // 分
					sb.append(":" + fillString(dateStr, number, "l", "0", 2) );
					break;

				case 5: // 秒
					sb.append(":" + fillString(dateStr, number, "l", "0", 2) );
					break;

				case 6: // ミリ秒
					// Milliseconds are a fraction, so they are padded on the right: "5" becomes
					// "500".
					sb.append("." + fillString(dateStr, number, "r", "0", 3) );

					break;
				case 7:
					break;

				default:
					break;

				}// switch
			}// while

			return sb.toString();

		} else {
			// 区切り文字のない形式の場合

			if( dateStr.length() == 8) {
				// Without separators an 8-character string is read as yyyyMMdd: "20140305" becomes
				// "2014/03/05".
				return dateStr.substring(0, 4) + "/" + dateStr.substring(4, 6) + "/" + dateStr.substring(6, 8);
			} else {
				// Longer input must have the time at offsets 9, 12 and 15, e.g. "20140305
				// 09:05:07"; a string shorter than 17 characters makes substring throw
				// StringIndexOutOfBoundsException.
				return dateStr.substring(0, 4)
				+ "/"
				+ dateStr.substring(4, 6)
				+ "/"
				+ dateStr.substring(6, 8)
				+ " "
				+ dateStr.substring(9, 11)
				+ ":"
				+ dateStr.substring(12, 14)
				+ ":"
				+ dateStr.substring(15, 17);
			}
		}

	}

	/**
	 * 整数文字列の位数をそろえるメソッド。
	 * <p>
	 * ・このメソッドは整数文字列の桁数をあわせるために、数字の頭に足り無い位数の数字を挿入する。
	 * ・引数textが入力しようとするdigitのマックスの位数を超えていた場合はエラーとみなす。
	 * </p>
	 *
	 */
	private static String fillString(String str, String text, String direction,
			String addStr, int digit) {

		// Text longer than the target width is rejected, e.g. "123" as a month.
		if( text.length() > digit ) {
			throw new IllegalArgumentException("引数の文字列[" + str +"]は日付文字列に変換できません");
		}

		return fillString(text, direction, digit,addStr);
	}

	/**
	 * Pads text to length with insertStr on the left when letf equals "l" (any case) and on the
	 * right otherwise; null text counts as empty.
	 */
	private static String fillString(String text, String letf, int length, String insertStr) {

		if( insertStr == null ||
				insertStr.length() == 0) {
			throw new IllegalArgumentException("挿入する文字列の値が不正です。addStr=" + insertStr);
		}

		if( text == null ) {
			text = "";
		}

		StringBuffer sb = new StringBuffer(text);

		while(length > sb.length()) {

			if( letf.equalsIgnoreCase("l") ) {

				int retsu = sb.length() + insertStr.length();

				// If a whole insertStr would overshoot, only its leading part that fits is
				// inserted: year "5" first becomes "205", then only "2" fits, giving "2205".
				if( retsu > length ) {

					StringBuffer addStr2 = new StringBuffer();

					addStr2.append(insertStr.substring(0, (insertStr.length()-(retsu - length))));

					sb.insert(0, addStr2.toString());

					// The shortened piece replaces insertStr so later passes insert the same
					// smaller unit.
					insertStr = addStr2.toString();

				} else {

					sb.insert(0, insertStr);

				}

			} else {
				sb.append(insertStr);
			}
		}

		// Right padding with a multi-character insertStr can overshoot, so the result is cut to
		// length.
		if( sb.length() == length ) {
			return sb.toString();
		} else {
			return sb.toString().substring(0,length);
		}

	}


}
