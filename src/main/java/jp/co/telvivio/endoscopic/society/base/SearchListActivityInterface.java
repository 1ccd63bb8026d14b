/*
 * Adds the same search hint and EditText members to ArrayListActivityInterface.
 */
package jp.co.telvivio.endoscopic.society.base;

import android.widget.EditText;

public interface SearchListActivityInterface<TData> extends ArrayListActivityInterface<TData> {

	String getSearchHint();

	EditText getEditText();

}
