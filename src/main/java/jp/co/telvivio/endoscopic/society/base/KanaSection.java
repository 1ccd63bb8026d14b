/*
 * Maps a string's first character to a section index, using space-separated section headers plus
 * comma-separated extra characters for each section.
 */
package jp.co.telvivio.endoscopic.society.base;

import java.util.ArrayList;
import java.util.HashMap;

import jp.draderel.jsh83.R;

public abstract class KanaSection<TData> implements SectionListInterface<TData> {

	private final HashMap<Character, Integer> mSectionHeader;
	private final ArrayList<Character> mSectionHeaderCharacter;
	/**
	 * Section i's header character and every character of the i-th comma part map to i, and later
	 * entries overwrite duplicates. For example, "A K" with "ab,kg" maps A, a and b to 0 and K, k
	 * and g to 1. Fewer comma parts than sections, or an empty header token, throws.
	 */
	public KanaSection(String sectionHeaderString, String subSectionHeaderString)
	{
		String[] sectionList = sectionHeaderString.split(" ");
		String[] subSectionList = subSectionHeaderString.split(",");
		mSectionHeader = new HashMap<Character, Integer>();
		mSectionHeaderCharacter = new ArrayList<Character>(sectionList.length);
		for(int i = 0, l = sectionList.length; i < l; ++i)
		{
			Character hch = sectionList[i].charAt(0);
			mSectionHeader.put(hch, i);
			String sub = subSectionList[i];
			for(int j = 0; j < sub.length(); ++j)
			{
				mSectionHeader.put(sub.charAt(j), i);
			}
			mSectionHeaderCharacter.add(hch);
		}
	}
	/**
	 * Empty input or an unmapped first character gives -1; with the example above, "kana" gives 1.
	 */
	public int getSectionIndexByString(String indexName) {
		if(indexName.length() == 0)
			return -1;
		Character first = indexName.charAt(0);
		if(mSectionHeader.containsKey(first))
		{
			return mSectionHeader.get(first);
		}
		return -1;
	}
	public char getSectionCharacter(int index)
	{
		if(index >= 0 && index < mSectionHeaderCharacter.size())
			return mSectionHeaderCharacter.get(index);
		else
			return 0;
	}
	@Override
	public int getSectionLayoutID() {
		return R.layout.list_header;
	}
}
