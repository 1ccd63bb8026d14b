/*
 * An ArrayAdapter that draws each row as a conference session header with a collapsible area below
 * it. The area can show either the session's child abstracts or its host list, and two buttons
 * choose between them. Per-row state lives on the HeaderBasicData header: isOpen records whether
 * the row is expanded and intSwitchType records the chosen pane, so both survive view recycling
 * and getView reapplies them each time a row is bound. The bookmark button flips a flag and writes
 * it to the Japanese or English database; it can also add or delete a calendar event and sets or
 * cancels an alarm five minutes before the session starts. When a resource flag enables it, each
 * bind starts a GetSessionBookmarkTask that posts to the server and parses an XML count. The count
 * comes back through a listener that checks the row's TextView tag before writing the number. The
 * lang field is written by getView while it formats the date, and the bookmark code reads it
 * afterwards.
 */
package jp.co.telvivio.endoscopic.society.adapter;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.util.Xml;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import java.io.IOException;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import jp.co.telvivio.endoscopic.society.base.ListItem;
import jp.co.telvivio.endoscopic.society.database.AbstractBasicData;
import jp.co.telvivio.endoscopic.society.database.DatabaseManager;
import jp.co.telvivio.endoscopic.society.database.DatabaseManagerEn;
import jp.co.telvivio.endoscopic.society.database.GoogleCalendarData;
import jp.co.telvivio.endoscopic.society.database.HeaderBasicData;
import jp.co.telvivio.endoscopic.society.database.PersonInfo;
import jp.co.telvivio.endoscopic.society.database.SessionLike;
import jp.co.telvivio.endoscopic.society.logic.AddGoogleCalendar;
import jp.co.telvivio.endoscopic.society.logic.DeleteGoogleCalendar;
import jp.co.telvivio.endoscopic.society.logic.ExpandableView;
import jp.co.telvivio.endoscopic.society.logic.IntentMap;
import jp.co.telvivio.endoscopic.society.logic.LanguageManager;
import jp.co.telvivio.endoscopic.society.logic.LibraryManager;
import jp.co.telvivio.endoscopic.society.logic.StringConverter;
import jp.co.telvivio.parser.PostSessionBookmarkRegisteredParser;
import jp.draderel.jsh83.AlarmReceiver;
import jp.draderel.jsh83.DetailActivity;
import jp.draderel.jsh83.MemoEditActivity;
import jp.draderel.jsh83.R;
import jp.draderel.jsh83.SearchListAuthorActivity;
import jp.draderel.jsh83.SearchSubListExpandAnimeActivity;
import jp.draderel.jsh83.SocietyApplication;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.StatusLine;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Each item pairs a HeaderBasicData header, which carries the session in mAbstract, with a list of
 * AbstractBasicData children that become the rows in the expandable area.
 */
public class ListExpandAnimeAdapter extends ArrayAdapter<ListItem<HeaderBasicData, AbstractBasicData>> {

    // データ構造
    private ArrayList<AbstractBasicData> listAll;

    // 親ビュー
    private final ListView expListView;

    // カレンダー追加フラグ
    private final boolean isCalendar = false;

    // お気に入り登録のパーサーリスナー
    private final PostSessionBookmarkRegisteredParser.PostSessionBookmarkRegisteredParserLisner mPostBookmarkRegisterdLisner = new PostSessionBookmarkRegisteredParser.PostSessionBookmarkRegisteredParserLisner() {
        // ----------------------------------------------------
        // パース終了リスナー
        // ----------------------------------------------------
        @Override
        public void onFinishParse(SessionLike item, int result, TextView view) {
            // A null item means the post gave no count, so the label keeps whatever it showed
            // before.
            if (item == null) {
                return;
            }
            // Language 0 gets the Japanese counter suffix; any other value gets "user".
            if ( LanguageManager.getLanguage( getContext() ) == 0 ) {
                view.setText(item.mLikeCount + "人");
            } else {
                view.setText(item.mLikeCount + "user");
            }
        }
    };
    // 言語判定
    int lang;
    /**
     * Always null; showAnimation installs its own expand listener straight onto each
     * ExpandableView instead.
     */
    private final ExpandableView.OnChangeExpandListener mOnChangeExpandListener = null;

    /**
     * list supplies the rows. listItems is the flat list of every abstract, which the child rows
     * use to find the start index for DetailActivity paging. expListView is the list that gets
     * scrolled after a row opens.
     */
    public ListExpandAnimeAdapter(Context context,
                                  List<ListItem<HeaderBasicData, AbstractBasicData>> list,
                                  ArrayList<AbstractBasicData> listItems,
                                  ListView expListView,
                                  boolean isCalendar) {

        // Resource id 0 is passed because getView inflates its own layout and never relies on
        // ArrayAdapter's default view creation.
        super(context, 0, list);
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        listAll = new ArrayList<AbstractBasicData>();
        // The fresh list from the line above is replaced at once, so listAll refers to the
        // caller's listItems object, not a copy.
        listAll = listItems;

        this.expListView = expListView;
        // Computed once from the initial size. A list holding exactly one row forces that row open
        // in every getView.
        isListOne = list.size() == 1;
    }

    /**
     * Java runs this initializer before the constructor body, so the false here is overwritten by
     * the size check in the constructor.
     */
    private boolean isListOne = false;
    private final LayoutInflater mInflater;

