/*
 * Shows a menu list whose layout, title and entries depend on the LISTTYPE_INTENT extra and the
 * app language. A ListType of 0 gives the audience list, with five Japanese or six English
 * entries; any other value gives a two-entry map list. Taps are resolved by language and position
 * only, not by ListType. In Japanese, positions 0 to 4 open a1.pdf to a5.pdf through PdfManager
 * and any other position opens audience.pdf. In English, positions open GreetingChairman_1,
 * AudienceActivity with a file name, or a web page. AudienceAdapter picks a row layout for each
 * item by its exact text.
 */
package jp.draderel.jsh83;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import jp.co.telvivio.android.customui.DOLActivity;
import jp.co.telvivio.android.customui.TabBarHelper;
import jp.co.telvivio.endoscopic.society.logic.LanguageManager;
import jp.co.telvivio.endoscopic.society.logic.PdfManager;

/**
 * PDFメニュー
 *
 */
public class PdfListActivity extends DOLActivity {

    /**
     * Extra key the caller sets to choose the list; when it is absent, getIntExtra yields 0, the
     * audience list.
     */
    public static final String LISTTYPE_INTENT = "LISTTYPE_INTENT";
    /**
     * 0 selects the audience title and entries; any other value selects the map title and entries.
     */
    int ListType = 0;   //0: 聴衆向け

    /**
     * Replaced with a new helper on every onStart.
     */
    private TabBarHelper mTabBarHelper = null;

    /**
     * 初期設定
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //LanguageManager
        int language = LanguageManager.getLanguage(getBaseContext());
        // Both layouts must contain the title_bar and pdfList views looked up below.
        if(language==0){
            setContentView(R.layout.map_list);
        }else{
            setContentView(R.layout.map_list_en);
        }
        //Intent
        Intent intent = getIntent();
        ListType = intent.getIntExtra(LISTTYPE_INTENT, 0);

        //LayoutWork
        TextView titleText = (TextView)findViewById(R.id.title_bar);
        String text;
        if(ListType==0){
            //聴衆向け
            text = (language==0) ? getString(R.string.TITLE_AUDIENCE):getString(R.string.TITLE_AUDIENCE_EN);

        }else{
            //展示会場マップ
            text = (language==0) ? getString(R.string.TITLE_MAP):getString(R.string.TITLE_MAP_EN);
        }
        titleText.setText(text);

        //PDFファイルリストの設定
        ArrayList<String> listData = new ArrayList<String>();
        // The entry texts here decide which row layout AudienceAdapter inflates, since it matches
        // items by exact text.
        if(ListType==0){

            if(LanguageManager.getLanguage(getBaseContext()) == 0){
                //日本語用
                listData.add("ご案内");
                listData.add("お知らせとお願い");
                listData.add("司会・座長へのお願い");
                listData.add("演者へのお願い");
                listData.add("速報 図説現況2014年末集計");
            }else{
                //英語用
                listData.add("Message from the Congress president");
                listData.add("Access to Kobe Portopia Hotel");
                listData.add("Welcome Party");
                listData.add("JOA/AAOS Combined Symposium");
                listData.add("General Information");
                listData.add("Hospitality Lounge");
            }
        }else{
            // The map list has the same two entries in both languages.
            listData.add("1 会場図");
            listData.add("2 展示会場図");
        }

        // The simple_list_item_1 layout passed here is not used for rows, because getView inflates
        // its own layouts.
        AudienceAdapter adapter = new AudienceAdapter(PdfListActivity.this, android.R.layout.simple_list_item_1, listData);
        ListView listView = (ListView)findViewById(R.id.pdfList);
        listView.setAdapter(adapter);

        //リストがクリックされたときの処理
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            //クリックされたときに呼ばれる
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                //利用PDFファイルの名前
                if(LanguageManager.getLanguage(PdfListActivity.this) == 0){
                    //日本語用
                    String fileName;
                    // Position maps straight to a file name, so position 2 opens a3.pdf; in the
                    // two-entry map list, the entries open a1.pdf and a2.pdf.
                    switch(position){
                        case 0: fileName = "a1.pdf"; break;
                        case 1: fileName = "a2.pdf"; break;
                        case 2: fileName = "a3.pdf"; break;
                        case 3: fileName = "a4.pdf"; break;
                        case 4: fileName = "a5.pdf"; break;
                        default: fileName = "audience.pdf";
                    }
                    //PDF表示
                    PdfManager.showPdf(getApplicationContext(),PdfListActivity.this, fileName);
                }else{
                    //英語用
                    switch(position){
                        // These cases follow the order of the six English entries added in
                        // onCreate; a position outside 0 to 5 matches no case and does nothing.
                        case 0: {
                            Intent intent = new Intent(PdfListActivity.this, GreetingChairman_1.class);
                            startActivityForResult(intent, 0);

                            break;
                        }
                        case 1:{
                            Uri uri = Uri.parse("http://www.portopia.co.jp/en/access/index.html");
                            // ACTION_VIEW with an http URI hands the page to whichever installed
                            // app handles web links, usually a browser.
                            Intent i = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(i);
                            break;
                        }

                        case 2:{
                            Uri uri = Uri.parse("http://congress.example/english/info/index.html");
                            Intent i = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(i);
                            break;
                        }

                        case 3:{
                            Intent intent = new Intent(PdfListActivity.this, AudienceActivity.class);
                            // AudienceActivity gets a type of 0, the title shown in the list and a
                            // FILE_NAME without an extension.
                            intent.putExtra("INTENT_TYPE", 0);
                            intent.putExtra("INTENT_TITLE", "JOA/AAOS Combined Symposium");
                            intent.putExtra("FILE_NAME", "en_p3");
                            startActivityForResult(intent, 0);
                            break;
                        }
                        case 4:{   //一般情報
                            Uri uri = Uri.parse("http://congress.example/english/info/index.html");
                            Intent i = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(i);
                            break;
                        }
                        case 5: {   //接待ラウンジ
                            Intent intent = new Intent(PdfListActivity.this, AudienceActivity.class);
                            intent.putExtra("INTENT_TYPE", 0);
                            intent.putExtra("INTENT_TITLE", "Hospitality Lounge");
                            intent.putExtra("FILE_NAME", "en_p10");
                            startActivityForResult(intent, 0);
                            break;
                        }
                    }
                }
            }
        });
    }

    /**
     * 選択時の設定
     */
    public void onStart() {
        super.onStart();
        // Written on every onStart, including returns from the PDF, browser or AudienceActivity
        // screens, so the shared static name is set back to pdfList whenever this screen comes to
        // the front.
        TopActivity.mActivetiyName = "pdfList";
        //TabBar設定
        mTabBarHelper = new TabBarHelper(this);
    }

