/*
 * Adds text contents and image fields to ReferenceBasicData; elements of the wildcard lists need
 * casts when read.
 */
package jp.co.telvivio.endoscopic.society.database;

import java.util.ArrayList;

public class ReferenceDetailData extends ReferenceBasicData {

	public String	mMoreImageContents;
	public String	mMoreImageName;

	//Reference
	public String	mContents;
	public ArrayList<?>	mImageNames;
	public ArrayList<?>	mImageContentsArray;
	public ArrayList<?>	mImageContentsNumbers;

}
