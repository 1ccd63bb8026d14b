/*
 * Shows one exhibitor at a time from a list, rendering its details as HTML in a WebView and
 * letting the user page through the list with horizontal flicks. onCreate takes the list, either
 * from the application object or from the saved state, and a start index. It wires the bookmark,
 * memo and font-size buttons, then calls webviewCreate, updateView and webZoom in that order.
 * updateView loads an asset HTML template and fills each placeholder token through a chain of
 * set...Contents builders, then substitutes the text-size tokens and a zoom script. mPageIndex and
 * mTextScale are the shared state every handler reads; bookmark and memo changes go to the
 * language-specific database and are reported back through setResult.
 */
package jp.draderel.jsh83;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import jp.co.telvivio.android.customui.DOLActivity;
import jp.co.telvivio.android.util.AnalyticsManager;
import jp.co.telvivio.android.util.SessionColor;
import jp.co.telvivio.endoscopic.society.database.ExhibitCategory;
import jp.co.telvivio.endoscopic.society.database.ExhibitSession;
import jp.co.telvivio.endoscopic.society.database.ExhibitorInfo;
import jp.co.telvivio.endoscopic.society.logic.ExhibitorDetailHTML;
import jp.co.telvivio.endoscopic.society.logic.FontSizeManager;
import jp.co.telvivio.endoscopic.society.logic.IntentCheck;
import jp.co.telvivio.endoscopic.society.logic.LanguageManager;
import jp.co.telvivio.endoscopic.society.logic.LibraryManager;
import jp.co.telvivio.endoscopic.society.logic.StringConverter;
import jp.co.telvivio.endoscopic.society.ui.ExhibitorWebViewLayout;

public class DetailExhibitorActivity extends DOLActivity
{
    /**
     * Boolean extra; when true the exhibitor list is taken from the application object's popData
     * instead of the saved instance state.
     */
    public static final String INTENT_GLOBAL_DATA = "INTENT_GLOBAL_DATA";
    /**
     * Int extra giving the list index shown first; it defaults to 0 and must lie within the list.
     */
    public static final String INTENT_START_PAGE_INDEX = "INTENT_START_PAGE_INDEX";
    public static final String INTENT_TMP_NO = "INTENT_TMP_NO";

    // ＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝
    // 宣言
    // ＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝

    boolean globalData;	// データグローバル保持フラグ
    /**
     * Every page index, including mPageIndex, refers to this list, and canNextPage bounds forward
     * flicks by its size.
     */
    private ArrayList<ExhibitorInfo> mExhibitorDataArray; // 出展者データ
    private String mTmpNo;							// テンポラリNO

    /**
     * Flick thresholds in pixels: the horizontal move must exceed 160 and the vertical drift must
     * stay under 100 for a page change.
     */
    private final int flic_move = 160, flic_move_y = 100;
    boolean updateControl = false;
    /**
     * Holds the first-run guide dialog while it is shown; it is set back to null when the guide
     * image is tapped.
     */
    Dialog GuideDialog = null;

    /**
     * Text size step 0, 1 or 2; the buttons keep it in this range, and it selects 16/17/18 px body
     * text, 13/14/15 px headers and 90/100/120% zoom.
     */
    private int mTextScale = 1;
    /**
     * OLD holds the ACTION_DOWN position and NEW the latest MOVE or UP position; the two are
     * compared on ACTION_UP to detect a flick.
     */
    private float x_view_OLD = 0,x_view_NEW = 0;
    private float y_view_OLD = 0,y_view_NEW = 0;
    /**
     * ページインデックス。
     */
    private int mPageIndex = 0;
    AlertDialog dialog;
    /**
     * Static copy of the bookmark state of the page that updateView last showed, readable without
     * an instance.
     */
    public static boolean favorite;
    // ＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝
    // メソッド
    // ＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if(LanguageManager.getLanguage(this)==0)
            setContentView(R.layout.exhibitor_detail);
        else
            setContentView(R.layout.exhibitor_detail);
        // The same preferences file holds the FASTGUIDE_DETAIL flag, which is read and cleared at
        // the end of onCreate.
        SharedPreferences prefs = this.getSharedPreferences("PREFERENCES_FILE",MODE_PRIVATE);

        // フォントサイズ取得
        mTextScale=FontSizeManager.getFontSize(this);

        // インテントパラメータ取得
        Intent intent = this.getIntent();
        mPageIndex = intent.getIntExtra(INTENT_START_PAGE_INDEX, 0);
        mTmpNo = intent.getStringExtra(INTENT_TMP_NO);
        globalData=intent.getBooleanExtra(INTENT_GLOBAL_DATA, false);
        // With the flag set, the list comes from the application object; otherwise it is read back
        // under the key mExhibitorDataArray, so that path needs a non-null savedInstanceState.
        if(globalData)
            mExhibitorDataArray = (ArrayList<ExhibitorInfo>) ((SocietyApplication)getApplication()).popData();
        else
            mExhibitorDataArray = (ArrayList<ExhibitorInfo>) savedInstanceState.getSerializable("mExhibitorDataArray");
        // get throws if mPageIndex lies outside the list; the element is checked for null only to
        // decide whether to set the title.
        ExhibitorInfo exhibitorInfo = (ExhibitorInfo) mExhibitorDataArray.get(mPageIndex);

        if( exhibitorInfo != null )
        {
            TextView titletextView = (TextView)findViewById(R.id.title_text);
            if(LanguageManager.getLanguage(getApplicationContext())==0)
                titletextView.setText(getString(R.string.TITLE_EXBIHITOR_LIST_DETAIL));
            else
                titletextView.setText(getString(R.string.TITLE_EXBIHITOR_LIST_DETAIL_EN));
        }

