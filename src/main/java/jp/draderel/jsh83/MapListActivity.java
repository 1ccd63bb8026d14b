/*
 * Lists every room from the language's database and opens a room search screen when a row is
 * clicked or selected. onCreate picks the layout, resets the shared ACTIVITY_END flag, builds one
 * label per room into an ArrayAdapter and binds it to the list. Labels are added in list order, so
 * rows and RoomListData share positions, and each listener finds its room by position. Both
 * listeners pass the room number as the search text, search type 10 and empty start and end times.
 * They differ only in where the title comes from.
 */
package jp.draderel.jsh83;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;

import jp.co.telvivio.android.customui.DOLActivity;
import jp.co.telvivio.android.customui.TabBarHelper;
import jp.co.telvivio.endoscopic.society.database.AbstractBasicData;
import jp.co.telvivio.endoscopic.society.database.Room;
import jp.co.telvivio.endoscopic.society.logic.LanguageManager;

public class MapListActivity extends DOLActivity {

	int ListType;

	/**
	 * Filled once in onCreate and read by both listeners by position; its order must match the
	 * adapter's.
	 */
	ArrayList<Room> RoomListData = null;
	private TabBarHelper mTabBarHelper = null;
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int lang = LanguageManager.getLanguage(getBaseContext());// 言語
		if (lang == 0) // 日本語、英語の切り替え
		{
			setContentView(R.layout.map_list);
		} else {
			setContentView(R.layout.map_list_en);
		}

		SharedPreferences data = getSharedPreferences("PREFERENCES_FILE",MODE_PRIVATE);
	    SharedPreferences.Editor ed = data.edit();
	    ed.putBoolean("ACTIVITY_END", false);
	    ed.commit();
	    
		// Each row uses the map_list_item layout, and the adapter holds label strings only.
		ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(this,R.layout.map_list_item);
		
		
		SocietyApplication application = (SocietyApplication) getApplication();
		
		
		if(lang==0)
		{
			RoomListData=application.getDatabaseManager().selectAllRooms();
		}
		else
		{
			RoomListData=application.getDatabaseManagerEn().selectAllRooms();
			
		}

		
		// Example: mRoomName "Hall A" with mRoomName2 "North\nWing" gives "Hall A North Wing"; a
		// null mRoomName2 gives "Hall A"; both null give an empty row.
		for(Room data2: RoomListData)
		{
			String temp=(data2.mRoomName!=null)?data2.mRoomName:"";
			
			
			if(data2.mRoomName2!=null)
			{
				int idx=data2.mRoomName2.indexOf("\n");
				if(idx==-1)
				{
					temp=data2.mRoomName+" "+data2.mRoomName2;
				}else
				{
					// The pattern \n matches each newline, so a name with several line breaks
					// becomes one line with single spaces in their place.
					temp=data2.mRoomName+" "+data2.mRoomName2.replaceAll("\\n"," ");
				}
				
			}
		
			adapter1.add(temp);
		}

		
		ListView list1 = (ListView) findViewById(R.id.pdfList);
		list1.setAdapter(adapter1);
	
	
		list1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// The title comes from a fresh lookup by room number instead of from the list
				// entry, using the database that matches lang.
				Room Roomdata=new Room();

				if((lang
						)==0)
				{
					Roomdata=((SocietyApplication) getApplicationContext()).getDatabaseManager()
							.selectRoomInfoAtRoomNo(RoomListData.get(position).mRoomNo);

				}
				else
				{
					Roomdata=((SocietyApplication) getApplicationContext()).getDatabaseManagerEn()
									.selectRoomInfoAtRoomNo(RoomListData.get(position).mRoomNo);

				}
				
				Intent intent = new Intent(MapListActivity.this,
						SearchSubListExpandAnimeActivity.class);
				intent.putExtra("INTENT_SEARCH_TEXT",
						RoomListData.get(position).mRoomNo);
				intent.putExtra(
						"INTENT_SEARCH_STARTTIME", "");
				intent.putExtra(
						"INTENT_SEARCH_ENDTIME", "");
				intent.putExtra("INTENT_TITLE_TEXT",
						Roomdata.mRoomName);
				intent.putExtra("INTENT_SEARCH_TYPE", 10);
				

				startActivity(intent);
			}
		});

		// A selection event fires when keyboard or trackball focus moves onto a row, so moving
		// focus opens the search screen just as a click does.
		list1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			/*----------------------------------------------------------------
			 * オーバーライドメソッド
			 * アイテムが選択されたときの処理
			 * パラメータ：parent・・リストビュー
			 * パラメータ：position・・選択位置
			 *----------------------------------------------------------------*/
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// The result is keyed by integer, and the title below uses the first item under
				// key 0, so this path needs that key present with at least one entry.
				HashMap<Integer, ArrayList<AbstractBasicData>> mDataList = new HashMap<Integer, ArrayList<AbstractBasicData>>();
			
					if(lang==0)
					{
							mDataList = ((SocietyApplication) getApplicationContext())
										.getDatabaseManager()
										.selectAbstractFromRoomNo(
												RoomListData.get(position).mRoomNo, "",
												"");

					}
					else
					{
						mDataList = ((SocietyApplication) getApplicationContext())
								.getDatabaseManagerEn()
								.selectAbstractFromRoomNo(
										RoomListData.get(position).mRoomNo, "",
										"");					
					}

				// RoomName keeps the text of mRoomName2 before its first newline, or all of it
				// when there is none; the intent below takes its title from mRoomName1 instead.
				String RoomName = "";
				if( mDataList.get(0).get(0).mRoomName2 != null )
				{	// サブルーム名の改行取り除き
					int idx=mDataList.get(0).get(0).mRoomName2.indexOf("\n");
					if(idx!=-1)
					{
						RoomName = mDataList.get(0).get(0).mRoomName2.substring(0,idx);					
					} else {	// 改行がない場合
						RoomName = mDataList.get(0).get(0).mRoomName2;
					}
				}
				Intent intent = new Intent(MapListActivity.this,
						SearchSubListExpandAnimeActivity.class);
				intent.putExtra("INTENT_SEARCH_TEXT",
						RoomListData.get(position).mRoomNo);
				intent.putExtra(
						"INTENT_SEARCH_STARTTIME", "");
				intent.putExtra(
						"INTENT_SEARCH_ENDTIME", "");
				intent.putExtra("INTENT_TITLE_TEXT",
						mDataList.get(0).get(0).mRoomName1);
				intent.putExtra("INTENT_SEARCH_TYPE", 10);

				startActivity(intent);

			}

			/*----------------------------------------------------------------
			 * オーバーライドメソッド
			 * リスト内のアイテムが選択されていないときの処理
			 * パラメータ：parent・・リストビュー
			 *----------------------------------------------------------------*/
			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		
		
	}

	@Override
	public void onStart()
	{
		super.onStart();
		// Records this screen's tag in TopActivity's shared static field and builds a new tab bar
		// helper on every start.
		TopActivity.mActivetiyName="MapListActivity";
		mTabBarHelper=new TabBarHelper(this);
	}

	
}
