package jp.co.telvivio.endoscopic.society.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import java.util.ArrayList;
import java.util.LinkedHashMap;

public class DatabaseManagerEn extends SQLiteOpenHelper
{
	/**
	 * 演題データベース用
	 * 日付と時間帯を指定して講演情報を取得
	 * 
	 * @param nDate	日付(0〜2)
	 * @param nTime	0:終日, 1:午前, 2:午後
	 * @return	講演一覧
	 */
	public ArrayList<AbstractBasicData> selectAbstractDateTime(int nDate, int nTime)
	{
		ArrayList<AbstractBasicData> aryResult = null;
		
		SQLiteDatabase db = getReadableDatabase();
		if ( db.isOpen() == true ) 
		{
			StringBuilder sb = new StringBuilder();
			
			for ( int i = 0; i < 3; i++ )
			{
				if ( i == nDate )
				{
					String sysDates;
					String sysTimes;
					String sysTimee;
					if (i == 0){
						 sysDates = "2012/05/17 00:00:00";
						 sysTimes = "2012/05/17 12:00:00";
						 sysTimee = "2012/05/17 23:59:59";
					}else{
						 if(i == 1){
							 sysDates = "2012/05/18 00:00:00";
							 sysTimes = "2012/05/18 12:00:00";
							 sysTimee = "2012/05/18 23:59:59";
						 }else{
							 sysDates = "2012/05/19 00:00:00";
							 sysTimes = "2012/05/19 12:00:00";
							 sysTimee = "2012/05/19 23:59:59";
						 }
					}

					switch ( nTime )
					{
					case 0:
						sb.append(String.format(" AbstractStartTime >= '%s' AND AbstractStartTime < '%s'", sysDates, sysTimee));
						break;
						
					case 1:
						sb.append(String.format(" AbstractStartTime >= '%s' AND AbstractStartTime < '%s'", sysDates, sysTimes));
						break;

					case 2:
						sb.append(String.format(" AbstractEndTime < '%s' AND AbstractEndTime >= '%s'", sysTimee, sysTimes));
						break;
					}					
					
					break;
				}
			}

			if ( sb.length() == 0 )
			{
				return new ArrayList<AbstractBasicData>();
			}
			
			StringBuilder sql = new StringBuilder();
			boolean attachFlag = attachUserInfoDataBase(db);
		
			if(attachFlag)
			{
				sql.append("SELECT tblMain.No, tblMain.ProgramNo, tblMain.Cosponsorship, Session.StartTime, Session.EndTime, Session.RoomNo, Session.SocietyNo, Session.RoomName1, Session.RoomName2, Session.RoomID, Session.InvalidMap, tblMain.SessionNo, Session.SessionName,Session.SessionName2, Session.CategoryColor, tblMain.Post, tblMain.HostNo, tblMain.HostGreetingTitle, tblMain.HostGreeting, tblMain.PresenterFlag, tblMain.PresenterNo, tblMain.AuthorFlag, tblMain.AuthorNo, tblMain.CommentatorNo, tblMain.AbstractTitle, tblMain.AbstractStartTime, tblMain.AbstractEndTime, tblMain.AsteriskHost, tblMain.AsteriskPresenter, tblMain.AsteriskAuthor, tblMain.CommentatorFlag, tblMain.AsteriskCommentator, tblMain.Abstract, tblMain.AbstractImage, tblMain.AbstractURL, tblBookmark.IsBookmarked, tblBookmark.strMemo, tblBookmark.strUpdate, tblBookmark.IsLiked, tblSessionBookmark.IsBookmarked, tblSessionBookmark.strMemo"); 
			}
			else
			{
				sql.append("SELECT tblMain.No, tblMain.ProgramNo, tblMain.Cosponsorship, tblMain.StartTime, tblMain.EndTime, Session.RoomNo, Session.SocietyNo, Session.RoomName1, Session.RoomName2, Session.InvalidMap, tblMain.SessionNo, Session.SessionName,Session.SessionName2, Session.CategoryColor, tblMain.Post, tblMain.HostNo, tblMain.HostGreetingTitle, tblMain.HostGreeting, tblMain.PresenterFlag, tblMain.PresenterNo, tblMain.AuthorFlag, tblMain.AuthorNo, tblMain.CommentatorNo, tblMain.AbstractTitle, tblMain.AbstractStartTime, tblMain.AbstractEndTime, tblMain.AsteriskHost, tblMain.AsteriskPresenter, tblMain.AsteriskAuthor, tblMain.CommentatorFlag, tblMain.AsteriskCommentator, tblMain.Abstract, tblMain.AbstractImage, tblMain.AbstractURL"); 
			}
			
			if(attachFlag)
			{
				sql.append(" FROM tblMain LEFT OUTER JOIN (SELECT * FROM tblSession LEFT OUTER JOIN tblRoom ON tblSession.RoomNo = tblRoom.RoomNo) AS Session ON tblMain.SessionNo = Session.SessionNo LEFT OUTER JOIN tblBookmark ON tblMain.No = tblBookmark.AbstractNo LEFT OUTER JOIN tblSessionBookmark ON tblMain.SessionNo = tblSessionBookmark.SessionNo"); 
			}
			else
			{
				sql.append(" FROM tblMain LEFT OUTER JOIN (SELECT * FROM tblSession LEFT OUTER JOIN tblRoom ON tblSession.RoomNo = tblRoom.RoomNo) AS Session ON tblMain.SessionNo = Session.SessionNo");
			}
			sql.append(" WHERE");	
			sql.append(String.format("%s", sb.toString()));
			sql.append(String.format(" ORDER BY AbstractStartTime ASC, tblMain.RoomID ASC"));
				
			Cursor c = db.rawQuery(sql.toString(), null);
			
			if ( c != null )
			{
				aryResult = new ArrayList<AbstractBasicData>(c.getCount());
				while ( c.moveToNext() )
				{
					AbstractBasicData data = createAbstractListData(c);
					if ( data != null )
					{
						aryResult.add(data);
					}
				}
				c.close();
			}
			db.close();
		}
		return aryResult;
	}	
	
