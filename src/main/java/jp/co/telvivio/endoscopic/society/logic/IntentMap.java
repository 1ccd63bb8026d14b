/*
 * Opens the venue map, the floor-plan PDFs and the sponsor pages, and prompts for a PDF reader
 * when asked. The three navigation methods first make sure a dot-prefixed folder named after the
 * app exists under the app's external Downloads files directory. They then pick a file name or an
 * activity from the current language and the given ids. PDFs go to PdfManager.showPdf with both
 * contexts; other choices start PosterActivity, AudienceActivity or
 * SearchSubListExpandAnimeActivity directly.
 */
package jp.co.telvivio.endoscopic.society.logic;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import java.io.File;

import jp.co.telvivio.android.util.AnalyticsManager;
import jp.co.telvivio.endoscopic.society.database.AbstractBasicData;
import jp.draderel.jsh83.AudienceActivity;
import jp.draderel.jsh83.PosterActivity;
import jp.draderel.jsh83.R;
import jp.draderel.jsh83.SearchSubListExpandAnimeActivity;

/**
 * 案内マップ表示
 *
 */
public class IntentMap {

	/**
	 * Sends a Map View analytics event, then either opens the room's poster screen or shows a map
	 * PDF. A null data argument always leads to the whole-venue map.
	 */
	public static void MapMove(Context currentActivity, Context parentActivity ,AbstractBasicData data){
		
		//アナリティクス
		AnalyticsManager.sendView("Map View", currentActivity);
		
		String fileName;
		
		// The folder path is <external Downloads files dir>/.<app_name>/, and mkdirs also creates
		// any missing parent folders.
		File folder = new File(currentActivity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getPath()+"/."+currentActivity.getString(R.string.app_name)+"/");
		if(folder.exists()){
		
		}else{
			folder.mkdirs();
		}

		if(LanguageManager.getLanguage(parentActivity) == LanguageManager.LANGUAGE_JP){//日本
			// A per-room file is chosen only when a record is given and the many_map resource flag
			// is on; for example, room 3 gives map_3.pdf, or en_map_3.pdf in English.
			if(data != null && parentActivity.getResources().getBoolean(R.bool.many_map) == true){
				fileName = String.format("map_%d.pdf",data.mRoomNo);
			}else{
				fileName = "map_all.pdf";
			}
		}else{
			if(data != null && parentActivity.getResources().getBoolean(R.bool.many_map) == true){
				fileName = String.format("en_map_%d.pdf",data.mRoomNo);
			}else{
				fileName = "en_map_all.pdf";
			}
		}
		
		
		//ファイルの存在を確認
		File temp = new File(folder.getPath()+"/"+fileName);
		// If the chosen file is not in the folder, fall back to the whole-venue map for the same
		// language. Only fileName, not temp, is passed on later.
		if(temp.exists()){	//存在する
			//
		}else{
			//本邦かENか
			if(LanguageManager.getLanguage(parentActivity) == LanguageManager.LANGUAGE_JP){//日本
				fileName = "map_all.pdf";
			}else{
				fileName = "en_map_all.pdf";
			}
			temp = new File(folder.getPath()+"/"+fileName);
		}
		
		// ブース情報をもっていて、テーブルスキーマに対応したデータの検索
		if(data != null && LibraryManager.checkTable(currentActivity, "tblRoomPoint")){
			Intent intent = new Intent(currentActivity, PosterActivity.class);
			intent.putExtra("ROOM_NO", String.format("%d", data.mRoomNo));
			intent.putExtra("INTENT_SESSION_NO", data.mSessionNo);
			// ポスタ特別版で起動
			currentActivity.startActivity(intent);
			
		}else{	// ブース情報がない場合はPDFを表示する
			
			PdfManager.showPdf(parentActivity, currentActivity, fileName);
		}

	}
	
