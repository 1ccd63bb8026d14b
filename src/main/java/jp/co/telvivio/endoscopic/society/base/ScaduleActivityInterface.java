/*
 * Contract whose only member returns the activity's data as an ArrayList.
 */
package jp.co.telvivio.endoscopic.society.base;

import java.util.ArrayList;

public interface ScaduleActivityInterface<TData> {

	ArrayList<TData> getDatabase();

}
