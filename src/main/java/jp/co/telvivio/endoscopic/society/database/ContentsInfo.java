/*
 * A serializable contents entry whose isChecked field holds the checkbox state of a list row.
 */
package jp.co.telvivio.endoscopic.society.database;

import java.io.Serializable;

public class ContentsInfo implements Serializable {
	private static final long serialVersionUID = 2L;
	public int contentsNo;
    public String mContentsName;

    // リストビューのチェックボックスの状態を保持
    public boolean isChecked;
}