	/**
	 * Shows one floor PDF after the same analytics event and folder check. Side 0 picks p1.pdf to
	 * p7.pdf for ids 0 to 6 (for example, id 4 gives p5.pdf), and unknown ids fall back to p1.pdf.
	 * Any other side picks Exhibition.pdf for id 1 and Venue.pdf otherwise.
	 */
	public static void PDFListMove(Context currentActivity, Context parentActivity ,int id,int side){
		
		//アナリティクス
		AnalyticsManager.sendView("Map View", currentActivity);
		
		String fileName;
		
		
		File folder = new File(currentActivity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getPath()+"/."+currentActivity.getString(R.string.app_name)+"/");
		if(folder.exists()){
			
		}else{
			folder.mkdirs();
		}

		switch(side){
		case 0:		//本邦
		switch(id){
		case 0:
			fileName = "p1.pdf";
			break;
		case 1:
			fileName = "p2.pdf";
			break;
		case 2:
			fileName = "p3.pdf";
			break;
		case 3:
			fileName = "p4.pdf";
			break;
		case 4:
			fileName = "p5.pdf";
			break;
		case 5:
			fileName = "p6.pdf";
			break;
		case 6:
			fileName = "p7.pdf";
			break;
		default:
			fileName = "p1.pdf";
		}
		break;
		default:
			
			if(id == 0){
				fileName = "Venue.pdf";		//Venue Map
			}else if(id == 1){
				fileName = "Exhibition.pdf";		//Exhibition Map
			}else{
				fileName = "Venue.pdf";		//Venue Map
			}
			break;
		}
		
		PdfManager.showPdf(parentActivity, currentActivity, fileName);
	}
	
	//参加企業用pdf 表示
	public static void SponserPDF(Context currentActivity, Context parentActivity ,int id){
		
		// fileName is set, and check left true, only in the English default branch. So that is the
		// single case that reaches showPdf, with en_p1.pdf.
		String fileName="";
		boolean check = true;
		
		File folder = new File(currentActivity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getPath()+"/."+currentActivity.getString(R.string.app_name)+"/");
		if(folder.exists()){
			
		}else{
			folder.mkdirs();
		}
		
		
		//Luncheon 時、検索画面
		Intent intent = new Intent(currentActivity, SearchSubListExpandAnimeActivity.class); // 遷移先の画面を指定
		// This search intent is built for every id but started only for ids 1 to 3, each of which
		// adds its own search number and title. Search type 11 and the calendar flag are shared by
		// all three.
		intent.putExtra("INTENT_SEARCH_TYPE", 11);//検索種別
		intent.putExtra("INTENT_CALENDAR", true);//カレンダーを使うかどうかのフラグ
		
		if(LanguageManager.getLanguage(parentActivity) == LanguageManager.LANGUAGE_JP){//日本
			switch(id){
			case 0:
				//ホスピタリティ画像
				Intent intentImage = new Intent(currentActivity, AudienceActivity.class);
				intentImage.putExtra("FILE_NAME", "hospitality.png");
				intentImage.putExtra("INTENT_TYPE", 0);
				intentImage.putExtra("INTENT_ISAUDIENCE", 1);
				intentImage.putExtra("INTENT_TITLE", "ホスピタリティーブースのご案内");
				currentActivity.startActivity(intentImage);
				check = false;
				break;
			case 1:
				intent.putExtra("INTENT_SEARCH_NO", 175);
				intent.putExtra("INTENT_TITLE_TEXT", "ランチョンセミナー3のご案内");
				currentActivity.startActivity(intent);
				check = false;
				break;
			case 2:
				intent.putExtra("INTENT_SEARCH_NO", 177);
				intent.putExtra("INTENT_TITLE_TEXT", "ランチョンセミナー5のご案内");
				currentActivity.startActivity(intent);
				check = false;
				break;
			case 3:
				intent.putExtra("INTENT_SEARCH_NO", 192);
				intent.putExtra("INTENT_TITLE_TEXT", "ランチョンセミナー20のご案内");
				currentActivity.startActivity(intent);
				check = false;
				break;	
			// In Japanese, any id other than 0 to 3 opens AudienceActivity with no extras.
			default:
				Intent intentAudience = new Intent(currentActivity, AudienceActivity.class);
				currentActivity.startActivity(intentAudience);
				check = false;
				break;
			}
		}else{
			switch(id){
			case 0:
				//ホスピタリティ画像
				Intent intentImage = new Intent(currentActivity, AudienceActivity.class);
				intentImage.putExtra("FILE_NAME", "en_hospitality.png");
				intentImage.putExtra("INTENT_TYPE", 0);
				intentImage.putExtra("INTENT_ISAUDIENCE", 1);
				intentImage.putExtra("INTENT_TITLE", "Hospitality Lounge");
				currentActivity.startActivity(intentImage);
				check = false;
				break;
			case 1:
				intent.putExtra("INTENT_SEARCH_NO", 175);
				intent.putExtra("INTENT_TITLE_TEXT", "Luncheon Seminar 3");
				currentActivity.startActivity(intent);
				check = false;
				break;
			case 2:
				intent.putExtra("INTENT_SEARCH_NO", 177);
				intent.putExtra("INTENT_TITLE_TEXT", "Luncheon Seminar 5");
				currentActivity.startActivity(intent);
				check = false;
				break;
			case 3:
				intent.putExtra("INTENT_SEARCH_NO", 192);
				intent.putExtra("INTENT_TITLE_TEXT", "Luncheon Seminar 20");
				currentActivity.startActivity(intent);
				check = false;
				break;	
			default:
				fileName = "en_p1.pdf";
				break;
			}
		}
		if(check){
			PdfManager.showPdf(parentActivity, currentActivity, fileName);
		}
	}
	
