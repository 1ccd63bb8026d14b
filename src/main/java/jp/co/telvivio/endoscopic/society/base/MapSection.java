/*
 * Resolves section keys held in a map from AbstractBasicData to section index, and names the
 * session header layout used for sectioned lists.
 */
package jp.co.telvivio.endoscopic.society.base;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import jp.co.telvivio.endoscopic.society.database.AbstractBasicData;
import jp.co.telvivio.endoscopic.society.logic.StringConverter;
import jp.draderel.jsh83.R;

/**
 * セクションリストの参照メソッド実装。
 *
 * @param <TData>
 */
public abstract class MapSection<TData> implements SectionMapInterface<TData> {


	private final HashMap<AbstractBasicData, Integer> mSectionHeader;

	public MapSection()
	{
		mSectionHeader = new HashMap<AbstractBasicData, Integer>();

		for(Map.Entry<AbstractBasicData, Integer> entry : mSectionHeader.entrySet())
		{
			AbstractBasicData abstractData = entry.getKey();
			StringConverter.convertCalendarFromString(abstractData.mAbstractStartTime);
			StringConverter.convertCalendarFromString(abstractData.mAbstractEndTime);
		}
	}
	/**
	 * Returns the number unchanged, so a section number doubles as its section index.
	 */
	public int getSectionIndexByString(int SectionNo) {
		return SectionNo;
	}

	/**
	 * Scans the entries linearly and returns the first key whose value equals index, or null when
	 * none does. If several keys share an index, HashMap iteration order decides which one is
	 * returned. Keys match by identity, because AbstractBasicData overrides neither equals nor
	 * hashCode.
	 */
	public AbstractBasicData getSectionCharacter(int index)
	{
		Set<Map.Entry<AbstractBasicData, Integer>> set = mSectionHeader.entrySet();

		Iterator<Map.Entry<AbstractBasicData, Integer>> iterator = set.iterator();
		Map.Entry<AbstractBasicData, Integer> mentry;
		while(iterator.hasNext()) {
			 mentry = iterator.next();
			 if(mentry.getValue().intValue() == index){

				 return mentry.getKey();
			 }
		}


		return null;

	}

	@Override
	public int getSectionLayoutID() {
		return R.layout.session_header;
	}

}
