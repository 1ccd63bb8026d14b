/*
 * Extends the map-based list contract with a search hint and the EditText used for input.
 */
package jp.co.telvivio.endoscopic.society.base;

import android.widget.EditText;

public interface SearchHashMapActivityInterface<TKey, TValue> extends HashMapActivityInterface<TKey, TValue> {

	String getSearchHint();

	EditText getEditText();

}