    /**
     * Builds or reuses a row, clears and refills both sub-lists, binds the header fields and
     * listeners, and then reapplies the open state and the selected pane stored on the header.
     */
    @Override
    public View getView(final int position, View convertView,
                        ViewGroup parent) {


        final ListItem dataItem = getItem(position);
        final HeaderBasicData data = (HeaderBasicData) dataItem.getHeader();
        boolean newView = false;

        View rowView;
        ViewHolder viewHolder;

        ExpandableView expandableView = null;

        // A fresh view is inflated when there is nothing to recycle, when this row is open, or
        // when the recycled view is still expanded from another row. Without this, another row's
        // expansion and its ExpandableView state would leak into this position.
        if (convertView == null || ((HeaderBasicData) dataItem.getHeader()).isOpen) {
            newView = true;
        } else if (!((HeaderBasicData) dataItem.getHeader()).isOpen) {
            // Only reached for a recycled view whose header is closed. The container found here is
            // reused below when the view turns out to be collapsed.
            expandableView = (ExpandableView) convertView.findViewById(R.id.layoutExpanderContainer);
            if (expandableView.isExpanded()) {
                newView = true;
            }
        }

        if (newView) {
            // Inflated with attachToRoot false, because the ListView attaches the returned view
            // itself.
            rowView = mInflater.inflate(R.layout.session_list_item, parent, false);

            viewHolder = new ViewHolder();
            viewHolder.buttonSwitchProgram = (Button) rowView.findViewById(R.id.buttonSwitchProgram);
            String strText;
            // Button labels come from the Japanese or English string resource, chosen by the
            // stored language.
            if ( LanguageManager.getLanguage( getContext() ) == 0 ) {
            	strText = getContext().getString(R.string.BUTTON_SWITCH_PROGRAM);
            } else {
            	strText = getContext().getString(R.string.BUTTON_SWITCH_PROGRAM_EN);
            }
            viewHolder.buttonSwitchProgram.setText(strText);

            viewHolder.buttonSwitchHost = (Button) rowView.findViewById(R.id.buttonSwitchHost);
            if ( LanguageManager.getLanguage( getContext() ) == 0 ) {
            	strText = getContext().getString(R.string.BUTTON_SWITCH_HOST);
            } else {
            	strText = getContext().getString(R.string.BUTTON_SWITCH_HOST_EN);
            }
            viewHolder.buttonSwitchHost.setText(strText);

            viewHolder.layoutExpander = (LinearLayout) rowView.findViewById(R.id.layoutExpander);
            viewHolder.layoutHostList = (LinearLayout) rowView.findViewById(R.id.layoutHostList);
            // The holder is stored as the view tag so a recycled row can skip these findViewById
            // calls.
            rowView.setTag(viewHolder);
        } else {
            rowView = convertView;
            viewHolder = (ViewHolder) convertView.getTag();
        }

        if (expandableView == null) {
            // Needed for fresh inflations and for the path where convertView was null, since
            // expandableView is only set in the recycled branch.
            expandableView = (ExpandableView) rowView.findViewById(R.id.layoutExpanderContainer);
        }

        // Both containers are emptied first because childListCreate and createViewHostList return
        // early when children already exist. Without clearing, a recycled view would keep the
        // previous row's children.
        viewHolder.layoutExpander.removeAllViews();
        viewHolder.layoutHostList.removeAllViews();

        childListCreate(dataItem, rowView, viewHolder.layoutExpander);
        // Restores the expansion without animation so that scrolling back to an open row does not
        // replay it.
        if(((HeaderBasicData)dataItem.getHeader()).isOpen){
        	expandableView.open(false);
        }

        if (isListOne) {
            // isOpen is set as well so that the arrow icon further down shows the open state.
            data.isOpen = true;
            expandableView.open(false);
        }

        // Final copies for the anonymous listeners, which cannot capture non-final locals.
        final ViewHolder fViewHolder = viewHolder;
        final View fRowView = rowView;
        final int fposition = position;
        // 親
        final RelativeLayout layout = (RelativeLayout) rowView.findViewById(R.id.relativeLayout1);
        final TextView sesttitle2 = (TextView) rowView.findViewById(R.id.session_sublist_title);
        final TextView sesttitle1 = (TextView) rowView.findViewById(R.id.session_sublist_subtitle);
        TextView s_room = (TextView) rowView.findViewById(R.id.session_sublite_room);
        TextView s_date = (TextView) rowView.findViewById(R.id.session_sublist_date);
        final View btnMap = rowView.findViewById(R.id.session_sublist_map);
        final View btnBookmark = rowView.findViewById(R.id.session_sublist_bookmark);
        final View btnMemo = rowView.findViewById(R.id.session_sublist_memo);

        // ボタン処理
        viewHolder.buttonSwitchProgram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The choice is stored on the header so that the switchButton call at the end of
                // getView restores the same pane after recycling.
                data.intSwitchType = 0;
                switchButton(fViewHolder, 0);
            }
        });

        viewHolder.buttonSwitchHost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 1 selects the host pane; switchButton treats any value other than 0 this
                // way.
                data.intSwitchType = 1;
                switchButton(fViewHolder, 1);
            }
        });

        // お気に入り登録数表示
        final TextView view_session_bmcount = (TextView) rowView.findViewById(R.id.session_bookmark_count);
        // The LikeCount_flag boolean resource decides whether counts are fetched at all. When it
        // is false the count area is removed from the layout.
        if(getContext().getResources().getBoolean(R.bool.LikeCount_flag)) {
            // 設定時のみ登録数取得を行う
            RelativeLayout layout_area = (RelativeLayout)rowView.findViewById(R.id.session_bmcount_area);
            layout_area.setVisibility(View.VISIBLE);
            if ( LanguageManager.getLanguage( getContext() ) == 0 ) {
                // Placeholder count shown until the background request answers.
                view_session_bmcount.setText("0人");
            } else {
                view_session_bmcount.setText("0user");
            }
            // The position string becomes the tag, and the task records it when it is created. If
            // the view is recycled for another position before the reply arrives, the tags differ.
            // Example: a row bound for position 3 is tagged "3"; if it is rebound for position 10
            // the tag becomes "10", so the old reply is not shown and the label is reset to zero.
            view_session_bmcount.setTag(String.format("%d",position));
            GetSessionBookmarkRegisteredParserLisner lsn = new GetSessionBookmarkRegisteredParserLisner(){
                @Override
                public void onFinishParse(SessionLike item, int result, TextView textView,String tag) {
                    if (item == null) { return; }
                    //条件に一致すれば更新
                    if ( tag.equals(textView.getTag().toString()) ) {
                        if ( LanguageManager.getLanguage( getContext() ) == 0 ) {
                            textView.setText(item.mLikeCount + "人");
                        } else {
                            textView.setText(item.mLikeCount + "user");
                        }
                    } else {
                        if ( LanguageManager.getLanguage( getContext() ) == 0 ) {
                            textView.setText("0人");
                        } else {
                            textView.setText("0user");
                        }
                    }
                }
            };
            // A new request is issued every time the row is bound, including when the same row
            // scrolls back into view.
            GetSessionBookmarkTask task = new GetSessionBookmarkTask(lsn,getContext(),data.mAbstract.mSessionNo
                    ,view_session_bmcount);
            // The string argument is never read by doInBackground.
            task.execute("");
        } else {
            RelativeLayout layout_area = (RelativeLayout)rowView.findViewById(R.id.session_bmcount_area);
            layout_area.setVisibility(View.GONE);
        }
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the header toggles the expandable area and the arrow through
                // showAnimation.
                showAnimation(dataItem, fRowView, fposition);
            }
        });

        // セッション名
        if (sesttitle2 != null) {
            // Each header text is hidden with GONE when its value is null or empty, so the header
            // shrinks rather than leaving blank lines.
            if (data.mAbstract.mSessionName == null
                    || data.mAbstract.mSessionName.length() == 0) {
                sesttitle2.setVisibility(View.GONE);
            } else {
                sesttitle2.setVisibility(View.VISIBLE);
                sesttitle2.setText(data.mAbstract.mSessionName);
            }
        }
        // サブセッション名
        if (sesttitle1 != null) {

            if (data.mAbstract.mSubSessionName == null
                    || data.mAbstract.mSubSessionName.length() == 0) {
                sesttitle1.setVisibility(View.GONE);
            } else {
                sesttitle1.setVisibility(View.VISIBLE);
                sesttitle1.setText(data.mAbstract.mSubSessionName);
            }
        }
        // 会場名
        if (s_room != null) {
            if (data.mAbstract.mRoomName1 == null
                    || data.mAbstract.mRoomName1.length() == 0) {
                s_room.setVisibility(View.GONE);
            } else {
                // Room name 1 and an optional room name 2 are joined with a single space.
                StringBuilder text = new StringBuilder();
                text.append(data.mAbstract.mRoomName1);
                if (data.mAbstract.mRoomName2 != null
                        && data.mAbstract.mRoomName2.length() != 0) {
                    text.append(" " + data.mAbstract.mRoomName2);
                }
                String room = text.toString();
                s_room.setVisibility(View.VISIBLE);
                s_room.setText(room);
            }
        }

        // 時間
        if (s_date != null) {
            if (data.mAbstract.mStartDate == null
                    || data.mAbstract.mStartDate.length() == 0) {
                s_date.setVisibility(View.GONE);
            } else {
                StringBuilder text = new StringBuilder();
                // mStartDate is read by fixed positions: the hour at indexes 11 to 12 and the
                // minute at 14 to 15. Strings shorter than 16 characters throw here.
                String staday = data.mAbstract.mStartDate.substring(0, 10);
                String t1 = data.mAbstract.mStartDate.substring(11, 12);
                String a = data.mAbstract.mStartDate.substring(0, 4);
                String stati = "";
                // A leading zero in the hour is dropped, so "09:30" shows as "9:30" while "10:30"
                // is kept whole.
                if (t1.equals("0")) { // 時の先頭の0は表示しない
                    stati = data.mAbstract.mStartDate
                            .substring(12, 16);
                } else {
                    stati = data.mAbstract.mStartDate
                            .substring(11, 16);
                }

                // This is the only place lang is assigned. The bookmark handlers read it later,
                // and if the date is hidden it keeps its earlier value, which starts at 0.
                lang = 0;
                lang = LanguageManager.getLanguage( getContext() );
                if ( lang == 0 ) {
                    String nom = StringConverter
                            .convertStringWeekDate(
                                    getContext(),
                                    data.mAbstract.mStartDate);
                    // The result reads like "<weekday date> 9:30 ～ ", and the end time is appended
                    // next.
                    text.append(nom + " " + stati + " ～ ");
                } else {
                    String nom = StringConverter
                            .convertStringWeekDateEn(
                                    getContext(),
                                    data.mAbstract.mStartDate);
                    text.append(nom + " " + stati + " ～ ");
                }

                // With no end date the text stays open-ended after the "～".
                if (data.mAbstract.mEndDate == null
                        || data.mAbstract.mEndDate.length() == 0) {
                } else {
                    String t2 = data.mAbstract.mEndDate
                            .substring(11, 12);
                    String edti = "";
                    if (t2.equals("0")) { // 時の先頭の0は表示しない
                        edti = data.mAbstract.mEndDate
                                .substring(12, 16);
                    } else {
                        edti = data.mAbstract.mEndDate
                                .substring(11, 16);
                    }
                    // The end time uses the same leading-zero rule: "09:00" becomes "9:00".
                    text.append(edti);
                }

                String seshy = text.toString();

                s_date.setVisibility(View.VISIBLE);
                s_date.setText(seshy);
            }
        }

        // A value of 1 hides the map button with INVISIBLE, which keeps its space in the layout.
        if (data.mAbstract.mRoomInvalidMap == 1) {
            btnMap.setVisibility(View.INVISIBLE);
        }
        btnMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // マップ画面へ遷移
                IntentMap
                        .MapMove(getContext(),
                                ((Context) getContext()
                                        .getApplicationContext())
                                , data.mAbstract);
            }
        });

        // Switches the pressed and released artwork by hand. Returning false leaves the event
        // unconsumed, so the click listener above still fires.
        btnMap.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        // 指が触れた場合の処理
                        btnMap.setBackgroundResource(R.drawable.list_btn_map_on_7);
                        break;
                    case MotionEvent.ACTION_UP:
                        // 指が離れた場合の処理
                        btnMap.setBackgroundResource(R.drawable.list_btn_map_off_7);
                        break;
                }
                return false;
            }
        });

        // The initial icon reflects the session's stored bookmark flag.
        if (data.mAbstract.mIsSessionBookmarked) {
            btnBookmark.setBackgroundResource(R.drawable.list_btn_bookmark_presentation_7);
        } else {
            btnBookmark.setBackgroundResource(R.drawable.list_btn_bookmark_off_7);
        }

        btnBookmark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	
            	((Activity) getContext()).setResult(98);

                // Removing a bookmark toggles it straight away. Adding one first asks through a
                // dialog whose first item registers and whose second item cancels.
                if (data.mAbstract.mIsSessionBookmarked) {
                	
                    changeSessionFavorite(data.mAbstract, btnBookmark, view_session_bmcount);
                } else {
                    String actionItem1 = "";
                    String btn_cancel = "";
                    String ttl = "";
                    
                    // Uses the lang field set while the date was formatted, not a fresh language
                    // lookup.
                    if ( lang == 0 ) {
                    	actionItem1 = getContext().getString(R.string.ACTIONTITLE_SESSION);
                    	btn_cancel = getContext().getString(R.string.BTN_CANCEL);
                    	ttl = getContext().getString(R.string.ACTIONTITLE_TITLE);
                    } else {
                    	actionItem1 = getContext().getString(R.string.ACTIONTITLE_SESSION_EN);
                    	btn_cancel = getContext().getString(R.string.BTN_CANCEL_EN);
                    	ttl = getContext().getString(R.string.ACTIONTITLE_TITLE_EN);
                    }
                    

                    // Index 0 is the register action. Index 1 is only a cancel entry, and tapping
                    // it does nothing beyond closing the dialog.
                    final String[] actionItems = {actionItem1, btn_cancel};
                    AlertDialog.Builder ad = new AlertDialog.Builder(
                            getContext());
                    ad.setTitle(ttl);
                    ad.setItems(actionItems, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            // selectCalendar adds a calendar event first when a calendar id is
                            // saved, and then toggles the bookmark.
                            if (which == 0) {
                                // カレンダー登録
                                selectCalendar(data.mAbstract,
                                        btnBookmark, view_session_bmcount);
                            }

                        }
                    });
                    // show() does not block, so the icon refresh below runs before the user
                    // chooses. It therefore redraws the unchanged state, and the toggle code sets
                    // the icon again later.
                    ad.create().show();

                    if (data.mAbstract.mIsSessionBookmarked) {
                        btnBookmark
                                .setBackgroundResource(R.drawable.list_btn_bookmark_presentation_7);

                    } else {
                        btnBookmark
                                .setBackgroundResource(R.drawable.list_btn_bookmark_off_7);
                    }
                }
            }
        });
        SharedPreferences preferences = this.getContext()
                .getSharedPreferences("PREFERENCES_FILE", Context.MODE_PRIVATE);
        // mSessionMemo is expected to be non-null. An empty memo gets the plain icon and any text
        // gets the filled one.
        if (data.mAbstract.mSessionMemo.length() == 0) {
            btnMemo.setBackgroundResource(R.drawable.list_btn_memo_7);
        } else {
            btnMemo.setBackgroundResource(R.drawable.list_btn_memo_presentation_7);
        }

        btnMemo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the memo editor with the session number, names, colour and current memo.
                // Request code 0 routes the result to the hosting Activity's onActivityResult.
                Intent intent = new Intent(getContext(), MemoEditActivity.class);

                // IDを画面遷移時に引き渡し
                intent.putExtra("NO", data.mAbstract.mSessionNo);
                // intentに値を持たせる
                intent.putExtra("SESSIONABSTRUCT", 1);
                intent.putExtra("ID", data.mAbstract.mSessionName);
                intent.putExtra("Title", data.mAbstract.mSubSessionName);
                intent.putExtra("Color", data.mAbstract.mCategoryColor);
                intent.putExtra("Memo", data.mAbstract.mSessionMemo);
                ((Activity) getContext()).startActivityForResult(intent, 0);

            }
        });

        // The header background comes from the session's category colour; see getColorCode for how
        // the value is read.
        if (layout != null)
            layout.setBackgroundColor(getColorCode(data.mAbstract.mCategoryColor));

        ImageView imgBtn = (ImageView) rowView.findViewById(R.id.imageSessionArrow);

        // The arrow artwork follows isOpen, and showAnimation updates it again on each toggle.
        if (!data.isOpen) {
            imgBtn.setImageResource(R.drawable.list_openclose_04);

        } else {
            imgBtn.setImageResource(R.drawable.list_openclose_02);

        }

        // Reapplies the stored pane choice, which defaults to whatever intSwitchType holds on the
        // header.
        switchButton(viewHolder, data.intSwitchType);
        // Host rows are built even when the program pane is showing, so switching panes needs no
        // rebuild.
        createViewHostList(dataItem, rowView);
        return rowView;
    }

    /**
     * Create child list.
     *
     * @param model        the model
     * @param convertView  the convert view
     * @param parentLayout the parent layout
     */
    public void childListCreate(ListItem<HeaderBasicData, AbstractBasicData> model, View convertView, LinearLayout parentLayout) {
        // Returns early when children already exist. showAnimation calls this without clearing, so
        // the check prevents duplicate child rows; getView clears the container first so that it
        // always refills.
        if (parentLayout.getChildCount() > 0) {
            return;
        }
        List<AbstractBasicData> list = model.getListData();

        // One inflated child row per abstract, in list order, each with its own detail button.
        for (final AbstractBasicData data : list) {
            ViewGroup childView = (ViewGroup) mInflater.inflate(R.layout.attending_list_item_yaku, (ViewGroup) convertView, false);
            TextView abstruct = (TextView) childView.findViewById(R.id.attending_list_textView_session);

            if (abstruct != null) {
                // Visibility rules for the ID: shown when non-empty; INVISIBLE, keeping its space,
                // when the ID, title, asterisk author and commentator flag are all empty; GONE
                // otherwise, including when the ID is null.
                if (data.mAbstractID != null
                        && data.mAbstractID.length() != 0) {
                    abstruct.setVisibility(View.VISIBLE);
                    abstruct.setText(data.mAbstractID);

                } else if (data.mAbstractID != null
                        && data.mAbstractID.length() == 0
                        && data.mAbstractTitle.length() == 0
                        && data.mAsteriskAuthor.length() == 0
                        && data.mCommentatorFlag.length() == 0) {
                    abstruct.setVisibility(View.INVISIBLE);
                } else {
                    abstruct.setVisibility(View.GONE);
                }
            }

            TextView title = (TextView) childView.findViewById(R.id.attending_list_textView_title);
            if (title != null) {
                // mAbstractTitle is expected to be non-null; an empty title removes the line.
                if (data.mAbstractTitle.length() > 0) {
                    title.setText(data.mAbstractTitle);

                } else {
                    title.setVisibility(View.GONE);
                }
            }

            TextView author = (TextView) childView.findViewById(R.id.attending_list_textView_author);
            if (author != null) {
                // A presenter string needs at least two characters to be shown. Superscript digit
                // characters become small HTML superscripts before Html.fromHtml renders them, so
                // "A¹" turns into "A<SMALL><SUP>1</SUP></SMALL>". Any other markup-like text in
                // the name is interpreted as HTML too.
                if (data.mAsteriskPresenter.length() > 1) {

                    String strPresenter = "" + data.mAsteriskPresenter;

                    strPresenter = strPresenter.replaceAll("¹", "<SMALL><SUP>1</SUP></SMALL>");
                    strPresenter = strPresenter.replaceAll("²", "<SMALL><SUP>2</SUP></SMALL>");
                    strPresenter = strPresenter.replaceAll("³", "<SMALL><SUP>3</SUP></SMALL>");
                    strPresenter = strPresenter.replaceAll("⁴", "<SMALL><SUP>4</SUP></SMALL>");
                    strPresenter = strPresenter.replaceAll("⁵", "<SMALL><SUP>5</SUP></SMALL>");
                    strPresenter = strPresenter.replaceAll("⁶", "<SMALL><SUP>6</SUP></SMALL>");
                    strPresenter = strPresenter.replaceAll("⁷", "<SMALL><SUP>7</SUP></SMALL>");
                    strPresenter = strPresenter.replaceAll("⁸", "<SMALL><SUP>8</SUP></SMALL>");
                    strPresenter = strPresenter.replaceAll("⁹", "<SMALL><SUP>9</SUP></SMALL>");
                    strPresenter = strPresenter.replaceAll("⁰", "<SMALL><SUP>0</SUP></SMALL>");
                    Spanned text = Html.fromHtml(strPresenter);

                    author.setVisibility(View.VISIBLE);
                    author.setText(text);

                } else {
                    // Setting the height to 0 collapses the line even though INVISIBLE would
                    // normally keep its space.
                    author.setVisibility(View.INVISIBLE);
                    author.setHeight(0);
                }
            }

            // Discussantの人数部分の設定
            TextView discussant = (TextView) childView.findViewById(R.id.attending_list_textView_Discussant);
            TextView discussant_member = (TextView) childView.findViewById(R.id.attending_list_textView_DisMember);


            if (discussant != null) {
                // The label and the member count appear only when the commentator flag is
                // non-empty. The member text repeats the flag on both sides, so "2" shows as "2 /
                // 2". The member view is assumed to exist whenever the label does.
                if (data.mCommentatorFlag.length() < 1) {
                    discussant.setVisibility(View.GONE);
                    discussant_member.setVisibility(View.GONE);

                } else {
                    discussant.setVisibility(View.VISIBLE);
                    discussant_member.setVisibility(View.VISIBLE);
                    discussant_member.setText(data.mCommentatorFlag + " / " + data.mCommentatorFlag);

                }
            }
            ImageView bmimg = (ImageView) childView.findViewById(R.id.bookmark_img);
            //お気に入り判定
            if (bmimg != null) {
                // Per-abstract bookmark and memo markers are shown or removed with GONE, driven by
                // mIsBookmarked and whether mAbstractMemo is empty.
                if (data.mIsBookmarked) {
                    bmimg.setVisibility(View.VISIBLE);
                } else {
                    bmimg.setVisibility(View.GONE);
                }
            }
            //メモ判定
            ImageView memimg = (ImageView) childView.findViewById(R.id.memo_img);
            if (memimg != null) {
                if (data.mAbstractMemo.length() == 0) {
                    memimg.setVisibility(View.GONE);
                } else {
                    memimg.setVisibility(View.VISIBLE);
                }
            }

            ImageButton imageButtonList = (ImageButton) childView.findViewById(R.id.imageButtonList);
            imageButtonList.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getContext(),DetailActivity.class);
                    // Finds this abstract's index in the flat listAll by mAbstractNo. For each
                    // match, the whole list is handed to the application and DetailActivity opens
                    // at that index, so a duplicated number starts it once per match.
                    for(int i = 0; i < listAll.size(); i++){
                        if(listAll.get(i).mAbstractNo == data.mAbstractNo){
                            intent.putExtra("INTENT_START_PAGE_INDEX", i);
                            intent.putExtra("INTENT_GLOBAL_DATA", true);
                       	 	((SocietyApplication) getContext().getApplicationContext()).pushData(listAll);
                       	 	((Activity) getContext()).startActivityForResult(intent, 0);
                        }
                    }
                }
            });
            
            // Added in data order, so the child order matches model.getListData().
            parentLayout.addView(childView);
        }
        return;
    }

    private void createViewHostList(ListItem<HeaderBasicData, AbstractBasicData> model, View convertView) {
        // Builds one row per host person, each labelled with its post name and linking to an
        // author search.
        LinearLayout layoutHostList = (LinearLayout) convertView.findViewById(R.id.layoutHostList);

        // Same early return as childListCreate; getView empties this container before calling.
        if (layoutHostList.getChildCount() > 0) {
            return;
        }

        // Persons are looked up from the session's mHostNo by LibraryManager.
        final List<PersonInfo> list = LibraryManager.selectPersonAtPersonNoList(
                getContext(), model.getHeader().mAbstract.mHostNo);

        // Post names are comma-separated and paired with persons by index. When there are fewer
        // names than persons, the last name is reused: with "Chair,Co-chair" and three persons,
        // the third also shows "Co-chair". An empty string splits into one empty name.
        String[] arrPostName = model.getHeader().mAbstract.mPostName.split(",");

        String postName = "";
        for (int i = 0; i < list.size(); i++) {
            final PersonInfo personInfo = list.get(i);
            if (i < arrPostName.length) {
                postName = arrPostName[i];
            }

            ViewGroup childView = (ViewGroup) mInflater.inflate(R.layout.adapter_host_list, (ViewGroup) convertView, false);
            TextView textViewHostAttending = (TextView) childView.findViewById(R.id.textViewHostAttending);
            textViewHostAttending.setText(personInfo.mPersonAttending);

            TextView textViewHostName = (TextView) childView.findViewById(R.id.textViewHostName);
            // Label format is "<post>: <name>".
            String postSoshiki = String.format("%s: %s", postName, personInfo.mPersonName);
            textViewHostName.setText(postSoshiki);

            ImageButton imageButtonList = (ImageButton) childView.findViewById(R.id.imageButtonHost);
            imageButtonList.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the author search screen prefilled with this host's name.
                    Intent intent = new Intent(getContext(), SearchListAuthorActivity.class);

                    // IDを画面遷移時に引き渡し
                    intent.putExtra("AUTHORNAME", personInfo.mPersonName);
                    // 画面遷移
                    ((Activity) getContext()).startActivityForResult(intent, 0);
                }
            });

            layoutHostList.addView(childView);
        }
    }

    /**
     * Toggles one row's expandable area with a 150 ms animation. On opening, it builds the
     * children if they are missing and then scrolls the list so the row moves toward the top. Taps
     * made while an animation is running are ignored.
     */
    public void showAnimation(ListItem<HeaderBasicData, AbstractBasicData> model, View view, int viewPos) {
        final View parent = (View) view;
        final ExpandableView expandableView = (ExpandableView) parent.findViewById(R.id.layoutExpanderContainer);

        ImageView imgBtn = (ImageView) parent.findViewById(R.id.imageSessionArrow);

        LinearLayout parentLayout = (LinearLayout) parent.findViewById(R.id.layoutExpander);
        final HeaderBasicData data = model.getHeader();

        expListView.setSmoothScrollbarEnabled(true);

        // Ignoring taps mid-animation keeps isOpen and the arrow from disagreeing with the view.
        if (expandableView.isAnimating()) {
            return;
        }
        expandableView.setDuration(150);
        // Closing only updates the flag and the arrow; the children stay in the layout for the
        // next open.
        if (expandableView.isExpanded()) {
            expandableView.close(true);
            data.isOpen = false;
            imgBtn.setImageResource(R.drawable.list_openclose_04);

        } else {
            // Children must exist before open() so that the animation has content to measure.
            childListCreate(model, view, parentLayout);
            expandableView.open(true);
            data.isOpen = true;

            expandableView.setDuration(150);
            // The listener is replaced on every open, so only the latest scroll request runs.
            expandableView.setOnChangeExpandListener(new ExpandableView.OnChangeExpandListener() {

                @Override
                public void onExpandFinished(ExpandableView v, boolean opened) {
                	

                    if (opened) {
                    	
                    	// getTop() is the row's offset inside the ListView. Scrolling by that many
                    	// pixels over 400 ms brings the row's top edge to the list's top.
                    	int top = parent.getTop();

                        // 開いた行の位置までスクロール
                        expListView.smoothScrollBy(top, 400);
                    }
                }
            });
            imgBtn.setImageResource(R.drawable.list_openclose_02);
        }
    }

    /**
     * A non-empty CalendarID in preferences means calendar sync is set up. Then an event is added
     * before the bookmark toggle; otherwise only the toggle runs.
     */
    private void selectCalendar(AbstractBasicData abstruct, View btnBookmark, TextView textView) {
        SharedPreferences preferences = this.getContext()
                .getSharedPreferences("PREFERENCES_FILE", Context.MODE_PRIVATE);

        if (preferences.getString("CalendarID", "").length() > 0) {
            addSchedule(abstruct, btnBookmark, textView);

        } else {
            changeSessionFavorite(abstruct, btnBookmark, textView);
        }
    }

    /**
     * Returns silently when there is no session data.
     */
    private void addSchedule(AbstractBasicData abstruct, View btnBookmark, TextView textView) {
        if (abstruct == null) {
            return;
        }

        // 同期完了リスナー
        AddGoogleCalendar.AddCalendarListener listener =
                new AddGoogleCalendar.AddCalendarListener() {
                    // The sync result is ignored, and the bookmark is toggled whether or not the
                    // event was added.
                    @Override
                    public void onFinishSync(Boolean result) {

                    }
                };
        GoogleCalendarData Data = new GoogleCalendarData();
        Data.id = abstruct.mSessionNo;
        Data.start = abstruct.mStartDate;
        Data.end = abstruct.mEndDate;
        Data.title = abstruct.mSessionName;
        // The pattern is a backslash followed by a newline character, which as a regex matches a
        // newline, so line breaks are stripped from both room names. Both names must be non-null.
        Data.location = abstruct.mRoomName1.replaceAll("\\\n", "") + " "
                + abstruct.mRoomName2.replaceAll("\\\n", "");

        // The event request is issued before the toggle, so it is made while the session is still
        // unbookmarked.
        AddGoogleCalendar.addData(listener, getContext(), Data, 1);
        changeSessionFavorite(abstruct, btnBookmark, textView);
    }

    // お気に入り登録関数
    private void changeSessionFavorite(AbstractBasicData data, View btnBookmark, TextView textView_BM) {
    	// Flips the bookmark, saves it with a Tokyo-time timestamp to the database for the current
    	// language, and optionally posts the new state to the server and shows a toast. It then
    	// restores the old flag and calls AlarmCalendar, which flips and saves again and schedules
    	// or cancels the alarm. The net effect is a single toggle. Finally it updates the icon,
    	// deletes the calendar event on removal, and raises the static sessionBM flag.
    	String dateStr;
        if (lang == 0) {
            DatabaseManager databaseManager = ((SocietyApplication) getContext()
                    .getApplicationContext()).getDatabaseManager();
            // The toggle happens before the write, so the database stores the new state.
            data.mIsSessionBookmarked = !data.mIsSessionBookmarked;
            // The timestamp is always built in the Asia/Tokyo zone with Japanese locale, whatever
            // the device zone is.
            Locale locale = Locale.JAPAN;
            TimeZone timeZone = TimeZone.getTimeZone("Asia/Tokyo");
            Calendar calendar = Calendar.getInstance(timeZone, locale);
            calendar.setTimeZone(timeZone);
            dateStr = StringConverter
                    .convertDetailStringFromCalendar(calendar);

            String groupID = "ABC";
            databaseManager.writeBookmarkAtNo(data.mSessionNo,
                    data.mIsSessionBookmarked, groupID, dateStr, 1);

            // The server flag is 1 when the session is now bookmarked and 0 when it was removed.
            int lflag = 0;
            if (data.mIsSessionBookmarked) {
                lflag = 1;
            } else {
                lflag = 0;
            }
            //設定時のみ登録数取得を行う
            if(getContext().getResources().getBoolean(R.bool.LikeCount_flag)) {
                // The reply updates textView_BM through mPostBookmarkRegisterdLisner, with no tag
                // check because this runs from a direct tap.
                PostSessionBookmarkRegisteredParser.getData(mPostBookmarkRegisterdLisner,
                        getContext(), data.mSessionNo, lflag, textView_BM);
                String strMsg = "";
                if (data.mIsSessionBookmarked) {
                    strMsg = getContext().getResources().getString(R.string.MSG_ADDED_BOOKMARK_SESSION);
                } else {
                    strMsg = getContext().getResources().getString(R.string.MSG_REMOVE_BOOKMARK_SESSION);
                }
                Toast.makeText(getContext(), strMsg, Toast.LENGTH_SHORT).show();
            }
        } else {
            // Same steps as the Japanese branch, using the English database and English toast
            // strings.
            DatabaseManagerEn databaseManager = ((SocietyApplication) getContext()
                    .getApplicationContext()).getDatabaseManagerEn();
            data.mIsSessionBookmarked = !data.mIsSessionBookmarked;
            Locale locale = Locale.JAPAN;
            TimeZone timeZone = TimeZone.getTimeZone("Asia/Tokyo");
            Calendar calendar = Calendar.getInstance(timeZone, locale);
            calendar.setTimeZone(timeZone);
            dateStr = StringConverter
                    .convertDetailStringFromCalendar(calendar);

            String groupID = "ABC";
            databaseManager.writeBookmarkAtNo(data.mSessionNo,
                    data.mIsSessionBookmarked, groupID, dateStr, 1);

            int lflag = 0;
            if (data.mIsSessionBookmarked) {
                lflag = 1;
            } else {
                lflag = 0;
            }
            //設定時のみ登録数取得を行う
            if(getContext().getResources().getBoolean(R.bool.LikeCount_flag)) {
                PostSessionBookmarkRegisteredParser.getData(mPostBookmarkRegisterdLisner,
                        getContext(), data.mSessionNo, lflag, textView_BM);
                String strMsg = "";
                if (data.mIsSessionBookmarked) {
                    strMsg = getContext().getResources().getString(R.string.MSG_ADDED_BOOKMARK_SESSION_EN);
                } else {
                    strMsg = getContext().getResources().getString(R.string.MSG_REMOVE_BOOKMARK_SESSION_EN);
                }
                Toast.makeText(getContext(), strMsg, Toast.LENGTH_SHORT).show();
            }
        }

        // 開始5分前のアラーム（AlarmCalendarは状態を反転して保存するため、反転前の状態で渡す）
        data.mIsSessionBookmarked = !data.mIsSessionBookmarked;
        // AlarmCalendar flips the flag once more and writes it, so afterwards mIsSessionBookmarked
        // again holds the new state.
        AlarmCalendar(data, btnBookmark);

        // The icon is set after AlarmCalendar, which overrides the artwork AlarmCalendar chose.
        if (data.mIsSessionBookmarked) {
            btnBookmark
                    .setBackgroundResource(R.drawable.list_btn_bookmark_presentation_7);
        } else {
            SharedPreferences preferences = this.getContext()
                    .getSharedPreferences("PREFERENCES_FILE", Context.MODE_PRIVATE);

            // Events are only deleted when a calendar id is saved, matching when addSchedule
            // created them.
            if (preferences.getString("CalendarID", "").length() > 0) {
                DeleteGoogleCalendar.DeleteCalendarListener listener;
                listener = new DeleteGoogleCalendar.DeleteCalendarListener() {
                    @Override
                    public void onFinishSync(Boolean result) {

                    }
                };

                // The stored sync id of the event is read from the same language's database, using
                // the same bookmark type 1 that writeBookmarkAtNo used.
                String eventID = "";
                if (lang == 0) {
                    DatabaseManager databaseManager = ((SocietyApplication) getContext()
                            .getApplicationContext()).getDatabaseManager();
                    eventID = databaseManager
                            .getSyncIDAtBookmarkNo(data.mSessionNo,1);

                } else {
                    DatabaseManagerEn databaseManager = (((SocietyApplication) getContext()
                            .getApplicationContext()).getDatabaseManagerEn());
                    eventID = databaseManager
                            .getSyncIDAtBookmarkNo(data.mSessionNo,1);

                }
                GoogleCalendarData calendarData = new GoogleCalendarData();

                // 削除処理
                calendarData.id = data.mSessionNo;
                calendarData.bookmarkType =1;
                calendarData.eventId = eventID;

                // The deletion result is ignored, like the addition result.
                DeleteGoogleCalendar.delData(listener,getContext() ,calendarData);
            }

            btnBookmark.setBackgroundResource(R.drawable.list_btn_bookmark_off_7);
        }
        // A static flag read elsewhere, set after every toggle no matter which way it went.
        SearchSubListExpandAnimeActivity.sessionBM = true;
    }


    // 未使用
    private void AlarmCalendar(AbstractBasicData data, View btnBookmark) {
        // Called from changeSessionFavorite after the flag has been put back to its old value. The
        // flip here gives the final state, which is written again and then drives the alarm.
        String dateStr = "";
        if (lang == 0) {
            DatabaseManager databaseManager = ((SocietyApplication) getContext()
                    .getApplicationContext()).getDatabaseManager();
            data.mIsSessionBookmarked = !data.mIsSessionBookmarked;
            Locale locale = Locale.JAPAN;
            TimeZone timeZone = TimeZone.getTimeZone("Asia/Tokyo");
            Calendar calendar = Calendar.getInstance(timeZone, locale);
            calendar.setTimeZone(timeZone);

            dateStr = StringConverter
                    .convertDetailStringFromCalendar(calendar);
            String groupID = "ABC";

            databaseManager.writeBookmarkAtNo(data.mSessionNo,
                    data.mIsSessionBookmarked, groupID, dateStr, 1);

        } else {
            DatabaseManagerEn databaseManager = ((SocietyApplication) getContext()
                    .getApplicationContext()).getDatabaseManagerEn();
            data.mIsSessionBookmarked = !data.mIsSessionBookmarked;
            Locale locale = Locale.JAPAN;
            TimeZone timeZone = TimeZone.getTimeZone("Asia/Tokyo");
            Calendar calendar = Calendar.getInstance(timeZone, locale);
            calendar.setTimeZone(timeZone);

            dateStr = StringConverter
                    .convertDetailStringFromCalendar(calendar);
            String groupID = "ABC";

            databaseManager.writeBookmarkAtNo(data.mSessionNo,
                    data.mIsSessionBookmarked, groupID, dateStr, 1);

        }

        // The start string must use the fixed "yyyy-MM-dd HH:mm" positions that are read below.
        String strStartdate = data.mStartDate;

        Intent intent = new Intent(getContext(), AlarmReceiver.class);

        // 識別情報をセット。同じクラスの別アラームと区別するために必要。
        intent.setType(String.valueOf(strStartdate));
        // The receiver gets a title made of the session name plus its start string, and the date
        // part taken from the first 10 characters.
        intent.putExtra("Title", data.mSessionName+" "+data.mStartDate);
        intent.putExtra("Date", String.format("%s", data.mStartDate.substring(0,10)));

        // With request code 0 and no flags, the type set above is what separates one session's
        // alarm from another's. Sessions with the same start string share one PendingIntent, and
        // cancel() removes whichever alarm matches.
        PendingIntent sender = PendingIntent
                .getBroadcast(getContext(), 0, intent, 0);
        AlarmManager am = (AlarmManager) getContext().getSystemService(
                Context.ALARM_SERVICE);

        // The non-"_7" artwork set here is replaced by changeSessionFavorite right after this
        // returns.
        if (data.mIsSessionBookmarked) {
            btnBookmark
                    .setBackgroundResource(R.drawable.list_btn_bookmark_presentation);

            // Date parts are cut from fixed positions, and a non-numeric part throws
            // NumberFormatException.
            int yyyy = Integer.valueOf(strStartdate.substring(0, 4));
            int MM = Integer.valueOf(strStartdate.substring(5, 7));
            int dd = Integer.valueOf(strStartdate.substring(8, 10));
            int HH = Integer.valueOf(strStartdate.substring(11, 13));
            int mm = Integer.valueOf(strStartdate.substring(14, 16));
            // 開始5分前に通知する
            if (mm < 5) {
                mm = 60 - (5 - mm);
                HH = HH - 1;
            } else {
                mm = mm - 5;
            }
            // Unlike the bookmark timestamps, this uses the device's default time zone to read the
            // start time.
            Calendar calendar = Calendar.getInstance();
            // Calendar months are zero-based, hence MM - 1. The seconds are set to 0, but the
            // milliseconds keep their current value.
            calendar.set(yyyy, MM - 1, dd, HH, mm, 00);
            // RTC_WAKEUP wakes the device at that wall-clock time.
            am.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
                    sender
            );

        } else {
            btnBookmark
                    .setBackgroundResource(R.drawable.list_btn_bookmark_off);
            // Cancelling needs a PendingIntent that matches the scheduled one, which the shared
            // type and request code provide.
            am.cancel(sender);
        }

        SearchSubListExpandAnimeActivity.sessionBM = true;
    }

    /**
     * Strings longer than 3 characters are treated as "#RRGGBB", and "#" becomes "#80", which adds
     * a half-transparent alpha: "#FF0000" turns into "#80FF0000". Shorter values are parsed as a
     * category number from 0 to 7, and other numbers fall back to category 0. A short value that
     * is not numeric throws.
     */
    private int getColorCode(String strID) {
        int ret = 000000;
        if (strID.length() > 3) {
            strID = strID.replace("#", "#80");
            ret = Color.parseColor(strID);

        } else {

            int id = Integer.valueOf(strID);
            switch (id) {
                case 0:
                    ret = Color.parseColor(getContext().getString(
                            R.color.SessionColor_0));
                    break;
                case 1:
                    ret = Color.parseColor(getContext().getString(
                            R.color.SessionColor_1));
                    break;
                case 2:
                    ret = Color.parseColor(getContext().getString(
                            R.color.SessionColor_2));
                    break;
                case 3:
                    ret = Color.parseColor(getContext().getString(
                            R.color.SessionColor_3));
                    break;
                case 4:
                    ret = Color.parseColor(getContext().getString(
                            R.color.SessionColor_4));
                    break;
                case 5:
                    ret = Color.parseColor(getContext().getString(
                            R.color.SessionColor_5));
                    break;
                case 6:
                    ret = Color.parseColor(getContext().getString(
                            R.color.SessionColor_6));
                    break;
                case 7:
                    ret = Color.parseColor(getContext().getString(
                            R.color.SessionColor_7));
                    break;
                default:
                    ret = Color.parseColor(getContext().getString(
                            R.color.SessionColor_0));
                    break;
            }
        }

        return ret;
    }


    /**
     * ボタンの動作
     *
     * @param holder 生成時インスタンス
     * @param type   表示対象種別 0:講演 1:人
     */
    private void switchButton(ViewHolder holder, int type) {
        // Type 0 highlights the program button and shows the abstract list. Any other value
        // highlights the host button and shows the host list. Only visibility changes; neither
        // list is rebuilt.
        if (type == 0) {
            // 講演
            holder.buttonSwitchProgram.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.SessionListSelectedBackColor));
            holder.buttonSwitchProgram.setTextColor(ContextCompat.getColor(getContext(), R.color.SessionListSelectedTextColor));
            holder.buttonSwitchHost.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.SessionListBackColor));
            holder.buttonSwitchHost.setTextColor(ContextCompat.getColor(getContext(), R.color.SessionListTextColor));

            holder.layoutExpander.setVisibility(View.VISIBLE);
            holder.layoutHostList.setVisibility(View.GONE);
        } else {
            // 人
            holder.buttonSwitchHost.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.SessionListSelectedBackColor));
            holder.buttonSwitchHost.setTextColor(ContextCompat.getColor(getContext(), R.color.SessionListSelectedTextColor));
            holder.buttonSwitchProgram.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.SessionListBackColor));
            holder.buttonSwitchProgram.setTextColor(ContextCompat.getColor(getContext(), R.color.SessionListTextColor));

            holder.layoutExpander.setVisibility(View.GONE);
            holder.layoutHostList.setVisibility(View.VISIBLE);
        }
    }
    // -------------------------------------------------------------------------------
    // ViewHolder
    // -------------------------------------------------------------------------------

    private class ViewHolder {
        /**
         * The four views are looked up once per inflation and reused when the row is recycled.
         */
        Button buttonSwitchProgram;
        Button buttonSwitchHost;
        LinearLayout layoutExpander;
        LinearLayout layoutHostList;
    }
    


    
    /**
     * Callback for GetSessionBookmarkTask, run on the UI thread. It receives the parsed item,
     * which is null when nothing was parsed, the result code, the target TextView, and the tag
     * that TextView had when the task was created.
     */
    public interface GetSessionBookmarkRegisteredParserLisner {
        void onFinishParse(SessionLike item, int result, TextView textView, String textViewTag);
    }

    /**
     * Posts the society id and the session number as a form, reads the UTF-8 body on HTTP 200, and
     * walks the XML with a pull parser. The listener is called when the root element closes, on
     * parse errors with whatever was parsed, and with result 2 when there is no body.
     */
    public class GetSessionBookmarkTask extends AsyncTask<String, Void, String> {

        private GetSessionBookmarkRegisteredParserLisner mListener = null;
        private Context mContext = null;
        private int mSessionNo = 0;
        private TextView mTextView = null;
        private SessionLike mSessionLike = null;

        /**
         * A path relative to the APP_WEBUP_URL string resource; the two are concatenated to form
         * the request URI.
         */
        private static final String dURL_Server = "Society/getSessionBookmarkRegisteredCount";

        private static final String dSTR_SOCIETYID = "SocietyId";
        private static final String dInt_SessionNo = "intSessionNo";

        /**
         * Records which element's text comes next, using one of the dTag_ values below. The parser
         * resets it to dTag_None after each text event.
         */
        private int mCurrentStatus = 0;
        private static final int dTag_None = 0;
        private static final int dTag_getAbstractLikeCount = 1;
        private static final int dTag_AbstractLikeCount = 2;
        private static final int dTag_AbstractNo = 3;
        private static final int dTag_LikeCount = 4;
        private int mResult;
        private String tag = null;

        public GetSessionBookmarkTask(GetSessionBookmarkRegisteredParserLisner listener, Context context,
                                      int id, TextView textView) {

            mListener = listener;
            mContext = context;
            mSessionNo = id;
            mTextView = textView;
            // The TextView must already carry a tag, as getView sets it just before this. The
            // value is fixed here so that onPostExecute can compare it with the view's current
            // tag.
            tag = textView.getTag().toString();
        }

        // ----------------------------------------------------
        // バックグラウンド処理
        // ----------------------------------------------------
        @Override
        protected String doInBackground(String... params) {
            URI uri = null;
            try {
                uri = new URI(mContext.getString(R.string.APP_WEBUP_URL) + dURL_Server);
            } catch (URISyntaxException e) {
                Log.v("New_UserID_log_1", e.getMessage());
                e.toString();
            }

            HttpPost request = new HttpPost(uri);
            List<NameValuePair> param = new ArrayList<NameValuePair>();

            // パラメータ設定
            if (LanguageManager.getLanguage(mContext) == 0) {
                param.add(new BasicNameValuePair(dSTR_SOCIETYID, mContext
                        .getResources().getString(R.string.ServerSocietyID)));
            } else {
                param.add(new BasicNameValuePair(dSTR_SOCIETYID, mContext
                        .getResources().getString(R.string.ServerSocietyID_EN)));
            }

            String sessionNo = String.format("%d", mSessionNo);
            param.add(new BasicNameValuePair(dInt_SessionNo, sessionNo));

            try {
                request.setEntity(new UrlEncodedFormEntity(param, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
            }
            // The entity already holds the encoded form body, so clearing the parameter list does
            // not change the request.
            param.clear();

            DefaultHttpClient client = new DefaultHttpClient();
            String body = null;

            // 通信確立
            try {
                // Runs on the background thread. Non-200 statuses give null. A 200 response is
                // copied byte for byte and decoded as UTF-8.
                body = client.execute(request, new ResponseHandler<String>() {
                    @Override
                    public String handleResponse(HttpResponse response) throws IOException {
                        StatusLine status = response.getStatusLine();
                        if (status.getStatusCode() == HttpStatus.SC_OK) {
                            byte[] byteBuf = EntityUtils
                                    .toByteArray(response.getEntity());
                            byte[] byte_res = new byte[byteBuf.length];

                            int i_res = 0;

                            for (int i = 0; i < byteBuf.length; i++) {
                                byte_res[i_res] = byteBuf[i];
                                i_res++;
                            }
                            String strResponse = new String(byte_res,
                                    StandardCharsets.UTF_8);

                            return strResponse;
                        } else {
                            return null;
                        }
                    }
                });
            } catch (IOException e) {
                // An I/O failure returns null, which onPostExecute reports as result 2 with a null
                // item.
                return null;
            } finally {
                // シャットダウン
                client.getConnectionManager().shutdown();
            }
            // The body is null when the status was not 200.
            return body;
        }

        // ----------------------------------------------------
        // バックグラウンド処理終了後の処理
        // ----------------------------------------------------
        @Override
        protected void onPostExecute(String xmlString) {


            // Result 2 marks a failed request. mSessionLike is still null here, so the listener
            // leaves the label unchanged.
            if (xmlString == null) {
                if (mListener != null) {
                    mListener.onFinishParse(mSessionLike, 2, mTextView,tag);
                }
                return;
            }

            // XmlPullParserの取得
            XmlPullParser parser = Xml.newPullParser();
            if (parser == null || xmlString == null) {
                if (mListener != null) {
                    mListener.onFinishParse(mSessionLike, mResult, mTextView,tag);
                }
                return;
            }

            try {
                // An input that cannot be read reports the current mResult, which starts at 0,
                // with a null item.
                parser.setInput(new StringReader(xmlString));
            } catch (XmlPullParserException e1) {
                if (mListener != null) {
                    mListener.onFinishParse(mSessionLike, mResult, mTextView,tag);
                }
                return;

            }
            // Expected shape: a root getSessionBookmarkRegisteredCount element with a result
            // attribute, containing SessionBookmarkRegisteredCount with SessionNo and
            // RegisteredCount children. For example, RegisteredCount 5 leads the listener to show
            // "5人" or "5user".
            try {
                int eventType = parser.getEventType();
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    switch (eventType) {
                        case XmlPullParser.START_DOCUMENT:
                            break;

                        case XmlPullParser.END_TAG:
                            // The listener fires when the root closes, after every child has been
                            // read.
                            if (parser.getName().equals("getSessionBookmarkRegisteredCount")) {
                                if (mListener != null) {
                                    mListener.onFinishParse(mSessionLike,
                                            mResult, mTextView,tag);
                                }
                            }
                            break;

                        case XmlPullParser.START_TAG:
                            if (parser.getName().equals("getSessionBookmarkRegisteredCount")) {
                                // A missing or non-numeric result attribute throws, and the catch
                                // below then reports with whatever has been parsed.
                                String s = parser.getAttributeValue(null, "result");
                                mResult = Integer.parseInt(s);
                                mCurrentStatus = dTag_getAbstractLikeCount;

                            } else if (parser.getName().equals("SessionBookmarkRegisteredCount")) {
                                mCurrentStatus = dTag_AbstractLikeCount;
                                // Each count element creates a new SessionLike, so only the last
                                // one in the document reaches the listener.
                                mSessionLike = new SessionLike();

                            } else if (parser.getName().equals("SessionNo")) {
                                mCurrentStatus = dTag_AbstractNo;

                            } else if (parser.getName().equals("RegisteredCount")) {
                                mCurrentStatus = dTag_LikeCount;
                            }
                            break;

                        case XmlPullParser.TEXT:
                            switch (mCurrentStatus) {
                                case dTag_AbstractNo:
                                    // A SessionNo or RegisteredCount that comes before its
                                    // container leaves mSessionLike null. The resulting exception
                                    // is handled by the catch below.
                                    mSessionLike.mSessionNo = Integer.parseInt(parser.getText());
                                    break;
                                case dTag_LikeCount:
                                    mSessionLike.mLikeCount = Integer.parseInt(parser.getText());
                                    break;
                            }
                            // The state is reset after any text, including whitespace between
                            // tags, so only the text directly after a tracked start tag is parsed.
                            mCurrentStatus = dTag_None;
                            break;
                    }
                    eventType = parser.next();
                }
            } catch (Exception e) {
                // Any parse or number error still reports, passing the partially filled item, or
                // null, and the last result code.
                if (mListener != null) {
                    mListener.onFinishParse(mSessionLike, mResult, mTextView,tag);
                }
            }
        }
    }

}
