/*
 * Pairs an image contents number with its contents string.
 */
package jp.co.telvivio.endoscopic.society.database;

public class ImageContentsData {

	public int mImageContentsNo;

	public String mImageContents;

}