    /**
     * カスタムアダプタ
     */
    public class AudienceAdapter extends ArrayAdapter<String> {

        private final LayoutInflater layoutInflater_;

        public AudienceAdapter(Context context, int textViewResourceId, List<String> objects) {
            super(context, textViewResourceId, objects);
            // The inflater comes from the context passed in, here the PdfListActivity.
            layoutInflater_ = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        /**
         * Inflates a new row on every call and chooses it by exact text: "エリアガイド" becomes a
         * section header, six fixed place names use the area-guide row, and any other text uses
         * the plain audience row.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            String item = (String)getItem(position);
            if(item.equals("エリアガイド")){
                view = layoutInflater_.inflate(R.layout.areaguide_section_item, null);
                // Section rows show their text in textExhibitorSection; the other two row layouts
                // use audienceText.
                TextView sectionText = (TextView)view.findViewById(R.id.textExhibitorSection);
                sectionText.setText(item);
            }else if(
                    item.equals("天気") || item.equals("ホテル") || item.equals("交通") ||
                    item.equals("飲食店") || item.equals("コンビニ") || item.equals("観光")){
                view = layoutInflater_.inflate(R.layout.areaguide_list_item, null);
                TextView itemText = (TextView)view.findViewById(R.id.audienceText);
                itemText.setText(item);
            }else{
                //通常の場合
                view = layoutInflater_.inflate(R.layout.audience_list_item, null);
                TextView itemText = (TextView)view.findViewById(R.id.audienceText);
                itemText.setText(item);

            }

            return view;
        }
    }

}
