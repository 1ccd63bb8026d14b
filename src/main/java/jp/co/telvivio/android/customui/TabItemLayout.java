/*
 * Builds one tab item by inflating tabitem_layout into this LinearLayout and filling its image and
 * label from the BtnTabItem attributes.
 */
package jp.co.telvivio.android.customui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.draderel.jsh83.R;

public class TabItemLayout extends LinearLayout {
    
    public TabItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }
    
    public TabItemLayout(Context context) {
        super(context);
        initAttributes(context, null);
    }

    
    private void initAttributes(Context context, AttributeSet attrs) {
        
        // View設定
        View.inflate(context, R.layout.tabitem_layout, this);
        
        // The lookups run after inflation, so tabitem_layout must define tabItemImg and
        // tabItemTxt.
        ImageView img = (ImageView) this.findViewById(R.id.tabItemImg);
        TextView txt = (TextView) this.findViewById(R.id.tabItemTxt);
        
        // 属性取得
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.BtnTabItem);
        // A missing attribute yields null, which clears the image or empties the text; the
        // one-argument constructor passes null attrs, so both stay unset.
        img.setImageDrawable(ta.getDrawable(R.styleable.BtnTabItem_tabItemImgSrc));
        txt.setText(ta.getString(R.styleable.BtnTabItem_tabItemText));
        // The TypedArray goes back to the pool here and must not be read afterwards.
        ta.recycle();
    }
}
