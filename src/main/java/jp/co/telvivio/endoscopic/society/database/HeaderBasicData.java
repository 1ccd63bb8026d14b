/*
 * State of one list header: its number, expansion, bookmark and memo icons, switch type, and
 * linked abstract.
 */
package jp.co.telvivio.endoscopic.society.database;

public class HeaderBasicData {

    /** Noのキー */
    public int No;

    /** 展開状態 */
    public boolean isOpen;

    /** ブックマークアイコンの表示 */
    public boolean isBookmark;

    /** 表示スイッチの種類一覧 */
    public int intSwitchType;

    /** MEMOアイコンの表示 */
    public boolean isMemo;

    /** データオブジェクト */
    public AbstractBasicData mAbstract;

}
