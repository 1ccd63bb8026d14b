/*
 * Shows a vertical column of kana index labels next to a ListView and, while a finger drags over
 * it, jumps the list to the section whose header matches the label closest to the touch in y. Each
 * header of the attached SeparatedListAdapter is a section Adapter, and the kana name of its first
 * ExhibitorInfo is turned into a label through KanaIndexString.getCharactorForIndex; before a list
 * is attached, ten fixed kana rows are shown. updateIndexInfos rebuilds the labels, their evenly
 * spaced points and, when the measured height is too small, a thinned label list with dot
 * separators. onTouchEvent records the drag state and nearest label and invalidates, and onDraw
 * paints the column and then, while dragging, performs the jump.
 */
package jp.co.telvivio.android.customui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import jp.co.telvivio.android.util.KanaIndexString;
import jp.co.telvivio.endoscopic.society.adapter.SeparatedListAdapter;
import jp.co.telvivio.endoscopic.society.database.ExhibitorInfo;

/*
 * ListViewに表示されているEntityを対象に、任意のセクション単位でインデックスを付与し、
 * インデックス項目選択時に対応するセクション部分までスクロールするViewクラス。
 * セクションはBaseAdapterを連携させたSeparetedListAdapterのヘッダから判定して設定する。
 * 
 * ListViewIndexDoctorSectionとは、Headerから参照するドメインデータ（ExhibitorInfo）が異なる。
 * */
public class ListViewIndexSection extends View {
    
    /**
     * Log tag used only by the size message in onMeasure.
     */
    private final String TAG = "ListViewIndex";
    
    // ドラッグ中に角丸の選択矩形を描画するスタイルのフラグ
    boolean LIKE_IOS = true;
    // タッチ位置を描画して確認するデバッグ用フラグ
    boolean DEBUG_MODE = false;
    
    // デザイン関連
    // セクションヘッダのインデックスを表示する際に使用する文字色
    int mTextColor = Color.BLUE;
    // セクションヘッダのインデックスを表示する際に使用する文字サイズ（引き伸ばし有無は別途計算）
    int mTextSize;
    // セクションヘッダのインデックスを表示する際に使用する実際画面上に表示する文字サイズ（引き伸ばし後）
    float mTextSizeForDisplay;
    /**
     * Base size in scaled pixels; with scaledDensity 3.0 labels are 30 px and each vertical
     * padding is 60 px.
     */
    private final int DEFAULT_TEXT_SIZE = 10;
    // 選択されたインデックス位置を取り囲む矩形の色
    int mSelectedRectColor = Color.YELLOW;
    
    // Resource
    // 処理対象のListView
    ListView mTargetListView;
    // 表示されるセクションヘッダのインデックス（50音順で対応する文字列）
    List<String> mIndexList;
    // mIndexListに対応する座標値
    Point[] mIndexPointList;
    // インデックス数が表示領域に収まらない場合に、収まるように短縮されたmIndexList
    List<String> mShortIndexList;
    // mShortIndexListに対応する座標値
    Point[] mShortIndexPointList;
    
    // 描画オブジェクト
    // インデックス表示に使用する文字描写用Paint
    Paint indexTextPaint;
    // 選択位置表示に使用する矩形描写用Paint
    Paint rectPaint;
    // デバッグ時のタッチイベント座標表示に使用するPaint
    Paint pointerPaint;
    
    // 選択状態（インデックス未選択か選択中か）
    private final int NONE = 0;
    private final int DRAGGING = 1;
    /**
     * DRAGGING enables both the rounded highlight in onDraw and the jump in
     * scrollToSelectedHeader; ACTION_UP resets it to NONE.
     */
    int mTouchState = NONE;
    // 計算用
    // 縦方向で最もタッチ位置に近い座標を持つインデックスを決めるための内部変数
    int mNearestIndex = -1;
    // タッチ位置の座標
    Point mTouchPoint = new Point(0, 0);
    // 表示領域の幅
    int mLayoutWidth = 0;
    // 表示領域の高さ
    int mLayoutHeight = 0;
    // セクションヘッダのインデックスの表示領域を上下端からずらすための余白量
    int mPaddingTop = 0;
    /**
     * Set in initView to twice the display text size; the label column runs from mPaddingTop to
     * the height minus mPaddingBottom.
     */
    int mPaddingBottom = 0;

    /**
     * All constructors call initView; without attributes the default blue text and yellow
     * highlight stay.
     */
    public ListViewIndexSection(Context context) {
        super(context);
        initView(context, null);
    }
    
    public ListViewIndexSection(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }
    
