/*
 * One index entry: its number, title and header string.
 */
package jp.co.telvivio.endoscopic.society.database;

public class IndexData {

    public int    mIndexNo;
    public String mIndexTitle;
    public String mIndexHeader;


}
