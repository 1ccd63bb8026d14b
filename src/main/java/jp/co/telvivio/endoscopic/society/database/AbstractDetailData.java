/*
 * Extends AbstractBasicData with image fields; the wildcard lists need casts when their elements
 * are read.
 */
package jp.co.telvivio.endoscopic.society.database;

import java.util.ArrayList;

public class AbstractDetailData extends AbstractBasicData {

	public String	mMoreImageContents;
	public String	mMoreImageName;

	public ArrayList<?>	mImageNames;
	public ArrayList<?>	mImageContentsArray;
	public ArrayList<?>	mImageContentsNumbers;
}
