/*
 * Forwards both constructors to DialogPreference and adds no behaviour, giving preference XML a
 * concrete dialog preference type to inflate.
 */
package jp.co.telvivio.android.customui;

import android.content.Context;
import android.preference.DialogPreference;
import android.util.AttributeSet;

public class WorkingDialogPreference extends DialogPreference {

    public WorkingDialogPreference(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
    }

    public WorkingDialogPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    
}
