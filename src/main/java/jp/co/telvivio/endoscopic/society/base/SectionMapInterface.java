/*
 * Contract for sectioned data: it maps each item to a section number, gives an adapter for a
 * section, and names the header layout.
 */
package jp.co.telvivio.endoscopic.society.base;

import android.widget.ListAdapter;

public interface SectionMapInterface<TData> {


	/**
	 * 区分けのインデックス(アクセスのA,Bなど)を指定。
	 * データ内容からindexに対応するセクション番号を返却するように実装する。
	 * @return　指定された項目に対応するセクション番号を返却。
	 */
	int getSectionIndex(TData data);

	/**
	 * セクション項目のアダプタを取得します。
	 * @param sectionIndex
	 */
	ListAdapter getSectionName(TData sectionIndex);

	int getSectionLayoutID();

}