	/**
	 * Shows a cancelable dialog with the no-PDF message and an install button. The labels and the
	 * store id follow the language read from currentActivity, while the dialog and the store
	 * intent use parentActivity.
	 */
	public static void NoPDF(Context currentActivity, Context parentActivity){
		
		String alert = "";
		String install = "";
		String cancel = "";
		// marketId is assigned exactly once on each branch. That keeps it effectively final, so
		// the click listener can capture it.
		String marketId;
		
		AlertDialog.Builder builder = new AlertDialog.Builder(parentActivity);
		if(LanguageManager.getLanguage(currentActivity) == LanguageManager.LANGUAGE_JP){//日本
			alert = currentActivity.getString(R.string.MASSAGE_NO_PDF);
			install = currentActivity.getString(R.string.INSTALL_NO_PDF);
			cancel = currentActivity.getString(R.string.BTN_CANCEL);
			marketId = "com.adobe.reader&hl=ja";
		} else {
			alert = currentActivity.getString(R.string.MASSAGE_NO_PDF_EN);
			install = currentActivity.getString(R.string.INSTALL_NO_PDF_EN);
			cancel = currentActivity.getString(R.string.BTN_CANCEL_EN);
			marketId = "com.adobe.reader";
		}
		
	    builder.setMessage(alert);
	    builder.setPositiveButton(install, new DialogInterface.OnClickListener() {
	    	
			@Override
			public void onClick(DialogInterface dialog, int which) {
				//マーケットのPDFリーダーのページを開く
				Uri uri = Uri.parse("market://details?id=" + marketId);
				Intent android_market = new Intent(Intent.ACTION_VIEW, uri);
				parentActivity.startActivity(android_market);
			}
		});
	    // Cancel only dismisses the dialog.
	    builder.setNegativeButton(cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				//キャンセルボタンを押したときの処理
			}
		});

		//CANCELを使う場合は、これを設定しない。使わない場合は、このメソッドをコール
		builder.setCancelable(true);
		AlertDialog alertDialog = builder.create();
		alertDialog.show();
		
	}


}