	/**
	 * 演題一覧からNoを指定した講演を取得
	 * 
	 * @param nNo		No または セッションNo
	 * @param nMode		0:Noモード, それ以外:セッションモード
	 * @return	セッション ⇔ 講演一覧
	 */
	public LinkedHashMap<Integer, ArrayList<AbstractBasicData>> selectAbstractAtNo(Integer nNo, Integer nMode)
	{
		LinkedHashMap<Integer, ArrayList<AbstractBasicData>> result = null;
		
		SQLiteDatabase db = getReadableDatabase();
		
		if ( db.isOpen() == true ) 
		{
			boolean attachFlag = attachUserInfoDataBase(db);
			StringBuilder sql = new StringBuilder();
		
			if(attachFlag)
			{
				sql.append("SELECT tblMain.No, tblMain.ProgramNo, tblMain.Cosponsorship, Session.StartTime, Session.EndTime, Session.RoomNo, Session.SocietyNo, Session.RoomName1, Session.RoomName2, Session.RoomID, Session.InvalidMap, tblMain.SessionNo, Session.SessionName,Session.SessionName2, Session.CategoryColor, tblMain.Post, tblMain.HostNo, tblMain.HostGreetingTitle, tblMain.HostGreeting, tblMain.PresenterFlag, tblMain.PresenterNo, tblMain.AuthorFlag, tblMain.AuthorNo, tblMain.CommentatorNo, tblMain.AbstractTitle, tblMain.AbstractStartTime, tblMain.AbstractEndTime, tblMain.AsteriskHost, tblMain.AsteriskPresenter, tblMain.AsteriskAuthor, tblMain.CommentatorFlag, tblMain.AsteriskCommentator, tblMain.Abstract, tblMain.AbstractImage, tblMain.AbstractURL, tblBookmark.IsBookmarked, tblBookmark.strMemo, tblBookmark.strUpdate, tblBookmark.IsLiked, tblSessionBookmark.IsBookmarked, tblSessionBookmark.strMemo"); 
			}
			else
			{
				sql.append("SELECT tblMain.No, tblMain.ProgramNo, tblMain.Cosponsorship, tblMain.StartTime, tblMain.EndTime, Session.RoomNo, Session.SocietyNo, Session.RoomName1, Session.RoomName2, Session.InvalidMap, tblMain.SessionNo, Session.SessionName,Session.SessionName2, Session.CategoryColor, tblMain.Post, tblMain.HostNo, tblMain.HostGreetingTitle, tblMain.HostGreeting, tblMain.PresenterFlag, tblMain.PresenterNo, tblMain.AuthorFlag, tblMain.AuthorNo, tblMain.CommentatorNo, tblMain.AbstractTitle, tblMain.AbstractStartTime, tblMain.AbstractEndTime, tblMain.AsteriskHost, tblMain.AsteriskPresenter, tblMain.AsteriskAuthor, tblMain.CommentatorFlag, tblMain.AsteriskCommentator, tblMain.Abstract, tblMain.AbstractImage, tblMain.AbstractURL"); 
			}
			
			if(attachFlag)
			{
				sql.append(" FROM tblMain LEFT OUTER JOIN (SELECT * FROM tblSession LEFT OUTER JOIN tblRoom ON tblSession.RoomNo = tblRoom.RoomNo) AS Session ON tblMain.SessionNo = Session.SessionNo LEFT OUTER JOIN tblBookmark ON tblMain.No = tblBookmark.AbstractNo LEFT OUTER JOIN tblSessionBookmark ON tblMain.SessionNo = tblSessionBookmark.SessionNo"); 
			}
			else
			{
				sql.append(" FROM tblMain LEFT OUTER JOIN (SELECT * FROM tblSession LEFT OUTER JOIN tblRoom ON tblSession.RoomNo = tblRoom.RoomNo) AS Session ON tblMain.SessionNo = Session.SessionNo");
			}
			
			sql.append(" WHERE");	
			if ( nMode.intValue() == 0 )
			{
				sql.append(String.format(" tblMain.No = %d", nNo));
			}
			else
			{
				sql.append(String.format(" Session.SessionNo = %d", nNo));
			}			
			
			Cursor c = db.rawQuery(sql.toString(), null);
			
			if ( c != null )
			{
				result = createAbstractDatasBySession(c);
				c.close();
			}
			db.close();
		}
		
		return result;
	}
		
