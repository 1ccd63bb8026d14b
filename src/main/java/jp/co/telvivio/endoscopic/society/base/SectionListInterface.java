package jp.co.telvivio.endoscopic.society.base;

import android.widget.Adapter;

public interface SectionListInterface<TData> {


	/**
	 * 区分けのインデックス(アクセスのA,Bなど)を指定。
	 * データ内容からindexに対応するセクション番号を返却するように実装する。
	 * @return　指定された項目に対応するセクション番号を返却。
	 */
	int getSectionIndex(TData data);

	/**
	 * セクション項目の名前を取得します。
	 * @param sectionIndex
	 * @return A～Zなどのインデックス
	 */
	String getSectionNameStr(int sectionIndex);

	Adapter getSectionNameAdp(int sectionIndex);

	/**
	 * Layout resource used for section header rows.
	 */
	int getSectionLayoutID();

}