        // お気に入り
        ToggleButton tglBtnBookmark = (ToggleButton)findViewById(R.id.tglBtnBookmark);
        // The toggle flips its own checked state; changefavorite flips the data flag and the
        // stored bookmark to match, then sets the activity result.
        tglBtnBookmark.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                changefavorite(mExhibitorDataArray.get(mPageIndex));
            }
        });

        // メモ
        ToggleButton tglBtnMemo = (ToggleButton)findViewById(R.id.tglBtnMemo);
        tglBtnMemo.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {

                //最新のメモを参照
                String memo = "";
                // Re-reads the stored memo so the toggle shows whether a memo exists, overriding
                // the state the click just toggled, and passes the current text on to the editor.
                if(LanguageManager.getLanguage(getApplicationContext())==0)
                    memo = ((SocietyApplication)getApplication()).getDatabaseManager().selectExhibitorMemo(mExhibitorDataArray.get(mPageIndex).mExhibitorNo);
                else
                    memo = ((SocietyApplication)getApplication()).getDatabaseManagerEn().selectExhibitorMemo(mExhibitorDataArray.get(mPageIndex).mExhibitorNo);
                //ボタン変更
                ToggleButton tglBtnMemo = (ToggleButton)findViewById(R.id.tglBtnMemo);
                if(memo.length()>0)
                    tglBtnMemo.setChecked(true);
                else
                    tglBtnMemo.setChecked(false);
                //インテント生成
                Intent pintent = new Intent(DetailExhibitorActivity.this,MemoEditActivity.class);
                // NO, SESSIONABSTRUCT, ID, Title and Memo are the extras handed to
                // MemoEditActivity; the value 2 matches the last argument changefavorite passes to
                // writeBookmarkAtNo.
                pintent.putExtra("NO", mExhibitorDataArray.get(mPageIndex).mExhibitorNo);	    //タグ
                pintent.putExtra("SESSIONABSTRUCT", 2);	//タグ
                pintent.putExtra("ID",  mExhibitorDataArray.get(mPageIndex).mExhibitorName);	    //タグ
                pintent.putExtra("Title", "");	    //タグ
                pintent.putExtra("Memo", memo);	    //タグ

                // Request code 0; onActivityResult refreshes the memo toggle only when the editor
                // returns result code 10.
                DetailExhibitorActivity.this.startActivityForResult(pintent, 0);
            }});

        Button btnBig = (Button)findViewById(R.id.btnFontBig);
        // Disabled at the top step so the count cannot pass 2.
        if(mTextScale==2)
        {
            btnBig.setEnabled(false);
        }
        btnBig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: at step 1 a tap makes it 2, sends larger() to the page, disables this
                // button, enables the smaller one and saves 2.
                if(mTextScale<2){
                    mTextScale++;
                    webZoom();
                    if(mTextScale==2)
                        v.setEnabled(false);
                    if(mTextScale>0)
						((Button)findViewById(R.id.btnFontSmall)).setEnabled(true);
                    // Saved on every change, so FontSizeManager.getFontSize returns the chosen
                    // step the next time onCreate runs.
                    FontSizeManager.saveFontSize(DetailExhibitorActivity.this, mTextScale);
                }
            }
        });

        Button btnSmall = (Button)findViewById(R.id.btnFontSmall);
        if(mTextScale==0)
        {
            btnSmall.setEnabled(false);
        }
        btnSmall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirror of the larger button: from step 1 a tap gives 0, sends smaller(),
                // disables this button and saves 0; the larger button is enabled only while the
                // step stays above 0.
                if(mTextScale>0){
                    mTextScale--;
                    webZoom();
                    if(mTextScale==0)
                        v.setEnabled(false);
                    if(mTextScale>0)
						((Button)findViewById(R.id.btnFontBig)).setEnabled(true);
                    FontSizeManager.saveFontSize(DetailExhibitorActivity.this, mTextScale);
                }
            }
        });
        if(mTextScale==0)
        {
            btnSmall.setEnabled(false);
        }

        // Order matters: the WebView is configured and its JavaScript bridge added before
        // updateView loads the first page, and webZoom then sends the zoom call for the current
        // step.
        webviewCreate(mPageIndex);
        updateView(mPageIndex);
        webZoom();

        // The flag defaults to true, so the guide shows on the first run and the flag is cleared
        // below.
        if(prefs.getBoolean("FASTGUIDE_DETAIL", true)==true)
        {
            // 画像読み込み
            Resources res = getResources();

            Bitmap pic=null;
            if(LanguageManager.getLanguage(getBaseContext())==0)
                pic = BitmapFactory.decodeResource(res, R.drawable.guide3);
            else
                pic = BitmapFactory.decodeResource(res, R.drawable.guide3_en);

            // ImageView生成
            ImageView guideView = new ImageView(this);
            guideView.setImageBitmap(pic);

            // FIT_XY stretches the guide image to fill the dialog's bounds.
            guideView.setScaleType(ImageView.ScaleType.FIT_XY);
            guideView.setAdjustViewBounds(true);
            // Tapping the image closes the guide; cancel runs any cancel handling before dismiss,
            // and clearing the field records that no guide is open.
            guideView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v) {
                    // 開いていたら閉じる
                    if( GuideDialog != null )
                    {
                        GuideDialog.cancel();		// キャンセルへ
                        GuideDialog.dismiss();
                        GuideDialog = null;
                    }

                }
            });

            // ダイアログ生成
            GuideDialog = new Dialog(this);
            // requestFeature must run before setContentView on the dialog, or the window rejects
            // the request.
            GuideDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            GuideDialog.setContentView(guideView);
            // ColorDrawable(0) is fully transparent, so only the guide image is visible.
            GuideDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            GuideDialog.setCancelable(true);					// Cancelを可能にする
            GuideDialog.setCanceledOnTouchOutside(true);	// タッチで閉じれるように
            GuideDialog.show();

            // 次からのチュートリアルがいらないために保存
            SharedPreferences.Editor e = prefs.edit();
            e.putBoolean("FASTGUIDE_DETAIL",false);
            // commit writes synchronously, so the flag is stored before onCreate returns and the
            // guide is not shown again.
            e.commit();
        }
    }
    /**
     * Applies the current text step to the already loaded page by calling the page's JavaScript
     * functions smaller, middle or larger. It does not rebuild the HTML, so the pixel sizes baked
     * in by updateView change only on the next updateView.
     */
    public void webZoom()
    {
        ExhibitorWebViewLayout mWebViewLayout = (ExhibitorWebViewLayout) findViewById(R.id.WebViewIntroduction);
        WebView webView = mWebViewLayout.getWebView();
        WebSettings settings = webView.getSettings();
        // JavaScript must be enabled for the javascript: URLs below to run.
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);

        // A step outside 0 to 2 matches no case and sends nothing.
        switch(mTextScale)
        {
            case 0:
                webView.loadUrl("javascript:smaller();");
                break;
            case 1:
                webView.loadUrl("javascript:middle();");
                break;
            case 2:
                webView.loadUrl("javascript:larger();");
                break;
        }
    }
    public void changefavorite(ExhibitorInfo ex)
    {

        Locale locale = Locale.JAPAN;
        TimeZone tz = TimeZone.getTimeZone("Asia/Tokyo");
        // The registration stamp is the current time in the Asia/Tokyo zone, formatted by
        // StringConverter.convertDetailStringFromCalendar.
        Calendar registrationDate = Calendar.getInstance(tz, locale);
        registrationDate.setTimeZone(tz);
        String tmpDate = StringConverter.convertDetailStringFromCalendar(registrationDate);
        // The assignment inside the argument flips exhibitorBookmark in memory first, so the
        // database receives the new value and the in-memory list stays in step; a false flag
        // becomes true and true is written.
        if(LanguageManager.getLanguage(getApplicationContext())==0)
        {
            ((SocietyApplication)getApplication()).getDatabaseManager().writeBookmarkAtNo(
                    ex.mExhibitorNo,
                    ex.exhibitorBookmark=!ex.exhibitorBookmark,
                    "",
                    tmpDate,
                    2);
        }
        else
        {
            ((SocietyApplication)getApplication()).getDatabaseManagerEn().writeBookmarkAtNo(
                    ex.mExhibitorNo,
                    ex.exhibitorBookmark=!ex.exhibitorBookmark,
                    "",
                    tmpDate,
                    2);
        }
        // Reports the change to the calling screen through the activity result.
        retIntent(ex.mExhibitorNo);
    }
    /**
     * Sets an OK result carrying an exhibitor number and
     * SearchExhibitorActivity.kReturnTypeDetail; setResult only stores the result, so the last
     * call before the activity finishes is what the caller receives.
     */
    public void retIntent(int exhibitor_no)
    {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The number is taken from mExhibitorDataArray at mPageIndex, which is the page on screen.
        bundle.putInt("exhibitorNo", mExhibitorDataArray.get(mPageIndex).mExhibitorNo);
        bundle.putInt("retType", SearchExhibitorActivity.kReturnTypeDetail);

        intent.putExtras(bundle);

        setResult(RESULT_OK, intent);
    }
    public void webviewCreate(final int startPageNo) {

        // Boolean resource; only when it is true are flicks turned into page changes.
        final boolean detail_flag = getResources().getBoolean(R.bool.detail_flag);

        ExhibitorWebViewLayout mWebViewLayout = (ExhibitorWebViewLayout) findViewById(R.id.WebViewIntroduction);

        // With no such layout in the content view, the whole setup is skipped.
        if( mWebViewLayout != null )
        {
            WebView webView = mWebViewLayout.getWebView();

            webView.setOnLongClickListener(new View.OnLongClickListener() {

                /**
                 * テキスト選択機能を無効化
                 */
                @Override
                public boolean onLongClick(View v) {
                    // Returning true consumes the long press, so the WebView never starts text
                    // selection.
                    return true;
                }
            });

            if (detail_flag) {

                // 横フリックでページ送り
                webView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {

                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                // The down position is the reference point for the whole gesture.
                                x_view_OLD = event.getX();
                                y_view_OLD = event.getY();

                                break;

                            case MotionEvent.ACTION_MOVE:
                                x_view_NEW = event.getX();
                                y_view_NEW = event.getY();

                                break;

                            case MotionEvent.ACTION_UP: {
                                x_view_NEW = event.getX();
                                y_view_NEW = event.getY();

                                // mx_move is negative for a rightward drag. Example: down at x=300
                                // and up at x=500 gives -200, below -160; with vertical drift
                                // under 100 that counts as a previous-page flick.
                                float mx_move = (float)(x_view_OLD - x_view_NEW);
                                float my_move = (float)Math.abs((y_view_OLD - y_view_NEW));

                                // A rightward flick goes back one page only when canPrevPage
                                // allows it; at index 0 nothing happens.
                                if (x_view_NEW > x_view_OLD && mx_move < -flic_move && my_move < flic_move_y) {
                                    if (canPrevPage()) {
                                        mPageIndex--;
                                        updateView(mPageIndex);
                                        x_view_OLD = 0;
                                        x_view_NEW = 0;
                                        y_view_NEW = 0;
                                    }
                                } else if (x_view_NEW < x_view_OLD && mx_move > flic_move && my_move < flic_move_y) {
                                    // A leftward flick, such as down at x=500 and up at x=300
                                    // (mx_move 200, above 160), advances unless the current page
                                    // is the last one.
                                    if (canNextPage()) {
                                        mPageIndex++;
                                        updateView(mPageIndex);
                                        x_view_OLD = 0;
                                        x_view_NEW = 0;
                                        y_view_NEW = 0;
                                    }
                                }
                                break;
                            }

                            default:
                                break;

                        }

                        // Returning false leaves the event to the WebView, so scrolling and link
                        // taps still work alongside flick detection.
                        return false;
                    }
                });
            }

            // Set here as well as in webZoom, so JavaScript is already on before updateView loads
            // the first page and the TellCall bridge is added.
            WebSettings settings = webView.getSettings();
            if (settings != null) {
                settings.setJavaScriptEnabled(true);
                settings.setAllowFileAccess(true);
            }

            // JavaScriptのHTML上の関数を呼び出す関数の追加。
            webView.addJavascriptInterface(new TellCall(),"TellCall");
        }
    }

    /**
     * 現在のページで前のページが読み込み可能ならTrueを返す。
     * @return
     */
    public boolean canPrevPage()
    {
        boolean result = false;

        // Any index above 0 has a previous page.
        if( mPageIndex > 0 )
        {
            result = true;
        }

        return result;
    }
    /**
     * 現在のページで次のページが読み込み可能ならTrueを返す。
     * @return
     */
    public boolean canNextPage()
    {
        boolean result = false;

        // Example: with 5 exhibitors the last index is 4, so only indices 0 to 3 can advance; an
        // empty list gives size-1 = -1 and never advances.
        if( mPageIndex < mExhibitorDataArray.size() - 1 )
        {
            result = true;
        }

        return result;
    }

    /**
     * Shows the exhibitor at startPageNo: it refreshes the memo and bookmark toggles, builds the
     * page HTML from the template and loads it into the WebView.
     */
    public void updateView(int startPageNo)
    {
        ExhibitorInfo exhibitorDetailInfo = (ExhibitorInfo)mExhibitorDataArray.get(startPageNo);

        String memo = "";
        // The memo is looked up by mPageIndex; every caller passes mPageIndex as startPageNo, so
        // both refer to the same exhibitor.
        if(LanguageManager.getLanguage(getApplicationContext())==0)
            memo = ((SocietyApplication)getApplication()).getDatabaseManager().selectExhibitorMemo(mExhibitorDataArray.get(mPageIndex).mExhibitorNo);
        else
            memo = ((SocietyApplication)getApplication()).getDatabaseManagerEn().selectExhibitorMemo(mExhibitorDataArray.get(mPageIndex).mExhibitorNo);
        //ボタン変更
        ToggleButton tglBtnMemo = (ToggleButton)findViewById(R.id.tglBtnMemo);
        if(memo.length()>0)
            tglBtnMemo.setChecked(true);
        else
            tglBtnMemo.setChecked(false);

        ToggleButton tglBtnBookmark = (ToggleButton)findViewById(R.id.tglBtnBookmark);
        // The toggle and the static favorite field both follow the in-memory bookmark flag of this
        // exhibitor.
        if(exhibitorDetailInfo.exhibitorBookmark)
        {
            tglBtnBookmark.setChecked(true);
            favorite = true;
        }
        else
        {
            tglBtnBookmark.setChecked(false);
            favorite = false;
        }

        // HTMLに
        ExhibitorDetailHTML html = new ExhibitorDetailHTML(this, exhibitorDetailInfo);

        // ＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝
        // HTML組み立て
        // ＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝

        // HTML文字列
        String detailHTMLString = "";
        try
        {
            // Loads the template from assets as UTF-8; on IOException the string stays empty,
            // every replacement below finds nothing, and an empty page is loaded.
            detailHTMLString = html.getAssetsHTMLString("webview/exhibitor.html", "UTF-8");
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }

        // Each builder replaces only its own token, with a section or with nothing when the
        // exhibitor lacks that data. All of them must run before the size replacements below,
        // because their sections contain the <fontsize> and <header_fontsize> tokens.
        detailHTMLString = setExhibitorLogoContents(exhibitorDetailInfo,detailHTMLString);
        detailHTMLString = setExhibitorNameContents(exhibitorDetailInfo,detailHTMLString);
        detailHTMLString = setExhibitorURLContents(exhibitorDetailInfo,detailHTMLString);
        detailHTMLString = setExhibitorContactInfoContents(exhibitorDetailInfo,detailHTMLString);
        detailHTMLString = setExhibitorBoothContents(exhibitorDetailInfo,detailHTMLString);
        detailHTMLString = setExhibitProfileContents(exhibitorDetailInfo,detailHTMLString);
        detailHTMLString = setExhibitDetailContents(exhibitorDetailInfo,detailHTMLString);
        detailHTMLString = setExhibitSessionTitleContents(exhibitorDetailInfo,detailHTMLString);
        detailHTMLString = setExhibitCategoryTitleContents(exhibitorDetailInfo,detailHTMLString);

        // Example: step 1 gives 17 px body text and 14 px headers. replaceAll treats the token as
        // a regex, but these tokens contain no special characters.
        detailHTMLString = detailHTMLString.replaceAll("<fontsize>", String.format("%d", mTextScale+16));
        detailHTMLString = detailHTMLString.replaceAll("<header_fontsize>", String.format("%d", 13+mTextScale));

        // The zoom script uses jQuery's $; in a replaceAll replacement a bare $ starts a group
        // reference, so it is written as \\$ to come out literally.
        switch(mTextScale)
        {
            case 0:
                detailHTMLString = detailHTMLString.replaceAll("##SCRIPT##", "<script>\\$(\"body\").css(\"zoom\",\"90%\");</script>");
                break;
            case 1:
                detailHTMLString = detailHTMLString.replaceAll("##SCRIPT##", "<script>\\$(\"body\").css(\"zoom\",\"100%\");</script>");
                break;
            case 2:
                detailHTMLString = detailHTMLString.replaceAll("##SCRIPT##", "<script>\\$(\"body\").css(\"zoom\",\"120%\");</script>");
                break;
        }

        // ＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝
        // HTML書き込み
        // ＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝

        ExhibitorWebViewLayout mWebViewLayout = (ExhibitorWebViewLayout) findViewById(R.id.WebViewIntroduction);	// WebView
        // The booth name goes to the layout object itself, outside the HTML.
        mWebViewLayout.setBoothName(exhibitorDetailInfo.mBooth);

        WebView webView = mWebViewLayout.getWebView();

        // clearCache(true) also drops cached disk files, so assets and logo images are fetched
        // fresh for each page.
        webView.clearCache(true);

        // The asset base URL lets relative paths in the sections, such as
        // exhibitor_image/detail_icon_session.png, resolve to files under assets/webview.
        webView.loadDataWithBaseURL("file:///android_asset/webview/", detailHTMLString, "text/html", "utf-8", null);
        updateControl = false;
    }

    /**
     * 出展者ロゴ表示部のHTMLを生成します。
     */
    public String setExhibitorLogoContents(ExhibitorInfo exhibitor_data_info, String detailHTMLString)
    {
        // The gray header with the localized title is always emitted; the logo block follows only
        // when a logo file name is set.
        StringBuilder htmlBuilder = new StringBuilder();

        // ロゴ画像URLテキスト
        String logoUrlTxt = "";
        // The image URL is LibraryManager's exhibitor data base URL followed by the logo file
        // name.
        if(exhibitor_data_info.mExhibitorLogo != null && exhibitor_data_info.mExhibitorLogo.length() > 0)
            logoUrlTxt = LibraryManager.getExhibitorDataUrl(this) + exhibitor_data_info.mExhibitorLogo;
        else
            logoUrlTxt = "";
        //タイトルテキスト
        String exhibitorLogoString = "";
        if(LanguageManager.getLanguage(this)==0)
            exhibitorLogoString = "出展企業情報";
        else
            exhibitorLogoString = "Exhibitor Info.";

        //ヘッダー部
        htmlBuilder.append("<table class=\"tableTOP\" border=0 cellspacing=0 cellpadding=0>");
        htmlBuilder.append("<tr bgcolor=\"#AAAAAA\" align=left>");
        // <header_fontsize> is left as a token for updateView to fill after all sections are
        // inserted.
        htmlBuilder.append("<td><p class=\"ExhibitorHeaderTitle\"><font color=#FFFFFF style=\"font-size:<header_fontsize>px\"><b>" + exhibitorLogoString + "</b></font><p></td><td></td></tr></table>");

        //ロゴ画像
        if(exhibitor_data_info.mExhibitorLogo.length() > 0)
            htmlBuilder.append("<div id=\"LogoImg\" style=\"text-align:center;padding-top:0px\"><img src=\"" + logoUrlTxt + "\" style=\"max-width:270px;max-height:100px;margin-top:3px;\" onError=\"document.getElementById('LogoImg').innerHTML=\'\';\" /></div>");

        // String.replace is literal and replaces every occurrence of the token, so an empty
        // builder simply removes it.
        return detailHTMLString.replace("<EXHIBITOR_LOGO>",
                htmlBuilder.toString());
    }
    /**
     * 出展企業名表示部のHTMLを生成します。
     */
    public String setExhibitorNameContents(ExhibitorInfo exhibitor_data_info, String detailHTMLString)
    {
        // A null or empty name leaves the builder empty, which removes the <EXHIBITOR_NAME> token.
        StringBuilder htmlBuilder = new StringBuilder();

        //企業部
        if(exhibitor_data_info.mExhibitorName != null && exhibitor_data_info.mExhibitorName.length() > 0)
            htmlBuilder.append("<div style=\"display:table;width:100%%; text-align:center;\"><p class=\"exhibitorName\"><font style=\"font-size:<fontsize>px\">" + exhibitor_data_info.mExhibitorName + "</font></p></div>");

        return detailHTMLString.replace("<EXHIBITOR_NAME>",
                htmlBuilder.toString());


    }

    /**
     * 出展企業URL表示部のHTMLを生成します。
     */
    public String setExhibitorURLContents(ExhibitorInfo exhibitor_data_info, String detailHTMLString)
    {
        StringBuilder htmlBuilder = new StringBuilder();

        // The section appears only with a non-empty URL; the raw URL serves as both the link
        // target and the shown text.
        if(exhibitor_data_info.mExhibitorURL != null && exhibitor_data_info.mExhibitorURL.length() > 0)
        {
            String LinkTxt = "";
            if(LanguageManager.getLanguage(this)==0)
                LinkTxt = "ウェブサイト";
            else
                LinkTxt = "Website";

            htmlBuilder.append("<div style=\"padding:1px 0px;\">");
            //ヘッダー部
            htmlBuilder.append("<table class=\"tableTOP\"  border=0 cellspacing=0 cellpadding=0>");
            htmlBuilder.append("<tr bgcolor=\"#AAAAAA\" align=left>");
            htmlBuilder.append("<td><p class=\"ExhibitorHeaderTitle\"><font color=#FFFFFF style=\"font-size:<header_fontsize>px\"><b>" + LinkTxt + "</b></font><p></td><td></td></tr></table>");

            htmlBuilder.append("<ul>");
            htmlBuilder.append("<li class=\"ExhibitorURLLinkList\"><a href=\"" + exhibitor_data_info.mExhibitorURL + "\"  style=\"text-decoration:none;\"><p style=\"width:90%;padding:0 0 0 10%;\"><font color=#000000 style=\"font-size:<fontsize>px\">" + exhibitor_data_info.mExhibitorURL + "</font></p></a></li>");
            htmlBuilder.append("</ul>");
        }

        return detailHTMLString.replace("<EXHIBITOR_URL>",
                htmlBuilder.toString());


    }
    /**
     * 出展者連絡先情報表示部のHTMLを生成します。
     */
    public String setExhibitorContactInfoContents(ExhibitorInfo exhibitor_data_info, String detailHTMLString)
    {
        StringBuilder htmlBuilder = new StringBuilder();

        // The section appears when either a mail address or a phone number is present.
        if((exhibitor_data_info.mMailAddress != null && exhibitor_data_info.mMailAddress.length() > 0) ||
                (exhibitor_data_info.mPhoneNumber != null && exhibitor_data_info.mPhoneNumber.length() > 0))
        {
            String LinkTxt = "";
            if(LanguageManager.getLanguage(this)==0)
                LinkTxt = "連絡先";
            else
                LinkTxt = "Contact";

            htmlBuilder.append("<div style=\"padding:1px 0px;\">");
            //ヘッダー部
            htmlBuilder.append("<table class=\"tableTOP\"  border=0 cellspacing=0 cellpadding=0>");
            htmlBuilder.append("<tr bgcolor=\"#AAAAAA\" align=left>");
            htmlBuilder.append("<td><p class=\"ExhibitorHeaderTitle\"><font color=#FFFFFF style=\"font-size:<header_fontsize>px\"><b>" + LinkTxt + "</b></font><p></td><td></td></tr></table>");

            // 電話
            if(exhibitor_data_info.mPhoneNumber != null && exhibitor_data_info.mPhoneNumber.length() > 0)
            {
                // メールが続く場合は区切り線を付ける
                String addTxt ="";
                // The phone row gets a bottom border only when a mail row follows it.
                if(exhibitor_data_info.mMailAddress != null && exhibitor_data_info.mMailAddress.length() > 0)
                    addTxt = "style=\"border-bottom:1px solid #AAAAAA;\"";
                // The row becomes a link only when IntentCheck reports that the ACTION_DIAL intent
                // for the number can be handled; otherwise the number is plain text.
                if (IntentCheck.checkImplicitIntent(this, new Intent(Intent.ACTION_DIAL, Uri.parse(String.format("tel:%s", exhibitor_data_info.mPhoneNumber)))))
                {
                    // The link calls window.TellCall.tellLink, the bridge registered in
                    // webviewCreate, which asks for confirmation before dialing;
                    // javascript:void(0) keeps the anchor from navigating.
                    htmlBuilder.append("<ul "+addTxt+"><li class=\"ExhibitorPhoneNumberLinkList\"><a href=\"javascript:void(0)\" onclick=\"window.TellCall.tellLink();\" style=\"text-decoration:none;\"><p style=\"width:90%;padding:0 0 0 10%;\"><font color=#000000 style=\"font-size:<fontsize>px\">" + exhibitor_data_info.mPhoneNumber + "</font></p></a></li></ul>");
                }
                else
                {
                    htmlBuilder.append("<ul  "+addTxt+"><li class=\"ExhibitorPhoneNumberList\"><p style=\"width:90%;padding:0 0 0 10%;\"><font color=#000000 style=\"font-size:<fontsize>px\">" + exhibitor_data_info.mPhoneNumber + "</font></p></li></ul>");
                }
            }

            // メール
            if(exhibitor_data_info.mMailAddress != null && exhibitor_data_info.mMailAddress.length() > 0)
            {
                // The href wraps the address as Mail_(...) after the mailto: prefix, rather than
                // using a plain mailto address.
                String workMailStr = String.format("Mail_(%s)", exhibitor_data_info.mMailAddress);

                // As with the phone row, the mail row is a link only when the ACTION_SENDTO intent
                // can be handled.
                if (IntentCheck.checkImplicitIntent(this, new Intent(Intent.ACTION_SENDTO, Uri.parse(String.format("mailto:%s", exhibitor_data_info.mMailAddress)))))
                {
                    htmlBuilder.append("<ul><li class=\"ExhibitorMailLinkList\"><a href=\"mailto: " + workMailStr +
                            "\"  style=\"text-decoration:none;\"><p style=\"width:90%;padding:0 0 0 10%;\"><font color=#000000 style=\"font-size:<fontsize>px\">" + exhibitor_data_info.mMailAddress + "</font></p></a></li></ul>");
                }
                else
                {
                    htmlBuilder.append("<ul><li class=\"ExhibitorMailList\"><p style=\"width:90%%;padding:0 0 0 10%%;\"><font color=#000000 style=\"font-size:<fontsize>px\">" + exhibitor_data_info.mMailAddress + "</font></p></li></ul>");
                }



            }
            htmlBuilder.append("</div>");
        }

        return detailHTMLString.replace("<EXHIBITOR_CONTACT>",
                htmlBuilder.toString());
    }
    /**
     * 出展者ブース情報表示部のHTMLを生成します。
     */
    public String setExhibitorBoothContents(ExhibitorInfo exhibitor_data_info, String detailHTMLString)
    {
        StringBuilder htmlBuilder = new StringBuilder();
        // Packs booth point, booth file, logo, name, booth and exhibitor number into one link
        // token, replacing each empty text with DataOfNotting so no slot is blank. Example: point
        // 120,45, file hallA.png, empty logo, name Sample, booth B-12 and number 7 give
        // BoothLink_(120,45)_#hallA.png#_#DataOfNotting#_#Sample#_~B-12~_#7#. All five text fields
        // must be non-null here, since length() is called on them.
        String BoothPointStr =
                String.format("BoothLink_(%s)_#%s#_#%s#_#%s#_~%s~_#%d#",
                    ((exhibitor_data_info.mBoothPoint.length() > 0) ? exhibitor_data_info.mBoothPoint : "DataOfNotting"),
                    ((exhibitor_data_info.mBoothFileName.length() > 0) ? exhibitor_data_info.mBoothFileName : "DataOfNotting"),
                    ((exhibitor_data_info.mExhibitorLogo.length() > 0) ? exhibitor_data_info.mExhibitorLogo : "DataOfNotting"),
                    ((exhibitor_data_info.mExhibitorName.length() > 0) ? exhibitor_data_info.mExhibitorName : "DataOfNotting"),
                    ((exhibitor_data_info.mBooth.length() > 0) ? exhibitor_data_info.mBooth : "DataOfNotting"),
                        exhibitor_data_info.mExhibitorNo);

        // The booth section appears only when the booth name is non-empty.
        if(exhibitor_data_info.mBooth != null && exhibitor_data_info.mBooth.length() > 0)
        {
            String LinkTxt = "";
            if(LanguageManager.getLanguage(this)==0)
                LinkTxt = "ブース";
            else
                LinkTxt = "Booth";

            htmlBuilder.append("<div style=\"padding:1px 0px;\">");
            //ヘッダー部
            htmlBuilder.append("<table class=\"tableTOP\"  border=0 cellspacing=0 cellpadding=0>");
            htmlBuilder.append("<tr bgcolor=\"#AAAAAA\" align=left>");
            htmlBuilder.append("<td><p class=\"ExhibitorHeaderTitle\"><font color=#FFFFFF style=\"font-size:<header_fontsize>px\"><b>" + LinkTxt + "</b></font><p></td><td></td></tr></table>");

            //ブース画像が有るか否か
            if(exhibitor_data_info.mBooth != null && exhibitor_data_info.mBoothFileName.length() > 0)
            {
                htmlBuilder.append("<ul><li class=\"ExhibitorBoothList\">" +
                                "<a href=\"" + BoothPointStr + "\"  style=\"text-decoration:none;\"><p style=\"width:85%;padding:0 5% 0 10%;\">" +
                        "<font color=#000000 style=\"font-size:<fontsize>px\">" + exhibitor_data_info.mBooth + "</font>" +
                                "</p>" +
                                "</a>" +
                        "</li></ul>");
            }
            else{
                htmlBuilder.append("<ul><li class=\"ExhibitorBooth\">" +
                        "<p style=\"width:90%;padding:0 0 0 10%;\">" +
                        "<font color=#000000 style=\"font-size:<fontsize>px\">" + exhibitor_data_info.mBooth + "</font>" +
                        "</p></li></ul>");
            }

            htmlBuilder.append("</div>");
        }


        return detailHTMLString.replace("<EXHIBITOR_BOOTH>",
                htmlBuilder.toString());
    }
    /**
     * 出展企業アピール表示部のHTMLを生成します。
     */
    public String setExhibitProfileContents(ExhibitorInfo exhibitor_data_info, String detailHTMLString)
    {
        StringBuilder htmlBuilder = new StringBuilder();

        // The profile text is inserted as is, so any markup it contains is rendered by the
        // WebView.
        if(exhibitor_data_info.mExhibitProfile != null && exhibitor_data_info.mExhibitProfile.length() > 0)
        {
            String LinkTxt = "";
            if(LanguageManager.getLanguage(this)==0)
                LinkTxt = "出展企業アピール";
            else
                LinkTxt = "Information";

            htmlBuilder.append("<div style=\"padding:1px 0px;\">");
            //ヘッダー部
            htmlBuilder.append("<table class=\"tableTOP\"  border=0 cellspacing=0 cellpadding=0>");
            htmlBuilder.append("<tr bgcolor=\"#AAAAAA\" align=left>");
            htmlBuilder.append("<td><p class=\"ExhibitorHeaderTitle\"><font color=#FFFFFF style=\"font-size:<header_fontsize>px\"><b>" + LinkTxt + "</b></font><p></td><td></td></tr></table>");

            htmlBuilder.append("<div style=\"padding:2%;line-height:1;\">" + exhibitor_data_info.mExhibitProfile + "</div>");

            htmlBuilder.append("</div>");
        }

        return detailHTMLString.replace("<EXHIBITOR_PROFILE>",
                htmlBuilder.toString());
    }
    /**
     * Builds a section under the localized Title header from mExhibitTitle when it is non-empty,
     * and puts it in place of the <EXHIBITOR_PROFILE> token.
     */
    public String setExhibitTitleContents(ExhibitorInfo exhibitor_data_info, String detailHTMLString)
    {
        StringBuilder htmlBuilder = new StringBuilder();

        if(exhibitor_data_info.mExhibitTitle != null && exhibitor_data_info.mExhibitTitle.length() > 0)
        {
            String LinkTxt = "";
            if(LanguageManager.getLanguage(this)==0)
                LinkTxt = "タイトル";
            else
                LinkTxt = "Title";

            htmlBuilder.append("<div style=\"padding:1px 0px;\">");
            //ヘッダー部
            htmlBuilder.append("<table class=\"tableTOP\"  border=0 cellspacing=0 cellpadding=0>");
            htmlBuilder.append("<tr bgcolor=\"#AAAAAA\" align=left>");
            htmlBuilder.append("<td><p class=\"ExhibitorHeaderTitle\"><font color=#FFFFFF style=\"font-size:<header_fontsize>px\"><b>" + LinkTxt + "</b></font><p></td><td></td></tr></table>");

            htmlBuilder.append("<ul><li class=\"ExhibitorTitleList\">" +
                    "<p style=\"width:90%;padding:0 0 0 10%;line-height:100%;\"><font color=#000000 style=\"font-size:#fontsize#px\">" + exhibitor_data_info.mExhibitTitle + "</font></p>");


            htmlBuilder.append("</div>");
        }

        return detailHTMLString.replace("<EXHIBITOR_PROFILE>",
                htmlBuilder.toString());
    }

    /**
     * 出展内容表示部のHTMLを生成します。
     */
    public String setExhibitDetailContents(ExhibitorInfo exhibitor_data_info, String detailHTMLString)
    {
        StringBuilder htmlBuilder = new StringBuilder();

        // Same layout as the profile section, filling <EXHIBIT_DETAIL> with mExhibitDetail under
        // the localized Detail header.
        if(exhibitor_data_info.mExhibitDetail != null && exhibitor_data_info.mExhibitDetail.length() > 0)
        {
            String LinkTxt = "";
            if(LanguageManager.getLanguage(this)==0)
                LinkTxt = "出展内容";
            else
                LinkTxt = "Detail";

            htmlBuilder.append("<div style=\"padding:1px 0px;\">");
            //ヘッダー部
            htmlBuilder.append("<table class=\"tableTOP\"  border=0 cellspacing=0 cellpadding=0>");
            htmlBuilder.append("<tr bgcolor=\"#AAAAAA\" align=left>");
            htmlBuilder.append("<td><p class=\"ExhibitorHeaderTitle\"><font color=#FFFFFF style=\"font-size:<header_fontsize>px\"><b>" + LinkTxt + "</b></font><p></td><td></td></tr></table>");

            htmlBuilder.append("<div style=\"padding:2%;line-height:1;\">" + exhibitor_data_info.mExhibitDetail + "</div>");

            htmlBuilder.append("</div>");
        }

        return detailHTMLString.replace("<EXHIBIT_DETAIL>",
                htmlBuilder.toString());
    }

    /**
     * 関連セッション表示部のHTMLを生成します。
     */
    public String setExhibitSessionTitleContents(ExhibitorInfo exhibitor_data_info, String detailHTMLString)
    {
        StringBuilder htmlBuilder = new StringBuilder();

        // The header and list appear only when the session list is non-empty; there is one linked
        // row per session, in list order.
        if(exhibitor_data_info.mSessionList != null && exhibitor_data_info.mSessionList.size() > 0)
        {
            String LinkTxt = "";
            if(LanguageManager.getLanguage(this)==0)
                LinkTxt = "セッション";
            else
                LinkTxt = "Session";

            htmlBuilder.append("<div style=\"padding:1px 0px;\">");
            //ヘッダー部
            htmlBuilder.append("<table class=\"tableTOP\"  border=0 cellspacing=0 cellpadding=0>");
            htmlBuilder.append("<tr bgcolor=\"#AAAAAA\" align=left>");
            htmlBuilder.append("<td><p class=\"ExhibitorHeaderTitle\"><font color=#FFFFFF style=\"font-size:<header_fontsize>px\"><b>" + LinkTxt + "</b></font><p></td><td></td></tr></table>");

            htmlBuilder.append("<ul style='list-style-type:none;'>");
            for(int i = 0; i < exhibitor_data_info.mSessionList.size(); i++)
            {
                ExhibitSession session = exhibitor_data_info.mSessionList.get(i);
                String sessionName = "";
                if(session.mSessionName != null)
                    sessionName = session.mSessionName;

                // セッションカラーとリンク
                String sessionColorTxt = SessionColor.sessionColorHTML(session.mSessionColor, this);
                // The href is a token, not a web address: session number 12 gives
                // SessionLink_(12). The icon's background uses the colour from
                // SessionColor.sessionColorHTML.
                String sessionLinkTxt = String.format("SessionLink_(%d)", exhibitor_data_info.mSessionList.get(i).sessionNo);

                htmlBuilder.append("<li class=\"RoomListLink\" style=\"padding-top:7px;padding-bottom:7px;\">");
                htmlBuilder.append("<a class=\"ExhibitorSessionLink\" href=\"" + sessionLinkTxt + "\" style=\"text-decoration:none;\">");
                htmlBuilder.append("<div style=\"display:table;width:100%\">" +
                        "<div style=\"display:table-cell;width:5%;vertical-align:middle;\">" +
                        "<img id=\"contentsIconImage\" src=\"exhibitor_image/detail_icon_session.png\" class=\"exhibitorSessionIconImage\" style=\"background-color:" + sessionColorTxt + ";\"/>" +
                        "</div>" +
                        "<div style=\"display:table-cell;width:95%;vertical-align:middle;\">");
                // A session without a name still gets its linked icon row, just without text.
                if(sessionName.length() > 0)
                    htmlBuilder.append("<p class=\"mStartDate\" style=\"width:85%\"><font style=\"font-size:<fontsize>px;color:#000000\">" + sessionName + "</font></p>");
                htmlBuilder.append("</div></div></a></li>");
            }
            htmlBuilder.append("</ul>");
        }

        return detailHTMLString.replace("<EXHIBIT_SESSION>",
                htmlBuilder.toString());
    }

    /**
     * カテゴリ表示部のHTMLを生成します。
     */
    public String setExhibitCategoryTitleContents(ExhibitorInfo exhibitor_data_info, String detailHTMLString)
    {
        StringBuilder htmlBuilder = new StringBuilder();

        if(exhibitor_data_info.mCategoryList != null && exhibitor_data_info.mCategoryList.size() > 0)
        {
            String LinkTxt = "";
            if(LanguageManager.getLanguage(this)==0)
                LinkTxt = "カテゴリ";
            else
                LinkTxt = "Category";

            htmlBuilder.append("<div style=\"padding:1px 0px;\">");
            //ヘッダー部
            htmlBuilder.append("<table class=\"tableTOP\"  border=0 cellspacing=0 cellpadding=0>");
            htmlBuilder.append("<tr bgcolor=\"#AAAAAA\" align=left>");
            htmlBuilder.append("<td><p class=\"ExhibitorHeaderTitle\"><font color=#FFFFFF style=\"font-size:<header_fontsize>px\"><b>" + LinkTxt + "</b></font><p></td><td></td></tr></table>");

            htmlBuilder.append("<ul>");
            for(int i = 0; i < exhibitor_data_info.mCategoryList.size(); i++)
            {
                // Category number 3 gives the link token CategoryLink_(3).
                String categoryLinkTxt = String.format("CategoryLink_(%d)", exhibitor_data_info.mCategoryList.get(i).categoryNo);
                ExhibitCategory category = exhibitor_data_info.mCategoryList.get(i);
                String categoryName = "";
                if(category.mCategoryName != null)
                    categoryName = category.mCategoryName;

                htmlBuilder.append("<li class=\"ExhibitorCategoryLinkList\">");
                htmlBuilder.append("<a href=\"" + categoryLinkTxt + "\" style=\"text-decoration:none;\">");
                // The text row and its closing anchor and list-item tags are appended only for a
                // non-empty category name.
                if(categoryName.length() > 0)
                    htmlBuilder.append("<p style=\"width:90%;padding:0 0 0 10%;\"><font style=\"font-size:<fontsize>px;color:#000000\">" + categoryName + "</font></p></a></li>");
            }
            htmlBuilder.append("</ul>");
        }

        return detailHTMLString.replace("<EXHIBIT_CATEGORY>",
                htmlBuilder.toString());
    }

     class TellCall{
        @JavascriptInterface
        public void tellLink() {
            //WebviewのJavaScriptからコールされるため、Handler経由で処理する

            Handler handler = new Handler();
            handler.post(new Runnable() {

                @Override
                public void run() {

                    // Hyphens are stripped before display and dialing, so 012-345-6789 becomes
                    // 0123456789; the number comes from the page shown when the Runnable runs.
                    final String strPhoneNumber = mExhibitorDataArray.get(mPageIndex).mPhoneNumber.replaceAll("-", "");

                    String[] item = {"はい","キャンセル"};
                    AlertDialog.Builder tellDialog = new AlertDialog.Builder(DetailExhibitorActivity.this);

                    // Item 0 confirms and item 1 cancels; the title asks, in Japanese, whether to
                    // call this number.
                    tellDialog.setTitle("("+strPhoneNumber+")に電話をかけます。よろしいですか？").setItems(item, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        // ACTION_DIAL opens the dialer with the number filled in; it does not
                        // place the call.
                        if(which==0){
                            Intent intent = new Intent(
                                    Intent.ACTION_DIAL,
                                    Uri.parse(String.format("tel:%s", strPhoneNumber)));
                            startActivity(intent);
                        }
                        }
                    }).create().show();
                }});

        }
    }

    @Override
    public void onStart()
    {
        super.onStart();

        // Records this screen's name in TopActivity's static field each time the activity starts.
        TopActivity.mActivetiyName = "ExhibitorDetailAct";

        // Reports a view named Abstract Detail View to AnalyticsManager on every start.
        AnalyticsManager.sendView("Abstract Detail View", this);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        //受け取り
        Log.d("Onactiviey", "onActivityResult "+resultCode);
        // Only result code 10 triggers a refresh; any other result leaves the memo toggle as the
        // memo click set it.
        if(resultCode==10)
        {
            String memo = "";
            if(LanguageManager.getLanguage(getApplicationContext())==0)
                memo = ((SocietyApplication)getApplication()).getDatabaseManager().selectExhibitorMemo(mExhibitorDataArray.get(mPageIndex).mExhibitorNo);
            else
                memo = ((SocietyApplication)getApplication()).getDatabaseManagerEn().selectExhibitorMemo(mExhibitorDataArray.get(mPageIndex).mExhibitorNo);
            //ボタン変更
            ToggleButton tglBtnMemo = (ToggleButton)findViewById(R.id.tglBtnMemo);
            if(memo.length()>0)
                tglBtnMemo.setChecked(true);
            else
                tglBtnMemo.setChecked(false);
            // The caller's result is set again so it also reflects the memo change.
            retIntent(mExhibitorDataArray.get(mPageIndex).mExhibitorNo);
        }
    }
}
