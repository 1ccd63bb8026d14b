/*
 * Holds one chapter's number, name and subtitle.
 */
package jp.co.telvivio.endoscopic.society.database;

public class ChapterData {

   public int mChapterNo;
   public String mChapterName;
   public String mChapterSubTitle;

}