	/**
	 * 該当講演リスト取得
	 * 
	 * @param arynNos		セッションNo一覧
	 * @return	セッション ⇔ 講演一覧
	 */
	public LinkedHashMap<Integer, ArrayList<AbstractBasicData>> selectAbstractAtNoList(ArrayList<Integer> arynNos)
	{
		LinkedHashMap<Integer, ArrayList<AbstractBasicData>> result = null;
		
		SQLiteDatabase db = getReadableDatabase();
		
		if ( db.isOpen() == true ) 
		{
			boolean attachFlag = attachUserInfoDataBase(db);
			StringBuilder sql = new StringBuilder();
		
			if(attachFlag)
			{
				sql.append("SELECT tblMain.No, tblMain.ProgramNo, tblMain.Cosponsorship, Session.StartTime, Session.EndTime, Session.RoomNo, Session.SocietyNo, Session.RoomName1, Session.RoomName2, Session.RoomID, Session.InvalidMap, tblMain.SessionNo, Session.SessionName,Session.SessionName2, Session.CategoryColor, tblMain.Post, tblMain.HostNo, tblMain.HostGreetingTitle, tblMain.HostGreeting, tblMain.PresenterFlag, tblMain.PresenterNo, tblMain.AuthorFlag, tblMain.AuthorNo, tblMain.CommentatorNo, tblMain.AbstractTitle, tblMain.AbstractStartTime, tblMain.AbstractEndTime, tblMain.AsteriskHost, tblMain.AsteriskPresenter, tblMain.AsteriskAuthor, tblMain.CommentatorFlag, tblMain.AsteriskCommentator, tblMain.Abstract, tblMain.AbstractImage, tblMain.AbstractURL, tblBookmark.IsBookmarked, tblBookmark.strMemo, tblBookmark.strUpdate, tblBookmark.IsLiked, tblSessionBookmark.IsBookmarked, tblSessionBookmark.strMemo"); 
			}
			else
			{
				sql.append("SELECT tblMain.No, tblMain.ProgramNo, tblMain.Cosponsorship, tblMain.StartTime, tblMain.EndTime, Session.RoomNo, Session.SocietyNo, Session.RoomName1, Session.RoomName2, Session.InvalidMap, tblMain.SessionNo, Session.SessionName,Session.SessionName2, Session.CategoryColor, tblMain.Post, tblMain.HostNo, tblMain.HostGreetingTitle, tblMain.HostGreeting, tblMain.PresenterFlag, tblMain.PresenterNo, tblMain.AuthorFlag, tblMain.AuthorNo, tblMain.CommentatorNo, tblMain.AbstractTitle, tblMain.AbstractStartTime, tblMain.AbstractEndTime, tblMain.AsteriskHost, tblMain.AsteriskPresenter, tblMain.AsteriskAuthor, tblMain.CommentatorFlag, tblMain.AsteriskCommentator, tblMain.Abstract, tblMain.AbstractImage, tblMain.AbstractURL"); 
			}
			
			if(attachFlag)
			{
				sql.append(" FROM tblMain LEFT OUTER JOIN (SELECT * FROM tblSession LEFT OUTER JOIN tblRoom ON tblSession.RoomNo = tblRoom.RoomNo) AS Session ON tblMain.SessionNo = Session.SessionNo LEFT OUTER JOIN tblBookmark ON tblMain.No = tblBookmark.AbstractNo LEFT OUTER JOIN tblSessionBookmark ON tblMain.SessionNo = tblSessionBookmark.SessionNo"); 
			}
			else
			{
				sql.append(" FROM tblMain LEFT OUTER JOIN (SELECT * FROM tblSession LEFT OUTER JOIN tblRoom ON tblSession.RoomNo = tblRoom.RoomNo) AS Session ON tblMain.SessionNo = Session.SessionNo");
			}
			
			sql.append(" WHERE");
			StringBuilder sb = new StringBuilder();
			
			for (int i = 0; i < arynNos.size(); i++)
			{
				int nNo = arynNos.get(i).intValue();
				if ( nNo > 0 )
				{
					if ( sb.length() > 0 )
					{
						sb.append(" , ");
					}
					sb.append(String.format("%d", nNo));
				}
			}
			if ( sb.length() > 0 )
			{
				sql.append(String.format(" tblMain.SessionNo IN (%s)", sb));
			}
			Cursor c = db.rawQuery(sql.toString(), null);
			
			if ( c != null )
			{
				result = createAbstractDatasBySession(c);
				c.close();
			}
			db.close();
		}
		
		return result;
	}

