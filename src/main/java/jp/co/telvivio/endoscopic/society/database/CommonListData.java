/*
 * One generic list row: its titles, image, information text, banner flag, contents type and parent
 * number.
 */
package jp.co.telvivio.endoscopic.society.database;

public class CommonListData {

    public int mCommonListNo;
    public String mListTitle;
    public String mListSubTitle;
    public String mImageName;
    public String mInformation;
    public boolean mBanner;
    public String mContentsType;
    public int mParentNo;

}