    public ListViewIndexSection(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs);
    }
    
    // 関連コントロールの初期化処理
    private void initView(Context context, AttributeSet attrs) {
        // Colors come from raw, namespace-less attribute strings; a missing or unparseable value
        // makes Color.parseColor throw a RuntimeException, and the default is restored.
        if (attrs != null)
        {
            try
            {
                mTextColor = Color.parseColor(attrs.getAttributeValue(null,
                                "textColor"));
            }
            catch (RuntimeException e)
            {
                mTextColor = Color.BLUE;
            }
            
            try
            {
                mSelectedRectColor = Color.parseColor(attrs.getAttributeValue(
                                null, "selectedRectColor"));
            }
            catch (RuntimeException e)
            {
                mSelectedRectColor = Color.YELLOW;
            }
        }
        
        // タッチ位置及び座標を表示するテキスト表記に使用される文字サイズを設定
        float density = context.getResources().getDisplayMetrics().scaledDensity;
        mTextSize = DEFAULT_TEXT_SIZE;
        // Pixel height of a label on screen; scaledDensity 3.0 gives 30 px, while mTextSize keeps
        // the unscaled 10.
        mTextSizeForDisplay = density * DEFAULT_TEXT_SIZE * 1.0f;
        
        // The cast truncates mTextSizeForDisplay before doubling, e.g. 27.5 px becomes 27 and then
        // 54 px.
        mPaddingTop = (int) mTextSizeForDisplay*2;
        mPaddingBottom = (int) mTextSizeForDisplay*2;
        
        // Only the constructors reach here, before any list is set, so these ten rows are what an
        // unattached view shows.
        if (mIndexList == null)
        {
            // デフォルトのセクションヘッダインデックスを固定値として設定
            mIndexList = new ArrayList<String>();
            mIndexList.add("あ");
            mIndexList.add("か");
            mIndexList.add("さ");
            mIndexList.add("た");
            mIndexList.add("な");
            mIndexList.add("は");
            mIndexList.add("ま");
            mIndexList.add("や");
            mIndexList.add("ら");
            mIndexList.add("わ");
        }
        
        // 選択位置表示用の矩形描画オブジェクトを設定
        rectPaint = new Paint();
        rectPaint.setAntiAlias(true);
        rectPaint.setColor(mSelectedRectColor);
        
        // タッチ位置表示用ポインタを設定
        pointerPaint = new Paint();
        pointerPaint.setAntiAlias(true);
        pointerPaint.setColor(Color.RED);
        
        // インデックステキスト描画用オブジェクトを設定
        indexTextPaint = new Paint();
        indexTextPaint.setAntiAlias(true);
        indexTextPaint.setColor(mTextColor);
        
        // インスタンス生成時に各種座標位置等を設定
        updateIndexInfos();
        // インデックス表示を再描画
        invalidate();
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 既定のサイズ
        mLayoutWidth = 100;
        mLayoutHeight = 100;
        // The spec size is used in every measure mode; horizontal padding is subtracted from the
        // width only.
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int height = View.MeasureSpec.getSize(heightMeasureSpec);
        if (width != -2) {
            mLayoutWidth = width - this.getPaddingRight() - this.getPaddingLeft();
        }
        if (height != -2) {
            mLayoutHeight = height;
        }
        Log.i(TAG, "onMeasure set width = " + mLayoutWidth + ", height = " + mLayoutHeight);
        setMeasuredDimension(mLayoutWidth, mLayoutHeight);
        // インデックス座標位置更新
        updateIndexPointList();
        // Points depend on the measured width and height, and updateIndexInfos then also redoes
        // the thinned list for the new height.
        updateShortIndexPointList();
        // 各種座標位置等を再設定
        updateIndexInfos();
    }
    
    /**
     * このView表示時に連携して処理するListViewの設定
     *
     * @param targetListView 対象のListView要素
     */
    public void setListView(ListView targetListView) {
        // Reloads labels from the new list's adapter right away, which must therefore be a
        // SeparatedListAdapter, and drops any drag state.
        mTargetListView = targetListView;
        mTouchState = NONE;
        
        updateIndexInfos();
        
        invalidate();
    }

    /**
     * ListViewから選択対象のセクションのヘッダ文字列を取得して設定
     */
    public void updateIndexInfos()
    {
        // Reset first, because updateShortIndexList leaves these untouched when everything fits
        // and an old thinned list would otherwise keep being drawn.
        mShortIndexList = null;
        mShortIndexPointList = null;
        
        // Labels must exist before their points, and the thinned list needs both the labels and
        // the measured height.
        updateIndexList();
        updateIndexPointList();
        updateShortIndexList();
        updateShortIndexPointList();
    }
    
    /**
     * このViewに表示するセクションヘッダのインデックス一覧を取得して設定
     */
    private void updateIndexList()
    {
        if (mTargetListView == null)
        {
            return;
        }
        
        // The cast requires a SeparatedListAdapter; each header entry is the Adapter of one
        // section, and its first item supplies the kana.
        SeparatedListAdapter sectionAdapter = (SeparatedListAdapter) mTargetListView
                        .getAdapter();
        
        ArrayAdapter headerAdapter = sectionAdapter.getHeaders();
        
        // No sections means null labels: nothing is drawn and getNearestIndexNum returns -1.
        if (headerAdapter.getCount() == 0)
        {
            mIndexList = null;
        }
        else
        {
            mIndexList = new ArrayList<String>();
            
            for (int i = 0; i < headerAdapter.getCount(); ++i)
            {
                ExhibitorInfo p = (ExhibitorInfo) ((Adapter) headerAdapter.getItem(i)).getItem(0);
                // Sections mapping to the same index string give duplicate labels, and any of them
                // jumps to the first such section.
                String index = KanaIndexString.getCharactorForIndex(p.mExhibitorNameKana);
                mIndexList.add(index);
            }

        }
        
        updateIndexPointList();
        invalidate();
    }
    /** mIndexListに対応する座標値をmIndexPointListに格納 */
    private void updateIndexPointList()
    {
        mIndexPointList = getIndexPositions(mIndexList);
    }
    
    /**
     * セクションのインデックス名に多様な名前が入るケースで、固定のレイアウトに収まるように略名リストを作成
     */
    private void updateShortIndexList()
    {
        if (mIndexList == null) {
            return;
        }

        // 表示領域に収まるインデックスの個数
        int colSize =
        		(int) ((mLayoutHeight - mPaddingTop - mPaddingBottom) / mTextSizeForDisplay);
        int displayIndexCount = mIndexList.size();

        // Worked example: height 1000, display size 30 and paddings 60 give (1000 - 120) / 30 = 29
        // slots, so 10 labels fit, while 40 labels need thinning.
        if (displayIndexCount <= colSize) {
            return;
        }

        // Keeps the slot count odd so the column begins and ends with a label; 29 slots stay 29
        // and hold 15 labels and 14 dots.
        if (colSize % 2 == 0) {
            colSize = colSize - 1;
        }

        mShortIndexList = new ArrayList<String>();

        for (int i = 0; i < colSize; ++i) {
            if (i % 2 != 0) {
                mShortIndexList.add("・");
                continue;
            }

            // Even slots sample the full list evenly: with 29 slots and 40 labels, i = 14 gives 14
            // / 28 * 39 = 19.5, truncated to 19, and i = 28 gives 39, the last label.
            float p = ((float) i) / (colSize - 1) * (displayIndexCount - 1);
            mShortIndexList.add(mIndexList.get(
                    (int)p));
        }

    }

    private void updateShortIndexPointList() {
        mShortIndexPointList = getIndexPositions(mShortIndexList);
    }

    /**
     * セクションのインデックス要素の表示座標を取得
     */
    private Point[] getIndexPositions(List<String> deisplayList) {
        // Null or empty input gives null, and onDraw then skips drawing.
        if (deisplayList == null) {
            return null;
        }

        int length = deisplayList.size();
        // Every label is centered on the same x; only y changes.
        int x = mLayoutWidth / 2;
        int height = mLayoutHeight;

        // indexListにデータが取れていない場合には、値を生成しないように排除。
        if (deisplayList == null || length == 0)
        {
            return null;
        }

        // 10 labels over 880 px are 880 / 9 ≈ 97.8 px apart, the first at mPaddingTop; one label
        // gets a step of 0.
        int heightForDisplay = height - mPaddingTop - mPaddingBottom;
        // 区間数＝項目数マイナス１
        float ySect =
                        (length == 1) ? 0 : heightForDisplay / (float) (length - 1);

        Point[] poss = new Point[length];

        // The float y is truncated per point, so rounding does not accumulate down the column.
        float y = mPaddingTop;
        for (int i = 0; i < poss.length; ++i)
        {
            Point p = new Point();
            p.x = x;
            p.y = (int) y;
            poss[i] = p;

            y += ySect;
        }

        return poss;
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
        if (DEBUG_MODE) {
            // タッチポイント表示
            canvas.drawCircle(mTouchPoint.x, mTouchPoint.y, 5.0f, pointerPaint);
        }
        
        // While dragging, the full view gets a rounded rectangle with a corner radius of a third
        // of the width.
        if (LIKE_IOS) {
            if (mTouchState == DRAGGING) {
                RectF bgRect2 =
                                new RectF(0.0F, 0.0F, mLayoutWidth, mLayoutHeight);
                canvas.drawRoundRect(bgRect2, mLayoutWidth/3.0f, mLayoutWidth/3.0f, rectPaint);
            }
        }
        
        // The thinned list is used only when it has entries, so labels and points always come from
        // the same list.
        List<String> displayList = getIndexListForDisplay();
        Point[] displayPointList = getIndexPointListForDisplay();
        if (displayList == null || displayPointList == null) {
            return;
        }
        for (int i = 0; i < displayPointList.length; ++i) {
            Point p = displayPointList[i];
            
            indexTextPaint.setTextSize(mTextSizeForDisplay);
            // Half the text size shifts each glyph so it is roughly centered on its point, with y
            // used as the baseline.
            int x = (int) (p.x - indexTextPaint.getTextSize() / 2);
            int y = (int) (p.y + indexTextPaint.getTextSize() / 2);
            
            canvas.drawText(displayList.get(i), x, y, indexTextPaint);
        }
        
        // Running the jump from onDraw means each invalidate from a touch both repaints and
        // scrolls.
        scrollToSelectedHeader();
    }
    
    private List<String> getIndexListForDisplay() {
        if (mShortIndexList == null || mShortIndexList.size() == 0) {
            return mIndexList;
        }
        
        return mShortIndexList;
    }
    
    private Point[] getIndexPointListForDisplay() {
        if (mShortIndexList == null || mShortIndexList.size() == 0) {
            return mIndexPointList;
        }
        
        return mShortIndexPointList;
    }
    
    /**
     * 対応するセクションが選択された際の表示処理
     */
    private void scrollToSelectedHeader()
    {
        if (mTargetListView == null) return;
        
        // 対応するヘッダに飛ばすので、タッチしていない場合は何もしない。
        if (mTouchState != DRAGGING)
        {
            return;
        }
        
        ListAdapter adp = mTargetListView.getAdapter();
        
        // mNearestIndex refers to the full label list, since getNearestIndexNum measures against
        // mIndexPointList.
        String selectedHeaderIndex = mIndexList.get(mNearestIndex);
        // Rows of view type 0 are treated as headers holding their section Adapter; the first
        // header whose first entry maps to the selected string is chosen.
        for (int i = 0; i < mTargetListView.getCount(); i++)
        {
            if (adp.getItemViewType(i) != 0) continue;
            
            ExhibitorInfo p = (ExhibitorInfo) ((Adapter) adp.getItem(i)).getItem(0);
            String headerItemIndex = KanaIndexString.getCharactorForIndex(p.mExhibitorNameKana);
            if (!selectedHeaderIndex.equals(headerItemIndex)) continue;
            
            // 正しいヘッダのインデックスを選択していた場合はそのヘッダ部分にジャンプ
            // スクロール中のアニメーションを止める
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
            {
                // The zero-distance smooth scroll replaces any running fling, so the list does not
                // drift after setSelection.
                FunctionsForVer8.StopScroll(mTargetListView);
            }
            
            mTargetListView.setSelection(i);
            // ヘッダに飛んだので検索を終了
            return;
        }
    }
    
    static class FunctionsForVer8
    {
        public static void StopScroll(ListView lv)
        {
            lv.smoothScrollBy(0, 0);
        }
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // View-relative coordinates; only y decides the label.
        mTouchPoint.x = (int) event.getX();
        mTouchPoint.y = (int) event.getY();

        int action = event.getAction();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Each new touch reloads the labels so they match the current list before the
                // first jump.
                updateIndexInfos();
                mTouchState = DRAGGING;
                break;
            case MotionEvent.ACTION_UP:
                mTouchState = NONE;
                break;
            default:
                mTouchState = DRAGGING;
        }

        // Also runs on ACTION_UP; the redraw that follows removes the highlight without scrolling.
        mNearestIndex = getNearestIndexNum(mTouchPoint);
        // -1 means no positions exist; true is still returned so the gesture keeps being
        // delivered.
        if (mNearestIndex < 0) {
            return true;
        }
        
        invalidate();
        
        return true;
    }
    
    /**
     * このクラスが設定されたListViewの範囲内タッチ時に対応するカナインデックス部分を判定して返す。
     * @param touchPoint 入力タッチ座標
     * @return 縦方向でもとめた最も距離の近いインデックステキスト位置
     */
    private int getNearestIndexNum(Point touchPoint)
    {
        if (mIndexPointList == null || touchPoint == null)
        {
            return -1;
        }
        
        // Scan by vertical distance, with the strict comparison keeping the upper label on a tie.
        // Example: labels at y 60 and 157 and a touch at 100 give 40 and 57, so index 0.
        int nearestNum = 0;
        float nearestLen = Float.MAX_VALUE;
        int y = touchPoint.y;
        for (int i = 0; i < mIndexPointList.length; i++)
        {
            float len = Math.abs(mIndexPointList[i].y - y);
            if (len < nearestLen)
            {
                nearestLen = len;
                nearestNum = i;
            }
        }
        
        return nearestNum;
    }
    
}