	/**
	 * 特定関係者の講演を取得
	 * 
	 * @param persons		関係者一覧
	 * @return	セッション ⇔ 講演一覧
	 */
	public LinkedHashMap<Integer, ArrayList<AbstractBasicData>> selectAbstractAtPersons(ArrayList<PersonInfo> persons)
	{
		LinkedHashMap<Integer, ArrayList<AbstractBasicData>> result = null;
		
		SQLiteDatabase db = getReadableDatabase();
		
		if ( db.isOpen() == true ) 
		{
			boolean attachFlag = attachUserInfoDataBase(db);
		
			StringBuilder sqlsep = new StringBuilder();
			ArrayList<String> args = new ArrayList<String>();
			for(PersonInfo person : persons)
			{
				if(person == null)
				{
					continue;
				}
				if ( sqlsep.length() > 0 )
				{
					sqlsep.append(" UNION ");
				}
				if(attachFlag)
				{
					sqlsep.append("SELECT tblMain.No, tblMain.ProgramNo, tblMain.Cosponsorship, Session.StartTime, Session.EndTime, Session.RoomNo, Session.SocietyNo, Session.RoomName1, Session.RoomName2, Session.RoomID, Session.InvalidMap, tblMain.SessionNo, Session.SessionName,Session.SessionName2, Session.CategoryColor, tblMain.Post, tblMain.HostNo, tblMain.HostGreetingTitle, tblMain.HostGreeting, tblMain.PresenterFlag, tblMain.PresenterNo, tblMain.AuthorFlag, tblMain.AuthorNo, tblMain.CommentatorNo, tblMain.AbstractTitle, tblMain.AbstractStartTime, tblMain.AbstractEndTime, tblMain.AsteriskHost, tblMain.AsteriskPresenter, tblMain.AsteriskAuthor, tblMain.CommentatorFlag, tblMain.AsteriskCommentator, tblMain.Abstract, tblMain.AbstractImage, tblMain.AbstractURL, tblBookmark.IsBookmarked, tblBookmark.strMemo, tblBookmark.strUpdate, tblBookmark.IsLiked, tblSessionBookmark.IsBookmarked, tblSessionBookmark.strMemo"); 
				}
				else{
					sqlsep.append("SELECT tblMain.No, tblMain.ProgramNo, tblMain.Cosponsorship, tblMain.StartTime, tblMain.EndTime, Session.RoomNo, Session.SocietyNo, Session.RoomName1, Session.RoomName2, Session.InvalidMap, tblMain.SessionNo, Session.SessionName,Session.SessionName2, Session.CategoryColor, tblMain.Post, tblMain.HostNo, tblMain.HostGreetingTitle, tblMain.HostGreeting, tblMain.PresenterFlag, tblMain.PresenterNo, tblMain.AuthorFlag, tblMain.AuthorNo, tblMain.CommentatorNo, tblMain.AbstractTitle, tblMain.AbstractStartTime, tblMain.AbstractEndTime, tblMain.AsteriskHost, tblMain.AsteriskPresenter, tblMain.AsteriskAuthor, tblMain.CommentatorFlag, tblMain.AsteriskCommentator, tblMain.Abstract, tblMain.AbstractImage, tblMain.AbstractURL"); 
				}
			
				if(attachFlag)
				{
					sqlsep.append(" FROM tblMain LEFT OUTER JOIN (SELECT * FROM tblSession LEFT OUTER JOIN tblRoom ON tblSession.RoomNo = tblRoom.RoomNo) AS Session ON tblMain.SessionNo = Session.SessionNo LEFT OUTER JOIN tblBookmark ON tblMain.No = tblBookmark.AbstractNo LEFT OUTER JOIN tblSessionBookmark ON tblMain.SessionNo = tblSessionBookmark.SessionNo"); 
				}
				else
				{
					sqlsep.append(" FROM tblMain LEFT OUTER JOIN (SELECT * FROM tblSession LEFT OUTER JOIN tblRoom ON tblSession.RoomNo = tblRoom.RoomNo) AS Session ON tblMain.SessionNo = Session.SessionNo");
				}
				
				sqlsep.append(" WHERE");
	
				// 関係者Noはバインド引数で渡す
				sqlsep.append(" IFNULL(tblMain.HostNo,'') || ' ' || IFNULL(tblMain.PresenterNo,'') || ' ' || IFNULL(tblMain.AuthorNo,'') || ' ' || IFNULL(tblMain.CommentatorNo,'') LIKE '%' || ? || '%'");
				args.add(String.valueOf(person.mPersonNo));
			}
			sqlsep.append(String.format(" ORDER BY tblMain.No ASC"));
			
			Cursor c = db.rawQuery(sqlsep.toString(), args.toArray(new String[args.size()]));
			
			if ( c != null )
			{
				result = createAbstractDatasBySession(c);
				c.close();
			}
			db.close();
		}
		
		return result;
	}
	
	/**
	 * 特定関係者の講演を役割別に取得
	 * 
	 * @param persons		関係者一覧
	 * @param nTarget		0:座長, 1:演者, 2:著者, 3:コメンテーター
	 * @return	講演一覧
	 */
	public ArrayList<AbstractBasicData> selectAbstractAtPersonSchedule(ArrayList<PersonInfo> persons, int nTarget)
	{
		ArrayList<AbstractBasicData> result = new ArrayList<AbstractBasicData>();
		
		SQLiteDatabase db = getReadableDatabase();
		
		if ( db.isOpen() == true ) 
		{
			boolean attachFlag = attachUserInfoDataBase(db);
		
			StringBuilder sqlsep = new StringBuilder();
			ArrayList<String> args = new ArrayList<String>();
			for(PersonInfo person : persons)
			{
				if(person == null)
				{
					continue;
				}
				if ( sqlsep.length() > 0 )
				{
					sqlsep.append(" UNION ");
				}
				if(attachFlag)
				{
					sqlsep.append("SELECT tblMain.No, tblMain.ProgramNo, tblMain.Cosponsorship, Session.StartTime, Session.EndTime, Session.RoomNo, Session.SocietyNo, Session.RoomName1, Session.RoomName2, Session.RoomID, Session.InvalidMap, tblMain.SessionNo, Session.SessionName,Session.SessionName2, Session.CategoryColor, tblMain.Post, tblMain.HostNo, tblMain.HostGreetingTitle, tblMain.HostGreeting, tblMain.PresenterFlag, tblMain.PresenterNo, tblMain.AuthorFlag, tblMain.AuthorNo, tblMain.CommentatorNo, tblMain.AbstractTitle, tblMain.AbstractStartTime, tblMain.AbstractEndTime, tblMain.AsteriskHost, tblMain.AsteriskPresenter, tblMain.AsteriskAuthor, tblMain.CommentatorFlag, tblMain.AsteriskCommentator, tblMain.Abstract, tblMain.AbstractImage, tblMain.AbstractURL, tblBookmark.IsBookmarked, tblBookmark.strMemo, tblBookmark.strUpdate, tblBookmark.IsLiked, tblSessionBookmark.IsBookmarked, tblSessionBookmark.strMemo"); 
				}
				else
				{
					sqlsep.append("SELECT tblMain.No, tblMain.ProgramNo, tblMain.Cosponsorship, tblMain.StartTime, tblMain.EndTime, Session.RoomNo, Session.SocietyNo, Session.RoomName1, Session.RoomName2, Session.InvalidMap, tblMain.SessionNo, Session.SessionName,Session.SessionName2, Session.CategoryColor, tblMain.Post, tblMain.HostNo, tblMain.HostGreetingTitle, tblMain.HostGreeting, tblMain.PresenterFlag, tblMain.PresenterNo, tblMain.AuthorFlag, tblMain.AuthorNo, tblMain.CommentatorNo, tblMain.AbstractTitle, tblMain.AbstractStartTime, tblMain.AbstractEndTime, tblMain.AsteriskHost, tblMain.AsteriskPresenter, tblMain.AsteriskAuthor, tblMain.CommentatorFlag, tblMain.AsteriskCommentator, tblMain.Abstract, tblMain.AbstractImage, tblMain.AbstractURL"); 
				}
			
				if(attachFlag)
				{
					sqlsep.append(" FROM tblMain LEFT OUTER JOIN (SELECT * FROM tblSession LEFT OUTER JOIN tblRoom ON tblSession.RoomNo = tblRoom.RoomNo) AS Session ON tblMain.SessionNo = Session.SessionNo LEFT OUTER JOIN tblBookmark ON tblMain.No = tblBookmark.AbstractNo LEFT OUTER JOIN tblSessionBookmark ON tblMain.SessionNo = tblSessionBookmark.SessionNo"); 
				}
				else
				{
					sqlsep.append(" FROM tblMain LEFT OUTER JOIN (SELECT * FROM tblSession LEFT OUTER JOIN tblRoom ON tblSession.RoomNo = tblRoom.RoomNo) AS Session ON tblMain.SessionNo = Session.SessionNo");
				}
				
				sqlsep.append(" WHERE");
	
				// 関係者Noはバインド引数で渡す
				if(nTarget == 0)
				{
					sqlsep.append(" IFNULL(tblMain.HostNo,'') LIKE '%' || ? || '%'");
					args.add(String.valueOf(person.mPersonNo));
				}
				else if(nTarget == 1)
				{
					sqlsep.append(" IFNULL(tblMain.PresenterNo,'') LIKE '%' || ? || '%'");
					args.add(String.valueOf(person.mPersonNo));
				}
				else if(nTarget == 2)
				{
					sqlsep.append(" IFNULL(tblMain.AuthorNo,'') LIKE '%' || ? || '%'");
					args.add(String.valueOf(person.mPersonNo));
				}
				else if(nTarget == 3)
				{
					sqlsep.append(" IFNULL(tblMain.CommentatorNo,'') LIKE '%' || ? || '%'");
					args.add(String.valueOf(person.mPersonNo));
				}
			}
			sqlsep.append(String.format(" ORDER BY tblMain.AbstractStartTime ASC"));
			
			Cursor c = db.rawQuery(sqlsep.toString(), args.toArray(new String[args.size()]));
			
			if ( c != null )
			{
				while ( c.moveToNext() )
				{
					AbstractBasicData data = createAbstractListData(c);
					if ( data != null )
					{
						result.add(data);
					}
				}
				c.close();
			}
			db.close();
		}
		
		return result;
	}
}
